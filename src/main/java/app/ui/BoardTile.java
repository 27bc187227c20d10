/*
 * Actor for one tile of a 7-column by 8-row board held in board.tiles, drawn as a 110-pixel cell
 * with an optional spinning overlay. Each frame, draw() lets a shown, ready tile fall into free
 * cells below it, or snaps it to its cell's pixel position. Player tiles that reach row 0 are
 * cleared through animateMove. Moves, bounces, reveals and clears run as scene2d actions that end
 * in small Runnable tasks, which update board.tiles and the ready flag once the animation
 * finishes. The ready flag is false while a move animation runs; busy is set once the tile is
 * being cleared.
 */
package app.ui;

import android.graphics.Point;

import com.game.data.Assets;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.game.level.LevelScreen;

/** Tile on the 7x8 board grid. */
public final class BoardTile extends Actor {
  /** Position. */
  public Point position;
  /** Currently being animated. */
  public boolean busy = false;
  /** Ready for user interaction. */
  public boolean ready = true;
  /** Tile state, 0 when unset. */
  public int state = 0;
  /** Index of the tile texture. */
  public int typeIndex = 0;
  public boolean active = true;
  /**
   * Chooses the candyW textures and the clear-at-row-0 rule for player tiles; non-player tiles use
   * candyE and are the only ones that setState and the overlay affect.
   */
  boolean fromPlayer = true;
  /**
   * Must be set through setBoard before moveTo or any clearing task runs; draw() skips its grid
   * logic while it is null.
   */
  LevelScreen board;
  boolean highlighted = false;
  private TextureRegion texture;
  /**
   * Drawn beneath the main texture and spun each frame; only setState 4 and 5 set it.
   */
  private TextureRegion overlayRegion;
  /**
   * Set by show(); until then draw() renders the tile but never makes it fall or snap.
   */
  private boolean shown = false;
  /**
   * Overlay angle in degrees, reduced by 4 on every drawn frame and kept between -356 and 0 by the
   * modulo, so the spin speed follows the frame rate.
   */
  private int spinAngle = 0;
  /**
   * Both tasks are created once and reused by every bounce and move of this tile.
   */
  private Runnable resetAction  = new TileUnlockTask(this);
  private Runnable landAction  = new TileLandTask(this);
  public BoardTile() {
  }

  public BoardTile(boolean fromPlayer, int typeIndex) {
    this.typeIndex = typeIndex;
    this.fromPlayer = fromPlayer;
    // Player tiles take their texture from candyW and others from candyE, indexed by typeIndex.
    if (fromPlayer) {
      texture = (TextureRegion) Assets.getInstance().candyW.get(this.typeIndex);
    } else {
      texture = (TextureRegion) Assets.getInstance().candyE.get(this.typeIndex);
    }

    // The origin is the centre of the 110-pixel cell, so scaling and rotation pivot there.
    setOrigin(55.0F, 55.0F);
    setBounds(getX(), getY(), 110.0F, 110.0F);

    hit(99.0F, 99.0F, true);
    // The tile stays hidden, and draw() keeps its grid logic off, until show() runs, for example
    // through hideLater.
    setVisible(false);
  }

  /**
   * Grows the tile to 1.5 times its size over 0.2 s, waits scaleDelay, hides it and then runs
   * TileSoundTask, which plays the clear sound for player tiles only.
   */
  private Action scaleAndHide(boolean beforeShrink, float scaleDelay) {
    float shrinkDuration = 0.2F;
    return Actions.sequence(
        Actions.scaleTo(1.5F, 1.5F, shrinkDuration),
        Actions.delay(scaleDelay),
        Actions.visible(false),
        Actions.run(new TileSoundTask(this, true)));
  }

  /**
   * Centres the region inside the 110-pixel cell and pivots it about its own centre; the offsets
   * use integer division, so a 99-pixel region sits 5 pixels in (11 / 2).
   */
  private void drawTile(SpriteBatch batch, TextureRegion tile, float rotationAngle) {
    batch.draw(
        tile,
        getX() + (110 - tile.getRegionWidth()) / 2,
        getY() + (110 - tile.getRegionHeight()) / 2,
        tile.getRegionWidth() / 2,
        tile.getRegionHeight() / 2,
        tile.getRegionWidth(),
        tile.getRegionHeight(),
        getScaleX(),
        getScaleY(),
        rotationAngle);
  }

  /**
   * Clears this tile's board cell and detaches the actor after alarm seconds.
   */
  private Action removeAfter(float alarm) {
    return Actions.sequence(Actions.delay(alarm), Actions.run(new TileRemoveTask(this)));
  }

  /**
   * Runs TileMoveTask after alarm seconds, passing same on as its effect flag.
   */
  private Action delayedCallback(boolean same, float alarm) {
    return Actions.sequence(Actions.delay(alarm), Actions.run(new TileMoveTask(this, same)));
  }

  /**
   * Column range of the 7-wide board; isValidRow below covers the 8 rows.
   */
  private static boolean isValidColumn(int x) {
    return x >= 0 && x < 7;
  }

  private static boolean isValidRow(int y) {
    return y >= 0 && y < 8;
  }

  /**
   * @return tile position.
   */
  public final Point getPosition() {
    return position;
  }

  /** Delay to become visible. */
  public final void hideLater(float delaySeconds) {
    // Only a ready tile is scheduled, and ready stays false until TileShowTask runs, so repeated
    // calls before then add no second action.
    if (ready) {
      ready = false;
      addAction(Actions.sequence(Actions.delay(delaySeconds), Actions.run(new TileShowTask(this))));
    }
  }

  /**
   * Set the tile state.
   *
   * @param mode new state; states 2 to 5 change the drawn texture
   */
  public final void setState(int mode) {
    // Only non-player tiles change, and setting the same mode again keeps the current textures.
    // The overlay is cleared first, so every state other than 4 and 5 ends up without one.
    if (!fromPlayer && state != mode) {
      state = mode;
      overlayRegion = null;
      switch (state) {
        default:
          break;
        case 2:
          texture = (TextureRegion) Assets.getInstance().candyH.get(typeIndex);
          break;
        case 3:
          texture = (TextureRegion) Assets.getInstance().candyS.get(typeIndex);
          break;
        case 4:
          texture = (TextureRegion) Assets.getInstance().candyE.get(typeIndex);
          overlayRegion = (TextureRegion) Assets.getInstance().candyB.get(0);
          break;
        case 5:
          texture = (TextureRegion) Assets.getInstance().candyE.get(6);
          overlayRegion = (TextureRegion) Assets.getInstance().candyB.get(1);
          // State 5 also switches typeIndex to 6, so hasType(6) matches afterwards and
          // TileLandTask stops reporting this tile.
          typeIndex = 6;
      }
    }
  }

  /**
   * Starts the clear animation. A non-busy non-player tile always qualifies, but a player tile
   * qualifies only on row 0. busy is set at once, so later calls are ignored while it stays set.
   */
  public final void animateMove(int order, int spawnCount, boolean withEffect, float animationDelay, Point target) {
    if (!(fromPlayer && position.y != 0) && !busy) {
      busy = true;
      if (fromPlayer) {
        // For a player tile: grow and hide, run TileDropTask at once, and leave the board after
        // (order + 5) * 0.2 s, e.g. 1.0 s for order 0.
        addAction(
            Actions.parallel(
                scaleAndHide(true, 0.0F),
                removeAfter((order + 5) * 0.2F),
                Actions.sequence(Actions.run(new TileDropTask(this, withEffect)))));
      } else {
        // With a target, the tile also slides toward it by whole cells over 0.2 s. position is not
        // changed, so TileRemoveTask still clears the original cell. Removal comes after (order +
        // 2) * 0.2 s, e.g. 0.4 s for order 0.
        if (target != null) {
          addAction(
              Actions.parallel(
                  Actions.parallel(
                      Actions.moveBy(
                          (target.x - position.x) * 110,
                          (target.y - position.y) * 110,
                          0.2F)),
                  scaleAndHide(true, 0.0F),
                  delayedCallback(withEffect, 0.0F),
                  removeAfter((order + 2) * 0.2F)));
        } else {
          addAction(
              Actions.parallel(
                  scaleAndHide(true, 0.0F),
                  delayedCallback(withEffect, 0.0F),
                  removeAfter((order + 2) * 0.2F)));
        }
      }
    }
  }

  public final void setCell(Point cell) {
    position = cell;
  }

  public final void setBoard(LevelScreen levelScreen) {
    board = levelScreen;
  }

  public final void show(boolean value) {
    shown = true;
    setVisible(true);
  }

  /**
   * Nudges the tile toward target and back over 0.1 s each, leaving position and board.tiles
   * unchanged. ready stays false until TileUnlockTask runs, which keeps draw() from making the
   * tile fall or snap mid-bounce.
   */
  public final void animateBounce(Point target) {
    ready = false;
    addAction(
        Actions.sequence(
            Actions.parallel(
                Actions.moveBy(
                    (target.x - position.x) * 110,
                    (target.y - position.y) * 110,
                    0.1F)),
            Actions.parallel(
                Actions.moveBy(
                    (position.x - target.x) * 110,
                    (position.y - target.y) * 110,
                    0.1F)),
            Actions.run(resetAction)));
  }

  /** Set highlighted mode for hints and tooltips. */
  public final void setHighlight(boolean highlight) {
    // Scale is reset to 1 before optionally enlarging to 1.3, so toggling never compounds; passing
    // the current value does nothing.
    if (highlighted != highlight) {
      setScale(1.0F);
      if (highlight) {
        setScale(1.3F);
      }
      highlighted = highlight;
    }
  }

  public final boolean isFromPlayer() {
    return this.fromPlayer;
  }

  public final boolean hasType(int type) {
    return type == this.typeIndex;
  }

  /**
   * Set new position.
   *
   * @param newTileOffset the target cell.
   */
  public final void moveTo(Point newTileOffset) {
    // ready is cleared so draw() does not snap the tile back to its old cell while it slides.
    ready = false;
    // The offset is computed from the old position, so this action must be built before position
    // is reassigned below.
    addAction(
        Actions.sequence(
            Actions.parallel(
                Actions.moveBy(
                    (newTileOffset.x - position.x) * 110,
                    (newTileOffset.y - position.y) * 110,
                    0.1F)),
            Actions.run(landAction)));

    // Position and the grid entry change at once, before the 0.1 s slide ends; the old cell's
    // entry is left as it is here.
    position = newTileOffset;
    board.tiles[position.x][position.y] = this;
  }

  public final boolean isActive() {
    return state != 0;
  }

  public final boolean isSpecial() {
    return state == 3 || state == 2;
  }

  /** Called every rendering frame. */
  @Override
  public final void draw(SpriteBatch batch, float parentAlpha) {
    super.draw(batch, parentAlpha);

    // The overlay is drawn first so the main texture covers it.
    if (!fromPlayer && overlayRegion != null) {
      spinAngle = (spinAngle - 4) % 360;
      drawTile(batch, overlayRegion, spinAngle);
    }
    drawTile(batch, texture, getRotation());

    // Grid logic runs only for a shown, non-busy, ready tile on an enabled board.
    if (busy || !shown) return;
    if (board == null || !ready || !board.enabled) {
      return;
    }

    float tileX = getX();
    float tileY = getY();
    // The old cell and pixel position are captured before position changes, for the drop target
    // and for TileSwapTask.
    int oldColumn = position.x;
    int oldRow = position.y;
    int dy = 0;
    // count the free cells below this tile
    if (position.y != 0) {
      // dy counts the consecutive empty cells directly below, and the update clause raises it only
      // after a free cell. For example, a tile on row 5 above empty rows 4 and 3 and a filled row
      // 2 gets dy 2. A null grid counts as no room.
      for (int ny = position.y - 1; ny >= 0; ny--, dy++) {
        int slotX = position.x;
        int slotY = ny;

        boolean slotFree = false;

        if (board.tiles != null) {
          if (isValidColumn(slotX) && isValidRow(slotY) &&
                  board.tiles[slotX][slotY] == null) {
            slotFree = true;
          }
        }

        if (!slotFree) {
          break;
        }
      }
    }

    if (dy == 0) {
      // fix landed position and snap to column if needed
      if (fromPlayer && position.y == 0) {
        // player tiles that reach the bottom row are cleared
        this.animateMove(0, 0, true, 0.2F, null);
      } else {
        if (ready) {
          // The pixel position is offset by 2 columns and 3 rows of 110, so cell (0, 0) sits at
          // (220, 330).
          float snapX = (position.x + 2) * 110;
          float snapY = (position.y + 3) * 110;
          boolean needSnapX = getX() != snapX;
          boolean needSnapY = getY() != snapY;
          if (needSnapX || needSnapY) {
            super.setPosition(snapX, snapY);
          }
        }
      }

    } else {
      // start falling
      float targetY = tileY - dy * 110;
      // position moves to the landing cell now, but board.tiles still holds the old cell until
      // TileSwapTask runs after the 0.05 s drop; ready stays false until then.
      if (ready) {
        ready = false;
        position = new Point(position.x, position.y - dy);

        // bounds check

        Point newPos = position;
        boolean valid = false;
        if (isValidColumn(newPos.x) && isValidRow(newPos.y)) {
          valid = true;
        }
        if (valid) {
          addAction(
              Actions.sequence(
                  Actions.sequence(Actions.moveTo(tileX, targetY, 0.05F)),
                  Actions.run(new TileSwapTask(this, oldColumn, oldRow))        ));
        }
      }
    }
  }

  @Override
  public final void setPosition(float x, float y) {
    super.setPosition(x, y);
  }
}
