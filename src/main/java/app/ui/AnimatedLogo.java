/*
 * scene2d image that draws its base texture and, while animating, loops a 14-frame logo animation
 * over it at the same spot. Frames load from internal files pic/logo_l1.png to pic/logo_l14.png,
 * each shown for 0.08 s, so one full cycle lasts 1.12 s.
 */
package app.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;

public final class AnimatedLogo extends Image {
    private Animation animation;
    private boolean animating = true;
    private Array frames;
    private int frameHeight;
    private int frameWidth;
    private float stateTime;
    private float frameDuration = 0.08F;

    public AnimatedLogo(Texture texture) {
        super(texture);
        frames = new Array();
        for (int i = 1; i <= 14; i++) {
            frames.add(new TextureRegion(new Texture(Gdx.files.internal("pic/logo_l" + i + ".png"))));
        }

        // Every frame is drawn at the first frame's size.
        frameWidth = ((TextureRegion)frames.get(0)).getRegionWidth();
        frameHeight = ((TextureRegion)frames.get(0)).getRegionHeight();
        animation = new Animation(frameDuration, frames);
    }

    /** Frees the 14 frame textures; the base texture stays its owner's. */
    public final void dispose() {
        for (int i = 0; i < frames.size; i++) {
            ((TextureRegion)frames.get(i)).getTexture().dispose();
        }
    }

    public final void setAnimating(boolean animating) {
        this.animating = animating;
    }

    @Override
    public final void draw(SpriteBatch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        if (frames.size > 0 && animating) {
            // The clock advances only while animating, so setAnimating(false) hides the overlay
            // and stops its time; turning it back on resumes where it stopped.
            stateTime += Gdx.graphics.getDeltaTime();
            // The origin is the frame centre, so scale and rotation pivot around the middle;
            // integer halving gives 37 for a width of 75.
            batch.draw(animation.getKeyFrame(stateTime, true), getX(), getY(), frameWidth / 2, frameHeight / 2, frameWidth, frameHeight, getScaleX(), getScaleY(), getRotation());
        }
    }
}
