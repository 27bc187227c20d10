/*
 * Play button handler: on release the button slides right by its own width over 0.3 s, and only
 * when the slide ends does ShowLevelSelectAction switch to the level select, because both run in
 * one sequence.
 */
package com.game.level;

import app.match.ClickHandler;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

final class PlayListener extends ClickHandler {
	final MenuScreen screen;

	PlayListener(MenuScreen menuScreen) {
		screen = menuScreen;
	}

	@Override
	public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		final Actor targetActor = event.getListenerActor();
		targetActor.addAction(Actions.sequence(Actions.moveTo(targetActor.getX() + targetActor.getWidth(),
				targetActor.getY(), 0.3f), Actions.run(new ShowLevelSelectAction(this))));

		super.touchUp(event, x, y, pointer, button);
	}
}
