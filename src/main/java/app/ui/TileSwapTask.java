/*
 * Runnable run after a tile's fall animation that records the tile at its new position in
 * board.tiles, clears its old cell and makes it ready again.
 */
package app.ui;

final class TileSwapTask implements Runnable {
  final BoardTile tile;
  final int oldColumn;
  final int oldRow;

   TileSwapTask(BoardTile tile, int oldColumn, int oldRow) {
    this.tile = tile;
    this.oldColumn = oldColumn;
    this.oldRow = oldRow;
  }

  @Override
  public final void run() {
    // move the tile to its new cell in the grid
    tile.board.tiles[tile.position.x][tile.position.y] = tile;
    // draw() schedules this only after a fall of at least one row, so the old and new cells differ
    // and clearing the old one cannot erase the tile.
    tile.board.tiles[oldColumn][oldRow] = null;
    tile.ready = true;

    // A player tile that has fallen to row 0 starts its clear here.
    if (tile.fromPlayer && tile.position.y == 0) {
      tile.animateMove(0, 0, true, 0.2F, null);
    }
  }
}
