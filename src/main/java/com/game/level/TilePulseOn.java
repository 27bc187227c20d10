/*
 * On step of the splash tile's pulse: restarts the tile animation for the 1 s pause.
 */
package com.game.level;

import app.ui.AnimatedLogo;

final class TilePulseOn implements Runnable {
	final SplashScreen splash;
	final AnimatedLogo tile;

	TilePulseOn(SplashScreen splashScreen, AnimatedLogo animatedLogo) {
		splash = splashScreen;
		tile = animatedLogo;
	}

	@Override
	public final void run() {
		tile.setAnimating(true);
	}
}
