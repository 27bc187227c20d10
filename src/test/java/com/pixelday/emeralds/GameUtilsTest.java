package com.pixelday.emeralds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;

import app.match.GameUtils;
import app.ui.BoardTile;

import com.badlogic.gdx.math.Vector2;
import com.game.data.LevelData;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** GameUtils' board rules, on boards given as rows from the top down to row 0 ('.' empty, 'g' a goal piece). */
@RunWith(RobolectricTestRunner.class)
public class GameUtilsTest {
	private BoardTile[][] board;

	private void rows(String... rows) {
		board = new BoardTile[7][8];
		for (int r = 0; r < rows.length; r++) {
			for (int x = 0; x < rows[r].length(); x++) {
				char c = rows[r].charAt(x);
				if (c != '.') {
					BoardTile tile = new BoardTile();
					ReflectionHelpers.setField(tile, "fromPlayer", c == 'g');
					tile.typeIndex = c == 'g' ? 0 : c - '0';
					tile.position = new Point(x, rows.length - 1 - r);
					board[x][tile.position.y] = tile;
				}
			}
		}
	}

	/** The match kind around the tile at x, y, checking how many neighbours it collects. */
	private int match(int x, int y, int neighbours) {
		ArrayList found = new ArrayList();
		int kind = GameUtils.collectMatches(found, board, board[x][y]);
		assertEquals(neighbours, found.size());
		return kind;
	}

	private Point swipe(Point from, float upX, float upY) {
		return GameUtils.getSwipeTarget(from, new Vector2(55, 55), new Vector2(upX, upY));
	}

	@Test
	public void runsGiveTheMatchKind() {
		rows("0001");
		assertEquals(0, match(1, 0, 2)); // three in a line: a plain clear
		rows("00001");
		assertEquals(1, match(1, 0, 3)); // four in a row: row special
		rows("3", "3", "3", "3");
		assertEquals(3, match(0, 1, 3)); // four in a column: column special
		rows("00000");
		assertEquals(2, match(2, 0, 4)); // five: colour bomb
		rows("2..", "2..", "222");
		assertEquals(4, match(0, 0, 4)); // L shape: bomb
		rows("00g00");
		assertEquals(0, match(1, 0, 0)); // a goal piece ends the run
		assertEquals(0, match(2, 0, 0)); // and starts none
		rows("0000");
		board[2][0].busy = true;
		assertEquals(0, match(1, 0, 0)); // a busy tile ends the run
		assertEquals(0, GameUtils.collectMatches(new ArrayList(), board, null));
	}

	@Test
	public void swapIsAllowedOnlyWhenItMakesALine() {
		rows("1011");
		assertTrue(GameUtils.canSwap(board, board[0][0], board[1][0]));
		rows("011");
		assertFalse(GameUtils.canSwap(board, board[0][0], board[1][0])); // the partner's cell does not count
		rows("1", "1", "0", "1");
		assertTrue(GameUtils.canSwap(board, board[0][0], board[0][1]));
		rows("1", "0", "1");
		assertFalse(GameUtils.canSwap(board, board[0][0], board[0][1]));
		assertFalse(GameUtils.canSwap(board, null, board[0][1]));
	}

	@Test
	public void swipeTargetIsTheNeighbourOnTheLongerAxis() {
		Point from = new Point(3, 3);
		assertEquals(new Point(4, 3), swipe(from, 115, 55));
		assertEquals(new Point(3, 4), swipe(from, 55, 115));
		assertEquals(new Point(2, 3), swipe(from, -65, 55));
		assertEquals(new Point(3, 2), swipe(from, 55, -65));
		assertEquals(new Point(3, 4), swipe(from, 115, 115)); // a tie goes vertical
		assertNull(swipe(from, 90, 55)); // shorter than 40
		assertNull(swipe(new Point(6, 3), 115, 55)); // off the board
		assertNull(swipe(new Point(0, 0), 55, -65));
		assertNull(swipe(new Point(3, 7), 55, 115));
		assertNull(swipe(null, 115, 55));
	}

	@Test
	public void collectionsTakeFreePlainTiles() {
		rows("1111112", "1111111", "1111111");
		board[1][1].busy = true;
		board[5][1].state = 2;
		assertEquals(5, GameUtils.getRowTiles(board, board[3][1], true).size());
		assertEquals(3, GameUtils.getColumnTiles(board, board[3][1], true).size());
		assertEquals(2, GameUtils.getColumnTiles(board, board[1][0], true).size());
		assertEquals(9, GameUtils.getAdjacentTiles(board, board[3][1], true).size());
		assertEquals(3, GameUtils.getAdjacentTiles(board, board[0][0], true).size()); // corner, less the busy tile
		assertEquals(18, GameUtils.getTilesOfType(board, 1, null).size());
		LevelData level = new LevelData();
		level.sequence = new ArrayList(Arrays.asList(2));
		assertEquals(Arrays.asList(board[6][2]), GameUtils.getTilesOfType(board, -1, level)); // -1: a colour of the level
	}

	@Test
	public void scoresAreGroupedAndSummed() {
		assertEquals("0", GameUtils.formatScore(0));
		assertEquals("999", GameUtils.formatScore(999));
		assertEquals("1'000", GameUtils.formatScore(1000));
		assertEquals("1'234'567", GameUtils.formatScore(1234567));
		assertEquals(10, GameUtils.sumTo(4));
		assertEquals(0, GameUtils.sumTo(0));
	}
}
