/*
 * Android Handler, bound to the creating thread's looper, holding its game.
 */
package app.core;

import android.os.Handler;

final class GameHandler extends Handler {
    final MainGame game;

    GameHandler(MainGame game) {
        super();
        this.game = game;
    }
}
