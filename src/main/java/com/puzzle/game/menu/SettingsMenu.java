package com.puzzle.game.menu;

import app.core.MainGame;
import app.ui.ResultScreen;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.game.level.LevelScreen;

/**
 * Level-cleared overlay for state 4. LevelScreen creates it on entering that state, after the
 * results are saved, which ResultScreen reads.
 */
public final class SettingsMenu extends Stage {

	public SettingsMenu(MainGame game, LevelScreen screen) {
		super(800.0f, 1280.0f, true);
		ResultScreen panel = new ResultScreen(game, screen);
		panel.setPosition((800.0f - panel.getWidth()) * 0.5f, (1280.0f - panel.getHeight()) * 0.5f);
		addActor(panel);
	}
}
