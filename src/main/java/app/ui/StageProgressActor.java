/*
 * Draws one goal slot, 74 by 100, as a candyW icon with a "current/max" count below it. The label
 * is a BitmapTextActor drawn directly rather than added as a child. Its text is rebuilt every
 * frame, so changes to the count show without extra calls.
 */
package app.ui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.game.data.Assets;

public final class StageProgressActor extends Actor {

		private TextureRegion icon;
		private BitmapTextActor label;
		private int current;
		private int max;
		public int index;
		@Override
		public final void draw(SpriteBatch batch, float parentAlpha) {
				// The centering uses integer arithmetic: a 61-wide icon gives (74 - 61) / 2 = 6.
				batch.draw(
					icon,
					(74 - icon.getRegionWidth()) / 2 + getX(),
					10 + (getY() + (100 - icon.getRegionHeight()) / 2),
					icon.getRegionWidth() / 2, icon.getRegionHeight() / 2,
					icon.getRegionWidth(),
					icon.getRegionHeight(),
					
					getScaleX(),
					getScaleY(),
					getRotation()
					);
				
				// If either value is below zero, the count is hidden and only the icon shows.
				if (max < 0 || current < 0) {
					return;
				} else {
					// current 3 and max 6 read "3/6", centered on the slot's middle by the label's
					// default alignment.
					label.setText(current + "/" + max);
					label.setPosition(getX() + getWidth() / 2, getY() + getHeight() * 0.15F);
					label.draw(batch, parentAlpha);
					return;
				}	
		}

		public final void setMax(int max) {
			this.max = max;
		}

		public final boolean isFull() {
			// Also true once current is above max, which happens if setMax lowers max after
			// setCurrent.
			return current >= max;
		}

		public final int getCurrent() {
			return current;
		}

		public final void setCurrent(int current) {
			// Capped at max when set. Negative values are kept, and they hide the label.
			this.current = current > max ? max : current;
		}

		public StageProgressActor(int index) {
			current = 0;
			max = 6;
			this.index = index;
			setBounds(getX(), getY(), 74F, 100F);
			// The index selects the icon from candyW.
			icon = (TextureRegion)Assets.getInstance().candyW.get(index);
			label = new BitmapTextActor("font/f_pause_s.fnt");
			label.setScale(0.6F, 1.0F);
			setScale(0.8F);
		}
}
