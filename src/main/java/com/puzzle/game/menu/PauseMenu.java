package com.puzzle.game.menu;

import app.core.MainGame;
import app.ui.MenuPanel;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.game.level.LevelScreen;

/**
 * Pause overlay for state 3. Its camera is not shifted, so centring uses the plain 800x1280 view.
 */
public final class PauseMenu extends Stage {

	public PauseMenu(MainGame game, LevelScreen screen) {
		super(800.0f, 1280.0f, true);
		MenuPanel panel = new MenuPanel(game, screen);
		panel.setPosition((800.0f - panel.getWidth()) * 0.5f, (1280.0f - panel.getHeight()) * 0.5f);
		addActor(panel);
	}
}
