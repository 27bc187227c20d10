/*
 * Plays the candyZ frames once, starting when the actor is created, and removes the actor from its
 * parent shortly after the last frame through RemoveOwnerRunnable. The bounds are fixed at 110 by
 * 110, and each frame is drawn centered in them, turning and scaling about the frame's middle.
 */
package app.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.game.data.Assets;

public final class OneShotAnimationActor extends Actor {
	
	private Animation animation;
	private float frameDuration = 0.1f;
	private float regionWidth = 0.0f;
	private float regionHeight = 0.0f;
	private float stateTime = 0.0f;
	@Override
	public final void draw(SpriteBatch batch, float parentAlpha) {
		stateTime += Gdx.graphics.getDeltaTime();
		TextureRegion tr = animation.getKeyFrame(stateTime, false);
        // A 90-wide frame in the 110-wide bounds is drawn 10 units to the right of getX().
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

	public OneShotAnimationActor() {
		animation = new Animation(frameDuration, Assets.getInstance().candyZ);
		regionWidth = ((TextureRegion) Assets.getInstance().candyZ.get(0)).getRegionWidth();
		regionHeight = ((TextureRegion) Assets.getInstance().candyZ.get(0)).getRegionHeight();
		setBounds(getX(), getY(),(110),(110));
		// The delay covers the whole run plus 0.2 s: 8 frames at 0.1 s remove the actor after 1.0
		// s.
		addAction(Actions.delay(
			Assets.getInstance().candyZ.size * frameDuration + 0.2f,
			Actions.run(new RemoveOwnerRunnable(this))
			)
		);
	}
}
