package com.game.level;

import app.ui.BoardTile;

/**
 * Advances the goal once its flying piece reaches the HUD slot.
 */
final class BonusPieceArrival implements Runnable {
	final LevelScreen screen;
	final BoardTile piece;
	final int slotIndex;

	BonusPieceArrival(LevelScreen levelScreen, BoardTile piece, int slotIndex) {
		screen = levelScreen;
		this.piece = piece;
		this.slotIndex = slotIndex;
	}

	@Override
	public final void run() {
		piece.remove();
		screen.hud.goalRow.advance(slotIndex);
	}
}
