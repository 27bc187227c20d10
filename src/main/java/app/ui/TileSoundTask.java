/*
 * Runnable run after a tile's grow-and-hide that plays the clear sound, only when playSound is set
 * and the tile belongs to the player.
 */
package app.ui;

import com.game.data.Assets;

final class TileSoundTask implements Runnable {
  final BoardTile tile;
  final boolean playSound;

  TileSoundTask(BoardTile tile, boolean playSound) {
    this.tile = tile;
    this.playSound = playSound;
  }

  @Override
  public final void run() {
    if (playSound && tile.fromPlayer) {
      Assets.playSound(Assets.getInstance().eliminateSound);
    }
  }
}
