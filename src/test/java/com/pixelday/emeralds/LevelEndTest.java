/*
 * Drives whole levels through GameHost and checks how they end, from pausing to the win and lose
 * panels. Each test opens a level, then sets the score, target or time left directly to force an
 * ending. It then waits for the level's state: 2 is play, 3 paused, 4 cleared, 5 failed, and 6
 * while the win or lose badge shows. Settings.enabled and SignInService.succeeds are static and
 * outlive a test, so start and reset put them back. Assertions cover saved results, badge images
 * and the buttons of the pause, result and game-over overlays.
 */
package com.pixelday.emeralds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;

import android.media.SoundPool;

import app.match.GameUtils;
import app.match.Settings;
import app.ui.BitmapTextActor;
import app.ui.GameOverPanel;
import app.ui.OutcomeBadge;
import app.ui.ResultPanel2;
import app.ui.ResultScreen;
import app.ui.StageProgressActor;
import app.ui.TileStack;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.maps.tiled.renderers.OrthogonalTiledMapRenderer;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.game.data.Assets;
import com.game.data.SaveData;
import com.game.level.LevelScreen;
import com.game.level.LevelSelectScreen;
import com.signin.SignInService;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

/** Pause menu and the end of a level: badge, time bonus, saved results, result and game-over panels. */
@RunWith(RobolectricTestRunner.class)
public class LevelEndTest {
	/**
	 * A new host per test, so each test starts its own activity, GL mock and game.
	 */
	private GameHost host;
	private boolean soundWas;

	@Before
	public void start() throws Exception {
		// Sound is switched on for the badge sound check and restored after the test from this
		// saved value.
		soundWas = Settings.enabled;
		Settings.enabled = true;
		host = new GameHost();
	}

	@After
	public void reset() {
		Settings.enabled = soundWas;
		// The time-out test sets this to true; resetting it keeps a later test's sign-in from
		// succeeding.
		SignInService.succeeds = false;
	}

	@Test
	public void pauseMenuResumesReloadsAndLeaves() {
		LevelScreen level = host.play(host.openLevel(7));
		Stage pause = getField(level, "pauseMenu");
		host.tap(GameHost.withListener(level.hud, "ScreenSwitchListener"));
		assertEquals(3, level.state);
		// While paused the timer must not tick: after 1.5 s of real frames, the seconds left are
		// unchanged.
		int time = level.progress.timeLeft;
		host.run(1.5f);
		assertEquals(time, level.progress.timeLeft);
		host.tap(GameHost.withListener(pause.getRoot(), "ModeSwitchListener"));
		assertEquals(2, level.state);
		// Back toggles between play and pause. The third press below leaves the level paused, so
		// the pause menu's buttons can be tapped.
		host.back();
		assertEquals(3, level.state);
		host.back();
		assertEquals(2, level.state);
		host.back();
		// The map batch's mesh is taken before the reload. Once the old screen is freed, it must
		// be gone from libGDX's list of meshes for Gdx.app.
		Mesh mapBatch = getField(((OrthogonalTiledMapRenderer) getField(level, "mapRenderer")).getSpriteBatch(), "mesh");
		host.tap(GameHost.withListener(pause.getRoot(), "PrevLevelListener"));
		// The level is loaded again; the one left has freed its map renderer.
		LevelScreen again = host.waitForScreen(LevelScreen.class);
		assertNotSame(level, again);
		assertFalse(((Map<?, Array<Mesh>>) ReflectionHelpers.getStaticField(Mesh.class, "meshes")).get(Gdx.app).contains(mapBatch, true));
		assertEquals(7, again.progress.stage);
		// A reloaded level starts again with the full 120 seconds.
		assertEquals(120, again.progress.timeLeft);
		// Back is ignored while the level's goal panel shows (state 1).
		host.back();
		assertEquals(1, again.state);
		host.play(again);
		host.back();
		host.tap(GameHost.withListener(((Stage) getField(again, "pauseMenu")).getRoot(), "ResetListener"));
		// The check runs straight after the tap, so the switch to level select must happen within
		// that tap's frame.
		assertTrue(host.game.getScreen() instanceof LevelSelectScreen);
	}

	@Test
	public void winBadgeThenRemainingTimeTurnsIntoPoints() {
		LevelScreen level = host.play(host.openLevel(7));
		ShadowSoundPool sounds = shadowOf((SoundPool) getField(Gdx.audio, "soundPool"));
		// The goal is reached with 3 s left. The frame that shows the badge plays its sound (every
		// sound has id 0 under Robolectric, so only that one is played is seen).
		level.progress.score = 100000;
		level.progress.targetScore = 100000;
		level.progress.timeLeft = 3;
		// Played sounds are cleared before each frame. When the badge appears, only that frame's
		// sounds remain; the loop stops after 100 frames.
		for (int i = 0; i < 100 && level.resultDialog == null; i++) {
			sounds.clearPlayed();
			host.frames(1);
		}
		// State 6 holds while the badge is on screen, before the time bonus.
		assertEquals(6, level.state);
		assertFalse(((List<?>) getField(sounds, "playedSounds")).isEmpty());
		OutcomeBadge badge = level.resultDialog;
		Image image = GameHost.find(badge, Image.class).get(0);
		// The win badge uses the targetE3 region; the lose badge checked later uses targetE4.
		assertSame(Assets.getInstance().targetE3, ((TextureRegionDrawable) image.getDrawable()).getRegion());
		// The badge grows to full scale, then flies off. Its removal sets endEnabled and returns
		// to state 2 so the end can run.
		host.waitFor(() -> badge.getScaleX() == 1);
		host.waitFor(() -> level.state == 2);
		assertTrue(level.endEnabled);
		assertEquals(null, badge.getStage());
		host.waitFor(() -> level.progress.timeLeft == 0);
		host.waitFor(() -> level.state == 4);
		// The 3 seconds left must add at least 600 points on top of the 100000.
		assertTrue(level.progress.score >= 100600);
		host.tap(GameHost.withListener(result(level), "ReplayListener"));
		assertTrue(host.game.getScreen() instanceof LevelSelectScreen);
	}

	@Test
	public void levelClearedSavesResultsAndOffersNextLevel() {
		LevelScreen level = host.play(host.openLevel(7));
		// 132000 against 2 x 100000 is 66 %: two stars, the outer pair.
		clear(level, 132000, 100000);
		// The result screen was asked for once, not on every frame of the wait.
		assertEquals(0, ((Stage) getField(level, "boardStage")).getRoot().getActions().size);
		// Read after the cleared state, since the time bonus may have raised the score.
		int best = level.progress.score;
		assertEquals(best, SaveData.getScore(7));
		assertEquals(2, SaveData.getStars(7));
		// Clearing level 7 unlocks level 8.
		assertTrue(SaveData.isUnlocked(8));
		ResultScreen shown = result(level);
		host.waitFor(() -> star(shown, "star1") == 1 && star(shown, "star3") == 1);
		assertEquals(0f, star(shown, "star2"), 0);
		// On a first clear, the score shown is also the best.
		assertEquals(text(shown, "scoreLabel"), text(shown, "bestLabel"));
		host.tap(GameHost.withListener(shown, "PrevLevelResultListener"));
		LevelScreen again = host.play(host.waitForScreen(LevelScreen.class));
		assertEquals(7, again.progress.stage);
		// A lower score, one star: neither the best score nor the stars are replaced.
		clear(again, 100000, 100000);
		assertEquals(best, SaveData.getScore(7));
		assertEquals(2, SaveData.getStars(7));
		ResultScreen result = result(again);
		// One frame lets the result screen fill in its labels before they are read.
		host.frames(1);
		assertEquals(GameUtils.formatScore(best), text(result, "bestLabel"));
		host.tap(GameHost.withListener(result, "NextLevelListener"));
		assertEquals(8, host.waitForScreen(LevelScreen.class).progress.stage);
	}

	@Test
	public void timeOutShowsGameOverPanelsWithRetryAndSignIn() {
		LevelScreen level = host.openLevel(1);
		level.blocks = new TileStack[7][8]; // the board's own lines take no layer
		host.play(level);
		// The goal slot is set to 2, so the failed panel can be checked to copy the HUD's current
		// count.
		StageProgressActor goal = level.hud.goalRow.getFirstSlot(0);
		goal.setCurrent(2);
		// Time runs out with the goal (the map's block layers) not reached.
		level.progress.timeLeft = 0;
		host.waitFor(() -> level.resultDialog != null);
		Image image = GameHost.find(level.resultDialog, Image.class).get(0);
		assertSame(Assets.getInstance().targetE4, ((TextureRegionDrawable) image.getDrawable()).getRegion());
		host.waitFor(() -> level.state == 5);
		Stage shop = getField(level, "shopMenu");
		ResultPanel2 panel = GameHost.find(shop.getRoot(), ResultPanel2.class).get(0);
		assertEquals(2, GameHost.find(panel, StageProgressActor.class).get(0).getCurrent());
		BitmapTextActor score = GameHost.find(panel, BitmapTextActor.class).get(0);
		assertEquals(GameUtils.formatScore(level.progress.score), getField(score, "text"));
		host.frames(1);
		// A sign-in that succeeds sets the panel's images again (the title hidden); one that fails changes nothing.
		GameOverPanel bar = GameHost.find(shop.getRoot(), GameOverPanel.class).get(0);
		Actor title = getField(bar, "titleImage");
		title.setVisible(true);
		SignInService.succeeds = true;
		// The share button starts a sign-in, whose result SignInService.succeeds decides.
		host.tap(GameHost.withListener(bar, "ShareClickListener"));
		assertFalse(title.isVisible());
		title.setVisible(true);
		SignInService.succeeds = false;
		host.tap(GameHost.withListener(bar, "ShareClickListener"));
		assertTrue(title.isVisible());
		// Retry loads the same level again.
		host.tap(GameHost.withListener(panel, "RetryClickListener"));
		LevelScreen again = host.play(host.waitForScreen(LevelScreen.class));
		assertEquals(1, again.progress.stage);
		again.progress.timeLeft = 0;
		host.waitFor(() -> again.state == 5);
		host.frames(1);
		// The failed overlay's resume button goes back to level select.
		host.tap(GameHost.withListener(((Stage) getField(again, "shopMenu")).getRoot(), "ResumeClickListener"));
		assertTrue(host.game.getScreen() instanceof LevelSelectScreen);
		// A failed level saves no score and unlocks nothing after it.
		assertEquals(0, SaveData.getScore(1));
		assertFalse(SaveData.isUnlocked(2));
	}

	/** Reaches the goal with this score and target and a second left, and waits for the result screen. */
	private void clear(LevelScreen level, int score, int target) {
		// The score already meets the target with a second left, so the level ends. The wait
		// allows up to 60 s for cascades.
		level.progress.score = score;
		level.progress.targetScore = target;
		level.progress.timeLeft = 1;
		host.waitFor(() -> level.state == 4);
	}

	private ResultScreen result(LevelScreen level) {
		// The level-cleared overlay is held in the settingsMenu field; its ResultScreen is the
		// first found under its root.
		return GameHost.find(((Stage) getField(level, "settingsMenu")).getRoot(), ResultScreen.class).get(0);
	}

	private static String text(Object owner, String label) {
		// Reads the private text of the label held in the named field.
		return getField(getField(owner, label), "text");
	}

	private static float star(ResultScreen result, String name) {
		// A star's scale runs from 0, hidden, to 1, fully shown.
		return ((Actor) getField(getField(result, name), "star")).getScaleX();
	}
}
