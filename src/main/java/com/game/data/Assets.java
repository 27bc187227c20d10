/*
 * Loads and holds the game's shared graphics and audio as a single lazily created asset manager.
 * The expected order is getInstance, then queueAssets to queue the texture atlas and create the
 * region lists, then the inherited loading calls until the atlas is ready, then loadAssets to cut
 * named regions from it and open the ogg sounds and looping music. The static play and stop
 * helpers apply the Settings.enabled switch. dispose or release frees everything and clears the
 * instance, so a later getInstance starts over.
 */
package com.game.data;

import app.match.Settings;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;

import java.util.ArrayList;

/*
 * 资源管理器
 */

public final class Assets extends AssetManager {
	/**
	 * 实例
	 */
	private static Assets instance = null;
	/**
	 * 图片打包文件
	 */
	public static String atlasPath = "pic/candyimage.pack";

	// 所有待加载的纹理
	public TextureRegion pageE1, pageE2, pageE6, playTarget, targetE3, targetE4,
			pause, gameOver, score, bestScore, target, stagesSelected, logo,
			labTime, labScoreTop, labLevel, pauseScore;
	public TextureRegion bgE1, btnE1, btnE2, pauseBg, gameOverBg, bestScoreBg,
			btnMenu, btnMenu2, btnNext, btnNext2, btnRetry, btnRetry2,
			targetPlay, more, rank, play, rate, sound, soundOff;
	public Sound clickSound, eliminateSound, baozaSound, thunderSound,
			gameOverSound, winSound, timeoutSound, smallStarSound, loseSound,
			starSound, timeSound;
	public Music bgMusic;
	// 图片打包集
	public TextureAtlas atlas;
	/**
	 * These are raw lists of TextureRegion filled by loadRegions; each list or Array holds regions
	 * numbered from 1 in the atlas, stored from index 0 onward.
	 */
	public ArrayList candyE, candyH, candyS, candyWb, candyW, candyB, stagesE,
			btnS;
	public Array candyC, candyZ, candyY, candyA, btnB, googlePlusE;
	public TextureRegion progressBg, progressBg1, btnPause, frameS1, frameS2,
			frameE1, bgLevel, bg14, pageE4, pageE5;

	/**
	 * Disposes the current instance if there is one; dispose itself also clears the instance.
	 */
	public static void release() {
		if (instance != null) {
			instance.dispose();
		}
		instance = null;
	}

	/**
	 * A playing track is stopped first, so each call restarts it from the beginning at half
	 * volume; nothing happens while Settings.enabled is false.
	 */
	public static void playMusic(Music music) {
		if (Settings.enabled) {
			if (music.isPlaying()) {
				music.stop();
			}
			music.setVolume(0.5f);
			music.play();
		}
	}

	/**
	 * Plays at full volume, and only when Settings.enabled is true.
	 */
	public static void playSound(Sound sound) {
		if (Settings.enabled) {
			sound.play(1);
		}
	}

	/**
	 * Adds regions named flag followed by 1 through number, so number 7 with flag candy_e looks up
	 * candy_e1 to candy_e7; the ArrayList overload below does the same for the other collection
	 * type.
	 */
	private static void loadRegions(Array array, TextureAtlas atlas, int number,
			String flag) {
		for (int i = 1; i <= number; i++) {
			array.add(new TextureRegion(atlas.findRegion(flag + i)));
		}

	}

	private static void loadRegions(ArrayList ar, TextureAtlas atlas,
			int number, String flag) {
		for (int i = 1; i <= number; i++) {
			ar.add(new TextureRegion(atlas.findRegion(flag + i)));
		}

	}

	/**
	 * Lazily creates the single instance; after release or dispose it is null again, so the next
	 * call builds a fresh, empty manager.
	 */
	public static Assets getInstance() {
		if (instance == null) {
			instance = new Assets();
		}
		return instance;
	}

	public static void stopMusic(Music music) {
		if (music.isPlaying()) {
			music.stop();
		}
	}

	/**
	 * Relies on loadAssets having set clickSound.
	 */
	public static void playClick() {
		playSound(getInstance().clickSound);
	}

	/**
	 * 载入要加载的图片打包文件，并创建纹理列表
	 */
	public void queueAssets() {
		// Only queues the atlas; the manager loads it later, so loadAssets must wait until loading
		// has finished. The lists are created here because loadAssets appends to them.
		instance.load(atlasPath, TextureAtlas.class);
		candyE = new ArrayList();
		candyH = new ArrayList();
		candyS = new ArrayList();
		candyWb = new ArrayList();
		candyW = new ArrayList();
		btnS = new ArrayList();
		googlePlusE = new Array();
		candyB = new ArrayList();
		stagesE = new ArrayList();
		candyC = new Array();
		candyZ = new Array();
		candyY = new Array();
		candyA = new Array();
		btnB = new Array();
	}

	/**
	 * Expects queueAssets to have run and the atlas to be fully loaded, since get fetches the
	 * finished atlas and the loadRegions calls append to the lists made there; calling it twice
	 * appends a second copy of every region.
	 */
	public void loadAssets() {
		if (instance != null) {
			// 打包的图片
			atlas = instance.get(atlasPath);
			// The counts fix each list's size; LevelData.shuffle reads candyW's size of 5 to pick
			// candy numbers.
			loadRegions(candyE, atlas, 7, "candy_e");
			loadRegions(candyH, atlas, 6, "candy_h");
			loadRegions(candyS, atlas, 6, "candy_s");
			loadRegions(candyWb, atlas, 3, "candy_wb");
			loadRegions(candyB, atlas, 2, "candy_b");
			loadRegions(candyW, atlas, 5, "candy_w");
			loadRegions(btnS, atlas, 2, "btn_s");
			loadRegions(googlePlusE, atlas, 6, "google+_e");
			loadRegions(stagesE, atlas, 8, "stages_e");
			loadRegions(candyC, atlas, 9, "candy_c");
			loadRegions(candyZ, atlas, 6, "candy_z");
			loadRegions(candyY, atlas, 8, "candy_y");
			loadRegions(candyA, atlas, 11, "candy_a");
			loadRegions(btnB, atlas, 10, "btn_b");
			progressBg = new TextureRegion(atlas.findRegion("progress_bg"));
			progressBg1 = new TextureRegion(atlas.findRegion("progress_bg1"));
			btnPause = new TextureRegion(atlas.findRegion("btn_pause"));
			frameE1 = new TextureRegion(atlas.findRegion("frame_e1"));
			bgLevel = new TextureRegion(atlas.findRegion("bg_level"));
			bg14 = new TextureRegion(atlas.findRegion("bg14"));
			pageE4 = new TextureRegion(atlas.findRegion("page_e4"));
			pageE5 = new TextureRegion(atlas.findRegion("page_e5"));
			pageE1 = new TextureRegion(atlas.findRegion("page_e1"));
			pageE2 = new TextureRegion(atlas.findRegion("page_e2"));
			pageE6 = new TextureRegion(atlas.findRegion("page_e6"));
			playTarget = new TextureRegion(atlas.findRegion("play_target"));
			targetE3 = new TextureRegion(atlas.findRegion("target_e3"));
			targetE4 = new TextureRegion(atlas.findRegion("target_e4"));
			pause = new TextureRegion(atlas.findRegion("pause"));
			score = new TextureRegion(atlas.findRegion("score"));
			bestScore = new TextureRegion(atlas.findRegion("best-score"));
			gameOver = new TextureRegion(atlas.findRegion("game-over"));
			target = new TextureRegion(atlas.findRegion("target"));
			stagesSelected = new TextureRegion(atlas.findRegion("stages_s"));
			logo = new TextureRegion(atlas.findRegion("logo"));
			labTime = new TextureRegion(atlas.findRegion("lab_time"));
			labScoreTop = new TextureRegion(atlas.findRegion("lab_scoretop"));
			labLevel = new TextureRegion(atlas.findRegion("lab_level"));
			pauseScore = new TextureRegion(atlas.findRegion("pause_score"));
			bgE1 = new TextureRegion(atlas.findRegion("bg_e1"));
			btnE1 = new TextureRegion(atlas.findRegion("btn_e1"));
			btnE2 = new TextureRegion(atlas.findRegion("btn_e2"));
			pauseBg = new TextureRegion(atlas.findRegion("pause_bg"));
			gameOverBg = new TextureRegion(atlas.findRegion("gameoverbg"));
			bestScoreBg = new TextureRegion(atlas.findRegion("bestscorebg"));
			frameS1 = new TextureRegion(atlas.findRegion("frame_s1"));
			frameS2 = new TextureRegion(atlas.findRegion("frame_s2"));
			btnMenu = new TextureRegion(atlas.findRegion("btn_menu"));
			btnMenu2 = new TextureRegion(atlas.findRegion("btn_menu2"));
			btnNext = new TextureRegion(atlas.findRegion("btn_next"));
			btnNext2 = new TextureRegion(atlas.findRegion("btn_next2"));
			btnRetry = new TextureRegion(atlas.findRegion("btn_retry"));
			btnRetry2 = new TextureRegion(atlas.findRegion("btn_retry2"));
			targetPlay = new TextureRegion(atlas.findRegion("target_play"));
			more = new TextureRegion(atlas.findRegion("more"));
			rank = new TextureRegion(atlas.findRegion("rank"));
			play = new TextureRegion(atlas.findRegion("play"));
			rate = new TextureRegion(atlas.findRegion("rate"));
			sound = new TextureRegion(atlas.findRegion("sound"));
			soundOff = new TextureRegion(atlas.findRegion("sound_off"));

			// ogg文件的音效
			clickSound = Gdx.audio.newSound(Gdx.files
					.internal("se/click.ogg"));
			eliminateSound = Gdx.audio.newSound(Gdx.files
					.internal("se/eliminate2.ogg"));
			smallStarSound = Gdx.audio.newSound(Gdx.files
					.internal("se/small_star.ogg"));
			baozaSound = Gdx.audio.newSound(Gdx.files
					.internal("se/baoza.ogg"));
			thunderSound = Gdx.audio.newSound(Gdx.files
					.internal("se/shandian.ogg"));
			gameOverSound = Gdx.audio.newSound(Gdx.files
					.internal("se/gameover.ogg"));
			winSound = Gdx.audio.newSound(Gdx.files.internal("se/win.ogg"));
			loseSound = Gdx.audio.newSound(Gdx.files.internal("se/lose.ogg"));
			timeoutSound = Gdx.audio.newSound(Gdx.files
					.internal("se/timeout.ogg"));
			starSound = Gdx.audio.newSound(Gdx.files.internal("se/star2.ogg"));
			timeSound = Gdx.audio.newSound(Gdx.files.internal("se/time.ogg"));
			// 背景音乐
			bgMusic = Gdx.audio.newMusic(Gdx.files
					.internal("se/beijing.ogg"));
			// Looping is set once here, so playMusic only needs to start the track.
			bgMusic.setLooping(true);

		}
	}

	/**
	 * Release资源
	 */
	@Override
	public synchronized void dispose() {
		// Unloads everything the manager holds, including the atlas, which leaves the regions cut
		// from it unusable.
		clear();
		// Sounds and music are made outside the manager by loadAssets, so they are freed here.
		if (bgMusic != null) {
			// bgMusic is assigned last in loadAssets, after all the sounds, so a non-null value
			// means every sound in this loop was created.
			bgMusic.dispose();
			for (Sound sound : new Sound[] { clickSound, eliminateSound, baozaSound, thunderSound,
					gameOverSound, winSound, timeoutSound, smallStarSound, loseSound, starSound, timeSound }) {
				sound.dispose();
			}
		}
		super.dispose();
		// Cleared so getInstance builds a new manager rather than returning this disposed one.
		instance = null;
	}

}
