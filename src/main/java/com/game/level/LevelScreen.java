/*
 * Runs one level of a match puzzle on a 7-column by 8-row board of tiles. show() builds four
 * 800x1280 stages with cameras shifted by (205,165), loads block objects from the Tiled map and
 * adds the HUD. render() draws the map and stages every frame, then runs a state machine: 2 is
 * play, 3 pause, 4 settings, 5 shop and 6 the outcome badge. During play, fillBoard spawns tiles
 * into row 7, GameUtils finds matches, resolveMatch clears them, and processMatch fires special
 * pieces; each removed tile sends a score popup that counts up pendingEffects. Everywhere in the
 * class, cell (col,row) is drawn at stage pixel ((col+2)*110, (row+3)*110).
 */
package com.game.level;

import app.core.MainGame;
import app.match.GameUtils;
import app.ui.BitmapTextActor;
import app.ui.BoardTile;
import app.ui.BurstEffect;
import app.ui.FlashEffect;
import app.ui.HudPanel;
import app.ui.OneShotAnimationActor;
import app.ui.OutcomeBadge;
import app.ui.ResultPanel;
import app.ui.StageProgressActor;
import app.ui.TileStack;

import android.graphics.Point;
import android.text.TextUtils;

import com.game.data.Assets;
import com.game.data.LevelData;
import com.game.data.SaveData;
import com.puzzle.game.menu.PauseMenu;
import com.puzzle.game.menu.SettingsMenu;
import com.puzzle.game.menu.ShopMenu;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.maps.MapObjects;
import com.badlogic.gdx.maps.MapProperties;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;
import com.badlogic.gdx.maps.tiled.renderers.OrthogonalTiledMapRenderer;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Queue;

public final class LevelScreen extends BaseScreen implements InputProcessor, Screen {
    /**
     * Board tiles, blocks, HUD and effects each get their own stage so render() can draw them in a
     * fixed order: map, blocks, board, HUD, effects, each drawn over the last.
     */
    private Stage boardStage;
    private Stage blockStage;
    private Stage hudStage;
    private Stage effectStage;
    private PauseMenu pauseMenu;
    private SettingsMenu settingsMenu;
    private ShopMenu shopMenu;
    private TiledMap map;
    private OrthogonalTiledMapRenderer mapRenderer;
    /**
     * Indexed [col][row], 7 by 8. Row 7 is the spawn row that fillBoard refills, and a null cell
     * means an empty one.
     */
    public BoardTile[][] tiles;
    /**
     * Same [col][row] grid as tiles, filled only by loadLayerObjects from the map's "obj" layer.
     */
    public TileStack[][] blocks;
    /**
     * Holds the tiles picked for a swap; swapTiles reads entries 0 and 1, so it needs two entries
     * before it is called.
     */
    public ArrayList swapPair;
    public HudPanel hud;
    /**
     * Created at most once, in render state 6; while it is non-null, state 6 only keeps refilling
     * the board.
     */
    public OutcomeBadge resultDialog;
    public ResultPanel menuDialog;
    /**
     * The six kind constants hold 1 to 6, set in the constructor; the switches in this class use
     * the literal numbers instead.
     */
    public final int kindOne;
    public final int kindTwo;
    public final int kindThree;
    public final int kindFour;
    public final int kindFive;
    public final int kindSix;
    /**
     * Screen mode set through setState; render() and keyDown branch on it, and the initial value 1
     * has no render case of its own.
     */
    public int state;
    public boolean enabled;
    public boolean needsRefill;
    /**
     * Turned on after the first full-board match pass in render(), so goal pieces never spawn in
     * the opening fill.
     */
    public boolean bonusAllowed;
    /**
     * Goal pieces currently on the board: fillBoard adds one per goal spawn and stops at 3, and
     * spawnBonusPiece takes one off.
     */
    public int bonusCount;
    /**
     * Raised once per score popup; the end-of-level code waits while it is above zero.
     */
    public int pendingEffects;
    /**
     * Set once the level has ended, either by time running out or by all goals being met; after
     * that, play stops ticking and converts leftover time into points.
     */
    public boolean finished;
    /**
     * Gates both the switch to state 6 and the save/shop ending in render(); it is only read in
     * this class.
     */
    public boolean endEnabled;
    /**
     * Special tiles queued by collectMatches; render() fires one per frame.
     */
    private Queue matchQueue;
    /**
     * The first window height in 800..999 is stored here, so the HUD shift in resize runs only
     * once.
     */
    float scaledHeight;
    boolean isLoaded;
    boolean isTransitioning;
    boolean isPaused;
    boolean isGameOver;
    public LevelData progress;

    /**
     * Only flags and counters are set here; stages, board arrays, map and HUD are created in
     * show(), so every method that touches them needs show() to have run first.
     */
    public LevelScreen(MainGame game, LevelData progress) {
        super(game);
        kindOne = 1;
        kindTwo = 2;
        kindThree = 3;
        kindFour = 4;
        kindFive = 5;
        kindSix = 6;
        state = 1;
        enabled = true;
        needsRefill = false;
        bonusAllowed = false;
        bonusCount = 0;
        pendingEffects = 0;
        finished = false;
        endEnabled = false;
        matchQueue = new LinkedList<Object>();
        scaledHeight = 0;
        isLoaded = false;
        isTransitioning = false;
        isPaused = false;
        isGameOver = false;
        this.progress = progress;
    }

    /**
     * Shows a points label at a cell and flies it to the HUD score label; the cell coordinates are
     * floats so callers can aim between cells.
     */
    private final void showScorePopup(int points, float col, float row) {
        BitmapTextActor popup = new BitmapTextActor("font/f_pause_s.fnt");
        popup.setNumber(points);
        popup.setPosition((col + 2) * 110, (row + 3) * 110);
        // Counted before the animation starts; the end-of-level checks in render() treat a nonzero
        // count as effects still running.
        pendingEffects++;
        Vector2 hudTarget = new Vector2(hud.getX() + hud.scoreLabel.getX(), hud.getY() + hud.scoreLabel.getY() * 1.1f);
        // Flight time is 0.1 s per 110 px of vertical distance from the start point, e.g. a popup
        // at row 2 (y 550) heading to y 1210 flies for 0.6 s.
        float speed = 0.1f * Math.abs((hudTarget.y - popup.getY()) / 110.0f);
        // Rises 100 px while growing by 0.2 for 0.2 s, holds 0.2 s, drops to 2 px below the start,
        // then flies to the score while shrinking to nothing; ScorePopupArrival runs last. All
        // targets are fixed from the popup's position when the action is built.
        Action action = Actions.sequence(Actions.sequence(Actions.parallel(Actions.moveTo(popup.getX(), popup.getY() + 100, 0.2f),
                Actions.scaleTo(popup.getScaleX() + 0.2f, popup.getScaleY() + 0.2f, 0.2f)), Actions.delay(0.2f),
                Actions.moveTo(popup.getX(), popup.getY() - 2.0f, 0.2f),
                Actions.parallel(Actions.moveTo(hudTarget.x, hudTarget.y, speed), Actions.scaleTo(0.0f, 0.0f, speed))),
                Actions.run(new ScorePopupArrival(this, points, popup)));
        popup.addAction(action);
        effectStage.addActor(popup);
    }

    /**
     * Fires a special piece at tile: kind 2 clears its row, 3 its column, 4 its neighbours, 5
     * every tile of colour colorParam, and 6 both column and row. Any other kind clears nothing,
     * and points stay 0.
     */
    private final void processMatch(int type, BoardTile tile, int colorParam) {
        ArrayList tiles;
        int points = 0;
        int match = 0;
        int i = 0;
        int crossIndex = 0;
        int tileIndex = 0;
        switch (type) {
            default: {
                break;
            }
            case 2: {
                tiles = GameUtils.getRowTiles(this.tiles, tile, true);
                // Each cleared tile earns sumTo(n+1)*10/(n+1) for a list of n tiles, in integer
                // division, so one value is shared across the whole blast.
                points = GameUtils.sumTo(tiles.size() + 1) * 10 / (tiles.size() + 1);
                while (match < tiles.size()) {
                    ((BoardTile) tiles.get(match)).animateMove(1, 0, false, 0.2f, null);
                    showScorePopup(points, ((BoardTile) tiles.get(match)).position.x,
                            ((BoardTile) tiles.get(match)).position.y);
                    ++match;
                }
                spawnEffect(type, tile.getPosition());
                Assets.playSound(Assets.getInstance().thunderSound);
                break;
            }
            case 3: {
                tiles = GameUtils.getColumnTiles(this.tiles, tile, true);
                points = GameUtils.sumTo(tiles.size() + 1) * 10 / (tiles.size() + 1);
                while (i < tiles.size()) {
                    ((BoardTile) tiles.get(i)).animateMove(1, 0, false, 0.2f, null);
                    showScorePopup(points, ((BoardTile) tiles.get(i)).position.x, ((BoardTile) tiles.get(i)).position.y);
                    ++i;
                }
                spawnEffect(type, tile.getPosition());
                Assets.playSound(Assets.getInstance().thunderSound);
                break;
            }
            case 4: {
                tiles = GameUtils.getAdjacentTiles(this.tiles, tile, true);
                points = GameUtils.sumTo(tiles.size() + 1) * 10 / (tiles.size() + 1);
                for (int i5 = 0; i5 < tiles.size(); ++i5) {
                    ((BoardTile) tiles.get(i5)).animateMove(1, 0, false, 0.2f, null);
                    showScorePopup(points, ((BoardTile) tiles.get(i5)).position.x, ((BoardTile) tiles.get(i5)).position.y);
                }
                this.spawnEffect(type, tile.getPosition());
                Assets.playSound(Assets.getInstance().baozaSound);
                break;
            }
            case 5: {
                // The colour clear is the only kind that passes true to animateMove and spawns no
                // effect.
                tiles = GameUtils.getTilesOfType(this.tiles, colorParam, this.progress);
                points = GameUtils.sumTo(tiles.size() + 1) * 10 / (tiles.size() + 1);
                while (tileIndex < tiles.size()) {
                    ((BoardTile) tiles.get(tileIndex)).animateMove(1, 0, true, 0.2f, null);
                    showScorePopup(points, ((BoardTile) tiles.get(tileIndex)).position.x,
                            ((BoardTile) tiles.get(tileIndex)).position.y);
                    ++tileIndex;
                }
                Assets.playSound(Assets.getInstance().eliminateSound);
                break;
            }
            // The row pass below reuses tileIndex as its counter. It is still 0 here because
            // only case 5 advances it.
            case 6: {
                // The column and row lists are fetched separately, so the anchor cell can appear
                // in both passes and earn points twice.
                tiles = GameUtils.getColumnTiles(this.tiles, tile, true);
                points = GameUtils.sumTo(tiles.size() + 1) * 10 / (tiles.size() + 1);
                while (crossIndex < tiles.size()) {
                    ((BoardTile) tiles.get(crossIndex)).animateMove(1, 0, false, 0.2f, null);
                    showScorePopup(points, ((BoardTile) tiles.get(crossIndex)).position.x,
                            ((BoardTile) tiles.get(crossIndex)).position.y);
                    ++crossIndex;
                }
                Assets.playSound(Assets.getInstance().thunderSound);
                tiles = GameUtils.getRowTiles(this.tiles, tile, true);
                points = GameUtils.sumTo(tiles.size() + 1) * 10 / (tiles.size() + 1);
                while (tileIndex < tiles.size()) {
                    ((BoardTile) tiles.get(tileIndex)).animateMove(1, 0, false, 0.2f, null);
                    showScorePopup(points, ((BoardTile) tiles.get(tileIndex)).position.x,
                            ((BoardTile) tiles.get(tileIndex)).position.y);
                    ++tileIndex;
                }
                this.spawnEffect(type, tile.getPosition());
                Assets.playSound(Assets.getInstance().thunderSound);
            }
        }
        // The anchor itself is removed only when its state is already 0; callers that want it gone
        // reset the state before calling, while resolveMatch's bonus path calls with the state
        // still set, so the anchor stays.
        if (tile.state == 0) {
            tile.animateMove(1, 0, true, 0.2f, null);
            this.showScorePopup(points, tile.position.x, tile.position.y);
        }
    }

    private static void shiftCamera(Camera camera, float left, float top) {
        // Adds (left,top) to the current camera position, so calling it twice doubles the shift.
        // Shifted by (205,165), an 800x1280 stage centred at (400,640) covers x 205..1005 and
        // y 165..1445, which the HUD and dialog placement rely on.
        camera.position.set(camera.position.x + left, camera.position.y + top, 0f);
    }

    private static void disposeStage(Stage stage) {
        if (stage != null) {
            stage.dispose();
        }
    }

    private static void renderStage(Stage stage, float delta) {
        if (stage != null) {
            stage.act(delta);
            stage.draw();
        }
    }

    /**
     * Places block stacks from a named object layer of the loaded map; map, blocks and blockStage
     * must already exist, as show() arranges.
     */
    private void loadLayerObjects(String layer) {
        if (!TextUtils.isEmpty(layer)) {
            MapObjects objects = this.map.getLayers().get(layer).getObjects();
            if (objects.getCount() > 0) {
                for (MapObject obj : objects) {
                    MapProperties params = obj.getProperties();
                    // The x and y properties are turned into strings and parsed, which works
                    // whether the loader stored them as Float or as another numeric type.
                    float worldX = Float.valueOf(params.get("x") + "");
                    float worldY = Float.valueOf(params.get("y") + "");
                    // Reverses the cell-to-pixel mapping, e.g. an object at (330,550) becomes cell
                    // (1,2).
                    Point cell = new Point((int) worldX / 110 - 2, (int) worldY / 110 - 3);
                    // obj_b, obj_b0 and obj_b1 give stacks of kind 1, 2 and 3, and each adds that
                    // many layers to blockCount; objects with any other name are skipped.
                    if ("obj_b".equals(obj.getName())) {
                        // An occupied cell stops loading the remaining objects.
                        if (this.blocks[cell.x][cell.y] != null) return;
                        TileStack block = new TileStack(1, cell);
                        block.setPosition(worldX, worldY);
                        this.blocks[cell.x][cell.y] = block;
                        block.setSession(this);
                        this.blockStage.addActor(block);
                        this.progress.blockCount = this.progress.blockCount + 1;
                        continue;
                    }
                    if ("obj_b0".equals(obj.getName())) {
                        if (this.blocks[cell.x][cell.y] != null) return;
                        TileStack clockBlock = new TileStack(2, cell);
                        clockBlock.setPosition(worldX, worldY);
                        this.blocks[cell.x][cell.y] = clockBlock;
                        clockBlock.setSession(this);
                        this.blockStage.addActor(clockBlock);
                        this.progress.blockCount = this.progress.blockCount + 2;
                        continue;
                    }
                    if (!"obj_b1".equals(obj.getName())) continue;
                    if (this.blocks[cell.x][cell.y] != null) return;
                    TileStack solidBlock = new TileStack(3, cell);
                    solidBlock.setPosition(worldX, worldY);
                    this.blocks[cell.x][cell.y] = solidBlock;
                    solidBlock.setSession(this);
                    this.blockStage.addActor(solidBlock);
                    this.progress.blockCount = this.progress.blockCount + 3;
                }
            }
        }
    }

    /**
     * Clears a match of at least two tiles found for anchor; a bonusType of 1 to 4 turns the
     * anchor into a special piece, and any other value removes it or fires it.
     */
    private final void resolveMatch(ArrayList group, int bonusType,
            BoardTile anchor) {
        Point anchorPos = null;
        if (group.size() >= 2) {
            // Same per-tile score rule as processMatch, here with the group size, e.g. a group of
            // 4 uses sumTo(5)*10/5.
            int points = GameUtils.sumTo(group.size() + 1) * 10
                    / (group.size() + 1);
            BoardTile selected = anchor;
            Point selectedPos = selected.getPosition();
            ArrayList collateral = new ArrayList();
            int selectedType = selected.state;
            // An anchor that is already special fires first, under its old kind; because its state
            // is not yet 0, processMatch leaves the anchor itself on the board for setState below
            // to convert.
            if (bonusType != 0 && selected.isActive()) {
                this.processMatch(selectedType, selected, 0);
            }
            switch (bonusType) {
            // Bonus 1 makes a row piece (kind 2), 2 a colour bomb (kind 5), 3 a column piece (kind
            // 3) and 4 an area piece (kind 4). The two breakBlock calls can each drop one layer of
            // the block under the anchor, and anchorPos makes the rest of the group slide into the
            // anchor.
            case 1:
                selected.setState(2);
                this.breakBlock(selected.getPosition());
                this.breakBlock(selected.getPosition());
                anchorPos = selectedPos;
                break;
            case 2:
                selected.setState(5);
                this.breakBlock(selected.getPosition());
                this.breakBlock(selected.getPosition());
                anchorPos = selectedPos;
                break;
            case 3:
                selected.setState(3);
                this.breakBlock(selected.getPosition());
                this.breakBlock(selected.getPosition());
                anchorPos = selectedPos;
                break;
            case 4:
                selected.setState(4);
                this.breakBlock(selected.getPosition());
                this.breakBlock(selected.getPosition());
                anchorPos = selectedPos;
                break;
            // With no bonus, a special anchor is reset and fired, and a plain anchor is removed
            // with a null target.
            default:
                if (selected.isActive()) {
                    selected.setState(0);
                    this.processMatch(selectedType, selected, 0);
                    break;
                }
                selected.animateMove(1, 0, true, 0.2f, null);
                break;
            }
            for (int i = 0; i < group.size(); ++i) {
                BoardTile tile = (BoardTile) group.get(i);
                // Busy tiles are left alone; plain tiles are removed toward anchorPos with a
                // popup, and special tiles are held back to fire after the loop.
                if (tile == null || tile.busy)
                    continue;
                if (!tile.isActive()) {
                    ((BoardTile) group.get(i)).animateMove(1, 0, true, 0.2f,
                            anchorPos);
                    showScorePopup(points, ((BoardTile) group.get(i)).position.x,
                            ((BoardTile) group.get(i)).position.y);
                    continue;
                }
                collateral.add(tile);
            }
            // The anchor gets its own popup whichever branch ran above.
            showScorePopup(points, selected.position.x, selected.position.y);
            group.clear();
            // Held-back specials are reset to state 0 before firing, so processMatch also removes
            // the special piece itself.
            for (BoardTile pending : (ArrayList<BoardTile>) collateral) {
                int bonusTypeNew = pending.state;
                pending.setState(0);
                processMatch(bonusTypeNew, pending, 0);
            }
            Assets.playSound(Assets.getInstance().eliminateSound);
            // Tells fillBoard and render() that the board must settle and be checked again.
            needsRefill = true;
        }
    }

    /**
     * Returns an index into sequence, not a tile type. sequence must not be empty.
     */
    private final int randomTileType() {
        return MathUtils.random(0, this.progress.sequence.size() - 1);
    }

    /**
     * Tops up empty cells in the spawn row, then returns true only when all 56 cells hold a tile
     * that is not busy; otherwise it sets needsRefill and returns false.
     */
    private final boolean fillBoard() {
        boolean filled = false;
        int spawnCount = 0;
        for (int col = 0; col < 7; ++col) {
            // Only row 7 is filled here; cells lower down are empty until tiles reach them from
            // above.
            if (this.tiles[col][7] != null) continue;
            ++spawnCount;
            Point startPos = new Point(col, 7);
            // In mode 2, once bonuses are allowed, each spawn has an even chance of being a goal
            // piece, up to 3 on the board at a time (bonusCount). It only applies while the HUD
            // goals are not all met.
            boolean createBonus = bonusAllowed && bonusCount < 3
                    && this.progress.kind == 2 && !hud.isGoalReached() ? MathUtils.randomBoolean() : false;
            // A random entry of sequence, chosen by the index from randomTileType.
            int tileType = (Integer) this.progress.sequence.get(this.randomTileType());
            BoardTile newTile = null;
            if (createBonus && this.progress.kind == 2) {
                tileType = hud.goalRow.getLoneTarget();
                ++bonusCount;
                // A getLoneTarget of -1 falls back to a random entry of picks, which must then
                // be non-empty.
                if (tileType == -1) {
                    int index = MathUtils.random(0, this.progress.picks.length - 1);
                    tileType = this.progress.picks[index];
                }
                // Goal pieces are built with true and plain tiles with false; the HUD's
                // getLoneTarget picks which goal type is spawned.
                newTile = new BoardTile(true, tileType);
            } else {
                newTile = new BoardTile(false, tileType);
            }
            newTile.setBoard(this);
            newTile.setCell(startPos);
            this.boardStage.addActor(newTile);
            newTile.addListener(new TileInputListener(this));
            // Spawns at the row 7 pixel height, 1100 = (7+3)*110, in the column's x.
            newTile.setPosition(110 * (col + 2), 1100.0f);
            this.tiles[col][7] = newTile;
            // Staggers the spawned tiles by 0.02 s each, so the third new tile in one pass waits
            // 0.06 s.
            newTile.hideLater(0.02f * spawnCount);
        }
        // Any empty or busy cell ends the scan early with false, so callers wait a frame and check
        // again.
        for (int col = 0; col < 7; ++col) {
            for (int row = 0; row < 8; ++row) {
                if (this.tiles[col][row] != null && !this.tiles[col][row].busy) continue;
                this.needsRefill = true;
                return filled;
            }
        }
        return true;
    }

    private final boolean isGoalReached() {
        return this.hud.goalRow.allDone();
    }

    private final boolean isOutOfMoves() {
        // The level's time counter running out, not a move count, ends play here.
        return this.progress.timeLeft <= 0;
    }

    /**
     * Queues at most one special, idle tile per column and returns true if any such tile exists,
     * even if it was already queued.
     */
    private final boolean collectMatches() {
        boolean found = false;
        for (int col = 0; col < 7; ++col) {
            // Rows 0..6 only, so pieces still in the spawn row are not collected.
            for (int row = 0; row < 7; ++row) {
                BoardTile tile = this.tiles[col][row];
                if (tile == null || tile.busy || !tile.isActive()) continue;
                if (!this.matchQueue.contains(tile)) {
                    this.matchQueue.add(tile);
                }
                found = true;
                // Stops at the first special tile in this column and moves on to the next column.
                break;
            }
        }
        return found;
    }

    /**
     * Removes the highlight from each selected tile and empties the selection, skipping null
     * entries.
     */
    public final void releaseSelection() {
        for (int i = 0; i < this.swapPair.size(); ++i) {
            if (this.swapPair.get(i) == null) continue;
            ((BoardTile) this.swapPair.get(i)).setHighlight(false);
        }
        this.swapPair.clear();
    }

    /**
     * Switches mode and rebuilds input routing from scratch each call; the screen is always added
     * last, so the BACK key reaches keyDown in every mode.
     */
    public final void setState(int stage) {
        InputMultiplexer mux = new InputMultiplexer();
        switch (stage) {
        case 2: {
            this.state = 2;
            mux.addProcessor(this.hudStage);
            mux.addProcessor(this.boardStage);
            break;
        }
        // The result panel starts at x -595, left of the visible 205..1005 range, and is centred
        // vertically, e.g. height 400 gives y 165+440 = 605; slideIn then moves it into view.
        case 1: {
            this.state = 1;
            this.menuDialog = new ResultPanel(this);
            this.menuDialog.setPosition(-595.0f,
                    165.0f + (1280.0f - this.menuDialog.getHeight()) * 0.5f);
            this.effectStage.addActor(this.menuDialog);
            this.menuDialog.slideIn();
            mux.addProcessor(this.effectStage);
            break;
        }
        case 3: {
            this.state = 3;
            mux.addProcessor(this.pauseMenu);
            break;
        }
        case 4: {
            if(this.settingsMenu == null)
				this.settingsMenu = new SettingsMenu(game, this);
            mux.addProcessor(this.settingsMenu);
            this.state = 4;
            break;
        }
        case 5: {
            if (this.shopMenu == null)
				this.shopMenu = new ShopMenu(game, this);
            mux.addProcessor(this.shopMenu);
            this.state = 5;
            break;
        }
        // The outcome mode gets no extra input processor, so only keyDown on this screen receives
        // input.
        case 6: {
            this.state = 6;
        }
        }
        // An unknown stage number leaves state unchanged but still hands input to this screen
        // alone.
        mux.addProcessor(this);
        Gdx.input.setInputProcessor(mux);
    }

    /**
     * Draws the effect for a fired special at its cell; row effects use a fixed x of 660 and a
     * 90-degree rotation, and column effects use a fixed y of 770.
     */
    public final void spawnEffect(int type, Point center) {
        switch (type) {
        case 2: {
            OneShotAnimationActor effect = new OneShotAnimationActor();
            effect.setRotation(90.0f);
            effect.setPosition(660.0f, (center.y + 3) * 110);
            this.effectStage.addActor(effect);
            break;
        }
        case 4: {
            BurstEffect effect = new BurstEffect();
            effect.setPosition((center.x + 2) * 110, (center.y + 3) * 110);
            this.effectStage.addActor(effect);
            break;
        }
        case 3: {
            OneShotAnimationActor effect = new OneShotAnimationActor();
            effect.setPosition((center.x + 2) * 110, 770.0f);
            this.effectStage.addActor(effect);
            break;
        }
        // Kinds 0 and 5 share the flash, and kind 6 stacks the row and column effects; any other
        // kind draws nothing.
        case 0:
        case 5: {
            FlashEffect effect = new FlashEffect();
            effect.setPosition((center.x + 2) * 110, (center.y + 3) * 110);
            this.effectStage.addActor(effect);
            break;
        }
        case 6: {
            OneShotAnimationActor roweffect = new OneShotAnimationActor();
            roweffect.setPosition((center.x + 2) * 110, 770.0f);
            this.effectStage.addActor(roweffect);
            OneShotAnimationActor coleffect = new OneShotAnimationActor();
            coleffect.setRotation(90.0f);
            coleffect.setPosition(660.0f, (center.y + 3) * 110);
            this.effectStage.addActor(coleffect);
            break;
        }
        }
    }

    /**
     * GameUtils fills the list with the tiles matched around anchor and returns the bonus type
     * that resolveMatch turns into a special piece.
     */
    public final void onTileSelected(BoardTile anchor) {
        ArrayList collateral = new ArrayList();
        int bonusType = GameUtils.collectMatches(collateral, this.tiles, anchor);
        resolveMatch(collateral, bonusType, anchor);
    }

    public final void breakBlock(Point addr) {
        // Acts only while blocks remain to clear and the first goal slot is not full; blockCount
        // itself is not lowered here.
        if (this.progress.blockCount > 0 && !this.hud.goalRow.getFirstSlot(0).isFull()) {
            TileStack block = this.blocks[addr.x][addr.y];
            if (block != null) {
                // Removes one layer from the block under the cell, advances goal slot 0 and shows
                // a 100-point popup.
                block.dropTop();
                this.hud.goalRow.advance(0);
                this.showScorePopup(100, addr.x, addr.y);
            }
        }
    }

    /**
     * Resolves a swap of the two selected tiles: a colour bomb fires, an area piece paired with
     * another special makes a cross blast, or the tiles trade places or bounce back.
     */
    public final void swapTiles() {
        BoardTile leftTile = (BoardTile) this.swapPair.get(0);
        leftTile.setHighlight(false);
        BoardTile rightTile = (BoardTile) this.swapPair.get(1);
        rightTile.setHighlight(false);
        Point leftPos = leftTile.getPosition();
        Point rightPos = rightTile.getPosition();
        // Since && binds tighter than ||, this is true when either tile is an active colour bomb
        // (kind 5) and the two kinds differ.
        if ((leftTile.isActive() && leftTile.state == 5 || rightTile.isActive()
                && rightTile.state == 5) && leftTile.state != rightTile.state) {
            // When either tile counts as from the player, the bomb swap does nothing at all.
            if (!(leftTile.isFromPlayer() || rightTile.isFromPlayer())) {
                leftTile.moveTo(rightPos);
                rightTile.moveTo(leftPos);
                // The bomb is reset and clears every tile of the other tile's colour, e.g. a bomb
                // swapped with a colour 3 tile clears all colour 3 tiles.
                if (leftTile.state == 5) {
                    leftTile.setState(0);
                    processMatch(5, leftTile, rightTile.typeIndex);
                } else {
                    rightTile.setState(0);
                    processMatch(5, rightTile, leftTile.typeIndex);
                }
            }
        } else {
            // An active area piece (kind 4) swapped with another special piece makes both plain
            // and fires a kind 6 cross at the left tile's cell.
            if (leftTile.isActive() && rightTile.isActive()
                    && (leftTile.state == 4 && rightTile.isSpecial()
                    || rightTile.state == 4 && leftTile.isSpecial())) {
                leftTile.setState(0);
                rightTile.setState(0);
                processMatch(6, leftTile, 0);
                return;
            }
            // A swap that GameUtils rejects plays a bounce toward the other cell and leaves both
            // tiles in place.
            if (GameUtils.canSwap(this.tiles, leftTile, rightTile)) {
                leftTile.moveTo(rightPos);
                rightTile.moveTo(leftPos);
            } else {
                leftTile.animateBounce(rightPos);
                rightTile.animateBounce(leftPos);
            }
        }
    }

    /**
     * Counts the goal piece off the board (bonusCount), then flies a copy of it from its cell to
     * its HUD goal slot and scores 200. The flight does nothing when the goal row has no actor
     * for slotIndex.
     */
    public final void spawnBonusPiece(int slotIndex, Point startPos) {
        --this.bonusCount;
        // No actor for the slot means no flight and no 200 points, though bonusCount has already
        // been lowered.
        StageProgressActor meter = this.hud.goalRow.findSlot(slotIndex);
        if (meter != null) {
            // Aims at the meter's position in stage space by adding the HUD and goal row offsets,
            // shifted left by half the meter's width.
            float targetX = this.hud.getX() + this.hud.goalRow.getX() + meter.getX() - meter.getWidth() / 2;
            float targetY = this.hud.getY() + this.hud.goalRow.getY() + meter.getY();
            // The flying copy is a new tile of the meter's type placed on the effect stage;
            // BonusPieceArrival runs when it lands.
            BoardTile temp = new BoardTile(true, meter.index);
            temp.setScale(1.2f, 1.2f);
            temp.setVisible(true);
            this.effectStage.addActor(temp);
            temp.setPosition((startPos.x + 2) * 110, (startPos.y + 3) * 110);
            temp.addAction(Actions.sequence(Actions.parallel(Actions.moveTo(
                    targetX, targetY, 1.0f), Actions.scaleTo(0.2f, 0.2f, 1.0f)),
                    Actions.run(new BonusPieceArrival(this, temp, slotIndex))));
            this.showScorePopup(200, startPos.x, startPos.y);
        }
    }

    /**
     * Menu stages may never have been created, so they go through the null check; the renderer and
     * map are assumed to exist from show().
     */
    @Override
    public final void dispose() {
        disposeStage(this.boardStage);
        disposeStage(this.blockStage);
        disposeStage(this.hudStage);
        disposeStage(this.effectStage);
        disposeStage(this.pauseMenu);
        disposeStage(this.settingsMenu);
        disposeStage(this.shopMenu);
        this.mapRenderer.dispose();
        this.map.dispose();
    }

    @Override
    public final void hide() {
    }

    @Override
    public final boolean keyDown(int keycode) {
        // BACK toggles between play (2) and pause (3); in other modes it does nothing, and the key
        // is never reported as handled.
        if (keycode == Input.Keys.BACK) {
            if (this.state == 2) {
                this.setState(3);
            } else if (this.state == 3) {
                this.setState(2);
            }
        }
        return false;
    }

    @Override
    public final boolean keyTyped(char arg0) {
        return false;
    }

    @Override
    public final boolean keyUp(int arg0) {
        return false;
    }

    @Override
    public final boolean mouseMoved(int arg0, int arg1) {
        return false;
    }

    @Override
    public final void pause() {
    }

    /**
     * Draws the map through the board camera, then the stages in layer order, then advances the
     * mode state machine.
     */
    @Override
    public final void render(float delta) {
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        this.mapRenderer.setView((OrthographicCamera) this.boardStage.getCamera());
        this.mapRenderer.render();
        renderStage(this.blockStage, delta);
        renderStage(this.boardStage, delta);
        renderStage(this.hudStage, delta);
        renderStage(this.effectStage, delta);
        // The first frame where time is up or all goals are met, with endEnabled off, ends play
        // and shows the outcome badge.
        if (!this.finished && (this.isOutOfMoves() || this.isGoalReached())
                && !this.endEnabled) {
            this.finished = true;
            this.state = 6;
        }
        switch (this.state) {
        // Play mode: tick the level or, once finished, turn leftover time into points, then work
        // through refill, queued specials and end-of-level checks.
        case 2: {
            if (!this.finished) {
                this.progress.tick();
            } else if (this.progress.timeLeft > 0) {
                --this.progress.timeLeft;
                this.showScorePopup(200, 3.5f, 8);
            }
            // Nothing below runs until the board is full and idle; each path that follows ends the
            // frame's play work with a break.
            if (this.fillBoard()) {
                // After a refill, every settled plain tile is checked for a match around it, and
                // bonus spawns are then allowed.
                if (this.needsRefill) {
                    BoardTile[][] board = this.tiles;
                    for (int i = 0; i < 7; ++i) {
                        for (int row = 0; row < 8; ++row) {
                            BoardTile newTile = board[i][row];
                            if (newTile == null || newTile.busy || !newTile.ready
                                    || newTile.isActive() || newTile.isFromPlayer())
                                continue;
                            this.onTileSelected(newTile);
                        }
                    }
                    this.needsRefill = false;
                    this.bonusAllowed = true;
                    break;
                }
                // Only one queued special fires per frame.
                if (this.matchQueue.size() > 0) {
                    BoardTile tile = (BoardTile) this.matchQueue.poll();
                    if (tile != null && !tile.busy) {
                        int prevState = tile.typeIndex;
                        int oldState = tile.state;
                        // A queued colour bomb fires on a random colour from sequence. Other
                        // kinds pass their own typeIndex.
                        tile.state = 0;
                        // A queued colour bomb fires on a random colour from sequence; other kinds
                        // pass their own typeIndex.
                        this.processMatch(oldState, tile, oldState == 5 ? ((Integer) this.progress.sequence.get(
                                this.randomTileType())).intValue() : prevState);
                    }
                    break;
                }
                // The goal-met ending waits until no special tiles remain and all popups have
                // finished.
                if (this.isGoalReached() && this.endEnabled) {
                    this.finished = true;
                    if (this.collectMatches() || this.pendingEffects > 0)
                        break;
                    // Reaching the target score saves results; falling short opens the shop (state
                    // 5).
                    if (this.progress.score >= this.progress.targetScore) {
                        if (this.state == 4)
                            break;
                        LevelData result = this.progress;
                        // Save best score and stars once, unlock the next level and open the
                        // results 1 s later.
                        if (!result.finished) {
                            // The finished flag on the level data makes the saving run once even
                            // though this code runs every frame.
                            result.finished = true;
                            result.bestScore = SaveData.getScore(result.stage);
                            if (result.score > result.bestScore) {
                                SaveData.saveScore(result.stage, result.score);
                                result.bestScore = result.score;
                                result.newRecord = true;
                            }
                            // Stars are awarded against twice the target, e.g. target 1000 and
                            // score 1400 gives 70%, passing the 50 and 65 thresholds for two
                            // stars; since score is at least the target here, the 50% star is
                            // always given.
                            int percent = (int) ((float) result.score / (result.targetScore * 2) * 100.0f);
                            if (percent >= 50) {
                                result.stars++;
                            }
                            if (percent >= 65) {
                                result.stars++;
                            }
                            if (percent >= 80) {
                                result.stars++;
                            }
                            int savedStars = SaveData.getStars(result.stage);
                            if (result.stars > savedStars) {
                                SaveData.saveStars(result.stage, result.stars);
                            } else if (result.stars != savedStars) {
                                result.newRecord = false;
                            }
                            // The next stage is unlocked, and the cleared-level action runs on the
                            // board stage 1 s later.
                            SaveData.unlock(result.stage + 1);
                            Action action = Actions.delay(1.0f, Actions.run(new LevelClearedAction(this)));
                            this.boardStage.addAction(action);
                        }
                        break;
                    }
                    this.setState(5);
                    break;
                }
                // The time-out ending follows the same wait as the goal path and then always opens
                // the shop.
                if (!this.isOutOfMoves() || !this.endEnabled)
                    break;
                this.finished = true;
                if (this.collectMatches() || this.pendingEffects > 0)
                    break;
                this.setState(5);
            }
            break;
        }
        case 3: {
            renderStage(this.pauseMenu, delta);
            break;
        }
        case 4: {
            renderStage(this.settingsMenu, delta);
            break;
        }
        case 5: {
            renderStage(this.shopMenu, delta);
            break;
        }
        // Keeps refilling the board and builds the badge once, centred on the visible 800x1280
        // area.
        case 6: {
            this.fillBoard();
            if (this.resultDialog != null)
                break;
            this.resultDialog = new OutcomeBadge(this.isGoalReached());
            this.resultDialog.setPosition(205.0f + (800.0f - this.resultDialog.getWidth()) * 0.5f,
                    165.0f + (1280.0f - this.resultDialog.getHeight()) * 0.5f);
            this.resultDialog.setScale(0.0f);
            this.effectStage.addActor(this.resultDialog);
            // Bounces in over 0.5 s, holds 1 s, shrinks while rising 1280 px over 0.5 s, waits 1
            // s, then runs OutcomeDismissed, 3 s in all.
            this.resultDialog.addAction(Actions.sequence(Actions
                    .scaleTo(1.0f, 1.0f, 0.5f, Interpolation.bounceOut),
                    Actions.delay(1.0f),
                    Actions.parallel(Actions.scaleTo(0.0f, 0.0f, 0.5f),
                            Actions.moveTo(this.resultDialog.getX(),
                                    this.resultDialog.getY() + 1280.0f, 0.5f)),
                    Actions.delay(1.0f), Actions.run(new OutcomeDismissed(this))));
        }
        }
    }

    @Override
    public final void resize(int width, int height) {
        // The first height from 800 to 999 raises the HUD by 60 px; later resizes never shift it
        // again, even when no HUD existed at that first call.
        if (height >= 800 && height < 1000 && this.scaledHeight == 0) {
            this.scaledHeight = height;
            if (this.hud != null) {
                this.hud.setPosition(this.hud.getX(), this.hud.getY() + 60);
            }
        }
    }

    @Override
    public final void resume() {
    }

    @Override
    public final boolean scrolled(int arg0) {
        return false;
    }

    @Override
    public final void show() {
        // Four stages of the same 800x1280 size; the board arrays use the same [col][row] shape as
        // fillBoard and render scan.
        this.boardStage = new Stage(800.0f, 1280.0f, true);
        this.blockStage = new Stage(800.0f, 1280.0f, true);
        this.hudStage = new Stage(800.0f, 1280.0f, true);
        this.effectStage = new Stage(800.0f, 1280.0f, true);
        this.pauseMenu = new PauseMenu(this.game, this);
        this.tiles = new BoardTile[7][8];
        this.blocks = new TileStack[7][8];
        // The map must be loaded and the block array allocated before loadLayerObjects reads the
        // "obj" layer.
        this.map = new TmxMapLoader().load(this.progress.mapName);
        // Each camera is shifted exactly once, since shiftCamera adds to the current position.
        LevelScreen.shiftCamera(this.boardStage.getCamera(), 205.0f, 165.0f);
        LevelScreen.shiftCamera(this.blockStage.getCamera(), 205.0f, 165.0f);
        this.loadLayerObjects("obj");
        this.swapPair = new ArrayList();
        this.mapRenderer = new OrthogonalTiledMapRenderer(this.map, 1f);
        LevelScreen.shiftCamera(this.hudStage.getCamera(), 205.0f, 165.0f);
        LevelScreen.shiftCamera(this.effectStage.getCamera(), 205.0f, 165.0f);
        this.hud = new HudPanel(this);
        // The HUD's top edge sits at 1445, the top of the visible area (165+1280).
        this.hud.setPosition(205.0f, 1445.0f - this.hud.getHeight());
        this.hudStage.addActor(this.hud);
        InputMultiplexer mux = new InputMultiplexer();
        mux.addProcessor(this.boardStage);
        mux.addProcessor(this.hudStage);
        Gdx.input.setInputProcessor(mux);
        // setState(1) replaces the multiplexer set just above with one that routes input to the
        // effect stage and this screen.
        this.setState(1);
    }

    @Override
    public final boolean touchDown(int arg0, int arg1, int arg2, int arg3) {
        return false;
    }

    @Override
    public final boolean touchDragged(int arg0, int arg1, int arg2) {
        return false;
    }

    @Override
    public final boolean touchUp(int arg0, int arg1, int arg2, int arg3) {
        return false;
    }
}
