/*
 * Back button on the first level-select page: on release, ScreenNavigator disposes the level
 * select and installs a new menu screen.
 */
package com.game.level;

import app.match.ClickHandler;
import com.badlogic.gdx.scenes.scene2d.InputEvent;

final class BackToMenuListener extends ClickHandler {
	final LevelSelectScreen screen;

	BackToMenuListener(LevelSelectScreen levelSelectScreen) {
		screen = levelSelectScreen;
	}

	@Override
	public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		ScreenNavigator.showMenu(screen.game);

		super.touchUp(event, x, y, pointer, button);
	}
}
