/*
 * Sound button handler on the menu: each release flips Settings.enabled, then starts or stops the
 * background music and swaps the button to the matching icon.
 */
package com.game.level;

import app.match.ClickHandler;
import app.match.Settings;
import com.game.data.Assets;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

final class SoundToggleListener extends ClickHandler {
	final MenuScreen screen;
	final Image toggleImage;
	final TextureRegionDrawable soundOnDrawable;
	final TextureRegionDrawable soundOffDrawable;

	SoundToggleListener(MenuScreen menuScreen, Image soundToggleImage, TextureRegionDrawable onDrawable, TextureRegionDrawable offDrawable) {
		screen = menuScreen;
		toggleImage = soundToggleImage;
		soundOnDrawable = onDrawable;
		soundOffDrawable = offDrawable;
	}

	@Override
	public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		super.touchUp(event, x, y, pointer, button);
		// MenuScreen.show also reads this flag to pick the first icon and to decide on music, so
		// the two stay in step.
		Settings.enabled = !Settings.enabled;

		if (Settings.enabled) {
			Assets.playMusic(Assets.getInstance().bgMusic);
			toggleImage.setDrawable(soundOnDrawable);
		}
		else {
			Assets.stopMusic(Assets.getInstance().bgMusic);
			toggleImage.setDrawable(soundOffDrawable);
		}
	}
}
