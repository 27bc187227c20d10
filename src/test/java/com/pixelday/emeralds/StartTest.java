/*
 * Boots the game and checks its start: the splash screen stays up through the first frame, then
 * gives way to the menu with background music playing.
 */
package com.pixelday.emeralds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.game.data.Assets;
import com.game.level.MenuScreen;
import com.game.level.SplashScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void splashThenMenuWithMusic() throws Exception {
		GameHost host = new GameHost();
		assertTrue(host.game.getScreen() instanceof SplashScreen);
		// One frame is not enough to leave the splash.
		host.frames(1);
		assertTrue(host.game.getScreen() instanceof SplashScreen);
		host.waitForScreen(MenuScreen.class);
		assertTrue(host.game.getScreen() instanceof MenuScreen);
		assertTrue(Assets.getInstance().bgMusic.isPlaying());
		// The splash's logo frames and images are freed with it.
		assertEquals(0, GameHost.textures("pic/logo"));
	}
}
