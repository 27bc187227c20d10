/*
 * Builds a panel from googlePlusE frames 0 to 4, the level title and a large stage-number label,
 * then calls updateVisibility to pick which parts show. The background frame sets the panel's
 * size, and every other part is placed as a fraction of it. The right image starts the sign-in
 * flow through ShareClickListener, whose SignInCallback calls updateVisibility again on success;
 * the bottom image gets HomeClickListener. After updateVisibility, only the background, left and
 * right images stay visible.
 */
package app.ui;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import app.core.MainGame;
import com.game.data.Assets;

//显示关卡编号的面板
public final class GameOverPanel extends Group {
    
    /**
     * Panel that shows the stage number. Its images are taken from googlePlusE entries 0 to 4 and
     * the title texture.
     */
    private Image background;
    private Image centerImage;
    private Image leftImage;
    private Image rightImage;
    private Image bottomImage;
    private Image titleImage;
    private BitmapTextActor scoreLabel;

    int stageNumber;
    MainGame game;
    /**
     * Also called after construction, from SignInCallback. Every child it touches must already
     * exist, so the constructor calls it last.
     */
    public final void updateVisibility() {
    	boolean flag = false;
    	if (flag) {
    		background.setDrawable(new TextureRegionDrawable((TextureRegion) Assets.getInstance().googlePlusE.get(5)));
    		background.setSize(((TextureRegion) Assets.getInstance().googlePlusE.get(5)).getRegionWidth(),
    				((TextureRegion) Assets.getInstance().googlePlusE.get(5)).getRegionHeight());
    		background.setPosition(centerImage.getX(), centerImage.getY());
    		bottomImage.addAction(
    				Actions.forever(Actions.sequence(
    						Actions.scaleTo(1.0F, 1.0F, 1.0F),
    						Actions.sequence(
    								Actions.scaleTo(1.1F, 1.1F, 1.0F)))));
    	}

    	centerImage.setVisible(false);
    	// 设置可见性为左图片和右图片
    	leftImage.setVisible(!flag);
    	rightImage.setVisible(!flag);
    	// 设置底部图片为不可见
    	bottomImage.setVisible(false);
    	// 设置标题图片为不可见
    	titleImage.setVisible(false);
    	// 设置分数标签为不可见
    	scoreLabel.setVisible(false);
    }

    public GameOverPanel(MainGame game, int stageNumber) {
        this.stageNumber = stageNumber;
        this.game = game;
        background = new Image((TextureRegion) Assets.getInstance().googlePlusE.get(0));
        // The panel takes the background's size, so every later placement follows that frame.
        setBounds(0.0F, 0.0F, background.getWidth(), background.getHeight());
        addActor(background);

        centerImage = new Image((TextureRegion) Assets.getInstance().googlePlusE.get(4));
        // Centered in the panel, with its origin in the middle so that scaling stays in place.
        centerImage.setPosition((getWidth() - centerImage.getWidth()) * 0.5F, (getHeight() - centerImage.getHeight()) * 0.5F);
        centerImage.setOrigin(centerImage.getWidth() * 0.5F, centerImage.getHeight() * 0.5F);
        addActor(centerImage);

        leftImage = new Image((TextureRegion) Assets.getInstance().googlePlusE.get(2));
        // Left edge at 10% of the width, vertically centered.
        leftImage.setPosition(background.getWidth() * 0.1F, (background.getHeight() - leftImage.getHeight()) / 2);
        addActor(leftImage);

        rightImage = new Image((TextureRegion) Assets.getInstance().googlePlusE.get(1));
        // Centered on 85.5% of the width; the Y value leaves 56% of the free vertical space below
        // it.
        rightImage.setPosition(background.getWidth() * 0.855F - rightImage.getWidth() * 0.5F, (background.getHeight() - rightImage.getHeight()) * 0.56F);
        addActor(rightImage);
        rightImage.addListener(new ShareClickListener(this));
        
        bottomImage = new Image((TextureRegion) Assets.getInstance().googlePlusE.get(3));
        // Centered on 15% of the width and 30 units above the bottom. The centered origin lets
        // scale actions pulse it in place.
        bottomImage.setPosition(background.getWidth() * 0.15F - bottomImage.getWidth() * 0.5F, 30F);
        bottomImage.setOrigin(bottomImage.getWidth() * 0.5F, bottomImage.getHeight() * 0.5F);
        addActor(bottomImage);
        bottomImage.addListener(new HomeClickListener(this));

        titleImage = new Image(Assets.getInstance().labLevel);
        // The title's left edge, not its center, sits at mid-width: a 600-wide background puts it
        // at x = 300.
        titleImage.setPosition(background.getWidth() * 0.5F, (background.getHeight() - titleImage.getHeight()) * 0.5F);
        titleImage.setOrigin(titleImage.getWidth() * 0.5F, titleImage.getHeight() * 0.5F);
        // Scaled 1.5 about the origin set just before, so it grows evenly around its center.
        titleImage.setScale(1.5F);
        addActor(titleImage);

        scoreLabel = new BitmapTextActor("font/f_scorebig.fnt");
        scoreLabel.setAlignment(BitmapFont.HAlignment.LEFT);
        scoreLabel.setScale(1.6F);
        // The number is set before positioning because setNumber resizes the label, and the Y
        // below uses its new height.
        scoreLabel.setNumber(stageNumber);
        // Starts 1.4 title widths to the right of the title: a 100-wide title at x = 300 puts the
        // label at x = 440.
        scoreLabel.setPosition(
            titleImage.getX() + titleImage.getWidth() * 1.4F,
            background.getHeight() * 0.5F + scoreLabel.getHeight() * 0.75F);
        addActor(scoreLabel);
        updateVisibility();
    }
}
