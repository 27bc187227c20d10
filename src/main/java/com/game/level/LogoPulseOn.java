/*
 * On step of the splash logo's pulse: restarts the logo animation after the off step's pause.
 */
package com.game.level;

import app.ui.LogoAnimation;

final class LogoPulseOn implements Runnable {
	final SplashScreen splash;
	final LogoAnimation logo;

	LogoPulseOn(SplashScreen splashScreen, LogoAnimation logoAnimation) {
		splash = splashScreen;
		logo = logoAnimation;
	}

	@Override
	public final void run() {
		logo.setPlaying(true);
	}
}
