/*
 * Runnable run when a moveTo slide ends. It makes the tile ready, clears its highlighted flag and,
 * for non-player tiles not in state 5, reports the tile to board.onTileSelected.
 */
package app.ui;

final class TileLandTask implements Runnable {
  final BoardTile tile;

  TileLandTask(BoardTile tile) {
    this.tile = tile;
  }

  @Override
  public final void run() {
    tile.ready = true;
    tile.highlighted = false;
    if (!tile.fromPlayer && tile.state != 5) {
      tile.board.onTileSelected(tile);
    }
  }
}
