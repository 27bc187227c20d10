/*
 * Runnable started at once when a player tile is cleared. When placeFirst is set, it asks the
 * board for effect 0 at the tile's cell; it then asks for a bonus piece of the tile's type there.
 */
package app.ui;

final class TileDropTask implements Runnable {
  final BoardTile tile;
  final boolean placeFirst;

   TileDropTask(BoardTile tile, boolean placeFirst) {
    this.tile = tile;
    this.placeFirst = placeFirst;
  }

  @Override
  public final void run() {
    if(placeFirst) {
      tile.board.spawnEffect(0, tile.position);
    }

    tile.board.spawnBonusPiece(tile.typeIndex, tile.position);
  }
}
