/*
 * Main menu screen. show builds a background stage and a button stage holding the logo and the
 * play, rate, rank, more and sound buttons, each wired to a listener that keeps this screen so it
 * can reach the game. Play slides away and opens the level select, and the sound toggle flips the
 * shared sound setting. render draws both stages each frame, and dispose frees them.
 */
package com.game.level;

import app.core.MainGame;
import app.match.Settings;
import com.game.data.Assets;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public final class MenuScreen extends BaseScreen implements InputProcessor, Screen {
	private Stage backgroundStage; // Background images
	private Stage buttonStage; // Buttons, dots etc.

	public MenuScreen(MainGame g) {
		super(g);
	}

	private static void disposeStage(Stage stage) {
		if (stage != null) {
			stage.dispose();
		}
	}

	private static void renderStage(Stage stage, float delta) {
		if (stage != null) {
			stage.act(delta);
			stage.draw();
		}
	}

	@Override
	public final void dispose() {
		disposeStage(buttonStage);
		disposeStage(backgroundStage);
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
		// Background first, then the buttons over it.
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		renderStage(backgroundStage, delta);
		renderStage(buttonStage, delta);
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
		// The back key is caught so the platform does not act on it; keyDown here returns false
		// for every key.
		Gdx.input.setCatchBackKey(true);
		
		// Both stages use an 800x1280 virtual size; only the button stage keeps the aspect ratio.
		backgroundStage = new Stage(800, 1280, false);
		buttonStage = new Stage(800, 1280, true);

		Image mapImg = new Image(Assets.getInstance().bgE1);
		mapImg.setPosition(0, 0);
		backgroundStage.addActor(mapImg);

		Image titleImg = new Image(Assets.getInstance().logo);
		// Centred across, with its bottom 62% of the way up the free height.
		titleImg.setPosition((buttonStage.getWidth() - titleImg.getWidth()) / 2,
				(buttonStage.getHeight() - titleImg.getHeight()) * 0.62f);
		buttonStage.addActor(titleImg);

		Image btnPlay = new Image(Assets.getInstance().play);
		// Right edge flush with the stage; bottom at y 160, which is 1280 - 1120.
		btnPlay.setPosition(800 - btnPlay.getWidth(), 1280 - 1120);
		buttonStage.addActor(btnPlay);
		btnPlay.addListener(new PlayListener(this));

		Image favGames = new Image(Assets.getInstance().rate);
		favGames.setPosition((800 - favGames.getWidth()) / 2, 179.2f);
		buttonStage.addActor(favGames);
		favGames.addListener(new ActivityLinkListener(this));

		Image btnSignIn = new Image(Assets.getInstance().rank);
		btnSignIn.setPosition(20, 332.8f);
		buttonStage.addActor(btnSignIn);
		btnSignIn.addListener(new SignInListener(this));

		Image btnMoreGames = new Image(Assets.getInstance().more);
		btnMoreGames.setPosition(20, 179.2f);
		buttonStage.addActor(btnMoreGames);
		btnMoreGames.addListener(new SoundLinkListener(this));

		// Both drawables are built once and handed to SoundToggleListener, which swaps them on the
		// same Image.
		TextureRegionDrawable soundOn = new TextureRegionDrawable(Assets.getInstance().sound);
		TextureRegionDrawable soundOff = new TextureRegionDrawable(Assets.getInstance().soundOff);

		// The first icon follows the current sound flag.
		Image soundToggle = new Image(Settings.enabled ? soundOn : soundOff);
		soundToggle.setPosition(buttonStage.getWidth() - soundToggle.getWidth() * 1.5f,
				buttonStage.getHeight() - soundToggle.getHeight() * 1.5f);
		buttonStage.addActor(soundToggle);

		// Music starts only when sound is on and nothing is already playing, so coming back to
		// this screen does not restart the track.
		if (Settings.enabled && !Assets.getInstance().bgMusic.isPlaying()) {
			Assets.playMusic(Assets.getInstance().bgMusic);
		}

		soundToggle.addListener(new SoundToggleListener(this, soundToggle, soundOn, soundOff));

		// The button stage gets input first; this screen gets only what the stage leaves, and all
		// its handlers return false.
		InputMultiplexer multiplexer = new InputMultiplexer();
		multiplexer.addProcessor(buttonStage);
		multiplexer.addProcessor(this);
		Gdx.input.setInputProcessor(multiplexer);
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
