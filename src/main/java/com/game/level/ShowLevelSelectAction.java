/*
 * Runs when the play button's slide ends and opens the level select through the menu screen's
 * game.
 */
package com.game.level;

final class ShowLevelSelectAction implements Runnable {
	final PlayListener listener;

	ShowLevelSelectAction(PlayListener listener) {
		this.listener = listener;
	}

	@Override
	public final void run() {
		ScreenNavigator.showLevelSelect(listener.screen.game);
	}
}
