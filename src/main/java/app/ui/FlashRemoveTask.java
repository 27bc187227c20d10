/*
 * Runnable that detaches a FlashEffect from its parent when the effect's delayed action fires.
 */
package app.ui;

final class FlashRemoveTask implements Runnable {
  final FlashEffect effect;

   FlashRemoveTask(FlashEffect effect) {
    this.effect = effect;
  }

  @Override
  public final void run() {
    effect.remove();
  }
}
