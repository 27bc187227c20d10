/*
 * Draws a fixed row of six dots side by side, using pageE5 for the selected index and pageE4 for
 * the others. Every slot is spaced and sized by the normal dot, so the selected image is stretched
 * to that size.
 */
package app.ui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.game.data.Assets;

/**
 * 一排页码点点标识，选中的那一个用另一张图绘制
 * */

public final class PageDotsActor extends Actor {

		private int selected;
		private TextureRegion normalDot;
		private TextureRegion selectedDot;
		private int count;
		@Override
		public final void draw(SpriteBatch batch, float parentAlpha) {
				for (int i = 0; i < count; i++) {
						if (i == selected)
								batch.draw(selectedDot, getX() + normalDot.getRegionWidth() * i, getY(), normalDot.getRegionWidth(), normalDot.getRegionHeight());
						else
								batch.draw(normalDot, getX() + normalDot.getRegionWidth() * i, getY(), normalDot.getRegionWidth(), normalDot.getRegionHeight());
				}
		}

		/**
		 * Not range-checked: an index outside 0 to 5 leaves every dot drawn as normal.
		 */
		public final void setSelected(int i) {
				selected = i;
		}

		public PageDotsActor() {
				selected = 0;
				count = 6;
				normalDot = Assets.getInstance().pageE4;
				selectedDot = Assets.getInstance().pageE5;
				setBounds(getX(), getY(), normalDot.getRegionWidth() * count, normalDot.getRegionHeight());
		}
}
