package com.game.level;

/**
 * Opens the level-cleared menu 1 s after the results are saved.
 */
final class LevelClearedAction implements Runnable {
	final LevelScreen screen;

	LevelClearedAction(LevelScreen levelScreen) {
		screen = levelScreen;
	}

	@Override
	public final void run() {
		screen.setState(4);
	}
}
