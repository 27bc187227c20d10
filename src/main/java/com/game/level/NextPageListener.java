/*
 * Next-page button on the level select: on release it steps currentPage forward and sets
 * targetScrollX to page * 800 for updateScroll to glide to, then refreshButtons updates the
 * buttons and dots.
 */
package com.game.level;

import app.match.ClickHandler;
import com.badlogic.gdx.scenes.scene2d.InputEvent;

final class NextPageListener extends ClickHandler {
	final LevelSelectScreen screen;

	NextPageListener(LevelSelectScreen levelSelectScreen) {
		screen = levelSelectScreen;
	}

	@Override
	public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		if (screen.currentPage < screen.pageCount) {
			screen.currentPage++;
			screen.targetScrollX = screen.currentPage * 800;
		}
		screen.refreshButtons();
		super.touchUp(event, x, y, pointer, button);
	}
}
