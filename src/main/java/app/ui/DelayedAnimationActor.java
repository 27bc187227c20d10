/*
 * Holds a single pass of the candyY frames, centered in the actor's bounds and rotated and scaled
 * about the frame's middle. Nothing is drawn until start runs, either directly or from the
 * StartAnimationTask that startAfter schedules. start then schedules RemoveAfterPlayTask for the
 * moment the last frame ends.
 */
package app.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.game.data.Assets;

/**
 * 此类持有的动画不会立即播放。只有外部调用start或startAfter之后，才会开始播放，播放完后移除自身。
 * */
public final class DelayedAnimationActor extends Actor {

	private Animation animation;
	private float frameDuration = 0.1f;
	private float regionWidth = 0.0f;
	private float regionHeight = 0.0f;
	private float stateTime = 0.0f;
	/**
	 * Guards start, so repeated calls schedule only one removal.
	 */
	private boolean started = false;
	@Override
	public final void draw(SpriteBatch batch, float parentAlpha) {
		if (started) {
			// Time only advances while started, so the first frame shows at the moment start ran.
			// With looping off, getKeyFrame holds the last frame after the end.
			stateTime += Gdx.graphics.getDeltaTime();
			TextureRegion tr = animation.getKeyFrame(stateTime, false);
			batch.draw(tr,
					getX() + (getWidth() - regionWidth) / 2,
			    getY() + (getHeight() - regionHeight) / 2,
					regionWidth / 2, regionHeight / 2,
			    regionWidth,
			    regionHeight,
			    getScaleX(),
			    getScaleY(),
			    getRotation()
			);
		}
		super.draw(batch, parentAlpha);
	}

	/**非延时，立即开始*/
	public final void start() {
		if (!started) {
			started = true;
			// Removal time is the frame count times the frame duration: 8 frames at 0.1 s remove
			// the actor after 0.8 s.
			addAction(Actions.delay(
				Assets.getInstance().candyY.size * frameDuration,
				Actions.run(new RemoveAfterPlayTask(this))
				));
		}
	}

	public final void startAfter(float delay) {
		if (!started) {
			addAction(Actions.delay(
				delay,
				Actions.run(new StartAnimationTask(this))
				));
		}
	}

	public DelayedAnimationActor() {
		animation = new Animation(frameDuration, Assets.getInstance().candyY);
		regionWidth = ((TextureRegion) Assets.getInstance().candyY.get(0)).getRegionWidth();
		regionHeight = ((TextureRegion) Assets.getInstance().candyY.get(0)).getRegionHeight();
		setBounds(getX(), getY(), regionWidth, regionHeight);
	}
}
