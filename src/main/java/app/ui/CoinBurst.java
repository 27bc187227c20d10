/*
 * Actor for one reward slot: it draws a start image until finish is called, then draws an end
 * image with a non-looping coin animation centered on top. finish sets the done flag and plays a
 * sound. draw is the only place the animation clock advances, so the coins start on the first
 * frame drawn after finish and never restart.
 */
package app.ui;

import com.game.data.Assets;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

public final class CoinBurst extends Actor {
    public int index;
    private Animation animation;
    private float stateTime;
    private float coinWidth = 0.0F;
    private TextureRegion endRegion;
    private float frameDuration = 0.1F;
    private boolean done = false;
    private TextureRegion startRegion;

    public CoinBurst(int idx) {
        this.index = idx;
        // stagesE must hold at least 8 entries.
        this.startRegion = (TextureRegion) Assets.getInstance().stagesE.get(7);
        this.endRegion = (TextureRegion) Assets.getInstance().stagesE.get(6);
        // Size comes from the start image, and the end image is stretched to these same bounds.
        this.setBounds(this.getX(), this.getY(), this.startRegion.getRegionWidth(), this.startRegion.getRegionHeight());
        this.setOrigin(this.startRegion.getRegionWidth() / 2, this.startRegion.getRegionHeight() / 2);
        this.stateTime = 0.0F;
        this.animation = new Animation(this.frameDuration, Assets.getInstance().candyC);
        // Only the width of the first coin frame is read, and every frame is drawn as a square of
        // that width.
        this.coinWidth = ((TextureRegion) Assets.getInstance().candyC.get(0)).getRegionWidth();
    }

    public final void finish() {
        this.done = true;
        Assets.playSound(Assets.getInstance().smallStarSound);
    }

    public final boolean isDone() {
        return this.done;
    }

    @Override
    public final void draw(SpriteBatch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        if (!this.done) {
            batch.draw(this.startRegion, this.getX(), this.getY(), this.getOriginX(), this.getOriginY(), this.getWidth(), this.getHeight(), this.getScaleX(), this.getScaleY(), this.getRotation());
        } else {
            batch.draw(this.endRegion, this.getX(), this.getY(), this.getOriginX(), this.getOriginY(), this.getWidth(), this.getHeight(), this.getScaleX(), this.getScaleY(), this.getRotation());
            this.stateTime += Gdx.graphics.getDeltaTime();
            // With looping off, once stateTime passes the frame count times 0.1 s, the last frame
            // stays on screen.
            TextureRegion fr = this.animation.getKeyFrame(this.stateTime, false);
            // Centering example: a 60 px wide burst with a 40 px coin puts the coin 10 px in from
            // the left and from the bottom.
            batch.draw(fr, this.getX() + (this.getWidth() - this.coinWidth) / 2.0F, this.getY() + (this.getHeight() - this.coinWidth) / 2.0F, this.coinWidth / 2.0F, this.coinWidth / 2.0F, this.coinWidth, this.coinWidth, this.getScaleX(), this.getScaleY(), this.getRotation());
        }

    }
}
