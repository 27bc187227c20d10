/*
 * Board helpers for a 7-column by 8-row grid indexed board[x][y]: match detection, swap checking,
 * tile selection for effects, swipe-to-neighbour mapping, score formatting and reading the app's
 * signing certificate. getHorizontalRun and getVerticalRun do all the scanning. collectMatches
 * calls them in both directions around one tile and grades the result, while canSwap calls them as
 * if two tiles had traded types.
 */
package app.match;

import app.ui.BoardTile;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.text.TextUtils;

import com.game.data.LevelData;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;

public final class GameUtils {
    /**
     * Compared with the app's own certificate string from getAppSignature.
     */
    private static String expectedSignature = "30820259308201c2a0030201020204525b5859300d06092a864886f70d01010505003070310b300906035504061302434e31123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31123010060355040a130967616d65733230343531123010060355040b130967616d657332303435311230100603550403130967616d6573323034353020170d3133313031343032333530355a180f32303638303731373032333530355a3070310b300906035504061302434e31123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31123010060355040a130967616d65733230343531123010060355040b130967616d657332303435311230100603550403130967616d65733230343530819f300d06092a864886f70d010101050003818d0030818902818100b4550cdf166454b6a37121358c6ec08a8b23522f5ace46e24e8fae52c516aef2f4caa0e1de60c510eaabb9f05379205c2c90dcb1981860912814817b28d5228e60d1b66e536f391e1ba79e22d91d7644dd233d91b0c8a196e3d43fb9e427f439024aa3674378f12c166a8f1de3a6d28a9cc2064daee27324f6ae3ebe17e5de290203010001300d06092a864886f70d0101050500038181007e5ad9c6120d2e29c5ad5a1cc79540c9c8b1959116011437e1d3b1ed3e8597bf07e8562c2cd1c24bbff76ece90d4ee165a10f86173ce9f780d0891e7474a72f06652507a469ee103ee480cfec97bcbe05244279d060e69f8ac944743c870a649edb3a197d34c063e6f6c112a45ee82a08708f13074373ca444f127b856a5deec";



    /**
     * Returns 1 + 2 + ... + n by looping, e.g. 4 gives 10; n of 0 or less gives 0, and the int sum
     * overflows once n passes 65535.
     */
    public static int sumTo(int n) {
        int sum = 0;
        for (int i = 1; i <= n; i++) {
            sum += i;
        }
        return sum;
    }

    /**
     * Returns 0 for a null tile or one from the player, without touching allMatches. Otherwise the
     * run sizes count only tiles beside the centre, so a plain line of three gives a size of 2.
     */
    public static int collectMatches(ArrayList allMatches, BoardTile[][] board, BoardTile centerTile) {
        if (centerTile == null) {
            return 0;
        }
        if (centerTile.isFromPlayer()) {
            return 0;
        }


        int horizontalMatch = 0;
        int verticalMatch = 0;
        int matchType = 0;

        ArrayList horizontalTiles = getHorizontalRun(board, centerTile.getPosition(), -1, centerTile.typeIndex);
        ArrayList verticalTiles = getVerticalRun(board, centerTile.getPosition(), -1, centerTile.typeIndex);

        horizontalMatch = horizontalTiles.size();
        verticalMatch = verticalTiles.size();

        // Grading by those sizes: runs both ways give 4; horizontal alone gives 1 at 3 neighbours
        // and 2 at 4 or more; vertical alone gives 3 at 3 and 2 at 4 or more. A lone run of 2
        // neighbours leaves 0, yet its tiles are still added below. Five in a row with the centre
        // in the middle gives 4 neighbours and type 2.
        if (horizontalMatch > 0 && verticalMatch > 0) {
            matchType = 4;// T形或L形
        } else if (horizontalMatch > 0 && verticalMatch == 0) {
            if (horizontalMatch == 3) {
                matchType = 1;
            }
            if (horizontalMatch >= 4) {
                matchType = 2;
            }
        } else if (horizontalMatch == 0 && verticalMatch > 0) {
            if (verticalMatch == 3) {
                matchType = 3;
            }
            if (verticalMatch >= 4) {
                matchType = 2;
            }
        }

        // The centre tile itself is never added, and earlier contents of allMatches are not
        // checked, so repeated calls can add the same tile twice.
        allMatches.addAll(horizontalTiles);
        allMatches.addAll(verticalTiles);
        return matchType;
    }

    /**
     * x is the column of a tile left out of the scan, or -1 for none. With -1 both sides go into
     * one list, so neighbours at columns 4 and 2 around centre 3 make 2 tiles and count as a run.
     * With a column given, only the side away from it is scanned: centre 3 with x 4 scans leftward
     * only. The list excludes the centre and is emptied when it holds fewer than 2 tiles.
     */
    private static ArrayList getHorizontalRun(BoardTile[][] board, Point p, int x, int type) {
        ArrayList matches = new ArrayList();
        int startX = p.x;// 中心X坐标
        // 遍历中心点右侧坐标的方块
        if (startX > x || x == -1) {// 当中心点X>不匹配X坐标 或者 不存在不匹配X坐标时，向右遍历
            int rightX = startX + 1;
            while (rightX < 7) {
                BoardTile testRightTile = board[rightX][p.y];
                // A tile ends the scan when it is null, busy, lacks the type or is from the
                // player; stopping at the first one keeps the run contiguous.
                if (testRightTile == null || testRightTile.busy || !testRightTile.hasType(type) || testRightTile.isFromPlayer()) {
                    break;
                }
                if (!matches.contains(testRightTile)) {
                    matches.add(testRightTile);
                }
                rightX++;
            }
        }
        // 如果存在不匹配的X坐标
        if (x != -1) {
            matches.remove(board[p.x][p.y]);// 去除中心点方块
            if (matches.size() >= 2) {// 如果符合匹配数量，则返回方块列表
                return matches;
            } else {
                matches.clear();// 如果不符合匹配数量，则清除方块列表
            }
        }
        if (startX < x || x == -1) {// 当中心点x<不匹配x坐标 或者 不存在不匹配X坐标时，向左遍历
            int leftX = startX - 1;
            while (leftX >= 0) {
                BoardTile testLeftTile = board[leftX][p.y];
                if (testLeftTile == null || testLeftTile.busy || !testLeftTile.hasType(type) || testLeftTile.isFromPlayer()) {
                    break;
                }
                if (!matches.contains(testLeftTile)) {
                    matches.add(testLeftTile);
                }
                leftX--;
            }
        }
        matches.remove(board[p.x][p.y]);// 去除中心点方块
        if (matches.size() < 2) {
            matches.clear();// 如果不符合匹配数量，则清除方块列表
        }
        return matches;
    }

    /**
     * Same scan along the column, rows 0 to 7, where y names the row left out, or -1; "up" here
     * means increasing y.
     */
    private static ArrayList getVerticalRun(BoardTile[][] board, Point p, int y, int type) {
        ArrayList matches = new ArrayList();
        int startY = p.y;// 中心Y坐标
        int upY;
        // 遍历中心点上方坐标的方块
        if (startY > y || y == -1) {// 当中心点Y>不匹配Y坐标 或者 不存在不匹配Y坐标时，向上遍历
            upY = startY + 1;
            while (upY < 8) {
                BoardTile testUpTile = board[p.x][upY];
                if (testUpTile == null || testUpTile.busy || !testUpTile.hasType(type) || testUpTile.isFromPlayer()) {
                    break;
                }
                if (!matches.contains(testUpTile)) {
                    matches.add(testUpTile);
                }
                upY++;
            }
        }
        // 如果存在不匹配的Y坐标
        if (y != -1) {
            matches.remove(board[p.x][p.y]);// 去除中心点方块
            if (matches.size() >= 2) {// 如果符合匹配数量，则返回方块列表
                return matches;
            } else {
                matches.clear();// 如果不符合匹配数量，则清除方块列表
            }
        }
        if (startY < y || y == -1) {// 当中心点Y<不匹配Y坐标 或者 不存在不匹配Y坐标时，向下遍历
            int downY = startY - 1;
            while (downY >= 0) {
                BoardTile testDownTile = board[p.x][downY];
                if (testDownTile == null || testDownTile.busy || !testDownTile.hasType(type) || testDownTile.isFromPlayer()) {
                    break;
                }
                if (!matches.contains(testDownTile)) {
                    matches.add(testDownTile);
                }
                downY--;
            }
        }
        matches.remove(board[p.x][p.y]);// 去除中心点方块
        if (matches.size() < 2) {
            matches.clear();// 如果不符合匹配数量，则清除方块列表
        }
        return matches;
    }

    /**
     * Tests whether trading the two tiles would make a run: each position is scanned for the other
     * tile's type, leaving out the partner's direction, since the board still holds the partner in
     * that cell. When the tiles share a column the vertical scan gets the partner's row and the
     * horizontal one scans both ways; otherwise the horizontal scan gets the partner's column.
     */
    public static boolean canSwap(BoardTile[][] board, BoardTile tile1, BoardTile tile2) {
        if (tile1 == null || tile2 == null || board == null) {
            return false;
        }
        int type1 = tile1.typeIndex;// 方块1的类型
        int type2 = tile2.typeIndex;// 方块2的类型
        boolean sameColumn = (tile1.getPosition().x == tile2.getPosition().x);

        ArrayList horizontalTiles = getHorizontalRun(board, tile1.getPosition(), sameColumn ? -1 : tile2.position.x, type2);
        ArrayList verticalTiles = getVerticalRun(board, tile1.getPosition(), sameColumn ? tile2.position.y : -1, type2);

        ArrayList horizontalTiles2 = getHorizontalRun(board, tile2.getPosition(), sameColumn ? -1 : tile1.position.x, type1);
        ArrayList verticalTiles2 = getVerticalRun(board, tile2.getPosition(), sameColumn ? tile1.position.y : -1, type1);

        return horizontalTiles.size() > 0 || verticalTiles.size() > 0 || horizontalTiles2.size() > 0 || verticalTiles2.size() > 0;
    }

    /**
     * Returns the tiles of the given type that are neither busy nor active. When type is -1, a
     * random entry of levelData.sequence is used instead, and that list must not be empty.
     */
    public static ArrayList getTilesOfType(BoardTile[][] board, int type, LevelData levelData) {
        ArrayList tiles = new ArrayList();
        if (type == -1) {
            // MathUtils.random(0, size - 1) is inclusive at both ends, so with 5 entries any index
            // from 0 to 4 can be picked.
            type = (Integer) levelData.sequence.get(MathUtils.random(0, levelData.sequence.size() - 1));
        }
        // Tiles come out column by column, x outer and y inner.
        for (int i = 0; i < 7; i++) {
            for (int j = 0; j < 8; j++) {
                BoardTile tile = board[i][j];
                if (tile != null && !tile.busy && !tile.isActive() && tile.typeIndex == type) {
                    tiles.add(tile);
                }
            }
        }
        return tiles;
    }

    /**
     * Collects the centre's whole row, the centre included, skipping null, busy and active tiles;
     * at most 7 tiles.
     */
    public static ArrayList getRowTiles(BoardTile[][] board, BoardTile centerTile, boolean activateExtra) {
        int rowIndex = centerTile.getPosition().y;
        ArrayList tiles = new ArrayList();
        for (int i = 0; i < 7; i++) {
            BoardTile tile = board[i][rowIndex];
            if (tile != null && !tile.busy && !tile.isActive()) {
                tiles.add(tile);
            }
        }
        return tiles;
    }

    /**
     * Same for the centre's column, at most 8 tiles.
     */
    public static ArrayList getColumnTiles(BoardTile[][] board, BoardTile centerTile, boolean activateExtra) {
        int columnIndex = centerTile.getPosition().x;
        ArrayList tiles = new ArrayList();
        for (int i = 0; i < 8; i++) {
            BoardTile tile = board[columnIndex][i];
            if (tile != null && !tile.busy && !tile.isActive()) {
                tiles.add(tile);
            }
        }
        return tiles;
    }

    /**
     * Scans the 3 by 3 block around the centre, centre included, clipped at the edges, so a centre
     * at (0,0) checks only 4 cells.
     */
    public static ArrayList getAdjacentTiles(BoardTile[][] board, BoardTile centerTile, boolean activateExtra) {
        int startIndexH = centerTile.getPosition().x - 1;
        int startIndexV = centerTile.getPosition().y - 1;
        ArrayList tiles = new ArrayList();
        for (int i = 0; i < 3; i++) {
            int h = startIndexH + i;
            if (h >= 0 && h < 7) {//如果不溢出行
                for (int j = 0; j < 3; j++) {
                    int v = startIndexV + j;
                    if (v >= 0 && v < 8) {//如果不溢出列
                        BoardTile tile = board[h][v];
                        if (tile != null && !tile.busy && !tile.isActive()) {
                            tiles.add(tile);
                        }
                    }
                }
            }
        }
        return tiles;
    }

    /**
     * Equal movement on both axes counts as vertical. Any negative coordinate in upPos picks the
     * decreasing neighbour (x-1 or y-1), otherwise the increasing one; a neighbour off the board
     * gives null. For downPos (100,100) and upPos (160,110), dx 60 beats dy 10, so from (2,5) the
     * target is (3,5).
     */
    public static Point getSwipeTarget(Point srcPoint, Vector2 downPos, Vector2 upPos) {
        Point targetPoint = null;
        if (srcPoint == null) {
            return null;
        }
        // 按拖动距离较大的方向取相邻坐标，距离不足40则不移动
        if (upPos.y < 0 || upPos.x < 0) {
            if (Math.abs(upPos.x - downPos.x) > Math.abs(upPos.y - downPos.y)) {
                if (Math.abs(upPos.x - downPos.x) < 40) {
                    return targetPoint;
                }
                if (srcPoint.x - 1 >= 0) {
                    targetPoint = new Point(srcPoint.x - 1, srcPoint.y);
                }
            } else {
                if (Math.abs(upPos.y - downPos.y) < 40) {
                    return targetPoint;
                }
                if (srcPoint.y - 1 >= 0) {
                    targetPoint = new Point(srcPoint.x, srcPoint.y - 1);
                }
            }
        } else {
            if (Math.abs(upPos.x - downPos.x) > Math.abs(upPos.y - downPos.y)) {
                if (Math.abs(upPos.x - downPos.x) < 40) {
                    return targetPoint;
                }
                if (srcPoint.x + 1 < 7) {
                    targetPoint = new Point(srcPoint.x + 1, srcPoint.y);
                }
            } else {
                if (Math.abs(upPos.y - downPos.y) < 40) {
                    return targetPoint;
                }
                if (srcPoint.y + 1 < 8) {
                    targetPoint = new Point(srcPoint.x, srcPoint.y + 1);
                }
            }
        }

        if (targetPoint == null || targetPoint.x == -1 || targetPoint.y == -1 || srcPoint == null || srcPoint.x == -1 || srcPoint.y == -1) {
            targetPoint = null;
        }

        return targetPoint;
    }

    /**
     * Treats a missing tile as blocked, as well as one that is busy or not ready.
     */
    public static boolean isBlocked(BoardTile tile) {
        if (tile == null) {
            return true;
        }
        if (tile.busy || !tile.ready) {
            return true;
        }
        return false;
    }

    /**
     * Groups digits in threes from the right with an apostrophe, e.g. 1234567 becomes 1'234'567;
     * three digits or fewer come back unchanged.
     */
    public static String formatScore(int score) {
        String str = "" + score;
        String str2 = "";
        if (str.length() > 3) {
            do {
                if (str.length() > 3) {
                    str2 = "'" + str.substring(str.length() - 3) + str2;
                    str = str.substring(0, str.length() - 3);
                } else {
                    str2 = str + str2;
                    str = "";
                }
            }
            while (str.length() != 0);

            return str2;
        } else {
            return str;
        }
    }

    /**
     * Returns the first signing certificate as a hex character string, or an empty string when the
     * package lookup fails.
     */
    private static String getAppSignature(Context context) {
        String appSignStr = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            appSignStr = packageInfo.signatures[0].toCharsString();
        } catch (PackageManager.NameNotFoundException e) {
        }
        return appSignStr;
    }

    public static void checkSignature(Context context, Game game, boolean checkThrid, boolean isExit) {
        String appSignature = getAppSignature(context);
        if (TextUtils.isEmpty(appSignature) || appSignature.equals(expectedSignature)) {
        }
    }
}
