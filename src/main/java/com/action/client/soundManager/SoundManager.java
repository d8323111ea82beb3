/*
 * Manages game audio through one shared instance. Background tracks are Player objects that
 * loadBGM fills per mission and changeBGM picks by type. Sound effects are loaded once by
 * initSoundEffect, which stores their ids in the static fields that playerSoundEffectById then
 * plays. Two static flags gate effects and music separately, and both volumes start at 100.
 */
package com.action.client.soundManager;

import com.action.R;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

public class SoundManager {
	// 音频是否开启
	static public boolean isOpenSoundEffect = true;
	/**
	 * Checked only when a track starts, so clearing it does not silence music already playing;
	 * stopBGM does that.
	 */
	static public boolean isOpenBGM = true;
	static SoundManager soundManager = new SoundManager();
	public int BGMVolume = 100;
	public int soundVolume = 100;
	/**
	 * loadBGM fills only slot 0, or slots 0 to 2, and overwrites just those, so other slots keep
	 * whatever an earlier load put there.
	 */
	public Player[] BGMS = new Player[10];
	public Player playerBGM;

	public static SoundManager getSoundManagerInstance() {
		return soundManager;
	}

	public void initBGM() {

	}

	/** 根据游戏进度加载相关背景音乐 */
	public void loadBGM(String mission) {
		// "game_mission.s" loads only the world-map track into slot 0; any other name loads the
		// fight, boss and mission-complete tracks into slots 0 to 2.
		if (mission.equals("game_mission.s")) {
			BGMS[0] = Manager
					.createPlayer(R.raw.music_worldmap);
		} else {
			BGMS[0] = Manager
					.createPlayer(R.raw.music_fight);
			BGMS[1] = Manager
					.createPlayer(R.raw.music_fightboss);
			BGMS[2] = Manager.createPlayer(R.raw.music_missionaccomplish);
		}
	}

	/** 游戏音效id */
	static public int SOUND_EFFECT_PLAYER_ATTACK1, SOUND_EFFECT_PLAYER_ATTACK2,
			SOUND_EFFECT_PLAYER_ATTACK3,
			SOUND_EFFECT_PLAYER_UNDEARATTACK1,
			SOUND_EFFECT_PLAYER_UNDEARATTACK2,
			SOUND_EFFECT_PLAYER_UNDEARATTACK3,
			SOUND_EFFECT_PLAYER_DAOGUANG,
			SOUND_EFFECT_PLAYER_TUJING,
			SOUND_EFFECT_PLAYER_HUOYANZHONGJI1,
			SOUND_EFFECT_PLAYER_HUOYANZHONGJI2,
			SOUND_EFFECT_PLAYER_HUOYANZHONGJI3,
			SOUND_EFFECT_WEAPON_LEVEL_UP, SOUND_EFFECT_WEAPON_SELECT,
			SOUND_EFFECT_HUIBI,
			SOUND_EFFECT_MOHUN,
			SOUND_EFFECT_GUNLEI, SOUND_EFFECT_KUANGBAO, SOUND_EFFECT_SIWANGBAOZHA,
			SOUND_EFFECT_ZHILIAOFUWEN, SOUND_EFFECT_BASHENGBISHA,
			SOUND_EFFECT_BASHENGLAUGH, SOUND_EFFECT_DEAD,
			SOUND_EFFECT_SHUREN_UNDEARATTACK1,
			SOUND_EFFECT_SHUREN_UNDEARATTACK2,
			SOUND_EFFECT_SHUREN_UNDEARATTACK3;

	/** 初始化游戏音效 */
	public void initSoundEffect() {
		// 初始化普通攻击音效
		SOUND_EFFECT_PLAYER_ATTACK1 = Manager.loadSound(
				R.raw.heavymetalslice, SOUND_EFFECT_PLAYER_ATTACK1);
		// 初始化被攻击音效
		SOUND_EFFECT_PLAYER_UNDEARATTACK1 = Manager.loadSound(
				R.raw.impactflesh1, SOUND_EFFECT_PLAYER_UNDEARATTACK1);
		SOUND_EFFECT_PLAYER_UNDEARATTACK2 = Manager.loadSound(
				R.raw.hit_impact, SOUND_EFFECT_PLAYER_UNDEARATTACK2);
		// 初始化技能音效
		SOUND_EFFECT_PLAYER_DAOGUANG = Manager.loadSound(
				R.raw.jn_feirenpengzhuang,
				SOUND_EFFECT_PLAYER_DAOGUANG);
		SOUND_EFFECT_PLAYER_TUJING = Manager.loadSound(
				R.raw.jn_huoyantujin, SOUND_EFFECT_PLAYER_TUJING);
		SOUND_EFFECT_PLAYER_HUOYANZHONGJI1 = Manager
				.loadSound(R.raw.jn_huoyanzhongji_fast,
						SOUND_EFFECT_PLAYER_HUOYANZHONGJI1);
		SOUND_EFFECT_PLAYER_HUOYANZHONGJI2 = Manager
				.loadSound(R.raw.jn_huoyanjuqi,
						SOUND_EFFECT_PLAYER_HUOYANZHONGJI2);
		SOUND_EFFECT_PLAYER_HUOYANZHONGJI3 = Manager
				.loadSound(R.raw.jn_huoyanzhongji,
						SOUND_EFFECT_PLAYER_HUOYANZHONGJI3);
		// 初始化武器等级升级音效
		SOUND_EFFECT_WEAPON_LEVEL_UP = Manager.loadSound(
				R.raw.ui_weaponlevelup,
				SOUND_EFFECT_WEAPON_LEVEL_UP);
		// 初始化武器选择音效
		SOUND_EFFECT_WEAPON_SELECT = Manager
				.loadSound(R.raw.ui_weaponlevelup_2,
						SOUND_EFFECT_WEAPON_SELECT);
		// 初始化回避音效
		SOUND_EFFECT_HUIBI = Manager.loadSound(R.raw.hero_roll,
				SOUND_EFFECT_HUIBI);
		// 初始化魔魂音效
		SOUND_EFFECT_MOHUN = Manager.loadSound(R.raw.honghun,
				SOUND_EFFECT_MOHUN);
		//初始化特殊BOSS音效
		SOUND_EFFECT_GUNLEI=Manager.loadSound(R.raw.effect_gunlei, SOUND_EFFECT_GUNLEI);
		SOUND_EFFECT_KUANGBAO=Manager.loadSound(R.raw.effect_zhaoyakuangbao, SOUND_EFFECT_KUANGBAO);
		SOUND_EFFECT_SIWANGBAOZHA=Manager.loadSound(R.raw.effect_zhaoyasiwangbaozha, SOUND_EFFECT_SIWANGBAOZHA);
		SOUND_EFFECT_ZHILIAOFUWEN=Manager.loadSound(R.raw.effect_zhaoyasiwangbaozha, SOUND_EFFECT_ZHILIAOFUWEN);
		SOUND_EFFECT_BASHENGBISHA=Manager.loadSound(R.raw.basheng_bisha, SOUND_EFFECT_BASHENGBISHA);
		SOUND_EFFECT_BASHENGLAUGH=Manager.loadSound(R.raw.basheng_laugh, SOUND_EFFECT_BASHENGLAUGH);
		//初始化死亡音效
		SOUND_EFFECT_DEAD=Manager.loadSound(R.raw.death3, SOUND_EFFECT_DEAD);
		
	}

	/** 播放音效 */
	public void playerSoundEffectById(int soundID, boolean isPlay) {
		// Plays only when both the global flag and the caller's flag are set; the volume
		// percentage is scaled to a fraction for both channels, so 100 becomes 1.0 and 50 becomes
		// 0.5.
		if (isOpenSoundEffect && isPlay)
			Manager.soundPool.play(soundID, soundVolume / 100f,
					soundVolume / 100f, 0, 0, 1.0f);
	}

	/** 切换背景音乐 */
	public void changeBGM(int type) {
		// The old track is stopped first so two tracks never overlap; a type other than 0 to 2
		// leaves playerBGM on that stopped track and starts nothing.
		if (playerBGM != null)
			playerBGM.stop();
		switch (type) {
		case 0:
			// 世界地图或普通战斗背景音乐
			playerBGM = BGMS[0];
			playerBGM(true);
			break;
		case 1:
			// BOSS战斗背景音乐
			playerBGM = BGMS[1];
			playerBGM(true);
			break;
		case 2:
			// 通关背景音乐
			playerBGM = BGMS[2];
			// The mission-complete track plays once, while the map, fight and boss tracks loop.
			playerBGM(false);
			break;
		}

	}

	/** 播放背景音乐 */
	public void playerBGM(boolean isLoop) {
		if (playerBGM != null && isOpenBGM) {
			// Volume is applied on every start, so a change to BGMVolume takes effect from the
			// next track played.
			playerBGM.setVolume(BGMVolume);
			playerBGM.prefetch();
			playerBGM.setLoopCount(isLoop);
			playerBGM.start();
		}
	}

	/** 停止背景音乐播放 */
	public void stopBGM() {
		// Runs whatever isOpenBGM says, so music can be halted after the flag is turned off.
		if (playerBGM != null) {
			playerBGM.setVolume(BGMVolume);
			playerBGM.stop();
		}
	}
}
