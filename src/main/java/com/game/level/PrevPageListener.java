/*
 * Previous-page button on the level select: on release, unless it is on page 0, it steps
 * currentPage back and aims targetScrollX at page * 800, then refreshButtons updates the buttons
 * and dots.
 */
package com.game.level;

import app.match.ClickHandler;
import com.badlogic.gdx.scenes.scene2d.InputEvent;

final class PrevPageListener extends ClickHandler {
	final LevelSelectScreen screen;

	PrevPageListener(LevelSelectScreen levelSelectScreen) {
		screen = levelSelectScreen;
	}

	@Override
	public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		if (screen.currentPage > 0) {
			screen.currentPage--;
			screen.targetScrollX = screen.currentPage * 800;
		}
		screen.refreshButtons();
		super.touchUp(event, x, y, pointer, button);
	}
}
