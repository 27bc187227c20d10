/*
 * Actor that plays a six-frame logo loop, built from three image files in forward then reverse
 * order and drawn at the size of the first frame. While playing, draw advances its own clock and
 * shows the looped key frame. When paused it shows the first frame and keeps the clock, so
 * resuming carries on from the same point. The owner must call dispose to free the textures.
 */
package app.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;

public final class LogoAnimation extends Actor {

    private Animation animation;
    private int frameWidth;
    private int frameHeight;
    private float elapsed;
    private boolean playing = true;
    private float frameDuration = 0.08F;
    private Array logoFrames;

    public LogoAnimation() {
        this.logoFrames = new Array();

        int i;
        for (i = 1; i <= 3; ++i) {
            this.logoFrames.add(new TextureRegion(new Texture(Gdx.files.internal("pic/logo_m" + i + ".png"))));
        }

        // The order is m1 m2 m3 m3 m2 m1, and looping wraps back to m1, so each end frame shows
        // for two steps; at 0.08 s a step, one cycle takes 0.48 s.
        for (i = 3; i > 0; --i) {
            // Each file is loaded again here as a new Texture, which makes six textures in all;
            // this is why dispose walks the whole list.
            this.logoFrames.add(new TextureRegion(new Texture(Gdx.files.internal("pic/logo_m" + i + ".png"))));
        }

        this.frameWidth = ((TextureRegion) this.logoFrames.get(0)).getRegionWidth();
        this.frameHeight = ((TextureRegion) this.logoFrames.get(0)).getRegionHeight();
        this.animation = new Animation(this.frameDuration, this.logoFrames);
    }

    public final int getFrameWidth() {
        return this.frameWidth;
    }

    /** Frees the six frame textures. */
    public final void dispose() {
        for (int i = 0; i < this.logoFrames.size; i++) {
            ((TextureRegion) this.logoFrames.get(i)).getTexture().dispose();
        }
    }

    public final void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public final int getFrameHeight() {
        return this.frameHeight;
    }

    @Override
    public final void draw(SpriteBatch batch, float parentAlpha) {
        if (this.logoFrames.size > 0 && this.playing) {
            this.elapsed += Gdx.graphics.getDeltaTime();
            batch.draw(this.animation.getKeyFrame(this.elapsed, true), this.getX(), this.getY(), (float) (this.frameWidth / 2), (float) (this.frameHeight / 2), this.frameWidth, this.frameHeight, this.getScaleX(), this.getScaleY(), this.getRotation());
        } else {
            TextureRegion frame = (TextureRegion) this.logoFrames.get(0);
            batch.draw(frame, this.getX(), this.getY(), (float) (this.frameWidth / 2), (float) (this.frameHeight / 2), this.frameWidth, this.frameHeight, this.getScaleX(), this.getScaleY(), this.getRotation());
        }

    }
}
