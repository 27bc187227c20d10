/*
 * Base for these screens, holding the game that navigation, ads and sign-in go through.
 */
package com.game.level;

import app.core.MainGame;

public class BaseScreen {
	public MainGame game;
	
	public BaseScreen(MainGame g) {
		game = g;
	}
}
