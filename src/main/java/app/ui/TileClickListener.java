/*
 * Opens a tile's level on touch-up. The one-based stage number minus one picks the level config,
 * so stage 5 loads entry 4. It then stores that stage as the current level, which is the one
 * StageTile pulses.
 */
package app.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;

import app.match.ClickHandler;
import app.match.LevelConfigs;
import com.game.data.SaveData;
import com.game.level.ScreenNavigator;

final class TileClickListener extends ClickHandler {

		final StageTile owner;
		@Override
		public final void touchUp(
				InputEvent event,
				float x,
				float y,
				int pointer,
				int button)
		{
				ScreenNavigator.showLevel(owner.game, LevelConfigs.getLevel(owner.stageNumber - 1));
				SaveData.setCurrentLevel(owner.stageNumber);
				super.touchUp(event, x, y, pointer, button);
		}

		TileClickListener(StageTile tile) {
				owner = tile;
		}


}
