/*
 * libGDX game entry that starts the app and forwards ad show and hide requests. create sets up
 * save data and the asset queue, opens the splash screen, then runs the signature check with the
 * activity. dispose releases the shared assets before the base class runs its own teardown.
 */
package app.core;

import android.os.Handler;

import com.game.data.Assets;
import com.game.data.SaveData;
import com.game.level.SplashScreen;
import app.match.GameUtils;

import com.badlogic.gdx.Game;
import com.pixelday.emeralds.MainActivity;
import com.signin.SignInService;

public final class MainGame extends Game {
    public MainActivity activity = null;
    private Handler handler;
    private final int msgHideAd;
    private final int msgFirst;
    private final int msgShowAd;
    private final int msgUnused;

    public MainGame(MainActivity mainactivity) {
        msgFirst = 208;
        msgHideAd = 209;
        msgUnused = 207;
        msgShowAd = 206;
        // hideAd and showAd only enqueue empty messages here, so each request reaches the looper
        // of the thread that built the game, not the render thread.
        handler = new GameHandler(this);
        activity = mainactivity;
    }

    public static void prepare(SignInService.Listener listener) {
        SignInService.beginUserInitiatedSignIn(listener);
    }

    public final void hideAd() {
        handler.sendEmptyMessage(msgHideAd);
    }

    public final void showAd() {
        handler.sendEmptyMessage(msgShowAd);
    }

    @Override
    public final void create() {
        SaveData.init(activity);
        Assets.getInstance().queueAssets();
        setScreen(new SplashScreen(this));
        GameUtils.checkSignature(activity, this, true, false);
    }

    @Override
    public final void dispose() {
        Assets.getInstance().dispose();
        super.dispose();
    }
}
