/*
 * Detaches the OneShotAnimationActor from its parent when run. That actor's constructor schedules
 * it.
 */
package app.ui;

//在动画播放完后，把自身移除。
final class RemoveOwnerRunnable implements Runnable {

	final OneShotAnimationActor owner;

	@Override
	public final void run() {
		owner.remove();
	}

	RemoveOwnerRunnable(OneShotAnimationActor effect) {
		owner = effect;
	}
}
