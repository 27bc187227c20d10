/*
 * Runnable that ends a tile's clear by emptying the board cell at the tile's current position and
 * then detaching the actor.
 */
package app.ui;

final class TileRemoveTask implements Runnable {
  final BoardTile tile;

   TileRemoveTask(BoardTile tile) {
    this.tile = tile;
  }

  @Override
  public final void run() {
    tile.board.tiles[tile.position.x][tile.position.y] = null;
    tile.remove();
  }
}
