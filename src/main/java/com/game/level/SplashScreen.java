/*
 * Splash screen shown while assets load. show builds a background image and two pulsing logo
 * actors, and each render draws them and polls Assets. On the first frame where update() returns
 * true, it calls loadAssets, shows the ad and schedules SplashNavigateTask one second later to
 * open the menu. The two textures loaded here belong to this screen and are freed in dispose.
 */
package com.game.level;

import app.core.MainGame;
import app.ui.AnimatedLogo;
import app.ui.LogoAnimation;
import com.game.data.Assets;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Timer;

public final class SplashScreen extends BaseScreen implements InputProcessor, Screen {
	private Stage backgroundStage;
	private Stage logoStage;
	private Texture backgroundTexture;
	private Texture texTile;
	private LogoAnimation logoAnim;
	private AnimatedLogo logoTileAnim;
	/**
	 * Set once navigation is scheduled.
	 */
	private boolean navigated = false;
	/**
	 * Seconds Timer.schedule waits before the menu appears.
	 */
	private int delaySeconds = 1;
	private Timer.Task navigateTask = new SplashNavigateTask(this);

	public SplashScreen(MainGame g) {
		super(g);
	}

	@Override
	public final void dispose() {
		logoStage.dispose();
		backgroundStage.dispose();
		// Stages free no textures, so the logos' frames and the two images are freed here.
		logoAnim.dispose();
		logoTileAnim.dispose();
		backgroundTexture.dispose();
		texTile.dispose();
	}

	@Override
	public final void hide() {
	}

	@Override
	public final boolean keyDown(int keycode) {
		return false;
	}

	@Override
	public final boolean keyTyped(char character) {
		return false;
	}

	@Override
	public final boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public final boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public final void pause() {
	}

	@Override
	public final void render(float delta) {
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		backgroundStage.act(delta);
		backgroundStage.draw();
		logoStage.act(delta);
		logoStage.draw();
		// Once all assets are loaded, go on to the menu after a short delay
		if (Assets.getInstance().update() && !navigated) {
			// navigated limits this block to a single run even if update() stays true on later
			// frames.
			Assets.getInstance().loadAssets();
			game.showAd();
			Timer.schedule(navigateTask, delaySeconds);
			navigated = true;
		}
	}

	@Override
	public final void resize(int width, int height) {
	}

	@Override
	public final void resume() {
	}

	@Override
	public final boolean scrolled(int amount) {
		return false;
	}

	@Override
	public final void show() {
		Gdx.input.setCatchBackKey(true);
		
		// Both stages use an 800x1280 virtual size without keeping the aspect ratio, and the
		// background is stretched to fill it.
		backgroundStage = new Stage(800.0f, 1280.0f,
				false);
		logoStage = new Stage(800.0f, 1280.0f, false);
		backgroundTexture = new Texture(Gdx.files.internal("pic/logo_bg.png"));
		Image background = new Image(backgroundTexture);
		background.setPosition(0, 0);
		background.setWidth(800.0f);
		background.setHeight(1280.0f);
		backgroundStage.addActor(background);

		// Logo animation
		logoAnim = new LogoAnimation();
		// Centred across and 50 units above the vertical centre.
		logoAnim.setPosition((800 - logoAnim.getFrameWidth()) / 2,
				(1280 - logoAnim.getFrameHeight()) / 2 + 50);
		// Each cycle runs the off step and waits 0.5 s, then runs the on step and waits 0.48 s,
		// for 0.98 s per cycle; a run action ends at once, so each parallel lasts as long as its
		// delay.
		logoAnim.addAction(Actions.forever(Actions.sequence(
				Actions.parallel(Actions.run(new LogoPulseOff(this, logoAnim)), Actions.delay(0.5f)),
				Actions.parallel(Actions.run(new LogoPulseOn(this, logoAnim)), Actions.delay(0.48f)))));
		logoStage.addActor(logoAnim);

		// Logo tile animation
		texTile = new Texture(Gdx.files.internal("pic/logo_tile.png"));
		logoTileAnim = new AnimatedLogo(texTile);
		// The tile's top edge meets the logo's bottom edge.
		logoTileAnim.setPosition((800 - texTile.getWidth()) / 2, logoAnim.getY()
				- texTile.getHeight());
		// Tile cycle: off for 0.5 s, then on for 1 s, which repeats every 1.5 s.
		logoTileAnim.addAction(Actions.forever(Actions.sequence(
				Actions.parallel(Actions.run(new TilePulseOff(this, logoTileAnim)), Actions.delay(0.5f)),
				Actions.parallel(Actions.run(new TilePulseOn(this, logoTileAnim)), Actions.delay(1f)))));
		logoStage.addActor(logoTileAnim);
		// Only this screen takes input, and each of its handlers returns false.
		Gdx.input.setInputProcessor(this);
	}

	@Override
	public final boolean touchDown(int screenX, int screenY, int pointer, int button) {
		return false;
	}

	@Override
	public final boolean touchDragged(int screenX, int screenY, int pointer) {
		return false;
	}

	@Override
	public final boolean touchUp(int screenX, int screenY, int pointer, int button) {
		return false;
	}
}
