/*
 * Click handler used by MenuPanel and the reverse of ScreenSwitchListener, so together the two
 * move the LevelScreen back and forth between states 2 and 3; the base ClickHandler touchUp still
 * runs afterwards.
 */
package app.ui;

import app.match.ClickHandler;
import com.badlogic.gdx.scenes.scene2d.InputEvent;

final class ModeSwitchListener extends ClickHandler {
    final MenuPanel owner;

    ModeSwitchListener(MenuPanel panel) {
        this.owner = panel;
    }

    @Override
    public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        // only switches from state 3 back to state 2
        if (owner.host.state == 3) {
            owner.host.setState(2);
        }

        super.touchUp(event, x, y, pointer, button);
    }
}
