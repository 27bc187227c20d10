/*
 * Builds 96 level definitions once, when the class initializes, and hands out fresh LevelData
 * objects on request. Each level is built as a LevelData, turned into a JSON string by toJson and
 * stored in levels, with level i at index i - 1. getLevel parses an entry back into a new
 * LevelData and calls shuffle on it. Since only strings are kept, changes to a returned object
 * never reach the table.
 */
package app.match;

import java.util.ArrayList;
import java.util.List;

import com.game.data.LevelData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class LevelConfigs {
    /**
     * JSON strings in level order; getLevel(0) yields level 1 and getLevel(95) level 96.
     */
    public static List levels = new ArrayList();

    static {
        for (int i = 1; i <= 96; i++) {
            // Both defaults are replaced for every i from 1 to 96, since the bands below cover
            // that whole range.
            int successScore = 3000;
            int time = 60;
            int[] goodsNum = null;
            int levelMode = 0;
            int mapNumber = i;

            // Levels in this list use map 0; every other level uses its own number, so level 5
            // loads data/map/map_0.tmx and level 1 loads map_1.tmx.
            String levelList = ":5:6:7:8:13:14:17:18:19:20:23:24:25:26:37:38:39:40:45:46:49:50:51:52:55:56:57:58:69:70:71:72:77:78:81:82:83:84:87:88:89:90:";
            // Colons on both sides keep a level from matching inside a longer number: ":1:" is
            // absent even though ":13:" is present.
            String levelKey = ":" + i + ":";
            if (levelList.contains(levelKey)) {
                mapNumber = 0;
            }

            // Six bands of 16 levels each. Within a band, successScore rises linearly with i: level 1
            // gives 5000, level 17 gives 9000 + 16 * 200 = 12200, and level 33 gives 15350 + 32 *
            // 150 = 20150.
            if (i <= 16) {
                successScore = 5000 + (i - 1) * 250;
                // Play time per band: 120 here, then 180 and 240, and 300 for the last three
                // bands.
                time = 120;
            } else if (i <= 32) {
                successScore = 9000 + (i - 1) * 200;
                time = 180;
            } else if (i <= 48) {
                successScore = 15350 + (i - 1) * 150;
                time = 240;
            } else if (i <= 64) {
                successScore = 22500 + (i - 1) * 100;
                time = 300;
            } else if (i <= 80) {
                successScore = 29500 + (i - 1) * 100;
                time = 300;
            } else if (i <= 96) {
                successScore = 35500 + (i - 1) * 100;
                time = 300;
            }


            // Levels in this second list get mode 2 and a goodsNum array; others keep mode 0 and a
            // null array, so toJson writes no goodsNum key for them.
            levelList = ":5:6:13:14:15:16:17:18:19:20:23:24:31:32:37:38:45:46:47:48:49:50:51:52:55:56:63:64:69:70:77:78:79:80:81:82:83:84:87:88:95:96:";
            levelKey = ":" + i + ":";
            if (levelList.contains(levelKey)) {
                levelMode = 2;
            }
            if (levelMode == 2) {
                // Every level in the mode-2 list has its own case with two or three counts; level
                // 45, for instance, gets three counts of 3.
                switch (i) {
                    case 5:
                        goodsNum = new int[]{1, 1};
                        break;
                    case 6:
                        goodsNum = new int[]{1, 2};
                        break;
                    case 13:
                        goodsNum = new int[]{2, 2};
                        break;
                    case 14:
                        goodsNum = new int[]{2, 3};
                        break;
                    case 15:
                        goodsNum = new int[]{3, 3};
                        break;
                    case 16:
                        goodsNum = new int[]{3, 4};
                        break;
                    case 17:
                        goodsNum = new int[]{2, 2};
                        break;
                    case 18:
                        goodsNum = new int[]{2, 3};
                        break;
                    case 19:
                        goodsNum = new int[]{3, 3};
                        break;
                    case 20:
                        goodsNum = new int[]{3, 4};
                        break;
                    case 23:
                        goodsNum = new int[]{4, 4};
                        break;
                    case 24:
                        goodsNum = new int[]{4, 5};
                        break;
                    case 31:
                        goodsNum = new int[]{5, 5};
                        break;
                    case 32:
                        goodsNum = new int[]{5, 6};
                        break;
                    case 37:
                        goodsNum = new int[]{3, 3};
                        break;
                    case 38:
                        goodsNum = new int[]{3, 4};
                        break;
                    case 45:
                        goodsNum = new int[]{3, 3, 3};
                        break;
                    case 46:
                        goodsNum = new int[]{3, 3, 4};
                        break;
                    case 47:
                        goodsNum = new int[]{6, 8};
                        break;
                    case 48:
                        goodsNum = new int[]{8, 9};
                        break;
                    case 49:
                        goodsNum = new int[]{4, 4};
                        break;
                    case 50:
                        goodsNum = new int[]{4, 5};
                        break;
                    case 51:
                        goodsNum = new int[]{5, 5};
                        break;
                    case 52:
                        goodsNum = new int[]{5, 6};
                        break;
                    case 55:
                        goodsNum = new int[]{4, 4, 4};
                        break;
                    case 56:
                        goodsNum = new int[]{4, 4, 5};
                        break;
                    case 63:
                        goodsNum = new int[]{9, 9};
                        break;
                    case 64:
                        goodsNum = new int[]{9, 10};
                        break;
                    case 69:
                        goodsNum = new int[]{9, 11};
                        break;
                    case 70:
                        goodsNum = new int[]{9, 12};
                        break;
                    case 77:
                        goodsNum = new int[]{6, 8, 9};
                        break;
                    case 78:
                        goodsNum = new int[]{7, 8, 9};
                        break;
                    case 79:
                        goodsNum = new int[]{10, 10};
                        break;
                    case 80:
                        goodsNum = new int[]{10, 11};
                        break;
                    case 81:
                        goodsNum = new int[]{10, 12};
                        break;
                    case 82:
                        goodsNum = new int[]{11, 11};
                        break;
                    case 83:
                        goodsNum = new int[]{11, 12};
                        break;
                    case 84:
                        goodsNum = new int[]{11, 13};
                        break;
                    case 87:
                        goodsNum = new int[]{8, 9, 9};
                        break;
                    case 88:
                        goodsNum = new int[]{8, 9, 10};
                        break;
                    case 95:
                        goodsNum = new int[]{13, 13};
                        break;
                    case 96:
                        goodsNum = new int[]{13, 15};
                        break;
                    default:
                        goodsNum = new int[]{1, 1};
                        break;

                }
            }
            // toJson then reads the object's stage, kind, mapName, help, targetScore, timeLeft and
            // targets fields, so only what lands there is kept.
            LevelData levelData = new LevelData(i, levelMode, successScore, time, String.format("data/map/map_%s.tmx", "" + mapNumber), goodsNum);
            levels.add(toJson(levelData));
        }
    }

    /**
     * A level at or past the list size returns null; a negative level is not checked, so
     * ArrayList.get throws.
     */
    public static LevelData getLevel(int level) {
        if (level >= levels.size()) {
            return null;
        }

        String levelJsonStr = (String) levels.get(level);
        LevelData levelData = new LevelData();
        try {
            JSONObject localJSONObject = new JSONObject(levelJsonStr);
            // Missing keys fall back to the optInt defaults, e.g. a level without successScore
            // gets 5000 and one without help gets -1.
            levelData.stage = localJSONObject.optInt("level", 0);
            levelData.kind = localJSONObject.optInt("levelMode", 0);
            levelData.mapName = localJSONObject.optString("mapName", "");
            levelData.help = localJSONObject.optInt("help", -1);
            levelData.targetScore = localJSONObject.optInt("successScore", 5000);
            levelData.timeLeft = localJSONObject.optInt("playTime", 60);

            JSONArray goodsNumArray = localJSONObject.optJSONArray("goodsNum");
            // Without goodsNum, targets is left as the LevelData constructor set it.
            if (goodsNumArray != null) {
                // The array is sized from the JSON, so the two or three counts of a built-in level
                // come back as stored.
                levelData.targets = new int[goodsNumArray.length()];
                for (int i = 0; i < goodsNumArray.length(); i++) {
                    Object localObject = goodsNumArray.get(i);
                    // A non-Integer entry is skipped and leaves its slot at 0.
                    if (!(localObject instanceof Integer)) {
                        continue;
                    }
                    levelData.targets[i] = ((Integer) localObject).intValue();
                }
            }
            // shuffle runs only after every field, targets included, is filled.
            levelData.shuffle();

        } catch (JSONException e) {
            // On a parse failure the trace is printed and the object returns with whatever fields
            // were set before it, without shuffle.
            e.printStackTrace();
        }
        return levelData;
    }

    /**
     * Writes the fields under the keys getLevel reads back, adding goodsNum only when targets is
     * non-null.
     */
    private static String toJson(LevelData levelData) {
        JSONObject localJSONObject = new JSONObject();
        try {
            localJSONObject.put("level", levelData.stage);
            localJSONObject.put("levelMode", levelData.kind);
            localJSONObject.put("mapName", levelData.mapName);
            localJSONObject.put("help", levelData.help);
            localJSONObject.put("successScore", levelData.targetScore);
            localJSONObject.put("playTime", levelData.timeLeft);
            if (levelData.targets != null) {
                JSONArray goodsNumArray = new JSONArray();
                for (int i = 0; i < levelData.targets.length; i++) {
                    goodsNumArray.put(levelData.targets[i]);
                }
                localJSONObject.put("goodsNum", goodsNumArray);
            }
        } catch (JSONException e) {
            // Put failures are printed, and the JSON built so far is still returned.
            e.printStackTrace();
        }
        return localJSONObject.toString();
    }
}
