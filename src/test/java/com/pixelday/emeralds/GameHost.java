package com.pixelday.emeralds;

import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.withSettings;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import app.core.MainGame;
import app.ui.StageTile;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.FileTextureData;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.WindowedMean;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Timer;
import com.game.data.SaveData;
import com.game.level.LevelScreen;
import com.game.level.LevelSelectScreen;
import com.game.level.MenuScreen;

import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** The Android host's part under Robolectric: starts MainActivity, plays the GL thread and gives input. */
public final class GameHost {
	public final MainActivity activity;
	public final MainGame game;
	private final AndroidGraphics graphics;
	private final GL10 gl = mock(GL10.class, withSettings().stubOnly());
	private int textureHandles;

	public GameHost() throws Exception {
		// Each texture gets its own handle, as from a GPU, so that disposing it takes it off libGDX's list.
		doAnswer(call -> {
			((IntBuffer) call.getArgument(1)).put(0, ++textureHandles);
			return null;
		}).when(gl).glGenTextures(anyInt(), any(IntBuffer.class));
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
		PackageInfo info = pm.getPackageInfo("com.pixelday.emeralds", PackageManager.GET_SIGNATURES);
		info.signatures = new Signature[] { new Signature("0123") };
		shadowOf(pm).installPackage(info);
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		game = (MainGame) activity.getApplicationListener();
		graphics = (AndroidGraphics) activity.getGraphics();
		ReflectionHelpers.callInstanceMethod(graphics, "setupGL", ClassParameter.from(GL10.class, gl));
		ReflectionHelpers.setField(graphics, "mean", new WindowedMean(5));
		graphics.onSurfaceChanged(gl, 480, 768);
		// libGDX's Timer thread ends once Gdx.app changes but stays set, so the timers of a game
		// started later (splash to menu) would never run: end it as an app's dispose does.
		Object timerThread = ReflectionHelpers.getStaticField(Timer.class, "thread");
		if (timerThread != null) {
			ReflectionHelpers.callInstanceMethod(timerThread, "dispose");
		}
	}

	public void frames(int count) {
		for (int i = 0; i < count; i++) {
			try {
				Thread.sleep(4);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
			graphics.onDrawFrame(gl);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Runs frames for this many seconds of real time. */
	public void run(float seconds) {
		long end = System.nanoTime() + (long) (seconds * 1e9);
		while (System.nanoTime() < end) {
			frames(1);
		}
	}

	/** Runs frames until the game shows a screen of this type, for at most 10 s, and one more to draw it. */
	public <T> T waitForScreen(Class<T> type) {
		long end = System.nanoTime() + 10_000_000_000L;
		while (!type.isInstance(game.getScreen()) && System.nanoTime() < end) {
			frames(1);
		}
		frames(1);
		return type.cast(game.getScreen());
	}

	/** Touches the view at the actor's centre, then lifts, a frame each. */
	public void tap(Actor actor) {
		drag(actor, 0, 0);
	}

	/** Touches the actor's centre and lifts dx, dy stage units away (y up). */
	public void drag(Actor actor, float dx, float dy) {
		Vector2 down = screen(actor, 0, 0);
		Vector2 up = screen(actor, dx, dy);
		touch(MotionEvent.ACTION_DOWN, down);
		touch(MotionEvent.ACTION_UP, up);
	}

	private Vector2 screen(Actor actor, float dx, float dy) {
		Vector2 point = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2 + dx, actor.getHeight() / 2 + dy));
		return actor.getStage().stageToScreenCoordinates(point);
	}

	private void touch(int action, Vector2 at) {
		View view = graphics.getView();
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, at.x, at.y, 0));
		frames(1);
	}

	/** The Back key, given to the activity as a device does. */
	public void back() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		frames(2);
	}

	/**
	 * Runs frames until the condition holds, for at most 60 s (the board's own cascades, which an
	 * end of play waits for, have been seen to take over 12 s), and asserts that it does.
	 */
	public void waitFor(BooleanSupplier condition) {
		long end = System.nanoTime() + 60_000_000_000L;
		while (!condition.getAsBoolean() && System.nanoTime() < end) {
			frames(1);
		}
		assertTrue(condition.getAsBoolean());
	}

	/** From the menu: unlocks the level and taps Play, then its tile; the level's start panel shows. */
	public LevelScreen openLevel(int number) {
		SaveData.unlock(number);
		tap(withListener(((Stage) getField(waitForScreen(MenuScreen.class), "buttonStage")).getRoot(), "PlayListener"));
		Stage pages = getField(waitForScreen(LevelSelectScreen.class), "pagesStage");
		for (StageTile tile : find(pages.getRoot(), StageTile.class)) {
			if (tile.stageNumber == number) {
				tap(tile);
			}
		}
		return waitForScreen(LevelScreen.class);
	}

	/** Closes the level's start panel once it has slid in; play starts. */
	public LevelScreen play(LevelScreen level) {
		waitFor(() -> level.menuDialog != null && level.menuDialog.getActions().size == 0);
		tap((Actor) getField(level.menuDialog, "exitButton"));
		waitFor(() -> level.state == 2);
		return level;
	}

	/** How many textures loaded from files under this folder the game holds (not yet disposed). */
	public static int textures(String folder) {
		int count = 0;
		for (Texture texture : ((Map<?, Array<Texture>>) ReflectionHelpers.getStaticField(Texture.class, "managedTextures")).get(Gdx.app)) {
			if (((FileTextureData) texture.getTextureData()).getFileHandle().path().startsWith(folder)) {
				count++;
			}
		}
		return count;
	}

	/** The actor under the group that has a listener of this class name. */
	public static Actor withListener(Group group, String listener) {
		for (Actor actor : find(group, Actor.class)) {
			for (EventListener each : actor.getListeners()) {
				if (each.getClass().getSimpleName().equals(listener)) {
					return actor;
				}
			}
		}
		throw new AssertionError("no " + listener);
	}

	/** Every actor of this type under the group. */
	public static <T> List<T> find(Group group, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Actor actor : group.getChildren()) {
			if (type.isInstance(actor)) {
				found.add(type.cast(actor));
			}
			if (actor instanceof Group) {
				found.addAll(find((Group) actor, type));
			}
		}
		return found;
	}
}
