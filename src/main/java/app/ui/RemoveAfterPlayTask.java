/*
 * Detaches the DelayedAnimationActor from its parent. DelayedAnimationActor.start schedules it to
 * run when the animation ends.
 */
package app.ui;

final class RemoveAfterPlayTask implements Runnable {
	final DelayedAnimationActor actor;
	@Override
	public final void run() {
		actor.remove();
	}

	RemoveAfterPlayTask(DelayedAnimationActor delayedActor) {
		actor = delayedActor;
	}
}
