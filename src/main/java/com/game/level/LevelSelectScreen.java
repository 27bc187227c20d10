/*
 * Scrolling level-select screen: pages 800 units wide sit side by side, and the page stage's
 * camera glides between them. show builds three stages, opens on the page holding the saved level,
 * and adds the other pages half a second later through AddAllPagesAction. The page listeners
 * change currentPage and targetScrollX, and each render draws and then calls updateScroll, which
 * speeds scrollX toward the target and moves the camera. Input goes to the page stage, then the
 * button stage, then this screen, which handles the back key.
 */
package com.game.level;

import app.core.MainGame;
import app.ui.PageDotsActor;
import app.ui.StageGroup;
import com.game.data.Assets;
import com.game.data.SaveData;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import java.util.ArrayList;

public final class LevelSelectScreen extends BaseScreen
		implements
			InputProcessor,
			Screen {
	/**
	 * Page shown, counted from 0; set in show and stepped by the page listeners.
	 */
	int currentPage = 0;
	int pageCount = 6;
	/**
	 * Scroll position, in stage units, that scrollX moves toward; page n starts at n * 800.
	 */
	int targetScrollX = 0;
	private Stage backgroundStage; // Background images
	private Stage uiStage; // Buttons, dots etc.
	private Stage pagesStage; // Level pages, 16 levels each
	private Image prevButton;
	private Image nextButton;
	private Image backButton;
	private PageDotsActor pageIndicator;
	private int levelCount = 1;
	private int scrollX = 0;
	/**
	 * Amount added to scrollX each frame; it grows by 3 per frame while scrolling.
	 */
	private int scrollVelocity = 0;
	private ArrayList pageActors;

	public LevelSelectScreen(MainGame g) {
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

	/**
	 * Moves scrollX toward the target with speed rising by 3 per frame, clamping it and zeroing
	 * the speed once it passes the target. From 0 to 800 the steps are 3, 6, 9 and so on, so after
	 * n frames scrollX is 3n(n+1)/2: 759 after 22 frames and 828 after 23, which is clamped to
	 * 800.
	 */
	private void updateScroll() {
		if (scrollX != targetScrollX) {
			scrollVelocity += 3;
			if (scrollX > targetScrollX) {
				scrollX -= scrollVelocity;
				if (scrollX < targetScrollX) {
					scrollX = targetScrollX;
					scrollVelocity = 0;
				}
			} else {
				scrollX += scrollVelocity;
				if (scrollX > targetScrollX) {
					scrollX = targetScrollX;
					scrollVelocity = 0;
				}
			}
		}
		// The camera centres on its position and the view is 800 wide, so adding 400 puts the
		// view's left edge at scrollX.
		pagesStage.getCamera().position.set(scrollX + 400, pagesStage.getCamera().position.y, 0);
	}

	/**
	 * Places page pageNum at x = pageNum * 800, so page 2 starts at 1600, and at y 128.
	 */
	void addPage(int pageNum) {
		StageGroup page = new StageGroup(pageNum, game);
		page.setPosition(pageNum * 800, 128);
		pagesStage.addActor(page);
		pageActors.add(page);
	}

	/**
	 * On page 0 the back button takes the place of previous; next hides on the last page; the dots
	 * mark currentPage.
	 */
	final void refreshButtons() {
		if (currentPage == 0) {
			backButton.setVisible(true);
			prevButton.setVisible(false);
		} else {
			backButton.setVisible(false);
			prevButton.setVisible(true);
		}
		if (currentPage >= pageCount - 1) {
			nextButton.setVisible(false);
		} else {
			nextButton.setVisible(true);
		}
		pageIndicator.setSelected(currentPage);
	}

	@Override
	public final void dispose() {
		disposeStage(pagesStage);
		disposeStage(uiStage);
		disposeStage(backgroundStage);
	}

	@Override
	public final void hide() {
	}

	@Override
	public final boolean keyDown(int keycode) {
		// The back key returns to the menu; setCatchBackKey in show keeps the platform from acting
		// on it.
		if (keycode == Keys.BACK) {
			ScreenNavigator.showMenu(game);
		}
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
		// Background, then pages, then buttons on top. updateScroll runs after drawing, so a new
		// camera position shows on the next frame.
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		renderStage(backgroundStage, delta);
		renderStage(pagesStage, delta);
		renderStage(uiStage, delta);
		updateScroll();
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
		
		backgroundStage = new Stage(800, 1280, false);
		pagesStage = new Stage(800, 1280, true);
		uiStage = new Stage(800, 1280, true);

		pageActors = new ArrayList();

		Image mapImg = new Image(Assets.getInstance().bgLevel);
		mapImg.setPosition(0, 0);
		backgroundStage.addActor(mapImg);

		// The previous button uses a flipped copy of the next button's region, so the next button
		// stays unflipped.
		TextureRegion texRegFlipped = new TextureRegion(Assets.getInstance().pageE1);
		texRegFlipped.flip(true, false);
		prevButton = new Image(texRegFlipped);
		prevButton.setPosition(0, 128);
		prevButton.addListener(new PrevPageListener(this));
		uiStage.addActor(prevButton);

		backButton = new Image(Assets.getInstance().pageE2);
		backButton.setPosition(96 - (backButton.getWidth() / 2), 128);
		backButton.addListener(new BackToMenuListener(this));
		uiStage.addActor(backButton);

		nextButton = new Image(Assets.getInstance().pageE1);
		nextButton.setPosition(800 - nextButton.getWidth(), 128);
		nextButton.addListener(new NextPageListener(this));
		uiStage.addActor(nextButton);

		Image titleImg = new Image(Assets.getInstance().pageE6);
		titleImg.setPosition(400 - (0.5f * titleImg.getWidth()), 228 - (0.38f * titleImg.getHeight()));
		uiStage.addActor(titleImg);

		pageIndicator = new PageDotsActor();
		pageIndicator.setPosition(400 - (pageIndicator.getWidth() / 2), 228);
		uiStage.addActor(pageIndicator);

		Image headerImg = new Image(Assets.getInstance().stagesSelected);
		headerImg.setPosition((800 - headerImg.getWidth()) / 2, 1088);
		uiStage.addActor(headerImg);

		levelCount = SaveData.getCurrentLevel();

		// Sixteen levels per page: level 16 gives page 0 and level 17 gives page 1.
		int startPage = (levelCount - 1) / 16;

		currentPage = startPage;
		// scrollX starts at the target, so updateScroll only places the camera and no slide plays
		// on entry.
		targetScrollX = currentPage * 800;
		scrollX = targetScrollX;
		updateScroll();
		addPage(currentPage);
		refreshButtons();
		
		// The remaining pages are added a little later
		backgroundStage.addAction(Actions.delay(.5f, Actions.run(new AddAllPagesAction(this))));

		// The stages get input first (pages, then buttons), and this screen comes last for the
		// back key.
		InputMultiplexer multiplexer = new InputMultiplexer();
		multiplexer.addProcessor(pagesStage);
		multiplexer.addProcessor(uiStage);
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
