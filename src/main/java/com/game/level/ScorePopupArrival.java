package com.game.level;

import app.ui.BitmapTextActor;

/**
 * Adds the points once the popup reaches the HUD score label.
 */
final class ScorePopupArrival implements Runnable {
	final LevelScreen screen;
	final int points;
	final BitmapTextActor popup;

	ScorePopupArrival(LevelScreen levelScreen, int points, BitmapTextActor popup) {
		screen = levelScreen;
		this.points = points;
		this.popup = popup;
	}

	@Override
	public final void run() {
		popup.remove();
		screen.hud.addScore(points);
		screen.pendingEffects--;
	}
}
