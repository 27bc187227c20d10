/*
 * Click handler for MenuPanel that sends the game to level selection. It does the same as
 * ReplayListener, but through the menu panel's game reference.
 */
package app.ui;

import app.match.ClickHandler;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.game.level.ScreenNavigator;

final class ResetListener extends ClickHandler {
    final MenuPanel owner;

    ResetListener(MenuPanel panel) {
        this.owner = panel;
    }

    @Override
    public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        ScreenNavigator.showLevelSelect(owner.game);
        super.touchUp(event, x, y, pointer, button);
    }
}
