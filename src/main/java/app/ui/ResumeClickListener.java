package app.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;

import app.match.ClickHandler;
import com.game.level.ScreenNavigator;

final class ResumeClickListener extends ClickHandler {

	final ResultPanel2 panel;

	@Override
	public final void touchUp(
		InputEvent inputevent,
		float f,
		float f1,
		int i,
		int j)
	{
		// Switches to level select, then lets the base handler finish the touch.
		ScreenNavigator.showLevelSelect(panel.owner);
		super.touchUp(inputevent, f, f1, i, j);
	}

	ResumeClickListener(ResultPanel2 resultpanel2) {
		super();
		panel = resultpanel2;
	}
}
