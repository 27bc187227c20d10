/*
 * Runs the real menu inside Robolectric and checks each button by what it changes: the screen,
 * Settings.enabled, the music, click sounds, queued handler messages and started activities.
 * Buttons are found by the texture region they show, and clicks are counted on the Robolectric
 * shadow of their SoundPool. Settings and SignInService keep static state, which the @After method
 * puts back so that later tests start with sound on and sign-in failing.
 */
package com.pixelday.emeralds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;
import android.os.Handler;
import android.view.MotionEvent;

import app.match.Settings;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.game.data.Assets;
import com.game.level.LevelSelectScreen;
import com.game.level.MenuScreen;
import com.signin.SignInService;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The main menu's jobs: play, the sound toggle, sign-in, the two link buttons and Back. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	private GameHost host;
	private MenuScreen menu;
	private Assets assets;

	@Before
	public void start() throws Exception {
		host = new GameHost();
		menu = host.waitForScreen(MenuScreen.class);
		assets = Assets.getInstance();
	}

	@After
	public void reset() {
		Settings.enabled = true;
		SignInService.succeeds = false;
	}

	/** The menu's image that shows this region. */
	private static Image button(MenuScreen screen, TextureRegion region) {
		Stage stage = ReflectionHelpers.getField(screen, "buttonStage");
		for (Image image : GameHost.find(stage.getRoot(), Image.class)) {
			// Regions are compared by identity, so the image must hold the very region object from
			// Assets.
			if (((TextureRegionDrawable) image.getDrawable()).getRegion() == region) {
				return image;
			}
		}
		// Returning null lets a test assert, through assertNotNull, that some button shows a
		// region.
		return null;
	}

	/** Click sounds played so far. */
	private int clicks() {
		SoundPool pool = ReflectionHelpers.getField(assets.clickSound, "soundPool");
		return ReflectionHelpers.<List<?>>getField(shadowOf(pool), "playedSounds").size();
	}

	/** Taps as GameHost does, but leaves the main looper unrun, so the messages sent stay queued. */
	private void tapHoldingMessages(Image image) {
		// The touch lands at the image's centre, turned from stage into screen coordinates as a
		// finger would give it.
		AndroidGraphics graphics = (AndroidGraphics) host.activity.getGraphics();
		Vector2 at = image.getStage().stageToScreenCoordinates(
				image.localToStageCoordinates(new Vector2(image.getWidth() / 2, image.getHeight() / 2)));
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			graphics.getView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at.x, at.y, 0));
			// A frame is drawn after each event so the game handles down and up in turn, with
			// nothing run on the main looper.
			graphics.onDrawFrame(null);
		}
	}

	@Test
	public void playSlidesTheButtonThenOpensLevelSelect() {
		Image play = button(menu, assets.play);
		float x = play.getX();
		host.tap(play);
		// Game time from the lift's frame, where the slide starts, to the frame that opens level select.
		float slid = Gdx.graphics.getDeltaTime();
		while (!(host.game.getScreen() instanceof LevelSelectScreen) && slid < 5) {
			host.frames(1);
			slid += Gdx.graphics.getDeltaTime();
		}
		assertTrue(host.game.getScreen() instanceof LevelSelectScreen);
		// The slide must take at least 0.3 s, end one button width further along, and leave
		// buttonStage empty.
		assertTrue(slid >= 0.3f);
		assertEquals(x + play.getWidth(), play.getX(), 0.01f);
		assertEquals(0, ReflectionHelpers.<Stage>getField(menu, "buttonStage").getActors().size);
	}

	@Test
	public void soundToggleSilencesAndRestores() {
		Image toggle = button(menu, assets.sound);
		int before = clicks();
		host.tap(toggle);
		assertFalse(Settings.enabled);
		assertFalse(assets.bgMusic.isPlaying());
		assertSame(assets.soundOff, ((TextureRegionDrawable) toggle.getDrawable()).getRegion());
		// Turning sound off is counted as a single click.
		assertEquals(before + 1, clicks());
		// While sound is off, neither the rate button nor the toggle that turns sound back on
		// plays a click.
		host.tap(button(menu, assets.rate));
		host.tap(toggle);
		assertEquals(before + 1, clicks());
		assertTrue(Settings.enabled);
		assertTrue(assets.bgMusic.isPlaying());
		assertSame(assets.sound, ((TextureRegionDrawable) toggle.getDrawable()).getRegion());
	}

	@Test
	public void menuShownAgainMatchesSoundOff() {
		host.tap(button(menu, assets.sound));
		host.tap(button(menu, assets.play));
		host.waitForScreen(LevelSelectScreen.class);
		host.back();
		MenuScreen again = host.waitForScreen(MenuScreen.class);
		// The menu shown again must take its toggle image and music state from Settings.
		assertNotNull(button(again, assets.soundOff));
		assertFalse(assets.bgMusic.isPlaying());
	}

	@Test
	public void signInReachesTheCallbackOnBothAnswers() {
		// The test expects message 209 on the game's handler after a succeeding sign-in and not
		// after a failing one.
		Handler handler = ReflectionHelpers.getField(host.game, "handler");
		Image signIn = button(menu, assets.rank);
		// The main looper is not run, so any message the tap posts is still queued when
		// hasMessages checks.
		tapHoldingMessages(signIn);
		assertFalse(handler.hasMessages(209));
		SignInService.succeeds = true;
		tapHoldingMessages(signIn);
		assertTrue(handler.hasMessages(209));
	}

	@Test
	public void linkButtonsOnlyClick() {
		int before = clicks();
		host.tap(button(menu, assets.rate));
		host.tap(button(menu, assets.more));
		assertEquals(before + 2, clicks());
		assertSame(menu, host.game.getScreen());
		// No activity may be started, so both link buttons only click.
		assertNull(shadowOf(host.activity).getNextStartedActivity());
		assertTrue(assets.bgMusic.isPlaying());
	}

	@Test
	public void backIsCaughtAndStaysOnTheMenu() {
		// Given to the activity, as a device does, so a Back the game lets go would finish it.
		host.back();
		assertSame(menu, host.game.getScreen());
		// isFinishing stays false only if the game takes Back itself.
		assertFalse(host.activity.isFinishing());
	}
}
