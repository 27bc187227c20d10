package com.pixelday.emeralds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;

import android.graphics.Point;
import android.media.SoundPool;

import app.match.GameUtils;
import app.match.Settings;
import app.ui.BitmapTextActor;
import app.ui.BoardTile;
import app.ui.BurstRow;
import app.ui.ProgressBar;
import app.ui.SlotRow;
import app.ui.StageProgressActor;
import app.ui.TileStack;

import com.badlogic.gdx.math.MathUtils;
import com.chartboost.sdk.Chartboost;
import com.game.data.Assets;
import com.game.data.LevelData;
import com.game.level.LevelScreen;
import com.game.level.MenuScreen;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Queue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSoundPool;

/** Playing a level, from a tap on its tile on the level select screen. */
@RunWith(RobolectricTestRunner.class)
public class LevelPlayTest {
	/** A board with no line, rows 7 down to 0. */
	private static final String[] PLAIN = { "4012340", "2340123", "0123401", "3401234", "1234012", "4012340", "2340123", "0123401" };
	private GameHost host;
	private LevelScreen level;
	private boolean soundWas;

	@Before
	public void start() {
		soundWas = Settings.enabled;
		Settings.enabled = true;
		Chartboost.requests.clear();
		Assets.release(); // load the game's assets afresh
	}

	@After
	public void reset() {
		Settings.enabled = soundWas;
		Chartboost.requests.clear();
		MathUtils.random.setSeed(System.nanoTime());
	}

	/** Starts the game; then, unless number is 0, Play and the level's tile: its start panel shows. */
	private void open(int number) throws Exception {
		host = new GameHost();
		host.waitForScreen(MenuScreen.class);
		if (number > 0) {
			level = host.openLevel(number);
		}
	}

	private boolean still() {
		if (level.needsRefill || level.pendingEffects > 0 || !((Queue) getField(level, "matchQueue")).isEmpty()) {
			return false;
		}
		for (BoardTile[] column : level.tiles) {
			for (BoardTile tile : column) {
				if (tile == null || tile.busy || !tile.ready || tile.getActions().size > 0) {
					return false;
				}
			}
		}
		return true;
	}

	/** Opens the level, starts play and waits for the board to settle. */
	private void playing(int number) throws Exception {
		open(number);
		host.play(level);
		settle();
	}

	/** Runs frames until the board is full and nothing moves. */
	private void settle() {
		host.waitFor(this::still);
	}

	/** Colours the board as PLAIN but for the given rows, from row top down; goal pieces stay. */
	private void arrange(int top, String... rows) {
		for (int y = 0; y < 8; y++) {
			String row = y <= top && top - y < rows.length ? rows[top - y] : PLAIN[7 - y];
			for (int x = 0; x < 7; x++) {
				BoardTile tile = level.tiles[x][y];
				if (!tile.isFromPlayer()) {
					tile.setState(0);
					tile.typeIndex = row.charAt(x) - '0';
				}
			}
		}
	}

	private BoardTile at(int x, int y) {
		return level.tiles[x][y];
	}

	private boolean onBoard(BoardTile tile) {
		for (BoardTile[] column : level.tiles) {
			for (BoardTile t : column) {
				if (t == tile) {
					return true;
				}
			}
		}
		return false;
	}

	private static String text(BitmapTextActor label) {
		return getField(label, "text");
	}

	@Test
	public void startPanelShowsTheTargetAndItsButtonStartsPlay() throws Exception {
		open(7);
		assertEquals(1, level.state);
		boolean target = false;
		for (BitmapTextActor label : GameHost.find(level.menuDialog, BitmapTextActor.class)) {
			target |= text(label).equals("6500");
		}
		assertTrue(target);
		host.run(1);
		assertEquals(1, level.state);
		assertEquals(null, at(0, 7)); // nothing falls yet
		host.play(level);
		assertFalse(level.menuDialog.getX() < 800); // slid out
	}

	@Test
	public void boardFillsFromTheTopAndTilesFallIntoEmptyCells() throws Exception {
		open(7);
		host.play(level);
		int filled = 0;
		for (int x = 0; x < 7; x++) {
			for (int y = 0; y < 7; y++) {
				filled += at(x, y) == null ? 0 : 1;
			}
		}
		assertTrue(filled < 49);
		settle();
		for (int x = 0; x < 7; x++) {
			for (int y = 0; y < 8; y++) {
				assertEquals(x, at(x, y).position.x);
				assertEquals(y, at(x, y).position.y);
				assertEquals((x + 2) * 110, at(x, y).getX(), 0);
				assertEquals((y + 3) * 110, at(x, y).getY(), 0);
			}
		}
	}

	@Test
	public void swapsByDragOrTwoTapsAndBouncesWithoutALine() throws Exception {
		playing(7);
		arrange(1, "2300123", "0023401");
		BoardTile a = at(5, 5);
		BoardTile b = at(6, 5);
		host.drag(a, 60, 0); // makes no line
		host.drag(at(6, 3), 60, 0); // off the board
		settle();
		assertSame(a, at(5, 5));
		assertSame(b, at(6, 5));
		assertEquals(770, a.getX(), 0);
		assertTrue(level.swapPair.isEmpty());
		BoardTile low = at(2, 0);
		BoardTile high = at(2, 1);
		BoardTile left = at(0, 0);
		host.drag(low, 0, 60);
		assertSame(high, at(2, 0));
		assertSame(low, at(2, 1));
		host.waitFor(() -> left.busy);
		host.tap(left); // a busy tile takes no tap
		assertTrue(level.swapPair.isEmpty());
		settle();
		arrange(1, "2300123", "0023401");
		low = at(2, 0);
		high = at(2, 1);
		host.drag(low, 0, 30); // shorter than 40: a tap, which selects
		assertSame(low, at(2, 0));
		assertEquals(Arrays.asList(low), level.swapPair);
		host.tap(high);
		assertSame(high, at(2, 0));
		assertSame(low, at(2, 1));
	}

	@Test
	public void linesOfFourOrFiveAndCornersMakeSpecials() throws Exception {
		playing(7);
		arrange(1, "2300123", "0020401");
		host.drag(at(2, 0), 0, 60);
		host.waitFor(() -> at(2, 0).state == 2); // four in a row: row special
		settle();
		arrange(2, "4112340", "1340123", "1123401");
		host.drag(at(0, 2), 60, 0);
		host.waitFor(() -> at(0, 0) != null && at(0, 0).state == 3); // four in a column: column special, fallen to row 0
		settle();
		arrange(1, "2300123", "0020041");
		host.drag(at(2, 0), 0, 60);
		host.waitFor(() -> at(2, 0).state == 5); // five: colour bomb
		settle();
		arrange(2, "4002340", "2300123", "0020401");
		host.drag(at(3, 0), -120, 0);
		host.waitFor(() -> at(2, 0).state == 4); // corner: bomb
	}

	@Test
	public void specialsFireWhenMatchedSwappedTogetherOrLeftAtTheEnd() throws Exception {
		playing(7);
		arrange(4, "3401334", "1233012");
		at(2, 3).setState(2);
		at(3, 3).setState(3);
		at(4, 4).setState(4);
		BoardTile row = at(6, 3);
		BoardTile column = at(3, 7);
		BoardTile near = at(5, 2);
		BoardTile far = at(6, 7);
		host.drag(at(4, 4), 0, -120); // a line of the three
		host.waitFor(() -> !onBoard(row) && !onBoard(column) && !onBoard(near));
		assertTrue(onBoard(far));
		settle();
		arrange(0);
		at(3, 3).setState(5);
		List<BoardTile> zeros = new ArrayList<BoardTile>();
		for (BoardTile[] tiles : level.tiles) {
			for (BoardTile tile : tiles) {
				if (tile.typeIndex == 0) {
					zeros.add(tile);
				}
			}
		}
		BoardTile four = at(0, 7);
		host.drag(at(3, 3), 60, 0); // colour bomb with a tile of colour 0
		host.waitFor(() -> zeros.stream().noneMatch(this::onBoard));
		assertTrue(onBoard(four));
		settle();
		arrange(0);
		at(3, 3).setState(4);
		at(4, 3).setState(2);
		BoardTile column3 = at(3, 7);
		BoardTile row3 = at(0, 3);
		BoardTile other = at(6, 7);
		host.drag(at(3, 3), 60, 0); // bomb with a row special: its column and row
		host.waitFor(() -> !onBoard(column3) && !onBoard(row3));
		assertTrue(onBoard(other));
		settle();
		arrange(0);
		at(1, 1).setState(2);
		BoardTile row1 = at(5, 1);
		level.progress.timeLeft = 1;
		host.waitFor(() -> !onBoard(row1)); // the time ran out: the special left fires
	}

	@Test
	public void popupsAddTheirPointsAndTheHudShowsScoreTimeLevelAndBar() throws Exception {
		open(7);
		assertEquals(Arrays.asList("Default"), Chartboost.requests);
		assertEquals("7", text(level.hud.levelLabel));
		assertEquals("120", text(level.hud.timeLabel));
		host.play(level);
		settle();
		int start = level.progress.score; // from lines the fill made
		arrange(1, "2300123", "0023401");
		host.drag(at(2, 0), 0, 60);
		host.waitFor(() -> level.pendingEffects == 3);
		assertEquals(start, level.progress.score); // the points fly first
		host.waitFor(() -> level.progress.score > start);
		assertEquals(start + 60, level.progress.score); // three tiles of sumTo(3) * 10 / 3
		assertEquals(1, GameHost.textures("font/")); // every label and popup shares the one font page
		host.frames(1);
		assertEquals(GameUtils.formatScore(start + 60), text(level.hud.scoreLabel));
		ProgressBar bar = getField(level.hud, "progressBar");
		assertEquals(start + 60, bar.value, 0);
		assertEquals(13000, bar.maxValue, 0);
		BurstRow bursts = level.hud.bursts;
		level.hud.addScore(6500 - level.progress.score);
		host.frames(2);
		assertTrue(bursts.isTriggered(0));
		assertFalse(bursts.isTriggered(1));
		level.hud.addScore(1960);
		host.frames(2);
		assertTrue(bursts.isTriggered(1));
		assertFalse(bursts.isTriggered(2));
		level.hud.addScore(2000);
		host.frames(2);
		assertTrue(bursts.isTriggered(2));
		level.hud.addScore(5000);
		host.frames(1);
		assertEquals(13000, bar.value, 0); // the bar stops at its max
		assertEquals(100, bar.getPercent());
		assertEquals("15'460", text(level.hud.scoreLabel));
	}

	@Test
	public void mapBlocksLoseALayerPerMatchAndAdvanceTheGoal() throws Exception {
		open(1);
		assertEquals(6, level.progress.blockCount);
		assertEquals(2, level.blocks[0][7].count);
		assertEquals(1, level.blocks[3][2].count);
		TileStack block = level.blocks[3][5];
		assertEquals(3, block.count);
		assertEquals(550, block.getX(), 0);
		assertEquals(880, block.getY(), 0);
		SlotRow goals = GameHost.find(level.menuDialog, SlotRow.class).get(0); // the start panel shows the goal
		assertEquals(6, (int) getField(goals.getFirstSlot(0), "max"));
		TileStack[][] stacks = level.blocks;
		level.blocks = new TileStack[7][8]; // held aside while the board fills, so its own lines take no layer
		host.play(level);
		settle();
		level.blocks = stacks;
		StageProgressActor goal = level.hud.goalRow.getFirstSlot(0);
		arrange(6, "2340323", "0133401");
		host.drag(at(4, 6), 0, -120);
		host.waitFor(() -> block.count < 3);
		assertEquals(2, block.count);
		assertEquals(1, goal.getCurrent());
	}

	@Test
	public void timerCountsDownAndWarnsAtFiveSeconds() throws Exception {
		playing(7);
		host.waitFor(() -> level.progress.timeLeft < 120);
		ShadowSoundPool sounds = shadowOf((SoundPool) getField(Assets.getInstance().timeSound, "soundPool"));
		List played = getField(sounds, "playedSounds");
		int before = played.size();
		level.progress.timeLeft = 6;
		host.waitFor(() -> level.progress.timeLeft == 5);
		assertEquals(before + 1, played.size());
		host.waitFor(() -> level.progress.timeLeft == 4);
		assertEquals(before + 1, played.size()); // once
		host.frames(1);
		assertEquals("4", text(level.hud.timeLabel));
	}

	private int goalsCounted() {
		int sum = 0;
		for (Object slot : level.hud.goalRow.slots) {
			sum += ((StageProgressActor) slot).getCurrent();
		}
		return sum;
	}

	@Test
	public void goalPiecesFallToTheBottomRowAndFlyToTheirSlot() throws Exception {
		open(5);
		level.bonusCount = 3; // no goal piece comes while the board fills
		host.play(level);
		settle();
		assertEquals(2, level.hud.goalRow.slots.size());
		assertEquals(0, goalsCounted());
		// A bomb swapped with a row special clears the bomb's column and row. Seed 0 makes the next
		// new tile a goal piece, in column 0, the first filled, which falls to the bottom row.
		level.bonusCount = 0;
		arrange(0);
		at(0, 7).setState(4);
		at(1, 7).setState(2);
		MathUtils.random.setSeed(0);
		host.drag(at(0, 7), 60, 0);
		host.waitFor(() -> goalsCounted() > 0);
	}

	@Test
	public void goalSlotsAndBlockLayers() throws Exception {
		open(0);
		LevelData data = new LevelData();
		data.score = 999;
		SlotRow score = new SlotRow(data);
		assertTrue(score.slots.isEmpty());
		assertFalse(score.allDone()); // below the target score
		data.score = 1000;
		assertTrue(score.allDone());
		data.kind = 2;
		data.blockCount = 2;
		data.picks = new int[] { 3, 2, 4 };
		data.targets = new int[] { 1, 2, 1 };
		SlotRow goods = new SlotRow(data);
		assertEquals(3, goods.slots.size()); // the main goal first, at most three
		assertEquals(-1, goods.getLoneTarget()); // two goods open
		goods.advance(3);
		goods.advance(3);
		goods.advance(4); // no slot for it
		assertEquals(1, goods.findSlot(3).getCurrent()); // stops at its target
		assertEquals(2, goods.getLoneTarget());
		goods.advance(2);
		goods.advance(2);
		assertEquals(-1, goods.getLoneTarget()); // none open
		assertFalse(goods.allDone());
		goods.advance(0);
		goods.advance(0);
		assertTrue(goods.allDone());
		LevelScreen screen = new LevelScreen(host.game, data);
		screen.blocks = new TileStack[7][8];
		TileStack block = new TileStack(2, new Point(1, 2));
		block.setSession(screen);
		screen.blocks[1][2] = block;
		block.dropTop();
		assertSame(block, screen.blocks[1][2]);
		assertEquals(1, block.count);
		block.dropTop();
		assertEquals(null, screen.blocks[1][2]); // the last layer frees the cell
	}
}
