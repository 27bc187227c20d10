/*
 * Click listener on the result panel's exit button that starts the slide-out on release, then
 * passes the event on to ClickHandler's own touchUp.
 */
package app.ui;

import app.match.ClickHandler;
import com.badlogic.gdx.scenes.scene2d.InputEvent;

final class ResultPanelTouchListener extends ClickHandler {
  final ResultPanel panel;

  ResultPanelTouchListener(ResultPanel panel) {
    this.panel = panel;
  }

  @Override
  public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
    panel.slideOut();
    super.touchUp(event, x, y, pointer, button);
  }
}
