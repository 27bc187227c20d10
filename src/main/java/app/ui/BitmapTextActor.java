/*
 * Draws a string, usually a number, with a bitmap font whose texture comes from the game's asset
 * manager. Each setText or setNumber call reruns updateLayout, which sizes the actor from the
 * glyphs and centers its origin, so scale actions grow the text about its middle. draw then lifts
 * the text by the extra height that the Y scale adds.
 */
package app.ui;

import android.text.TextUtils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.game.data.Assets;

/**
 * 采用了BMFont的数字显示
 * */
public final class BitmapTextActor extends Actor {
	private BitmapFont font;
	/**
	 * Starts as "0" so the constructor's first layout has a glyph to measure.
	 */
	private String text = "0";
	private BitmapFont.HAlignment alignment;
	private float textHeight = 0.0f;
	private float textWidth = 0.0f;

	@Override
	public final void draw(SpriteBatch batch, float parentAlpha) {
			super.draw(batch, parentAlpha);
			// With an alignment width of 0, CENTER centers each line on getX() and LEFT starts it
			// there. The Y offset is the height the scale adds: scale 1.6 with a textHeight of 40
			// lifts the text by 24.
			font.drawMultiLine(
				batch,
				text,
				getX(),
				getY() + (getScaleY() - 1) * textHeight, 
				0.0F,
				alignment
			);
			font.setScale(getScaleX(), getScaleY());
	}

	private void updateLayout() {
		String s = text;
		int i = 0;
		
		// Height comes from the first character's glyph only; an empty or null text gives 0.
		if (!TextUtils.isEmpty(s) && s.toCharArray().length > 0)
			i = font.getData().getGlyph(s.toCharArray()[0]).height;
		textHeight = i;
		
		i = 0;
		s = text;
		// Width is the sum of the glyphs' own widths, not their advances: glyphs 30 and 28 wide
		// make "12" 58 wide.
		if (!TextUtils.isEmpty(s)) {
			char ac[] = s.toCharArray();
			int j = ac.length;
			for (int k = 0; k < j; k++)  {
				char c = ac[k];
				i += font.getData().getGlyph(c).width;
			}
		}
		textWidth = i;
		
		// Keeps the current position and only changes the size.
		setBounds(getX(), getY(), textWidth, textHeight);
		setOrigin(textWidth / 2, textHeight / 2);
	}

	public final void setNumber(int i) {
		setText("" + i);
	}

	public final void setAlignment(BitmapFont.HAlignment halignment) {
		alignment = halignment;
	}

	public final void setText(String s) {
		text = s;
		updateLayout();
	}

	public BitmapTextActor(String fontFile) {
		// Labels of one font share its texture, which the game's asset manager loads once and
		// frees with the game; each label keeps its own font data and scale.
		Assets assets = Assets.getInstance();
		// Loads the font synchronously the first time any label asks for it; finishLoading blocks
		// until it is ready.
		if (!assets.isLoaded(fontFile)) {
			assets.load(fontFile, BitmapFont.class);
			assets.finishLoading();
		}
		font = new BitmapFont(Gdx.files.internal(fontFile), assets.get(fontFile, BitmapFont.class).getRegion(), false);
		alignment = BitmapFont.HAlignment.CENTER;
		// The filter is set on the shared texture, so it applies to every font drawn from that
		// texture.
		font.getRegion().getTexture()
				.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		updateLayout();
	}
}
