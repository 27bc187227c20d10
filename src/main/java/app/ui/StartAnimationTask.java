/*
 * Run by the delay action from DelayedAnimationActor.startAfter. It starts the animation, which
 * schedules its own removal, and plays the star sound.
 */
package app.ui;

import com.game.data.Assets;

final class StartAnimationTask implements Runnable {
	final DelayedAnimationActor actor;

	@Override
	public final void run() {
		actor.start();
		Assets.playSound(Assets.getInstance().starSound);
	}

	StartAnimationTask(DelayedAnimationActor delayedActor) {
		actor = delayedActor;
	}
}
