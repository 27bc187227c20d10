/*
 * Click listener for a menu button; each release goes straight to ClickHandler's own touchUp, and
 * the menu screen is kept in screen.
 */
package com.game.level;

import app.match.ClickHandler;
import com.badlogic.gdx.scenes.scene2d.InputEvent;

final class ActivityLinkListener extends ClickHandler {
	final MenuScreen screen;

	ActivityLinkListener(MenuScreen menuScreen) {
		screen = menuScreen;
	}

	@Override
	public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {

		super.touchUp(event, x, y, pointer, button);
	}
}
