/*
 * Off step of the splash tile's pulse: stops the tile animation for the 0.5 s pause.
 */
package com.game.level;

import app.ui.AnimatedLogo;

final class TilePulseOff implements Runnable {
	final SplashScreen splash;
	final AnimatedLogo tile;

	TilePulseOff(SplashScreen splashScreen, AnimatedLogo animatedLogo) {
		splash = splashScreen;
		tile = animatedLogo;
	}

	@Override
	public final void run() {
		tile.setAnimating(false);
	}
}
