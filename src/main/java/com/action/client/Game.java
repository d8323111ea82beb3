/*
 * Runs the whole game as one shared controller: the host calls init once, then updateGame and
 * paintcacheGame each frame, and forwards key and touch events to keyPressed, keyReleased and the
 * keyTouch methods. A single gameState value decides what every per-frame and per-event method
 * does, and setGameState switches it, usually freeing and reloading the fixed image slots on
 * uiManager before the next frame draws. Confirmation dialogs are modal: while uiManager.isTip is
 * set, touches only record an answer in tipValue through tipTouched, and the next updateGame call
 * acts on it in dealWithTip or dealWithShopTipValue. Progress, purchases and settings go to record
 * 1 of a record store through saveGame and are read back by loadGame in the same field order.
 */
package com.action.client;

import com.action.GameMidlet;
import com.action.client.attackManager.AttackManager;
import com.action.client.gradeManager.GradeManager;
import com.action.client.keyManager.IDBKey;
import com.action.client.keyManager.KeyManager;
import com.action.client.mapManager.MapManager;
import com.action.client.scriptManager.ScriptManager;
import com.action.client.skillManager.SkillManager;
import com.action.client.soundManager.SoundManager;
import com.action.client.spriteManager.EffectSprite;
import com.action.client.spriteManager.SpriteManager;
import com.action.client.spriteManager.UISprite;
import com.action.client.uiManager.UIManager;
import com.action.engine2d.Config;
import com.action.engine2d.Resource;
import com.action.engine2d.common.Common;
import com.action.engine2d.common.Point;
import com.action.engine2d.common.Tool;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

/**
 * Constants used unqualified here, such as the GAME_* states, TOUCH_* ids and direction values,
 * come from the Config interface. Almost all state is static, so the one instance created below
 * and any static caller see the same values.
 */
public class Game implements Config {

	// 游戏固定帧频
	public static final int DEFAULT_FRAME_MAX_TIME = 80;
	// 游戏逻辑层管理类
	public static MapManager mapManager;
	/**
	 * Each manager field is null until init fills it from Factory, so any handler or static method
	 * here that runs before init fails on the first manager access.
	 */
	public static KeyManager keyManager;
	public static SoundManager soundManager;
	public static SpriteManager spriteManager;
	public static ScriptManager scripteManager;
	public static UIManager uiManager;
	public static SkillManager skillManager;
	public static AttackManager attackManager;
	public static GradeManager gradeManager;
	// 宽度和高度
	public static int width;
	/**
	 * Set once by init and used for the back buffer size, every clip reset in paint, the player's
	 * reset position in clearResorce and the slide offsets of the about pages.
	 */
	public static int height;
	// 双缓冲画布
	public Image cacheImage;
	/**
	 * Replaced by a fresh Graphics from cacheImage on every paintcacheGame call, so it is valid
	 * only for the frame being drawn.
	 */
	public Graphics g2;
	// 游戏逻辑类
	static Game game = new Game();
	// 触屏X和Y
	public int touch_x;

	/**
	 * On the mission map, keyTouchReleased stores here the distance from the press point
	 * (mission_x, mission_y) to the release point.
	 */
	public int touch_y;
	// 摇杆X和Y
	public int rocker_x;

	/**
	 * Press point inside the rocker zone, stored by keyTouchPressed; checkAction compares the
	 * release x against rocker_x to detect a quick horizontal swipe.
	 */
	public int rocker_y;
	// 任务地图触屏X和Y
	public int mission_x;
	/**
	 * Moving anchor of a mission-map drag: the press stores it, each drag pans the map by the
	 * offset from it, and the release resets it to 0.
	 */
	public int mission_y;
	// 技能按键触屏X和Y
	public int skill_x;
	/**
	 * Press point of any touch image during GAME_START; checkSkillAction measures the swipe of the
	 * attack finger from this point when it lifts.
	 */
	public int skill_y;
	// 游戏暂停特效时间
	public static long currentPauseTime ;
	//单步游戏暂停时间
	public static long currentStepPauseTime ;
	// 游戏缩放特效时间
	public static long scaleCurrentTime ;
	// 游戏暗夜特效时间
	public long blackCurrentTime;
	// 游戏下雨特效时间
	public static long rainCurrentTime;
	//返回任务时间
	public static long returnMissionCurrentTime;
	// 游戏是否显示触屏提示
	public static boolean isshowTouch = true;
	// 游戏是否运行
	public static boolean isRun = true;
	// 游戏是否暂停
	public static boolean isPause = false;
	// 是否显示商店
	public static boolean isShowShop = false;
	// 游戏URL
	public static String URL = "http://g.10086.cn";
	// 游戏是否真的暂停
	public static boolean isGamePause = false;
	//游戏是否接受玩家操作
	public static boolean isPlayerKey = true;
	// 游戏帧频默认设定
	public static int FRAME_MAX_TIME = DEFAULT_FRAME_MAX_TIME;
	// 是否显示FPS
	public static boolean isFPS = true;
	// FPS
	public static int FPS = 0;
	// 游戏状态
	public static int gameState = GAME_INIT;
	// 上一个游戏状态
	public static int lastGameState = GAME_INIT;
	// 是否是第一次按下该按钮
	public static boolean isFirst ;
	//是不是加载完成了
	public boolean isLoadResourceFinished ;
	//游戏主菜单和设置层次
	public static int gameLevel = 0;
	//是否是新手
	public static boolean isNewPlayer = true;
	//游戏当前任务类型
	public static int gameCurrentMissionType ;
	//当前关卡怪物最大等级
	public static int currentMapAllMonsterLevel ;
	//当前死亡时间
	public static int deadTime ;
	//游戏存档记录GameRecord
	public static RecordStore gameRecord ;
	//存放每个任务新手流程是否完成
	public static boolean[] isCurrentMissionNewPlayerFinished = new boolean[GAME_MISSION_MAX];
	//新手引导流程最大步数
	public static int MAX_NEW_PALYER_STEP = 20;
	//新手引导流程是否打开
	public static boolean[] isNewPlayerStepOpen = new boolean[MAX_NEW_PALYER_STEP];
	//新手引导流程进行的步数
	public static int newPlayerStep ;
	//新手引导流程任务地图进行的步数
	public static int newPlayerMissionStep ;
	//是否用触屏暂停的游戏
	public static boolean isTipGamePause = false;
	//新手流程每一步的时间
	public long[] newPlayerStepTime;

	//是否是测试脚本
	public static boolean isTest  = false;
	//游戏暂停特效持续时间
	public static long paseTime = 120;
	//游戏当前关卡
	public static int gameCurrentMission = 1;
	//当前关卡脚本名字
	public static String gameCurrentMissionScript = "";
	//游戏逻辑点集合，用于多点触控
	public Point[] points = new Point[2];
	//游戏当前开启的关卡
	public static int gameOpenedMission = 1;
	//移动地图设置
	public long missionMapCurrentTime ;
	/**
	 * Minimum gap in ms between anchor moves while dragging the mission map; drags that arrive
	 * sooner keep panning from the older anchor.
	 */
	public long missionMapTime = 5;
	/**
	 * Press time on the mission map; a release acts on a button only if it comes within
	 * missionKeyTouchTime of this, so a long press or a drag does not fire one.
	 */
	public long missionKeyCurrentTime ;
	/**
	 * Time the rocker zone was pressed; checkAction counts a release as a quick swipe only within
	 * rockerHuibiTime of this.
	 */
	public long currentRockerPressedTime;
	/**
	 * Window in ms for the rocker quick-swipe dodge checked in checkAction.
	 */
	public long rockerHuibiTime = 300;
	/**
	 * Longest press in ms, from press to release, that still counts as a button tap on the mission
	 * map.
	 */
	public long missionKeyTouchTime = 200;
	//游戏字体
	public static Font font = Font.getFont("幼圆", Font.STYLE_PLAIN, 15);
	/**
	 * The width and height fields below are measured once, when the class is initialised, from
	 * these fonts, so a change to a font here also changes those cached metrics.
	 */
	public static Font missionFinishedFont =  new Font("宋体", 40, Font.STYLE_PLAIN);
	public static Font missionFont =  new Font("宋体", 20, Font.STYLE_PLAIN);
	public static Font missionSmallFont =  new Font("宋体", 16, Font.STYLE_PLAIN);
	//游戏字体宽度
	public static int missionFontWidth = missionFont.stringWidth("中");
	//游戏字体高度
	public static int missionFontHeight = missionFont.getHeight();
	//游戏小字体宽度
	public static int missionSmallFontWidth = missionSmallFont.stringWidth("中");
	//游戏小字体高度
	public static int missionSmallFontHeight = missionSmallFont.getHeight();
	//游戏数字宽度
	public static int missionNumFontWidth = missionFont.stringWidth("0");
	//摇杆键值记录
	private int rockerValue ,lastRockerValue;
	//游戏时间记录
	public static int times ,times2;
	//游戏特效控制
	public static boolean isBlack = false;
	/**
	 * While isBlack is set, paint keeps clearing the play area until blackTime ms have passed
	 * since blackCurrentTime, then drops the flag.
	 */
	public long blackTime = 50;
	public static int rainType = -1;
	public static long rainDamageTime = 1000;
	public static long scaleTime = 250;
	// 游戏缩放比率
	public static int scaleX , scaleY;
	//试玩第四关是否完成
	public static boolean gamefourfniesh;
	//游戏是否购买
	public static boolean isBuyGame;
	//游戏是否挑战模式
	public static boolean isChallenge;
	//游戏是否处于任务地图
	public static boolean isMission;
	//游戏任务是否完成
	public static boolean isMissionFinished;
	//游戏任务是否返回
	public static boolean isMissionReturn;
	//游戏是否双倍经验，金币，魔魂
	public static boolean isDoubleMohun, isDoubleExp , isDoubleCoin;
	//游戏缩放比率
	public static float  scaleNum = 1.0f;
	//游戏是否开启震动
	public static boolean isOpenShock = true;
	//记录购买的等级和魔魂次数，规定魔魂次数最多三次
	public static int buy_level_num;
	/**
	 * Compared against 3 before purchase 44 is offered; it is written by saveGame, read by
	 * loadGame and set to 0 by clearGame.
	 */
	public static int buy_mohun_num;
	/**
	 * Persisted by saveGame and loadGame and reset by clearGame; no other code in this class reads
	 * it.
	 */
	public static int buy_jingshi_num;
	//是否缩放
	public static boolean isScale;


	/**
	 * 获取游戏全局的逻辑处理对象
	 * 
	 * @return 返回本身对象game
	 */
	public static Game getGameInstance() {
		// Returns the instance created when the class loads, so every caller shares it; init must
		// still be called on it before the frame or event methods are used.
		return game;
	}

	/**
	 * 游戏初始化方法
	 */
	public void init(int w, int h) {
		// Size is stored first because the back buffer, the UI bounds and later layout all depend
		// on it.
		width = w;
		height = h;
		// Off-screen buffer: paint draws into it and paintcacheGame copies it to the screen on the
		// next call.
		cacheImage = Image.createImage(width, height);
		Common.initUIBounds(0, 0, width, height);
		// Every manager is fetched before any of them is used, because the init calls below and
		// the handlers reach across managers through these static fields.
		mapManager = Factory.getMapManager();
		keyManager = Factory.getKeyManager();
		soundManager = Factory.getSoundManager();
		spriteManager = Factory.getSpriteManager();
		scripteManager = Factory.getScriptManager();
		uiManager = Factory.getUIManager();
		skillManager = Factory.getSkillManager();
		attackManager = Factory.getAttackManager();
		gradeManager = Factory.getGradeManager();
		try {
			// Allocated here rather than at declaration; the new-game branch of dealWithTip uses
			// its length as the loop bound for isNewPlayerStepOpen, so it must exist before any
			// dialog is answered.
			newPlayerStepTime = new long[MAX_NEW_PALYER_STEP];
			// Every rank starts at -1, the same value clearGame writes; loadGame overwrites them
			// when a saved record can be read.
			for (int i = 0; i < gradeManager.mission_ranks.length; i++) {
				gradeManager.mission_ranks[i] = -1;
			}
			// Opens the store named act, creating it if absent; saveGame and loadGame both work on
			// record 1 of it.
			gameRecord = RecordStore.openRecordStore("act", true);
			// 初始化键盘
			keyManager.init();
			scripteManager.init();
			spriteManager.initPlayerSprite();
			uiManager.init();
			soundManager.initSoundEffect();
			soundManager.initBGM();
			spriteManager.loadMonsterSpriteDates("/monster.tbd");
			attackManager.loadSkillDamageDatas("/player_skill_damage.tbd");
			skillManager.loadSkillDatas("/skill_data.tbd");
		} catch (Exception e) {
			// A failure anywhere in this block only prints a message; the remaining steps of the
			// block are skipped, yet init carries on with loadGame, the logo and the first state.
			System.out.println("初始化失败：" + e.getMessage());
		}
		// Audio and vibration are switched on as defaults first, and loadGame then replaces them
		// with the saved choices, so the defaults last only when no record can be read.
		SoundManager.isOpenBGM = true;
		SoundManager.isOpenSoundEffect = true;
		isOpenShock = true;
		loadGame();
		UIManager.logo = Image.createImage(Resource.PNG_PATH + "lovegame.png");
		// 设置默认游戏状态
		setGameState(GAME_lovelogo);
	}

	/**
	 * 设置游戏状态
	 * 
	 * @param state
	 *            游戏状态
	 */
	public void setGameState(int state) {
		try {
			// All keys are cleared before the state changes so that a press still held from the
			// previous screen does not act on the new one.
			KeyManager.clearAllKey();
			gameState = state;
			// The touch-point limit goes back to 1 for every state; only GAME_START raises it to
			// 2, so the rocker and an attack button can be held at once.
			MIDlet.MAX_TOUCH_POINT = 1;
			switch (gameState) {
			case GAME_START:// 关卡进行中
				// isMission is cleared so a mission-start touch cannot start loading again while
				// the stage is running.
				isMission = false;
				MIDlet.MAX_TOUCH_POINT = 2;
				uiManager.isRocker = true;
				KeyManager.clearAllKey();
				// The loader sets isLoadResourceFinished only at its end, so if it throws, the
				// flag stays false and paint keeps showing the loading screen.
				loadResourceToGameStart();
				spriteManager.player.loadPlayerResource();
				spriteManager.initEffectSprite();
				soundManager.changeBGM(0);
				// Per-mission counters are reset here, after resources load, so the mission clock
				// and the damage, hit, experience and mohun tallies start at the moment play
				// begins.
				gradeManager.missionStartTime = System.currentTimeMillis();
				gradeManager.expNum = 0;
				gradeManager.hitCount = 0;
				gradeManager.countExp = 0;
				gradeManager.missionCountMohun = 0;
				spriteManager.player.isCanMove = true;
				spriteManager.player.hit_num = 0;
				spriteManager.player.recveryNum = 0;
				gradeManager.missionCountDamage = 0;
				uiManager.game_menu_index = 0;
				newPlayerStep = 0;
				// The tip script for the stage is loaded only for missions 1 to 4 whose tutorial
				// is not yet marked finished in isCurrentMissionNewPlayerFinished.
				if (!isCurrentMissionNewPlayerFinished[gameCurrentMission]
						&& gameCurrentMission <= 4) {
					scripteManager.loadScript("tip_message" + gameCurrentMission + ".s");
				}
				break;
			case GAME_LOADING:// 任务加载
				isMission = false;
				// The flag is cleared before loading, and the loaders called here never set it
				// back, so paint draws the loading screen for this state.
				isLoadResourceFinished = false;
				// nextInt returns 0 to GAME_TIPS.length - 1, so the tip index is always a valid
				// entry of that array.
				uiManager.randNumTip = Tool.rnd.nextInt(GAME_TIPS.length);
				// Old sprites, images and the map are released before the map and script of the
				// next stage are loaded.
				clearResorce();
				loadResourceToGameLoad();
				break;
			case GAME_MENU:// 主菜单
				// The menu loader also loads the mission, settings, about and dialog images, so
				// the menu can open those layers without another load.
				clearResorce();
				loadResourceToGameMenu();
				break;
			case GAME_OVER:// 游戏结束
				soundManager.stopBGM();
				// Only a new player's tutorial step counter is reset here; returning players keep
				// theirs.
				if (isNewPlayer) {
					newPlayerStep = 0;
				}
				// Monster respawning is cleared so no new monsters appear behind the result
				// screen.
				spriteManager.clearRefreshMonster();
				break;
			case GAME_MISSION:// 任务地图
				// Mission images are loaded without clearResorce, so images from the previous
				// state stay referenced until the next clear.
				loadResourceToGameMission();
				isChallenge = false;
				uiManager.isTouched[TOUCH_CHALLENGE] = false;
				// The mission sprite at the saved position is re-selected and the camera is
				// centred on it, so the map reopens where the player left it.
				spriteManager
						.dealWithTouchMissonSprite(
								spriteManager.current_misson_x,
								spriteManager.current_misson_y);
				mapManager.setScreenPoistionByMapSprite(
						spriteManager.current_misson_x,
						spriteManager.current_misson_y);
				soundManager.changeBGM(0);
				uiManager.game_mission_index = GAME_MISSION_MAIN;
				System.out.println("设置镜头："
						+ spriteManager.current_misson_x + " "
						+ spriteManager.current_misson_y);
				scripteManager.loadScript("tip_mission_map.s");
				// Tutorial step 0 runs once on entry; updateGame keeps running steps below 3 on
				// every frame after that.
				if (newPlayerMissionStep == 0) {
					scripteManager.gameScript.runScript(newPlayerMissionStep);
				}
				// After the trial's fourth mission is finished without a purchase, a dialog opens
				// with touchMissionID 5, which the GAME_MISSION branch of dealWithTip answers.
				if (!isBuyGame && gameCurrentMission == 4 && gamefourfniesh) {
					uiManager.isTip = true;
					uiManager.touchMissionID = 5;
					uiManager.tipMessage = "试玩结束!是否购买关卡激活!";
				}
				// Set only after all loading and camera work, because missionTouched starts a
				// mission only when this flag is true.
				isMission = true;
				break;
			case GAME_Touch:// 触屏开始画面
				// The start image is loaded before the flag is set, so paint never draws this
				// screen without its image.
				UIManager.TouchStart = Image.createImage(Resource.PNG_PATH
						+ "touchtostart.png");
				isLoadResourceFinished = true;
				break;
			case GAME_lovelogo:// LOGO画面
				isLoadResourceFinished = true;
				break;
			default:
				break;
			}
		} catch (Exception ex) {
			// The new gameState is already stored when an exception lands here, so the next frame
			// runs that state with whatever resources had loaded before the failure.
			ex.printStackTrace();
			System.out.println("加载资源错误！" + ex);
		}
	}

	/**
	 * 游戏主循环的时间间隔方法
	 */
	public void updateGame() {
		// While isGamePause is set no logic runs at all; paint is separate and keeps drawing the
		// last state.
		if (!isGamePause) {
			// pauseGame() stamps currentPauseTime. For the next paseTime (120) ms the frame time
			// is held at 120 instead of the default 80, and then it is restored. FRAME_MAX_TIME is
			// recomputed on every update, so any other value assigned to it elsewhere lasts only
			// until the next call.
			if (System.currentTimeMillis() - currentPauseTime <= paseTime) {
				FRAME_MAX_TIME = (int) paseTime;
			} else {
				FRAME_MAX_TIME = DEFAULT_FRAME_MAX_TIME;
			}
			// 游戏对话框处理
			if (uiManager.isTip) {
				// Dialog answers are handled before the state logic, so a tipValue set by a touch
				// is acted on by the next update; if dealWithTip changes state, the switch below
				// already runs the new state in the same call.
				dealWithTip();
			}
			switch (gameState) {
			case GAME_INIT:
				// GAME_INIT only forwards to the main menu on the next update; missionTouched sets
				// GAME_INIT as a delayed route back to the menu.
				setGameState(GAME_MENU);
				break;
			case GAME_START:
				// While a story message is up, gameplay input is skipped and isPause is forced on,
				// and OK both closes the message and resumes play.
				if (!uiManager.isMessage) {
					// 游戏菜单按键处理
					gameMenuKeyPressed();
					// 玩家按键处理
					playerKeyPressed();
					dealWithMissionFinished();
					// The tutorial script is driven every frame only in missions 1 and 3, and only
					// while newPlayerStep is still 0.
					if (gameCurrentMission == 1 || gameCurrentMission == 3) {
						if (newPlayerStep == 0) {
							scripteManager.runScript();
						}
					}
				} else {
					isPause = true;
					uiManager.checkIsMessage();
					if (KeyManager.isOKPressed(true)) {
						uiManager.isMessage = false;
						isPause = false;
					}
				}
				break;
			case GAME_LOADING:// 任务加载
				// The loading script runs every frame until it sets isLoadFinish; the next state
				// depends on whether the mission-map script or a stage script was loaded.
				scripteManager.runScript();
				if (gameCurrentMissionScript.equals("game_mission.s")) {
					if (scripteManager.isLoadFinish) {
						// Order of checks: a finished mission returns to the map and clears the
						// flag; else a mission left from the pause menu (isPause still true)
						// returns a returning player to the map but sends a new player back to the
						// main menu with the tutorial reset; else the map opens.
						if (isMissionFinished) {
							setGameState(GAME_MISSION);
							isMissionFinished = false;
						} else {
							if (isPause) {
								if (!isNewPlayer) {
									setGameState(GAME_MISSION);
								} else {
									newPlayerStep = 0;
									setGameState(GAME_MENU);
									uiManager.game_level = GAME_MENU_MAIN;
								}
								isPause = false;
							} else {
								setGameState(GAME_MISSION);
							}
						}
					}
				} else {
					if (scripteManager.isLoadFinish) {
						// A stage script has finished loading, so play starts; checkIsMessage runs
						// first so a message queued by the script can show on the first frame of
						// GAME_START.
						uiManager.checkIsMessage();
						setGameState(GAME_START);
					}
				}
				break;
			case GAME_OVER:// 结算层
				// OK on the result screen: a returning player reloads the mission-map script with
				// isMissionFinished set, so the loading branch above lands on the map; a new
				// player goes straight to the main menu.
				if (KeyManager.isOKPressed(true)) {
					uiManager.game_level_touch = -1;
					if (!isNewPlayer) {
						gameCurrentMissionScript = "game_mission.s";
						setGameState(GAME_LOADING);
						// Setting the flag after setGameState still works, because it is read only
						// by later updateGame calls in GAME_LOADING.
						isMissionFinished = true;
						uiManager.game_level = GAME_MENU_START_LEVEL;
					} else {
						setGameState(GAME_MENU);
						uiManager.game_level = GAME_MENU_MAIN;
					}
				}
				break;
			case GAME_MISSION:
				// Tutorial steps 0 to 2 of the mission map are driven every frame here; later
				// steps are run from missionTouched.
				if (newPlayerMissionStep < 3) {
					scripteManager.gameScript.runScript(newPlayerMissionStep);
				}
				break;
			case GAME_MESSAGE:
				// While a message screen is up, any running is stopped and the direction, rocker
				// and OK inputs are cleared every frame, so no input builds up; dealWithMessage on
				// release returns to the previous state.
				if (spriteManager.player != null
						&& spriteManager.player.state == RUN) {
					spriteManager.player.stopAction();
				}
				KeyManager.clearAllDirKey();
				uiManager.rockerToInitPoint();
				KeyManager.clearKey(IDBKey.DBKEY_OK);
				break;
			case GAME_Touch:
				// Waits until keyTouchPressed clears isshowTouch, then opens the main menu.
				if (!isshowTouch)
					setGameState(GAME_MENU);
				break;
			case GAME_lovelogo:
				// times2 counts update calls on the logo; on the 30th the touch-to-start screen is
				// set and the counter goes back to 0.
				times2++;
				if (times2 == 30) {
					// Cleared first so paint shows the loading screen until the GAME_Touch setup
					// has its image and sets the flag again.
					isLoadResourceFinished = false;
					setGameState(GAME_Touch);
					times2 = 0;
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 处理对话框提示
	 */
	private void dealWithTip() {
		// tipValue is -1 while unanswered, 0 after OK and 1 after Cancel, as set by tipTouched. A
		// branch that resets it to -1 consumes the answer; a branch that leaves isTip true keeps
		// the dialog on screen for another answer.
		switch (gameState) {
		case GAME_START:
			// Layer 1 of the stage screen is its shop, where touchShopID holds the item whose
			// dialog is open.
			switch (uiManager.game_start_index) {
			case 1:// 商店层
				switch (uiManager.touchShopID) {
				case 44:
					switch (uiManager.tipValue) {
					case 0:
						// Item 44 calls GameMidlet.smsCheck(1) only while fewer than 3 have been
						// bought; at 3 the dialog already shows the limit, and OK just closes it.
						if (buy_mohun_num < 3) {
							uiManager.tipValue = -1;
							uiManager.isTip = false;
							GameMidlet.smsCheck(1);
						} else {
							uiManager.tipValue = -1;
							uiManager.isTip = false;
						}
						break;
					case 1:
						uiManager.tipValue = -1;
						uiManager.isTip = false;
						break;
					default:
						break;
					}
					break;
				case 45:
					switch (uiManager.tipValue) {
					case 0:
						// Item 45 calls GameMidlet.smsCheck(2) only while jingshiNum is below 6;
						// otherwise OK just closes the dialog.
						if (spriteManager.player.jingshiNum < 6) {
							uiManager.tipValue = -1;
							uiManager.isTip = false;
							GameMidlet.smsCheck(2);
						} else {
							uiManager.tipValue = -1;
							uiManager.isTip = false;
						}
						break;
					case 1:
						uiManager.tipValue = -1;
						uiManager.isTip = false;
						break;
					default:
						break;
					}
					break;
				case 46:
					switch (uiManager.tipValue) {
					case 0:
						// Items 46 and 47 are one-time flags: OK calls smsCheck with 4 or 5 only
						// when the flag is not yet set, and closes the dialog either way.
						if (isDoubleMohun) {
							uiManager.tipValue = -1;
							uiManager.isTip = false;
						} else {
							uiManager.tipValue = -1;
							uiManager.isTip = false;
							GameMidlet.smsCheck(4);
						}
						break;
					case 1:
						uiManager.tipValue = -1;
						uiManager.isTip = false;
						break;
					default:
						break;
					}
					break;
				case 47:
					switch (uiManager.tipValue) {
					case 0:
						if (isDoubleExp) {
							uiManager.tipValue = -1;
							uiManager.isTip = false;
						} else {
							uiManager.tipValue = -1;
							uiManager.isTip = false;
							GameMidlet.smsCheck(5);
						}
						break;
					case 1:
						uiManager.tipValue = -1;
						uiManager.isTip = false;
						break;
					default:
						break;
					}
					break;
				case 48:
					switch (uiManager.tipValue) {
					case 0:
						if (isDoubleCoin) {
							uiManager.tipValue = -1;
							uiManager.isTip = false;
						} else {
							uiManager.tipValue = -1;
							uiManager.isTip = false;
						}
						break;
					case 1:
						uiManager.tipValue = -1;
						uiManager.isTip = false;
						break;
					default:
						break;
					}
					break;
				default:
					break;
				}
				break;
			default:
				break;
			}
			// This second switch runs in the same call after the shop switch; once the shop branch
			// has reset tipValue to -1, the branches below see no answer and do nothing.
			switch (uiManager.game_menu_index) {
			case GAME_MENU_EXIT_MISSION:// 退出任务
				switch (uiManager.tipValue) {
				case 0:
					// Leaving the mission reloads the mission-map script; isPause is still true
					// from the pause menu, so the GAME_LOADING branch of updateGame routes by
					// isNewPlayer.
					gameCurrentMissionScript = "game_mission.s";
					setGameState(GAME_LOADING);
					spriteManager.clearRefreshMonster();
					soundManager.stopBGM();
					uiManager.game_menu_index = 0;
					uiManager.tipValue = -1;
					uiManager.isTip = false;
					break;
				case 1:
					uiManager.game_menu_index = 0;
					uiManager.tipValue = -1;
					uiManager.isTip = false;
					break;
				default:
					break;
				}
				break;
			case GAME_MENU_EXIT_GAME:
				switch (uiManager.tipValue) {
				case 0:
					// Only isRun is cleared here; tipValue and isTip stay as they are.
					isRun = false;
					break;
				case 1:
					uiManager.game_menu_index = 0;
					uiManager.tipValue = -1;
					uiManager.isTip = false;
					break;
				default:
					break;
				}
				break;
			default:
				// While the player is dying, touchStartID 1 is the revive offer opened by
				// playerKeyPressed and 2 is the follow-up when mohun is short; the break at the
				// end of this block skips the potion switch below.
				if (spriteManager.player.is_dying) {
					switch (uiManager.touchStartID) {
					case 1:
						switch (uiManager.tipValue) {
						case 0:
							// Revive rule: with enough mohun the player is unlocked, set back to
							// full HP and SP, charged recveryMohun, and recveryNum grows, which
							// raises the next revive cost in playerKeyPressed.
							if (spriteManager.player.mohun >= spriteManager.player.recveryMohun) {
								spriteManager.player.is_dying = false;
								spriteManager.player.isLock = false;
								spriteManager.player.isNotChangeAction = false;
								spriteManager.player.changeState(0, 3,
										spriteManager.player.dir);
								isPlayerKey = true;
								spriteManager.player.currentHP = spriteManager.player.currentMAXHP;
								spriteManager.player.currentSP = spriteManager.player.currentMAXSP;
								spriteManager.player.mohun -= spriteManager.player.recveryMohun;
								spriteManager.player.recveryNum++;
								uiManager.isTip = false;
								KeyManager.clearAllDirKey();
								uiManager.rockerToInitPoint();
							} else {
								// The dialog stays open with a new message and touchStartID 2, so
								// the next OK calls smsCheck(1) and the next Cancel goes to
								// GAME_OVER.
								uiManager.isTip = true;
								uiManager.tipMessage = "魔魂不足"
										+ spriteManager.player.recveryMohun
										+ "无法复活！是否购买！";
								uiManager.touchStartID = 2;
							}
							uiManager.tipValue = -1;
							break;
						case 1:
							uiManager.tipValue = -1;
							uiManager.isTip = false;
							setGameState(GAME_OVER);
							break;
						default:
							break;
						}
						break;
					case 2:
						switch (uiManager.tipValue) {
						case 0:
							uiManager.tipValue = -1;
							uiManager.isTip = false;
							GameMidlet.smsCheck(1);
							break;
						case 1:
							uiManager.tipValue = -1;
							uiManager.isTip = false;
							setGameState(GAME_OVER);
							break;
						default:
							break;
						}
						break;
					default:
						break;
					}
					break;
				}
				// Potion purchases from the pause screen, keyed by touchYaoShuiID from
				// gameStartTouched: 100, 50 and 200 coins. With too few coins only the message
				// changes and isTip stays true; tipValue is reset in both cases, so the dialog
				// waits for another answer.
				switch (uiManager.tipValue) {
				case 0:
					switch (uiManager.touchYaoShuiID) {
					case 41:
						// Example: with 150 coins, OK on id 41 leaves 50 coins, adds one HP potion
						// and closes the dialog; a second purchase at 50 coins only shows the
						// shortage message.
						if (spriteManager.player.coin >= 100) {
							spriteManager.player.coin -= 100;
							spriteManager.player.hpYaoShuiNum++;
							uiManager.isTip = false;
						} else {
							uiManager.tipMessage = "金币不足100无法购买！";
						}
						break;
					case 42:
						if (spriteManager.player.coin >= 50) {
							spriteManager.player.coin -= 50;
							spriteManager.player.spYaoShuiNum++;
							uiManager.isTip = false;
						} else {
							uiManager.tipMessage = "金币不足50无法购买！";
						}
						break;
					case 43:
						if (spriteManager.player.coin >= 200) {
							spriteManager.player.coin -= 200;
							spriteManager.player.sgYaoShuiNum++;
							uiManager.isTip = false;
						} else {
							uiManager.tipMessage = "金币不足200无法购买！";
						}
						break;
					default:
						break;
					}
					uiManager.tipValue = -1;
					break;
				case 1:
					uiManager.tipValue = -1;
					uiManager.isTip = false;
					break;
				default:
					break;
				}
				break;
			}
			break;
		case GAME_MENU:
			switch (uiManager.game_level) {
			case GAME_MENU_START_LEVEL:// 主菜单层
				switch (uiManager.tipValue) {
				case 0:
					// Starting a new game wipes and saves the record through clearGame, closes
					// every tutorial step and loads the first stage; isNewPlayerStepOpen and
					// newPlayerStepTime both have MAX_NEW_PALYER_STEP entries, so the loop bound
					// fits.
					clearGame();
					uiManager.game_level = GAME_MENU_START_LEVEL;
					isNewPlayer = true;
					newPlayerStep = 0;
					for (int i = 0; i < newPlayerStepTime.length; i++) {
						isNewPlayerStepOpen[i] = false;
					}
					setGameState(GAME_LOADING);
					uiManager.game_level_touch = -1;
					uiManager.tipValue = -1;
					uiManager.isTip = false;
					break;
				case 1:
					uiManager.game_level = GAME_MENU_MAIN;
					uiManager.tipValue = -1;
					uiManager.isTip = false;
					break;
				default:
					break;
				}
				break;
			case GAME_MENU_CONTINUE_LEVEL:
				switch (uiManager.tipValue) {
				// The continue layer's dialog is the no-save notice from mainMenuTouched; either
				// answer returns to the main menu.
				case 0:
				case 1:
					uiManager.game_level = GAME_MENU_MAIN;
					uiManager.tipValue = -1;
					uiManager.isTip = false;
					break;
				default:
					break;
				}
				break;
			case GAME_MENU_SHOP_LEVEL:
				dealWithShopTipValue();
				break;
			default:
				break;
			}
			break;
		case GAME_MISSION:
			switch (uiManager.game_mission_index) {
			case GAME_MISSION_WEAPON:
				switch (uiManager.touchMissionID) {
				// Dialog 100 on the weapon layer only informs; either answer closes it.
				case 100:
					switch (uiManager.tipValue) {
					case 0:
						uiManager.tipValue = -1;
						uiManager.isTip = false;
						break;
					case 1:
						uiManager.tipValue = -1;
						uiManager.isTip = false;
						break;
					default:
						break;
					}
					break;
				case 101:
					switch (uiManager.tipValue) {
					case 0:
						// Same rule as shop item 44: smsCheck(1) runs only while fewer than 3 have
						// been bought, and the dialog closes either way.
						if (buy_mohun_num < 3) {
							uiManager.tipValue = -1;
							uiManager.isTip = false;
							GameMidlet.smsCheck(1);
						} else {
							uiManager.tipValue = -1;
							uiManager.isTip = false;
						}
						uiManager.tipValue = -1;
						uiManager.isTip = false;
						break;
					case 1:
						uiManager.tipValue = -1;
						uiManager.isTip = false;
						break;
					default:
						break;
					}
					break;
				default:
					switch (uiManager.tipValue) {
					case 0:
					case 1:
						uiManager.tipValue = -1;
						uiManager.isTip = false;
						break;
					default:
						break;
					}
					break;
				}
				break;
			case GAME_MISSION_SHOP:
				dealWithShopTipValue();
				break;
			default:
				// Dialog 5 is the trial-end prompt set by setGameState: OK calls smsCheck(3); the
				// break leaves this branch so the generic handling below does not run.
				if (uiManager.touchMissionID == 5) {
					switch (uiManager.tipValue) {
					case 0:
						uiManager.tipValue = -1;
						uiManager.isTip = false;
						GameMidlet.smsCheck(3);
						break;
					case 1:
						uiManager.tipValue = -1;
						uiManager.isTip = false;
						break;
					default:
						break;
					}
					break;
				}
				// Any other dialog on the mission map only informs, so either answer closes it.
				switch (uiManager.tipValue) {
				case 0:
					uiManager.tipValue = -1;
					uiManager.isTip = false;
					break;
				case 1:
					uiManager.tipValue = -1;
					uiManager.isTip = false;
					break;
				default:
					break;
				}
				break;
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 处理商店对话框的选择结果
	 */
	private void dealWithShopTipValue() {
		// Shared by the main-menu shop and the mission-map shop, keyed by uiManager.touchShopID.
		// For 41 to 43 tipValue is reset after the inner switch whatever the answer; with too few
		// coins the dialog stays open showing the shortage message.
		switch (uiManager.touchShopID) {
		case 41:
			switch (uiManager.tipValue) {
			case 0:
				// Example: 120 coins and OK on 41 leave 20 coins, add one HP potion and close the
				// dialog; another OK at 20 coins only changes the message.
				if (spriteManager.player.coin >= 100) {
					spriteManager.player.coin -= 100;
					spriteManager.player.hpYaoShuiNum++;
					uiManager.isTip = false;
				} else {
					uiManager.tipMessage = "金币不足100无法购买！";
				}
				break;
			case 1:
				uiManager.tipValue = -1;
				uiManager.isTip = false;
				break;
			default:
				break;
			}
			uiManager.tipValue = -1;
			break;
		case 42:
			switch (uiManager.tipValue) {
			case 0:
				if (spriteManager.player.coin >= 50) {
					spriteManager.player.coin -= 50;
					spriteManager.player.spYaoShuiNum++;
					uiManager.isTip = false;
				} else {
					uiManager.tipMessage = "金币不足50无法购买！";
				}
				break;
			case 1:
				uiManager.tipValue = -1;
				uiManager.isTip = false;
				break;
			default:
				break;
			}
			uiManager.tipValue = -1;
			break;
		case 43:
			switch (uiManager.tipValue) {
			case 0:
				if (spriteManager.player.coin >= 200) {
					spriteManager.player.coin -= 200;
					spriteManager.player.sgYaoShuiNum++;
					uiManager.isTip = false;
				} else {
					uiManager.tipMessage = "金币不足200无法购买！";
				}
				break;
			case 1:
				uiManager.tipValue = -1;
				uiManager.isTip = false;
				break;
			default:
				break;
			}
			uiManager.tipValue = -1;
			break;
		case 44:
			switch (uiManager.tipValue) {
			case 0:
				// The paid items 44 to 47 follow the same rules as the stage-shop branch of
				// dealWithTip, so both places must change together.
				if (buy_mohun_num < 3) {
					uiManager.tipValue = -1;
					uiManager.isTip = false;
					GameMidlet.smsCheck(1);
				} else {
					uiManager.tipValue = -1;
					uiManager.isTip = false;
				}
				break;
			case 1:
				uiManager.tipValue = -1;
				uiManager.isTip = false;
				break;
			default:
				break;
			}
			break;
		case 45:
			switch (uiManager.tipValue) {
			case 0:
				if (spriteManager.player.jingshiNum < 6) {
					uiManager.tipValue = -1;
					uiManager.isTip = false;
					GameMidlet.smsCheck(2);
				} else {
					uiManager.tipValue = -1;
					uiManager.isTip = false;
				}
				break;
			case 1:
				uiManager.tipValue = -1;
				uiManager.isTip = false;
				break;
			default:
				break;
			}
			break;
		case 46:
			switch (uiManager.tipValue) {
			case 0:
				if (isDoubleMohun) {
					uiManager.tipValue = -1;
					uiManager.isTip = false;
				} else {
					uiManager.tipValue = -1;
					uiManager.isTip = false;
					GameMidlet.smsCheck(4);
				}
				break;
			case 1:
				uiManager.tipValue = -1;
				uiManager.isTip = false;
				break;
			default:
				break;
			}
			break;
		case 47:
			switch (uiManager.tipValue) {
			case 0:
				if (isDoubleExp) {
					uiManager.tipValue = -1;
					uiManager.isTip = false;
				} else {
					uiManager.tipValue = -1;
					uiManager.isTip = false;
					GameMidlet.smsCheck(5);
				}
				break;
			case 1:
				uiManager.tipValue = -1;
				uiManager.isTip = false;
				break;
			default:
				break;
			}
			break;
		case 48:
			switch (uiManager.tipValue) {
			case 0:
				// Item 48 only closes the dialog, whether or not isDoubleCoin is set.
				if (isDoubleCoin) {
					uiManager.tipValue = -1;
					uiManager.isTip = false;
				} else {
					uiManager.tipValue = -1;
					uiManager.isTip = false;
				}
				break;
			case 1:
				uiManager.tipValue = -1;
				uiManager.isTip = false;
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 游戏主菜单按钮处理
	 */
	private void gameMainMenuKeyPressed() {
		// Key navigation of the main menu, driven by game_level; the right soft key returns each
		// sub-layer to the top level.
		switch (uiManager.game_level) {
		case GAME_MENU_MAIN:// 初级菜单
			if (KeyManager.isDownPressed(true)) {
				// The index wraps: with GAME_MAIN_MENT_STR of length 5, Down on index 4 gives 0
				// and Up on index 0 gives 4.
				uiManager.game_main_menu_index++;
				if (uiManager.game_main_menu_index > GAME_MAIN_MENT_STR.length - 1) {
					uiManager.game_main_menu_index = 0;
				}
			} else if (KeyManager.isUpPressed(true)) {
				uiManager.game_main_menu_index--;
				if (uiManager.game_main_menu_index < 0) {
					uiManager.game_main_menu_index = GAME_MAIN_MENT_STR.length - 1;
				}
			} else if (KeyManager.isOKPressed(true)) {
				// OK on entry 0 opens the mission map directly; entries 1 to 4 only change the
				// layer, and nothing here loads their resources.
				switch (uiManager.game_main_menu_index) {
				case 0:
					setGameState(GAME_MISSION);
					break;
				case 1:
					uiManager.game_level = GAME_MENU_CONTINUE_LEVEL;
					break;
				case 2:
					uiManager.game_level = GAME_MENU_ZN_LEVEL;
					break;
				case 3:
					uiManager.game_level = GAME_MENU_SET_LEVEL;
					break;
				case 4:
					uiManager.game_level = GAME_MENU_EXIT_LEVEL;
					break;
				default:
					break;
				}
			}
			break;
		case GAME_MENU_CONTINUE_LEVEL:// 二级菜单
			if (KeyManager.isRightSoftPressed(true)) {
				uiManager.game_level = GAME_MENU_MAIN;
			}
			break;
		case GAME_MENU_ZN_LEVEL:
			if (KeyManager.isRightSoftPressed(true)) {
				uiManager.game_level = GAME_MENU_MAIN;
			}
			break;
		case GAME_MENU_SET_LEVEL:
			if (KeyManager.isRightSoftPressed(true)) {
				uiManager.game_level = GAME_MENU_MAIN;
			}
			break;
		case GAME_MENU_EXIT_LEVEL:
			if (KeyManager.isRightSoftPressed(true)) {
				uiManager.game_level = GAME_MENU_MAIN;
			} else if (KeyManager.isLeftSoftPressed(true)) {
				// On the exit layer the left soft key ends the run by clearing isRun.
				isRun = false;
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 主菜单触屏处理
	 * 
	 * @param x
	 *            触屏的X坐标
	 * @param y
	 *            触屏的Y坐标
	 * @param type
	 *            触屏的类型(0按下，1拖动，2松开)
	 */
	private void mainMenuTouched(int x, int y, int type) {
		// Both lookups return -1 when the point hits no touch image or no UI sprite; type is 0 for
		// press, 1 for drag and 2 for release.
		int touchId = uiManager.getTouchImageId(x, y);
		int touchSpriteId = uiManager.getTouchSpriteId(x, y);
		switch (type) {
		case 0:
			// The press point is kept so that a release on no button can be measured as a swipe on
			// the guide pages.
			uiManager.about_x = x;
			uiManager.about_y = y;
			if (touchId != -1) {
				shockGame();
				uiManager.clearAllTouchImage();
				uiManager.isTouched[touchId] = true;
				switch (uiManager.game_level) {
				case GAME_MENU_MAIN:
					// Two-tap rule on the top menu: pressing a button other than the last one
					// pressed sets isFirst, and the release then does nothing; pressing the same
					// button again clears isFirst, so that release acts. Handlers that set
					// game_level_touch back to -1 make the next button need two taps again.
					if (uiManager.game_level_touch != touchId) {
						isFirst = true;
						uiManager.game_level_touch = touchId;
					} else {
						isFirst = false;
					}
					break;
				default:
					break;
				}
			}
			if (touchSpriteId != -1) {
				shockGame();
				uiManager.uiSprites[touchSpriteId].isTouch = true;
			}
			break;
		case 1:
			// Dragging off every button removes the press highlights, so a later release on empty
			// space triggers nothing.
			if (touchId == -1) {
				uiManager.clearAllTouchImage();
			}
			if (touchSpriteId == -1) {
				uiManager.clearSpriteTouch();
			}
			break;
		case 2:
			if (touchId != -1) {
				switch (uiManager.game_level) {
				case GAME_MENU_MAIN:// 主菜单层
					if (!isFirst) {
						switch (touchId) {
						case TOUCH_CONTINUE_GAME:
							try {
								// With no progress (only mission 1 open and still a new player), a
								// notice opens on the continue layer, which dealWithTip closes
								// back to the top menu; otherwise the mission-map script is
								// loaded.
								if (gameOpenedMission == 1 && isNewPlayer) {
									uiManager.isTip = true;
									uiManager.tipMessage = "没有存档，请开始新游戏！";
									uiManager.game_level = GAME_MENU_CONTINUE_LEVEL;
									uiManager.game_level_touch = -1;
								} else {
									gameCurrentMissionScript = "game_mission.s";
									setGameState(GAME_LOADING);
									uiManager.game_level = GAME_MENU_CONTINUE_LEVEL;
									uiManager.game_level_touch = -1;
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							break;
						case TOUCH_START_GAME:
							try {
								// Existing progress asks for confirmation first, and dealWithTip's
								// start-layer branch wipes the save on OK; this break only leaves
								// the switch, so the code after it is skipped.
								if (gameOpenedMission != 1 && !isNewPlayer) {
									uiManager.isTip = true;
									uiManager.tipMessage = "开启新游戏将删除以前存档！";
									uiManager.game_level = GAME_MENU_START_LEVEL;
									uiManager.game_level_touch = -1;
									break;
								}
								// A fresh player goes through loading into the tutorial stage;
								// every other combination opens the mission map.
								if (isNewPlayer && gameOpenedMission == 1) {
									uiManager.game_level = GAME_MENU_START_LEVEL;
									setGameState(GAME_LOADING);
								} else {
									setGameState(GAME_MISSION);
									uiManager.game_level = GAME_MENU_START_LEVEL;
								}
								uiManager.game_level_touch = -1;
							} catch (Exception e) {
								e.printStackTrace();
							}
							break;
						case TOUCH_ZN_GAME:
							uiManager.game_level = GAME_MENU_ZN_LEVEL;
							uiManager.game_level_touch = -1;
							break;
						case TOUCH_SET_GAME:
							// The settings and shop layers keep game_level_touch, so returning to
							// the top menu with the back sprite resets it below.
							uiManager.game_level = GAME_MENU_SET_LEVEL;
							break;
						case TOUCH_MAIN_SHOP:
							uiManager.game_level = GAME_MENU_SHOP_LEVEL;
							break;
						case TOUCH_ABOUT_GAME:
							uiManager.game_level = GAME_MENU_ABOUT_LEVEL;
							break;
						case TOUCH_MORE_GAME:
							GameMidlet.instance.gotoURL(URL);
							uiManager.game_level_touch = -1;
							uiManager.clearAllTouchImage();
							break;
						default:
							break;
						}
					}
					break;
				case GAME_MENU_SET_LEVEL:
					// Each release on the settings layer goes to dealWithMusicSet, which toggles
					// the touched option and saves the record every time.
					dealWithMusicSet(touchId, x, y);
					isFirst = false;
					uiManager.clearAllTouchImage();
					break;
				case GAME_MENU_SHOP_LEVEL:
					if (touchId != -1) {
						switch (touchId) {
						// The prompts here and in gameStartTouched and missionTouched use the same
						// ids and texts, and dealWithShopTipValue answers them; at the limit only
						// the message changes, so the dialog still opens.
						case 44:
							uiManager.isTip = true;
							uiManager.tipMessage = "是否购买魔魂！";
							if (buy_mohun_num >= 3) {
								uiManager.tipMessage = "已经购买过3次,无法继续购买！";
							}
							uiManager.touchShopID = 44;
							break;
						case 45:
							uiManager.isTip = true;
							uiManager.tipMessage = "是否购药水礼包！";
							uiManager.touchShopID = 45;
							break;
						case 46:
							uiManager.isTip = true;
							uiManager.tipMessage = "是否购买双倍魔魂！";
							if (isDoubleMohun) {
								uiManager.tipMessage = "已经购买,无需再次购买！";
							}
							uiManager.touchShopID = 46;
							break;
						case 47:
							uiManager.isTip = true;
							uiManager.tipMessage = "是否购买双倍经验！";
							if (isDoubleExp) {
								uiManager.tipMessage = "已经购买,无需再次购买！";
							}
							uiManager.touchShopID = 47;
							break;
						case 48:
							uiManager.isTip = true;
							uiManager.tipMessage = "是否购买双倍金币！";
							if (isDoubleCoin) {
								uiManager.tipMessage = "已经购买,无需再次购买！";
							}
							uiManager.touchShopID = 48;
							break;
						default:
							break;
						}
					}
					if (touchSpriteId != -1) {
						switch (touchSpriteId) {
						case UI_SPRITE_WEAPON_BACK:
							// This back sprite sets the mission layer and saves; the generic
							// back-sprite handling after this switch then also runs on the same
							// release and returns to the top menu.
							uiManager.game_mission_index = GAME_MISSION_MAIN;
							saveGame();
							break;
						default:
							break;
						}
					}
					uiManager.clearAllTouchImage();
					uiManager.clearSpriteTouch();
					break;
				default:
					break;
				}
			} else {
				switch (uiManager.game_level) {
				case GAME_MENU_ZN_LEVEL:// 关于层，左右滑动翻页
					// A release on no button counts as a horizontal swipe of over 10 pixels on the
					// guide layer. Example: press at x 200 and release at x 150 moves to the next
					// page (up to 3) and starts the image at x = width; at the first or last page
					// the index is clamped and no slide starts.
					if (x > uiManager.about_x + 10) {
						uiManager.game_about_index--;
						if (uiManager.game_about_index < 0) {
							uiManager.game_about_index = 0;
						} else {
							uiManager.about_img_x = -width;
						}
					}
					if (x < uiManager.about_x - 10) {
						uiManager.game_about_index++;
						if (uiManager.game_about_index > 3) {
							uiManager.game_about_index = 3;
						} else {
							uiManager.about_img_x = width;
						}
					}
					System.out.println("焦点：" + uiManager.game_about_index);
					break;
				default:
					break;
				}
			}
			if (touchSpriteId != -1) {
				switch (touchSpriteId) {
				case UI_SPRITE_WEAPON_BACK:
					uiManager.game_level = GAME_MENU_MAIN;
					uiManager.game_level_touch = -1;
					uiManager.clearAllTouchImage();
					break;
				default:
					break;
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 游戏暂停菜单按钮处理
	 */
	private void gameMenuKeyPressed() {
		// Key 0 toggles pause, but a paused game resumes only from the top pause menu
		// (game_menu_index 0), not from the settings or exit layers.
		if (KeyManager.isKeyNum0Pressed(true)) {
			if (isPause) {
				if (uiManager.game_menu_index == 0) {
					isPause = false;
				}
			} else {
				uiManager.clearAllTouchImage();
				isPause = true;
				// Pausing mission 3 once its tutorial has started runs the next script step.
				if (gameCurrentMission == 3 && newPlayerStep > 0) {
					Factory.getScriptManager().gameScript.runScript();
				}
			}
		} else if (KeyManager.isRightSoftPressed(true)) {
			// The right soft key only raises isMissionReturn; dealWithMissionFinished acts on it
			// once isMissionFinished is also set.
			isMissionReturn = true;
		}
	}

	/**
	 * 玩家按钮处理
	 */
	public void playerKeyPressed() {
		// Player input is read only with a player present, no shop open, no pause and isPlayerKey
		// set, so scripts can lock control by clearing isPlayerKey.
		if (spriteManager.player != null && !isShowShop && !isPause
				&& isPlayerKey) {
			if (spriteManager.player.is_dying) {
				System.out.println("死亡计算：" + deadTime);
				// deadTime counts calls while dying; at 50 the revive cost is recveryNum * 3 *
				// (currentMapAllMonsterLevel - 1) + 500 and the offer opens. Example: 2 earlier
				// revives on a level-11 map cost 2 * 3 * 10 + 500 = 560; the first revive costs
				// 500. The counter restarts at 1, so the offer is set again after 49 more calls
				// while still dying.
				if (deadTime >= 50) {
					deadTime = 0;
					spriteManager.player.recveryMohun = ((spriteManager.player.recveryNum) * 3)
							* (currentMapAllMonsterLevel - 1) + 500;
					uiManager.isTip = true;
					uiManager.tipMessage = "消耗" + spriteManager.player.recveryMohun
							+ "魔魂可复活！";
					uiManager.touchStartID = 1;
				}
				deadTime++;
			} else if (spriteManager.player.state != UNDERATTACK) {
				// On the ground, a held rocker starts RUN unless the player is attacking, dead or
				// using a skill, and OK starts a normal attack only when no skill swipe direction
				// is pending.
				if (!spriteManager.player.isJump) {
					boolean b = spriteManager.player.state != ATTACK
							&& spriteManager.player.state != DEAD
							&& spriteManager.player.state != SKILLATTACK
							&& spriteManager.player.state != UNDERATTACK;
					if (KeyManager.isKeyNumPressed(IDBKey.DBKEY_ROCKER, false)
							&& b) {
						spriteManager.player.changeState(RUN,
								spriteManager.player.dir, -1);
					}
					if (KeyManager.isOKPressed(false)
							&& spriteManager.player.skillDir == -1) {
						spriteManager.player.changeState(ATTACK,
								spriteManager.player.dir, -1);
					}
				} else {
					// In the air the directions only change the jump direction, checked in the
					// order left, right, up, down, so the first held key wins.
					if (KeyManager.isLeftPressed(false)) {
						spriteManager.player.changeState(JUMP, LEFT, -1);
					} else if (KeyManager.isRightPressed(false)) {
						spriteManager.player.changeState(JUMP, RIGHT, -1);
					} else if (KeyManager.isUpPressed(false)) {
						spriteManager.player.changeState(JUMP, UP, -1);
					} else if (KeyManager.isDownPressed(false)) {
						spriteManager.player.changeState(JUMP, DOWN, -1);
					}
				}
			}
		}
	}

	/**
	 * 主渲染方法，先把缓存画到Graphics g上，再把当前帧渲染到缓存上
	 * 
	 * @param g
	 *            渲染方对象
	 */
	public void paintcacheGame(Graphics g) {
		// The buffer filled on the previous call is shown first and the new frame is drawn into it
		// after that, so the screen always lags one call behind and the first call shows an empty
		// buffer.
		g.drawImage(cacheImage, 0, 0, 0);
		g2 = cacheImage.getGraphics();
		paint(g2);
	}

	/**
	 * 总的渲染方法
	 */
	public void paint(Graphics g) {
		uiManager.clearCavans(g);
		// Until the current state's resources have loaded, only the loading screen is drawn,
		// whatever the state.
		if (!isLoadResourceFinished) {// 加载阶段和过度屏幕
			uiManager.drawGameLoading(g);
		} else {
			try {
				// A story message replaces the state's drawing completely, and dialogs are not
				// drawn on that path.
				if (uiManager.isMessage) {
					uiManager.drawGameMessage(g);
				} else {
					switch (gameState) {
					case GAME_INIT:
						uiManager.drawGameLoading(g);
						break;
					case GAME_START:// 关卡进行中
						// blackCurrentTime is refreshed every normal frame, so the black window
						// counts from the holy-water touch in gameStartTouched. While black, both
						// map layers are replaced by clears and the second clear also wipes the
						// sprites, leaving only the UI drawn after it.
						if (isBlack) {
							uiManager.clearCavans(g);
							if (System.currentTimeMillis() - blackCurrentTime >= blackTime) {
								isBlack = false;
							}
						} else {
							blackCurrentTime = System.currentTimeMillis();
							mapManager.drawBottomMap(g);
						}
						// The clip is reset before sprites and before the UI so that a clip left
						// by map drawing does not cut them.
						g.setClip(0, 0, width, height);
						spriteManager.drawGameSprites(g);
						if (!isBlack) {
							mapManager.drawTopMap(g);
						} else {
							uiManager.clearCavans(g);
						}
						g.setClip(0, 0, width, height);
						uiManager.drawGameUI(g);
						break;
					case GAME_LOADING:// 任务加载画面
						uiManager.drawGameLoading(g);
						break;
					case GAME_MENU:
						if (isLoadResourceFinished) {
							uiManager.drawGameMainMenu(g);
						}
						break;
					case GAME_OVER:
						uiManager.drawGameOver(g);
						break;
					case GAME_MISSION:
						if (isLoadResourceFinished) {
							mapManager.drawBottomMap(g);
							spriteManager.drawGameMissionAllSprite(g);
							uiManager.drawGameMission(g);
							uiManager.drawMissionIndex(g);
						}
						break;
					case GAME_MESSAGE:// 任务暂停画面
						// A message is drawn over the screen of the state it interrupted; over a
						// stage, sprites are left out and only both map layers and the UI are
						// drawn.
						if (lastGameState == GAME_START) {
							mapManager.drawBottomMap(g);
							mapManager.drawTopMap(g);
							g.setClip(0, 0, width, height);
							uiManager.drawGameUI(g);
						} else {
							mapManager.drawBottomMap(g);
							spriteManager.drawGameMissionAllSprite(g);
							uiManager.drawGameMission(g);
							uiManager.drawMissionIndex(g);
						}
						uiManager.drawTipMessage(g);
						// Message timing is advanced here in paint, so it moves with the frames
						// drawn.
						uiManager.cycleMessageByTime();
						break;
					case GAME_Touch:
						uiManager.drawTouchToStart(g);
						break;
					case GAME_lovelogo:
						uiManager.drawlovegamelogo(g);
						break;
					default:
						break;
					}
					// 显示信息提示框位于顶层
					if (uiManager.isTip) {
						uiManager.drawGameTips(g);
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * 处理任务完成后续工作，调整状态到关卡
	 */
	private void dealWithMissionFinished() {
		// Acts only when the mission is both finished and returned from. Example: with missions up
		// to 3 opened, finishing 3 opens 4, while replaying mission 2 changes nothing; the
		// unbought trial's mission 4 only sets gamefourfniesh.
		if (isMissionFinished && isMissionReturn) {
			if (gameCurrentMission == 4 && !isBuyGame) {
				gamefourfniesh = true;
			} else {
				if (gameCurrentMission == gameOpenedMission) {
					gameOpenedMission += 1;
				}
			}
			// isMissionFinished is left set, so the loading branch of updateGame sends the player
			// to the map and clears it there.
			gameCurrentMissionScript = "game_mission.s";
			soundManager.stopBGM();
			setGameState(GAME_LOADING);
			gradeManager.missionCountTime = 0;
			isMissionReturn = false;
			// Double bonuses last a single mission; they are cleared before saveGame so the record
			// stores them off together with the newly opened mission.
			isDoubleCoin = false;
			isDoubleExp = false;
			isDoubleMohun = false;
			saveGame();
			isPause = false;
			isShowShop = false;
			uiManager.removeAllMessage();
		}
	}

	/**
	 * 清空资源
	 */
	private void clearResorce() {
		// Entries are only set to null so the garbage collector can reclaim them; the player
		// object itself is kept and reset instead.
		isLoadResourceFinished = false;
		for (int i = 0; i < spriteManager.effectSprites.length; i++) {
			if (spriteManager.effectSprites[i] != null) {
				spriteManager.effectSprites[i] = null;
			}
		}
		for (int i = 0; i < spriteManager.monsterSprites.length; i++) {
			if (spriteManager.monsterSprites[i] != null) {
				spriteManager.monsterSprites[i] = null;
			}
		}
		// Monster counts and per-map tallies go back to zero so the next stage's spawn logic
		// starts from empty.
		spriteManager.monster_current_num = 0;
		spriteManager.isGo = false;
		for (int i = 0; i < spriteManager.currentMapNumMonsterNum.length; i++) {
			spriteManager.currentMapNumMonsterNum[i] = 0;
		}
		for (int i = 0; i < spriteManager.sprites.length; i++) {
			if (spriteManager.sprites[i] != null) {
				spriteManager.sprites[i] = null;
			}
		}
		if (spriteManager.player != null) {
			// The player is reset to standing, facing right, 50 px from the left and 100 px above
			// the bottom edge; for a height of 320 that is footY 220.
			spriteManager.player.footX = 50;
			spriteManager.player.footY = height - 100;
			spriteManager.player.currentMapNum = 0;
			spriteManager.player.is_dying = false;
			spriteManager.player.isLock = false;
			spriteManager.player.isNotChangeAction = false;
			spriteManager.player.changeState(STAND, RIGHT, -1);
			spriteManager.player.change_CurrentAction((byte) 1);
		}
		for (int i = 0; i < uiManager.UIImage.length; i++) {
			if (uiManager.UIImage[i] != null) {
				uiManager.UIImage[i] = null;
			}
		}
		for (int i = 0; i < uiManager.touchImages.length; i++) {
			if (uiManager.touchImages[i] != null) {
				if (uiManager.touchImages[i].common_img != null) {
					uiManager.touchImages[i].common_img = null;
				}
				if (uiManager.touchImages[i].pressed_img != null) {
					uiManager.touchImages[i].pressed_img = null;
				}
			}
		}
		for (int i = 0; i < uiManager.uiSprites.length; i++) {
			if (uiManager.uiSprites[i] != null) {
				uiManager.uiSprites[i] = null;
			}
		}
		for (int i = 0; i < spriteManager.monsterSprite_white.length; i++) {
			if (spriteManager.monsterSprite_white[i] != null) {
				spriteManager.monsterSprite_white[i] = null;
			}
		}
		for (int i = 0; i < spriteManager.mapSprites.length; i++) {
			if (spriteManager.mapSprites[i] != null) {
				spriteManager.mapSprites[i] = null;
			}
		}
		// Unlike the reset above, this loop reads spriteManager.player without a null check, so a
		// player must already exist whenever resources are cleared; each action set is closed
		// before its reference is dropped.
		for (int i = 0; i < spriteManager.player.playerActionSetTypes.length; i++) {
			if (spriteManager.player.playerActionSetTypes[i] != null) {
				spriteManager.player.playerActionSetTypes[i].close();
				spriteManager.player.playerActionSetTypes[i] = null;
			}
		}
		// The map is closed before being dropped, and the map-number table is emptied so the next
		// stage builds its own.
		if (mapManager.map != null) {
			mapManager.map.closeMap();
			mapManager.map = null;
		}
		mapManager.clearMapNumToHashMap();
		uiManager.removeAllMessage();
		// isLoadFinish is cleared so the loading state waits for the next script instead of moving
		// on at once.
		scripteManager.isLoadFinish = false;
		Resource.releaseResCache();
		System.gc();
	}

	/**
	 * 加载游戏初始化资源，包括了加载关卡和对话
	 * 
	 * @throws IOException
	 */
	private void loadResourceToGameInit() throws IOException {

		soundManager.loadBGM("game_mission.s");
		scripteManager.loadScript("game_mission.s");
	}

	/**
	 * 加载新手关卡资源包括了对话
	 * 
	 */
	private void loadResourceToNewPlayer() {
		// The stage script name is stored, not just loaded, because loadResourceToGameLoad then
		// picks the music from it and the loading branch of updateGame starts GAME_START for any
		// name other than the mission-map script.
		gameCurrentMissionScript = "stage_1.s";
		scripteManager.loadScript(gameCurrentMissionScript);
	}

	/**
	 * 加载游戏主菜单资源包,其中包括了模式选择
	 * 
	 * @throws IOException
	 */
	private void loadResourceToGameMenu() throws IOException {
		// Images go into fixed slots of UIImage and touchImages that the drawing and hit-test code
		// index directly, so a slot number here must match that code. An IOException leaves the
		// flag false, so paint keeps showing the loading screen.
		isLoadResourceFinished = false;
		uiManager.UIImage[202] = Image.createImage(Resource.PNG_PATH
				+ "ui_main.png");
		uiManager.UIImage[147] = Image
				.createImage(Resource.PNG_PATH + "ui_main_player.png");
		uiManager.UIImage[277] = Image
				.createImage(Resource.PNG_PATH + "ui_main_logo.png");
		uiManager.UIImage[278] = Image
				.createImage(Resource.PNG_PATH + "ui_main_bottom.png");
		uiManager.UIImage[237] = Image
				.createImage(Resource.PNG_PATH + "ui_main_menu_start.png");
		uiManager.UIImage[236] = Image
				.createImage(Resource.PNG_PATH + "ui_main_menu_continue.png");
		uiManager.UIImage[238] = Image
				.createImage(Resource.PNG_PATH + "ui_main_menu_abot.png");
		uiManager.UIImage[239] = Image
				.createImage(Resource.PNG_PATH + "ui_main_menu_set.png");
		uiManager.UIImage[296] = Image
				.createImage(Resource.PNG_PATH + "ui_main_menu_about.png");
		uiManager.UIImage[297] = Image
				.createImage(Resource.PNG_PATH + "ui_main_menu_more.png");
		UISprite sprite = new UISprite(0, "ui_weapon_back",
				new String[] { "ui_weapon_back" });
		// Slot 0 of uiSprites holds the back sprite whose id the touch handlers compare against
		// UI_SPRITE_WEAPON_BACK.
		uiManager.uiSprites[0] = sprite;
		uiManager.touchImages[33].common_img = Image
				.createImage(Resource.PNG_PATH + "ui_main_menu_start_common.png");
		uiManager.touchImages[33].pressed_img = Image
				.createImage(Resource.PNG_PATH + "ui_main_menu_start_pressed.png");
		uiManager.touchImages[32].common_img = Image.createImage(Resource.PNG_PATH
				+ "ui_main_menu_continue_common.png");
		uiManager.touchImages[32].pressed_img = Image.createImage(Resource.PNG_PATH
				+ "ui_main_menu_continue_pressed.png");
		uiManager.touchImages[34].common_img = Image.createImage(Resource.PNG_PATH
				+ "ui_main_menu_abot_common.png");
		uiManager.touchImages[34].pressed_img = Image.createImage(Resource.PNG_PATH
				+ "ui_main_menu_abot_pressed.png");
		uiManager.touchImages[35].common_img = Image.createImage(Resource.PNG_PATH
				+ "ui_main_menu_set_common.png");
		uiManager.touchImages[35].pressed_img = Image.createImage(Resource.PNG_PATH
				+ "ui_main_menu_set_pressed.png");
		uiManager.touchImages[36].common_img = Image.createImage(Resource.PNG_PATH
				+ "ui_main_shop_common.png");
		uiManager.touchImages[36].pressed_img = Image.createImage(Resource.PNG_PATH
				+ "ui_main_shop_pressed.png");
		uiManager.touchImages[37].common_img = Image.createImage(Resource.PNG_PATH
				+ "ui_main_menu_about_common.png");
		uiManager.touchImages[37].pressed_img = Image.createImage(Resource.PNG_PATH
				+ "ui_main_menu_about_pressed.png");
		uiManager.touchImages[38].common_img = Image.createImage(Resource.PNG_PATH
				+ "ui_main_menu_more_common.png");
		uiManager.touchImages[38].pressed_img = Image.createImage(Resource.PNG_PATH
				+ "ui_main_menu_more_pressed.png");
		// The mission loader clears and sets the loading flag itself, so the flag is set again
		// after the remaining loaders finish.
		loadResourceToGameMission();
		loadResourceGameSetMenu();
		loadResourceGameAbout();
		loadResourceToTips();
		isLoadResourceFinished = true;
	}

	/**
	 * 加载关于资源
	 * 
	 * @throws IOException
	 */
	public void loadResourceGameAbout() throws IOException {
		// Slots 279 to 282 hold four page images, the same count as the 0 to 3 range of
		// game_about_index in mainMenuTouched; 283 and 284 are two point images.
		uiManager.UIImage[279] = Image
				.createImage(Resource.PNG_PATH + "ui_game_about1.png");
		uiManager.UIImage[280] = Image
				.createImage(Resource.PNG_PATH + "ui_game_about2.png");
		uiManager.UIImage[281] = Image
				.createImage(Resource.PNG_PATH + "ui_game_about3.png");
		uiManager.UIImage[282] = Image
				.createImage(Resource.PNG_PATH + "ui_game_about4.png");
		uiManager.UIImage[283] = Image
				.createImage(Resource.PNG_PATH + "ui_game_point.png");
		uiManager.UIImage[284] = Image
				.createImage(Resource.PNG_PATH + "ui_game_point_index.png");
	}

	/**
	 * 加载游戏商店中资源
	 * 
	 * @throws IOException
	 */
	private void loadResourceToGameStartShop() throws IOException {
	}

	/**
	 * 加载游戏开始中资源
	 * 
	 * @throws IOException
	 */
	private void loadResourceToGameStart() throws IOException {
		// Loads the in-stage screens; GAME_START in setGameState calls it right after clearResorce
		// has run during loading.
		isLoadResourceFinished = false;

		uiManager.UIImage[287] = Image
				.createImage(Resource.PNG_PATH + "ui_mission_finished.png");
		uiManager.UIImage[197] = Image
				.createImage(Resource.PNG_PATH + "ui_sjdt_anniulan.png");
		uiManager.touchImages[23].common_img = Image.createImage(Resource.PNG_PATH
				+ "pause_menu_set_common.png");
		uiManager.touchImages[23].pressed_img = Image.createImage(Resource.PNG_PATH
				+ "pause_menu_set_pressed.png");
		uiManager.touchImages[49].common_img = Image.createImage(Resource.PNG_PATH
				+ "ui_mission_shop_common.png");
		uiManager.touchImages[49].pressed_img = Image.createImage(Resource.PNG_PATH
				+ "ui_mission_shop_pressed.png");
		uiManager.touchImages[24].common_img = Image.createImage(Resource.PNG_PATH
				+ "pause_menu_close_mission_common.png");
		uiManager.touchImages[24].pressed_img = Image.createImage(Resource.PNG_PATH
				+ "pause_menu_close_mission_pressed.png");
		uiManager.touchImages[25].common_img = Image.createImage(Resource.PNG_PATH
				+ "pause_menu_exit_common.png");
		uiManager.touchImages[25].pressed_img = Image.createImage(Resource.PNG_PATH
				+ "pause_menu_exit_pressed.png");
		UISprite sprite = new UISprite(0, "ui_weapon_back",
				new String[] { "ui_weapon_back" });
		uiManager.uiSprites[0] = sprite;
		// Slot 2 of uiSprites holds the mohun effect sprite, recreated on every load because
		// clearResorce empties uiSprites.
		UISprite sprite1 = new UISprite(2, "effect_mohun",
				new String[] { "effect_mohun"});
		uiManager.uiSprites[2] = sprite1;
		// The pause shop, the dialog buttons and the stage HUD are loaded before the flag is set,
		// so the first frame of play has all its images.
		loadResourceToGamePauseShop();
		loadResourceToTips();
		loadResorceToGameUI();
		isLoadResourceFinished = true;
	}

	/**
	 * 加载游戏设置菜单资源
	 * 
	 * @throws IOException
	 */
	private void loadResourceGameSetMenu() throws IOException {
		// Slot 241 guards the whole block, so the settings images load once; clearGameSetMenu and
		// clearResorce both null 241, and the next call then loads all of them again.
		if (uiManager.UIImage[241] == null) {
			uiManager.UIImage[241] = Image
					.createImage(Resource.PNG_PATH + "ui_music_set_open.png");
			uiManager.UIImage[243] = Image
					.createImage(Resource.PNG_PATH
							+ "ui_music_set_open_pressed.png");
			uiManager.UIImage[242] = Image
					.createImage(Resource.PNG_PATH + "ui_music_set_close.png");
			uiManager.UIImage[244] = Image
					.createImage(Resource.PNG_PATH
							+ "ui_music_set_close_pressed.png");
			// The three toggle buttons 29 to 31 all start with the switched-on images.
			uiManager.touchImages[29].common_img = uiManager.UIImage[241];
			uiManager.touchImages[29].pressed_img = uiManager.UIImage[243];
			uiManager.touchImages[30].common_img = uiManager.UIImage[241];
			uiManager.touchImages[30].pressed_img = uiManager.UIImage[243];
			uiManager.touchImages[31].common_img = uiManager.UIImage[241];
			uiManager.touchImages[31].pressed_img = uiManager.UIImage[243];

			uiManager.UIImage[200] = Image
					.createImage(Resource.PNG_PATH + "ui_music_set_music.png");
			uiManager.UIImage[201] = Image
					.createImage(Resource.PNG_PATH + "ui_music_set_voice.png");
			uiManager.UIImage[285] = Image
					.createImage(Resource.PNG_PATH + "ui_music_set_shock.png");
			uiManager.UIImage[240] = Image
					.createImage(Resource.PNG_PATH
							+ "ui_menu_background_fire.png");
			// The bottom background 245 is loaded only when the settings open from the main menu,
			// not from the pause menu.
			if (gameState == GAME_MENU) {
				uiManager.UIImage[245] = Image
						.createImage(Resource.PNG_PATH
								+ "ui_menu_set_background_bottom.png");
			}
		}
	}

	/**
	 * 清除游戏设置菜单资源
	 * 
	 * @throws IOException
	 */
	public static void clearGameSetMenu() throws IOException {
		// Only slot 241 is set to null; the other slots keep their references after clear(), and
		// the null at 241 makes the next loadResourceGameSetMenu replace them all.
		if (uiManager.UIImage[241] != null) {
			uiManager.UIImage[241].clear();
			uiManager.UIImage[241] = null;
			uiManager.UIImage[243].clear();
			uiManager.UIImage[242].clear();
			uiManager.UIImage[244].clear();
			uiManager.UIImage[200].clear();
			uiManager.UIImage[201].clear();
			uiManager.UIImage[285].clear();
			if (uiManager.UIImage[240] != null) {
				uiManager.UIImage[240].clear();
				// 245 is loaded only from the main menu (state 3).
				if (uiManager.UIImage[245] != null)
					uiManager.UIImage[245].clear();
			}
		}
	}

	public static void clearMonsterAndEffect() {
		// Only monsterSprites and monsterSprite_white are processed: the first image of each
		// sprite's action set is cleared before the sprite itself is dropped.
		for (int i = 0; i < spriteManager.monsterSprites.length; i++) {
			if (spriteManager.monsterSprites[i] != null) {
				spriteManager.monsterSprites[i].as.aImages[0].clear();
				spriteManager.monsterSprites[i] = null;
			}
		}
		for (int i = 0; i < spriteManager.monsterSprite_white.length; i++) {
			if (spriteManager.monsterSprite_white[i] != null) {
				spriteManager.monsterSprite_white[i].as.aImages[0].clear();
				spriteManager.monsterSprite_white[i] = null;
			}
		}
	}

	public static void loadResourceToGameRank() throws IOException {
		// Rank letters c, b, a and s sit in 187 to 190 and their count images in 191 to 194; 195
		// and 196 are the level bar frame and fill.
		uiManager.UIImage[187] = Image
				.createImage(Resource.PNG_PATH + "mission_finished_rank_c.png");
		uiManager.UIImage[188] = Image
				.createImage(Resource.PNG_PATH + "mission_finished_rank_b.png");
		uiManager.UIImage[189] = Image
				.createImage(Resource.PNG_PATH + "mission_finished_rank_a.png");
		uiManager.UIImage[190] = Image
				.createImage(Resource.PNG_PATH + "mission_finished_rank_s.png");
		uiManager.UIImage[191] = Image
				.createImage(Resource.PNG_PATH
						+ "mission_finished_count_c.png");
		uiManager.UIImage[192] = Image
				.createImage(Resource.PNG_PATH
						+ "mission_finished_count_b.png");
		uiManager.UIImage[193] = Image
				.createImage(Resource.PNG_PATH
						+ "mission_finished_count_a.png");
		uiManager.UIImage[194] = Image
				.createImage(Resource.PNG_PATH
						+ "mission_finished_count_s.png");
		uiManager.UIImage[196] = Image
				.createImage(Resource.PNG_PATH
						+ "mission_finished_level_fill.png");
		uiManager.UIImage[195] = Image
				.createImage(Resource.PNG_PATH
						+ "mission_finished_level_rect.png");
		// The result sprite is created with one real name and five empty ones in its name list.
		UISprite uiSprite = new UISprite(3, "mission_finished",
				new String[] { "mission_finished", "", "", "", "", "" });
		uiManager.uiSprites[3] = uiSprite;
	}

	private void loadResorceToGameUI() throws IOException {
		// Fills the stage HUD slots; each digit block below takes ten slots, one per digit, with
		// slot = block base + digit, for example yellow big 7 at 24 + 7 = 31.
		uiManager.UIImage[171] = Image
				.createImage(Resource.PNG_PATH + "ui_weapon_level_up_ponit.png");
		// 摇杆
		uiManager.UIImage[1] = Image.createImage(Resource.PNG_PATH
				+ "key_normal.png");
		uiManager.UIImage[2] = Image.createImage(Resource.PNG_PATH
				+ "key_pressed.png");
		uiManager.UIImage[0] = Image.createImage(Resource.PNG_PATH
				+ "key_bg_dir.png");

		// Only the attack button of the current weapon type is loaded, 27 for fire and 28
		// otherwise; the other button's images keep whatever they held.
		if (spriteManager.player.player_type == PLAYER_TYPE_FIRE) {
			uiManager.touchImages[27].common_img = Image
					.createImage(Resource.PNG_PATH + "attack_fire_pressed.png");
			uiManager.touchImages[27].pressed_img = Image
					.createImage(Resource.PNG_PATH + "attack_normal.png");

		} else {
			uiManager.touchImages[28].common_img = Image
					.createImage(Resource.PNG_PATH + "attack_ice_pressed.png");
			uiManager.touchImages[28].pressed_img = Image
					.createImage(Resource.PNG_PATH + "attack_normal.png");
		}
		uiManager.UIImage[234] = Image
				.createImage(Resource.PNG_PATH + "ui_skill_dir_up.png");
		uiManager.UIImage[235] = Image
				.createImage(Resource.PNG_PATH + "ui_skill_dir_left.png");
		uiManager.UIImage[8] = Image.createImage(Resource.PNG_PATH + "hp.png");
		uiManager.UIImage[9] = Image.createImage(Resource.PNG_PATH
				+ "hp_bg.png");
		uiManager.UIImage[10] = Image.createImage(Resource.PNG_PATH
				+ "hp_fill.png");
		uiManager.UIImage[11] = Image.createImage(Resource.PNG_PATH + "sp.png");
		uiManager.UIImage[12] = Image.createImage(Resource.PNG_PATH
				+ "sp_bg.png");
		uiManager.UIImage[13] = Image.createImage(Resource.PNG_PATH
				+ "sp_fill.png");
		uiManager.UIImage[7] = Image
				.createImage(Resource.PNG_PATH + "player_head.png");
		uiManager.UIImage[6] = Image
				.createImage(Resource.PNG_PATH + "player_head_bg.png");

		// 白色小数字
		for (int i = 14; i <= 23; i++) {
			uiManager.UIImage[i] = Image.createImage(Resource.PNG_PATH
					+ "white_small_num" + (i - 14) + ".png");
		}
		// 黄色大数字
		for (int i = 24; i <= 33; i++) {
			uiManager.UIImage[i] = Image.createImage(Resource.PNG_PATH
					+ "yellow_big_num" + (i - 24) + ".png");
		}
		// 黄色小数字
		for (int i = 34; i <= 43; i++) {
			uiManager.UIImage[i] = Image.createImage(Resource.PNG_PATH
					+ "yellow_small_num" + (i - 34) + ".png");
		}
		// 黄色透明数字
		for (int i = 44; i <= 53; i++) {
			uiManager.UIImage[i] = Image.createImage(Resource.PNG_PATH
					+ "yellow_small_transparent1_num"
					+ (i - 44) + ".png");
		}
		for (int i = 54; i <= 63; i++) {
			uiManager.UIImage[i] = Image.createImage(Resource.PNG_PATH
					+ "yellow_small_transparent2_num"
					+ (i - 54) + ".png");
		}
		for (int i = 64; i <= 73; i++) {
			uiManager.UIImage[i] = Image.createImage(Resource.PNG_PATH
					+ "yellow_small_transparent3_num"
					+ (i - 64) + ".png");
		}
		// 红色数字
		for (int i = 74; i <= 83; i++) {
			uiManager.UIImage[i] = Image.createImage(Resource.PNG_PATH + "red_big_num"
					+ (i - 74) + ".png");
		}
		// 蓝色连击数字
		for (int i = 84; i <= 86; i++) {
			// The hit-count images are numbered 1 to 3 for slots 84 to 86 and 4 to 6 for slots 87
			// to 89, not from 0.
			uiManager.UIImage[i] = Image.createImage(Resource.PNG_PATH
					+ "blue_hit_big_num" + (i - 84 + 1)
					+ ".png");
		}
		// 黄色连击数字
		for (int i = 87; i <= 89; i++) {
			uiManager.UIImage[i] = Image.createImage(Resource.PNG_PATH
					+ "yellow_hit_big_num" + (i - 87 + 4)
					+ ".png");
		}
		// 暗红色大数字
		for (int i = 90; i <= 99; i++) {
			uiManager.UIImage[i] = Image.createImage(Resource.PNG_PATH
					+ "dark_red_big_num" + (i - 90) + ".png");
		}
		// 暗红色小数字
		for (int i = 100; i <= 109; i++) {
			uiManager.UIImage[i] = Image.createImage(Resource.PNG_PATH
					+ "dark_red_small_num" + (i - 100) + ".png");
		}
		// 暗红色透明数字
		for (int i = 110; i <= 119; i++) {
			uiManager.UIImage[i] = Image
					.createImage(Resource.PNG_PATH
							+ "dark_red_small_transparent1_num"
							+ (i - 110)
							+ ".png");
		}
		for (int i = 120; i <= 129; i++) {
			uiManager.UIImage[i] = Image
					.createImage(Resource.PNG_PATH
							+ "dark_red_small_transparent2_num"
							+ (i - 120)
							+ ".png");
		}
		for (int i = 130; i <= 139; i++) {
			uiManager.UIImage[i] = Image
					.createImage(Resource.PNG_PATH
							+ "dark_red_small_transparent3_num"
							+ (i - 130)
							+ ".png");
		}
		// 橙色大数字
		for (int i = 256; i <= 265; i++) {
			uiManager.UIImage[i] = Image.createImage(Resource.PNG_PATH
					+ "chengse_big_num" + (i - 256) + ".png");
		}

		// 白色小斜杠
		uiManager.UIImage[140] = Image
				.createImage(Resource.PNG_PATH + "white_small_slash.png");
		// 连击图片
		uiManager.UIImage[141] = Image.createImage(Resource.PNG_PATH
				+ "hit_blue.png");
		uiManager.UIImage[142] = Image.createImage(Resource.PNG_PATH
				+ "hit_yellow.png");
		uiManager.UIImage[143] = Image.createImage(Resource.PNG_PATH
				+ "hit_red.png");
		uiManager.UIImage[286] = Image.createImage(Resource.PNG_PATH
				+ "ui_buy.png");

		// Each potion button uses one image for both states, so pressing it shows no change.
		uiManager.touchImages[41].common_img = Image
				.createImage(Resource.PNG_PATH + "ui_yaoshui_hp.png");
		uiManager.touchImages[41].pressed_img = uiManager.touchImages[41].common_img;
		uiManager.touchImages[42].common_img = Image
				.createImage(Resource.PNG_PATH + "ui_yaoshui_sp.png");
		uiManager.touchImages[42].pressed_img = uiManager.touchImages[42].common_img;
		uiManager.touchImages[43].common_img = Image
				.createImage(Resource.PNG_PATH + "ui_yaoshui_sg.png");
		uiManager.touchImages[43].pressed_img = uiManager.touchImages[43].common_img;
	}

	/**
	 * 加载游戏暂停商店资源
	 * 
	 * @throws IOException
	 */
	private void loadResourceToGamePauseShop() throws IOException {
		// Same shop images as loadResourceToGameMission, loaded again because the stage is reached
		// after clearResorce.
		uiManager.UIImage[145] = Image
				.createImageForGameWidth(Resource.PNG_PATH
						+ "ui_menu_background_fire.png");

		UISprite sprite = new UISprite(0, "ui_weapon_back",
				new String[] { "ui_weapon_back" });
		uiManager.uiSprites[0] = sprite;
		// 购买按钮
		uiManager.touchImages[44].common_img = Image
				.createImage(Resource.PNG_PATH + "ui_shop_button_common.png");
		uiManager.touchImages[44].pressed_img = Image
				.createImage(Resource.PNG_PATH + "ui_shop_button_pressed.png");
		// Shop buttons 45 to 48 share the images of button 44, so changing 44's images changes all
		// five.
		uiManager.touchImages[45].common_img = uiManager.touchImages[44].common_img;
		uiManager.touchImages[45].pressed_img = uiManager.touchImages[44].pressed_img;
		uiManager.touchImages[46].common_img = uiManager.touchImages[44].common_img;
		uiManager.touchImages[46].pressed_img = uiManager.touchImages[44].pressed_img;
		uiManager.touchImages[48].common_img = uiManager.touchImages[44].common_img;
		uiManager.touchImages[48].pressed_img = uiManager.touchImages[44].pressed_img;

		uiManager.touchImages[47].common_img = uiManager.touchImages[44].common_img;
		uiManager.touchImages[47].pressed_img = uiManager.touchImages[44].pressed_img;

		// 加载商品图片
		uiManager.UIImage[290] = Image
				.createImage(Resource.PNG_PATH + "ui_shop_mohun.png");
		uiManager.UIImage[291] = Image
				.createImage(Resource.PNG_PATH + "ui_shop_yaopin.png");
		uiManager.UIImage[292] = Image
				.createImage(Resource.PNG_PATH + "ui_shop_level.png");
		uiManager.UIImage[293] = Image
				.createImage(Resource.PNG_PATH + "ui_shop_double_mohun.png");

		uiManager.UIImage[295] = Image
				.createImage(Resource.PNG_PATH + "ui_shop_double_coin.png");
		uiManager.UIImage[294] = Image
				.createImage(Resource.PNG_PATH + "ui_shop_double_exp.png");

		uiManager.UIImage[144] = Image
				.createImage(Resource.PNG_PATH + "ui_sjdt_anniulan.png");

		uiManager.UIImage[183] = Image
				.createImage(Resource.PNG_PATH + "ui_weapon_current_mohun.png");

		// 加载橙色大数字
		for (int i = 256; i <= 265; i++) {
			uiManager.UIImage[i] = Image.createImage(Resource.PNG_PATH
					+ "chengse_big_num" + (i - 256) + ".png");
		}
		// The coin effect sits in effectSprites slot 37 and is shown at once; clearResorce empties
		// effectSprites, so each loader that needs it creates it again.
		EffectSprite effectSprite = new EffectSprite(
				37, "jinqian", "jinqian",
				new String[] { "jinqian" }, -1, 37);
		effectSprite.is_show = true;
		spriteManager.effectSprites[37] = effectSprite;
	}

	/**
	 * 加载游戏关卡中资源,用于任务选项和关卡开始等
	 * 
	 * @throws IOException
	 */
	private void loadResourceToGameMission() throws IOException {
		// Mission buttons fill slots 203 to 231 from files numbered 1 to 29: slot 203 loads
		// ui_sjdt_mission1 and slot 231 loads ui_sjdt_mission29.
		isLoadResourceFinished = false;
		// 任务按钮
		for (int i = 203; i < 232; i++) {
			uiManager.UIImage[i] = Image.createImage(Resource.PNG_PATH
					+ "ui_sjdt_mission" + (i - 203 + 1)
					+ ".png");
			System.out.println("图片名字："+Resource.PNG_PATH
					+ "ui_sjdt_mission" + (i - 203 + 1)
					+ ".png");
		}
		uiManager.UIImage[187] = Image
				.createImage(Resource.PNG_PATH + "mission_finished_rank_c.png");
		uiManager.UIImage[188] = Image
				.createImage(Resource.PNG_PATH + "mission_finished_rank_b.png");
		uiManager.UIImage[189] = Image
				.createImage(Resource.PNG_PATH + "mission_finished_rank_a.png");
		uiManager.UIImage[190] = Image
				.createImage(Resource.PNG_PATH + "mission_finished_rank_s.png");
		// Slot 5 of uiSprites holds the sprite built from ui_sjdt_new.
		UISprite uiSprite = new UISprite(5, "ui_sjdt_new",
				new String[] { "new" });
		uiManager.uiSprites[5] = uiSprite;

		uiManager.UIImage[144] = Image
				.createImage(Resource.PNG_PATH + "ui_sjdt_anniulan.png");
		uiManager.UIImage[145] = Image
				.createImageForGameWidth(Resource.PNG_PATH
						+ "ui_menu_background_fire.png");
		uiManager.UIImage[146] = Image
				.createImageForGameWidth(Resource.PNG_PATH
						+ "ui_menu_background_ice.png");
		uiManager.touchImages[2].common_img = Image.createImage(Resource.PNG_PATH
				+ "ui_sjdt_wuqi.png");
		uiManager.touchImages[2].pressed_img = Image.createImage(Resource.PNG_PATH
				+ "ui_sjdt_wuqiON.png");
		uiManager.touchImages[2].common_img = Image.createImage(Resource.PNG_PATH
				+ "ui_sjdt_wuqi.png");
		uiManager.touchImages[2].pressed_img = Image.createImage(Resource.PNG_PATH
				+ "ui_sjdt_wuqiON.png");
		uiManager.touchImages[3].common_img = Image.createImage(Resource.PNG_PATH
				+ "ui_sjdt_tiaozhan.png");
		uiManager.touchImages[3].pressed_img = Image.createImage(Resource.PNG_PATH
				+ "ui_sjdt_tiaozhanON.png");
		uiManager.touchImages[4].common_img = Image.createImage(Resource.PNG_PATH
				+ "ui_mission_shop_common.png");
		uiManager.touchImages[4].pressed_img = Image.createImage(Resource.PNG_PATH
				+ "ui_mission_shop_pressed.png");
		// 购买按钮
		uiManager.touchImages[44].common_img = Image
				.createImage(Resource.PNG_PATH + "ui_shop_button_common.png");
		uiManager.touchImages[44].pressed_img = Image
				.createImage(Resource.PNG_PATH + "ui_shop_button_pressed.png");
		uiManager.touchImages[45].common_img = uiManager.touchImages[44].common_img;
		uiManager.touchImages[45].pressed_img = uiManager.touchImages[44].pressed_img;
		uiManager.touchImages[46].common_img = uiManager.touchImages[44].common_img;
		uiManager.touchImages[46].pressed_img = uiManager.touchImages[44].pressed_img;
		uiManager.touchImages[48].common_img = uiManager.touchImages[44].common_img;
		uiManager.touchImages[48].pressed_img = uiManager.touchImages[44].pressed_img;

		uiManager.touchImages[47].common_img = uiManager.touchImages[44].common_img;
		uiManager.touchImages[47].pressed_img = uiManager.touchImages[44].pressed_img;

		// 加载商品图片
		uiManager.UIImage[290] = Image
				.createImage(Resource.PNG_PATH + "ui_shop_mohun.png");
		uiManager.UIImage[291] = Image
				.createImage(Resource.PNG_PATH + "ui_shop_yaopin.png");
		uiManager.UIImage[292] = Image
				.createImage(Resource.PNG_PATH + "ui_shop_level.png");
		uiManager.UIImage[293] = Image
				.createImage(Resource.PNG_PATH + "ui_shop_double_mohun.png");

		uiManager.UIImage[295] = Image
				.createImage(Resource.PNG_PATH + "ui_shop_double_coin.png");
		uiManager.UIImage[294] = Image
				.createImage(Resource.PNG_PATH + "ui_shop_double_exp.png");

		uiManager.UIImage[286] = Image.createImage(Resource.PNG_PATH
				+ "ui_buy.png");

		// 加载药水图标
		uiManager.touchImages[41].common_img = Image
				.createImage(Resource.PNG_PATH + "ui_yaoshui_hp.png");
		uiManager.touchImages[41].pressed_img = uiManager.touchImages[41].common_img;
		uiManager.touchImages[42].common_img = Image
				.createImage(Resource.PNG_PATH + "ui_yaoshui_sp.png");
		uiManager.touchImages[42].pressed_img = uiManager.touchImages[42].common_img;
		uiManager.touchImages[43].common_img = Image
				.createImage(Resource.PNG_PATH + "ui_yaoshui_sg.png");
		uiManager.touchImages[43].pressed_img = uiManager.touchImages[43].common_img;

		EffectSprite effectSprite = new EffectSprite(
				37, "jinqian", "jinqian",
				new String[] { "jinqian" }, -1, 37);
		effectSprite.is_show = true;
		spriteManager.effectSprites[37] = effectSprite;
		uiManager.touchImages[5].common_img = Image.createImage(Resource.PNG_PATH
				+ "ui_sjdt_kaishirenwu.png");
		uiManager.touchImages[5].pressed_img = Image.createImage(Resource.PNG_PATH
				+ "ui_sjdt_kaishirenwuON.png");
		// 武器升级
		loadResourceToWeaponLevelUp();
		// Dialog buttons are loaded here too, because the mission map opens dialogs for shop
		// purchases and the trial-end prompt.
		loadResourceToTips();
		isLoadResourceFinished = true;
	}

	/**
	 * 加载游戏武器升级中资源
	 * 
	 * @throws IOException
	 */
	private void loadResourceToWeaponLevelUp() throws IOException {
		// Weapon upgrade screen: white big digits take 246 to 255 and orange digits 256 to 275,
		// again ten slots per block indexed by digit.
		uiManager.UIImage[149] = Image
				.createImage(Resource.PNG_PATH + "ui_weapon_main.png");
		uiManager.UIImage[198] = Image
				.createImage(Resource.PNG_PATH + "ui_weapon_skill_info.png");
		uiManager.UIImage[150] = Image
				.createImage(Resource.PNG_PATH
						+ "ui_weapon_main_font_common.png");
		uiManager.UIImage[151] = Image
				.createImage(Resource.PNG_PATH
						+ "ui_weapon_main_font_pressed.png");
		uiManager.UIImage[152] = Image
				.createImage(Resource.PNG_PATH
						+ "ui_weapon_skill_font_common.png");
		uiManager.UIImage[153] = Image
				.createImage(Resource.PNG_PATH
						+ "ui_weapon_skill_font_pressed.png");
		uiManager.UIImage[154] = Image
				.createImage(Resource.PNG_PATH
						+ "ui_weapon_background_common.png");
		uiManager.UIImage[155] = Image
				.createImage(Resource.PNG_PATH
						+ "ui_weapon_background_pressed.png");
		uiManager.UIImage[156] = Image
				.createImage(Resource.PNG_PATH + "ui_weapon_fire_common.png");
		uiManager.UIImage[157] = Image
				.createImage(Resource.PNG_PATH + "ui_weapon_fire_pressed.png");
		uiManager.UIImage[185] = Image
				.createImage(Resource.PNG_PATH + "ui_weapon_fire_lighting.png");
		uiManager.UIImage[158] = Image
				.createImage(Resource.PNG_PATH + "ui_weapon_ice_common.png");
		uiManager.UIImage[159] = Image
				.createImage(Resource.PNG_PATH + "ui_weapon_ice_pressed.png");
		uiManager.UIImage[186] = Image
				.createImage(Resource.PNG_PATH + "ui_weapon_ice_lighting.png");
		uiManager.UIImage[171] = Image
				.createImage(Resource.PNG_PATH + "ui_weapon_level_up_ponit.png");

		uiManager.UIImage[183] = Image
				.createImage(Resource.PNG_PATH + "ui_weapon_current_mohun.png");
		uiManager.UIImage[184] = Image
				.createImage(Resource.PNG_PATH + "ui_weapon_fire.png");
		uiManager.UIImage[276] = Image
				.createImage(Resource.PNG_PATH + "ui_weapon_ice.png");
		uiManager.UIImage[288] = Image
				.createImage(Resource.PNG_PATH + "ui_weapon_xls_font.png");
		uiManager.UIImage[289] = Image
				.createImage(Resource.PNG_PATH + "ui_weapon_xls_icon.png");

		// 加载白色大数字
		for (int i = 246; i <= 255; i++) {
			uiManager.UIImage[i] = Image.createImage(Resource.PNG_PATH
					+ "white_big_num" + (i - 246) + ".png");
		}
		// 加载橙色大数字
		for (int i = 256; i <= 265; i++) {
			uiManager.UIImage[i] = Image.createImage(Resource.PNG_PATH
					+ "chengse_big_num" + (i - 256) + ".png");
		}
		for (int i = 266; i <= 275; i++) {
			uiManager.UIImage[i] = Image.createImage(Resource.PNG_PATH
					+ "chengse_small_num" + (i - 266)
					+ ".png");
		}
		UISprite sprite = new UISprite(0, "ui_weapon_back",
				new String[] { "ui_weapon_back" });
		uiManager.uiSprites[0] = sprite;
		UISprite sprite1 = new UISprite(2, "effect_mohun",
				new String[] { "effect_mohun"});
		uiManager.uiSprites[2] = sprite1;
		// 开始处理按钮的正常显示和点亮显示
		uiManager.touchImages[6].common_img = Image
				.createImage(Resource.PNG_PATH + "ui_weapon_lieyan_common.png");
		uiManager.touchImages[6].pressed_img = Image
				.createImage(Resource.PNG_PATH + "ui_weapon_lieyan_pressed.png");
		uiManager.touchImages[13].common_img = Image
				.createImage(Resource.PNG_PATH + "ui_weapon_hangbing_common.png");
		uiManager.touchImages[13].pressed_img = Image
				.createImage(Resource.PNG_PATH + "ui_weapon_hangbing_pressed.png");
		uiManager.touchImages[7].common_img = Image
				.createImage(Resource.PNG_PATH + "ui_weapon_tuchi_common.png");
		uiManager.touchImages[7].pressed_img = Image
				.createImage(Resource.PNG_PATH + "ui_weapon_tuchi_pressed.png");
		uiManager.touchImages[8].common_img = Image
				.createImage(Resource.PNG_PATH + "ui_weapon_zhongji_common.png");
		uiManager.touchImages[8].pressed_img = Image
				.createImage(Resource.PNG_PATH + "ui_weapon_zhongji_pressed.png");
		uiManager.touchImages[9].common_img = Image
				.createImage(Resource.PNG_PATH + "ui_weapon_lianji_common.png");
		uiManager.touchImages[9].pressed_img = Image
				.createImage(Resource.PNG_PATH + "ui_weapon_lianji_pressed.png");
		uiManager.touchImages[10].common_img = Image
				.createImage(Resource.PNG_PATH + "ui_weapon_guore_common.png");
		uiManager.touchImages[10].pressed_img = Image
				.createImage(Resource.PNG_PATH + "ui_weapon_guore_pressed.png");
		uiManager.touchImages[11].common_img = Image
				.createImage(Resource.PNG_PATH + "ui_weapon_yujin_common.png");
		uiManager.touchImages[11].pressed_img = Image
				.createImage(Resource.PNG_PATH + "ui_weapon_yujin_pressed.png");
		uiManager.touchImages[12].common_img = Image
				.createImage(Resource.PNG_PATH + "ui_weapon_feixue_common.png");
		uiManager.touchImages[12].pressed_img = Image
				.createImage(Resource.PNG_PATH + "ui_weapon_feixue_pressed.png");
		uiManager.touchImages[14].common_img = Image
				.createImage(Resource.PNG_PATH + "ui_weapon_feiren_common.png");
		uiManager.touchImages[14].pressed_img = Image
				.createImage(Resource.PNG_PATH + "ui_weapon_feiren_pressed.png");
		uiManager.touchImages[15].common_img = Image
				.createImage(Resource.PNG_PATH + "ui_weapon_bingjie_common.png");
		uiManager.touchImages[15].pressed_img = Image
				.createImage(Resource.PNG_PATH + "ui_weapon_bingjie_pressed.png");
		uiManager.touchImages[16].common_img = Image
				.createImage(Resource.PNG_PATH + "ui_weapon_shuanglong_common.png");
		uiManager.touchImages[16].pressed_img = Image
				.createImage(Resource.PNG_PATH + "ui_weapon_shuanglong_pressed.png");
		uiManager.touchImages[17].common_img = Image
				.createImage(Resource.PNG_PATH + "ui_weapon_bingdun_common.png");
		uiManager.touchImages[17].pressed_img = Image
				.createImage(Resource.PNG_PATH + "ui_weapon_bingdun_pressed.png");
		uiManager.touchImages[18].common_img = Image
				.createImage(Resource.PNG_PATH + "ui_weapon_ronghun_common.png");
		uiManager.touchImages[18].pressed_img = Image
				.createImage(Resource.PNG_PATH + "ui_weapon_ronghun_pressed.png");
		uiManager.touchImages[19].common_img = Image
				.createImage(Resource.PNG_PATH + "ui_weapon_hedong_common.png");
		uiManager.touchImages[19].pressed_img = Image
				.createImage(Resource.PNG_PATH + "ui_weapon_hedong_pressed.png");
		uiManager.touchImages[20].common_img = Image
				.createImage(Resource.PNG_PATH
						+ "ui_weapon_background_common.png");
		uiManager.touchImages[20].pressed_img = Image
				.createImage(Resource.PNG_PATH
						+ "ui_weapon_background_pressed.png");
		uiManager.touchImages[22].common_img = Image
				.createImage(Resource.PNG_PATH
						+ "ui_weapon_skill_info_common.png");
		uiManager.touchImages[22].pressed_img = Image
				.createImage(Resource.PNG_PATH
						+ "ui_weapon_skill_info_pressed.png");
		uiManager.touchImages[21].common_img = Image
				.createImage(Resource.PNG_PATH
						+ "ui_weapon_zhuru_mohun_common.png");
		uiManager.touchImages[21].pressed_img = Image
				.createImage(Resource.PNG_PATH
						+ "ui_weapon_zhuru_mohun_pressed.png");

	}

	/**
	 * 加载游戏地图资源
	 * 
	 * @throws IOException
	 */
	private void loadResourceToGameLoad() throws IOException {
		// The player is set up again and added to the sprite list that clearResorce emptied, so it
		// is drawn and updated in the new stage.
		spriteManager.initPlayerSprite();
		spriteManager.addSpriteToAllSprites(spriteManager.player);

		// Script choice: the test flag forces a fixed script; a new player with only mission 1
		// open and no tutorial progress gets the tutorial stage; otherwise the stored mission
		// script is loaded unless it is empty.
		if (isTest) {
			scripteManager.loadScript("mission_duobi1.s");
		} else {
			if (isNewPlayer && gameOpenedMission == 1 && newPlayerStep == 0) {
				loadResourceToNewPlayer();
			} else {
				System.out.println("加载的关卡脚步名字："+gameCurrentMissionScript);
				if (!gameCurrentMissionScript.equals("")
						&& gameCurrentMissionScript != "") {
					scripteManager.loadScript(gameCurrentMissionScript);
				}
			}
		}
		// The music is chosen by gameCurrentMissionScript, which the tutorial branch has just set,
		// so both branches load music that matches their script.
		soundManager.loadBGM(gameCurrentMissionScript);
	}

	/**
	 * 加载游戏对话框资源
	 * 
	 * @throws IOException
	 */
	private void loadResourceToTips() throws IOException {
		// Dialog background goes in slot 233, and the two answer buttons in touch slots 39 and 40,
		// which tipTouched maps to OK and Cancel through TOUCH_TIP_OK and TOUCH_TIP_EXIT.
		uiManager.UIImage[233] = Image
				.createImage(Resource.PNG_PATH + "ui_duihuakuang_beijing.png");
		uiManager.touchImages[39].common_img = Image
				.createImage(Resource.PNG_PATH + "ui_duihuakuang_queding.png");
		uiManager.touchImages[39].pressed_img = Image
				.createImage(Resource.PNG_PATH + "ui_duihuakuang_quedingON.png");
		uiManager.touchImages[40].common_img = Image
				.createImage(Resource.PNG_PATH + "ui_duihuakuang_quxiao.png");
		uiManager.touchImages[40].pressed_img = Image
				.createImage(Resource.PNG_PATH + "ui_duihuakuang_quxiaoON.png");
	}

	/**
	 * 读取游戏存档，包括了关卡，等级，魔魂，设置等
	 */
	private void loadGame() {
		// Reads fields in exactly the order saveGame writes them, so both must change together.
		// Array loops use the current array lengths, so changing a length misaligns an older
		// record. On a first run, or a short record, the exception is swallowed: fields already
		// read keep their new values and the rest keep their defaults.
		try {
			byte b[] = gameRecord.getRecord(1);
			ByteArrayInputStream bais = new ByteArrayInputStream(b);
			DataInputStream dis = new DataInputStream(bais);
			gameOpenedMission = dis.readInt();
			gameCurrentMission = dis.readInt();
			for (int i = 0; i <= 1; i++) {
				spriteManager.player.weaponLevel[i] = dis.readInt();
			}
			spriteManager.player.currentExp = dis.readInt();
			spriteManager.player.level = dis.readInt();
			spriteManager.player.mohun = dis.readInt();
			spriteManager.player.coin = dis.readInt();
			spriteManager.player.currentMAXSP = dis.readInt();
			spriteManager.player.attackSpeed = dis.readInt();
			for (int i = 0; i < spriteManager.player.skillDamageLevel.length; i++) {
				spriteManager.player.skillDamageLevel[i] = dis.readInt();
			}
			// Derived player stats are recalculated right after the saved stats are in place,
			// before the remaining fields are read.
			spriteManager.calculatePlayerAttribute();
			isNewPlayer = dis.readBoolean();
			for (int i = 0; i < gradeManager.mission_ranks.length; i++) {
				gradeManager.mission_ranks[i] = dis.readInt();
			}
			spriteManager.player.hpYaoShuiNum = dis.readInt();
			spriteManager.player.spYaoShuiNum = dis.readInt();
			spriteManager.player.sgYaoShuiNum = dis.readInt();
			for (int i = 0; i < isCurrentMissionNewPlayerFinished.length; i++) {
				isCurrentMissionNewPlayerFinished[i] = dis.readBoolean();
			}
			newPlayerMissionStep = dis.readInt();
			isBuyGame = dis.readBoolean();
			buy_level_num = dis.readInt();
			buy_mohun_num = dis.readInt();
			buy_jingshi_num = dis.readInt();
			spriteManager.player.jingshiNum = dis.readInt();
			SoundManager.isOpenBGM = dis.readBoolean();
			SoundManager.isOpenSoundEffect = dis.readBoolean();
			isOpenShock = dis.readBoolean();
			gamefourfniesh = dis.readBoolean();
			dis.close();
			bais.close();
		} catch (Exception e) {
		}
	}

	/**
	 * 游戏记录文件保存
	 */
	public static void saveGame() {
		// Must write fields in the same order loadGame reads them. The first save adds a record,
		// which in a freshly created store gets id 1; later saves overwrite record 1.
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos); // 辅助流
			dos.writeInt(gameOpenedMission);
			dos.writeInt(gameCurrentMission);
			for (int i = 0; i <= 1; i++) {
				dos.writeInt(spriteManager.player.weaponLevel[i]);
			}
			dos.writeInt(spriteManager.player.currentExp);
			dos.writeInt(spriteManager.player.level);
			dos.writeInt(spriteManager.player.mohun);
			dos.writeInt(spriteManager.player.coin);
			dos.writeInt(spriteManager.player.currentMAXSP);
			dos.writeInt(spriteManager.player.attackSpeed);
			for (int i = 0; i < spriteManager.player.skillDamageLevel.length; i++) {
				dos.writeInt(spriteManager.player.skillDamageLevel[i]);
			}
			dos.writeBoolean(isNewPlayer);
			for (int i = 0; i < gradeManager.mission_ranks.length; i++) {
				dos.writeInt(gradeManager.mission_ranks[i]);
			}
			dos.writeInt(spriteManager.player.hpYaoShuiNum);
			dos.writeInt(spriteManager.player.spYaoShuiNum);
			dos.writeInt(spriteManager.player.sgYaoShuiNum);
			for (int i = 0; i < isCurrentMissionNewPlayerFinished.length; i++) {
				dos.writeBoolean(isCurrentMissionNewPlayerFinished[i]);
			}
			dos.writeInt(newPlayerMissionStep);
			dos.writeBoolean(isBuyGame);
			dos.writeInt(buy_level_num);
			dos.writeInt(buy_mohun_num);
			dos.writeInt(buy_jingshi_num);
			dos.writeInt(spriteManager.player.jingshiNum);
			dos.writeBoolean(SoundManager.isOpenBGM);
			dos.writeBoolean(SoundManager.isOpenSoundEffect);
			dos.writeBoolean(isOpenShock);
			dos.writeBoolean(gamefourfniesh);
			byte[] bs = baos.toByteArray();
			if (gameRecord.getNumRecords() == 0) {
				gameRecord.addRecord(bs, 0, bs.length);
			} else {
				gameRecord.setRecord(1, bs, 0, bs.length);
			}
			dos.close();
			baos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 清除游戏存档数据并重新保存
	 */
	public void clearGame() {
		// Resets progress to a new game and saves immediately, overwriting the old record.
		// isBuyGame, gamefourfniesh and the sound and vibration settings are not reset, so they
		// are written back unchanged.
		try {
			gameOpenedMission = 1;
			gameCurrentMission = 1;
			for (int i = 0; i <= 1; i++) {
				spriteManager.player.weaponLevel[i] = 1;
			}
			spriteManager.player.currentExp = 0;
			spriteManager.player.level = 1;
			spriteManager.player.mohun = 0;
			spriteManager.player.coin = 0;
			spriteManager.player.currentMAXSP = 100;
			spriteManager.player.attackSpeed = 0;
			for (int i = 0; i < spriteManager.player.skillDamageLevel.length; i++) {
				spriteManager.player.skillDamageLevel[i] = 0;
			}
			isNewPlayer = true;
			for (int i = 0; i < gradeManager.mission_ranks.length; i++) {
				gradeManager.mission_ranks[i] = -1;
			}
			spriteManager.player.hpYaoShuiNum = 1;
			spriteManager.player.spYaoShuiNum = 1;
			spriteManager.player.sgYaoShuiNum = 1;
			newPlayerStep = 0;
			for (int i = 0; i < isCurrentMissionNewPlayerFinished.length; i++) {
				isCurrentMissionNewPlayerFinished[i] = false;
			}
			newPlayerMissionStep = 0;
			isDoubleMohun = false;
			isDoubleCoin = false;
			isDoubleExp = false;
			buy_level_num = 0;
			buy_mohun_num = 0;
			buy_jingshi_num = 0;
			spriteManager.player.jingshiNum = 0;
			saveGame();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 触屏设置触部件的ID加入到点坐标里面
	 * 
	 * @param x
	 *            屏幕触屏X
	 * @param y
	 *            屏幕触屏Y
	 */
	public void setTouchId(int x, int y) {
		// An id of -1 means the finger is not yet bound to a control; the first lookup sticks
		// until clearTouchId frees it, and the second finger is bound only while two points are
		// down.
		if (MIDlet.point1.id == -1) {
			MIDlet.point1.id = uiManager.getTouchId(MIDlet.point1.x,
					MIDlet.point1.y);
			points[0] = MIDlet.point1;
		}
		if (MIDlet.pointCount == 2) {
			if (MIDlet.point2.id == -1) {
				MIDlet.point2.id = uiManager.getTouchId(MIDlet.point2.x,
						MIDlet.point2.y);
			}
			points[1] = MIDlet.point2;
		}
	}

	/**
	 * 触屏松开清除掉相对应的ID
	 */
	public void clearTouchId() {
		// For each finger that has lifted, the control it was bound to is released: the rocker
		// stops running, checks for a quick-swipe dodge and recentres; an attack button releases
		// OK and then reads the swipe as a skill direction.
		if (!MIDlet.touched[0]) {
			System.out.println("第1点弹起:" + GameMidlet.point1.id);
			switch (MIDlet.point1.id) {
			case TOUCH_ROCKER_ID:// 松开摇杆
				if (spriteManager.player != null
						&& spriteManager.player.state == RUN) {
					spriteManager.player.stopAction();
				}
				checkAction(MIDlet.point1);
				KeyManager.clearAllDirKey();
				uiManager.rockerToInitPoint();
				break;
			case 2:
				KeyManager.clearKey(IDBKey.DBKEY_NUM3);
				uiManager.clearKeyPressed(51);
				break;
			case 3:
				KeyManager.clearKey(IDBKey.DBKEY_NUM1);
				uiManager.clearKeyPressed(49);
				break;
			case TOUCH_FIRE_ATTACK:// 技能按键
				KeyManager.clearKey(IDBKey.DBKEY_OK);
				uiManager.clearKeyPressed(24);
				if (MIDlet.point1.id == TOUCH_FIRE_ATTACK) {
					checkSkillAction(MIDlet.point1);
				}
				break;
			case TOUCH_ICE_ATTACK:// 技能按键
				KeyManager.clearKey(IDBKey.DBKEY_OK);
				uiManager.clearKeyPressed(24);
				if (MIDlet.point1.id == TOUCH_ICE_ATTACK) {
					checkSkillAction(MIDlet.point1);
				}
				break;
			default:
				break;
			}
			MIDlet.point1.id = -1;
		}
		if (!MIDlet.touched[1]) {
			System.out.println("第2点弹起:" + GameMidlet.point2.id);
			switch (MIDlet.point2.id) {
			case TOUCH_ROCKER_ID:// 松开摇杆
				if (spriteManager.player != null
						&& spriteManager.player.state == RUN) {
					spriteManager.player.stopAction();
				}
				checkAction(MIDlet.point2);
				KeyManager.clearAllDirKey();
				uiManager.rockerToInitPoint();
				break;
			case 2:
				KeyManager.clearKey(IDBKey.DBKEY_NUM3);
				uiManager.clearKeyPressed(51);
				break;
			case 3:
				KeyManager.clearKey(IDBKey.DBKEY_NUM1);
				uiManager.clearKeyPressed(49);
				break;
			case TOUCH_FIRE_ATTACK:// 技能按键
				KeyManager.clearKey(IDBKey.DBKEY_OK);
				uiManager.clearKeyPressed(24);
				if (MIDlet.point2.id == TOUCH_FIRE_ATTACK) {
					checkSkillAction(MIDlet.point2);
				}
				break;
			case TOUCH_ICE_ATTACK:// 技能按键
				KeyManager.clearKey(IDBKey.DBKEY_OK);
				uiManager.clearKeyPressed(24);
				if (MIDlet.point2.id == TOUCH_ICE_ATTACK) {
					checkSkillAction(MIDlet.point2);
				}
				break;
			default:
				break;
			}
			MIDlet.point2.id = -1;
		}
		// Once both fingers are up everything is reset, including all keys and touch highlights,
		// so no control can stay held.
		if (!MIDlet.touched[0] && !MIDlet.touched[1]) {
			MIDlet.point1.id = -1;
			MIDlet.point2.id = -1;
			KeyManager.clearAllKey();
			uiManager.clearAllTouchKey();
			if (spriteManager.player != null
					&& spriteManager.player.state == RUN) {
				spriteManager.player.stopAction();
			}
			uiManager.rockerToInitPoint();
		}
	}

	/**
	 * 检查摇杆快速滑动松开触发人物动作
	 */
	public void checkAction(Point point) {
		// Quick-swipe dodge: a release within 300 ms of pressing the rocker that ends more than 20
		// px sideways from the press triggers HUIBI that way. Example: press at x 100, release at
		// x 130 after 200 ms dodges right; the same release after 400 ms does nothing.
		if (System.currentTimeMillis() - currentRockerPressedTime <= rockerHuibiTime) {
			if (point.x - rocker_x > 20) {
				spriteManager.player.changeState(HUIBI, RIGHT, -1);
			}
			if (point.x - rocker_x < -20) {
				spriteManager.player.changeState(HUIBI, LEFT, -1);
			}
		}
	}

	// 当前控制技能的滑动方向
	public void checkSkillAction(Point point) {
		// The axis with the larger movement decides, and a tie counts as vertical; a move of 20 px
		// or less sets nothing. Example: dx 30 and dy 10 give RIGHT. skillDir is only set here,
		// and playerKeyPressed attacks on OK only while it is -1.
		int tempX = Math.abs(point.x - skill_x);
		int tempY = Math.abs(point.y - skill_y);
		if (tempX > tempY) {
			if (point.x - skill_x > 20) {
				spriteManager.player.skillDir = RIGHT;
			}
			if (point.x - skill_x < -20) {
				spriteManager.player.skillDir = LEFT;
			}
		} else {
			if (point.y - skill_y > 20) {
				spriteManager.player.skillDir = DOWN;
			}
			if (point.y - skill_y < -20) {
				spriteManager.player.skillDir = UP;
			}
		}
	}

	/**
	 * 清除触点对应按键的状态并重置其ID
	 * 
	 * @param point
	 *            触点
	 */
	public void clearTouchId(Point point) {
		// Used when a dragging finger moves into another control's zone: the key held by its old
		// control is released first so it cannot stay pressed after the id changes.
		switch (point.id) {
		case TOUCH_ROCKER_ID:// 摇杆
			if (spriteManager.player != null
					&& spriteManager.player.state == RUN) {
				spriteManager.player.stopAction();
			}
			KeyManager.clearAllDirKey();
			uiManager.rockerToInitPoint();
			break;
		case 1:
		case TOUCH_FIRE_ATTACK:
		case TOUCH_ICE_ATTACK:
			KeyManager.clearKey(IDBKey.DBKEY_OK);
			break;
		case 2:
			KeyManager.clearKey(IDBKey.DBKEY_NUM3);
			break;
		case 3:
			KeyManager.clearKey(IDBKey.DBKEY_NUM1);
			break;
		default:
			break;
		}
		point.id = -1;
	}

	/**
	 * 游戏开始触屏处理
	 * 
	 * @param x
	 *            触屏的X坐标
	 * @param y
	 *            触屏的Y坐标
	 * @param type
	 *            触屏的类型(0按下，1拖动，2松开)
	 */
	public void gameStartTouched(int x, int y, int type) {
		// Handles stage touches; type 0 is press, 1 drag, 2 release, as in mainMenuTouched.
		int touchId = uiManager.getTouchImageId(x, y);
		int touchSpriteId = uiManager.getTouchSpriteId(x, y);
		switch (type) {
		case 0:
			if (touchId != -1) {
				// Every press on a touch image is stored as the start point for the skill swipe
				// read when the attack finger lifts.
				skill_x = x;
				skill_y = y;
				switch (touchId) {
				case 41:
					// While paused the potion buttons open purchase dialogs; during play they use
					// a potion instead, and the HP potion is spent only when HP is below maximum.
					if (isPause) {
						uiManager.isTip = true;
						uiManager.tipMessage = "是否购血药！";
						uiManager.touchYaoShuiID = 41;
					} else {
						if (spriteManager.player.hpYaoShuiNum > 0
								&& spriteManager.player.currentHP != spriteManager.player.currentMAXHP) {
							spriteManager.player.hpYaoShuiNum--;
							spriteManager.player.currentHP = spriteManager.player.currentMAXHP;
						}
					}
					break;
				case 42:
					if (isPause) {
						uiManager.isTip = true;
						uiManager.tipMessage = "是否购买蓝药！";
						uiManager.touchYaoShuiID = 42;
					} else {
						if (spriteManager.player.spYaoShuiNum > 0
								&& spriteManager.player.currentSP != spriteManager.player.currentMAXSP) {
							spriteManager.player.spYaoShuiNum--;
							spriteManager.player.currentSP = spriteManager.player.currentMAXSP;
						}
					}
					break;
				case 43:
					if (isPause) {
						uiManager.isTip = true;
						uiManager.tipMessage = "是否购买圣水！";
						uiManager.touchYaoShuiID = 43;
					} else {
						// Holy water starts the black flash in paint and sets the player's
						// holy-light damage flag.
						if (spriteManager.player.sgYaoShuiNum > 0) {
							spriteManager.player.sgYaoShuiNum--;
							isBlack = true;
							blackCurrentTime = System.currentTimeMillis();
							spriteManager.player.isShengGuangDamage = true;
						}
					}
					break;

				case TOUCH_ISGAMESHOP:// 商店按钮
					uiManager.game_start_index = GAME_START_MAINSHOP;
					isShowShop = true;
					break;
				default:
					break;
				}

				if (touchSpriteId != -1) {
					switch (uiManager.game_start_index) {
					case GAME_START_MAINSHOP:// 商店层
						switch (touchSpriteId) {
						case UI_SPRITE_WEAPON_BACK:
							uiManager.game_start_index = GAME_START_MAIN;
							saveGame();
							uiManager.clearAllTouchImage();
							isShowShop = false;
							break;
						default:
							break;
						}
						break;
					default:
						break;
					}
				}

				// A button is marked pressed and the finger bound to a control only when the last
				// skill has ended and no attack is running; base attack is recalculated from the
				// weapon on each such press.
				if (spriteManager.player.isSkillEnd
						&& spriteManager.player.state != ATTACK) {
					uiManager.isTouched[touchId] = true;
					spriteManager.player.baseAttack = spriteManager.calculateWeaponLevelUpAttribute(0);
					setTouchId(x, y);
				}
			}
			break;
		case 1:
			if (touchId == -1) {
				uiManager.clearAllTouchImage();
			}
			break;
		case 2:
			if (touchId != -1) {
				switch (uiManager.game_start_index) {
				case GAME_START_MAINSHOP:// 商店层
					switch (touchId) {
					case 44:
						uiManager.isTip = true;
						uiManager.tipMessage = "是否购买魔魂！";
						if (buy_mohun_num >= 3) {
							uiManager.tipMessage = "已经购买过3次,无法继续购买！";
						}
						uiManager.touchShopID = 44;
						break;
					case 45:
						uiManager.isTip = true;
						uiManager.tipMessage = "是否购药水礼包！";
						uiManager.touchShopID = 45;
						break;
					case 46:
						uiManager.isTip = true;
						uiManager.tipMessage = "是否购买双倍魔魂！";
						if (isDoubleMohun) {
							uiManager.tipMessage = "已经购买,无需再次购买！";
						}
						uiManager.touchShopID = 46;
						break;
					case 47:
						uiManager.isTip = true;
						uiManager.tipMessage = "是否购买双倍经验！";
						if (isDoubleExp) {
							uiManager.tipMessage = "已经购买,无需再次购买！";
						}
						uiManager.touchShopID = 47;
						break;
					case 48:
						uiManager.isTip = true;
						uiManager.tipMessage = "是否购买双倍金币！";
						if (isDoubleCoin) {
							uiManager.tipMessage = "已经购买,无需再次购买！";
						}
						uiManager.touchShopID = 48;
						break;
					default:
						break;
					}
					break;
				default:
					break;
				}
				uiManager.clearAllTouchImage();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 键盘事件
	 * 
	 * @param keyCode
	 *            键盘键值
	 */
	public void keyPressed(int keyCode) {
		// Passes a key press, or a touch turned into a key code, to the key manager.
		keyManager.keyHanddle(true, keyCode);
	}

	/**
	 * 触屏事件
	 */
	public void keyTouchPressed(int x, int y) {
		// 游戏对话框处理
		if (uiManager.isTip) {
			// A dialog takes every touch, so nothing behind it reacts while it is open.
			tipTouched(x, y, 0);
		} else {
			switch (gameState) {
			case GAME_START:
				gameStartTouched(x, y, 0);
				pauseTouched(x, y, 0);
				// The rocker press point and time are stored unless the game is both paused and in
				// the shop.
				if (!isPause || !isShowShop) {
					int id = uiManager.getTouchId(x, y);
					if (id == TOUCH_ROCKER_ID) {
						rocker_x = x;
						rocker_y = y;
						currentRockerPressedTime = System.currentTimeMillis();
					}
				}
				// 使用特殊药水后的触屏暂停，点击后解除
				if (spriteManager.player.isSpUp || spriteManager.player.isAttackSpeedUp) {
					if (isTipGamePause) {
						isTipGamePause = false;
						spriteManager.player.isSpUp = false;
						spriteManager.player.isAttackSpeedUp = false;
					}
				}
				break;
			case GAME_LOADING:
				return;
			case GAME_MENU:
				mainMenuTouched(x, y, 0);
				return;
			case GAME_MISSION:
				mission_x = x;
				mission_y = y;
				missionMapCurrentTime = System.currentTimeMillis();
				missionTouched(x, y, 0);
				return;
			case GAME_Touch:
				// Only the flag is cleared; updateGame opens the menu on its next call.
				isshowTouch = false;
				return;
			default:
				break;
			}
			// Reached only from GAME_START and states without their own case; the touch position
			// is turned into a key code so touches drive the same key logic as the keypad.
			keyPressed(uiManager.getTouchKeyCode(x, y));
		}
	}

	/**
	 * 触屏松开事件
	 */
	public void keyTouchReleased(int x, int y) {
		// 游戏对话框处理
		if (uiManager.isTip) {
			tipTouched(x, y, 2);
		} else {
			switch (gameState) {
			case GAME_START:
				gameStartTouched(x, y, 2);
				pauseTouched(x, y, 2);
				break;
			case GAME_LOADING:
				return;
			case GAME_MENU:
				mainMenuTouched(x, y, 2);
				return;
			case GAME_MISSION:
				// Stores how far the finger moved since the press on the mission map, then resets
				// the anchor for the next drag.
				touch_x = x - mission_x;
				touch_y = y - mission_y;
				mission_x = 0;
				mission_y = 0;
				System.out.println("松开的X：" + touch_x);
				System.out.println("松开的Y：" + touch_y);
				missionTouched(x, y, 2);
				return;
			case GAME_MESSAGE:
				// On a message screen a release returns to the previous state only once the
				// message time has run out.
				dealWithMessage();
				return;
			default:
				break;
			}
			// Lifted fingers are released first, then the release point is reclassified so a
			// finger still down over a control stays bound to it.
			clearTouchId();
			// 检测触屏的按钮是否满足
			checkGamePoint(x, y);
		}
	}

	/**
	 * 拖动事件
	 */
	public void keyTouchDragged(int x, int y) {
		// 游戏对话框处理
		if (uiManager.isTip) {
			tipTouched(x, y, 1);
		} else {
			switch (gameState) {
			case GAME_START:
				gameStartTouched(x, y, 1);
				pauseTouched(x, y, 1);
				if (isPause && isShowShop) {

				} else {
					// While dragging, the finger is rebound to whichever zone it is in; in the
					// rocker zone the position also becomes a direction key and drives 360-degree
					// movement from uiManager.rad.
					if (uiManager.isRockerRound(x, y)) {
						rockerValue = uiManager.getTouchKeyCode(x, y);
						if (uiManager.isRocker) {
							spriteManager.player.dealwith360Move(uiManager.rad);
						}
						keyPressed(rockerValue);
						uiManager.isRockerRound = true;
						// The dragging finger is taken to be point1 only when its coordinates
						// equal the event's exactly; any other event is treated as point2.
						if (MIDlet.point1.x == x && MIDlet.point1.y == y) {
							if (MIDlet.point1.id != TOUCH_ROCKER_ID) {
								clearTouchId(MIDlet.point1);
								MIDlet.point1.id = TOUCH_ROCKER_ID;
							}
						} else {
							if (MIDlet.point2.id != TOUCH_ROCKER_ID) {
								clearTouchId(MIDlet.point2);
								MIDlet.point2.id = TOUCH_ROCKER_ID;
							}
						}
					} else if (uiManager.isAttackRound(x, y, 0)) {
						if (MIDlet.point1.x == x && MIDlet.point1.y == y) {
							if (MIDlet.point1.id != TOUCH_FIRE_ATTACK) {
								clearTouchId(MIDlet.point1);
								MIDlet.point1.id = TOUCH_FIRE_ATTACK;
							}
						} else {
							if (MIDlet.point2.id != TOUCH_FIRE_ATTACK) {
								clearTouchId(MIDlet.point2);
								MIDlet.point2.id = TOUCH_FIRE_ATTACK;
							}
						}
					} else if (uiManager.isAttackRound(x, y, 1)) {
						if (MIDlet.point1.x == x && MIDlet.point1.y == y) {
							if (MIDlet.point1.id != TOUCH_ICE_ATTACK) {
								clearTouchId(MIDlet.point1);
								MIDlet.point1.id = TOUCH_ICE_ATTACK;
							}
						} else {
							if (MIDlet.point2.id != TOUCH_ICE_ATTACK) {
								clearTouchId(MIDlet.point2);
								MIDlet.point2.id = TOUCH_ICE_ATTACK;
							}
						}
					}
				}
				break;
			case GAME_MENU:
				mainMenuTouched(x, y, 1);
				break;
			case GAME_MISSION:
				missionTouched(x, y, 1);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 触摸时和触摸拖动时判断进入区域的ID
	 * 
	 * @param x
	 *            触屏的X坐标
	 * @param y
	 *            触屏的Y坐标
	 */
	public void checkGamePoint(int x, int y) {
		// Same zone rebinding as the drag handler, but without moving the player, used after a
		// release.
		if (uiManager.isRockerRound(x, y)) {
			if (MIDlet.point1.x == x && MIDlet.point1.y == y) {
				if (MIDlet.point1.id != TOUCH_ROCKER_ID) {
					clearTouchId(MIDlet.point1);
					MIDlet.point1.id = TOUCH_ROCKER_ID;
				}
			} else {
				if (MIDlet.point2.id != TOUCH_ROCKER_ID) {
					clearTouchId(MIDlet.point2);
					MIDlet.point2.id = TOUCH_ROCKER_ID;
				}
			}
		} else if (uiManager.isAttackRound(x, y, 0)) {
			if (MIDlet.point1.x == x && MIDlet.point1.y == y) {
				if (MIDlet.point1.id != TOUCH_FIRE_ATTACK) {
					clearTouchId(MIDlet.point1);
					MIDlet.point1.id = TOUCH_FIRE_ATTACK;
				}
			} else {
				if (MIDlet.point2.id != TOUCH_FIRE_ATTACK) {
					clearTouchId(MIDlet.point2);
					MIDlet.point2.id = TOUCH_FIRE_ATTACK;
				}
			}
		} else if (uiManager.isAttackRound(x, y, 1)) {
			if (MIDlet.point1.x == x && MIDlet.point1.y == y) {
				if (MIDlet.point1.id != TOUCH_ICE_ATTACK) {
					clearTouchId(MIDlet.point1);
					MIDlet.point1.id = TOUCH_ICE_ATTACK;
				}
			} else {
				if (MIDlet.point2.id != TOUCH_ICE_ATTACK) {
					clearTouchId(MIDlet.point2);
					MIDlet.point2.id = TOUCH_ICE_ATTACK;
				}
			}
		}
	}

	/**
	 * 暂停进入选择
	 */
	public void pauseTouched(int x, int y, int type) {
		// Acts only while paused; layer 0 is the pause menu and GAME_MENU_MUSIC_SET is its
		// settings layer.
		if (isPause) {
			int touchId = uiManager.getTouchImageId(x, y);
			int touchSpriteId = uiManager.getTouchSpriteId(x, y);
			switch (type) {
			case 0:
				if (touchId != -1) {
					shockGame();
					uiManager.isTouched[touchId] = true;
				}
				if (touchSpriteId != -1) {
					shockGame();
					uiManager.uiSprites[touchSpriteId].isTouch = true;
				}
				break;
			case 1:
				if (touchId == -1) {
					uiManager.clearAllTouchImage();
				}
				if (touchSpriteId == -1) {
					uiManager.clearSpriteTouch();
				}
				break;
			case 2:
				if (touchId != -1) {
					switch (uiManager.game_menu_index) {
					case 0:// 暂停
						switch (touchId) {
						case TOUCH_PAUSE_SET:
							try {
								// The settings images are loaded when that layer opens, since the
								// stage loader does not load them.
								loadResourceGameSetMenu();
							} catch (IOException e) {
								e.printStackTrace();
							}
							uiManager.game_menu_index = GAME_MENU_MUSIC_SET;
							break;
						case TOUCH_PAUSE_CLOSE_MISSION:// 退出任务
							uiManager.isTip = true;
							uiManager.tipMessage = "确定退出任务？";
							// Only opens the confirmation; dealWithTip leaves the mission when the
							// answer is OK.
							uiManager.game_menu_index = GAME_MENU_EXIT_MISSION;
							break;
						case TOUCH_PAUSE_EXIT_GAME:
							// This button only resumes play; it does not end the game.
							isPause = false;
							break;
						default:
							break;
						}
						break;
					case GAME_MENU_MUSIC_SET:// 设置层次
						dealWithMusicSet(touchId, x, y);
						break;
					default:
						break;
					}
				}
				if (touchSpriteId != -1) {
					switch (uiManager.game_menu_index) {
					case GAME_MENU_MUSIC_SET:
						switch (touchSpriteId) {
						case UI_SPRITE_WEAPON_BACK:
							uiManager.game_menu_index = 0;
							break;
						default:
							break;
						}
						break;
					default:
						break;
					}
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 任务进入选择
	 */
	public void missionTouched(int x, int y, int type) {
		int touchId = uiManager.getTouchImageId(x, y);
		int touchSpriteId = uiManager.getTouchSpriteId(x, y);
		// On the weapon layer, tutorial steps up to 4 run on every touch before the touch itself
		// is handled.
		if (uiManager.game_mission_index == GAME_MISSION_WEAPON && newPlayerMissionStep <= 4) {
			scripteManager.gameScript.runScript(newPlayerMissionStep);
		}
		switch (type) {
		case 0:
			if (touchSpriteId != -1) {
				shockGame();
				uiManager.uiSprites[touchSpriteId].isTouch = true;
			}
			switch (uiManager.game_mission_index) {
			case GAME_MISSION_WEAPON:// 武器升级层
				if (touchId != -1) {
					shockGame();
					uiManager.clearAllTouchImage();
					uiManager.isTouched[touchId] = true;
					soundManager.playerSoundEffectById(
							SoundManager.SOUND_EFFECT_WEAPON_SELECT, true);
					// isFirst is set when a different upgrade entry, below 20, is pressed.
					if (touchId < 20
							&& uiManager.game_weapon_level_up_index != touchId) {
						isFirst = true;
					} else {
						isFirst = false;
					}
				}
				break;
			default:
				// The press time is kept so the release can ignore long presses.
				missionKeyCurrentTime = System.currentTimeMillis();
				if (touchId == -1) {
					// Touching empty map clears the selected script before the mission sprite
					// under the finger is picked, so the script stays empty unless
					// dealWithTouchMissonSprite sets it.
					gameCurrentMissionScript = "";
					spriteManager.dealWithTouchMissonSprite(x, y);
				} else {
					shockGame();
					// The challenge button toggles isChallenge and its highlight on each press.
					if (touchId == TOUCH_CHALLENGE) {
						if (isChallenge) {
							isChallenge = false;
							uiManager.isTouched[touchId] = false;
						} else {
							uiManager.isTouched[touchId] = true;
							isChallenge = true;
						}
					} else {
						uiManager.isTouched[touchId] = true;
					}
				}
				break;
			}
			break;
		case 1:
			if (touchSpriteId == -1) {
				uiManager.clearSpriteTouch();
			}
			switch (uiManager.game_mission_index) {
			case GAME_MISSION_WEAPON:
				if (touchId == -1) {
					uiManager.clearAllTouchImage();
				}
				break;
			default:
				if (touchId == -1) {
					System.out.println("地图拖动距离：" + (mission_x - x));
					// Example: with the anchor at x 200, a drag to x 180 pans the map by 20; the
					// anchor moves to 180 only if at least missionMapTime ms have passed since the
					// last move.
					mapManager.setScreenPoistion(mission_x - x, mission_y - y);
					if (System.currentTimeMillis() - missionMapCurrentTime >= missionMapTime) {
						mission_x = x;
						mission_y = y;
						missionMapCurrentTime = System.currentTimeMillis();
					}
					uiManager.clearAllTouchImage();
				}
				break;
			}
			break;
		case 2:
			switch (uiManager.game_mission_index) {
			case GAME_MISSION_WEAPON:// 武器升级
				dealWithWeaponLevelUpTouch(touchId, touchSpriteId);
				if (touchId == -1 && uiManager.isOpenSkillInfo) {
					uiManager.isOpenSkillInfo = false;
					// When the skill info panel is closed on tutorial step 5, the script's step 5
					// runs.
					if (uiManager.game_mission_index == GAME_MISSION_WEAPON
							&& newPlayerMissionStep == 5) {
						scripteManager.gameScript.runScript(5);
					}
				}
				uiManager.clearAllTouchImage();
				uiManager.clearSpriteTouch();
				break;
			case GAME_MISSION_SHOP:// 商店
				if (touchId != -1) {
					switch (touchId) {
					case 41:
						uiManager.isTip = true;
						uiManager.tipMessage = "是否购血药！";
						uiManager.touchShopID = 41;
						break;
					case 42:
						uiManager.isTip = true;
						uiManager.tipMessage = "是否购买蓝药！";
						uiManager.touchShopID = 42;
						break;
					case 43:
						uiManager.isTip = true;
						uiManager.tipMessage = "是否购买圣水！";
						uiManager.touchShopID = 43;
						break;
					case 44:
						uiManager.isTip = true;
						uiManager.tipMessage = "是否购买魔魂！";
						if (buy_mohun_num >= 3) {
							uiManager.tipMessage = "已经购买过3次,无法继续购买！";
						}
						uiManager.touchShopID = 44;
						break;
					case 45:
						uiManager.isTip = true;
						uiManager.tipMessage = "是否购药水礼包！";
						uiManager.touchShopID = 45;
						break;
					case 46:
						uiManager.isTip = true;
						uiManager.tipMessage = "是否购买双倍魔魂！";
						if (isDoubleMohun) {
							uiManager.tipMessage = "已经购买,无需再次购买！";
						}
						uiManager.touchShopID = 46;
						break;
					case 47:
						uiManager.isTip = true;
						uiManager.tipMessage = "是否购买双倍经验！";
						if (isDoubleExp) {
							uiManager.tipMessage = "已经购买,无需再次购买！";
						}
						uiManager.touchShopID = 47;
						break;
					case 48:
						uiManager.isTip = true;
						uiManager.tipMessage = "是否购买双倍金币！";
						if (isDoubleCoin) {
							uiManager.tipMessage = "已经购买,无需再次购买！";
						}
						uiManager.touchShopID = 48;
						break;
					default:
						break;
					}
				}
				if (touchSpriteId != -1) {
					switch (touchSpriteId) {
					case UI_SPRITE_WEAPON_BACK:
						uiManager.game_mission_index = GAME_MISSION_MAIN;
						saveGame();
						break;
					default:
						break;
					}
				}
				uiManager.clearAllTouchImage();
				uiManager.clearSpriteTouch();
				break;
			default:
				// A release 200 ms or more after the press is treated as the end of a drag and
				// only clears the highlights. Example: released 250 ms after the press, it is
				// ignored.
				if (System.currentTimeMillis() - missionKeyCurrentTime >= missionKeyTouchTime) {
					uiManager.clearAllTouchImage();
					break;
				}
				switch (touchId) {
				case TOUCH_WEAPON:
					uiManager.game_mission_index = GAME_MISSION_WEAPON;
					uiManager.clearAllTouchImage();
					break;
				case TOUCH_CHALLENGE:
					break;
				case TOUCH_SHOP:
					uiManager.game_mission_index = GAME_MISSION_SHOP;
					uiManager.clearAllTouchImage();
					break;
				case TOUCH_MISSION_START:
					// A mission starts only when one has been selected and the map has finished
					// its setup, as shown by isMission.
					if (!gameCurrentMissionScript.equals("")) {
						uiManager.touchMissionID = -1;
						if (isMission) {
							setGameState(GAME_LOADING);
						}
					}
					uiManager.clearAllTouchImage();
					break;
				default:
					uiManager.clearAllTouchImage();
					break;
				}
				if (touchSpriteId != -1) {
					switch (touchSpriteId) {
					case UI_SPRITE_WEAPON_BACK:// 返回
						uiManager.game_level = GAME_MENU_MAIN;
						uiManager.clearSpriteTouch();
						// Away from the top map layer the state goes to GAME_INIT, which
						// updateGame turns into the main menu on the next call; from the top layer
						// the menu opens at once.
						if (uiManager.game_mission_index != GAME_MISSION_MAIN) {
							setGameState(GAME_INIT);
						} else {
							setGameState(GAME_MENU);
						}
						break;
					default:
						break;
					}
				}
				break;
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 游戏对话框处理
	 * 
	 * @param type
	 */
	public void tipTouched(int x, int y, int type) {
		// Records only which button was released on, 0 for OK and 1 for Cancel; dealWithTip acts
		// on it in the next updateGame.
		int touchId = uiManager.getTouchImageId(x, y);
		switch (type) {
		case 0:
			if (touchId != -1) {
				shockGame();
				uiManager.isTouched[touchId] = true;
			}
			break;
		case 1:
			if (touchId == -1) {
				uiManager.clearAllTouchImage();
			}
			break;
		case 2:
			if (touchId != -1) {
				switch (touchId) {
				case TOUCH_TIP_OK:// 确定
					uiManager.tipValue = 0;
					break;
				case TOUCH_TIP_EXIT:// 取消
					uiManager.tipValue = 1;
					break;
				default:
					break;
				}
				uiManager.clearAllTouchImage();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 武器升级处理
	 * 
	 * @param touchId
	 *            触屏的ID
	 * @param touchSpriteId
	 *            精灵触屏的ID
	 */
	public void dealWithWeaponLevelUpTouch(int touchId, int touchSpriteId) {
		// Any touch id below 20 becomes the selected upgrade entry before the button switch runs.
		if (touchId != -1) {
			if (touchId < 20) {
				uiManager.game_weapon_level_up_index = touchId;
			}
			switch (touchId) {
			case TOUCH_WEAPON_CHANGE:
				// The second weapon unlocks once gameOpenedMission is above 4, that is after
				// mission 4 has been cleared with the game bought; with 4 or less only a notice
				// opens.
				if (gameOpenedMission > 4) {
					spriteManager.player.changePlayerType(0, true);
					spriteManager.calculateWeapon();
					spriteManager.player.baseAttack = spriteManager.calculateWeaponLevelUpAttribute(0);
				} else {
					uiManager.isTip = true;
					uiManager.tipMessage = "第4关后才解锁下一把武器!";
				}
				break;
			case TOUCH_WEAPON_ZHURU_MOHUN:
				// Mohun is applied only while an entry is selected, and the skill locks are
				// checked before the upgrade.
				if (uiManager.game_weapon_level_up_index != -1) {
					spriteManager.checkOpenSKillLock();
					spriteManager.dealWithWeaponLevelUpMohun(uiManager.game_weapon_level_up_index);
				}
				break;
			case TOUCH_WEAPON_SKILL_INFO:
				if (uiManager.isOpenSkillInfo) {
					uiManager.isOpenSkillInfo = false;
				} else {
					uiManager.isOpenSkillInfo = true;
				}
				break;
			default:
				break;
			}
		}
		// The back sprite saves progress, so upgrades are stored on leaving the weapon layer.
		switch (touchSpriteId) {
		case UI_SPRITE_WEAPON_BACK:// 返回
			uiManager.game_mission_index = GAME_MISSION_MAIN;
			saveGame();
			uiManager.clearAllTouchImage();
			uiManager.clearSpriteTouch();
			break;
		default:
			break;
		}
	}

	/**
	 * 处理游戏音效设置
	 * 
	 * @param touchId
	 *            触屏ID
	 * @param x
	 *            触屏的X坐标
	 * @param y
	 *            触屏的Y坐标
	 */
	public void dealWithMusicSet(int touchId, int x, int y) {
		// Each call flips the touched setting, and turning music back on restarts it through
		// playerBGM.
		switch (touchId) {
		case TOUCH_SET_MUSIC:// 背景音乐
			if (SoundManager.isOpenBGM) {
				SoundManager.isOpenBGM = false;
				soundManager.stopBGM();
			} else {
				SoundManager.isOpenBGM = true;
				soundManager.playerBGM(true);
			}
			break;
		case TOUCH_SET_VOICE:// 音效
			if (SoundManager.isOpenSoundEffect) {
				SoundManager.isOpenSoundEffect = false;
			} else {
				SoundManager.isOpenSoundEffect = true;
			}
			break;
		case TOUCH_SET_SHOCK:// 震动
			if (isOpenShock) {
				isOpenShock = false;
			} else {
				isOpenShock = true;
			}
			break;
		default:
			break;
		}
		// Saves after every call, even when the touch hit no setting.
		saveGame();
	}

	/**
	 * 键盘松开事件
	 */
	public void keyReleased(int keyCode) {
		// 当键盘事件松开是立即中断动作
		if (spriteManager.player != null) {
			// Any key release stops the player's current action, so holding a key is needed to
			// keep running.
			spriteManager.player.stopAction();
		}
		uiManager.clearKeyPressed(keyCode);
		keyManager.isKeyContinuePressed = false;
		keyManager.keyHanddle(false, keyCode);
		keyManager.clearContinueKey();
	}

	public static void pauseGame() {
		// updateGame holds the frame time at paseTime for paseTime ms after this stamp.
		currentPauseTime = System.currentTimeMillis();
	}

	public static void scaleGame(long time) {

	}

	public static void shockGame(){
		// 振动模式：停顿时间，振动时间
		long []pattern={100,100 };
		// Vibrates only when the player has left vibration switched on.
		if(isOpenShock){
			MIDlet.vibrator.vibrate(pattern,-1);
		}
	}

	/**
	 * 处理游戏提示框
	 */
	public static void dealWithMessage() {
		// The previous state comes back only once messageMaxTime is 0; otherwise the message
		// stays.
		if (uiManager.messageMaxTime == 0) {
			gameState = lastGameState;
		}
	}
}
