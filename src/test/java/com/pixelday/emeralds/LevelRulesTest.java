/*
 * Checks level rules below the screens: the table LevelConfigs returns for each level, the
 * countdown LevelData.tick drives from the frame time, and how SaveData keeps, overwrites and
 * falls back on stored values. The first two tests boot the game through LevelSelectTest.start so
 * that assets, files and sounds are loaded.
 */
package com.pixelday.emeralds;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.SoundPool;
import android.util.Base64;

import app.match.LevelConfigs;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.game.data.Assets;
import com.game.data.LevelData;
import com.game.data.SaveData;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class LevelRulesTest {
	@Test
	public void levelConfigsBandsListsAndGoals() throws Exception {
		LevelSelectTest.start();
		// level, mode, target score, time, map, goal counts: both sides of each band's edge, and
		// 56, which the lists must not take for 5.
		Object[][] rows = { { 1, 0, 5000, 120, 1, null }, { 5, 2, 6000, 120, 0, new int[] { 1, 1 } },
				{ 16, 2, 8750, 120, 16, new int[] { 3, 4 } }, { 17, 2, 12200, 180, 0, new int[] { 2, 2 } },
				{ 32, 2, 15200, 180, 32, new int[] { 5, 6 } }, { 33, 0, 20150, 240, 33, null },
				{ 48, 2, 22400, 240, 48, new int[] { 8, 9 } }, { 49, 2, 27300, 300, 0, new int[] { 4, 4 } },
				{ 56, 2, 28000, 300, 0, new int[] { 4, 4, 5 } }, { 64, 2, 28800, 300, 64, new int[] { 9, 10 } },
				{ 65, 0, 35900, 300, 65, null }, { 80, 2, 37400, 300, 80, new int[] { 10, 11 } },
				{ 81, 2, 43500, 300, 0, new int[] { 10, 12 } }, { 96, 2, 45000, 300, 96, new int[] { 13, 15 } } };
		for (Object[] row : rows) {
			// getLevel is zero-based, so level n sits at index n - 1 and index 96, one past the
			// last level, gives null.
			LevelData level = LevelConfigs.getLevel((Integer) row[0] - 1);
			String name = "level " + row[0];
			assertEquals(name, row[0], level.stage);
			assertEquals(name, row[1], level.kind);
			assertEquals(name, row[2], level.targetScore);
			assertEquals(name, row[3], level.timeLeft);
			// A map number of 0 means the shared map_0 file; the other rows expect the level's own
			// number, as in map_16 for level 16.
			assertEquals(name, "data/map/map_" + row[4] + ".tmx", level.mapName);
			assertArrayEquals(name, (int[]) row[5], level.targets);
		}
		int candies = Assets.getInstance().candyW.size();
		for (int i = 0; i < 96; i++) {
			LevelData level = LevelConfigs.getLevel(i);
			assertTrue(level.mapName, Gdx.files.internal(level.mapName).exists());
			// Five distinct values, all drawn from 0 to 5, mean each level's sequence leaves out
			// exactly one of the six kinds.
			assertEquals(5, new HashSet<Object>(level.sequence).size());
			assertTrue(Arrays.asList(0, 1, 2, 3, 4, 5).containsAll(level.sequence));
			if (level.targets != null) {
				HashSet<Integer> picks = new HashSet<Integer>();
				// Each pick must be a candy kind from 2 up to below the candyW count, and the
				// distinct picks must match the goal count, so two goals with picks {3, 3} fail.
				for (int pick : level.picks) {
					assertTrue(pick >= 2 && pick < candies);
					picks.add(pick);
				}
				assertEquals(level.targets.length, picks.size());
			}
		}
		assertNull(LevelConfigs.getLevel(96));
	}

	@Test
	public void tickTakesASecondOffOnceASecondHasBuiltUpAndStopsAtZero() throws Exception {
		LevelSelectTest.start();
		SoundPool pool = ReflectionHelpers.getField(Assets.getInstance().timeSound, "soundPool");
		List<?> played = ReflectionHelpers.getField(shadowOf(pool), "playedSounds");
		LevelData level = LevelConfigs.getLevel(0);
		level.timeLeft = 7;
		// Frames of exactly half a second.
		Graphics graphics = Gdx.graphics;
		// Gdx.graphics is static and shared by every test, so the mock is swapped in here and the
		// real object is put back in the finally block.
		Gdx.graphics = mock(Graphics.class);
		when(Gdx.graphics.getDeltaTime()).thenReturn(0.5f);
		try {
			// Two half-second frames make 1.0 s and take nothing off; the third makes 1.5 s and
			// takes a second off; the test then expects the next drop two frames later.
			tick(level, 2);
			assertEquals(7, level.timeLeft);
			tick(level, 1);
			assertEquals(6, level.timeLeft);
			int sounds = played.size();
			tick(level, 2);
			assertEquals(5, level.timeLeft);
			assertEquals("warning at 5", sounds + 1, played.size());
			// Twelve frames would cover six seconds with only five left, so the count must stop at
			// 0 without the warning repeating.
			tick(level, 12);
			assertEquals(0, level.timeLeft);
			assertEquals("warning once", sounds + 1, played.size());
		} finally {
			Gdx.graphics = graphics;
		}
	}

	@Test
	public void saveDataKeepsTheHigherScoreOverwritesStarsAndReadsBadValuesAsDefaults() {
		Context app = RuntimeEnvironment.getApplication();
		SaveData.init(app);
		assertEquals(0, SaveData.getScore(3));
		assertEquals(0, SaveData.getStars(3));
		assertEquals(1, SaveData.getCurrentLevel());
		assertTrue(SaveData.isUnlocked(1));
		assertFalse(SaveData.isUnlocked(2));
		SaveData.saveScore(3, 500);
		SaveData.saveScore(3, 300);
		assertEquals(500, SaveData.getScore(3));
		SaveData.saveScore(3, 800);
		assertEquals(800, SaveData.getScore(3));
		SaveData.saveStars(3, 3);
		SaveData.saveStars(3, 1);
		assertEquals(1, SaveData.getStars(3));
		// Writes values SaveData cannot read into its own preferences file; each getter must then
		// return its default rather than throw, and it must read the file again rather than keep
		// the 800 score and 1 star saved above.
		app.getSharedPreferences("game_save_data", 0).edit().putString("_p", "@@")
				.putString("3_c", Base64.encodeToString("x".getBytes(), 0)).putString("3_s", "%").commit();
		assertEquals(1, SaveData.getCurrentLevel());
		assertEquals(0, SaveData.getScore(3));
		assertEquals(0, SaveData.getStars(3));
	}

	private static void tick(LevelData level, int times) {
		for (int i = 0; i < times; i++) {
			level.tick();
		}
	}
}
