/*
 * Holds the state of one level: stage, target score, countdown, score, and the candy order and
 * target picks that the full constructor produces by calling shuffle. tick is meant to run once
 * per frame to drive the countdown and its warning sound.
 */
package com.game.data;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;

import java.util.ArrayList;

/*
 *关卡数据
 */
public final class LevelData {
	public int blockCount;

	// 存储关卡种类
	public int kind = 0;

	// 当前所处关卡数
	public int stage = 1;

	// 关卡分数要求
	public int targetScore = 1000;

	// 当前得分
	public int score = 0;

	// 关卡名
	public String mapName = "";

	// 剩余时间
	public int timeLeft = 0;

	// 已选中的糖果
	public int selected = -1;

	public int combo = 0;

	// 累计计时，满一秒减少剩余时间
	private float tickAccumulator = 0;

	// 星级
	public int stars = 0;

	// 是否有警告音
	public boolean warningPlayed = false;

	// 是否完成
	public boolean finished = false;

	// 是否暂停
	public boolean paused = false;

	public int help = -1;

	public int bestScore = 0;

	public boolean newRecord = false;

	public boolean bonus = false;

	// 糖果编号
	public int[] picks;

	public int[] targets;

	// 糖果顺序
	public ArrayList sequence;

	public LevelData() {

	}

	public LevelData(int level, int kind, int target, int timeLeft, String mapName,
			int[] targets) {
		this.stage = level;
		this.targetScore = target;
		this.timeLeft = timeLeft;
		this.mapName = mapName;
		this.kind = kind;
		this.targets = targets;
		shuffle();
	}

	/**
	 * 随机排除一种糖果生成糖果顺序，并为每个目标随机挑选互不相同的糖果编号
	 */
	public void shuffle() {
		// For example, exclude 2 gives a sequence of 0, 1, 3, 4, 5.
		sequence = new ArrayList<Integer>();
		// 从0~5中排除一个
		int exclude = MathUtils.random(0, 5);

		for (int i = 0; i < 6; i++) {
			if (i == exclude)
				continue;
			sequence.add(i);
		}

		if (targets != null && targets.length > 0) {

			picks = new int[targets.length];

			String currentPicks = "";

			int lastPick = 0;

			// Candy种类

			int candyLength = Assets.getInstance().candyW.size() - 1;

			int next = 0;

			// Needs Assets.loadAssets to have filled candyW; with its 5 regions each pick lies in
			// 2 to 4 and differs from every earlier pick, checked by searching the digits in
			// currentPicks.
			for (int i = 0; i < picks.length; i++) {

				do {

					next = MathUtils.random(0, candyLength);

				} while (next <= 1 || next == lastPick
						|| currentPicks.contains("" + next));

				picks[i] = next;

				currentPicks = currentPicks + next;

				lastPick = next;
			}

		}
	}

	public void tick() {
		if (timeLeft > 0) {
			// The decrement happens on the call after the accumulator reaches one second, and
			// resetting to zero drops any excess time. The warning plays once, when timeLeft first
			// falls to 5 or below.
			if (tickAccumulator >= 1) {
				timeLeft--;
				tickAccumulator = 0;
				if (!warningPlayed && timeLeft <= 5) {
					Assets.playSound(Assets.getInstance().timeSound);
					warningPlayed = true;
				}
			}
			this.tickAccumulator += Gdx.graphics.getDeltaTime();
		}
	}

}
