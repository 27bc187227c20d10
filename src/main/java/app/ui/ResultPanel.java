/*
 * Group that builds a result panel over the pauseBg background, sized to that image, with a title,
 * an exit button and a middle section chosen by the board's LevelData kind. Kind 0 gets a
 * target-score display; other kinds get a SlotRow plus the target score. slideIn moves the panel
 * into place after a delay. A release on the exit button calls slideOut, which moves the panel 800
 * px right and then runs ResultPanelExitTask to change the board's state.
 */
package app.ui;

import com.game.data.Assets;
import com.game.data.LevelData;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.game.level.LevelScreen;

/** Result panel showing level progress and outcome. */
public final class ResultPanel extends Group {
  LevelScreen board;
  private Image exitButton;
  private LevelData levelData;

  /**
   * board may be null; the panel then shows only the background, title and exit button, and the
   * exit task skips the board.
   */
  public ResultPanel(LevelScreen board) {
    this.board = board;
    Image backgroundImage = new Image(Assets.getInstance().pauseBg);

    // The positions below are fractions of the background's size, so the layout follows that
    // image.
    setBounds(0, 0, backgroundImage.getWidth(), backgroundImage.getHeight());

    backgroundImage.setPosition(0, 0);

    addActor(backgroundImage);

    Image titleImage = new Image(Assets.getInstance().playTarget);
    titleImage.setPosition(
        (getWidth() - titleImage.getWidth()) / 2, getHeight() * 0.6F);
    addActor(titleImage);

    if (board != null) {
      levelData = board.progress;
      if (levelData.kind == 0) {
        Image exitPromptBackground = new Image(Assets.getInstance().frameS1);
        exitPromptBackground.setPosition(
            (getWidth() - exitPromptBackground.getWidth()) * 0.32F,
            (getHeight() - exitPromptBackground.getHeight()) * 0.28F);

        addActor(exitPromptBackground);

        // Trims 15 pixels from a copy of the pauseScore region, so the shared asset region keeps
        // its width.
        TextureRegion trophyTextureRegion = new TextureRegion(
                Assets.getInstance().pauseScore);
        trophyTextureRegion.setRegionWidth(
            trophyTextureRegion.getRegionWidth() - 15);
        Image trophyImage = new Image(trophyTextureRegion);

        // The trophy is centred horizontally within the frame behind it.
        float trophyX = exitPromptBackground.getX();
        trophyImage.setPosition(
            trophyX + (exitPromptBackground.getWidth() - trophyImage.getWidth()) * 0.5F,
            (getHeight() - trophyImage.getHeight()) * 0.36F);

        addActor(trophyImage);

        BitmapTextActor scoreTextActor = new BitmapTextActor(
                "font/f_pause.fnt");
        scoreTextActor.setNumber(levelData.targetScore);
        scoreTextActor.setScale(1.5F);
        scoreTextActor.setPosition(
            trophyImage.getX() + trophyImage.getWidth() * 0.5F,
            trophyImage.getY() - scoreTextActor.getHeight() * 0.35F);

        addActor(scoreTextActor);
      } else {
        // SlotRow is built from the same LevelData, so any change it makes to kind is visible
        // through board.progress.
        SlotRow resultRow = new SlotRow(levelData);
        resultRow.setPosition(
            (getWidth() - resultRow.getWidth()) * 0.32F,
            (getHeight() - resultRow.getHeight()) * 0.28F);
        addActor(resultRow);
        // reveal shows the SlotRow's frame image, which starts hidden.
        resultRow.reveal();

        Image completionImage = new Image(Assets.getInstance().target);
        completionImage.setPosition(
            getWidth() / 2.0F - completionImage.getWidth() + 20,
            completionImage.getHeight() + getHeight() * 0.08F);

        addActor(completionImage);

        BitmapTextActor levelCompleteText = new BitmapTextActor(
                "font/f_pause.fnt");
        levelCompleteText.setAlignment(BitmapFont.HAlignment.LEFT);
        levelCompleteText.setNumber(levelData.targetScore);
        // The image's right edge is at width / 2 + 20, so the left-aligned text starts exactly
        // beside it.
        float textX = getWidth() / 2.0F + 20;
        float textY = completionImage.getY() + levelCompleteText.getHeight();
        levelCompleteText.setPosition(
            textX, textY + completionImage.getHeight() - levelCompleteText.getHeight());

        addActor(levelCompleteText);
      }
    }

    exitButton = new Image(Assets.getInstance().targetPlay);
    // x is 45% of the panel width plus the button's own width.
    exitButton.setPosition(
        getWidth() * 0.45F + exitButton.getWidth(),
        (getHeight() - exitButton.getHeight()) * 0.28F);

    addActor(exitButton);
    exitButton.addListener(new ResultPanelTouchListener(this));
    exitButton.setVisible(true);
  }

  public final void slideOut() {
    // Moves 800 px right over 1 s with elasticIn, then runs ResultPanelExitTask.
    addAction(
        Actions.sequence(
            Actions.moveTo(getX() + 800.0F, getY(), 1.0F, Interpolation.elasticIn),
            Actions.run(new ResultPanelExitTask(this))));
  }

  public final void slideIn() {
    // After 1.5 s, slides with elasticOut to x = 205 + (800 - width) / 2 and y = 165 + (1280 -
    // height) / 2, e.g. x = 305 for a 600-px-wide panel.
    addAction(
        Actions.sequence(
            Actions.delay(1.5F),
            Actions.moveTo(
                205.0F + (800 - getWidth()) * 0.5F,
                165.0F + (1280 - getHeight()) * 0.5F,
                1.0F,
                Interpolation.elasticOut)));
  }
}
