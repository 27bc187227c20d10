/*
 * Handles the game-over panel's right image. On touch-up it calls MainGame.prepare with a
 * SignInCallback that points back to this listener, so a successful sign-in can refresh the owner
 * panel.
 */
package app.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;

import app.core.MainGame;
import app.match.ClickHandler;

final class ShareClickListener extends ClickHandler {

	 /**
	  * SignInCallback reaches the panel through this field.
	  */
	 final GameOverPanel owner;

	 @Override
	 public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
	     MainGame.prepare(new SignInCallback(this));
	     super.touchUp(event, x, y, pointer, button);
	 }


	 ShareClickListener(GameOverPanel panel) {
		 owner = panel;
	 }
}
