/*
 * Runnable that hides one image and, once the holder's count is zero or below, removes every image
 * in holder.images and then the holder itself.
 */
package app.ui;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

import java.util.Iterator;

final class HideAndRemoveTask implements Runnable {
  final TileStack holder;
  final Image image;

  HideAndRemoveTask(TileStack holder, Image image) {
    this.holder = holder;
    this.image = image;
  }

  @Override
  public final void run() {
    image.setVisible(false);
    if (holder.count <= 0) {
      Iterator iterator = holder.images.iterator();

      while(iterator.hasNext()) {
        Image childImage = (Image)iterator.next();
        childImage.remove();
      }

      holder.remove();
    }
  }
}
