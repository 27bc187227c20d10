/*
 * Builds the in-level HUD group and keeps it in step each frame. addScore feeds points into both
 * the session score and a progress bar whose top is twice the target score. act fires the three
 * coin bursts as the bar crosses 50, 65 and 80 percent, then refreshes the score and time labels
 * from session.progress. The level number and goal slots are set once here, and the pause-image
 * button changes the session state through ScreenSwitchListener.
 */
package app.ui;

import app.match.GameUtils;
import com.game.data.Assets;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.game.level.LevelScreen;

/**
 * HUD for one LevelScreen. The constructor reads session.progress, so the level must be set before
 * the panel is built.
 */
public final class HudPanel extends Group {
    public BurstRow bursts;
    public BitmapTextActor scoreLabel;
    private ProgressBar progressBar;
    public BitmapTextActor timeLabel;
    public BitmapTextActor levelLabel;
    LevelScreen session;
    public SlotRow goalRow;
    private Image background;

    public HudPanel(LevelScreen session) {
        this.session = session;
        background = new Image(Assets.getInstance().frameE1);
        addActor(background);
        // Group bounds come from the background, so it has to be added first; every later
        // centering on getWidth() and getHeight() relies on it.
        setBounds(getX(), getY(), background.getWidth(), background.getHeight());

        progressBar = new ProgressBar(Assets.getInstance().progressBg, Assets.getInstance().progressBg1);
        progressBar.setPosition(40f, 151f);
        // Half of the bar's range equals the target score, so reaching the target shows 50 percent
        // and fires the first burst. Example: a target of 1000 gives a max of 2000, and the bursts
        // fire at values 1000, 1300 and 1600.
        progressBar.setMax(this.session.progress.targetScore * 2);
        addActor(progressBar);

        bursts = new BurstRow();
        bursts.layout(152f, 186f);
        bursts.addTo(this);

        Image icon = new Image(Assets.getInstance().labLevel);
        icon.setPosition(getWidth() * .5f - icon.getWidth() * .5f, getHeight() - icon.getHeight() - 20f);
        addActor(icon);

        timeLabel = new BitmapTextActor("font/f_time.fnt");
        timeLabel.setNumber(this.session.progress.timeLeft);
        timeLabel.setPosition(getWidth() * .5f, 231f);
        addActor(timeLabel);

        Image timeCaption = new Image(Assets.getInstance().labTime);
        timeCaption.setPosition(getWidth() * .5f - timeCaption.getWidth() * .5f, getHeight() * .5f - timeCaption.getHeight() - 15f);
        addActor(timeCaption);

        levelLabel = new BitmapTextActor("font/f_level.fnt");
        levelLabel.setNumber(this.session.progress.stage);
        levelLabel.setPosition(getWidth() * .5f, 66f);
        addActor(levelLabel);

        Image scoreCaption = new Image(Assets.getInstance().labScoreTop);
        scoreCaption.setPosition(40f, 121f);
        addActor(scoreCaption);


        scoreLabel = new BitmapTextActor("font/f_scorebig.fnt");
        scoreLabel.setAlignment(BitmapFont.HAlignment.LEFT);
        scoreLabel.setPosition(164f, 170f);
        scoreLabel.setScale(.8f);
        addActor(scoreLabel);

        Image hudButton = new Image(Assets.getInstance().btnPause);
        hudButton.setPosition(710f, 132f);
        hudButton.addListener(new ScreenSwitchListener(this));
        addActor(hudButton);

        goalRow = new SlotRow(this.session.progress);
        goalRow.setPosition(468f, 91f);
        goalRow.setScale(.9f);
        addActor(goalRow);
    }

    public final void addScore(int score) {
        session.progress.score += score;
        // The bar clamps at its max while session.progress.score keeps growing, so the score label
        // can go past what the bar shows.
        progressBar.setValue((int) progressBar.value + score);
    }

    public final boolean isGoalReached() {
        return goalRow.allDone();
    }

    @Override
    public final void act(float delta) {
        // The else-if chain fires at most one burst per frame. Example: if one addScore takes the
        // bar from 0 to 90 percent, burst 0 fires on this frame, burst 1 on the next and burst 2
        // on the one after.
        if (progressBar.getPercent() >= 50 && !bursts.isTriggered(0)) {
            bursts.trigger(0);
        } else if (progressBar.getPercent() >= 65 && !bursts.isTriggered(1)) {
            bursts.trigger(1);
        } else if (progressBar.getPercent() >= 80 && !bursts.isTriggered(2)) {
            bursts.trigger(2);
        }

        scoreLabel.setText(GameUtils.formatScore(session.progress.score));
        timeLabel.setNumber(session.progress.timeLeft);
        super.act(delta);
    }
}
