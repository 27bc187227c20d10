/*
 * Click handler for the result screen's menu-image button. It sends the game to level selection
 * through ScreenNavigator, then lets the base ClickHandler handle the touch.
 */
package app.ui;

import app.match.ClickHandler;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.game.level.ScreenNavigator;

final class ReplayListener extends ClickHandler {
    final ResultScreen owner;

    ReplayListener(ResultScreen result) {
        this.owner = result;
    }

    @Override
    public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        ScreenNavigator.showLevelSelect(owner.game);
        super.touchUp(event, x, y, pointer, button);
    }
}
