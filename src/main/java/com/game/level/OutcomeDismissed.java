package com.game.level;

/**
 * Runs once the win/lose badge has flown off; play resumes so the level can end.
 */
final class OutcomeDismissed implements Runnable {
	final LevelScreen screen;

	OutcomeDismissed(LevelScreen levelScreen) {
		screen = levelScreen;
	}

	@Override
	public final void run() {
		screen.resultDialog.remove();
		screen.endEnabled = true;
		screen.setState(2);
	}
}
