/*
 * Runnable that ends hideLater's delay by making the tile ready again and showing it.
 */
package app.ui;

final class TileShowTask implements Runnable {
  final BoardTile tile;

  TileShowTask(BoardTile tile) {
    this.tile = tile;
  }

  @Override
  public final void run() {
    tile.ready = true;
    tile.show(true);
  }
}
