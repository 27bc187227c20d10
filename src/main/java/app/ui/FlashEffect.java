/*
 * Actor that plays the candyY frames once, 0.1 s each, as a square of the first frame's width
 * centred in a 110-pixel cell. It removes itself through FlashRemoveTask after all frames plus 0.2
 * s.
 */
package app.ui;

import com.game.data.Assets;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

/** Flash animation that removes itself once played. */
public final class FlashEffect extends Actor {
  private float frameDuration = 0.1F;
  /**
   * Field initialisers run in order, so frameDuration must stay above this line or the animation
   * would be built with 0.
   */
  private Animation animation = new Animation(frameDuration, Assets.getInstance().candyY);
  private float frameWidth = 0.0F;
  private float elapsed = 0.0F;

  public FlashEffect() {
    frameWidth = ((TextureRegion) Assets.getInstance().candyY.get(0)).getRegionWidth();
    setBounds(
            getX(),
        getY(),

            110.0F,
            110.0F);
    addAction(Actions.delay(
        (float)Assets.getInstance().candyY.size * frameDuration + 0.2F,
        Actions.run(new FlashRemoveTask(this))
    ));
  }

  @Override
  public final void draw(SpriteBatch batch, float parentAlpha) {
    // Elapsed time grows only while the actor is drawn; the non-looping key frame holds on the
    // last frame.
    elapsed += Gdx.graphics.getDeltaTime();
    TextureRegion frame = animation.getKeyFrame(elapsed, false);
    batch.draw(frame,
        getX() + (getWidth() - frameWidth) / 2.0F,
        getY() + (getHeight() - frameWidth) / 2.0F,
        frameWidth / 2.0F,
        frameWidth / 2.0F,
        frameWidth,
        frameWidth,
        getScaleX(),
        getScaleY(),
        getRotation()
    );
  }
}
