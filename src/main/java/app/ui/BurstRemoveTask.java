/*
 * Runnable that detaches a BurstEffect from its parent when the effect's delayed action fires.
 */
package app.ui;

final class BurstRemoveTask implements Runnable {
  final BurstEffect effect;

   BurstRemoveTask(BurstEffect effect) {
    this.effect = effect;
  }

  @Override
  public final void run() {
    this.effect.remove();
  }
}
