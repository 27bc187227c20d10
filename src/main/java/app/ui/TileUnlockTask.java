/*
 * Runnable that ends a bounce by making the tile ready again and clearing its highlighted flag.
 */
package app.ui;

final class TileUnlockTask implements Runnable {
  final BoardTile tile;

  TileUnlockTask(BoardTile tile) {
    this.tile = tile;
  }

  @Override
  public final void run() {
    tile.ready = true;
    tile.highlighted = false;
  }
}
