/*
 * Runs inside a StarBadge's animateIn sequence at the moment the star reaches its peak scale; it
 * starts the badge's sparkle and plays the star sound.
 */
package app.ui;

import com.game.data.Assets;

final class StarDoneRunnable implements Runnable {
    final StarBadge owner;

    StarDoneRunnable(StarBadge star) {
        this.owner = star;
    }

    @Override
    public final void run() {
        owner.sparkle.start();
        Assets.playSound(Assets.getInstance().starSound);
    }
}
