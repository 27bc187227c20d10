/*
 * Builds the end-of-level result panel on the pause background. It adds a game-over title, then
 * content that depends on the level's kind, then menu and retry buttons, and finally plays the
 * game-over sound. Kind 0 shows a score box and the score. Any other kind also shows a SlotRow of
 * goals whose counts are copied from the HUD's goal row. With a null stageData, only the
 * background, the title at its default position and the buttons appear. Both buttons hand this
 * panel to their listeners, which read game and stageData.
 */
package app.ui;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import java.util.ArrayList;

import app.core.MainGame;
import app.match.GameUtils;
import com.game.data.Assets;
import com.game.data.LevelData;
import com.game.level.LevelScreen;

//用于展示关卡模式结果的结算面板
public final class ResultPanel2 extends Group {
    private LevelData levelData;
    LevelScreen stageData;
    MainGame game;
    public ResultPanel2(MainGame game, LevelScreen stageData) {
        this.stageData = stageData;
        this.game = game;
        Image background = new Image(Assets.getInstance().pauseBg);
        setBounds(0.0f, 0.0f, background.getWidth(), background.getHeight());
        background.setPosition(0.0f, 0.0f);
        addActor(background);
        Image title = new Image(Assets.getInstance().gameOver);
        addActor(title);
        if (stageData != null) {
            // progress supplies the level kind and score used here and the stage number that
            // RetryClickListener reads.
            levelData = stageData.progress;
            if (levelData.kind == 0) { //如果是分数模式
                title.setPosition((getWidth() - title.getWidth()) / 2 + 10f, getHeight() * 0.65F);
                Image scoreBox = new Image(Assets.getInstance().pauseScore);
                scoreBox.setPosition((getWidth() * 0.5F) - scoreBox.getWidth() + 30f, (getHeight() - scoreBox.getHeight()) * 0.45F);
                addActor(scoreBox);
                BitmapTextActor scoreLabel = new BitmapTextActor("font/f_scorebig.fnt");
                scoreLabel.setAlignment(BitmapFont.HAlignment.LEFT);
                scoreLabel.setText(GameUtils.formatScore(levelData.score));
                float tempX = scoreBox.getX() + scoreBox.getWidth() + 10f;
                // The label's height is read after setText, so it matches the score's first glyph.
                // The final Y is the box's y, plus the label height, plus 2.5 times the gap
                // between the box and label heights: a box at 300 that is 60 high, with a label 40
                // high, gives 300 + 40 + 50 = 390.
                float tempY = scoreBox.getY() + scoreLabel.getHeight();
                scoreLabel.setPosition(
                        tempX, tempY + (scoreBox.getHeight() - scoreLabel.getHeight() ) * 2.5F);
                addActor(scoreLabel);
            } else { //如果是收集模式
                // Goal mode puts the title higher, at 76% of the height, which leaves room for the
                // goal row at 56%.
                float titleY = getHeight() * 0.76F;
                float rowY = getHeight() * 0.56F;
                
                title.setPosition((getWidth() - title.getWidth()) / 2 + 10f, titleY);

                SlotRow goalRow = new SlotRow(levelData);
                goalRow.setPosition((getWidth() - goalRow.getWidth()) * 0.5F, rowY);
                addActor(goalRow);
                goalRow.reveal();

                // Counts are copied slot by slot from the HUD, and setCurrent caps each one at its
                // slot's max. If the new row has fewer slots, the out-of-range access is caught
                // and printed, the copy stops there and the panel still opens.
                ArrayList hudSlots = stageData.hud.goalRow.slots;
                try {
                    for (int i = 0; i < hudSlots.size(); i++)
                        ((StageProgressActor) goalRow.slots.get(i)).setCurrent(((StageProgressActor) hudSlots.get(i)).getCurrent());
                } catch (Exception exception) {
                    exception.printStackTrace();
                }

                Image scoreBox = new Image(Assets.getInstance().pauseScore);
                // Same score box and label layout as in the score-mode branch.
                scoreBox.setPosition((getWidth() * 0.5F) - scoreBox.getWidth() + 30f, (getHeight() - scoreBox.getHeight()) * 0.45F);
                addActor(scoreBox);
                
                //分数面板
                BitmapTextActor scoreLabel = new BitmapTextActor("font/f_scorebig.fnt");
                scoreLabel.setAlignment(BitmapFont.HAlignment.LEFT);
                scoreLabel.setText(GameUtils.formatScore(levelData.score));
                float tempX = scoreBox.getX() + scoreBox.getWidth() + 10f;
                float tempY = scoreBox.getY() + scoreLabel.getHeight();
                scoreLabel.setPosition(
                        tempX, tempY + (scoreBox.getHeight() - scoreLabel.getHeight() ) * 2.5F);
                addActor(scoreLabel);
            }
        }

        //继续
        TextureRegionDrawable textureregiondrawable = new TextureRegionDrawable(Assets.getInstance().btnMenu);
        TextureRegionDrawable textureregiondrawable1 = new TextureRegionDrawable(Assets.getInstance().btnMenu2);
        // ButtonStyle takes the up, down and checked drawables, so the button shows btnMenu2 only
        // while it is pressed.
        Button.ButtonStyle buttonstyle = new Button.ButtonStyle(textureregiondrawable, textureregiondrawable1, textureregiondrawable);
        Button button = new Button(buttonstyle);
        // Left edge at 30% of the width; the retry button's right edge mirrors it at 70%.
        button.setPosition(getWidth() * 0.3F, getHeight() * 0.2f);
        addActor(button);
        // Leads back to the level select screen.
        button.addListener(new ResumeClickListener(this));

        //重来
        textureregiondrawable = new TextureRegionDrawable(Assets.getInstance().btnRetry);
        textureregiondrawable1 = new TextureRegionDrawable(Assets.getInstance().btnRetry2);
        buttonstyle = new Button.ButtonStyle(textureregiondrawable, textureregiondrawable1, textureregiondrawable);
        button = new Button(buttonstyle);
        button.setPosition(getWidth() * 0.7F - button.getWidth(), getHeight() * 0.2f);
        addActor(button);
        // Reloads the same level from its stored stage number.
        button.addListener(new RetryClickListener(this));

        Assets.playSound(Assets.getInstance().gameOverSound);
    }

}
