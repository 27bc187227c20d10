/*
 * Menu button handler: on release it calls game.prepare with a SignInCallback, and that callback
 * reaches back through this listener to the game.
 */
package com.game.level;

import app.match.ClickHandler;
import com.badlogic.gdx.scenes.scene2d.InputEvent;

final class SignInListener extends ClickHandler {
	final MenuScreen screen;

	SignInListener(MenuScreen menuScreen) {
		screen = menuScreen;
	}

	@Override
	public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		screen.game.prepare(new SignInCallback(this));

		super.touchUp(event, x, y, pointer, button);
	}
}
