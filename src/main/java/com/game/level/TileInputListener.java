package com.game.level;

import app.match.GameUtils;
import app.ui.BoardTile;

import android.graphics.Point;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

/**
 * The player's swap on one board tile: a drag of 40 or more swaps with the neighbour in that
 * direction, a tap selects, and a tap on a neighbour of the selected tile swaps the two.
 */
final class TileInputListener extends InputListener {
	final LevelScreen screen;
	private final Vector2 down = new Vector2();

	TileInputListener(LevelScreen levelScreen) {
		screen = levelScreen;
	}

	@Override
	public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		down.set(x, y);
		return true;
	}

	@Override
	public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		BoardTile tile = (BoardTile) event.getListenerActor();
		if (screen.state != 2 || GameUtils.isBlocked(tile)) {
			return;
		}
		// Both points are in the tile's own coordinates, as getSwipeTarget expects.
		Vector2 up = new Vector2(x, y);
		if (down.dst(up) >= 40) {
			Point target = GameUtils.getSwipeTarget(tile.position, down, up);
			if (target != null) {
				swap(tile, screen.tiles[target.x][target.y]);
			}
			return;
		}
		BoardTile selected = screen.swapPair.isEmpty() ? null : (BoardTile) screen.swapPair.get(0);
		if (!GameUtils.isBlocked(selected) && Math.abs(selected.position.x - tile.position.x)
				+ Math.abs(selected.position.y - tile.position.y) == 1) {
			swap(selected, tile);
			return;
		}
		screen.releaseSelection();
		tile.setHighlight(true);
		screen.swapPair.add(tile);
	}

	private void swap(BoardTile first, BoardTile second) {
		if (GameUtils.isBlocked(second)) {
			return;
		}
		screen.releaseSelection();
		screen.swapPair.add(first);
		screen.swapPair.add(second);
		screen.swapTiles();
		screen.releaseSelection();
	}
}
