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
    /**
     * Result panel for level mode. Its size comes from the background image, and every other
     * position is a fraction of that size.
     */
    private LevelData status;
    LevelScreen stageData;
    MainGame game;
    public ResultPanel2(MainGame game, LevelScreen stageData) {
        this.stageData = stageData;
        this.game = game;
        Image image = new Image(Assets.getInstance().pauseBg);
        setBounds(0.0f, 0.0f, image.getWidth(), image.getHeight());
        image.setPosition(0.0f, 0.0f);
        addActor(image);
        Image image1 = new Image(Assets.getInstance().gameOver);
        addActor(image1);
        // Without stage data, only the background, the banner at its default position and the two
        // buttons are shown.
        if (stageData != null) {
            status = stageData.progress;
            // Kind 0 shows only the score box. Any other kind also shows the slot row with the
            // counts collected.
            if (status.kind == 0) { //如果是分数模式
                image1.setPosition(((float) getWidth() - image1.getWidth()) / 2 + 10f, getHeight() * 0.65F);
                Image image2 = new Image(Assets.getInstance().pauseScore);
                image2.setPosition((getWidth() * 0.5F) - image2.getWidth() + 30f, ((float) getHeight() - image2.getHeight()) * 0.45F);
                addActor(image2);
                BitmapTextActor bitmaptextactor = new BitmapTextActor("font/f_scorebig.fnt");
                bitmaptextactor.setAlignment(BitmapFont.HAlignment.LEFT);
                bitmaptextactor.setText(GameUtils.formatScore(status.score));
                float tempX = image2.getX() + image2.getWidth() + 10f;
                // The final y is box y + label height + (box height − label height) × 2.5; for
                // example a box of 60 and a label of 40 give box y + 40 + 50.
                float tempY = image2.getY() + bitmaptextactor.getHeight();
                bitmaptextactor.setPosition(
                        tempX, tempY + ((float) image2.getHeight() - bitmaptextactor.getHeight() ) * 2.5F);
                addActor(bitmaptextactor);
            } else { //如果是收集模式
                float white = (float) getHeight() * 0.76F;
                float f = (float) getHeight() * 0.56F;
                
                image1.setPosition(((float) getWidth() - image1.getWidth()) / 2 + 10f, white);

                SlotRow slotrow = new SlotRow(status);
                slotrow.setPosition(((float) getWidth() - slotrow.getWidth()) * 0.5F, f);
                addActor(slotrow);
                slotrow.reveal();

                // Counts are copied from the HUD by index. Any exception stops copying at that
                // index and is only printed, so later slots keep their initial values.
                ArrayList arraylist = stageData.hud.goalRow.slots;
                try {
                    for (int i = 0; i < arraylist.size(); i++)
                        ((StageProgressActor) slotrow.slots.get(i)).setCurrent(((StageProgressActor) arraylist.get(i)).getCurrent());
                } catch (Exception exception) {
                    exception.printStackTrace();
                }

                // Same score box and label layout as in score mode.
                Image image2 = new Image(Assets.getInstance().pauseScore);
                image2.setPosition((getWidth() * 0.5F) - image2.getWidth() + 30f, ((float) getHeight() - image2.getHeight()) * 0.45F);
                addActor(image2);
                
                //分数面板
                BitmapTextActor bitmaptextactor = new BitmapTextActor("font/f_scorebig.fnt");
                bitmaptextactor.setAlignment(BitmapFont.HAlignment.LEFT);
                bitmaptextactor.setText(GameUtils.formatScore(status.score));
                float tempX = image2.getX() + image2.getWidth() + 10f;
                float tempY = image2.getY() + bitmaptextactor.getHeight();
                bitmaptextactor.setPosition(
                        tempX, tempY + ((float) image2.getHeight() - bitmaptextactor.getHeight() ) * 2.5F);
                addActor(bitmaptextactor);
            }
        }

        //继续
        TextureRegionDrawable textureregiondrawable = new TextureRegionDrawable(Assets.getInstance().btnMenu);
        TextureRegionDrawable textureregiondrawable1 = new TextureRegionDrawable(Assets.getInstance().btnMenu2);
        // The checked state reuses the up image, so a toggled button looks unpressed.
        Button.ButtonStyle buttonstyle = new Button.ButtonStyle(textureregiondrawable, textureregiondrawable1, textureregiondrawable);
        Button button = new Button(buttonstyle);
        // Resume sits at 30% of the width. Retry's right edge sits at 70%. Both are at 20% of the
        // height.
        button.setPosition((float) getWidth() * 0.3F, (float) getHeight() * 0.2f);
        addActor(button);
        button.addListener(new ResumeClickListener(this));

        //重来
        textureregiondrawable = new TextureRegionDrawable(Assets.getInstance().btnRetry);
        textureregiondrawable1 = new TextureRegionDrawable(Assets.getInstance().btnRetry2);
        buttonstyle = new Button.ButtonStyle(textureregiondrawable, textureregiondrawable1, textureregiondrawable);
        button = new Button(buttonstyle);
        button.setPosition((float) getWidth() * 0.7F - button.getWidth(), (float) getHeight() * 0.2f);
        addActor(button);
        button.addListener(new RetryClickListener(this));

        // The result sound plays once each time a panel is built.
        Assets.playSound(Assets.getInstance().gameOverSound);
    }

}
