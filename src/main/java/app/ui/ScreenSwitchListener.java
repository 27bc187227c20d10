/*
 * Click handler on the HUD's pause-image button and the counterpart of ModeSwitchListener on
 * MenuPanel. It reaches the session through the HudPanel it was built with, and the base
 * ClickHandler touchUp runs after the state check.
 */
package app.ui;

import app.match.ClickHandler;
import com.badlogic.gdx.scenes.scene2d.InputEvent;

final class ScreenSwitchListener extends ClickHandler {
    final HudPanel owner;

    ScreenSwitchListener(HudPanel hud) {
        this.owner = hud;
    }

    @Override
    public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        // only switches from state 2 to state 3
        if (owner.session.state == 2) {
            owner.session.setState(3);
        }

        super.touchUp(event, x, y, pointer, button);
    }
}
