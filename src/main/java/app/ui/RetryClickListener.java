package app.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;

import app.match.ClickHandler;
import app.match.LevelConfigs;
import com.game.level.ScreenNavigator;

final class RetryClickListener extends ClickHandler {

	final ResultPanel2 panel;

	@Override
	public final void touchUp(
		InputEvent event,
		float x,
		float y,
		int pointer,
		int button)
	{
		// stage is one-based while getLevel takes a zero-based index, so level 5 reloads
		// entry 4.
		ScreenNavigator.showLevel(panel.game, LevelConfigs.getLevel(panel.stageData.progress.stage - 1));
		super.touchUp(event, x, y, pointer, button);
	}

	RetryClickListener(ResultPanel2 resultPanel) {
		panel = resultPanel;
	}

}
