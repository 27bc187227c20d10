/*
 * Click listener for the menu's more button; each release goes straight to ClickHandler's own
 * touchUp.
 */
package com.game.level;

import app.match.ClickHandler;
import com.badlogic.gdx.scenes.scene2d.InputEvent;

final class SoundLinkListener extends ClickHandler {
	final MenuScreen screen;

	SoundLinkListener(MenuScreen menuScreen) {
		screen = menuScreen;
	}

	@Override
	public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {

		super.touchUp(event, x, y, pointer, button);
	}
}
