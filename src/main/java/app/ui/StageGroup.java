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
				int column = 0;
				int row = 0;
				// Each page holds 16 tiles in a 4 × 4 grid of 200-unit cells; page 1 covers
				// indices 16 to 31.
				for (int i = 0; i < 16; i++)
				{
						if (i % 4 == 0) {
								row++;
								column = 0;
						}
						int levelIndex = 16 * pageIndex + i;
						LevelData levelData = LevelConfigs.getLevel(levelIndex);
						// The tile receives the one-based stage number levelIndex + 1.
						StageTile tile = new StageTile(levelIndex + 1, levelData.kind, game);
						// row is already 1 on the first row, so row one sits at y = height, and each
						// later row is 200 lower.
						tile.setPosition(column * 200, getHeight() - (row - 1) * 200);
						addActor(tile);
						column++;
				}

		}

		public StageGroup(int pageIndex, MainGame game) {
				this.pageIndex = pageIndex;
				this.game = game;
				tiles = new ArrayList();
				setBounds(getX(), getY(), 800F, 800F);
				buildTiles();
		}
}
