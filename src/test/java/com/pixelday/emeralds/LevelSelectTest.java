/*
 * Drives the booted game to the level-select screen and checks its paging, tiles and saved
 * progress. GameHost taps actors, sends Back, runs frames and waits for a screen, while private
 * fields such as currentPage, pagesStage and the buttons are read by reflection. Pages are 800
 * units wide with 16 tiles each, six in all. SaveData is shared state that each test sets before
 * it opens the screen.
 */
package com.pixelday.emeralds;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.util.Base64;

import app.ui.StageGroup;
import app.ui.StageTile;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.game.data.Assets;
import com.game.data.SaveData;
import com.game.level.LevelScreen;
import com.game.level.LevelSelectScreen;
import com.game.level.MenuScreen;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class LevelSelectTest {
	@Test
	public void opensOnCurrentPageAndPagesWithButtonsAndBack() throws Exception {
		GameHost host = start();
		// Level 81 is on page 5, since (81 - 1) / 16 = 5; level 20 below gives (20 - 1) / 16 = 1.
		SaveData.setCurrentLevel(81);
		assertPage(host, openLevelSelect(host), 5);
		host.back();
		assertSame(MenuScreen.class, host.game.getScreen().getClass());
		SaveData.setCurrentLevel(20);
		LevelSelectScreen screen = openLevelSelect(host);
		assertPage(host, screen, 1);
		host.tap(button(screen, "prevButton"));
		assertPage(host, screen, 0);
		host.tap(button(screen, "nextButton"));
		assertPage(host, screen, 1);
		// Page p sits at x = 800 * p and holds stages 16p + 1 to 16p + 16; page 2, for example,
		// starts at 1600 and holds stages 33 to 48.
		for (StageGroup page : allPages(host, screen)) {
			List<StageTile> tiles = GameHost.find(page, StageTile.class);
			assertEquals(16, tiles.size());
			assertEquals(page.pageIndex * 800, page.getX(), 0);
			assertEquals(16 * page.pageIndex + 1, tiles.get(0).stageNumber);
			assertEquals(16 * page.pageIndex + 16, tiles.get(15).stageNumber);
		}
		// Back shows only on page 0, so the screen is paged back before Back is tapped.
		host.tap(button(screen, "prevButton"));
		host.tap(button(screen, "backButton"));
		assertSame(MenuScreen.class, host.game.getScreen().getClass());
	}

	@Test
	public void unlockedTileShowsStarsAndOpensItsLevelLockedTileDoesNothing() throws Exception {
		GameHost host = start();
		SaveData.unlock(5);
		SaveData.saveStars(5, 2);
		LevelSelectScreen screen = openLevelSelect(host);
		// Index 0 shows stagesE.get(0) only on a locked tile; indices 1 to 3 are the star images,
		// which for two saved stars are two of stagesE.get(6) and then one of stagesE.get(7).
		List<Image> five = GameHost.find(tile(screen, 5), Image.class);
		List<Image> six = GameHost.find(tile(screen, 6), Image.class);
		Assets assets = Assets.getInstance();
		assertNotSame(assets.stagesE.get(0), region(five.get(0)));
		assertSame(assets.stagesE.get(6), region(five.get(1)));
		assertSame(assets.stagesE.get(6), region(five.get(2)));
		assertSame(assets.stagesE.get(7), region(five.get(3)));
		assertSame(assets.stagesE.get(0), region(six.get(0)));
		// Tile 6 is locked, so a few frames later the screen and the current level must be
		// unchanged.
		host.tap(tile(screen, 6));
		host.frames(3);
		assertSame(screen, host.game.getScreen());
		assertEquals(1, SaveData.getCurrentLevel());
		host.tap(tile(screen, 5));
		// Level 5 uses the shared map_0, which the test expects to hold no blocks; opening the
		// level also makes 5 the current level.
		LevelScreen level = host.waitForScreen(LevelScreen.class);
		assertEquals(5, level.progress.stage);
		assertEquals(2, level.progress.kind);
		assertEquals("data/map/map_0.tmx", level.progress.mapName);
		assertArrayEquals(new int[] { 1, 1 }, level.progress.targets);
		assertEquals(0, level.progress.blockCount);
		assertEquals(5, SaveData.getCurrentLevel());
	}

	@Test
	public void ownMapLoadsItsBlocks() throws Exception {
		GameHost host = start();
		host.tap(tile(openLevelSelect(host), 1));
		LevelScreen level = host.waitForScreen(LevelScreen.class);
		assertEquals("data/map/map_1.tmx", level.progress.mapName);
		// map_1 holds one block of each kind: 1 + 2 + 3 layers.
		assertEquals(6, level.progress.blockCount);
	}

	@Test
	public void savedProgressIsSeenByANewStart() throws Exception {
		GameHost first = new GameHost();
		SaveData.unlock(2);
		SaveData.saveScore(2, 700);
		SaveData.saveStars(2, 3);
		SaveData.setCurrentLevel(20);
		// Scores are stored under the key "<level>_c" as Base64 of their decimal text.
		String raw = first.activity.getSharedPreferences("game_save_data", 0).getString("2_c", "");
		assertEquals("700", new String(Base64.decode(raw, 0)));
		// A second GameHost builds the game again, so the score has to come back from the
		// preferences the first one wrote.
		GameHost host = start();
		assertEquals(700, SaveData.getScore(2));
		LevelSelectScreen screen = openLevelSelect(host);
		assertEquals(1, (int) ReflectionHelpers.getField(screen, "currentPage"));
		// The screen opens on page 1, so the page holding tile 2 may not have been added yet.
		allPages(host, screen);
		List<Image> two = GameHost.find(tile(screen, 2), Image.class);
		assertNotSame(Assets.getInstance().stagesE.get(0), region(two.get(0)));
		// Three saved stars make the third star stagesE.get(6), where two stars gave
		// stagesE.get(7).
		assertSame(Assets.getInstance().stagesE.get(6), region(two.get(3)));
	}

	/** Starts the game and waits for the menu. */
	static GameHost start() throws Exception {
		GameHost host = new GameHost();
		host.waitForScreen(MenuScreen.class);
		return host;
	}

	private static LevelSelectScreen openLevelSelect(GameHost host) {
		Stage buttons = ReflectionHelpers.getField(host.game.getScreen(), "buttonStage");
		// The play button is found among the menu's buttonStage actors by its listener's class
		// name, PlayListener.
		host.tap(GameHost.withListener(buttons.getRoot(), "PlayListener"));
		return host.waitForScreen(LevelSelectScreen.class);
	}

	/** Waits for the pages' camera to reach the page, then checks the buttons and dots. */
	private static void assertPage(GameHost host, LevelSelectScreen screen, int page) {
		Stage pages = pagesStage(screen);
		// The camera moves toward the page centre, page * 800 + 400, over several frames, so up to
		// 100 frames are run before the exact check; a camera that stops short fails the assert
		// after the loop.
		for (int i = 0; i < 100 && pages.getCamera().position.x != page * 800 + 400; i++) {
			host.frames(1);
		}
		assertEquals(page * 800 + 400, pages.getCamera().position.x, 0);
		assertEquals(page, (int) ReflectionHelpers.getField(screen, "currentPage"));
		assertEquals(page, (int) ReflectionHelpers.getField(ReflectionHelpers.getField(screen, "pageIndicator"), "selected"));
		// Back takes Previous's place on page 0, and Next hides on the last page, 5.
		assertEquals(page == 0, button(screen, "backButton").isVisible());
		assertEquals(page > 0, button(screen, "prevButton").isVisible());
		assertEquals(page < 5, button(screen, "nextButton").isVisible());
	}

	/** Waits for the pages added after the first, then checks there are six. */
	private static List<StageGroup> allPages(GameHost host, LevelSelectScreen screen) {
		List<StageGroup> pages = GameHost.find(pagesStage(screen).getRoot(), StageGroup.class);
		// Pages after the first appear over later frames; up to 1000 frames are run, and fewer
		// than six pages after that fails the test.
		for (int i = 0; i < 1000 && pages.size() < 6; i++) {
			host.frames(1);
			pages = GameHost.find(pagesStage(screen).getRoot(), StageGroup.class);
		}
		assertEquals(6, pages.size());
		return pages;
	}

	private static Image button(LevelSelectScreen screen, String name) {
		return ReflectionHelpers.getField(screen, name);
	}

	private static Stage pagesStage(LevelSelectScreen screen) {
		return ReflectionHelpers.getField(screen, "pagesStage");
	}

	private static StageTile tile(LevelSelectScreen screen, int number) {
		for (StageTile tile : GameHost.find(pagesStage(screen).getRoot(), StageTile.class)) {
			if (tile.stageNumber == number) {
				return tile;
			}
		}
		// Throws instead of returning null, so a missing tile names its number in the failure.
		throw new AssertionError("no tile " + number);
	}

	private static TextureRegion region(Image image) {
		return ((TextureRegionDrawable) image.getDrawable()).getRegion();
	}
}
