/*
 * Click handler for MenuPanel that opens a level through ScreenNavigator, using
 * LevelConfigs.getLevel(stage - 1) for the host's current stage; this is the same entry
 * PrevLevelResultListener picks.
 */
package app.ui;

import app.match.ClickHandler;
import app.match.LevelConfigs;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.game.level.ScreenNavigator;

final class PrevLevelListener extends ClickHandler {
    final MenuPanel owner;

    PrevLevelListener(MenuPanel panel) {
        this.owner = panel;
    }

    @Override
    public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        ScreenNavigator.showLevel(owner.game, LevelConfigs.getLevel(owner.host.progress.stage - 1));
        super.touchUp(event, x, y, pointer, button);
    }
}
