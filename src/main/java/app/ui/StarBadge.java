/*
 * Group that stacks a backing image, a sparkle animation and a star image in that draw order, so
 * the star is on top. animateIn is what makes the star appear: it pops the star past full size,
 * hands off to StarDoneRunnable for the sparkle and sound, then settles it.
 */
package app.ui;

import com.game.data.Assets;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * Star slot. btnS 0 is the backing, and btnS 1 is the star, which starts at scale 0
 * and stays hidden until animateIn.
 */
public final class StarBadge extends Group {
    private Image star;
    DelayedAnimationActor sparkle;

    public StarBadge() {
        Image bg = new Image((TextureRegion) Assets.getInstance().btnS.get(0));
        this.setBounds(0.0F, 0.0F, bg.getWidth(), bg.getHeight());
        this.addActor(bg);
        this.sparkle = new DelayedAnimationActor();
        this.sparkle.setPosition((this.getWidth() - this.sparkle.getWidth()) / 2.0F, (this.getHeight() - this.sparkle.getHeight()) / 2.0F);
        this.sparkle.scale(3.0F);
        this.addActor(this.sparkle);
        this.star = new Image((TextureRegion) Assets.getInstance().btnS.get(1));
        this.star.setOrigin(this.star.getWidth() / 2.0F, this.star.getHeight() / 2.0F);
        this.star.setScale(0.0F);
        this.addActor(this.star);
    }

    public final void animateIn(float delay) {
        // Timeline from the call: wait for delay, grow to 1.2 over 0.2 s, fire the runnable, wait
        // 0.1 s, then shrink to 1.0 over 0.1 s. With a delay of 0.5, the star settles at 0.9 s.
        this.star.addAction(Actions.sequence(Actions.delay(delay), Actions.scaleTo(1.2F, 1.2F, 0.2F), Actions.run(new StarDoneRunnable(this)), Actions.delay(0.1F, Actions.scaleTo(1.0F, 1.0F, 0.1F))));
    }
}
