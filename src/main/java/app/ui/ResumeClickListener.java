/*
 * Handles the result panel's menu button. On touch-up it opens the level select screen with the
 * panel's game, then passes the event on to ClickHandler.
 */
package app.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;

import app.match.ClickHandler;
import com.game.level.ScreenNavigator;

final class ResumeClickListener extends ClickHandler {

	final ResultPanel2 panel;

	@Override
	public final void touchUp(
		InputEvent event,
		float x,
		float y,
		int pointer,
		int button)
	{
		ScreenNavigator.showLevelSelect(panel.game);
		super.touchUp(event, x, y, pointer, button);
	}

	ResumeClickListener(ResultPanel2 resultPanel) {
		panel = resultPanel;
	}
}
