package app.ui;

import com.game.data.Assets;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/** Win or lose badge. */
public final class OutcomeBadge extends Group {
  /** Plays the result sounds and shows the win or lose badge centred in this group. */
  public OutcomeBadge(boolean win) {
    Assets.playMusic(Assets.getInstance().bgMusic);

    Image badgeImage;
    if (win) {
      Assets.playSound(Assets.getInstance().winSound);
      badgeImage = new Image(Assets.getInstance().targetE3);
    } else {
      Assets.playSound(Assets.getInstance().loseSound);
      badgeImage = new Image(Assets.getInstance().targetE4);
    }

    // The group is sized to the chosen badge, so the centring below gives offset 0,0 and the
    // origin lands on the badge's centre.
    setBounds(0, 0, badgeImage.getWidth(), badgeImage.getHeight());

    setOrigin(getWidth() * 0.5F, getHeight() * 0.5F);

    badgeImage.setPosition(
        (getWidth() - badgeImage.getWidth()) / 2, (getHeight() - badgeImage.getHeight()) / 2);

    addActor(badgeImage);
  }
}
