/*
 * Click handler for the result screen's next button. Below stage 96 it records the following stage
 * as unlocked in SaveData, then opens a level through ScreenNavigator.
 */
package app.ui;

import app.match.ClickHandler;
import app.match.LevelConfigs;
import com.game.data.SaveData;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.game.level.ScreenNavigator;

final class NextLevelListener extends ClickHandler {
    final ResultScreen owner;

    NextLevelListener(ResultScreen result) {
        this.owner = result;
    }

    @Override
    public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        // after level 96 go back to the level selection
        if (owner.session.progress.stage == 96) {
            ScreenNavigator.showLevelSelect(owner.game);
        } else {
            SaveData.unlock(owner.session.progress.stage + 1);
            // getLevel receives the stage itself here, while the retry listeners pass stage minus
            // one, so the two pick adjacent LevelConfigs entries.
            ScreenNavigator.showLevel(owner.game, LevelConfigs.getLevel(owner.session.progress.stage));
        }

        super.touchUp(event, x, y, pointer, button);
    }
}
