package com.puzzle.game.menu;

import app.core.MainGame;
import app.ui.GameOverPanel;
import app.ui.ResultPanel2;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.game.level.LevelScreen;

/**
 * Level-failed overlay for state 5. LevelScreen creates it on entering that state, since
 * ResultPanel2 reads the score and goal counts when built. The sign-in bar sits under the panel.
 */
public final class ShopMenu extends Stage {

	public ShopMenu(MainGame game, LevelScreen screen) {
		super(800.0f, 1280.0f, true);
		ResultPanel2 panel = new ResultPanel2(game, screen);
		panel.setPosition((800.0f - panel.getWidth()) * 0.5f, (1280.0f - panel.getHeight()) * 0.5f);
		addActor(panel);
		GameOverPanel bar = new GameOverPanel(game, screen.progress.stage);
		bar.setPosition((800.0f - bar.getWidth()) * 0.5f, panel.getY() - bar.getHeight());
		addActor(bar);
	}
}
