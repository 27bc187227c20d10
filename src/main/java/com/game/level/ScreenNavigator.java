/*
 * Each show method starts the background music if it is not playing, disposes the current screen
 * and then installs a new screen instance, so no screen object is ever reused.
 */
package com.game.level;

import app.core.MainGame;
import com.game.data.Assets;
import com.game.data.LevelData;

/**
 * Centralizes screen transitions so each screen has a single place to request a
 * different screen to be shown.
 */
public final class ScreenNavigator {

	public static void showMenu(MainGame game) {
		if (!Assets.getInstance().bgMusic.isPlaying()) {
			Assets.playMusic(Assets.getInstance().bgMusic);
		}
		disposeCurrentScreen(game);
		game.setScreen(new MenuScreen(game));
	}

	public static void showLevel(MainGame game, LevelData levelData) {
		if (!Assets.getInstance().bgMusic.isPlaying()) {
			Assets.playMusic(Assets.getInstance().bgMusic);
		}
		disposeCurrentScreen(game);
		game.setScreen(new LevelScreen(game, levelData));
	}

	public static void showLevelSelect(MainGame game) {
		if (!Assets.getInstance().bgMusic.isPlaying()) {
			Assets.playMusic(Assets.getInstance().bgMusic);
		}
		disposeCurrentScreen(game);
		game.setScreen(new LevelSelectScreen(game));
	}

	private static void disposeCurrentScreen(MainGame game) {
		game.getScreen().dispose();
		// System.gc only asks the VM to collect; the old screen's own resources were already freed
		// by dispose.
		System.gc();
	}
}
