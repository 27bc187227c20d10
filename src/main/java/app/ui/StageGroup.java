package app.ui;

import com.badlogic.gdx.scenes.scene2d.Group;

import java.util.ArrayList;

import app.core.MainGame;
import app.match.LevelConfigs;
import com.game.data.LevelData;

public final class StageGroup extends Group {

		public ArrayList tiles;
		private MainGame game;
		public int pageIndex;


		private void buildTiles()
		{
				int j = 0;
				int k = 0;
				// Each page holds 16 tiles in a 4 × 4 grid of 200-unit cells; page 1 covers
				// indices 16 to 31.
				for (int i = 0; i < 16; i++)
				{
						if (i % 4 == 0) {
								k++;
								j = 0;
						}
						int l = 16 * pageIndex + i;
						LevelData leveldata = LevelConfigs.getLevel(l);
						// The tile receives the one-based stage number l + 1.
						StageTile stagetile = new StageTile(l + 1, leveldata.kind, game);
						// k is already 1 on the first row, so row one sits at y = height, and each
						// later row is 200 lower.
						stagetile.setPosition(j * 200, getHeight() - (k - 1) * 200 - (k - 1) * 0);
						addActor(stagetile);
						j++;
				}

		}

		public StageGroup(int i, MainGame game) {
				pageIndex = 0;
				pageIndex = i;
				this.game = game;
				tiles = new ArrayList();
				setBounds(getX(), getY(), 800F, 800F);
				buildTiles();
		}
}
