/*
 * End-of-level group with two layouts, chosen by session.progress.bonus. A normal result shows
 * three star badges, the score, the best score and menu, retry and next buttons. A bonus result
 * drops the stars, the best score and the first two buttons, moves the score and next button, and
 * starts four delayed animations. Text and star animations wait for the first act call, which the
 * started flag limits to once.
 */
package app.ui;

import app.core.MainGame;
import app.match.GameUtils;
import com.game.data.Assets;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.game.level.LevelScreen;

public final class ResultScreen extends Group {
    private boolean started = false;
    LevelScreen session;
    private boolean isBonus = false;
    MainGame game;
    private StarBadge star1;
    private StarBadge star2;
    private StarBadge star3;
    private BitmapTextActor scoreLabel;
    private BitmapTextActor bestLabel;

    public ResultScreen(MainGame game, LevelScreen session) {
        this.session = session;
        this.game = game;
        // Read only once here; the layout built below does not change if progress.bonus changes
        // later.
        this.isBonus = this.session.progress.bonus;
        Image bg = new Image(this.isBonus ? Assets.getInstance().bg14 : Assets.getInstance().gameOverBg);
        this.setBounds(0.0F, 0.0F, bg.getWidth(), bg.getHeight());
        bg.setPosition(0.0F, 0.0F);
        addActor(bg);
        if (!this.isBonus) {
            this.star1 = new StarBadge();
            // Positions are fractions of the free width beside each badge and of the screen
            // height. The side stars are shrunk to 0.64 and tilted by 10 and -12 degrees around
            // the larger middle star.
            this.star1.setPosition((this.getWidth() - this.star1.getWidth()) * .365f, this.getHeight() * .716f);
            this.star1.setScale(.64f);
            this.star1.setRotation(10f);
            addActor(this.star1);
            this.star2 = new StarBadge();
            this.star2.setPosition((this.getWidth() - this.star2.getWidth()) * .506f, this.getHeight() * .73f);
            addActor(this.star2);
            this.star3 = new StarBadge();
            this.star3.setPosition((this.getWidth() - this.star3.getWidth()) * .744f, this.getHeight() * .735f);
            this.star3.setScale(.64f);
            this.star3.setRotation(-12f);
            addActor(this.star3);
        }

        Image scoreTitle = new Image(Assets.getInstance().score);
        scoreTitle.setPosition(this.getWidth() * .5f - scoreTitle.getWidth() + 10f, this.getHeight() * .5f);
        addActor(scoreTitle);
        this.scoreLabel = new BitmapTextActor("font/f_scorebig.fnt");
        // The value sits 10 px right of the title, so whenever the title moves, as in the bonus
        // branch, this position has to be recomputed.
        this.scoreLabel.setPosition(scoreTitle.getX() + scoreTitle.getWidth() + 10f, scoreTitle.getY() + this.scoreLabel.getHeight() * 1.5f);
        this.scoreLabel.setScale(1.1f);
        this.scoreLabel.setAlignment(BitmapFont.HAlignment.LEFT);
        addActor(this.scoreLabel);
        Image bestContainer = new Image(Assets.getInstance().bestScoreBg);
        bestContainer.setPosition((this.getWidth() - bestContainer.getWidth()) * .5f, this.getHeight() * .09f);
        // This local Image is the caption, while this.bestLabel is the number. The number is
        // placed from the caption, so both are built even in bonus mode, where neither is added.
        Image bestLabel = new Image(Assets.getInstance().bestScore);
        bestLabel.setPosition(bestContainer.getX(), bestContainer.getY() + (bestContainer.getHeight() - bestLabel.getHeight()) * .5f);
        this.bestLabel = new BitmapTextActor("font/f_scorebig.fnt");
        this.bestLabel.setAlignment(BitmapFont.HAlignment.LEFT);
        this.bestLabel.setPosition(bestLabel.getX() + bestLabel.getWidth() + 15f, bestLabel.getY() + this.bestLabel.getHeight() * 1.62f);
        this.bestLabel.setScale(1.1f);
        if (!this.isBonus) {
            addActor(bestContainer);
            addActor(bestLabel);
            addActor(this.bestLabel);
        } else {
            // Bonus mode has no best-score row, so the score title moves 5 px right and 55 px up,
            // and the value is placed again from the title's new spot.
            scoreTitle.setPosition(scoreTitle.getX() + 5f, scoreTitle.getY() + 55f);
            this.scoreLabel.setPosition(scoreTitle.getX() + scoreTitle.getWidth() + 10f, scoreTitle.getY() + this.scoreLabel.getHeight() * 1.5f);
        }

        TextureRegionDrawable replayUp = new TextureRegionDrawable(Assets.getInstance().btnMenu);
        TextureRegionDrawable replayDown = new TextureRegionDrawable(Assets.getInstance().btnMenu2);
        // The up image is also used as the checked image, so the button looks the same when
        // toggled.
        Button.ButtonStyle replayStyle = new Button.ButtonStyle(replayUp, replayDown, replayUp);
        Button replayBtn = new Button(replayStyle);
        replayBtn.setPosition((this.getWidth() - replayBtn.getWidth()) * .3f, this.getHeight() * .2f);
        replayBtn.addListener(new ReplayListener(this));

        TextureRegionDrawable prevUp = new TextureRegionDrawable(Assets.getInstance().btnRetry);
        TextureRegionDrawable prevDown = new TextureRegionDrawable(Assets.getInstance().btnRetry2);
        Button.ButtonStyle prevStyle = new Button.ButtonStyle(prevUp, prevDown, prevUp);
        Button prevBtn = new Button(prevStyle);
        prevBtn.setPosition((this.getWidth() - prevBtn.getWidth()) * .5f, this.getHeight() * .2f);
        prevBtn.addListener(new PrevLevelResultListener(this));

        TextureRegionDrawable nextUp = new TextureRegionDrawable(Assets.getInstance().btnNext);
        TextureRegionDrawable nextDown = new TextureRegionDrawable(Assets.getInstance().btnNext2);
        Button.ButtonStyle nextStyle = new Button.ButtonStyle(nextUp, nextDown, nextUp);
        Button nextBtn = new Button(nextStyle);
        nextBtn.setPosition((this.getWidth() - nextBtn.getWidth()) * .7f, this.getHeight() * .2f);
        nextBtn.addListener(new NextLevelListener(this));
        // In bonus mode the menu and retry buttons are built and wired but never added, so only
        // next can be pressed.
        if (!this.isBonus) {
            addActor(replayBtn);
            addActor(prevBtn);
        } else {
            nextBtn.setPosition(nextBtn.getX() + 30f, nextBtn.getY() - 10f);
        }
        addActor(nextBtn);
        if (this.isBonus) {
            // startAfter gets 1.0, 1.5, 2.0 and 2.5 s in turn, so the four scale-3 animations
            // placed around the screen begin one after another.
            DelayedAnimationActor anim = new DelayedAnimationActor();
            addActor(anim);
            anim.setPosition(this.getWidth() * .3f, this.getHeight() * .6f);
            anim.setScale(3.0F);
            anim.startAfter(1.0F);
            DelayedAnimationActor anim2 = new DelayedAnimationActor();
            addActor(anim2);
            anim2.setScale(3.0F);
            anim2.setPosition(0.0F, this.getHeight() * .5f);
            anim2.startAfter(1.5F);
            DelayedAnimationActor anim3 = new DelayedAnimationActor();
            addActor(anim3);
            anim3.setPosition(this.getWidth() * .5f, this.getHeight());
            anim3.setScale(3.0F);
            anim3.startAfter(2.0F);
            DelayedAnimationActor anim4 = new DelayedAnimationActor();
            addActor(anim4);
            anim4.setScale(3.0F);
            anim4.setPosition(this.getWidth() * .4f, 0.0F);
            anim4.startAfter(2.5F);
        }
    }

    @Override
    public final void act(float delta) {
        int stars;
        // This runs on the first frame rather than in the constructor, so the sound and the star
        // delays count from when the group first acts.
        if (!this.started) {
            Assets.playSound(Assets.getInstance().gameOverSound);
            this.started = true;
            if (!this.isBonus) {
                stars = this.session.progress.stars;
                // Star choice: 3 or more shows all three at 0.1, 0.3 and 0.5 s; 2 shows the two
                // side stars; 1 shows only the middle one; 0 or less shows none.
                if (stars >= 3) {
                    this.star1.animateIn(0.1F);
                    this.star2.animateIn(0.3F);
                    this.star3.animateIn(0.5F);
                } else if (stars == 2) {
                    this.star1.animateIn(0.1F);
                    this.star3.animateIn(0.5F);
                } else if (stars == 1) {
                    this.star2.animateIn(0.3F);
                }

                if (this.session != null) {
                    this.bestLabel.setText(GameUtils.formatScore(this.session.progress.bestScore));
                }
            }

            if (this.session != null) {
                this.scoreLabel.setText(GameUtils.formatScore(this.session.progress.score));
            }
        }

        super.act(delta);
    }
}
