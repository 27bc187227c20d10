/*
 * Runs half a second after LevelSelectScreen.show and adds a page for each index below pageCount
 * except the current one, which show added itself.
 */
package com.game.level;

final class AddAllPagesAction implements Runnable {
	final LevelSelectScreen screen;

	AddAllPagesAction(LevelSelectScreen levelSelectScreen) {
		screen = levelSelectScreen;
	}

	@Override
	public final void run() {
		for (int j = 0; j < screen.pageCount; j++) {
			if (j != screen.currentPage) {
				screen.addPage(j);
			}
		}
	}
}
