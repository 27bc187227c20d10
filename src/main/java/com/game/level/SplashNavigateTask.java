/*
 * Timer task the splash schedules once loading finishes; it shows the menu, which disposes the
 * splash.
 */
package com.game.level;

import com.badlogic.gdx.utils.Timer;

final class SplashNavigateTask extends Timer.Task {
	final SplashScreen splash;

	SplashNavigateTask(SplashScreen splashScreen) {
		splash = splashScreen;
	}

	@Override
	public final void run() {
		ScreenNavigator.showMenu(splash.game);
	}
}
