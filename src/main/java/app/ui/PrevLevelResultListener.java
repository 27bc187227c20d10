/*
 * Click handler for the result screen's retry-image button. It opens LevelConfigs.getLevel(stage -
 * 1) from the session's progress, one entry before the one NextLevelListener opens, and then lets
 * the base ClickHandler finish the touch.
 */
package app.ui;

import app.match.ClickHandler;
import app.match.LevelConfigs;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.game.level.ScreenNavigator;

final class PrevLevelResultListener extends ClickHandler {
    final ResultScreen owner;

    PrevLevelResultListener(ResultScreen result) {
        this.owner = result;
    }

    @Override
    public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        ScreenNavigator.showLevel(owner.game, LevelConfigs.getLevel(owner.session.progress.stage - 1));
        super.touchUp(event, x, y, pointer, button);
    }
}
