/*
 * Touch handler for the game-over panel's bottom image. It keeps a reference to the panel but only
 * passes the event on to ClickHandler.
 */
package app.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;

import app.match.ClickHandler;

final class HomeClickListener extends ClickHandler {

 final GameOverPanel owner;
 
 @Override
 public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
     super.touchUp(event, x, y, pointer, button);
 }

 HomeClickListener(GameOverPanel panel) {
     owner = panel;
 }
}
