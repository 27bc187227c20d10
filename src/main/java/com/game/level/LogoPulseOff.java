/*
 * Off step of the splash logo's pulse: stops the logo animation until LogoPulseOn runs again.
 */
package com.game.level;

import app.ui.LogoAnimation;

final class LogoPulseOff implements Runnable {
	final SplashScreen splash;
	final LogoAnimation logo;

	LogoPulseOff(SplashScreen splashScreen, LogoAnimation logoAnimation) {
		splash = splashScreen;
		logo = logoAnimation;
	}

	@Override
	public final void run() {
		logo.setPlaying(false);
	}
}
