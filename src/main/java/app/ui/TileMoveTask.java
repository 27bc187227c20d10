/*
 * Runnable started at once when a non-player tile is cleared. When placeFirst is set, it asks the
 * board for effect 0 at the tile's cell, then calls board.breakBlock for that cell.
 */
package app.ui;

final class TileMoveTask implements Runnable {
  final BoardTile tile;
  final boolean placeFirst;

   TileMoveTask(BoardTile tile, boolean placeFirst) {
    this.tile = tile;
    this.placeFirst = placeFirst;
  }

  @Override
  public final void run() {
    if(placeFirst) {
      tile.board.spawnEffect(0, tile.position);
    }

    tile.board.breakBlock(tile.position);
  }
}
