/*
 * scene2d group that lays out a pause panel: a background that sets the group's size, a centred
 * title image and three buttons in one row. Each button gets its own up and pressed images and a
 * listener built with this panel.
 */
package app.ui;

import com.game.data.Assets;
import com.game.level.LevelScreen;
import app.core.MainGame;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public final class MenuPanel extends Group {
    LevelScreen host;
    MainGame game;

    public MenuPanel(MainGame game, LevelScreen host) {
        this.host = host;
        this.game = game;
        Image background = new Image(Assets.getInstance().pauseBg);
        // The panel takes the background's size, so every later position is a fraction of that
        // image.
        setBounds(0.0F, 0.0F, background.getWidth(), background.getHeight());
        background.setPosition(0.0F, 0.0F);
        addActor(background);
        Image title = new Image(Assets.getInstance().pause);
        addActor(title);
        // Title is centred horizontally at 60% of the height; a 400-wide panel with a 200-wide
        // title puts it at x = 100.
        title.setPosition((getWidth() - title.getWidth()) / 2.0F, 0.6F * getHeight());
        TextureRegionDrawable menuUp = new TextureRegionDrawable(Assets.getInstance().btnMenu);
        TextureRegionDrawable menuDown = new TextureRegionDrawable(Assets.getInstance().btnMenu2);
        // The checked drawable reuses the up image, so a checked button looks unpressed.
        Button.ButtonStyle menuStyle = new Button.ButtonStyle(menuUp, menuDown, menuUp);
        Button menuBtn = new Button(menuStyle);
        // Buttons share y at 20% of the height and sit at 0.3, 0.5 and 0.7 of the free width; a
        // 400-wide panel with 100-wide buttons puts them at 90, 150 and 210.
        menuBtn.setPosition((getWidth() - menuBtn.getWidth()) * 0.3F, 0.2F * getHeight());
        addActor(menuBtn);
        menuBtn.addListener(new ResetListener(this));
        TextureRegionDrawable retryUp = new TextureRegionDrawable(Assets.getInstance().btnRetry);
        TextureRegionDrawable retryDown = new TextureRegionDrawable(Assets.getInstance().btnRetry2);
        Button.ButtonStyle retryStyle = new Button.ButtonStyle(retryUp, retryDown, retryUp);
        Button retryBtn = new Button(retryStyle);
        retryBtn.setPosition((getWidth() - retryBtn.getWidth()) * 0.5F, 0.2F * getHeight());
        addActor(retryBtn);
        retryBtn.addListener(new PrevLevelListener(this));
        TextureRegionDrawable resumeUp = new TextureRegionDrawable(Assets.getInstance().btnE1);
        TextureRegionDrawable resumeDown = new TextureRegionDrawable(Assets.getInstance().btnE2);
        Button.ButtonStyle resumeStyle = new Button.ButtonStyle(resumeUp, resumeDown, resumeUp);
        Button resumeBtn = new Button(resumeStyle);
        resumeBtn.setPosition((getWidth() - resumeBtn.getWidth()) * 0.7F, 0.2F * getHeight());
        addActor(resumeBtn);
        resumeBtn.addListener(new ModeSwitchListener(this));
    }
}
