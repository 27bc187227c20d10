package app.ui;

import com.game.data.Assets;
import com.game.level.LevelScreen;
import app.core.MainGame;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

/**
 * Panel sized to its background image, holding a title and three buttons: reset, previous level
 * and mode switch.
 */
public final class MenuPanel extends Group {
    LevelScreen host;
    MainGame game;

    public MenuPanel(MainGame game, LevelScreen levelscreen) {
        host = levelscreen;
        this.game = game;
        Image image = new Image(Assets.getInstance().pauseBg);
        // Bounds must be set before anything else is placed, because every later position is a
        // fraction of getWidth() or getHeight().
        setBounds(0.0F, 0.0F, image.getWidth(), image.getHeight());
        image.setPosition(0.0F, 0.0F);
        addActor(image);
        Image image1 = new Image(Assets.getInstance().pause);
        addActor(image1);
        // The title is centred horizontally, with its bottom edge at 60% of the panel height.
        image1.setPosition((getWidth() - image1.getWidth()) / 2.0F, 0.6F * getHeight());
        TextureRegionDrawable textureregiondrawable = new TextureRegionDrawable(Assets.getInstance().btnMenu);
        TextureRegionDrawable textureregiondrawable1 = new TextureRegionDrawable(Assets.getInstance().btnMenu2);
        // The checked look reuses the up drawable, so a checked button looks the same as a
        // released one.
        Button.ButtonStyle buttonstyle = new Button.ButtonStyle(textureregiondrawable, textureregiondrawable1, textureregiondrawable);
        Button button = new Button(buttonstyle);
        // The three buttons share a row at 20% of the panel height. Their x is the free width
        // times 0.3, 0.5 and 0.7, so a 400 wide panel with 100 wide buttons gives 90, 150 and 210.
        button.setPosition((getWidth() - button.getWidth()) * 0.3F, 0.2F * getHeight());
        addActor(button);
        button.addListener(new ResetListener(this));
        TextureRegionDrawable textureregiondrawable2 = new TextureRegionDrawable(Assets.getInstance().btnRetry);
        TextureRegionDrawable textureregiondrawable3 = new TextureRegionDrawable(Assets.getInstance().btnRetry2);
        Button.ButtonStyle buttonstyle1 = new Button.ButtonStyle(textureregiondrawable2, textureregiondrawable3, textureregiondrawable2);
        Button button1 = new Button(buttonstyle1);
        button1.setPosition((getWidth() - button1.getWidth()) * 0.5F, 0.2F * getHeight());
        addActor(button1);
        button1.addListener(new PrevLevelListener(this));
        TextureRegionDrawable textureregiondrawable4 = new TextureRegionDrawable(Assets.getInstance().btnE1);
        TextureRegionDrawable textureregiondrawable5 = new TextureRegionDrawable(Assets.getInstance().btnE2);
        Button.ButtonStyle buttonstyle2 = new Button.ButtonStyle(textureregiondrawable4, textureregiondrawable5, textureregiondrawable4);
        Button button2 = new Button(buttonstyle2);
        button2.setPosition((getWidth() - button2.getWidth()) * 0.7F, 0.2F * getHeight());
        addActor(button2);
        button2.addListener(new ModeSwitchListener(this));
    }
}
