/*
 * Runs the game's sprites from a single shared instance, both during a level and on the
 * mission-select map. Each frame, drawGameSprites calls dealWithAllSpriteLogic to run AI, attacks,
 * traps, pickups, wave spawning and mission completion. It then sorts the shared sprites array by
 * Y, draws every sprite with its overlays, and finally moves the camera and handles stepping to
 * the next map section. The class keeps several views of the same objects in step: sprites holds
 * the player, monsters, effects and traps; monsterSprites holds only monsters, with the counters
 * monster_current_num and currentMapNumMonsterNum; effectSprites holds reusable effects at fixed
 * slot numbers that other methods read directly. Setup has an order: loadMonsterSpriteDates must
 * run before getMonsterSprite or refreshMonster, and initPlayerSprite before initEffectSprite,
 * which reads player.player_type. The same class also handles player growth: experience and
 * level-ups, and weapon and skill upgrades paid for with mohun.
 */
package com.action.client.spriteManager;

import com.action.client.Factory;
import com.action.client.Game;
import com.action.client.attackManager.AttackManager;
import com.action.client.gradeManager.GradeManager;
import com.action.client.mapManager.MapManager;
import com.action.client.skillManager.Skill;
import com.action.client.soundManager.SoundManager;
import com.action.engine2d.Config;
import com.action.engine2d.Damage;
import com.action.engine2d.common.Tool;
import com.action.engine2d.map.DoMap;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Random;

import javax.microedition.lcdui.Graphics;

/**
 * Unqualified constants used below, such as MONSTER, PLAYER, TRAP, STAND, MOVE, LEFT, CELL_WIDTH
 * and the damage-number styles, come from the Config interface.
 */
public class SpriteManager implements Config {
	private static final int MAX_MAP_MONSTER_NUM = 100;
	/** 単例モードで生成されるSpriteManagerオブジェクト */
	static SpriteManager spriteManager = new SpriteManager();

	/**
	 * The instance is created eagerly when the class loads, so every caller shares the same
	 * arrays, counters and player.
	 */
	public static SpriteManager getSpriteManagerInstance() {
		return spriteManager;
	}

	/** NPCスプライトの数 */
	private int MAX_NPC_SPRITE_NUM = 10;
	/** NPCスプライトの配列 */
	public NpcSprite[] npcSprites = new NpcSprite[MAX_NPC_SPRITE_NUM];

	/** エフェクトスプライトの配列 */
	public EffectSprite[] effectSprites = new EffectSprite[EFFECT_SPRITE_TYPE_MAX_NUM];

	/**
	 * Sizes both monster arrays. monsterSprites is indexed by slot, while monsterSprite_white is
	 * indexed by monster id, so white overlays exist only for ids below this size.
	 */
	private int MAX_MONSTER_SPRITE_NUM = 100;
	/** モンスタースプライトの配列 */
	public MonsterSprite[] monsterSprites = new MonsterSprite[MAX_MONSTER_SPRITE_NUM];
	/** 被弾時に表示する白いモンスタースプライトの配列 */
	public MonsterSprite[] monsterSprite_white = new MonsterSprite[MAX_MONSTER_SPRITE_NUM];

	/** スプライトの総個数 */
	private int MAX_ALL_SPRITE_NUM = MAX_NPC_SPRITE_NUM + MAX_MONSTER_SPRITE_NUM + 1;
	/** スプライトの配列 */
	public ISprite[] sprites = new ISprite[MAX_ALL_SPRITE_NUM];

	/** マップ上スプライトの配列 */
	private int MAX_MAP_SPRITE_NUM = 100;
	/**
	 * Filled by addMapSprite in first-free-slot order and read only by the mission-select drawing
	 * and touch handling.
	 */
	public MapSprite[] mapSprites = new MapSprite[MAX_MAP_SPRITE_NUM];

	/** プレイキャラクター */
	public PlayerSprite player;
	public int currentShackTime;
	public int shackTime;
	/** 現在のタスクX座標 */
	public int current_misson_x;
	/** 現在のタスクY座標 */
	public int current_misson_y;

	public boolean isShack = false;

	/** マップ上に残っているモンスター数 */
	public int monster_current_num;
	/** 次のモンスターが出現するまでの時間 */
	public long monster_refresh_time = 1500;
	/** モンスターが全滅した時間 */
	public long monsters_dead_time;
	/** レベルアップした時間 */
	public long currentLevelUpTime;

	/**
	 * Wave spawn table. Keys run 0, 1, 2… in the order addToMonsterHashMap is called, and each
	 * value is a comma string that refreshMonster splits into count, x, y, direction, map, monster
	 * id and wave number.
	 */
	private HashMap<Integer, String> monsterTypes = new HashMap<Integer, String>();
	/**
	 * Next key for monsterTypes. It is reset to 0 together with the map in clearRefreshMonster.
	 */
	private int monsterTypes_num;
	/**
	 * Rise distance, in pixels, of a fading damage number. drawMonsterDamageNumbers divides it by
	 * 3 to get the fade-stage limits, so 30 gives stages of 10 px each.
	 */
	private int showNumRound = 30;
	/**
	 * Frame counter for the player's damage number. It counts 0 to 5 and is reset when the number
	 * is cleared.
	 */
	private int showNumY;
	private int showNumCurrentTime;

	/**
	 * Used for the AI's random state choices and self-destruct types; jitter and range rolls use
	 * Tool.rnd instead.
	 */
	public Random rand = new Random();
	/**
	 * Set once the player's current map has no monsters left. It enables the goal arrow and the
	 * map transition in screenPoistionLogic, which clears it again after advancing.
	 */
	public boolean isGo = false;
	/** マップ上のモンスター数 */
	public int[] currentMapNumMonsterNum = new int[100];
	/** 次のウェーブ */
	public int nextMonster = 1;
	/** マップごとのウェーブ数 */
	public int[] mapNumNextMonster = new int[100];

	private boolean isRefresh = true;

	/** レベルアップエフェクトの表示時間 */
	public long levelUpTime = 1500;

	/** NPC・モンスターの基本データ */
	public NpcSpriteData[] npcSpriteData;
	/**
	 * Filled by loadMonsterSpriteDates. getMonsterSprite scans it linearly, so it must be loaded
	 * before any monster is created from data.
	 */
	public MonsterSpriteData[] monsterSpriteData;

	/**
	 * ゲーム画面の表示
	 * 
	 * @param g
	 */
	public void drawGameSprites(Graphics g) {
		// The camera offset is read before logic runs, and only screenPoistionLogic at the end
		// moves the camera, so the whole frame is drawn with one consistent offset.
		int offx = Factory.getMapManager().iCameraX;
		int offy = Factory.getMapManager().iCameraY;
		// Logic runs before sorting so that the sort uses this frame's positions.
		dealWithAllSpriteLogic();// スプライトの行動
		// Sorting by foot Y gives painter's order: sprites lower on screen are drawn later and
		// overlap those behind them.
		insertionSort(sprites);// Y座標でソート
		// Shared overlay effects are advanced once per frame, before any drawing. The same effect
		// instance is drawn over many monsters, so advancing it per monster would speed up its
		// animation.
		effectSpritesRunFrame();
		// Drawn before the sprites so the goal arrow appears beneath them.
		drawGo(g, offx);// マップの終点の表示
		// For each sprite, the boss aura is drawn first, then the sprite itself, then its HP bar,
		// debuffs, buffs and death text, so these overlays sit on top of their own sprite.
		for (ISprite sprite : sprites) {
			if (sprite != null) {
				if (sprite.getType() == MONSTER) {
					MonsterSprite monster = (MonsterSprite) sprite;
					// ボスエフェクトの表示
					drawMonsterBossEffect(g, monster);
				}
			}
			if (sprite != null) {
				// すべてのスプライトを表示
				sprite.drawSelf(g, offx, offy);
			}
			if (sprite != null) {
				if (sprite.getType() == MONSTER) {
					MonsterSprite monster = (MonsterSprite) sprite;
					// 怪物のHPバーを表示
					drawMonsterHP(g, monster);
					// 怪物のデバフを表示
					drawDeBuffForMonster(g, monster);
					// 怪物のBuffを表示
					drawBuffForMonster(g, monster);
					// 怪物の死亡を表示
					drawMonsterDead(g, monster);
				}
			}
			if (sprite != null) {
				if (sprite.getType() == PLAYER) {
					// SP不足を表示
					if (player.isNotMagic) {
						// While magicTipY is at most magicTipTime, the warning is drawn 50 +
						// magicTipY px above the player's foot and climbs 1 px per frame. Once the
						// count passes the limit, the flag and the counter are cleared.
						if (player.magicTipY <= player.magicTipTime) {
							g.setFont(Game.missionFont);
							g.setColor(0xff0066cc);
							g.drawString("SP不足!", player.footX - offx, player.footY
									- offy - 50 - player.magicTipY);
						} else {
							player.isNotMagic = false;
							player.magicTipY = 0;
						}
						player.magicTipY++;
					}
					// プレイヤーのレベルアップのエフェクトを表示する
					if (player.isLevelUp) {
						// drawPlayerLevelUp handles its own timeout and clears player.isLevelUp
						// when the effect has run for levelUpTime.
						drawPlayerLevelUp(g, player.footX - offx, player.footY
								- offy);
					}
				}
			}
		}
		// 数字の表示
		drawAllMonsterDamagerNumber(g, offx, offy);
		// 連撃表示
		drawHitNumber(g);

		// プレイヤーに合わせて画面を動かす
		screenPoistionLogic(player);
	}

	/**
	 * モンスターの死亡時に獲得経験値とエフェクトを表示する
	 * @param g
	 * @param monster
	 */
	private void drawMonsterDead(Graphics g, MonsterSprite monster) {
		// Runs only while the monster is dying. The experience text rises 1 px per frame because
		// showDeadY is post-incremented on every draw.
		if (monster.is_dying) {
			int offx = Factory.getMapManager().iCameraX;
			int offy = Factory.getMapManager().iCameraY;
			g.setColor(0xff990099);
			g.setFont(Game.missionFont);
			g.drawString("+" + monster.monsterExp + "经验",
					monster.footX - offx, monster.footY
							- offy - monster.showDeadY++);
			// Effect slot 20 is not advanced here; effectSpritesRunFrame advances it once per
			// frame for all dying monsters together.
			effectSprites[20].draw(g, monster.footX - offx, monster.footY
					- offy);
		}
	}

	/**
	 * ボスエフェクトの表示
	 */
	private void drawMonsterBossEffect(Graphics g, MonsterSprite monster) {
		int offx = Factory.getMapManager().iCameraX;
		int offy = Factory.getMapManager().iCameraY;
		// The boss aura in slot 27 is skipped while that slot is empty. The check is
		// case-insensitive on the AI string.
		if (monster.monsterAI.equalsIgnoreCase("boss")) {
			if (effectSprites[27] != null)
				effectSprites[27].draw(g, monster.footX - offx, monster.footY
						- offy);
		}
		// magicState 0 draws the casting effect from slot 28. dealWithMonsterAi treats any
		// magicState other than -1 as busy and skips the AI.
		switch (monster.magicState) {
		case 0:
			effectSprites[28].draw(g, monster.footX - offx, monster.footY
					- offy);
			break;
		}
	}

	/**
	 * マップスプライトを表示
	 * 
	 * @param g
	 */
	public void drawGameMissionAllSprite(Graphics g) {
		// Draws the mission-select map: type 0 sprites are mission points, type 1 are title frames
		// with an earned grade, and type 2 are title images.
		int offx = Factory.getMapManager().iCameraX;
		int offy = Factory.getMapManager().iCameraY;
		for (MapSprite mapSprite : mapSprites) {
			if (mapSprite != null) {
				int tempY = 0;
				switch (mapSprite.sprite_type) {
				// Each title image is taken from UIImage at ID - 1 + 203 when that entry is
				// loaded, so ID 1 uses image 203. The image is drawn 13 px lower than the sprite's
				// foot.
				case 2:
					tempY = 13;
					if (Factory.getUIManager().UIImage[mapSprite.ID - 1 + 203] != null)
						mapSprite.as.aImages[0] = Factory.getUIManager().UIImage[mapSprite.ID - 1 + 203];
					break;
				}
				mapSprite.draw(g, mapSprite.footX - offx, mapSprite.footY
						- offy + tempY);
				// 開放済みの最新タスクを示す
				if (mapSprite.sprite_type == 0) {
					// The bouncing marker from uiSprites[5] is drawn 20 px above the mission point
					// whose mission equals gameOpenedMission.
					if ((mapSprite.mission == Game.gameOpenedMission)
							&& (Factory.getUIManager().uiSprites[5] != null)) {
						Factory.getUIManager().uiSprites[5].runFrame();
						Factory.getUIManager().uiSprites[5]
								.draw(g, mapSprite.footX - offx,
										mapSprite.footY - offy - 20);
					}
				}
				// タスクの評価を表示
				if (mapSprite.sprite_type == 1) {
					// A rank of -1 means no grade yet. Otherwise the badge is UIImage[rank + 187],
					// so rank 2 shows image 189, placed 30 px left of the frame's centre.
					if (Factory.getGradeManager().mission_ranks[mapSprite.mission] != -1) {
						g.drawImage(
								Factory.getUIManager().UIImage[Factory
										.getGradeManager().mission_ranks[mapSprite.mission]
										+ 187],
								mapSprite.footX - offx + mapSprite.width / 2
										- 30, mapSprite.footY - offy - 5, 0);
					}
				}
			}

		}
	}

	/**
	 *プレイヤーのレベルアップのエフェクトを表示する
	 */
	private void drawPlayerLevelUp(Graphics g, int x, int y) {
		// The effect stays on for levelUpTime ms, 1500 by default, after checkPlayerLevelUp stamps
		// currentLevelUpTime.
		if (System.currentTimeMillis() - currentLevelUpTime <= levelUpTime) {
			effectSprites[18].runFrame();
			effectSprites[18].draw(g, x, y);
		} else {
			player.isLevelUp = false;
			// Rewinding to frame 0 makes the next level-up start its animation from the beginning.
			effectSprites[18].b_CurrentFrame = 0;
		}
	}

	/**
	 * モンスターのHPバーを表示
	 */
	private void drawMonsterHP(Graphics g, MonsterSprite monster) {
		// The bar is drawn at a fixed 50 px width, starting 5 px left of the foot width and 10 px
		// below the top of the sprite.
		int offx = Factory.getMapManager().iCameraX;
		int offy = Factory.getMapManager().iCameraY;
		int monster_hp_x = monster.footX - offx - monster.footWidth - 5;
		int monster_hp_y = monster.footY - offy - monster.height + 10;
		g.setColor(0xffff9966);
		g.drawRect(monster_hp_x - 1, monster_hp_y - 1, 50 + 1, 3 + 1);
		g.setColor(0xffff0000);
		// The fill width uses integer division on HP scaled to 50 px. For example, 37 of 120 HP
		// gives 37 * 50 / 120 = 15 px.
		g.fillRect(monster_hp_x, monster_hp_y,
				monster.currentHP * 50 / monster.currentMAXHP, 3);

	}

	/**
	 * すべてのダメージを表示
	 */
	private void drawAllMonsterDamagerNumber(Graphics g, int offx, int offy) {
		// Runs after every sprite has been drawn, so hit sparks, damage numbers and stun stars sit
		// above all bodies.
		for (ISprite sprite : sprites) {
			if (sprite != null) {
				if (sprite.getType() == MONSTER) {
					MonsterSprite monster = (MonsterSprite) sprite;
					if (!monster.isEmpty()) {
						drawMonsterDamageNumbers(g, monster);
					}
					// モンスターのエフェクトを表示
					dealWithEffectSpriteForMonster(g, monster);
				}
			}
		}

		// プレイヤーのダメージを表示する
		if (player != null) {
			// The player's damage is shown multiplied by 100, the same scale
			// drawMonsterDamageNumbers applies with xnum. drawPlayerDamageNumber sets damageValue
			// back to 0 after six frames.
			if (player.damageValue != 0) {
				drawPlayerDamageNumber(g, player.damageValue * 100,
						player.footX - offx, player.footY - offy
								- player.height/2);
			}
		}
	}

	/**
	 * 全てのロジック
	 */
	private void dealWithAllSpriteLogic() {
		// 一時停止中ならフレームを止める
		if (Game.isPause || Game.isTipGamePause || Game.isShowShop) {
			// While paused, or while the tip or shop is shown, every sprite's animation is frozen
			// and no AI, attack, spawn or movement runs.
			for (ISprite sprite : sprites) {
				if (sprite != null) {
					sprite.stopFrame(true);
				}
			}
		} else {
			AttackManager attackManager = Factory.getAttackManager();
			// トラップAIを処理する
			dealWithTrapSpriteAi();
			for (ISprite sprite : sprites) {
				if (sprite != null) {
					// 同じマップのスプライトとトラップだけを処理する
					if ((sprite.getMapNum() == player.currentMapNum)||sprite.getType() == TRAP){
						sprite.stopFrame(false);
						// The position before logic is kept so the map-collision step below can
						// undo this frame's movement.
						int lastX = sprite.getX();
						int lastY = sprite.getY();
						if (sprite.getType() == MONSTER) {
							MonsterSprite monster = (MonsterSprite) sprite;
							// モンスターAIを処理する
							this.dealWithMonsterAi(monster);

							// プレイヤーがモンスターにダメージを与えるかどうかを算出する
							if (player.state != SKILLATTACK) { // 通常攻撃

								// For a normal attack, only monsters in front of the player and
								// within attackRoundX/attackRoundY count. Every miss reports
								// PlayerAttackNoMonster instead.
								if (this.isColliedSprite(monster, true)) {
									attackManager.PlayerAttackMonster(player,
											monster);
								} else {
									attackManager.PlayerAttackNoMonster(player);
								}

							} else { // スキル攻撃
								// For a skill attack, the range depends on player.skill; a hit
								// applies both the damage and the skill's side effect.
								if (skillColliedSprite(monster)) {
									attackManager.PlayerAttackMonster(player,
											monster);
									attackManager.PlayerSkillEffect(player,
											monster);
								} else {
									attackManager.PlayerAttackNoMonster(player);
								}
							}
							// スキルエフェクトとモンスターの処理
							dealWithAllEffectSpriteForMonster(monster);
							// 怪物の攻撃を算出
							if (monster.state != SKILLATTACK) {
								if (this.isColliedSprite(monster, false)) {
									attackManager.monsterAttackPlayer(monster,
											player);
								}
							} else {
								attackManager
										.monsterAttackPlayer(monster, player);
							}

							// モンスター同士の処理
							attackManager.checkActionForMonsterWithMonsters(
									monster);
							// Knockback, debuffs and buffs are updated after this frame's hits, so
							// damage taken now can start those states at once.
							attackManager.checkMonsterBack(monster);
							// モンスターのデバフ状態の計算
							attackManager.checkMonsetrDeBuff(monster);
							attackManager.checkMonsetrBuff(monster);

							// While isShengGuangDamage is set, every monster processed in this
							// pass takes currentMAXHP / 2 + 1. With 300 max HP that is 151, so two
							// such frames kill from full. The flag is cleared after the loop.
							if (player.isShengGuangDamage) {
								monster.isDamage(
										monster.currentMAXHP / 2 + 1, 0, 1, -1,
										1000);
							}
							// モンスターが死ぬ処理
							if (monster.is_dying && !monster.is_show) {
								// A monster is removed only once it is dying and its death
								// animation has ended (is_show false). Experience and drops are
								// granted first, and continue skips logic and wall checks for the
								// removed sprite.
								dealWithMonsterDead(monster);
								removeMonsterSprite(monster);
								continue;
							}
						}

						// モンスターがいない時のトラップの処理
						if (sprite.getType() == TRAP) {
							// When the current map has no monsters, effects are still tested with
							// a null monster, so traps and pickups that hit the player keep
							// working. This runs once for each trap sprite.
							if (currentMapNumMonsterNum[player.currentMapNum] == 0) {
								dealWithAllEffectSpriteForMonster(null);
							}
						}

						// プレイヤーAIを処理する
						if (sprite.getType() == PLAYER) {
							// The player's knockback and buffs are updated before its own logic
							// moves it.
							attackManager.checkPlayerBack(player);
							attackManager.checkPlayerBuff(player, 0);
						}

						// AIを処理する
						sprite.logic();

						// マップと衝突したら元の位置に戻す
						if (sprite.getType() == 3 || sprite.getType() == TRAP
								|| checkSpriteWithMap(sprite.getX(), sprite.getY() + 3))
						{
						} else {
							// Reached only when the moved sprite is neither an effect (type 3) nor
							// a trap and its foot, 3 px down, lands on an impassable cell.
							// Monsters, and a player in RUN, may slide along the wall; other
							// sprites are put back where they were.
							if ((sprite.getType() == MONSTER)
									|| (sprite.getType() == PLAYER && player.state == RUN)) {
								// Results 2 and 3 restore only Y, so the sprite keeps its
								// horizontal step and slides along the wall. Results 0, 1 and -1
								// restore both coordinates, 0 and 1 by falling through into
								// default.
								switch (checkPlayerRunWithMap(sprite.getX(), sprite.getY() + 3, sprite.getDir())) {
								case 0:
								case 1:
									sprite.setX(lastX);
									// 続けてY座標も戻す
								default:
									sprite.setX(lastX);
									sprite.setY(lastY);
									break;
								case 2:
								case 3:
									sprite.setY(lastY);
									break;
								}
							} else {
								// A player who is not running, for example while knocked back, and
								// any other sprite type are put back to last frame's position.
								sprite.setX(lastX);
								sprite.setY(lastY);
							}
						}
					}
				}
			}
			// Pickups are handled after all movement, so collection uses the player's final
			// position for this frame.
			dealWithMohunSpriteWithPlayer();
			// Once the map is cleared, the player's pending attack is settled as a miss and isGo
			// opens the route to the next map. In mission 1, tutorial step 2 also runs its script.
			if (currentMapNumMonsterNum[player.currentMapNum] == 0) {
				attackManager.PlayerAttackNoMonster(player);
				isGo = true;
				if (Game.gameCurrentMission == 1) {
					if (Game.newPlayerStep == 2) {
						Factory.getScriptManager().gameScript.runScript();
					}
				}
			}

			// 聖光ダメージは1フレームだけ有効
			if (player.isShengGuangDamage) {
				// The holy-light damage lasts exactly one pass of the loop above.
				player.isShengGuangDamage = false;
			}

			// Completion is checked every frame; the first-time work inside runs only once.
			dealWithMissionFinished();

			// モンスターが全滅したら次のウェーブを出現させる
			if (System.currentTimeMillis() - monsters_dead_time > monster_refresh_time) {
				// A new wave appears only when the map is empty and more than monster_refresh_time
				// ms (1500) have passed since removeMonsterSprite stamped monsters_dead_time.
				// Because the stamp starts at 0, the first wave appears at once.
				if (currentMapNumMonsterNum[player.currentMapNum] == 0) {
					refreshMonster();
				}
			}

			// 雨がプレイヤーに与えるダメージを処理する
			dealWithRainToPlayer();

			// 終了したエフェクトを除去する
			removeEffectSpriteFormSprites();
		}
	}

	/**
	 * トラップAIを処理する
	 */
	public void dealWithTrapSpriteAi() {
		// Decides each trap's state from its timer or from the player's distance. The actual
		// damage is applied later in dealWithAllEffectSpriteForMonster.
		for (ISprite isprite : sprites) {
			if (isprite != null) {
				if (isprite.getType() == TRAP) {
					EffectSprite effect = (EffectSprite) isprite;
					switch (effect.sprite_type) {
					// ATTACK is requested only on the frame the period ends, after which the timer
					// restarts. Every other frame asks for STAND, so with time 2000 the spikes
					// fire every 2 s.
					case 30:
						if (System.currentTimeMillis() - effect.currentTime >= effect.time) {
							effect.currentTime = System.currentTimeMillis();
							effect.changeState(ATTACK, -1, -1);
						} else {
							effect.changeState(STAND, -1, -1);
						}
						break;
					// The falling stone attacks while the player is within 30 px horizontally and
					// 25 px vertically, the ranges set in isColliedSkilEffectSprite for type 31.
					case 31:
						if (isColliedSkilEffectSprite(null, effect, true)) {
							effect.changeState(ATTACK, -1, -1);
						} else {
							effect.changeState(STAND, -1, -1);
						}
						break;
					// Every time ms (5000 as set by addTrapById), the stone starts rolling toward
					// whichever side the player is on.
					case 32:
						if (System.currentTimeMillis() - effect.currentTime >= effect.time) {
							effect.currentTime = System.currentTimeMillis();
							if (effect.footX > player.footX) {
								effect.changeState(MOVE, LEFT, -1);
							} else {
								effect.changeState(MOVE, RIGHT, -1);
							}
						} else {
							// While waiting and hidden, the stone is parked one screen width
							// beyond the player on the side it is already on, so it enters from
							// off screen.
							if (!effect.is_show) {
								if (effect.footX > player.footX) {
									effect.footX = player.footX + Game.width;
								} else {
									effect.footX = player.footX - Game.width;
								}
							}
							effect.changeState(STAND, -1, -1);
						}
						break;
					// The vine springs only when the player stands within 15 px horizontally and 1
					// to 10 px above it, and at most once every time + 500 ms (3500 ms by
					// default). isFirst marks the start of a new strike.
					case 33:
						if (isColliedSkilEffectSprite(null, effect, true)) {
							if (System.currentTimeMillis() - effect.currentTime >= effect.time + 500) {
								effect.currentTime = System.currentTimeMillis();
								effect.isFirst = true;
								effect.changeState(ATTACK, -1, -1);
							}
						}
						break;
					// Fire uses the same timer pattern as the spikes, with a 3000 ms period from
					// addTrapById.
					case 34:
						if (System.currentTimeMillis() - effect.currentTime >= effect.time) {
							effect.currentTime = System.currentTimeMillis();
							effect.changeState(ATTACK, -1, -1);
						} else {
							effect.changeState(STAND, -1, -1);
						}

						break;
					}
				}
			}

		}
	}

	/**
	 * 魔魂などのアイテムスプライトとプレイヤーの処理
	 */
	public void dealWithMohunSpriteWithPlayer() {
		// Picks up item sprites the player touches. The item goes to DEAD and AttackManager
		// applies the reward; removeEffectSpriteFormSprites later drops the sprite once its
		// animation has hidden it.
		for (ISprite sprite : sprites) {
			if (sprite != null) {
				if (sprite.getType() == 3) {
					EffectSprite effect = (EffectSprite) sprite;
					switch (effect.sprite_type) {
					case 19: // 魔魂
					case 38:// 精石
						// Mohun orbs and spirit stones are collected within 50 px horizontally and
						// 35 px vertically of the player's foot.
						if (this.isColliedSkilEffectSprite(null, effect, true)) {
							effect.changeState(DEAD, -1, -1);
							Factory.getAttackManager().skillSpriteAttackMonsterOrPlayer(
									player, effect, null);
						}
						break;
					case 35:// SP上昇
						if (this.isColliedSkilEffectSprite(null, effect, true)) {
							effect.changeState(DEAD, -1, -1);
							Factory.getAttackManager().skillSpriteAttackMonsterOrPlayer(
									player, effect, null);
						}
						break;
					case 36:// 攻撃スピード上昇
						if (this.isColliedSkilEffectSprite(null, effect, true)) {
							effect.changeState(DEAD, -1, -1);
							Factory.getAttackManager().skillSpriteAttackMonsterOrPlayer(
									player, effect, null);
						}
						break;
					case 37:// 金銭
						// Coins need a tighter range, 15 px by 10 px, as set in
						// isColliedSkilEffectSprite.
						if (this.isColliedSkilEffectSprite(null, effect, true)) {
							if (this.isColliedSkilEffectSprite(null, effect,
									true)) {
								effect.changeState(DEAD, -1, -1);
								Factory.getAttackManager()
										.skillSpriteAttackMonsterOrPlayer(
												player, effect, null);
							}
						}
						break;
					}
				}
			}
		}
	}

	/**
	 * 雨がプレイヤーに与えるダメージを処理する
	 */
	private void dealWithRainToPlayer() {
		// Only rain type 0 hurts. It takes 10 HP each time rainDamageTime ms have passed since the
		// last hit; other types do nothing.
		switch (Game.rainType) {
		case 0:
			if (System.currentTimeMillis() - Game.rainCurrentTime >= Game.rainDamageTime) {
				Game.rainCurrentTime = System.currentTimeMillis();
				player.isDamage(10, -1, -1, -1);
			}
			break;
		}
	}

	/**
	 * 任務クリア状況を処理する
	 */
	private void dealWithMissionFinished() {
		// Also tracks the best combo: gradeManager.hitCount keeps the highest hit_num seen during
		// the mission.
		GradeManager gradeManager = Factory.getGradeManager();
		// The player's combo count can be reset elsewhere (drawHitNumber clears it after
		// hit_time), so the highest value is copied here each frame.
		if (player.hit_num > gradeManager.hitCount) {
			gradeManager.hitCount = player.hit_num;
		}
		// プレイヤーはゴールエリアに到着しました
		if (player.currentMapNum >= Factory.getMapManager().getMapNum()) {
			// タスクの種類ごとにクリア条件を判断する
			boolean isFinished = false;
			// Checked only once the player is at or past the last map index. Types 0 and 3 need the
			// map cleared. Type 1 also needs every wave spawned, meaning nextMonster has passed the
			// map's maximum wave. Type 2 needs the player within 100 px of the map's right edge,
			// whatever the monster count.
			switch (Game.gameCurrentMissionType) {
			case 3:// 自爆モード
			case 0:// マップ上のモンスターを全滅させる
				if (currentMapNumMonsterNum[player.currentMapNum] == 0) {
					isFinished = true;
				} else {
					isFinished = false;
				}
				break;
			case 1:// 全ウェーブのモンスターを全滅させる
				if ((nextMonster > mapNumNextMonster[player.currentMapNum])
						&& currentMapNumMonsterNum[player.currentMapNum] == 0) {
					isFinished = true;
				} else {
					isFinished = false;
				}
				break;
			case 2:// モンスターに関係なく終点に到達する
				if (player.footX >= (Factory.getMapManager().map.mapWidth - 100)) {
					isFinished = true;
				}
				break;
			}
			// The first-time block is guarded by both isMissionFinished and a zero
			// missionCountTime, so it runs once per mission. The exp counting below runs on later
			// frames.
			if (isFinished) {
				// 時間の計算
				if (!Game.isMissionFinished && gradeManager.missionCountTime == 0) {
					// The stamp starts the 3000 ms delay before the exp count-up, and the elapsed
					// time feeds the grade.
					Game.returnMissionCurrentTime = System
							.currentTimeMillis();
					gradeManager.missionCountTime = System
							.currentTimeMillis()
							- gradeManager.missionStartTime;
					System.out.println("当前关卡魔魂总数："
							+ gradeManager.missionMohun);

					// タスクの評価を計算
					gradeManager.countAllRank();
					switch (Game.gameCurrentMissionType) {
					case 2: // モンスターのレベルに応じてボーナス
						// Reach-the-end missions give a bonus only when played as the newest
						// opened mission. The bonus is level * 10 + 50 for both mohun and exp, so
						// level 3 adds 80 of each.
						if (Game.gameOpenedMission<=Game.gameCurrentMission){
							gradeManager.bonusMohun +=  ((Game.currentMapAllMonsterLevel * 10) + 50);
							gradeManager.bonusExp += ((Game.currentMapAllMonsterLevel * 10) + 50);
						}
						break;
					}
					// 魔魂ボーナス
					player.mohun += gradeManager.bonusMohun;
					// Wave data is cleared so refreshMonster has nothing left to spawn.
					clearRefreshMonster();
					Factory.getSoundManager().changeBGM(2);
					// 新手副本台词
					if (Game.gameCurrentMission == 1) {
						if (Game.newPlayerStep == 3) {
							Factory.getScriptManager().gameScript.runScript();
						}
					}

					// Marks this mission's tutorial as done for the player and for this mission
					// slot.
					Game.isNewPlayer = false;
					Game.isCurrentMissionNewPlayerFinished[Game.gameCurrentMission] = true;
				}

				// 経験点ボーナスを1ずつ加算する
				if (System.currentTimeMillis() - Game.returnMissionCurrentTime > 3000) {
					// Once the 3 s delay has passed, the bonus exp is paid one point per frame
					// until expNum reaches bonusExp, with a level-up check on each point. A bonus
					// of 80 takes 80 frames. isMissionFinished also stops refreshMonster.
					Game.isMissionFinished = true;
					if (gradeManager.expNum < gradeManager.bonusExp) {
						player.currentExp += 1;
						gradeManager.expNum++;
						checkPlayerLevelUp();
					}
				}
			}
		}
	}

	/**
	 * モンスターを再出現させるデータを消去する
	 */
	public void clearRefreshMonster() {
		// Resets the wave counter and the spawn table. mapNumNextMonster is left as it is, so the
		// next level must register its spawns again through addToMonsterHashMap and
		// addNextMonster.
		nextMonster = 1;
		monsterTypes.clear();
		monsterTypes_num = 0;
	}

	/**
	 * マップ上のタスク地点へのタッチを処理する
	 */
	public void dealWithTouchMissonSprite(int x, int y) {
		// x and y are screen coordinates; adding the camera offset turns them into map
		// coordinates.
		int offx = Factory.getMapManager().iCameraX;
		int offy = Factory.getMapManager().iCameraY;
		System.out.println("触摸精灵X：" + x + " Y:" + y);
		System.out.println("触摸精灵offX：" + offx + " Y:" + offy);
		for (MapSprite mapSprite : mapSprites) {
			if (mapSprite != null) {
				switch (mapSprite.sprite_type) {
				case 0:
					if (Game.gameOpenedMission >= mapSprite.mission) {
						// An opened mission point is chosen when the touch falls within 30 px of
						// its foot on both axes, and the camera is then centred on it. Opened
						// points that were not touched go back to action 0.
						if (Math.abs(x + offx - mapSprite.footX) <= 30
								&& Math.abs(y + offy - mapSprite.footY) <= 30) {
							mapSprite.change_CurrentAction((byte) 1);
							Game.gameCurrentMissionScript = mapSprite.name;
							Game.gameCurrentMission = mapSprite.mission;
							current_misson_x = mapSprite.footX;
							current_misson_y = mapSprite.footY;
							Factory.getMapManager().setScreenPoistionByMapSprite(current_misson_x, current_misson_y);
						} else {
							mapSprite.change_CurrentAction((byte) 0);
						}
					}
					break;
				}
			}
		}
		// The second pass re-applies the highlight to the current mission, defaulting to mission 1
		// when none is set. It then marks every locked point with action 2, which overrides any
		// highlight.
		for (MapSprite mapSprite : mapSprites) {
			if (mapSprite != null) {
				switch (mapSprite.sprite_type) {
				case 0:
					// 選択中のタスクを強調する
					if (mapSprite.mission == Game.gameCurrentMission
							|| (Game.gameCurrentMission == 0 && mapSprite.mission == 1)) {
						// Highlighting also copies the mission's name and foot position into the
						// fields the game uses to start it.
						mapSprite.change_CurrentAction((byte) 1);
						Game.gameCurrentMissionScript = mapSprite.name;
						Game.gameCurrentMission = mapSprite.mission;
						current_misson_x = mapSprite.footX;
						current_misson_y = mapSprite.footY;
					}
					// 未開放のタスク
					if (Game.gameOpenedMission < mapSprite.mission) {
						// Locked points are set last, so a locked mission never keeps the selected
						// look.
						mapSprite.change_CurrentAction((byte) 2);
					}
					break;
				}
			}
		}
	}

	/**
	 * モンスターのAIを処理する
	 * 
	 * @param monster
	 */
	private void dealWithMonsterAi(MonsterSprite monster) {
		// Dying monsters, monsters casting (magicState other than -1) and self-destruct type 2
		// monsters skip the AI and keep the state they already have.
		if (monster.is_dying || monster.magicState != -1
				|| monster.zibaoType == 2) {
		} else {
			// Until the AI is switched on, most monsters stay idle. Ids 5 and 43 are the
			// exception: they turn to attack as soon as they touch the player. The AI switches on
			// openAiTime ms after currentAiTime, except for self-destruct type 3, which never
			// switches on.
			if (!monster.isAi) {
				switch (monster.monsterId) {
				case 4:
					if (monster.state != MOVE) {
						switch (monster.state) {
						case STAND:
						case DEAD:
							break;
						default:
							break;
						}
					}
					break;
				case 5:
				case 43:// 肉食タイプモンスター
					if (monster.state == MOVE || monster.state == ATTACK) {
						if (isColliedSprite(monster, false)) {
							if (monster.isLeft) {
								monster.changeState(ATTACK, LEFT, -1);
							} else {
								monster.changeState(ATTACK, RIGHT, -1);
							}

						}
					}
					break;
				}
				if (monster.zibaoType != 3) {
					if (System.currentTimeMillis() - monster.currentAiTime >= monster.openAiTime) {
						monster.isAi = true;
					}
				}
			} else {
				// While the AI runs, currentAiTime is refreshed every frame, so it only measures
				// time before activation.
				monster.currentAiTime = System.currentTimeMillis();
				switch (monster.monsterId) {
				case 4:
				case 12:
					monster.openAttackTime = false;
					// The proximity test re-rolls its limits every frame, |dx| ≤ nextInt(150) and
					// |dy| ≤ nextInt(15), so closer monsters pass more often. At dx 75, the
					// horizontal part passes for 75 of the 150 possible rolls.
					if ((Math.abs(monster.footX - player.footX)) >= 0
							&& (Math.abs(monster.footX - player.footX)) <= Tool.rnd
									.nextInt(150)
							&& (Math.abs(monster.footY - player.footY)) >= 0
							&& (Math.abs(monster.footY - player.footY)) <= Tool.rnd
									.nextInt(15)) {
						// When close, the monster stands, moves or tries to attack, each chosen
						// one time in three.
						switch (rand.nextInt(3)) {
						case 0:
							monster.currentState = STAND;
							break;
						case 1:
							monster.currentState = MOVE;
							break;
						case 2:
							// An attack waits since currentAttackTime for a value from
							// Tool.getNextRnd given attackTime / 2 and attackTime. isNoWait makes
							// the state below take effect at once instead of waiting for
							// randActionTime.
							if ((System.currentTimeMillis() - monster.currentAttackTime) >= Tool
									.getNextRnd((monster.attackTime / 2),
											monster.attackTime)) {
								monster.currentAttackTime = System
										.currentTimeMillis();
								monster.currentState = ATTACK;
								monster.isNoWait = true;
								// These back* values are set along with the attack and are read by
								// AttackManager. isLeftBack and dir turn the monster toward the
								// player.
								monster.backDestance = 120;
								monster.backSpeed = 20;
								monster.backState = 4;
								// プレイヤーの方向へ攻撃する
								if (monster.footX < player.footX) {
									monster.isLeftBack = true;
									monster.dir = RIGHT;
								} else {
									monster.isLeftBack = false;
									monster.dir = LEFT;
								}
							}
							break;
						}
					} else {
						switch (rand.nextInt(2)) {
						case 0:
							monster.currentState = STAND;
							break;
						case 1:
							monster.currentState = MOVE;
							break;
						}
					}
					break;
				case 5:
				case 43:// 肉食タイプモンスター
					monster.openAttackTime = false;
					// Ids 5 and 43 charge whenever the roll passes (|dx| ≤ nextInt(200), |dy| ≤
					// nextInt(10)), with no cooldown check, using a 250 px back distance.
					// Otherwise they always move.
					if ((Math.abs(monster.footX - player.footX)) >= 0
							&& (Math.abs(monster.footX - player.footX)) <= Tool.rnd
									.nextInt(200)
							&& (Math.abs(monster.footY - player.footY)) >= 0
							&& (Math.abs(monster.footY - player.footY)) <= Tool.rnd
									.nextInt(10)) {
						monster.currentState = ATTACK;
						monster.backDestance = 250;
						monster.backSpeed = 20;
						monster.backState = 4;
						// プレイヤーの方向へ攻撃する
						if (monster.footX < player.footX) {
							monster.isLeftBack = true;
							monster.dir = RIGHT;
						} else {
							monster.isLeftBack = false;
							monster.dir = LEFT;
						}
					} else {
						monster.currentState = MOVE;
					}
					break;
				// Sets the id-6 timings and turns off random behaviour; there is no break, so the
				// default case runs next.
				case 6:
					monster.randActionTime = 500;
					monster.attackTime = 1000;
					monster.isRand = false;
				// Default timing table (randActionTime / attackTime in ms): boss in challenge
				// 500/1000, boss 800/1500, others in challenge 800/1500, others 1000/5000.
				default:
					if (monster.monsterAI.equals("boss")) {
						if (Game.isChallenge) {
							monster.randActionTime = 500;
							monster.attackTime = 1000;
						} else {
							monster.randActionTime = 800;
							monster.attackTime = 1500;
						}

					} else {
						if (Game.isChallenge) {
							monster.randActionTime = 800;
							monster.attackTime = 1500;
						} else {
							monster.randActionTime = 1000;
							monster.attackTime = 5000;
						}
					}
					// 判断与Player有没有碰撞
					if (isColliedSprite(monster, false)) {
						// With isRand set, the monster stands or moves at random whether or not it
						// is touching the player. Without it, the monster attacks when touching
						// and moves toward the player otherwise.
						if (monster.isRand) {
							//随机状态
							switch (rand.nextInt(2)) {
							case 0:
								monster.currentState = STAND;
								break;
							case 1:
								monster.currentState = MOVE;
								break;
							}
						} else {
							monster.currentState = ATTACK;
						}
					} else {
						if (monster.isRand) {
							//随机状态
							switch (rand.nextInt(2)) {
							case 0:
								monster.currentState = STAND;
								break;
							case 1:
								monster.currentState = MOVE;
								break;
							}
						} else {
							monster.currentState = MOVE;
						}
					}

					// 攻击起始时间
					if (monster.currentAttackTime == 0) {
						// The attack timer is started the first time this runs, so the first timed
						// attack waits a full cooldown.
						monster.currentAttackTime = System.currentTimeMillis();
					}
					// 攻击时间到了并且与Player有碰撞则进入攻击状态
					if (monster.openAttackTime
							&& isColliedSprite(monster, false)) {
						// A timed attack needs both openAttackTime and contact with the player.
						// Random monsters wait a value from Tool.getNextRnd between half and the
						// full attackTime, while others wait exactly attackTime.
						if (monster.isRand) {
							if ((System.currentTimeMillis() - monster.currentAttackTime) >= Tool
									.getNextRnd((monster.attackTime / 2),
											monster.attackTime)) {
								monster.currentAttackTime = System
										.currentTimeMillis();
								monster.currentState = ATTACK;
								monster.isNoWait = true;
							}
						} else {
							if ((System.currentTimeMillis() - monster.currentAttackTime) >= monster.attackTime) {
								monster.currentAttackTime = System
										.currentTimeMillis();
								monster.currentState = ATTACK;
								monster.isNoWait = true;
							}
						}
					}
					break;
				case 25:
				case 27:
					monster.openAttackTime = false;
					monster.randActionTime = 500;
					monster.attackTime = 1500;
					// Ids 25 and 27 work like ids 4 and 12, with a wider vertical roll
					// (nextInt(20)) and a 150 px, speed 25 back move on attack.
					if ((Math.abs(monster.footX - player.footX)) >= 0
							&& (Math.abs(monster.footX - player.footX)) <= Tool.rnd
									.nextInt(150)
							&& (Math.abs(monster.footY - player.footY)) >= 0
							&& (Math.abs(monster.footY - player.footY)) <= Tool.rnd
									.nextInt(20)) {
						// AIは3つの動作
						switch (rand.nextInt(3)) {
						case 0:
							monster.currentState = STAND;
							break;
						case 1:
							monster.currentState = MOVE;
							break;
						case 2:
							if ((System.currentTimeMillis() - monster.currentAttackTime) >= Tool
									.getNextRnd((monster.attackTime / 2),
											monster.attackTime)) {
								monster.currentAttackTime = System
										.currentTimeMillis();
								monster.currentState = ATTACK;
								monster.isNoWait = true;
								monster.backDestance = 150;
								monster.backSpeed = 25;
								monster.backState = 4;
								// モンスター左右攻撃処理
								if (monster.footX < player.footX) {
									monster.isLeftBack = true;
									monster.dir = RIGHT;
								} else {
									monster.isLeftBack = false;
									monster.dir = LEFT;
								}
							}
							break;
						}
					} else {
						// AIは2つの動作だけ
						switch (rand.nextInt(2)) {
						case 0:
							monster.currentState = STAND;
							break;
						case 1:
							monster.currentState = MOVE;
							break;
						}
					}
					break;
				case 8:
				case 16:
				case 17:
				case 23:
				case 29:
				case 40:
				case 42:
					// Bosses among these ids act every 500 ms; others act every 1000 ms.
					if (!monster.monsterAI.equals("boss")) {
						monster.randActionTime = 1000;
						monster.attackTime = 5000;
					} else {
						monster.randActionTime = 500;
						monster.attackTime = 1000;
					}
					// These ids go straight to ATTACK when the wide roll passes (|dx| ≤
					// nextInt(300), |dy| ≤ nextInt(10)), with no cooldown; how often it happens is
					// limited only by randActionTime.
					if ((Math.abs(monster.footX - player.footX)) >= 0
							&& (Math.abs(monster.footX - player.footX)) <= Tool.rnd
									.nextInt(300)
							&& (Math.abs(monster.footY - player.footY)) >= 0
							&& (Math.abs(monster.footY - player.footY)) <= Tool.rnd
									.nextInt(10)) {
						monster.currentState = ATTACK;
					} else {
						switch (rand.nextInt(2)) {
						case 0:
							monster.currentState = STAND;
							break;
						case 1:
							monster.currentState = MOVE;
							break;
						}
					}
					break;
				case 100:

					monster.randActionTime = 500;

					monster.attackTime = 1000;

					// The boss created by initMonsterSprite (id 100) attacks on contact. When near
					// (|dx| ≤ nextInt(350), |dy| ≤ nextInt(30)) it picks SKILLATTACK or BISHAJI
					// with equal odds; otherwise it stands or moves.
					if (isColliedSprite(monster, false)) {
						monster.currentState = ATTACK;
					} else {
						if ((Math.abs(monster.footX - player.footX)) >= 0
								&& (Math.abs(monster.footX - player.footX)) <= Tool.rnd
										.nextInt(350)
								&& (Math.abs(monster.footY - player.footY)) >= 0
								&& (Math.abs(monster.footY - player.footY)) <= Tool.rnd
										.nextInt(30)) {

							switch (rand.nextInt(2)) {
							case 0:
								monster.currentState = SKILLATTACK;
								break;
							case 1:
								monster.currentState = BISHAJI;
								break;
							default:
								monster.currentState = MOVE;
							}
						} else {
							switch (rand.nextInt(2)) {
							case 0:
								monster.currentState = STAND;
								break;
							case 1:
								monster.currentState = MOVE;
								break;
							}

						}
					}
					break;
				}
				// スキルAIを判定する
				monsterAiSkill(monster);
				// In self-destruct missions every monster acts every 300 ms, whatever value its id
				// set above.
				switch (Game.gameCurrentMissionType) {
				case 3:
					monster.randActionTime = 300;
					break;
				}

				// A state is chosen every frame but takes effect only when isNoWait is set or
				// randActionTime has passed. With randActionTime 1000, a wandering monster changes
				// direction at most once per second.
				if (monster.isNoWait
						|| (System.currentTimeMillis() - monster.currentRandActionTime) >= monster.randActionTime) {
					monster.currentRandActionTime = System.currentTimeMillis();
					// A currentState of -1, which monsterAiSkill uses to cancel a cast, matches no
					// case, so nothing takes effect.
					switch (monster.currentState) {
					case STAND:
						if (monster.footX < player.footX) {
							monster.changeState(STAND, RIGHT, -1);
						} else {
							monster.changeState(STAND, LEFT, -1);
						}
						break;
					// The direction comes from where the monster stands relative to the player.
					// Identical positions give relation 0, which matches no case and leaves the
					// monster as it was.
					case MOVE:
						// プレイヤーとの位置関係で移動方向を決める
						switch (checkPositionRelation(monster.footX,
								monster.footY, player.footX, player.footY)) {
						case POSITION_RELATION_LEFT:
							monster.changeState(MOVE, LEFT, -1);
							break;
						case POSITION_RELATION_RIGHT:
							monster.changeState(MOVE, RIGHT, -1);
							break;
						case POSITION_RELATION_UP:
							monster.changeState(MOVE, UP, -1);
							break;
						case POSITION_RELATION_DOWN:
							monster.changeState(MOVE, DOWN, -1);
							break;
						case POSITION_RELATION_LEFT_UP:
							monster.changeState(MOVE, LEFT_UP, -1);
							break;
						case POSITION_RELATION_RIGHT_UP:
							monster.changeState(MOVE, RIGHT_UP, -1);
							break;
						case POSITION_RELATION_LEFT_DOWN:
							monster.changeState(MOVE, LEFT_DOWN, -1);
							break;
						case POSITION_RELATION_RIGHT_DOWN:
							monster.changeState(MOVE, RIGHT_DOWN, -1);
							break;
						}
						break;
					case ATTACK:
						if (monster.footX < player.footX) {
							monster.changeState(ATTACK, RIGHT, -1);
						} else {
							monster.changeState(ATTACK, LEFT, -1);
						}
						break;
					case SKILLATTACK:
						if (monster.footX < player.footX) {
							monster.changeState(SKILLATTACK, RIGHT, -1);
						} else {
							monster.changeState(SKILLATTACK, LEFT, -1);
						}
						break;
					case DEAD:
						if (monster.isLeft) {
							monster.changeState(DEAD, LEFT, -1);
						} else {
							monster.changeState(DEAD, RIGHT, -1);
						}
						break;
					case BISHAJI:
						if (monster.footX < player.footX) {
							monster.changeState(BISHAJI, RIGHT, -1);
						} else {
							monster.changeState(BISHAJI, LEFT, -1);
						}
						break;
					}
					// Cleared after use, so a forced immediate change applies only once.
					monster.isNoWait = false;
				}
			}
		}
	}

	/**
	 * AIのスキルを計算する
	 * @param monster
	 *            条件を満たすとき、モンスターはスキルを使う
	 */
	private void monsterAiSkill(MonsterSprite monster) {
		// Runs only when the monster is not already casting and its skill AI is on;
		// initMonsterSprite turns it off for the boss.
		if (monster.magicState == -1 && monster.isSkillAi) {
			int index = 0;
			// index never changes from 0, so in both branches a skill passes the match only if its
			// skillId equals the skill in slot 0.
			if (monster.isRand) {
				//ランダムにスキルを使う
				if ((System.currentTimeMillis() - monster.currentSkillTime) >= (monster.magicBeforeTime + Tool
						.getNextRnd((monster.skillTime / 2), monster.skillTime))) {
					// With random timing, a cast is attempted only after magicBeforeTime plus a
					// Tool.getNextRnd value from half to all of monster.skillTime has passed since
					// the last attempt.
					monster.currentSkillTime = System.currentTimeMillis();
					System.out.println("AI中技能RAND:" + index);
					for (Skill skill : monster.monsterSkills) {
						if (skill != null) {
							if (monster.monsterSkills[index] != null
									&& monster.monsterSkills[index].skillId == skill.skillId) {
								System.out.println("AI中技能施放1 ID:"
										+ skill.skillId);
								// The first time a skill is seen, its own cooldown starts now, so
								// its first cast waits the full skillTime.
								if (skill.currentSkillTime == 0) {
									skill.currentSkillTime = System
											.currentTimeMillis();
								}
								// スキルが使えるかどうか
								if (!skill.OnlyOne) {
									// skill.skillTime is in seconds. The elapsed ms are divided by
									// 1000, so 10 means 10000 ms since the skill's last use.
									if (((System.currentTimeMillis() - skill.currentSkillTime) / 1000) >= skill.skillTime) {
										skill.currentSkillTime = System
												.currentTimeMillis();
										skill.isCurrentSkill = true;
										monster.currentState = SKILLATTACK;
										monster.isNoWait = true;
										System.out.println("AI中技能施放2:"
												+ skill.effectSpriteId);
										// Every case returns after this, so at most one skill
										// starts per call.
										switch (skill.effectSpriteId) {
										case 6:
											skill.OnlyOne = true;
											return;
										case 7:
											// Effect 7 is cancelled while HP is above half
											// (integer half: 101 max HP gives 50). The cooldown
											// has already restarted, so the next try comes one
											// full cooldown later.
											if (monster.currentHP > monster.currentMAXHP / 2) {
												monster.currentState = -1;
											}
											return;
										case 9:
											// Effect 9 is likewise cancelled above half HP. At or
											// below half it goes ahead once, and OnlyOne stops it
											// from ever being used again.
											if (monster.currentHP > monster.currentMAXHP / 2) {
												monster.currentState = -1;
											} else {
												//体力が半分以下なら1回だけ使う
												skill.OnlyOne = true;
											}
											return;
										case 11:
											//1回だけ使う
											skill.OnlyOne = true;

											break;
										}
										return;
									}
								}
							}
						}
					}
				}
			} else {
				// Without random timing there is no outer wait; each frame checks the skill's own
				// cooldown, and only effect 11 is limited to a single use.
				for (Skill skill : monster.monsterSkills) {
					if (skill != null)
						System.out.println("AI中技能 ID:" + skill.skillId);
					if (skill != null) {
						if (monster.monsterSkills[index] != null
								&& monster.monsterSkills[index].skillId == skill.skillId) {
							System.out.println("AI中技能施放1 ID:"
									+ skill.skillId);
							if (skill.currentSkillTime == 0) {
								skill.currentSkillTime = System
										.currentTimeMillis();
							}
							// スキルが使えるかどうか
							if (!skill.OnlyOne) {
								// As in the random branch, the cooldown is in whole seconds of
								// elapsed time.
								if (((System.currentTimeMillis() - skill.currentSkillTime) / 1000) >= skill.skillTime) {

									System.out.println("AI中技能施放2 ID:"
											+ skill.skillId);
									skill.currentSkillTime = System
											.currentTimeMillis();
									skill.isCurrentSkill = true;
									monster.currentState = SKILLATTACK;
									monster.isNoWait = true;
									switch (skill.effectSpriteId) {
									case 11:
										//1回だけ使う
										skill.OnlyOne = true;
										break;
									}
									return;
								}

							}

						}

					}
				}
			}
		}
	}

	/**
	 * 2点の位置関係を判定する
	 * 
	 * @param x
	 * @param y
	 * @param x1
	 * @param y1
	 * @return 目標と元のX軸とY軸の位置関係
	 */
	private int checkPositionRelation(int x, int y, int x1, int y1) {
		// Codes for where (x, y) lies relative to (x1, y1): 1 greater x and same y, 2 smaller x
		// and same y, 3 same x and greater y, 4 same x and smaller y, 5 both greater, 6 smaller x
		// and greater y, 7 greater x and smaller y, 8 both smaller, 0 identical. Monster (100, 50)
		// against player (40, 50) gives 1.
		return (x > x1 && y == y1 ? 1 : (x < x1 && y == y1 ? 2 : (x == x1
				&& y > y1 ? 3 : (x == x1 && y < y1 ? 4 : (x > x1 && y > y1 ? 5
				: (x < x1 && y > y1 ? 6 : (x > x1 && y < y1 ? 7 : (x < x1
						&& y < y1 ? 8 : 0))))))));
	}

	/**
	 * すべてのスキルエフェクトを処理する
	 * 
	 * @param monster
	 *            対象モンスター（トラップ判定時はnull）
	 */
	public void dealWithAllEffectSpriteForMonster(MonsterSprite monster) {
		// The first loop handles the reusable effects in effectSprites, the slash (0) and the heal
		// rune (6). The second handles short-lived skill, trap and pickup sprites in the shared
		// sprites list.
		for (EffectSprite effect : effectSprites) {
			if (effect != null) {
				switch (effect.sprite_type) {
				// The slash remembers which monster ids it overlaps and sums their monsterHeavy
				// into colideMonsterHeavyNum, which checkIsStopMove reads. Two monsters of weight
				// 3 and 2 give 5. Dying monsters and monsters no longer touching are taken out of
				// the list and the total.
				case 0:
					if (effect.isCanAttack && effect.is_show) {
						// モンスターにダメージを与えるかどうかを判定する
						if (isColliedSkilEffectSprite(monster, effect, false)) {

							// スキルスプライトがモンスターを攻撃する
							if (!effect.isEquals(monster.ID)) {
								effect.addMonsterIdToList(monster.ID);
								effect.colideMonsterHeavyNum += monster.monsterHeavy;
							}
							// A dying monster's weight is taken out again in the same frame it is
							// added, so corpses do not hold the slash back.
							if (monster.is_dying) {
								if (effect.isEquals(monster.ID)) {
									effect.removeMonsterId(monster.ID);
									effect.colideMonsterHeavyNum -= monster.monsterHeavy;
								}
							}
							Factory.getAttackManager().skillSpriteAttackMonsterOrPlayer(
									player, effect, monster);
						} else {

							// The null check matters on the trap-only path, where monster is null
							// and the overlap test above always fails.
							if (monster != null && effect.isEquals(monster.ID)) {
								effect.removeMonsterId(monster.ID);
								effect.colideMonsterHeavyNum -= monster.monsterHeavy;
							}
						}
						// Runs on every frame the slash is visible, whether or not it hit, so the
						// weight total is re-checked as monsters leave it.
						effect.checkIsStopMove();
					}

					break;
				// While the heal rune is shown, every monster on the player's map that is
				// processed gets buff 3. drawBuffForMonster then draws slot 16 over it.
				case 6:
					// 治療エフェクトの処理
					if (effect.is_show && monster != null) {
						if (monster.currentMapNum == player.currentMapNum) {
							monster.buff[3] = true;
							Factory.getAttackManager().skillSpriteAttackMonsterOrPlayer(
									player, effect, monster);
						}
					}
					break;
				}

			}
		}
		// スキル・トラップスプライトの攻撃
		for (ISprite sprite : sprites) {
			// Only types 3 and TRAP are cast to EffectSprite here. Type 21 is tested against the
			// monster; the other listed types pass isPlayer true, so they are tested against the
			// player, and the monster argument only reaches AttackManager.
			if (sprite != null) {
				if (sprite.getType() == 3 || sprite.getType() == TRAP) {
					EffectSprite effect = (EffectSprite) sprite;
					switch (effect.sprite_type) {
					case 10:
						if (isColliedSkilEffectSprite(monster, effect,true) ){
						Factory.getAttackManager().skillSpriteAttackMonsterOrPlayer(
								player, effect, monster);
					}
					break;
				case 12:
					if (isColliedSkilEffectSprite(monster, effect,
							true)) {
						Factory.getAttackManager()
								.skillSpriteAttackMonsterOrPlayer(
										player, effect, monster);
					}
					break;
				case 21:
					if (isColliedSkilEffectSprite(monster, effect,
							false)) {
						Factory.getAttackManager()
								.skillSpriteAttackMonsterOrPlayer(
										player, effect, monster);
					}
					break;
				case 22:
					if (isColliedSkilEffectSprite(monster, effect,
							true)) {
						Factory.getAttackManager()
								.skillSpriteAttackMonsterOrPlayer(
										player, effect, monster);
					}
					break;
				case 23:
					if (isColliedSkilEffectSprite(monster, effect,
							true)) {
						Factory.getAttackManager()
								.skillSpriteAttackMonsterOrPlayer(
										player, effect, monster);
					}
					break;
				case 29:
					if (isColliedSkilEffectSprite(monster, effect,
							true)) {
						Factory.getAttackManager()
								.skillSpriteAttackMonsterOrPlayer(
										player, effect, monster);
					}
					break;
				case 30:
				case 31:
				case 32:
				case 33:
				case 34:
					if (isColliedSkilEffectSprite(monster, effect,
							true)) {
						Factory.getAttackManager()
								.skillSpriteAttackMonsterOrPlayer(
										player, effect, monster);
					}
					break;
				}
			}
		}
		}
	}

	/**
	 * スキルエフェクトを表示する
	 * 
	 * @param type
	 * @param x
	 * @param y
	 */
	public void showEffect(int type, int x, int y, int dir, int skillDamage) {
		// Types 10, 12, 21, 22, 23, 24 and 29 create new sprites in the shared list, which
		// removeEffectSpriteFormSprites removes later. Any other type reuses the resident effect
		// of that type in effectSprites, and only when it is not already showing.
		switch (type) {
		case 10:// 冥府地火
			{
				// The underworld fire appears at the given point in STAND, on the player's current
				// map.
				EffectSprite effectSprite = new EffectSprite(10,
						"effect_mingfudihuo", "effect_mingfudihuo",
						new String[] { "effect_mingfudihuo" }, -1, 10);
				effectSprite.currentMapNum = player.currentMapNum;
				effectSprite.footX = x;
				effectSprite.footY = y;
				effectSprite.skillDamage = skillDamage;
				effectSprite.b_CurrentFrame = 0;
				effectSprite.changeState(STAND, dir, -1);
				addSpriteToAllSprites(effectSprite);
			}
			break;
		case 12:// 滾雷エフェクト
			{
				// Four bolts start at the same x from getSkillInitPosition and are stacked 28 px
				// apart, so a y of 100 places them at 100, 128, 156 and 184. Each moves 20 px per
				// step up to one screen width.
				int gunlei_num = 4;
				for (int i = 0; i < gunlei_num; i++) {
					EffectSprite effectSprite = null;
					if (i < 4) {
						effectSprite = new EffectSprite(
								i,
								"effect_gunlei",
								"effect_gunlei"
										+ (i + 1),
								new String[] { "effect_gunlei" },
								-1, 12);
					} else {
						effectSprite = new EffectSprite(
								i,
								"effect_gunlei",
								"effect_gunlei"
										+ (i - 3),
								new String[] { "effect_gunlei" },
								-1, 12);
					}

					effectSprite.is_show = true;
					effectSprite.currentMapNum = player.currentMapNum;
					effectSprite.footX = Factory.getMapManager()
							.getSkillInitPosition(player, dir);
					effectSprite.footY = y;
					effectSprite.moveSpeed = 20;
					effectSprite.skillDamage = skillDamage;
					effectSprite.moveMaxDestance = Game.width;
					effectSprite.time = 1200;
					effectSprite.changeState(MOVE, dir, -1);
					y += 28;
					addSpriteToAllSprites(effectSprite);
					System.out.println("添加几次:"
							+ effectSprite.sprite_type);
				}
			}
			break;
		case 21:// 余燼（1/4の確率で発生）
			// Embers appear only for player type 0 who has learned skill 20, and then one time in
			// four (nextInt(4) == 1).
			if (player.player_type == 0 && player.skillDamageLevel[20] > 0
					&& Tool.rnd.nextInt(4) == 1) {
				EffectSprite effectSprite = new EffectSprite(21, "effect_yujin",
						"effect_fire", new String[] { "effect_fire" }, -1, 21);
				effectSprite.currentMapNum = player.currentMapNum;
				effectSprite.footX = x;
				effectSprite.footY = y;
				// Damage is a percentage of base attack taken from the level table. With
				// baseAttack 30 and a table entry of 150, that is 45.
				effectSprite.skillDamage = player.baseAttack
						* Factory.getAttackManager().skillDamageData[20].damageLevel[player.skillDamageLevel[20]]
						/ 100;
				effectSprite.b_CurrentFrame = 0;
				effectSprite.currentTime = System.currentTimeMillis();
				// The ember lasts 15000 ms or until attackCount reaches attackTotal, whichever
				// comes first.
				effectSprite.time = 15000;
				effectSprite.changeState(STAND, dir, -1);
				addSpriteToAllSprites(effectSprite);
			}
			break;
		case 22:// 火球
			{
				EffectSprite effectSprite = new EffectSprite(22, "effect_huoqiu",
						"effect_huoqiu", new String[] { "effect_huoqiu" }, -1, 22);
				effectSprite.footX = x;
				effectSprite.footY = y + 15;
				effectSprite.skillDamage = skillDamage;
				effectSprite.currentMapNum = player.currentMapNum;
				effectSprite.moveSpeed = 16;
				effectSprite.changeState(MOVE, dir, -1);
				addSpriteToAllSprites(effectSprite);
			}
			break;
		case 23:// 矢
			{
				EffectSprite effectSprite = new EffectSprite(22, "effect_jian",
						"effect_jian", new String[] { "effect_jian" }, -1, 23);
				effectSprite.footX = x;
				effectSprite.footY = y + 1;
				effectSprite.skillDamage = skillDamage;
				effectSprite.currentMapNum = player.currentMapNum;
				effectSprite.moveSpeed = 16;
				effectSprite.changeState(MOVE, dir, -1);
				addSpriteToAllSprites(effectSprite);
			}
			break;
		case 24:// 氷結
			{
				EffectSprite effectSprite = new EffectSprite(24, "effect_bingdong",
						"effect_bingdong", new String[] { "effect_bingdong" }, -1, 24);
				effectSprite.footX = x;
				effectSprite.footY = y;
				effectSprite.currentMapNum = player.currentMapNum;
				effectSprite.currentTime = System.currentTimeMillis();
				// For freezing, the skillDamage argument holds the duration in ms, not damage.
				effectSprite.time = skillDamage;
				effectSprite.changeState(STAND, dir, -1);
				addSpriteToAllSprites(effectSprite);
			}
			break;
		case 29:// 八神の技
			{
				EffectSprite effectSprite = new EffectSprite(29, "effect_basheng",
						"effect_basheng", new String[] { "effect_basheng" }, -1, 29);
				effectSprite.footX = x;
				effectSprite.footY = y - 5;
				// The boss projectile grows by 10 per map level above 1. At level 4 with
				// skillDamage 50 it deals 80; it flies 350 px at 15 px per step.
				effectSprite.skillDamage = (Game.currentMapAllMonsterLevel - 1) * 10 + skillDamage;
				effectSprite.currentMapNum = player.currentMapNum;
				effectSprite.moveSpeed = 15;
				effectSprite.moveMaxDestance = 350;
				effectSprite.changeState(MOVE, dir, -1);
				addSpriteToAllSprites(effectSprite);
			}
			break;
		default:
			// 常駐エフェクトを再利用する
			for (EffectSprite effect : effectSprites) {
				if (effect != null) {
					if (effect.sprite_type == type) {
						switch (type) {
						case 0:
							if (!effect.is_show) {
								effect.currentMapNum = player.currentMapNum;
								if (dir == LEFT) {
									effect.footX = x - 20;
								} else {
									effect.footX = x + 20;
								}
								// The slash's collided-weight total and speed are reset, so a new
								// swing is not slowed by monsters from the last one.
								effect.colideMonsterHeavyNum = 0;
								effect.moveSpeed = effect.defaultMoveSpeed;
								effect.footY = y;
								effect.changeState(MOVE, dir, -1);
							}
							break;
						case 6:
							// 治療フォントのエフェクト
							if (!effect.is_show) {
								effect.currentMapNum = player.currentMapNum;
								effect.footX = x;
								effect.footY = y;
								effect.skillDamage = skillDamage;
								effect.changeState(STAND, dir, -1);
							}
							break;
						case 26:
							//氷盾エフェクト
							if (!effect.is_show) {
								effect.currentMapNum = player.currentMapNum;
								if (dir == LEFT) {
									effect.footX = x - 15;
								} else {
									effect.footX = x + 15;
								}
								// The ice shield appears 15 px ahead of the player, facing dir, at
								// half the player's height.
								effect.footY = y - player.height / 2;
								effect.changeState(STAND, dir, -1);
							}
							break;
						}
					}
				}
			}
			break;
		}
	}

	/**
	 * 被弾時に表示する白いモンスタースプライトを初期化する
	 * 
	 * @param monsterId
	 * @param name
	 * @param actionName
	 */
	public void loadMonsterSpriteWhite(short monsterId, String name,
			String actionName) {
		// One white flash sprite is shared by all monsters of the same id and is created only
		// once. drawMonsterDamageNumbers copies the hit monster's action and frame into it before
		// drawing. The boss (id 100) has none.
		if (monsterSprite_white[monsterId] == null) {
			if (monsterId != 100) {
				String whiteName = actionName + "_white";
				System.out.println("白色怪物名字：" + whiteName);
				MonsterSprite monster = new MonsterSprite(monsterId, name,
						whiteName, new String[] { whiteName });
				monster.is_show = true;
				monsterSprite_white[monsterId] = monster;
			}
		}
	}

	/**
	 * プレイヤーを初期化する
	 */
	public void initPlayerSprite() {
		// The first call creates the hero at x 50, 100 px above the bottom of the screen. Later
		// calls keep the hero and its progress, refilling SP; calculatePlayerAttribute refills HP.
		if (player == null) {
			player = new PlayerSprite(0, "hero", "hero_huo", new String[] {
					"hero", "hero_wuqi_huo", "hero_jineng_huo" }, 3);
			player.footX = 50;
			player.footY = Game.height - 100;
			calculatePlayerAttribute();
		} else {
			player.currentSP = player.currentMAXSP;
			calculatePlayerAttribute();
		}
	}

	/**
	 * ボスモンスターを初期化する
	 */
	public void initMonsterSprite() {
		// Builds the scripted boss (id 100) on map 0 at x 300. Its behaviour comes from
		// dealWithMonsterAi case 100, because isSkillAi is false.
		MonsterSprite monster = new MonsterSprite((short) 100, "八神", "basheng",
				new String[] { "basheng", "basheng_move", "basheng_attack",
						"basheng_underattack", "basheng_skill" },
				"boss", 1, 500, 500, 25, 35, 10, 6, 3, 10, 500, 1, 2, 4);
		monster.currentMapNum = 0;
		monster.footX = 300;
		monster.footY = Game.height - 100;
		Skill skill = new Skill((short) 29, "basheng", "dead", new int[3], 1);
		skill.isCurrentSkill = true;
		skill.effectSpriteId = 29;
		monster.monsterSkills[0] = skill;
		monster.isSkillAi = false;
		// The constructor's HP and attack are replaced by the map-level formulas, and the order
		// matters: attributes first, then monsterSprites (which assigns ID and updates the
		// counters), then the draw list.
		calculateMonsterAttribute(monster);
		addMonsterToMonsterSprites(monster);
		addSpriteToAllSprites(monster);
		// The boss's mohun is added to the mission's mohun total as soon as it is placed.
		Factory.getGradeManager().missionMohun += monster.monsterMohun;
		new EffectSprite(29, "effect_basheng", "effect_basheng",
				new String[] { "effect_basheng" }, -1, 29);
		new EffectSprite(36, "effect_feather", "effect_feather",
				new String[] { "effect_feather" }, -1, 36);
	}

	/**
	 * トラップを追加する
	 */
	public void addTrapById(int effectId, int x, int y) {
		// Traps get type TRAP, so they update on every map, skip wall checks and are driven by
		// dealWithTrapSpriteAi.
		switch (effectId) {
		case 30:// トゲ
			{
				EffectSprite effectSprite = new EffectSprite(30, "trap_spike",
						"trap_spike", new String[] { "trap_spike" }, -1, 30);
				effectSprite.is_show = true;
				effectSprite.type = TRAP;
				effectSprite.footX = x;
				effectSprite.footY = y;
				effectSprite.time = 2000;
				// Spike, stone and rolling-stone damage is (level - 1) * 5 + 30, so 50 at map
				// level 5.
				effectSprite.skillDamage = (Game.currentMapAllMonsterLevel - 1) * 5 + 30;
				addSpriteToAllSprites(effectSprite);
			}
			break;
		case 31:// 落石
			{
				EffectSprite effectSprite = new EffectSprite(31, "trap_fallingstone",
						"trap_fallingstone", new String[] { "trap_fallingstone" }, -1, 31);
				effectSprite.is_show = true;
				effectSprite.type = TRAP;
				effectSprite.footX = x;
				effectSprite.footY = y;
				effectSprite.skillDamage = (Game.currentMapAllMonsterLevel - 1) * 5 + 30;
				addSpriteToAllSprites(effectSprite);
			}
			break;
		case 32:// 転がる石
			{
				EffectSprite effectSprite = new EffectSprite(32, "trap_rollingstone",
						"trap_rollingstone", new String[] { "trap_rollingstone" }, -1, 32);
				effectSprite.is_show = true;
				effectSprite.type = TRAP;
				// The rolling stone ignores x. It starts 50 px left of the origin until the trap
				// AI places it one screen from the player.
				effectSprite.footX = -50;
				effectSprite.footY = y;
				effectSprite.time = 5000;
				effectSprite.moveSpeed = 12;
				effectSprite.moveMaxDestance = Game.width * 2;
				effectSprite.skillDamage = (Game.currentMapAllMonsterLevel - 1) * 5 + 30;
				addSpriteToAllSprites(effectSprite);
			}
			break;
		case 33:// 蔓
			{
				EffectSprite effectSprite = new EffectSprite(33, "trap_tengwan",
						"trap_tengwan", new String[] { "trap_tengwan" }, -1, 33);
				effectSprite.is_show = true;
				effectSprite.type = TRAP;
				effectSprite.footX = x;
				effectSprite.footY = y;
				effectSprite.time = 3000;
				effectSprite.isFirst = false;
				// Vine and fire damage is (level - 1) * 10 + 50, so 90 at map level 5.
				effectSprite.skillDamage = (Game.currentMapAllMonsterLevel - 1) * 10 + 50;
				addSpriteToAllSprites(effectSprite);
			}
			break;
		case 34:// 炎
			{
				EffectSprite effectSprite = new EffectSprite(34, "trap_fire",
						"trap_fire", new String[] { "trap_fire" }, -1, 34);
				effectSprite.is_show = true;
				effectSprite.type = TRAP;
				effectSprite.footX = x;
				effectSprite.footY = y;
				effectSprite.time = 3000;
				effectSprite.skillDamage = (Game.currentMapAllMonsterLevel - 1) * 10 + 50;
				addSpriteToAllSprites(effectSprite);
			}
			break;
		case 35:// SP上昇
			{
				EffectSprite effectSprite = new EffectSprite(35, "effect_sp_up",
						"effect_sp_up", new String[] { "effect_sp_up" }, -1, 35);
				effectSprite.is_show = true;
				effectSprite.footX = x;
				effectSprite.footY = y;
				effectSprite.skillDamage = 10;
				// The SP pickup is placed on map index 2 whatever map the caller is on, and keeps
				// its constructed type rather than TRAP.
				effectSprite.currentMapNum = 2;
				effectSprite.skillDamage = 10;
				addSpriteToAllSprites(effectSprite);
			}
			break;
		}
	}

	/**
	 * IDに応じたエフェクトを追加する
	 */
	public void addEffectSpriteById(int effectId) {
		// Creates a monster-skill effect once, in its fixed slot; later calls for the same id find
		// the slot filled and do nothing. Only the heal rune (6) also joins the draw list. The
		// others are drawn as overlays by drawBuffForMonster and drawDeBuffForMonster.
		switch (effectId) {
		case 6:
			if (effectSprites[6] == null) {
				EffectSprite effectSprite = new EffectSprite(6, "effect_zhiliaofuwen",
						"effect_zhiliaofuwen2", new String[] { "effect_zhiliaofuwen2" }, -1, 6);
				effectSprite.is_show = false;
				effectSprites[6] = effectSprite;
				// The heal rune starts hidden; showEffect case 6 shows it and places it.
				addSpriteToAllSprites(effectSprite);
			}
			break;
		case 7:
			if (effectSprites[7] == null) {
				EffectSprite effectSprite = new EffectSprite(7, "effect_huichun",
						"effect_huichun", new String[] { "effect_huichun" }, -1, 7);
				effectSprite.is_show = true;
				effectSprites[7] = effectSprite;
			}
			break;
		case 8:
			if (effectSprites[8] == null) {
				EffectSprite effectSprite = new EffectSprite(8, "effect_siwanbaozha",
						"effect_siwanbaozha", new String[] { "effect_siwanbaozha" }, -1, 8);
				effectSprite.is_show = true;
				effectSprites[8] = effectSprite;
			}
			// The self-destruct id also loads slot 17, which drawDeBuffForMonster draws before the
			// explosion.
			if (effectSprites[17] == null) {
				EffectSprite effectSprite = new EffectSprite(17, "effect_baozhaqianzhuangtai",
						"effect_baozhaqianzhuangtai",
						new String[] { "effect_baozhaqianzhuangtai" }, -1, 17);
				effectSprite.is_show = true;
				effectSprites[17] = effectSprite;
			}
			break;
		case 9:
			if (effectSprites[9] == null) {
				EffectSprite effectSprite = new EffectSprite(9, "effect_kuangbao",
						"effect_kuangbao", new String[] { "effect_kuangbao" }, -1, 9);
				effectSprite.is_show = true;
				effectSprites[9] = effectSprite;
			}
			break;
		case 10:
			new EffectSprite(10, "effect_mingfudihuo", "effect_mingfudihuo",
					new String[] { "effect_mingfudihuo" }, -1, 10);
			break;
		case 11:
			if (effectSprites[11] == null) {
				EffectSprite effectSprite = new EffectSprite(11, "effect_huoximianyi",
						"effect_huoximianyi", new String[] { "effect_huoximianyi" }, -1, 11);
				effectSprite.is_show = true;
				effectSprites[11] = effectSprite;
			}
			break;
		case 12:
			for (int i = 0; i < 4; i++) {
				new EffectSprite(12, "effect_gunlei", "effect_gunlei" + (i + 1),
						new String[] { "effect_gunlei" }, -1, 12);
			}
			break;
		case 16:
			if (effectSprites[16] == null) {
				EffectSprite effectSprite = new EffectSprite(16, "effect_zhiliaofuwen3",
						"effect_zhiliaofuwen3", new String[] { "effect_zhiliaofuwen3" }, -1, 16);
				effectSprite.is_show = true;
				effectSprites[16] = effectSprite;
			}
			break;
		}
	}

	/**
	 * 共通エフェクトを初期化する
	 */
	public void initEffectSprite() {
		// Must run after initPlayerSprite because it reads player.player_type. The slot numbers
		// set here are read directly by the drawing methods, so they must not move.
		if (player.player_type == 0) {
			EffectSprite effectSprite = new EffectSprite(3, "effect_fire_small_attack",
					"effect_fire_small_attack", new String[] { "effect_fire_small_attack" }, -1, 2);
			effectSprite.is_show = true;
			effectSprites[2] = effectSprite;
			EffectSprite effectSprite1 = new EffectSprite(2, "effect_fire_big_attack",
					"effect_fire_big_attack", new String[] { "effect_fire_big_attack" }, -1, 3);
			effectSprite1.is_show = true;
			effectSprites[3] = effectSprite1;
			EffectSprite effectSprite2 = new EffectSprite(5, "effect_xuanyun",
					"effect_xuanyun", new String[] { "effect_xuanyun" }, -1, 5);
			effectSprite2.is_show = true;
			effectSprites[5] = effectSprite2;
			new EffectSprite(21, "effect_yujin", "effect_fire",
					new String[] { "effect_fire" }, -1, 21);
		} else {
			EffectSprite effectSprite = new EffectSprite(0, "effect_skill_daoguang",
					"effect_skill_daoguang", new String[] { "effect_skill_daoguang" }, -1, 0);
			effectSprite.isCanAttack = true;
			effectSprites[0] = effectSprite;
			// For player type 1 the slash (slot 0) joins the draw list so it can move and hit. It
			// stays hidden until showEffect case 0 starts it.
			addSpriteToAllSprites(effectSprite);
			new EffectSprite(24, "effect_bingdong", "effect_bingdong",
					new String[] { "effect_bingdong" }, -1, 24);
			EffectSprite effectSprite1 = new EffectSprite(25, "effect_hangbindaji",
					"effect_hangbindaji", new String[] { "effect_hangbindaji" }, -1, 25);
			effectSprite1.is_show = true;
			effectSprites[25] = effectSprite1;
			EffectSprite effectSprite2 = new EffectSprite(26, "effect_bingdun",
					"effect_bingdun", new String[] { "effect_bingdun" }, -1, 26);
			effectSprites[26] = effectSprite2;
			addSpriteToAllSprites(effectSprite2);
		}
		// The slots below are filled for both player types: the generic hit (1), goal arrow (4),
		// level-up (18), death burst (20), boss aura (27), boss cast (28) and coin (37).
		EffectSprite effectSprite = new EffectSprite(1, "effect_attack",
				"effect_attack", new String[] { "effect_attack" }, -1, 1);
		effectSprite.is_show = true;
		effectSprites[1] = effectSprite;
		EffectSprite effectSprite1 = new EffectSprite(4, "effect_go", "effect_go",
				new String[] { "effect_go" }, -1, 4);
		// The starting position of the arrow hardly matters, because drawGo resets footX and footY
		// every frame it is shown.
		effectSprite1.footX = Game.width - effectSprite1.footWidth;
		effectSprite1.footY = Game.height / 2 - effectSprite1.footHeight;
		effectSprite1.is_show = true;
		effectSprites[4] = effectSprite1;
		EffectSprite effectSprite2 = new EffectSprite(18, "effect_shengji",
				"effect_shengji", new String[] { "effect_shengji" }, -1, 18);
		effectSprite2.is_show = true;
		effectSprites[18] = effectSprite2;
		new EffectSprite(19, "effect_mohun", "effect_mohun",
				new String[] { "effect_mohun" }, -1, 19);
		new EffectSprite(38, "effect_jingshi", "effect_jingshi",
				new String[] { "effect_jingshi" }, -1, 38);
		EffectSprite effectSprite3 = new EffectSprite(20, "effect_siwanbaozha2",
				"effect_siwanbaozha2", new String[] { "effect_siwanbaozha2" }, -1, 20);
		effectSprite3.is_show = true;
		effectSprite3.setCurrentFrameTime(3);
		effectSprites[20] = effectSprite3;
		if (!Game.isNewPlayer) {
			new EffectSprite(22, "effect_huoqiu", "effect_huoqiu",
					new String[] { "effect_huoqiu" }, -1, 22);
			new EffectSprite(23, "effect_jian", "effect_jian",
					new String[] { "effect_jian" }, -1, 23);
		}
		EffectSprite effectSprite4 = new EffectSprite(27, "effect_BOSS", "effect_BOSS",
				new String[] { "effect_BOSS" }, -1, 27);
		effectSprite4.is_show = true;
		effectSprites[27] = effectSprite4;
		EffectSprite effectSprite5 = new EffectSprite(28, "effect_BOSSjineng",
				"effect_BOSSjineng", new String[] { "effect_BOSSjineng" }, -1, 28);
		effectSprite5.is_show = true;
		effectSprites[28] = effectSprite5;
		new EffectSprite(35, "effect_sp_up", "effect_sp_up",
				new String[] { "effect_sp_up" }, -1, 35);
		EffectSprite effectSprite6 = new EffectSprite(37, "jinqian", "jinqian",
				new String[] { "jinqian" }, -1, 37);
		effectSprite6.is_show = true;
		effectSprites[37] = effectSprite6;
	}

	/**
	 * モンスターの出現データを登録する
	 */
	public void addToMonsterHashMap(String str) {
		// Each call adds one spawn line under the next key. refreshMonster expects exactly six
		// commas: "3,400,200,u,0,5,2" reads as 3 monsters, x 400, y 200, facing "u", map 0,
		// monster id 5, wave 2.
		monsterTypes.put(monsterTypes_num, str);
		monsterTypes_num++;
	}

	/**
	 * マップごとの最大ウェーブ数を記録する
	 */
	public void addNextMonster(int mapNum, int nextMonster) {
		// Keeps the highest wave number seen for each map. Registering waves 1, 3 and 2 for map 0
		// leaves 3, which refreshMonster and mission type 1 use as the last wave.
		if (mapNumNextMonster[mapNum] < nextMonster) {
			mapNumNextMonster[mapNum] = nextMonster;
		}
	}

	/**
	 * NPCスプライトの基本データを読み込む
	 * 
	 * @param fileName
	 * @throws IOException
	 */
	public void loadNpcSpriteDates(String fileName) throws IOException {
		// Layout: an int count, then for each record a short id, UTF name, UTF action name, UTF
		// resource and one type byte. The fields must match this order exactly, or every later
		// read is shifted.
		InputStream in = this.getClass().getResourceAsStream(fileName);
		DataInputStream din = new DataInputStream(in);
		int num = din.readInt();
		npcSpriteData = new NpcSpriteData[num];

		for (int t_i = 0; t_i < num; t_i++) {
			short t_id = din.readShort();
			String t_name = din.readUTF();
			String t_actionName = din.readUTF();
			String t_res = din.readUTF();
			byte t_type = din.readByte();
			// The record is read as name, action, resource, but the constructor takes name,
			// resource, action.
			npcSpriteData[t_i] = new NpcSpriteData(t_id, t_name, t_res,
					t_actionName, t_type);
		}
		din.close();
		in.close();
	}

	/**
	 * モンスタースプライトの基本データを読み込む
	 * 
	 * @param fileName
	 * @throws IOException
	 */
	public void loadMonsterSpriteDates(String fileName) throws IOException {
		// Layout: an int count, then for each record a short id, four UTF strings (name, resource,
		// action, AI), twelve ints, a UTF skill list and one more int that is read and dropped.
		InputStream in = this.getClass().getResourceAsStream(fileName);
		DataInputStream din = new DataInputStream(in);
		int num = din.readInt();
		System.out.println("怪物总个数：" + num);
		monsterSpriteData = new MonsterSpriteData[num];

		for (int t_i = 0; t_i < num; t_i++) {
			short monsterId = din.readShort();
			String monsterName = din.readUTF();
			String monsterResName = din.readUTF();
			String monsterActionName = din.readUTF();
			String monsterAI = din.readUTF();
			int monsterLevel = din.readInt();
			int monsterHp = din.readInt();
			int monsterFixHp = din.readInt();
			int monsterBaseAttack = din.readInt();
			int monsterFixAttack = din.readInt();
			int monsterBaseDefence = din.readInt();
			int monsetrMoveSpeed = din.readInt();
			int monsetrHeavy = din.readInt();
			int monsetrMohun = din.readInt();
			int monsetrExp = din.readInt();
			int monsetrAttackPower = din.readInt();
			int moveSpeedY = din.readInt();
			String monsterSkill = din.readUTF();
			// 使用しない項目を読み飛ばす
			din.readInt();

			monsterSpriteData[t_i] = new MonsterSpriteData(monsterId,
					monsterName, monsterResName, monsterActionName, monsterAI,
					monsterLevel, monsterHp, monsterFixHp, monsterBaseAttack,
					monsterFixAttack, monsterBaseDefence, monsetrMoveSpeed,
					monsetrHeavy, monsetrMohun, monsetrExp, monsetrAttackPower,
					moveSpeedY, monsterSkill);

		}
		din.close();
		in.close();
	}

	/**
	 * 指定したモンスターを生成する
	 * 
	 * @param monsterId
	 * @param x
	 * @param y
	 */
	public MonsterSprite getMonsterSprite(short monsterId, String dir, int x,
			int y) {
		// Returns the first record whose id matches, built as a new sprite at (x, y); returns null
		// when no record matches.
		MonsterSprite monsterSprite = null;
		for (MonsterSpriteData element : monsterSpriteData) {
			if (monsterId == element.getMonsterId()) {
				String resNameStr = element.getMonsterResName();
				String skillStr = element.getMonsterSkill();
				String[] resName;
				// A resource string is split only at its first semicolon: "a;b" gives two names,
				// and "a;b;c" gives "a" and "b;c".
				int temp = resNameStr.indexOf(";");
				if (temp >= 0) {
					resName = new String[] {
							resNameStr.substring(0, temp),
					resNameStr.substring(temp + 1, resNameStr.length()) };
				} else {
					resName = new String[] { resNameStr };
				}

				// The skill list holds at most five ids with at most four commas, because the
				// comma positions go into a five-slot array.
				int[] index = new int[5];
				int count = 0;
				int i;
				for (i = 0; i < skillStr.length(); i++) {
					if (skillStr.charAt(i) == ',') {
						index[count] = i;
						count++;
					}
				}

				int[] skills = new int[5];
				// An empty list leaves all five ids at 0. A single id needs no comma; "4,12" fills
				// 4 and 12 and leaves the rest at 0. Each part must be plain digits for
				// Integer.valueOf.
				if (count == 0 && !skillStr.equals("")) {
					skills[0] = Integer.valueOf(skillStr);
				} else if (count > 0 && !skillStr.equals("")) {
					// Part 0 runs up to the first comma, the last part runs from the last comma to
					// the end, and middle parts lie between two commas.
					for (int j = 0; j <= count; j++) {
						if (j == 0) {
							skills[j] = Integer.valueOf(skillStr.substring(0,
									index[j]));
						} else if (j == count) {
							skills[j] = Integer.valueOf(skillStr.substring(
									index[j - 1] + 1, skillStr.length()));
						} else {
							skills[j] = Integer.valueOf(skillStr.substring(
									index[j - 1] + 1, index[j]));
						}
					}
				}

				monsterSprite = new MonsterSprite(monsterId,
						element.getMonsterName(),
						element.getMonsterActionName(),
						resName,
						element.getMonsterAI(),
						element.getMonsterLevel(),
						element.getMonsterHp(),
						element.getMonsterFixHp(),
						element.getMonsterBaseAttack(),
						element.getMonsterFixAttack(),
						element.getMonsterBaseDefence(),
						element.getMonsterMoveSpeed(),
						element.getMonsterHeavy(),
						element.getMonsterMohun(),
						element.getMonsterExp(),
						element.getMonsterAttackPower(),
						toDir(dir),
						element.getMonsterMoveSpeedY()

				);
				monsterSprite.footX = x;
				monsterSprite.footY = y;

				// All five skill slots are filled from the skill manager; unused ids are passed as
				// 0.
				for (i = 0; i < skills.length; i++) {
					monsterSprite.monsterSkills[i] = Factory.getSkillManager()
					.getSkill(skills[i]);
				}
				return monsterSprite;
			}
		}

		return monsterSprite;
	}

	/**
	 * 指定したNPCを生成する
	 * 
	 * @param id
	 * @param npcId
	 * @param x
	 * @param y
	 */
	public NpcSprite getNpcSprite(int id, int npcId, String dir, int x, int y) {
		// npcId selects the data record, while id is stored as the instance's own id. Returns null
		// when no record matches.
		NpcSprite npcSprite = null;
		for (NpcSpriteData element : npcSpriteData) {

			if (npcId == element.getNpcId()) {
				String resNameStr = element.getNpcResName();
				String[] resName;
				int temp = resNameStr.indexOf(";");
				if (temp >= 0) {
					resName = new String[] {
							resNameStr.substring(0, temp),
					resNameStr.substring(temp + 1, resNameStr.length()) };
				} else {
					resName = new String[] { resNameStr };
				}
				npcSprite = new NpcSprite(id, element.getNpcName(), element
						.getNpcActionName(), resName, toDir(dir));
				npcSprite.footX = x;
				npcSprite.footY = y;
				break;
			}
		}

		return npcSprite;
	}

	/**
	 * NPCスプライトを追加
	 * 
	 * @param npcSprite
	 */
	public void addAllNpcSprite(NpcSprite npcSprite) {
		// Takes the first empty slot. When all ten are full, the NPC is not stored.
		for (int i = 0; i < npcSprites.length; i++) {
			if (npcSprites[i] == null) {
				npcSprites[i] = npcSprite;
				break;
			}
		}
	}

	/**
	 * マップスプライトを追加
	 * 
	 * @param mapSprite
	 */
	public void addMapSprite(MapSprite mapSprite) {
		// Takes the first empty slot. When all hundred are full, the sprite is not stored.
		for (int i = 0; i < mapSprites.length; i++) {
			if (mapSprites[i] == null) {
				mapSprites[i] = mapSprite;
				break;
			}
		}
	}
	/**
	 * マップスプライトの種類に応じたリソースを得る
	 * 
	 * @param type
	 * @param res
	 */
	public String[] getMapSpriteResourceByType(int type, String res) {
		// Returns {action name, image resource}. Type 2 uses the caller's res; an unknown type
		// returns two nulls.
		String action[] = new String[2];
		switch (type) {
		case 0:
			action[0] = "mission_point";
			action[1] = "ui_sjdt_senlin";
			break;
		case 1:
			action[0] = "mission_title";
			action[1] = "ui_sjdt_dimingkuang";
			break;
		case 2:
			action[0] = "mission_title_img";
			action[1] = res;
			break;
		}
		return action;
	}

	/**
	 * 方向の文字列を方向値に変換する
	 */
	public int toDir(String dir) {
		// "u" in either case means LEFT; any other text means RIGHT.
		return (dir.equalsIgnoreCase("u") ? LEFT : RIGHT);
	}

	/**
	 * 指定座標のマップが通れるかどうかをチェックする
	 */
	public boolean checkSpriteWithMap(int x, int y) {
		// True means the cell is passable. With no map loaded the answer is false, so
		// dealWithAllSpriteLogic puts every mover back.
		if (Factory.getMapManager().map == null) {
			return false;
		} else {
			DoMap map = Factory.getMapManager().map;
			// Integer division maps pixels to cells and truncates toward zero. With a 32 px cell,
			// x 100 is column 3, and x -10 is also column 0.
			int cellX = x / CELL_WIDTH;
			int cellY = y / CELL_HEIGHT;
			return map.canBlockPass(cellX, cellY);
		}

	}

	/**
	 * 斜め移動時にどちらの座標を固定するかを判定する
	 * @param x
	 * @param y
	 * @return 0,1:X座標固定 2,3:Y座標固定 -1:該当なし
	 */
	private int checkPlayerRunWithMap(int x, int y, int dir) {
		// Handles diagonal moves only. If the cell one step back vertically is passable it returns
		// 2 or 3 and the caller undoes only Y; otherwise, if the cell one step back horizontally
		// is passable, it returns 0 or 1 and the caller undoes both. Any other case returns -1.
		DoMap map = Factory.getMapManager().map;
		int cellX = x / CELL_WIDTH;
		int cellY = y / CELL_HEIGHT;
		switch (dir) {
		// For an up-left move, (cellX, cellY + 1) is the cell below the new one and (cellX + 1,
		// cellY) the cell to its right, the directions the sprite came from.
		case LEFT_UP:
			if (map.canBlockPass(cellX, cellY + 1)) {
				//Y座標固定
				return 2;
			} else if (map.canBlockPass(cellX + 1, cellY)) {
				//X座標固定
				return 0;
			}
			break;
		case RIGHT_UP:
			if (map.canBlockPass(cellX, cellY + 1)) {
				//Y座標固定
				return 3;
			} else if (map.canBlockPass(cellX - 1, cellY)) {
				//X座標固定
				return 0;
			}
			break;
		case LEFT_DOWN:
			if (map.canBlockPass(cellX, cellY - 1)) {
				//Y座標固定
				return 2;
			} else if (map.canBlockPass(cellX + 1, cellY)) {
				//X座標固定
				return 1;
			}
			break;
		case RIGHT_DOWN:
			if (map.canBlockPass(cellX, cellY - 1)) {
				//Y座標固定
				return 3;
			} else if (map.canBlockPass(cellX - 1, cellY)) {
				//X座標固定
				return 1;
			}
			break;
		}
		return -1;
	}

	/**
	 * 画面とマップの連動を制御する
	 * 
	 * @param player
	 */
	private void screenPoistionLogic(PlayerSprite player) {
		// The map index is checked and the camera follows the player every frame, before the
		// transition logic.
		MapManager mapManager = Factory.getMapManager();
		// 玩家与地图编号判断
		mapManager.checkPlayerToMapNum(player);
		// 根据玩家坐标设置地图坐标
		mapManager.setScreenPoistionByPlayer(player);

		// 当前地图是否可以前进
		if (isGo) {
			if (!Game.isTipGamePause) {
				// The route advances only when the map is cleared, no tip is pausing the game, and
				// the player has reached the edge of this map section.
				if (mapManager.isChangeMapNum(player)) {

					dealWithGo();

					// The transition happens only once the arrow's action 1 (set by dealWithGo)
					// has played all its frames, so attacking at the edge holds it back.
					if (effectSprites[4].b_CurrentAction == 1) {
						if (effectSprites[4].isRunCurrentActionAllFrame()) {
							player.footX += 64;
							player.changeState(STAND, player.dir, -1);
							// The player is pushed 64 px on and the camera jumps almost a full
							// screen, leaving 16 px plus the player's foot width, to show the next
							// section.
							mapManager.iCameraX += (Game.width - 16 - player.as.iFootWidth);
							mapManager.map
									.setViewPosInMap(mapManager.iCameraX,
											mapManager.iCameraY);
							// Must come before the map number is incremented, because it removes
							// monsters whose map equals player.currentMapNum.
							removeMonsterByMapNum();
							player.currentMapNum += 1;
							if (Game.gameCurrentMission == 3) {
								if (Game.newPlayerStep > 0) {
									Factory.getScriptManager().gameScript.runScript();
								}
							}
							// The wave counter restarts at 1 for the new map; entering the final
							// section switches the music to track 1.
							nextMonster = 1;
							if (player.currentMapNum >= mapManager.getMapNum()) {
								Factory.getSoundManager().changeBGM(1);
							}
							isGo = false;
							effectSprites[4].b_CurrentFrame = 0;
						}
					}
				} else {
					// Away from the edge the arrow plays idle action 0.
					effectSprites[4].change_CurrentAction((byte) 0);
					effectSprites[4].setCurrentFrameTime(2);
				}
			}
		}
	}

	/**
	 * 除去当前地图的所有小兵
	 */
	private void removeMonsterByMapNum() {
		// Drops every monster still on the player's map from both lists, lowering
		// monster_current_num and the map's count once per monster.
		for (int i = 0; i < monsterSprites.length; i++) {
			if (monsterSprites[i] != null) {
				if (monsterSprites[i].currentMapNum == player.currentMapNum) {
					monster_current_num--;
					currentMapNumMonsterNum[player.currentMapNum]--;
					monsterSprites[i] = null;
				}
			}
		}

		for (int i = 0; i < sprites.length; i++) {
			if (sprites[i] != null) {
				if (sprites[i].getType() == MONSTER
						&& sprites[i].getMapNum() == player.currentMapNum) {
					sprites[i] = null;
				}
			}
		}
		// Compacting keeps the non-null sprites at the front, which insertionSort relies on.
		delNullISprite(sprites);
	}
	/**
	 * Matches by reference and only on the player's current map; a monster on another map is left
	 * in both lists and the counters stay unchanged.
	 */
	public void removeMonsterSprite(MonsterSprite monster) {
		for(int i = 0;i<monsterSprites.length;i++){
			if(monsterSprites[i]!=null){
				if(monsterSprites[i]!=monster ){}else{
					if(monsterSprites[i].currentMapNum == player.currentMapNum)
					{
						monster_current_num--;
						currentMapNumMonsterNum[monsterSprites[i].currentMapNum]--;
						monsterSprites[i] = null;
						// 全てのモンスターが死んだら、再出現までの時間を計り始める
						if (currentMapNumMonsterNum[player.currentMapNum] == 0) {
							// When the last monster on the map goes, the time is stamped, starting
							// the monster_refresh_time delay before the next wave.
							this.monsters_dead_time = System.currentTimeMillis();
						}
						break;
					}
				}
			}
		}
			// The same reference is then taken out of the draw list and the list is compacted.
			for(int i = 0;i<sprites.length;i++){
				if(sprites[i]!=null){
					if (sprites[i].getType() == MONSTER&&sprites[i] == monster&& sprites[i].getMapNum() == player.currentMapNum){
						sprites[i] =null;
						break;}
				}
			}
		delNullISprite(sprites);
	}

	/**
	 * モンスターリストに追加する
	 * @param monsterSprite
	 */
	public void addMonsterToMonsterSprites(MonsterSprite monsterSprite) {
		// The slot index becomes the monster's ID, which the slash effect uses to track what it
		// overlaps. When all hundred slots are full, the monster is not stored or counted.
		for (int i = 0; i < monsterSprites.length; i++) {
			if (monsterSprites[i] == null) {
				monsterSprite.ID = i;//ID
				monster_current_num++;
				currentMapNumMonsterNum[monsterSprite.currentMapNum]++;
				monsterSprites[i] = monsterSprite;
				break;
			}
		}
	}

	/*----------------ここから、全スプライト---------------------*/
	/**
	 * すべてのスプライトリストに追加
	 * @param isprite
	 */
	public void addSpriteToAllSprites(ISprite isprite) {
		// Takes the first empty slot in the 111-slot list. When the list is full, the sprite is
		// not stored.
		for (int i = 0; i < sprites.length; i++) {
			if (sprites[i] == null) {
				sprites[i] = isprite;
				break;
			}
		}
	}

	/**
	 * 終了したエフェクトを除去する
	 */
	private void removeEffectSpriteFormSprites() {
		// Removal rules by type: fire and thunder leave on DEAD; embers after time ms or
		// attackTotal hits; projectiles when finished, when on another map or past
		// moveMaxDestance; pickups once hidden after DEAD or on another map.
		for (int i = 0; i < sprites.length; i++) {
			if (sprites[i] != null) {
				if (sprites[i].getType() == 3) {
					EffectSprite effect = (EffectSprite) sprites[i];
					switch (effect.sprite_type) {
					case 10:
						//冥府地火
						if (effect.state == DEAD) {
							sprites[i] = null;
						}
						break;
					case 12:
						//滾雷
						if (effect.state == DEAD) {
							sprites[i] = null;
						}
						break;
					case 21:
						// Embers are removed after time ms (15000 from showEffect) or once
						// attackCount reaches attackTotal.
						if (System.currentTimeMillis() - effect.currentTime >= effect.time) {
							sprites[i] = null;
						} else if (effect.attackCount >= effect.attackTotal) {
							sprites[i] = null;
						}

						break;
					case 22:
						//火球
					case 29:
					// Projectiles are removed when their death animation has hidden them, when the
					// player is on another map, or once they have travelled moveMaxDestance.
					case 23:
						// 矢
						if ((effect.state == DEAD && !effect.is_show)
								|| effect.currentMapNum != player.currentMapNum) {
							sprites[i] = null;
						}
						if (effect.moveDestance >= effect.moveMaxDestance) {
							sprites[i] = null;
						}
						break;
					case 19:
					case 24:
					case 37:
					case 38:// 精石
						// Pickups and the freeze effect also go as soon as the player leaves their
						// map.
						if ((effect.state == DEAD && !effect.is_show)
								|| effect.currentMapNum != player.currentMapNum) {
							sprites[i] = null;
						}
						break;
					case 35:// SP
						// Collecting the SP or attack-speed item sets the player's flag and raises
						// isTipGamePause, which freezes all logic in dealWithAllSpriteLogic until
						// something else clears it.
						if (effect.state == DEAD && !effect.is_show) {
							sprites[i] = null;
							player.isSpUp = true;
							Game.isTipGamePause = true;
						}
						break;
					case 36:// 攻撃スピード
						if (effect.state == DEAD && !effect.is_show) {
							sprites[i] = null;
							player.isAttackSpeedUp = true;
							Game.isTipGamePause = true;
						}
						break;
					}
				}
			}
		}
		delNullISprite(sprites);
	}


	/**
	 * 空の要素を最後に押し込む
	 * 
	 * @param array
	 */
	private void delNullISprite(ISprite[] array) {
		// Each empty slot takes the first non-null element found after it, so the remaining
		// sprites keep their order. [A, null, B, null, C] becomes [A, B, C, null, null].
		for (int i = 0; i < array.length; i++) {
			for (int j = i + 1; j < array.length; j++) {
				if (array[i] == null) {
					if(array[j] != null){
					array[i] = array[j];
					array[j] = null;
					break;}
				}
			}
		}
	}

	/**
	 * Y座標で並べ替える
	 * 
	 * @param array
	 */
	public static void insertionSort(ISprite[] array) {
		// Sorts by foot Y ascending. Because the comparison is strict, sprites with equal Y keep
		// their order.
		for (int i = 1; i < array.length; i++) {

			if (array[i] != null && array[i - 1] != null) {
				if (array[i].getY() < array[i - 1].getY()) {
					ISprite temp = array[i];
					// Loop from j-1 down to 0, moving each large element down
					int j;
					// The inner loop stops at the first null, so the sort is correct only when the
					// non-null sprites are packed at the front, as delNullISprite leaves them. Y
					// values [50, 30, 40] become [30, 40, 50].
					for (j = i - 1; j >= 0 && array[j] != null
							&& temp.getY() < array[j].getY(); j--) {
						// Move array element down.
						array[j + 1] = array[j];
					}
					// Place temp value in correct position
					array[j + 1] = temp;
				}
			}
		}
	}

	/*----------------ここまで、全スプライト---------------------*/

	/*---------------ここから、衝突検出-----------------------*/
	/**
	 * プレイヤーとモンスターの攻撃範囲の判定
	 * 
	 * @param monster
	 * @return
	 */
	public boolean isColliedSprite(MonsterSprite monster, boolean isPlayer) {
		// isPlayer true tests the player's attack reach; false tests whether the monster reaches
		// the player.
		int x_destance;
		int y_destance;
		if (isPlayer) {
			x_destance = player.attackRoundX;
			y_destance = player.attackRoundY;
			// Only a monster strictly in front counts: to the right when the player faces right,
			// to the left when facing left. A monster at exactly the same x is never hit.
			if (monster.footX > player.footX && !player.isLeft) {
				if ((Math.abs(monster.footX - player.footX)) <= x_destance
						&& (Math.abs(monster.footY - player.footY)) <= y_destance) {
					// シーンを判断する
					if (Game.gameCurrentMission == 1) {
						// A hit in mission 1 at tutorial step 1 runs the script, so the check
						// itself moves the tutorial on.
						if (Game.newPlayerStep == 1) {
							Factory.getScriptManager().gameScript.runScript();
						}
					}
					return true;
				}
			} else {
				if (monster.footX < player.footX && player.isLeft) {
					if ((Math.abs(monster.footX - player.footX)) <= x_destance
							&& (Math.abs(monster.footY - player.footY)) <= y_destance) {
						// シーンを判断する
						if (Game.gameCurrentMission == 1) {
							if (Game.newPlayerStep == 1) {
								Factory.getScriptManager()
								.gameScript.runScript();
							}
						}
						return true;
					}
				}
			}
		} else {
			// The monster's own reach is used, unless it is dead.
			x_destance = monster.attackRoundX;
			y_destance = monster.attackRoundY;
			switch (monster.state) {
			// In DEAD the reach is a fixed 60 by 50 box. If that box misses, the same 60 and 50
			// are used again below together with the body-overlap test.
			case DEAD:
				x_destance = 60;
				y_destance = 50;
				if ((Math.abs(monster.footX - player.footX)) <= x_destance
						&& (Math.abs(monster.footY - player.footY)) <= y_destance) {
					return true;
				}
				break;
			}
			if ((Math.abs(monster.footX - player.footX)) <= x_destance
					&& (Math.abs(monster.footY - player.footY)) <= y_destance) {
				// The bodies must overlap as well: each box is cut to its middle half, starting
				// height / 4 down with height - height / 2 rows. A body 80 px tall is tested from
				// y + 20 over 40 px.
				if (Tool.isRectIntersected(monster.collideX, monster.collideY
						+ (monster.height >> 2), monster.width, monster.height
						- (monster.height >> 1), player.collideX,
						player.collideY + (player.height >> 2), player.width,
						player.height - (player.height >> 1))) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * スキルエフェクトが当たるかどうかを判定する
	 * 
	 * @param monster
	 * @return
	 */
	public boolean isColliedSkilEffectSprite(MonsterSprite monster,
			EffectSprite effect, boolean isPlayer) {
		// With isPlayer true, most types use a fixed box around the player's foot and the rest use
		// overlap of the middle-half boxes. With isPlayer false, only the overlap with the monster
		// is tested, and a null monster never hits.
		boolean isAttack = false;
		if (isPlayer) {
			switch (effect.sprite_type) {
			// The thunder bolt touches the player within 35 px horizontally and 15 px vertically.
			case 12:
				if ((Math.abs(effect.footX - player.footX)) <= 35
						&& (Math.abs(effect.footY - player.footY)) <= 15) {
					isAttack = true;
				} else {
					isAttack = false;
				}
				break;
			// Items are collected within 50 px horizontally and 35 px vertically.
			case 19:// 魔魂
			case 38:// 精石
				if ((Math.abs(effect.footX - player.footX)) <= 50
						&& (Math.abs(effect.footY - player.footY)) <= 35) {
					isAttack = true;
				} else {
					isAttack = false;
				}
				break;
			case 30:
				if ((Math.abs(effect.footX - player.footX)) <= 20
						&& (Math.abs(effect.footY - player.footY)) <= 20) {
					isAttack = true;
				} else {
					isAttack = false;
				}
				break;
			case 31:
			case 32:
				if ((Math.abs(effect.footX - player.footX)) <= 30
						&& (Math.abs(effect.footY - player.footY)) <= 25) {
					isAttack = true;
				} else {
					isAttack = false;
				}
				break;
			// The vine's test is one-sided: the player's foot must be 1 to 10 px above the vine's
			// foot, within 15 px horizontally.
			case 33:
				if ((Math.abs(effect.footX - player.footX)) <= 15
						&& (effect.footY - player.footY) >= 1
						&& (effect.footY - player.footY) <= 10) {
					isAttack = true;
				} else {
					isAttack = false;
				}
				break;
			case 34:
				// Fire tests only horizontal distance, so it reaches the player at any height
				// within 30 px.
				if ((Math.abs(effect.footX - player.footX)) <= 30) {
					isAttack = true;
				} else {
					isAttack = false;
				}

				break;
			case 35:
				if ((Math.abs(effect.footX - player.footX)) <= 20
						&& (Math.abs(effect.footY - player.footY)) <= 15) {
					isAttack = true;
				} else {
					isAttack = false;
				}
				break;
			case 37:
				if ((Math.abs(effect.footX - player.footX)) <= 15
						&& (Math.abs(effect.footY - player.footY)) <= 10) {
					isAttack = true;
				} else {
					isAttack = false;
				}
				break;
			// Other types, such as fire, the fireball and the arrow, use overlap of the middle
			// halves of both boxes.
			default:
				if (Tool.isRectIntersected(player.collideX, player.collideY
						+ (player.height >> 2), player.width, (player.height - (player.height >> 1)),
						effect.collideX, effect.collideY
								+ (effect.height >> 2), effect.width,
								effect.height - (effect.height >> 1))) {
					isAttack = true;
				}
				break;
			}
		} else {
			switch (effect.sprite_type) {
			default:
				// On the trap-only path the monster is null and no monster is hit.
				if (monster == null) {
					isAttack = false;
				} else {

					if (Tool.isRectIntersected(monster.collideX, monster.collideY
							+ (monster.height >> 2), monster.width,
							(monster.height - (monster.height >> 1)), effect.collideX,
							effect.collideY + (effect.height >> 2),
							effect.width, effect.height
							- (effect.height >> 1))) {
						isAttack = true;
					} else {
						isAttack = false;
					}
				}
			}
		}

		return isAttack;
	}

	/**
	 * モンスターとスキル範囲の判定計算
	 * 
	 * @param monster
	 * @return
	 */
	public boolean skillColliedSprite(MonsterSprite monster) {
		// Skill ids with no case leave the result false.
		boolean isAttack = false;
		switch (player.skill) {
		// Skill 0 reaches 150 px ahead and less than 40 px vertically. The limits are strict, so
		// exactly 150 misses.
		case 0:
			int destance = 150;// 横幅
			if (player.isLeft) {
				if (monster.footX < player.footX) {
					if ((Math.abs(monster.footX - player.footX)) < destance
							&& Math.abs(monster.footY - player.footY) < 40)
						isAttack = true;
				} else {
					isAttack = false;
				}
			} else {
				if (monster.footX > player.footX) {
					if ((Math.abs(monster.footX - player.footX)) < destance
							&& Math.abs(monster.footY - player.footY) < 40)
						isAttack = true;
				} else {
					isAttack = false;
				}
			}
			break;
		// Skills 1 to 3 use the player's normal attack reach, which also runs the tutorial check
		// there.
		case 1:
		case 2:
			// 通常の攻撃と同じ
			return this.isColliedSprite(monster, true);
		case 3:
			//  通常攻撃と同じ
			return this.isColliedSprite(monster, true);
		// Skill 4 hits all around the player, both sides, within 150 by 100 px.
		case 4:
			if ((Math.abs(monster.footX - player.footX)) < 150
					&& Math.abs(monster.footY - player.footY) < 100)
				isAttack = true;
			break;
		// Skill 5 reaches 300 px ahead and less than 60 px vertically.
		case 5:
			int destance5 = 300;// 横幅
			if (player.isLeft) {
				if (monster.footX < player.footX) {
					if ((Math.abs(monster.footX - player.footX)) < destance5
							&& Math.abs(monster.footY - player.footY) < 60)
						isAttack = true;
				} else {
					isAttack = false;
				}
			} else {
				if (monster.footX > player.footX) {
					if ((Math.abs(monster.footX - player.footX)) < destance5
							&& Math.abs(monster.footY - player.footY) < 60)
						isAttack = true;
				} else {
					isAttack = false;
				}
			}
			break;
		}
		return isAttack;
	}

	/*---------------ここまで、衝突検出-----------------------*/

	/**
	 * モンスターへのダメージを表示する
	 * 
	 * @param g
	 */
	private void drawMonsterDamageNumbers(Graphics g, MonsterSprite monster) {
		// Each Damage entry goes through stages: a big number with hit spark until showBigTime, a
		// small number until showTime, then a rise of 5 px per frame while fading. At showY 30 the
		// entry is marked isDie and removeDamage deletes it.
		int xnum = 100;
		int offx = Factory.getMapManager().iCameraX;
		int offy = Factory.getMapManager().iCameraY;
		// 30 / 3 = 10 px per fade stage. Starting from 0, showY values 0, 5 and 10 use fade 1, 15
		// and 20 fade 2, and 25 and 30 fade 3.
		int tempY = showNumRound / 3;
		// ダメージリスト
		for (Damage damage : monster.damageLists) {
			if (!damage.isUp) {
				// 被弾直後はヒットエフェクトを表示する
				if ((System.currentTimeMillis() - damage.showDamageTime) <= damage.showBigTime) {
					// Each spark matches a slot that initEffectSprite fills for that player type:
					// 2 and 3 for type 0, 25 for type 1, and the shared hit effect 1 for anything
					// else.
					switch (player.player_type) {
					// 男性キャラクター
					case 0:
						if (damage.isBigDamage) {
							effectSprites[3].runFrame();
							effectSprites[3].draw(g, monster.footX - offx,
									monster.footY - monster.height / 2 - offy);
						} else {
							effectSprites[2].runFrame();
							effectSprites[2].draw(g, monster.footX - offx,
									monster.footY - monster.height / 2 - offy);
						}
						break;
					// 女性キャラクター
					case 1:
						effectSprites[25].runFrame();
						effectSprites[25].draw(g, monster.footX - offx,
								monster.footY - monster.height / 2 - offy);
						break;
					default:
						effectSprites[1].runFrame();
						effectSprites[1].draw(g, monster.footX - offx,
								monster.footY - monster.height / 2 - offy);
						break;
					}
					// ボス以外は白く光らせる

					if (monster.monsterId != 100
							&& (System.currentTimeMillis() - damage.showDamageTime) <= damage.showTime / 5
							&& monsterSprite_white[monster.monsterId] != null) {

						// The white copy takes the hit monster's current action and frame, so the
						// flash matches its pose for the first fifth of showTime.
						monsterSprite_white[monster.monsterId].b_CurrentAction = monster.b_CurrentAction;
						monsterSprite_white[monster.monsterId].b_CurrentFrame = monster.b_CurrentFrame;
						monsterSprite_white[monster.monsterId].draw(g,
								monster.footX - offx, monster.footY - offy);
					}
					if (damage.isBigDamage) {
						Factory.getUIManager().drawNumber(
								g,
								damage.damageValue * xnum,
								DARK_RED_BIG_NUM,
								damage.x - offx, damage.y
								- offy);
					} else {
						Factory.getUIManager().drawNumber(
								g,
								damage.damageValue * xnum,
								YELLOW_BIG_NUM,
								damage.x - offx, damage.y
								- offy);
					}
				} else if (((System.currentTimeMillis() - damage.showDamageTime) > damage.showBigTime)
						&& ((System.currentTimeMillis() - damage.showDamageTime) <= damage.showTime)) {
					if (damage.isBigDamage) {

						Factory.getUIManager().drawNumber(
								g,
								damage.damageValue * xnum,
								DARK_RED_SMALL_NUM,
								damage.x - offx, damage.y
								- offy);
					} else {
						Factory.getUIManager().drawNumber(
								g,
								damage.damageValue * xnum,
								YELLOW_SMALL_NUM,
								damage.x - offx, damage.y
								- offy);
					}
				} else {
					// Once showTime has passed, the entry switches to the rising, fading stage.
					damage.isUp = true;
				}
			} else {
				// Big hits keep the dark-red digits and normal hits keep yellow at every fade
				// stage.
				if (damage.showY <= tempY) {
					if (damage.isBigDamage) {
						Factory.getUIManager().drawNumber(
								g,
								damage.damageValue * xnum,
								DARK_RED_SMALL_TRANSPARENT1_NUM,
								damage.x - offx,
								damage.y - damage.showY - offy);
					} else {
						Factory.getUIManager().drawNumber(
								g,
								damage.damageValue * xnum,
								YELLOW_SMALL_TRANSPARENT1_NUM,
								damage.x - offx,
								damage.y - damage.showY - offy);
					}
				} else if (damage.showY > tempY
						&& damage.showY <= (tempY * 2)) {
					if (damage.isBigDamage) {
						Factory.getUIManager().drawNumber(
								g,
								damage.damageValue * xnum,
								DARK_RED_SMALL_TRANSPARENT2_NUM,
								damage.x - offx,
								damage.y - damage.showY - offy);
					} else {
						Factory.getUIManager().drawNumber(
								g,
								damage.damageValue * xnum,
								YELLOW_SMALL_TRANSPARENT2_NUM,
								damage.x - offx,
								damage.y - damage.showY - offy);
					}
				} else {
					if (damage.isBigDamage) {
						Factory.getUIManager().drawNumber(
								g,
								damage.damageValue * xnum,
								DARK_RED_SMALL_TRANSPARENT3_NUM,
								damage.x - offx,
								damage.y - damage.showY - offy);
					} else {
						Factory.getUIManager().drawNumber(
								g,
								damage.damageValue * xnum,
								YELLOW_SMALL_TRANSPARENT3_NUM,
								damage.x - offx,
								damage.y - damage.showY - offy);
					}
				}

				// showY is set back to 0 when the entry ends, then still increases by 5 below;
				// removeDamage drops the entry because isDie is set.
				if (damage.showY >= showNumRound) {
					damage.isUp = false;
					damage.showY = 0;
					damage.isDie = true;
				}
				damage.showY += 5;
			}
		}
		// Entries marked isDie in this pass are removed after the loop, not during it.
		monster.removeDamage();
	}

	/**
	 * プレイヤーへのダメージを表示する
	 * 
	 * @param g
	 * @param num
	 *            数値を表示する
	 * @param x
	 * @param y
	 * @return 表示が終わったかどうか
	 */
	private boolean drawPlayerDamageNumber(Graphics g, int num, int x, int y) {
		// The number stays for six calls (showNumY 0 to 4 count up, the sixth call ends it). The
		// last call draws the hit effect and clears damageValue, which stops
		// drawAllMonsterDamagerNumber from calling again.
		boolean isEnd = false;
		Factory.getUIManager().drawNumber(g, num, RED_BIG_NUM, x, y);
		if (showNumY >= 5) {
			isEnd = true;
			showNumY = 0;
			effectSprites[1].draw(g, x, y);
			player.damageValue = 0;
		} else {
			showNumY += 1;
		}
		return isEnd;
	}

	/**
	 * 連撃数を表示する
	 * 
	 * @param g
	 */
	private void drawHitNumber(Graphics g) {
		// The combo count drops to 0 once hit_time ms pass with no new hit; a zero combo is not
		// drawn.
		if (System.currentTimeMillis() - player.hit_current_time >= player.hit_time) {
			player.hit_num = 0;
		}
		if (player.hit_num != 0) {
			Factory.getUIManager().drawHit(g, player.hit_num);
		}
	}

	/**
	 * モンスターの状態エフェクトを表示する
	 * 
	 * @param g
	 * @param monster
	 */
	private void dealWithEffectSpriteForMonster(Graphics g, MonsterSprite monster) {
		// Only the stunned state has an overlay: the stun stars from slot 5, drawn at the top of
		// the monster.
		int offx = Factory.getMapManager().iCameraX;
		int offy = Factory.getMapManager().iCameraY;
		switch (monster.state) {
		case XUANYUN:// 気絶
			effectSprites[5].draw(g, monster.footX - offx, monster.footY - offy
					- monster.height);
			break;

		}
	}

	/**
	 * モンスターのデバフを表示する
	 *
	 * @param g
	 * @param monster
	 */
	private void drawDeBuffForMonster(Graphics g, MonsterSprite monster) {
		// The debuff marks share the HP bar's position: 5 px left of the foot width and 10 px
		// below the top of the sprite.
		int offx = Factory.getMapManager().iCameraX;
		int offy = Factory.getMapManager().iCameraY;
		int monster_hp_x = monster.footX - offx - monster.footWidth - 5;
		int monster_hp_y = monster.footY - offy - monster.height + 10;
		for (int i = 0; i < monster.debuff.length; i++) {
			if (monster.debuff[i]) {
				switch (i) {
				//氷結
				case 0:
					// The freeze outline blinks by flipping hurtHpTime every frame, so it shows on
					// every other frame.
					if (monster.hurtHpTime) {
						g.setColor(0xffff0000);
						g.drawRect(monster_hp_x - 2, monster_hp_y - 2,
								50 + 3, 5 + 1);
						monster.hurtHpTime = false;
					} else {
						monster.hurtHpTime = true;
					}
					break;
				//自爆
				case 1:
					// A dying monster that is attacking shows the explosion (slot 8); otherwise
					// the fuse effect (slot 17) is drawn a third of the way up the body.
					monster_hp_y -= 15;
					if(monster.is_dying&&monster.isAttack){
					effectSprites[8].draw(g, monster.footX - offx, monster.footY
                            - offy);
					}
					else{
					effectSprites[17].draw(g, monster.footX - offx, monster.footY
							- offy - monster.height / 3);
					}
					break;
				}
			} else {
				switch (i) {
				//自爆タイマー
				case 1:
					switch (Game.gameCurrentMissionType) {
					case 3:
						// In self-destruct missions, fuse types 0 and 2 count down before debuff 1
						// is set; type 1 shows no timer.
						if (monster.zibaoType == 0 || monster.zibaoType == 2) {
							// The fuse loses 1 per second. When it would go below 0, debuff 1 is
							// set and the count stays at 0, so from the next frame the branch
							// above draws instead.
							if ((System.currentTimeMillis() - monster.zibaoCurrentTime) >= 1000) {
								monster.zibaoCurrentTime = System
								.currentTimeMillis();
								monster.zibaoTime--;
								if (monster.zibaoTime < 0) {
									monster.debuff[1] = true;
									monster.zibaoTime = 0;
								}
							}
							monster_hp_y -= 10;
							// Single digits are moved 10 px right and two-digit counts 5 px, so
							// both sit near the bar's centre. A fuse from
							// calculateMonsterAttribute starts between 10 and 30.
							if (monster.zibaoTime < 10) {
								monster_hp_x += 10;
							} else {
								monster_hp_x += 5;
							}
							Factory.getUIManager().drawNumber(g,
									monster.zibaoTime,
									DARK_RED_SMALL_NUM, monster_hp_x,
									monster_hp_y);
						}
						break;
					}
					break;
				}
			}

		}
	}

	/**
	 * モンスターの上にbuffを表示する
	 *
	 * @param g
	 * @param monster
	 */
	private void drawBuffForMonster(Graphics g, MonsterSprite monster) {
		// Buff icons use a slightly different anchor from the HP bar: 6 px left of the foot width
		// and 15 px below the top.
		int offx = Factory.getMapManager().iCameraX;
		int offy = Factory.getMapManager().iCameraY;
		int monster_hp_x = monster.footX - offx - monster.footWidth - 6;
		int monster_hp_y = monster.footY - offy - monster.height + 15;
		for (int i = 0; i < monster.buff.length; i++) {
			if (monster.buff[i] == true) {
				switch (i) {
				//回春術
				case 0:
					effectSprites[7].draw(g, monster.footX - offx,
							monster.footY - offy - monster.height / 3);
					break;
				//狂暴
				case 1:
					effectSprites[9].draw(g, monster.footX - offx,
							monster.footY - offy - monster.height / 3);
					break;
				case 2:
					// When the immunity shield changes state, action 1 plays with buffLose set.
					// When it ends, the shield returns to action 0 and both flags clear.
					if (monster.buffStateChange) {
						System.out.println("状态改变");
						effectSprites[11].change_CurrentAction((byte) 1);
						effectSprites[11].setCurrentFrameTime(2);
						monster.buffLose = true;
						if (effectSprites[11].isRunCurrentActionAllFrame()) {
							effectSprites[11]
							.change_CurrentAction((byte) 0);
							monster.buffStateChange = false;
							monster.buffLose = false;
						}
					} else {
						effectSprites[11].setCurrentFrameTime(1);
					}
					effectSprites[11].draw(g, monster.footX - offx,
							monster.footY - offy - monster.height / 2);
					break;
				case 3:
					effectSprites[16].draw(g, monster.footX - offx,
							monster.footY - offy - monster.height / 3);
					break;
				case 4:// 詠唱バー
					g.setColor(0xff0066cc);
					// The cast bar fills as magicTime grows toward magicBeforeTime, computed in
					// long to avoid int overflow. 300 of 1200 gives 50 * 300 / 1200 = 12 px; past
					// the limit it stays full at 50 px.
					if (monster.magicTime <= monster.magicBeforeTime) {
						g.fillRect(
								monster_hp_x,
								monster_hp_y,
								(int) (50L * monster.magicTime / monster.magicBeforeTime),
								5);
					} else {
						g.fillRect(monster_hp_x, monster_hp_y, 50, 5);
					}
					break;
				}
			}
		}
	}

	/**
	 * 特定のエフェクトのフレームを進める
	 */
	private void effectSpritesRunFrame() {
		// Each slot is checked because several exist only for one player type or only after
		// addEffectSpriteById, and the overlays drawn from them are never advanced anywhere else.
		if (effectSprites[5] != null) {
			effectSprites[5].runFrame();
		}
		if (effectSprites[7] != null) {
			effectSprites[7].runFrame();
		}
		if (effectSprites[8] != null) {
			effectSprites[8].runFrame();
		}
		if (effectSprites[9] != null) {
			effectSprites[9].runFrame();
		}
		if (effectSprites[11] != null) {
			effectSprites[11].runFrame();
		}
		if (effectSprites[16] != null) {
			effectSprites[16].runFrame();
		}
		if (effectSprites[17] != null) {
			effectSprites[17].runFrame();
		}
		if (effectSprites[20] != null) {
			effectSprites[20].runFrame();
		}
		if (effectSprites[27] != null) {
			effectSprites[27].runFrame();
		}
		if (effectSprites[28] != null) {
			effectSprites[28].runFrame();
		}

	}

	/**
	 * ゴールの処理、プレイヤーの状態に応じてエフェクトを切り替える
	 */
	private void dealWithGo() {
		// While the player runs or stands at the edge, the arrow plays action 1, whose completion
		// screenPoistionLogic waits for. Any other player state holds it at action 0.
		if (player.state == RUN || player.state == STAND) {
			effectSprites[4].change_CurrentAction_with_frame((byte) 1, (byte) 0);
			effectSprites[4].setCurrentFrameTime(3);
		} else {
			effectSprites[4].change_CurrentAction_with_frame((byte) 0, (byte) 0);
			effectSprites[4].setCurrentFrameTime(2);
		}
	}

	/**
	 * ゴールのエフェクトを表示する
	 * 
	 * @param g
	 * @param offx
	 */
	private void drawGo(Graphics g, int offx) {
		// Shown only while the map is cleared, and not on the last section.
		if (isGo) {
			if (effectSprites[4] != null) {
				if (player.currentMapNum < Factory.getMapManager().getMapNum()) {
					// footX is set in screen space, the section's boundary minus the arrow width
					// and the camera x, so the sprite is drawn with a zero offset.
					effectSprites[4].footX = Factory.getMapManager()
							.getCurrentMapNumPoint(player.currentMapNum)
							- effectSprites[4].footWidth - offx;
					effectSprites[4].footY = Game.height / 2
					- effectSprites[4].footHeight;
					effectSprites[4].drawSelf(g, 0, 0);
				}
			}
		}
	}

	/**
	 * 次のウェーブのモンスターを出現させる
	 */
	public void refreshMonster() {
		// Spawns the entries for the current map whose wave equals nextMonster, then advances
		// nextMonster. It does nothing once the mission is finished.
		if (!Game.isMissionFinished) {
			Iterator<Integer> iterator = monsterTypes.keySet().iterator();
			while (iterator.hasNext()) {
				Integer key = iterator.next();
				String str = monsterTypes.get(key);
				// カンマの位置
				int[] index = new int[6];
				int count = 0;
				int i;
				// The comma positions go into a six-slot array, so every line needs exactly seven
				// fields.
				for (i = 0; i < str.length(); i++) {
					if (str.charAt(i) == ',') {
						index[count] = i;
						count++;
					}
				}

				// 数
				int num = Integer.valueOf(str.substring(0, index[0]));
				// X
				int x = Integer.valueOf(str.substring(index[0] + 1, index[1]));
				// Y
				int y = Integer.valueOf(str.substring(index[1] + 1, index[2]));
				// 方向
				String dir = str.substring(index[2] + 1, index[3]);
				// マップ
				int mapNum = Integer.valueOf(str.substring(index[3] + 1,
						index[4]));
				// 種類
				Short monsterId = Short.valueOf(str.substring(index[4] + 1,
						index[5]));
				// 波
				int nextNum = Integer.valueOf(str.substring(index[5] + 1,
						str.length()));

				// 全ウェーブが出現済みなら終了
				if (mapNum == player.currentMapNum
						&& nextMonster > mapNumNextMonster[mapNum]) {
					// Once the current map's last wave has passed, the method returns before
					// nextMonster is increased, so the counter stops one past the highest wave.
					return;
				}

				// 現在のウェーブのモンスターを出現させる
				if (mapNum == player.currentMapNum && nextNum == nextMonster) {
					// 获得怪物类型
					Short monster = Short.valueOf(monsterId);

					for (i = 0; i < num; i++) {
						MonsterSprite monsterSprite = getMonsterSprite(
								monster, dir, x, y);
						if (monsterSprite != null) {
							monsterSprite.currentMapNum = mapNum;
							// 位置をランダムにずらす
							monsterSprite.footX += Tool.rnd
							.nextInt(50);
							// Each copy is shifted 0 to 49 px on both axes so a group does not
							// stack on one pixel.
							monsterSprite.footY += Tool.rnd
							.nextInt(50);
							calculateMonsterAttribute(monsterSprite);
							addMonsterToMonsterSprites(monsterSprite);
							addSpriteToAllSprites(monsterSprite);
						}
					}
				}
			}
			// The wave counter moves on even when no entry matched it, so a skipped number simply
			// yields an empty wave.
			nextMonster++;
		}
	}

	/**
	 * Base values scale with map level L: max HP is ((L - 1) * 20 + 100) times (1 + fixHp / 100),
	 * and attack is ((L - 1) * 5 + 10) times (1 + fixAttack / 100). At L 3 with fixHp 50 that is
	 * 210 HP; with fixAttack 20 it is 24 attack.
	 */
	public void calculateMonsterAttribute(MonsterSprite monster) {
		//血量
		monster.currentMAXHP = (int) ((((Game.currentMapAllMonsterLevel - 1) * 20) + 100) * (1 + monster.monsterFixHp / 100f));
		// Exp is 100 * 1.3^(L - 1) / ((L - 1) * 5 + 50), times the fixExp factor, truncated. At L
		// 3 with no bonus, about 169 / 60 gives 2.
		monster.currentHP = monster.currentMAXHP;
		//攻击
		monster.monsterBaseAttack = (int) ((((Game.currentMapAllMonsterLevel - 1) * 5) + 10) * (1 + monster.monsterFixAttack / 100f));
		//经验
		monster.monsterExp = (int) (100 * Math.pow(1.3f, Game.currentMapAllMonsterLevel - 1) / (((Game.currentMapAllMonsterLevel - 1) * 5) + 50) * (1+monster.monsterFixExp / 100f));
		// Mission modes are applied before the challenge multipliers, so a wave-mode monster in
		// challenge ends up with 20 times its base HP.
		switch (Game.gameCurrentMissionType) {
		case 0:
			break;
		case 1:// ウェーブモード
			// Wave mode gives every monster ten times the HP.
			monster.currentMAXHP *= 10;
			monster.currentHP = monster.currentMAXHP;
			break;
		case 2:
			break;
		case 3:// 自爆モード
			short monsterId = monster.monsterId;
			// In self-destruct mode monsters get faster vertically, heavier and lose skill AI.
			// They get a fuse from Tool.getNextRnd(10, 30) and a random type 0 to 2; type 1 keeps
			// its horizontal speed and the others triple it.
			monster.y_runSpeed += 2;
			monster.monsterHeavy += 2;
			monster.isSkillAi = false;
			monster.zibaoTime = Tool.getNextRnd(10, 30);
			monster.zibaoType = rand.nextInt(3);
			if (monster.zibaoType == 1) {
				monster.x_runSpeed = monster.x_runSpeed;
			} else {
				monster.x_runSpeed *= 3;
			}
			System.out.println("自爆类型：" + monster.zibaoType);
			break;

		default:
			break;
		}
		// Challenge doubles exp and HP, multiplies attack by 1.5 (24 becomes 36, truncated) and
		// adds 1 weight.
		if (Game.isChallenge) {
			//経験値２倍
			monster.monsterExp *= 2;
			//血量２倍
			monster.currentMAXHP *= 2;
			monster.currentHP = monster.currentMAXHP;
			//攻撃力1.5倍
			monster.monsterBaseAttack *= 1.5f;
			// 重量＋1
			monster.monsterHeavy += 1;
		}
		//経験値２倍
		if (Game.isDoubleExp) {
			// Double-exp is applied after challenge, so both together give four times the exp.
			monster.monsterExp *= 2;
		}
	}

	/**
	 * allExp is the total exp needed to reach the current level, 100 * (1.3^(L - 1) - 1) / 0.3,
	 * and nextLevelExp is 100 * 1.3^(L - 1). Level 1 gives 0 and 100. Level 2 gives 129, because
	 * 1.3f is just under 1.3 and the cast truncates.
	 */
	public void calculatePlayerAttribute() {
		// 累计经验
		player.allExp = (int) ((1-Math.pow(1.3f, player.level - 1)) * 100 / (-0.3f));
		// 次のレベルまでの経験
		player.nextLevelExp = (int) (100 * Math.pow(1.3f, player.level - 1));
		// 血量
		player.currentMAXHP = 200 + (player.level - 1) * 40;
		// HP is 200 plus 40 per level above 1 and is refilled, so level 3 has 280. Attack is 20 +
		// (weaponLevel - 1) * 2.
		player.currentHP = player.currentMAXHP;
		//攻击
		player.baseAttack = calculateWeaponLevelUpAttribute(0);
		//武器升级に必要な魔魂
		calculateWeapon();

	}

	/**
	 * 武器・スキル升级で魔魂を消費する
	 * @param touchId
	 */
	public void dealWithWeaponLevelUpMohun(int touchId) {
		// touchId 6 upgrades the type-0 weapon and 13 the type-1 weapon; every other id is a skill
		// upgrade. Whatever happens, mohun is never left below 0.
		System.out.println("武器升级 进来？: " + touchId);
		// -1 clears any earlier tip action. The failure branches set it to 100 when the player's
		// level is too low and 101 when mohun is short.
		Factory.getUIManager().touchMissionID = -1;
		int needMohun;
		switch (touchId) {
		case 6:// 男キャラクターの武器升级
			// The price is weaponLevelUpNeedMohun, set by calculateWeapon: at weapon level 4 it is
			// (4 - 1) * 10 + 50 = 80.
			if (player.mohun >= player.weaponLevelUpNeedMohun) {
				// Going past weapon levels 4, 9 and 14 needs player level 3, 10 and 17 for this
				// character; the touchId 13 branch needs 7, 13 and 20.
				if (player.weaponLevel[player.player_type] == 4) {
					if (player.level >= 3) {
						player.weaponLevel[player.player_type]++;
						// At the cap the increment is undone and nothing is charged. Otherwise the
						// price is paid, the upgrade flag and sound fire, and the next price is
						// recomputed.
						if (player.weaponLevel[player.player_type] > player.weaponMaxLevel) {
							player.weaponLevel[player.player_type] = player.weaponMaxLevel;
						} else {
							player.mohun -= player.weaponLevelUpNeedMohun;
							player.isWeaponLevelUp = true;
							Factory.getSoundManager()
							.playerSoundEffectById(
									SoundManager.SOUND_EFFECT_WEAPON_SELECT,
									true);
							calculateWeapon();
						}
					} else {
						Factory.getUIManager().isTip = true;
						Factory.getUIManager().tipMessage = "人物等级不足3!";
						Factory.getUIManager().touchMissionID = 100;
					}
				} else if (player.weaponLevel[player.player_type] == 9) {
					if (player.level >= 10) {
						player.weaponLevel[player.player_type]++;
						if (player.weaponLevel[player.player_type] > player.weaponMaxLevel) {
							player.weaponLevel[player.player_type] = player.weaponMaxLevel;
						} else {
							player.mohun -= player.weaponLevelUpNeedMohun;
							player.isWeaponLevelUp = true;
							Factory.getSoundManager()
							.playerSoundEffectById(
									SoundManager.SOUND_EFFECT_WEAPON_SELECT,
									true);
							calculateWeapon();
						}
					} else {
						Factory.getUIManager().isTip = true;
						Factory.getUIManager().tipMessage = "人物等级不足10!";
						Factory.getUIManager().touchMissionID = 100;
					}
				} else if (player.weaponLevel[player.player_type] == 14) {
					if (player.level >= 17) {
						player.weaponLevel[player.player_type]++;
						if (player.weaponLevel[player.player_type] > player.weaponMaxLevel) {
							player.weaponLevel[player.player_type] = player.weaponMaxLevel;
						} else {
							player.mohun -= player.weaponLevelUpNeedMohun;
							player.isWeaponLevelUp = true;
							Factory.getSoundManager()
							.playerSoundEffectById(
									SoundManager.SOUND_EFFECT_WEAPON_SELECT,
									true);
							calculateWeapon();
						}
					} else {
						Factory.getUIManager().isTip = true;
						Factory.getUIManager().tipMessage = "人物等级不足17!";
						Factory.getUIManager().touchMissionID = 100;
					}
				} else {
					player.weaponLevel[player.player_type]++;
					if (player.weaponLevel[player.player_type] > player.weaponMaxLevel) {
						player.weaponLevel[player.player_type] = player.weaponMaxLevel;
					} else {
						player.mohun -= player.weaponLevelUpNeedMohun;
						player.isWeaponLevelUp = true;
						Factory.getSoundManager()
						.playerSoundEffectById(
								SoundManager.SOUND_EFFECT_WEAPON_SELECT,
								true);
						calculateWeapon();
					}

				}
			} else {
				Factory.getUIManager().isTip = true;
				Factory.getUIManager().tipMessage = "魔魂不足!是否购买!";
				Factory.getUIManager().touchMissionID = 101;
			}
			break;
		case 13:// 女キャラクターの武器升级
			if (player.mohun >= player.weaponLevelUpNeedMohun) {
				if (player.weaponLevel[player.player_type] == 4) {
					if (player.level >= 7) {
						player.weaponLevel[player.player_type]++;
						if (player.weaponLevel[player.player_type] > player.weaponMaxLevel) {
							player.weaponLevel[player.player_type] = player.weaponMaxLevel;
						} else {
							player.mohun -= player.weaponLevelUpNeedMohun;
							player.isWeaponLevelUp = true;
							Factory.getSoundManager()
							.playerSoundEffectById(
									SoundManager.SOUND_EFFECT_WEAPON_SELECT,
									true);
							calculateWeapon();
						}
					} else {
						Factory.getUIManager().isTip = true;
						Factory.getUIManager().tipMessage = "人物等级不足7!";
						Factory.getUIManager().touchMissionID = 100;
					}
				} else if (player.weaponLevel[player.player_type] == 9) {
					if (player.level >= 13) {
						player.weaponLevel[player.player_type]++;
						if (player.weaponLevel[player.player_type] > player.weaponMaxLevel) {
							player.weaponLevel[player.player_type] = player.weaponMaxLevel;
						} else {
							player.mohun -= player.weaponLevelUpNeedMohun;
							player.isWeaponLevelUp = true;
							Factory.getSoundManager()
							.playerSoundEffectById(
									SoundManager.SOUND_EFFECT_WEAPON_SELECT,
									true);
							calculateWeapon();
						}
					} else {
						Factory.getUIManager().isTip = true;
						Factory.getUIManager().tipMessage = "人物等级不足13!";
						Factory.getUIManager().touchMissionID = 100;
					}
				} else if (player.weaponLevel[player.player_type] == 14) {
					if (player.level >= 20) {
						player.weaponLevel[player.player_type]++;
						if (player.weaponLevel[player.player_type] > player.weaponMaxLevel) {
							player.weaponLevel[player.player_type] = player.weaponMaxLevel;
						} else {
							player.mohun -= player.weaponLevelUpNeedMohun;
							player.isWeaponLevelUp = true;
							Factory.getSoundManager()
							.playerSoundEffectById(
									SoundManager.SOUND_EFFECT_WEAPON_SELECT,
									true);
							calculateWeapon();
						}
					} else {
						Factory.getUIManager().isTip = true;
						Factory.getUIManager().tipMessage = "人物等级不足20!";
						Factory.getUIManager().touchMissionID = 100;
					}
				} else {
					player.weaponLevel[player.player_type]++;
					if (player.weaponLevel[player.player_type] > player.weaponMaxLevel) {
						player.weaponLevel[player.player_type] = player.weaponMaxLevel;
					} else {
						player.mohun -= player.weaponLevelUpNeedMohun;
						player.isWeaponLevelUp = true;
						Factory.getSoundManager()
						.playerSoundEffectById(
								SoundManager.SOUND_EFFECT_WEAPON_SELECT,
								true);
						calculateWeapon();
					}

				}
			} else {
				Factory.getUIManager().isTip = true;
				Factory.getUIManager().tipMessage = "魔魂不足!是否购买!";
				Factory.getUIManager().touchMissionID = 101;
			}
			break;
		default:// 技能升级
			// The price is read at the skill's current level, before it changes.
			needMohun = getPlayerSkillLevelUpMohun(touchId);
			int skill_id = -1;
			// Maps each touchId to its skill slot; the same table is used in getPlayerSkillLevel
			// and getPlayerSkillLevelUpMohun.
			switch (touchId) {
			case 7:
				skill_id = 4;
				break;
			case 8:
				skill_id = 6;
				break;
			case 9:
				skill_id = 8;
				break;
			case 10:
				skill_id = 19;
				break;
			case 11:
				skill_id = 20;
				break;
			case 12:
				skill_id = 21;
				break;
			case 14:
				skill_id = 5;
				break;
			case 15:
				skill_id = 24;
				break;
			case 16:
				skill_id = 22;
				break;
			case 17:
				skill_id = 25;
				break;
			case 18:
				skill_id = 26;
				break;
			case 19:
				skill_id = 27;
				break;
			}
			// The loop only acts when i reaches skill_id. The unlock tip is set on every pass
			// while the skill is still locked.
			if (player.mohun >= needMohun) {
				for (int i = 0; i < player.skillDamageLevel.length; i++) {
					// 技能レベルアップ
					switch (skill_id) {
					// Skills 6 and 22 raise two slots together (6 and 7, 22 and 23). Each
					// increment that stays within the cap charges needMohun, so a full step costs
					// twice the checked price.
					case 6:
					case 22:
						// 2つの技能レベルを同時に上げる
						if (skill_id == i) {
							// Nothing is bought while the slot is locked; checkOpenSKillLock sets
							// these flags from the weapon level.
							if (player.isWeaponOpenLock[player.player_type][skill_id]) {
								for (int j = 0; j < 2; j++) {
									player.skillDamageLevel[i + j]++;
									if (player.skillDamageLevel[i + j] > player.weaponSkillMaxLevel) {
										player.skillDamageLevel[i + j] = player.weaponSkillMaxLevel;
									} else {
										player.mohun -= needMohun;
										player.isWeaponLevelUp = true;
										Factory.getSoundManager()
										.playerSoundEffectById(
												SoundManager.SOUND_EFFECT_WEAPON_SELECT,
												true);
									}
								}
							}
						}
						break;
					default:
						if (skill_id == i) {
							if (player.isWeaponOpenLock[player.player_type][skill_id]) {
								player.skillDamageLevel[i]++;
								if (player.skillDamageLevel[i] > player.weaponSkillMaxLevel) {
									player.skillDamageLevel[i] = player.weaponSkillMaxLevel;
								} else {
									player.mohun -= needMohun;
									player.isWeaponLevelUp = true;
									Factory.getSoundManager()
									.playerSoundEffectById(
											SoundManager.SOUND_EFFECT_WEAPON_SELECT,
											true);
								}
							}
						}
					}
					// 未解放なら提示する
					if (player.isWeaponOpenLock[player.player_type][skill_id]) {

					} else {
						Factory.getUIManager().isTip = true;
						Factory.getUIManager().tipMessage = "武器等级不足无法解锁该技能!";
					}
				}
			} else {
				if (player.isWeaponOpenLock[player.player_type][skill_id]) {
					Factory.getUIManager().isTip = true;
					Factory.getUIManager().tipMessage = "魔魂不足!是否购买!";
					Factory.getUIManager().touchMissionID = 101;
				} else {
					Factory.getUIManager().isTip = true;
					Factory.getUIManager().tipMessage = "武器等级不足无法解锁该技能!";
				}
			}
			break;
		}
		// The paired-skill charge can take mohun below zero; it is clamped to 0 here.
		if (player.mohun < 0) {
			player.mohun = 0;
		}
	}

	/**
	 * 武器レベルに応じた攻撃力を計算する
	 * @param level 加算するレベル
	 */
	public int calculateWeaponLevelUpAttribute(int level) {
		// level is a look-ahead: 0 gives the current attack and 1 the next level's. Weapon level 5
		// with level 1 gives 20 + 5 * 2 = 30.
		return 20 + (player.weaponLevel[player.player_type] + level - 1) * 2;
	}

	/**
	 * 武器升级に必要な魔魂を計算する
	 */
	public void calculateWeapon() {
		// The price rises 10 per weapon level from 50 at level 1, so level 5 costs 90.
		player.weaponLevelUpNeedMohun = (player.weaponLevel[player.player_type] - 1) * 10 + 50;
	}

	/**
	 * プレイヤーレベルの判定
	 */
	public void checkPlayerLevelUp() {
		// Levels up at most once per call and carries the surplus over. 250 exp against 100 gives
		// level 2 with 150 left, and a later call checks the new threshold.
		if (player.currentExp >= player.nextLevelExp) {
			// calculatePlayerAttribute then raises the threshold and refills HP for the new level.
			player.currentExp -= player.nextLevelExp;
			player.isLevelUp = true;
			player.level++;
			this.currentLevelUpTime = System.currentTimeMillis();
			this.calculatePlayerAttribute();
		}
	}

	/**
	 * モンスターの死を処理する
	 * @param monster
	 */
	public void dealWithMonsterDead(MonsterSprite monster) {
		// Exp goes to the player and to the mission grade before any drop is made.
		player.currentExp += monster.monsterExp;// 経験点
		Factory.getGradeManager().countExp += monster.monsterExp;// 評価経験点

		// プレイヤーのレベルアップを判定
		checkPlayerLevelUp();

		// ボスなら魔魂を落とす
		if (monster.monsterAI.trim().equalsIgnoreCase("boss")) {
			EffectSprite effectSprite = new EffectSprite(19, "effect_mohun",
					"effect_mohun", new String[] { "effect_mohun" }, -1, 19);
			effectSprite.is_show = true;
			effectSprite.footX = monster.footX;
			effectSprite.footY = monster.footY;
			// The boss orb is worth ((L - 1) * 10 + 150) * 7 / 10. At L 3 that is 119; challenge
			// adds 50 (169), and double-mohun then doubles it (338).
			effectSprite.mohun = (((Game.currentMapAllMonsterLevel - 1) * 10) + 150 )*7/10;
			if (Game.isChallenge) {
				effectSprite.mohun += 50;
			}
			if (Game.isDoubleMohun) {
				effectSprite.mohun *= 2;
			}
			effectSprite.currentMapNum = monster.currentMapNum;
			addSpriteToAllSprites(effectSprite);
			// チュートリアルのシナリオ
			if (Game.gameCurrentMission == 2) {
				if (Game.newPlayerStep == 2) {
					Factory.getScriptManager().gameScript.runScript();
				}
			}
			if (Game.gameCurrentMission == 10) {
				Factory.getScriptManager().gameScript.runScript();
			}
			// Bosses in these opened missions also drop a spirit stone, or three more mohun orbs
			// once the player holds six stones.
			switch (Game.gameOpenedMission) {
			case 4:
			case 7:
			case 13:
			case 16:
			case 21:
			case 28:
				//精石取得ボーナス
				if (player.jingshiNum < 6) {
					// Only one stone is dropped per boss; dealWithMohunSpriteWithPlayer collects
					// it.
					EffectSprite effectSprite1 = new EffectSprite(38,
							"effect_jingshi", "effect_jingshi",
							new String[] { "effect_jingshi" }, -1, 38);
					effectSprite1.is_show = true;
					effectSprite1.footX = monster.footX;
					effectSprite1.footY = monster.footY;
					effectSprite1.currentMapNum = monster.currentMapNum;
					addSpriteToAllSprites(effectSprite1);
				} else {
					//精石が揃っていれば代わりに魔魂を増やす
					for (int i = 0; i < 3; i++) {
						// The three orbs are scattered 0 to 14 px from the body, each with the
						// same value rules as the main orb.
						EffectSprite effectSprite2 = new EffectSprite(19,
								"effect_mohun", "effect_mohun",
								new String[] { "effect_mohun" }, -1, 19);
						effectSprite2.is_show = true;
						effectSprite2.footX = monster.footX + rand.nextInt(15);
						effectSprite2.footY = monster.footY + rand.nextInt(15);
						effectSprite2.mohun = (((Game.currentMapAllMonsterLevel - 1) * 10) + 150 )*7/10;
						effectSprite2.currentMapNum = monster.currentMapNum;
						if (Game.isChallenge) {
							effectSprite2.mohun += 50;
						}
						if (Game.isDoubleMohun) {
							effectSprite2.mohun *= 2;
						}
						addSpriteToAllSprites(effectSprite2);
					}
				}
				// 新手副本
				if (Game.gameCurrentMission == 4) {
					Factory.getScriptManager().gameScript.runScript();
				}
				break;
			}
		} else if (Tool.rnd.nextInt(4) == 0) {
			// 1/4の確率で金銭が出る
			EffectSprite effectSprite = new EffectSprite(37, "jinqian",
			"jinqian", new String[] { "jinqian" }, -1, 37);
			effectSprite.is_show = true;
			effectSprite.footX = monster.footX;
			effectSprite.footY = monster.footY;
			// Ordinary monsters drop a coin one time in four, worth (L - 1) + 10. At L 3 that is
			// 12; challenge adds L (15), and double-coin then doubles it (30).
			effectSprite.coin = ((Game.currentMapAllMonsterLevel - 1) + 10);
			if (Game.isChallenge) {
				effectSprite.coin += Game.currentMapAllMonsterLevel;
			}
			if (Game.isDoubleCoin) {
				effectSprite.coin *= 2;
			}
			effectSprite.currentMapNum = monster.currentMapNum;
			effectSprite.changeState(STAND, -1, -1);
			addSpriteToAllSprites(effectSprite);
			// 新手副本
			if (Game.gameCurrentMission == 2) {
				if (Game.newPlayerStep == 0) {
					Factory.getScriptManager().gameScript.runScript();
				}
			}
		}
	}

	/**
	 * スキルのレベルを取得する
	 * 
	 * @param touchId
	 * @return スキルのレベル
	 */
	public int getPlayerSkillLevel(int touchId) {

		// Reads the current level of the skill behind a touch id; unknown ids give 0.
		int skillLevel = 0;
		switch (touchId) {
		case 7:
			skillLevel = player.skillDamageLevel[4];
			break;
		case 8:
			skillLevel = player.skillDamageLevel[6];
			break;
		case 9:
			skillLevel = player.skillDamageLevel[8];
			break;
		case 10:
			skillLevel = player.skillDamageLevel[19];
			break;
		case 11:
			skillLevel = player.skillDamageLevel[20];
			break;
		case 12:
			skillLevel = player.skillDamageLevel[21];
			break;
		case 14:
			skillLevel = player.skillDamageLevel[5];
			break;
		case 15:
			skillLevel = player.skillDamageLevel[24];
			break;
		case 16:
			skillLevel = player.skillDamageLevel[22];
			break;
		case 17:
			skillLevel = player.skillDamageLevel[25];
			break;
		case 18:
			skillLevel = player.skillDamageLevel[26];
			break;
		case 19:
			skillLevel = player.skillDamageLevel[27];
			break;
		}
		return skillLevel;
	}

	/**
	 * スキルのダメージを取得する
	 * 
	 * @param touchId
	 * @param level
	 *            現在のレベルに加算するレベル
	 * @return スキルのダメージ
	 */
	public int getPlayerSkillLevelDamage(int touchId, int level) {

		// Looks up the damage table at current level plus level, so passing 1 previews the next
		// level.
		int skillDamage = 0;
		switch (touchId) {
		case 7:
			skillDamage = Factory.getAttackManager().skillDamageData[4]
					.getDamageLevel()[getPlayerSkillLevel(touchId) + level];
			break;
		case 8:
			// Ids 8 and 16 read damage rows 7 and 23, the second slot of the pairs that
			// dealWithWeaponLevelUpMohun raises together, while their level comes from slots 6 and
			// 22.
			skillDamage = Factory.getAttackManager().skillDamageData[7]
					.getDamageLevel()[getPlayerSkillLevel(touchId) + level];
			break;
		case 9:
			skillDamage = Factory.getAttackManager().skillDamageData[8]
					.getDamageLevel()[getPlayerSkillLevel(touchId) + level];
			break;
		case 10:
			skillDamage = Factory.getAttackManager().skillDamageData[19]
					.getDamageLevel()[getPlayerSkillLevel(touchId) + level];
			break;
		case 11:
			skillDamage = Factory.getAttackManager().skillDamageData[20]
					.getDamageLevel()[getPlayerSkillLevel(touchId) + level];
			break;
		case 12:
			skillDamage = Factory.getAttackManager().skillDamageData[21]
					.getDamageLevel()[getPlayerSkillLevel(touchId) + level];
			break;
		case 14:
			skillDamage = Factory.getAttackManager().skillDamageData[5]
					.getDamageLevel()[getPlayerSkillLevel(touchId) + level];
			break;
		case 15:
			skillDamage = Factory.getAttackManager().skillDamageData[24]
					.getDamageLevel()[getPlayerSkillLevel(touchId) + level];
			break;
		case 16:
			skillDamage = Factory.getAttackManager().skillDamageData[23]
					.getDamageLevel()[getPlayerSkillLevel(touchId) + level];
			break;
		case 17:
			skillDamage = Factory.getAttackManager().skillDamageData[25]
					.getDamageLevel()[getPlayerSkillLevel(touchId) + level];
			break;
		case 18:
			skillDamage = Factory.getAttackManager().skillDamageData[26]
					.getDamageLevel()[getPlayerSkillLevel(touchId) + level];
			break;
		case 19:
			skillDamage = Factory.getAttackManager().skillDamageData[27]
					.getDamageLevel()[getPlayerSkillLevel(touchId) + level];
			break;
		}
		return skillDamage;
	}

	/**
	 * スキル説明を得る
	 * 
	 * @param touchId
	 * @return
	 */
	public String getPlayerSkillDescipt(int touchId) {
		// Descriptions come from the first slot of each pair; unknown ids give an empty string.
		String decript = "";
		switch (touchId) {
		case 7:
			decript = Factory.getAttackManager().skillDamageData[4].getDescript();
			break;
		case 8:
			decript = Factory.getAttackManager().skillDamageData[6].getDescript();
			break;
		case 9:
			decript = Factory.getAttackManager().skillDamageData[8].getDescript();
			break;
		case 10:
			decript = Factory.getAttackManager().skillDamageData[19].getDescript();
			break;
		case 11:
			decript = Factory.getAttackManager().skillDamageData[20].getDescript();
			break;
		case 12:
			decript = Factory.getAttackManager().skillDamageData[21].getDescript();
			break;
		case 14:
			decript = Factory.getAttackManager().skillDamageData[5].getDescript();
			break;
		case 15:
			decript = Factory.getAttackManager().skillDamageData[24].getDescript();
			break;
		case 16:
			decript = Factory.getAttackManager().skillDamageData[22].getDescript();
			break;
		case 17:
			decript = Factory.getAttackManager().skillDamageData[25].getDescript();
			break;
		case 18:
			decript = Factory.getAttackManager().skillDamageData[26].getDescript();
			break;
		case 19:
			decript = Factory.getAttackManager().skillDamageData[27].getDescript();
			break;
		}
		return decript;
	}

	/** 检查技能开锁 */
	public void checkOpenSKillLock() {
		// Unlocks two skills per character as the weapon passes levels 4, 9 and 14. Flags are only
		// ever set here, never cleared.
		if (player.weaponLevel[player.player_type] > 4) {
			switch (player.player_type) {
			case 0: // 男キャラクター
				player.isWeaponOpenLock[player.player_type][4] = true;
				player.isWeaponOpenLock[player.player_type][19] = true;
				break;
			case 1: // 女キャラクター
				player.isWeaponOpenLock[player.player_type][5] = true;
				player.isWeaponOpenLock[player.player_type][25] = true;
				break;
			}
		}
		if (player.weaponLevel[player.player_type] > 9) {
			switch (player.player_type) {
			case 0: // 男キャラクター
				player.isWeaponOpenLock[player.player_type][6] = true;
				player.isWeaponOpenLock[player.player_type][20] = true;
				break;
			case 1: // 女キャラクター
				player.isWeaponOpenLock[player.player_type][24] = true;
				player.isWeaponOpenLock[player.player_type][26] = true;
				break;
			}
		}
		if (player.weaponLevel[player.player_type] > 14) {
			switch (player.player_type) {
			case 0: // 男キャラクター
				player.isWeaponOpenLock[player.player_type][8] = true;
				player.isWeaponOpenLock[player.player_type][21] = true;
				break;
			case 1: // 女キャラクター
				player.isWeaponOpenLock[player.player_type][22] = true;
				player.isWeaponOpenLock[player.player_type][27] = true;
				break;
			}
		}
	}

	/**
	 * 技能が開放されているかどうか
	 * @param touchId
	 * @return
	 */
	public boolean getPlayerSkillIsOpen(int touchId) {
		// Works the answer out from the weapon level alone (5, 10 and 15), the same thresholds as
		// checkOpenSKillLock's > 4, > 9 and > 14.
		boolean isOpen = false;
		switch (touchId) {
		case 7:
		case 10:
		case 14:
		case 17:
			if (player.weaponLevel[player.player_type] >= 5) {
				isOpen = true;
			}
			break;
		case 8:
		case 11:
		case 15:
		case 18:
			if (player.weaponLevel[player.player_type] >= 10) {
				isOpen = true;
			}
			break;
		case 9:
		case 12:
		case 16:
		case 19:
			if (player.weaponLevel[player.player_type] >= 15) {
				isOpen = true;
			}
			break;
		}

		return isOpen;
	}

	/**
	 * 技能升级に必要な魔魂を取得する
	 * @param touchId
	 * @return
	 */
	public int getPlayerSkillLevelUpMohun(int touchId) {

		// The price is the level-up table entry at the skill's current level; unknown ids cost 0.
		int mohun = 0;
		switch (touchId) {
		case 7:
			mohun = Factory.getAttackManager().skillDamageData[4]
					.getDamageLevelUp()[getPlayerSkillLevel(touchId)];
			break;
		case 8:
			mohun = Factory.getAttackManager().skillDamageData[6]
					.getDamageLevelUp()[getPlayerSkillLevel(touchId)];
			break;
		case 9:
			mohun = Factory.getAttackManager().skillDamageData[8]
					.getDamageLevelUp()[getPlayerSkillLevel(touchId)];
			break;
		case 10:
			mohun = Factory.getAttackManager().skillDamageData[19]
					.getDamageLevelUp()[getPlayerSkillLevel(touchId)];
			break;
		case 11:
			mohun = Factory.getAttackManager().skillDamageData[20]
					.getDamageLevelUp()[getPlayerSkillLevel(touchId)];
			break;
		case 12:
			mohun = Factory.getAttackManager().skillDamageData[21]
					.getDamageLevelUp()[getPlayerSkillLevel(touchId)];
			break;
		case 14:
			mohun = Factory.getAttackManager().skillDamageData[5]
					.getDamageLevelUp()[getPlayerSkillLevel(touchId)];
			break;
		case 15:
			mohun = Factory.getAttackManager().skillDamageData[24]
					.getDamageLevelUp()[getPlayerSkillLevel(touchId)];
			break;
		case 16:
			mohun = Factory.getAttackManager().skillDamageData[22]
					.getDamageLevelUp()[getPlayerSkillLevel(touchId)];
			break;
		case 17:
			mohun = Factory.getAttackManager().skillDamageData[25]
					.getDamageLevelUp()[getPlayerSkillLevel(touchId)];
			break;
		case 18:
			mohun = Factory.getAttackManager().skillDamageData[26]
					.getDamageLevelUp()[getPlayerSkillLevel(touchId)];
			break;
		case 19:
			mohun = Factory.getAttackManager().skillDamageData[27]
					.getDamageLevelUp()[getPlayerSkillLevel(touchId)];
			break;
		}
		return mohun;
	}

}
