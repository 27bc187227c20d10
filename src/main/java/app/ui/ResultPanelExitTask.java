/*
 * Runnable run after the panel's slide-out that sets the board's state to 2 when the panel has a
 * board.
 */
package app.ui;

final class ResultPanelExitTask implements Runnable {
  final ResultPanel panel;

  ResultPanelExitTask(ResultPanel panel) {
    this.panel = panel;
  }

  @Override
  public final void run() {
    if (panel.board != null) {
      panel.board.setState(2);
    }
  }
}
