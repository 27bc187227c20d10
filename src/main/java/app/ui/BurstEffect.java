/*
 * Actor that plays the candyZ frames once, 0.1 s each, centred in a 110-pixel cell. It removes
 * itself through BurstRemoveTask once all frames plus 0.2 s have passed, e.g. after 1.0 s for 8
 * frames.
 */
package app.ui;

import com.game.data.Assets;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

/** Burst animation that removes itself once played. */
public final class BurstEffect extends Actor {
  private Animation animation;
  private float frameWidth = 0.0F;
  /**
   * Advanced only in draw(), so the animation moves on only while the actor is drawn; getKeyFrame
   * without looping holds the last frame.
   */
  private float elapsed = 0.0F;
  private float frameDuration = 0.1F;

  public BurstEffect() {
    this.animation = new Animation(this.frameDuration, Assets.getInstance().candyZ);
    this.frameWidth = ((TextureRegion)Assets.getInstance().candyZ.get(0)).getRegionWidth();
    this.setBounds(this.getX(), this.getY(), 110.0F, 110.0F);
    this.addAction(Actions.delay((float) Assets.getInstance().candyZ.size * this.frameDuration + 0.2F, Actions.run(new BurstRemoveTask(this))));
  }

  @Override
  public final void draw(SpriteBatch batch, float parentAlpha) {
    this.elapsed += Gdx.graphics.getDeltaTime();
    TextureRegion frame = this.animation.getKeyFrame(this.elapsed, false);
    // Each frame is drawn as a square, using the first frame's width for both sides.
    batch.draw(
        frame,
        this.getX() + (this.getWidth() - this.frameWidth) / 2.0F,
        this.getY() + (this.getHeight() - this.frameWidth) / 2.0F,
        this.frameWidth / 2.0F,
        this.frameWidth / 2.0F,
        this.frameWidth,
        this.frameWidth,
        this.getScaleX(),
        this.getScaleY(),
        this.getRotation());
  }
}
