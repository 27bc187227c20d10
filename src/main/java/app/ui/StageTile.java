/*
 * Builds one 200 by 200 level tile with a stage image, the stage number above and three stars
 * below. The lock state, star count and current level come from SaveData. The image depends on the
 * lock state and the kind, and only an unlocked tile opens its level, through TileClickListener.
 * StageGroup lays out sixteen of these tiles per page.
 */
package app.ui;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import app.core.MainGame;
import com.game.data.Assets;
import com.game.data.SaveData;

public final class StageTile extends Group {
		public int stageNumber;
		public boolean unlocked;
		public int kind;
		private TextureRegion tileImage;
		private TextureRegion emptyStarImage;
		private TextureRegion filledStarImage;
		private int stars;
		MainGame game;

		/**
		 * stageNumber is one-based.
		 */
		public StageTile(int stageNumber, int kind, MainGame game) {
				this.stageNumber = stageNumber;
				this.game = game;
				setBounds(getX(), getY(), 200F, 200F);
				// The centered origin makes scale actions on the tile work about its middle.
				setOrigin(100F, 100F);
				unlocked = SaveData.isUnlocked(stageNumber);
				stars = SaveData.getStars(stageNumber);
				this.kind = kind;
				// Only unlocked tiles get a click listener. Other tiles show frame 0 and ignore
				// touches.
				if (unlocked)
				{
						// Kind 0 uses frame 1. Other kinds get a random frame from 2 to 5, because
						// MathUtils.random(0, 3) includes both ends, so the frame can differ each
						// time the tile is built.
						if (kind == 0)
								tileImage = (TextureRegion)Assets.getInstance().stagesE.get(1);
						else
								tileImage = (TextureRegion)Assets.getInstance().stagesE.get(MathUtils.random(0, 3) + 2);
						addListener(new TileClickListener(this));
				} else
				{
						tileImage = (TextureRegion)Assets.getInstance().stagesE.get(0);
				}
				Image image = new Image(tileImage);
				image.setPosition(
						getX() + ((getWidth() - image.getWidth()) / 2F),
						getY() + ((getHeight() - image.getHeight()) / 2F));
				image.setOrigin(image.getWidth() / 2F, image.getHeight() / 2F);
				addActor(image);
				// The unlocked current level pulses between scale 0.9 and 1, one second each way.
				if (unlocked && stageNumber == SaveData.getCurrentLevel())
						image.addAction(Actions.forever(Actions.sequence(Actions.scaleTo(0.9F, 0.9F, 1F), Actions.scaleTo(1F, 1F, 1F))));
				BitmapTextActor numberLabel = new BitmapTextActor("font/f_stage.fnt");
				// The label sits on the tile's top edge, centered on its middle by the default
				// alignment.
				numberLabel.setPosition(getWidth() / 2F, getHeight());
				numberLabel.setNumber(stageNumber);
				addActor(numberLabel);
				Image image1;
				emptyStarImage = (TextureRegion)Assets.getInstance().stagesE.get(7);
				// Locked tiles use frame 7 for both star images, so all their stars look empty
				// whatever the count.
				if (unlocked)
						filledStarImage = (TextureRegion)Assets.getInstance().stagesE.get(6);
				else
						filledStarImage = (TextureRegion)Assets.getInstance().stagesE.get(7);
				// Star k is filled only when stars is above k: a count of 2 fills the first two
				// stars and leaves the third empty.
				image1 = new Image(stars <= 0 ? emptyStarImage : filledStarImage);
				// The left star starts at 25% of the width, the middle star is centered and the
				// right star ends at 75%, all at 30% of the height.
				image1.setPosition(getWidth() * 0.25F, getHeight() * 0.3F);
				addActor(image1);
				image1 = new Image(stars <= 1 ? emptyStarImage : filledStarImage);
				image1.setPosition(((getWidth() - image1.getWidth()) / 2F), getHeight() * 0.3F);
				addActor(image1);
				image1 = new Image(stars <= 2 ? emptyStarImage : filledStarImage);
				image1.setPosition(getWidth() * 0.75F - image1.getWidth(), getHeight() * 0.3F);
				addActor(image1);
		}
}
