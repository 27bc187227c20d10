package com.game.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

/*
 * 本地存储游戏数据
 */
public final class SaveData {

	/**
	 * When true, isUnlocked reports every stage as open.
	 */
	private static boolean unlockAll = false;
	private static String logTag = "GAME SAVE";
	private static SaveData instance;
	// *** Keys for data access STARTS ***//
	private static String gameKey = "g_1";

	public static String keyPrimary = "p_1";

	public static String keySecondary = "p_2";

	public static String keyTertiary = "p_3";

	public static String keyPowerUp = "ps_1";

	private SharedPreferences prefs;
	private SharedPreferences.Editor editor;

	/*
	 * 为每个关卡设置独立存储字段
	 */
	private String unlockSuffix = "_l";// 关卡是否解锁
	private String scoreSuffix = "_c";// 分数
	private String starSuffix = "_s";// 星级
	private String bestSuffix = "_b";
	private String currentLevelKey = "_p";// 当前关卡id
	private String unlockValue = "open";// 关卡解锁

	/*
	 * 初始化存储
	 */
	private SaveData(Context context) {
		// A null context ends the process instead of carrying on without storage.
		if (context == null) {
			Log.e(logTag, "Context is null.");
			android.os.Process.killProcess(android.os.Process.myPid());
		}
		prefs = context.getSharedPreferences("game_save_data",
				Context.MODE_PRIVATE);
		editor = prefs.edit();
	}

	/**
	 * 初始化
	 * 
	 * @param context
	 */
	public static void init(Context context) {
		// Must run before any other static method, because all of them dereference instance.
		// Calling it again replaces the store.
		instance = new SaveData(context);
	}

	/**
	 * 写入进度
	 * 
	 * @param key
	 * @param value
	 */
	private static void writeRaw(String key, String value) {
		// Values are stored Base64-encoded and committed synchronously. For example, unlock(3)
		// stores the encoded "open" under the key "3_l".
		instance.editor
				.putString(key, Base64.encodeToString(value.getBytes(), Base64.DEFAULT))
				.commit();
	}

	/**
	 * 读取进度
	 * 
	 * @param key
	 * @return
	 */
	private static String readRaw(String key) {
		// Returns the stored encoded text, or the empty string when the key is missing.
		return instance.prefs.getString(key, "");
	}

	/**
	 * Decodes an obfuscated value.
	 * 
	 * @param value
	 *            that will be decoded.
	 * @return decoded string
	 */
	private static String decode(String value) {
		return new String(Base64.decode(value, Base64.DEFAULT));
	}

	/**
	 * Check if the given stage is unlocked
	 * 
	 * @param number
	 *            to check
	 * @return true if unlocked, false if not.
	 */
	public static boolean isUnlocked(final int number) {
		if (unlockAll || number == 1)
			return true;
		// Stage 1 is always open. For other stages, any non-empty stored value counts as unlocked
		// and its content is not checked.
		return !TextUtils.isEmpty(readRaw(String.valueOf(number)
				+ instance.unlockSuffix));
	}

	/**
	 * 设置关卡解锁
	 * 
	 * @param number
	 */
	public static void unlock(int number) {
		writeRaw(String.valueOf(number) + instance.unlockSuffix,
				instance.unlockValue);
	}

	/*
	 * 存储进度
	 */
	public static void setCurrentLevel(int level) {
		writeRaw(instance.currentLevelKey, String.valueOf(level));
	}

	/*
	 * 获取进度
	 */
	public static int getCurrentLevel() {
		String rawString = readRaw(instance.currentLevelKey);
		if (!TextUtils.isEmpty(rawString)) {
			try {
				rawString = decode(rawString);
				return Integer.parseInt(rawString);
			} catch (Exception e) {

			}
		}
		// Missing or unreadable data starts the player at level 1.
		return 1;
	}

	/**
	 * 存储该关游戏分数
	 * 
	 * @param level
	 * @param score
	 */
	public static void saveScore(int level, int score) {
		// 如果当前分数比这关存储的分数高，则保存最新的分数
		if (score > getScore(level)) {
			// Only a higher score replaces the stored one. Because the default is 0, a score of 0
			// or less is never written.
			writeRaw(String.valueOf(level) + instance.scoreSuffix,
					String.valueOf(score));
		}
	}

	/**
	 * 取该关分数
	 */
	public static int getScore(int level) {
		String rawString = readRaw(String.valueOf(level) + instance.scoreSuffix);
		if (!TextUtils.isEmpty(rawString)) {
			try {
				rawString = decode(rawString);
				return Integer.parseInt(rawString);
			} catch (Exception e) {

			}
		}
		return 0;
	}

	/**
	 * 存储该关卡获得的星级
	 * 
	 * @param level
	 * @param number
	 */
	public static void saveStars(int level, int number) {
		// Unlike saveScore, this always overwrites, so a lower star count replaces a higher one.
		writeRaw(level + instance.starSuffix, String.valueOf(number));
	}

	/**
	 * 获取该关卡获得的星级
	 * 
	 * @param level
	 * @return
	 */
	public static int getStars(int level) {
		String rawString = readRaw(level + instance.starSuffix);
		if (!TextUtils.isEmpty(rawString)) {
			try {
				rawString = decode(rawString);
				return Integer.parseInt(rawString);
			} catch (Exception e) {

			}
		}
		return 0;
	}

}
