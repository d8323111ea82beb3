/*
 * Drives the player character once per game tick and on input. logic() picks an animation index
 * and moves the foot position for each state, such as standing, running, jumping, a four-step
 * attack combo, stun, skills, death, knock-down and dodge. It also starts any skill queued in
 * skillDir. dealwith360Move and skillDir turn a stick angle in degrees into run speeds, a facing
 * direction and a skill direction, and logic() uses them on its next call. Most state changes go
 * through changeState, which does nothing while isLock or is_dying is set. isDamage applies hits,
 * stun timing and death, and the fire or ice type chooses which entry of playerActionSetTypes
 * drives the animations.
 */
package com.action.client.spriteManager;

import com.action.R;
import com.action.client.Factory;
import com.action.client.Game;
import com.action.client.soundManager.SoundManager;
import com.action.engine2d.Config;
import com.action.engine2d.GameSprite;
import com.action.engine2d.action.ActionSet;
import com.action.engine2d.common.Tool;

import java.lang.reflect.Array;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class PlayerSprite extends GameSprite implements ISprite, Config {

	/**
	 * Set by skillAction to a per-hit number, such as 6 and 7 for HUOYANZHONGJI or 8 to 14 for
	 * JICHI, when a skill's damage frame starts.
	 */
	public int skillAttackActionNo;// 技能攻击动作

	/**
	 * Combo step from 0 to 3 in ATTACK. It rises by one when each attack animation finishes, wraps
	 * to 0 after step 3, and is reset by RUN, by a finished skill, or after attackTime standing
	 * ticks.
	 */
	public int attackActionNO = 0;// 攻击动作

	/**
	 * Limit for attackCurrentTime. With 30, once the STAND counter has reached 30 the next
	 * standing tick restarts the combo at step 0.
	 */
	public int attackTime = 30;// 攻击时间

	/**
	 * Only read by JICHI in mission type 0, through integer division by 3. A value of 2 gives 0
	 * and frame time 2, 4 gives 1 and frame time 1, and 7 gives 2 and frame time 0.
	 */
	public int attackSpeed; // 攻击速度

	public long hit_time = 1000;// 无敌时间

	public long hit_current_time;

	public int hit_num;

	
	/**
	 * Also used as the index into the two-slot playerActionSetTypes.
	 */
	public int player_type =PLAYER_TYPE_FIRE; // 冰系：1

	public int[] skillDamageLevel = new int[28]; // 伤害等级

	/**
	 * Set to 30 when a dodge starts and to defaultBackSpeed when CHONGJI starts.
	 */
	public int backSpeed = 50; // 击退速度

	public int defaultBackSpeed = 50;// 默认击退速度

	/**
	 * A new push-back is started only while this is 0. CHONGJI counts as finished only once this
	 * is 0 or below.
	 */
	public int backDestance; // 击退距离

	public int currentBackDestance;

	public int currentBackSpeed;

	public boolean isLeftBack; // 是否向左后退

	/**
	 * While true, changeState ignores every request. The stun branch of logic() sets it and clears
	 * it again.
	 */
	public boolean isLock = false; // 锁主角按键

	/**
	 * NULL means no skill is queued. skillDir(double) sets it, checkSkill clears it when the skill
	 * cannot be afforded, and skillAction clears it when the skill finishes.
	 */
	public int skillDir = NULL; // 技能方向

	public boolean isSkillDirEnd = true;

	public boolean isSkillEmpty = true; // 技能容器是否空

	public long skillDamageTime; // 技能攻击时间

	public long skillDamageSpaceTime = 50; // 技能攻击间隔时间

	public boolean isSkillDamage = true; // 是否衰减技能伤害值

	public int daodiTime = 15; // 倒地时间

	public int daodiCount; // 倒地次数

	public int lastSkillDir; // 最后一次攻击方向

	public int level = 1; // 等级

	public int baseAttack = 20;// 基础攻击

	public int heavy = 1;// 负重

	public int mohun = 0; // 当前魔魂

	public int recveryMohun; // 恢复能量

	public int coin = 0; // 金币属性

	public int[] weaponLevel = { 1, 1 }; // 武器等级

	public int weaponLevelUpNeedMohun; // 武器吸收升级所需魔魂

	public int weaponMaxLevel = 19; // 武器最大技能等级

	public int weaponSkillMaxLevel = 3; // 武器技能最大等级

	public boolean isRecoverMagic = true; // 技能能量恢复

	public boolean isMagic = true; // 是否使用技能

	public boolean isHit = true; // 是否撞击到敌人

	public boolean isNotMagic; // 是否沉默

	public int magicTipTime = 10; // 技能提示时间

	public int magicTipY = 0; // 技能提示坐标

	/**
	 * Same as a new boolean[2][28] built through reflection, so every entry starts false.
	 */
	public boolean[][] isWeaponOpenLock = (boolean[][]) Array.newInstance(boolean.class, new int[] { 2, 28 });// 是否开启武器技能

	// 是否锁死不能动

	public boolean isCanMove = true; // 是否能移动

	// 移动速度
	double x_speed;

	/**
	 * x_speed and y_speed are the foot movement per tick while running. dealwith360Move sets them,
	 * and RUN zeroes them when isCanMove is false.
	 */
	double y_speed;

	// 其他
	public int hpYaoShuiNum = 1; // 血药

	public int spYaoShuiNum = 1; // 蓝药

	public int sgYaoShuiNum = 1; // 神果

	public int recveryNum = 1; // 避免次数

	public boolean isPlaySound; // 是否播放声音

	public int jingshiNum = 0;// 精石数量

	public int allExp;// 角色总经验

	public int currentExp; // 当前经验

	public int nextLevelExp;// 下一升级经验

	public boolean isLevelUp; // 是否人物升级

	public boolean isAttackSpeedUp; // 是否攻击加速

	public boolean isSpUp; // 是否SP加速

	public boolean isWeaponLevelUp; // 武器升级

	public boolean isShengGuangDamage; // 圣光伤害

	public int xiulianshiNum; // 修炼石数量

	/**
	 * Counts STAND ticks. Only the combo reset clears it, so the count builds up over separate
	 * stand periods.
	 */
	public int attackCurrentTime;// 当前攻击次数

	/**
	 * Two slots, one per player type. loadPlayerResource fills only the slot for the type that is
	 * current when it runs.
	 */
	public ActionSet[] playerActionSetTypes = new ActionSet[2];
	
	/**
	 * Starts with 99999 HP and 100 SP. No action set is assigned here; loadPlayerResource does
	 * that.
	 */
	public PlayerSprite(int ID, String name, String spriteImage,
			String[] actionSetImages, int dir) {
		super();
		this.ID = ID;
		this.dir = dir;
		this.name = name;
		this.is_show = true;
		this.isPlayer = true;
		currentHP = 99999;
		currentMAXHP = 99999;
		currentSP = 100;
		currentMAXSP = 100;
		type = PLAYER;
	}

	/**
	 * 主角换对象 
	 * @param type
	 */
	public void changePlayerType(int type,boolean isAuto){
		// When isAuto is true the type flips between fire and ice and the type argument is
		// ignored.
		if (isAuto) {
			if (player_type ==PLAYER_TYPE_FIRE) {
				player_type =PLAYER_TYPE_ICE;
			}else {
				player_type=PLAYER_TYPE_FIRE;
			}
		}else {
			player_type =type;
		}
		
		// An empty slot leaves the current action set in place, so the new type keeps the old
		// animations until its set is loaded.
		if(playerActionSetTypes[player_type]!=null){
			as = playerActionSetTypes[player_type];
		}
	}
	
	public int getId() {
		return ID;
	}

	/**
	 * An animation that must not be cut short sets isNotChangeAction. While it is set, any state
	 * written since the last tick is thrown away and lastState is restored; otherwise the current
	 * state is remembered as lastState.
	 */
	public void logic() {
		if (isNotChangeAction) {
			state = lastState;
		} else {
			lastState = state;
		}
		// checkSkill runs first and may set skillDir back to NULL. Up and down skills keep the
		// current facing, while left and right skills force that facing.
		if (skillDir != NULL) {
			checkSkill();
			switch (player_type) {
			case PLAYER_TYPE_FIRE:
				switch (skillDir) {
				case UP:
					changeState(SKILLATTACK, dir, SKILL_ID_HUOYANZHONGJI);
					break;
				case DOWN:
					changeState(SKILLATTACK, dir, SKILL_ID_JICHI);
					break;
				case LEFT:
					changeState(SKILLATTACK, LEFT, SKILL_ID_CHONGJI);
					break;
				case RIGHT:
					changeState(SKILLATTACK, RIGHT, SKILL_ID_CHONGJI);
					break;
				}
				break;
			case PLAYER_TYPE_ICE:
				switch (skillDir) {
				case UP:
					changeState(SKILLATTACK, dir, SKILL_ID_BINGJIE);
					break;
				case DOWN:
					changeState(SKILLATTACK, dir, SKILL_ID_DOAGUANG);
					break;
				case LEFT:
					changeState(SKILLATTACK, LEFT, SKILL_ID_BINGZHUA);
					break;
				case RIGHT:
					changeState(SKILLATTACK, RIGHT, SKILL_ID_BINGZHUA);
					break;
				}
				break;

			}
		}
		//根据关卡类型条件改变速度
		switch (Game.gameCurrentMissionType) {
		// Mission types 1 to 3 fix the run speeds at 20 across and 10 down, which dealwith360Move
		// reads on the next stick input. Type 0 keeps whatever speeds were set before.
		case 0:
			setCurrentFrameTime(1);
			break;
		case 1:
			setCurrentFrameTime(1);
			x_runSpeed = 20.0;
			y_runSpeed = 10.0;
			break;
		case 2:
			setCurrentFrameTime(1);
			x_runSpeed = 20.0;
			y_runSpeed = 10.0;
			break;
		case 3:
			setCurrentFrameTime(1);
			x_runSpeed = 20.0;
			y_runSpeed = 10.0;
			break;
		}

		switch (state) {
		case STAND:
			h = 0;
			isRecoverMagic = true;
			// The check runs before the increment, so with attackTime 30 the reset happens on the
			// tick after the counter reaches 30.
			if (attackCurrentTime >= attackTime) {
				attackActionNO = 0;
				attackCurrentTime = 0;
			}
			attackCurrentTime++;
			// Up, down and diagonal facings have no stand animation of their own, so the last
			// horizontal facing decides.
			switch (dir) {
			case LEFT:
				change_CurrentAction((byte) 0);
				break;
			case RIGHT:
				change_CurrentAction((byte) 1);
				break;
			default:
				if (isLeft) {
					change_CurrentAction((byte) 0);
				} else {
					change_CurrentAction((byte) 1);
				}
				break;
			}
			break;
		case RUN:
			// 跑动
			attackActionNO = 0;
			isRecoverMagic = true;
			// Setting this true keeps the end-of-animation block below from forcing STAND, because
			// running loops until input stops it through stopAction.
			isStopFastAction = true;
			if (!isCanMove) {
				x_speed = 0;
				y_speed = 0;
			}
			switch (dir) {
			case UP:
			case DOWN:
				if (isLeft) {
					change_CurrentAction((byte) 2);
				} else {
					change_CurrentAction((byte) 3);
				}
				footX += x_speed;
				footY += y_speed;
				break;
			case LEFT:
			case LEFT_UP:
			case LEFT_DOWN:
				// A sprint plays its dash animation (17 left, 16 right) once, then falls back to
				// the normal run animation.
				if (isSpurt) {
					change_CurrentAction((byte) 17);
					if (isRunCurrentActionAllFrame()) {
						isSpurt = false;
					}
				} else {
					change_CurrentAction((byte) 2);
				}
				footX += x_speed;
				footY += y_speed;
				break;
			case RIGHT:
			case RIGHT_UP:
			case RIGHT_DOWN:
				if (isSpurt) {
					change_CurrentAction((byte) 16);
					if (isRunCurrentActionAllFrame()) {
						isSpurt = false;
					}
				} else {
					change_CurrentAction((byte) 3);
				}
				footX += x_speed;
				footY += y_speed;
				break;
			}
			break;
		case JUMP:
			// 跳跃
			isStopFastAction = false;
			isNotChangeAction = true;
			isJump = true;
			switch (dir) {
			case UP:
				footY -= moveSpeed;
				jumpAction();
				break;
			case DOWN:
				footY += moveSpeed;
				jumpAction();
				break;
			case LEFT:
				footX -= moveSpeed;
				jumpAction();
				break;
			case RIGHT:
				footX += moveSpeed;
				jumpAction();
				break;
			default:
				jumpAction();
				break;
			}
			break;
		case ATTACK:
			// 攻击
			switch (Game.gameCurrentMissionType) {
			case 0:
				setCurrentFrameTime(1);
				break;
			case 1:
				setCurrentFrameTime(1);
				break;
			}
			isStopFastAction = false;
			isNotChangeAction = true;
			// isAttack is cleared on every tick and set again only inside each step's damage
			// window, such as frames 4 to 5 for step 0.
			isAttack = false;
			switch (attackActionNO) {
			case 0:
				if (isLeft) {
					change_CurrentAction((byte) 4);
				} else {
					change_CurrentAction((byte) 5);
				}
				if (isRunActionFrame(4)) {
					isAttack = true;
				}
				if (isRunActionFrame(5)) {
					isAttack = false;
				}
				// Finishing a step frees the state and moves to the next step, so the next attack
				// input plays the following animation.
				if (isRunCurrentActionAllFrame()) {
					isNotChangeAction = false;
					attackActionNO++;
					oneTime = true;
					isPlayEnd = true;
					isRecoverMagic = true;
					isHit = true;
				}
				break;
			case 1:
				if (isLeft) {
					change_CurrentAction((byte) 6);
				} else {
					change_CurrentAction((byte) 7);
				}
				if (isRunActionFrame(1)) {
					isAttack = true;
				}
				if (isRunActionFrame(2)) {
					isAttack = false;
				}
				if (isRunCurrentActionAllFrame()) {
					isNotChangeAction = false;
					attackActionNO++;
					oneTime = true;
					isPlayEnd = true;
					isRecoverMagic = true;
					isHit = true;
				}
				break;
			case 2:
				if (isLeft) {
					change_CurrentAction((byte) 8);
				} else {
					change_CurrentAction((byte) 9);
				}
				switch (player_type) {
				case PLAYER_TYPE_FIRE:
					if (isRunActionFrame(2)) {
						isAttack = true;
					}
					if (isRunActionFrame(3)) {
						isAttack = false;
					}
					break;
				case PLAYER_TYPE_ICE:
					// Ice keeps the hit active across frames 1, 2 and 3, where fire has a single
					// window.
					isAttack = false;
					if (isRunActionFrame(1)) {
						isAttack = true;
						System.out.println("冰系攻击：1");
					}
					if (isRunActionFrame(2)) {
						isAttack = true;
						System.out.println("冰系攻击：2");
					}
					if (isRunActionFrame(3)) {
						isAttack = true;
						System.out.println("冰系攻击：3");
					}
					break;
				}

				if (isRunCurrentActionAllFrame()) {
					isNotChangeAction = false;
					attackActionNO++;
					oneTime = true;
					isPlayEnd = true;
					isRecoverMagic = true;
					isHit = true;
				}
				break;
			case 3:
				if (isLeft) {
					change_CurrentAction((byte) 10);
				} else {
					change_CurrentAction((byte) 11);
				}
				// The last combo step moves the foot position 10 forward on frames 4, 5 and 6
				// while isWaitStart is set.
				if (isCanMove) {
					if (isRunActionFrame(4) && isWaitStart) {
						if (isLeft) {
							footX -= 10;
						} else {
							footX += 10;
						}
					}
					if (isRunActionFrame(5) && isWaitStart) {
						if (isLeft) {
							footX -= 10;
						} else {
							footX += 10;
						}
					}
					if (isRunActionFrame(6) && isWaitStart) {
						if (isLeft) {
							footX -= 10;
						} else {
							footX += 10;
						}
					}
				}

				if (isRunActionFrame(8)) {
					isAttack = true;
				}
				if (isRunActionFrame(9)) {
					isAttack = false;
				}
				// Step 3 wraps to 0 instead of incrementing, so the combo cycles 0, 1, 2, 3, 0.
				if (isRunCurrentActionAllFrame()) {
					attackActionNO = 0;
					isNotChangeAction = false;
					oneTime = true;
					isPlayEnd = true;
					isRecoverMagic = true;
					isHit = true;
				}
				break;
			}
			break;
		// 硬直
		case UNDERATTACK:
			// Stun blocks both state changes and player keys until yingZhiTime milliseconds have
			// passed. For example, a hit at time 1000 with yingZhiTime 500 is released on the
			// first tick at or after 1500.
			if (isYingZhi) {
				isNotChangeAction = true;
				isLock = true;
				Game.isPlayerKey = false;
				if ((System.currentTimeMillis()
						- yingZhiCurrentTime >= yingZhiTime)) {
					yingZhiCurrentTime = 0;
					isNotChangeAction = false;
					isYingZhi = false;
					isPauseFrame = false;
					isLock = false;
					isStopFastAction = false;
					Game.isPlayerKey = true;
				}
			}
			if (isLeft) {
				change_CurrentAction((byte) 12);
			} else {
				change_CurrentAction((byte) 13);
			}
			// The last hit frame is held through isPauseFrame until the stun ends or the state
			// changes.
			if (isRunCurrentActionAllFrame()) {
				isPauseFrame = true;
				isPlayEnd = true;
			}

			break;
		case SKILLATTACK:
			isNotChangeAction = true;
			isStopFastAction = false;
			skillAction();
			break;
		// The end-of-animation block below leaves DEAD alone, so the death animation is never
		// replaced by STAND.
		case DEAD:
			isNotChangeAction = true;
			if (isLeft) {
				change_CurrentAction((byte) 16);
			} else {
				change_CurrentAction((byte) 17);
			}
			break;
		// Knock-down reuses the death animations 16 and 17 and freezes on their last frame.
		case DAODI:
			isNotChangeAction = true;
			isStopFastAction = false;
			if (isLeft) {
				change_CurrentAction((byte) 16);
			} else {
				change_CurrentAction((byte) 17);
			}

			if (isRunCurrentActionAllFrame()) {
				isPauseFrame = true;
			}

			break;
		case HUIBI:
			isNotChangeAction = true;
			setCurrentFrameTime(1);
			if (isLeft) {
				change_CurrentAction((byte) 26);
				isLeftBack = true;
			} else {
				change_CurrentAction((byte) 27);
				isLeftBack = false;
			}


			if(isRunActionFrame(0)){

				// Starting only when backDestance is 0 makes the sound and the 150-long backstep
				// at speed 30 fire once per dodge, even if frame 0 is seen on several ticks.
				if(backDestance==0){
					// 播放音乐
					Factory.getSoundManager().playerSoundEffectById(SoundManager.SOUND_EFFECT_HUIBI, true);
					backSpeed = 30;
					backDestance = 150;
				}
			}

			break;
		default:
			break;
		}
		// States that leave isStopFastAction false, such as attack, jump and skill, go back to
		// STAND with the current facing when their animation finishes. changeState still ignores
		// this while isLock is set.
		if (!isStopFastAction) {
			if (isRunCurrentActionAllFrame()) {
				isStopFastAction = true;
				if (state != DEAD) {
					System.out.println("dir2:" + dir);
					changeState(STAND, dir, -1);
				}
			}
		}
	}

	public void changeState(int state, int dir, int skill) {
		// A skill of -1 keeps the previous skill id. Facing changes only between skills, and up or
		// down leave isLeft unchanged.
		if (!isLock && !is_dying) {
			this.state = state;
			this.dir = dir;
			if (skill != -1) {
				this.skill = skill;
			}
			if (isSkillEnd) {
				if (dir == LEFT || dir == LEFT_UP || dir == LEFT_DOWN) {
					isLeft = true;
				}else if (dir == RIGHT || dir == RIGHT_UP || dir == RIGHT_DOWN) {
					isLeft = false;
				}
			}
		}
	}

	private void jumpAction() {
		// Rising takes off jumpSpeed each tick until the size reaches jumpMaxH, and the peak
		// branch matches only on equality, so jumpMaxH is expected to be a multiple of jumpSpeed.
		if (isJumpState) {
			// 向上跳
			if (Math.abs(h) < jumpMaxH) {
				h -= jumpSpeed;
				if (isLeft) {
					change_CurrentAction((byte) 7);
				} else {
					change_CurrentAction((byte) 6);
				}

			} else if (Math.abs(h) == jumpMaxH) {
				if (isLeft) {
					change_CurrentAction((byte) 15);
				} else {
					change_CurrentAction((byte) 14);
				}
				if (isRunCurrentActionAllFrame()) {
					isJumpState = false;
				}

			}
		} else {
			// 向下跳
			if (h < 0) {
				h += jumpSpeed;
				if (isLeft) {
					change_CurrentAction((byte) 11);
				} else {
					change_CurrentAction((byte) 10);
				}
			} else if (h == 0) {
				if (isLeft) {
					change_CurrentAction((byte) 13);
				} else {
					change_CurrentAction((byte) 12);
				}
				if (isRunCurrentActionAllFrame()) {
					isStopFastAction = false;
					isNotChangeAction = false;
					isJumpState = true;
					isJump = false;
				}
			}
		}
	}

	private void skillAction() {
		// While a skill runs, skill is restored from lastSkill, so a changeState that passes a
		// different skill id cannot switch skills mid-animation.
		if (isSkillEnd) {
			lastSkill = skill;
		} else {
			skill = lastSkill;
		}
		// On about one tick in three isAttack is cleared before the frame checks below, which may
		// set it again on their frames.
		if (Tool.rnd.nextInt(3) == 1) {
			isAttack = false;
		}
		isNotMagic = false;
		switch (Game.gameCurrentMissionType) {
		case 0:
			setCurrentFrameTime(1);
			break;
		case 1:
			setCurrentFrameTime(1);
			break;
		}

		switch (player_type) {
		case PLAYER_TYPE_FIRE:
			switch (skill) {
			case SKILL_ID_CHONGJI:
				isSkillEnd = false;
				if(isLeft){
					change_CurrentAction((byte) 32);
				}else {
					change_CurrentAction((byte) 33);
				}

				// Frame 1 starts a dash of half the screen width at defaultBackSpeed, tagged with
				// backState SKILLATTACK. The skill does not end until that distance has run out.
				if(isRunActionFrame(1)){
					if(backDestance==0){
						backSpeed = defaultBackSpeed;
						backState = SKILLATTACK;
						backDestance = Game.width/2;
						System.out.println("冲击进来了？");
					}
					isAttack =true;
				}

				if(isRunCurrentActionAllFrame()){
					if(backDestance<=0){
						isSkillEnd = true;
					}
					isAttack =false;
					isNotChangeAction = false;
					isPlayEnd = true;
				    isMagic = true;
				    isHit = true;
				}

				break;
			case SKILL_ID_HUOYANZHONGJI:
				isSkillEnd = false;
				if(isLeft){
					change_CurrentAction((byte) 30);
				}else {
					change_CurrentAction((byte) 31);
				}
				// Two hit windows, numbered 6 and 7, each followed by a screen shake. isPlaySound
				// stays true from frame 12 until frame 21.
				if(isRunActionFrame(5)){
					isAttack =true;
					skillAttackActionNo = 6;
				}
				if(isRunActionFrame(6)){
					isAttack =false;
					isPlayEnd =true;
					shakeEffect(8);
				}

				if (isRunActionFrame(12)) {
					isAttack =true;
					isPlaySound =true;
				}
				if (isRunActionFrame(13)) {
					isAttack =false;
				}

				if (isRunActionFrame(21)) {
					isPlaySound =false;
					isPlayEnd =true;
				}
				if(isRunActionFrame(26)){
					isAttack =true;
					skillAttackActionNo = 7;
				}
				if(isRunActionFrame(27)){
					isAttack =false;
					shakeEffect(8);
				}

				if(isRunCurrentActionAllFrame()){
					isSkillEnd =true;
					isNotChangeAction = false;
					isPlayEnd = true;
				    isMagic = true;
				    isHit = true;
				}
				break;
			case SKILL_ID_JICHI:
				isSkillEnd = false;
				// In mission type 0 a higher attackSpeed shortens the frame time, so the seven
				// hits, numbered 8 to 14, play faster.
				switch (Game.gameCurrentMissionType) {
				case 0:
					if (attackSpeed / 3 >= 1 && attackSpeed / 3 < 2) {
						setCurrentFrameTime(1);
					} else if (attackSpeed / 3 >= 2) {
						setCurrentFrameTime(0);
					} else {
						setCurrentFrameTime(2);
					}
					break;
				case 1:
					setCurrentFrameTime(1);
					break;
				}
				if (isLeft) {
					change_CurrentAction((byte) 34);
				} else {
					change_CurrentAction((byte) 35);
				}
				if (isRunActionFrame(1)) {
					isAttack = true;
					skillAttackActionNo = 8;
				}
				if (isRunActionFrame(2)) {
					isAttack = false;
					isPlayEnd = true;
					isHit = true;
				}

				if (isRunActionFrame(3)) {
					isAttack = true;
					skillAttackActionNo = 9;
				}
				if (isRunActionFrame(4)) {
					isAttack = false;
					isPlayEnd = true;
					isHit = true;
				}
				if (isRunActionFrame(6)) {
					isAttack = true;
					skillAttackActionNo = 10;
				}
				if (isRunActionFrame(7)) {
					isAttack = false;
					isPlayEnd = true;
					isHit = true;
				}
				if (isRunActionFrame(9)) {
					isAttack = true;
					skillAttackActionNo = 11;
				}
				if (isRunActionFrame(10)) {
					isAttack = false;
					isPlayEnd = true;
					isHit = true;
				}
				if (isRunActionFrame(12)) {
					isAttack = true;
					skillAttackActionNo = 12;
				}
				if (isRunActionFrame(13)) {
					isAttack = false;
					isPlayEnd = true;
					isHit = true;
				}
				if (isRunActionFrame(15)) {
					isAttack = true;
					skillAttackActionNo = 13;
				}
				if (isRunActionFrame(16)) {
					isAttack = false;
					isPlayEnd = true;
					isHit = true;
				}
				if (isRunActionFrame(19)) {
					isAttack = true;
					skillAttackActionNo = 14;
				}
				if (isRunActionFrame(20)) {
					isAttack = false;
					isPlayEnd = true;
					isHit = true;
				}
				if (isRunCurrentActionAllFrame()) {
					isSkillEnd = true;
					isNotChangeAction = false;
					isPlayEnd = true;
				    isMagic = true;
				    isHit = true;
				}
				break;
			}
			break;
		case PLAYER_TYPE_ICE:
			switch (skill) {
			case SKILL_ID_DOAGUANG:
				isSkillEnd = false;
				if(isLeft){
					change_CurrentAction((byte) 28);
				}else {
					change_CurrentAction((byte) 29);
				}

				if(isRunActionFrame(1)){

					isAttack = true;
				}
				if(isRunActionFrame(2)){
					isAttack = false;
				}
				// Frame 6 spawns the blade effect at the foot position, facing the same way as the
				// player.
				if(isRunActionFrame(6)){
					if(isLeft){
						showEffect(EFFECT_SPRITE_TYPE_SKILL_DAOGUANG, footX, footY, LEFT);
					}else {
						showEffect(EFFECT_SPRITE_TYPE_SKILL_DAOGUANG, footX, footY, RIGHT);
					}

				}
				if(isRunCurrentActionAllFrame()){
					isSkillEnd = true;
					isNotChangeAction = false;
					isMagic = true;
					isHit = true;
				}

				break;
			case SKILL_ID_BINGJIE:
				isSkillEnd = false;
				if(isLeft){
					change_CurrentAction((byte) 32);
				}else {
					change_CurrentAction((byte) 33);
				}
				if(isRunActionFrame(6)){
					isAttack =true;
				}
				if(isRunActionFrame(7)){
					isAttack =false;
				}

				// Frame 6 both shakes the map and calls Game.shockGame, together with the hit
				// window that opens on the same frame.
				if(isRunActionFrame(6)){

					shakeEffect(8);
					Game.shockGame();
				}

				if(isRunCurrentActionAllFrame()){
					isSkillEnd =true;
					isNotChangeAction = false;
					isPlayEnd = true;
				    isMagic = true;
				    isHit = true;
				}
				break;
			case SKILL_ID_BINGZHUA:

				isSkillEnd = false;
				if(isLeft){
					change_CurrentAction((byte) 30);
				}else {
					change_CurrentAction((byte) 31);
				}
				// Two pairs of hits, numbered 22 and 23 on frames 3 and 4, then 24 and 25 on
				// frames 6 and 7.
				if(isRunActionFrame(3)){
					isAttack =true;
					skillAttackActionNo = 22;
					isHit = true;
				}
				if(isRunActionFrame(4)){
					isAttack =true;
					skillAttackActionNo = 23;
					isHit = true;
				}
				if(isRunActionFrame(5)){
					isAttack =false;

				}
				if(isRunActionFrame(6)){
					isAttack =true;
					skillAttackActionNo = 24;
				}
				if(isRunActionFrame(7)){
					isAttack =true;
					skillAttackActionNo = 25;
				}
				if(isRunCurrentActionAllFrame()){
					isSkillEnd =true;
					isNotChangeAction = false;
					isPlayEnd = true;
				    isMagic = true;
				    isHit = true;
				    oneTime = true;
				}
				break;
			}
			break;

		}

		// Once any skill finishes, the queued direction and the skill id are cleared and the combo
		// restarts, so logic() does not start the skill again.
		if(isSkillEnd){
			attackActionNO = 0;
			skillDir = NULL;
			skill = -1;
		}


	}

	/**
	 * Only states that set isStopFastAction, such as RUN, can be stopped this way; attacks, jumps
	 * and skills play to their end.
	 */
	public void stopAction() {
		if (isStopFastAction) {
			System.out.println("dir3:" + dir);
			changeState(STAND, dir, -1);
		}
	}

	public void shakeEffect(int shackTime) {
		// 调用震动效果
		Factory.getMapManager().map.vibrate(shackTime);
	}

	/**
	 * Passes 0 as the last argument to the sprite manager.
	 */
	public void showEffect(int type, int x, int y, int dir) {
		// 调用角色攻击特效代码
		Factory.getSpriteManager().showEffect(type, x, y, dir,0);
	}

	/**
	 * 
	 * @param damageValue
	 * @param damagePower
	 *            伤害等级：0 有硬直；-1 不改变状态；其他 受击无硬直
	 * @param state
	 * @param yingZhiTime
	 */
	public void isDamage(int damageValue, int damagePower,int state, int yingZhiTime) {
		// Runs the game script when Game.gameCurrentMission is 2 and Game.newPlayerStep is 1,
		// before the finished or dying check.
		if (Game.gameCurrentMission == 2 && Game.newPlayerStep ==1) {
			Factory.getScriptManager().gameScript.runScript();
		}
		if (!Game.isMissionFinished && !is_dying) {
			// A power of -1 changes no state but still applies the damage below. A power of 1
			// takes the same path as any other value other than 0.
			switch (damagePower) {
			case -1:
				break;
			case 0:
				isYingZhi = true;
				isNotChangeAction = false;
				yingZhiCurrentTime = System.currentTimeMillis();
				this.yingZhiTime = yingZhiTime;
				changeState(UNDERATTACK, dir, -1);
				break;
			case 1:
				isYingZhi = false;
				isNotChangeAction = false;
				changeState(UNDERATTACK, dir, -1);
				break;
			default:
				isYingZhi = false;
				isNotChangeAction = false;
				changeState(UNDERATTACK, dir, -1);
				break;
			}
			this.damageValue = damageValue;
			Game.shockGame();
			Factory.getGradeManager().missionCountDamage += damageValue;
			// HP can drop below zero, for example 30 minus 50 gives -20, and is then clamped to 0
			// by the death branch.
			if (currentHP > 0) {
				currentHP -= damageValue;
			}
			if (currentHP <= 0 && !is_dying) {
				// 角色死亡
				isLock = false;
				Game.isPlayerKey = true;
				currentHP = 0;
				isYingZhi = false;
				isNotChangeAction = false;
				changeState(DEAD, dir, -1);
				is_dying = true;
				// 播放音乐
				Factory.getSoundManager().playerSoundEffectById(SoundManager.SOUND_EFFECT_DEAD, true);
			}
		}

	}

	public void showNumber(int num) {
	}

	public int getType() {
		return type;
	}

	public int getY() {
		return footY;
	}

	public void drawSelf(Graphics g, int offX, int offY) {
		// Each draw also advances the animation, so drawSelf is expected once per rendered frame.
		runFrame();
		draw(g, footX - offX, footY + h - offY);
	}

	public int getX() {
		return footX;
	}

	public void setX(int x) {
		this.footX = x;
	}

	public void setY(int y) {
		this.footY = y;
	}

	public int getMapNum() {
		return currentMapNum;
	}

	/**
	 * rad is in degrees from -180 to 180, with positive values pointing down. Within 10 degrees of
	 * an axis the move snaps to that axis. For example, with speeds 20 and 10 the divisors are 4.5
	 * and 9, so -45 gives x 20-10+2 = 12, y -5-1 = -6 and RIGHT_UP. Angles outside that range
	 * change nothing.
	 */
	public void dealwith360Move(double rad) {
		double tempSpeedX = 90 / x_runSpeed;
		double tempSpeedY = 90 / y_runSpeed;
		if (rad >= -10 && rad < 10) {
			x_speed = x_runSpeed;
			y_speed = 0;
			dir = RIGHT;
		} else if (rad > 80 && rad < 100) {
			x_speed = 0;
			y_speed = y_runSpeed;
			dir = DOWN;
		} else if (rad > -100 && rad < -80) {
			x_speed = 0;
			y_speed = -y_runSpeed;
			dir = UP;
		} else if ((rad >= -180 & rad < -170) | (rad > 170 & rad <= 180)) {
			x_speed = -x_runSpeed;
			y_speed = 0;
			dir = LEFT;
		} else if (rad > -90 && rad < 0) {
			x_speed = x_runSpeed + rad / tempSpeedX + 2;
			y_speed = rad / tempSpeedY - 1;
			dir = RIGHT_UP;
		} else if (rad > -180 && rad < -90) {
			rad += 90;
			x_speed = rad / tempSpeedX - 2;
			y_speed = -(y_runSpeed + rad / tempSpeedY) - 1;
			dir = LEFT_UP;
		} else if (rad > 0 && rad < 90) {
			x_speed = x_runSpeed - rad / tempSpeedX + 2;
			y_speed = rad / tempSpeedY + 1;
			dir = RIGHT_DOWN;
		} else if (rad > 90 && rad < 180) {
			rad -= 90;
			x_speed = -rad / tempSpeedX - 2;
			y_speed = y_runSpeed - rad / tempSpeedY + 1;
			dir = LEFT_DOWN;
		}
	}

	/**
	 * Only right, up and left come out of this. Angles between -135 and -45, exactly 135 or
	 * exactly -180 give NULL, which means no skill.
	 */
	public void skillDir(double rad) {
		if (rad >= -45 && rad <= 45) {
			// 右
			skillDir = RIGHT;
		} else if (rad > 45 && rad <= 90) {
			// 右上：同上方向
			skillDir = UP;
		} else if (rad > 90 && rad < 135) {
			// 左上：同上方向
			skillDir = UP;
		} else if ((rad > 135 && rad <= 180) || (rad > -180 && rad <= -135)) {
			// 左
			skillDir = LEFT;
		}else {
			skillDir =NULL;
		}
	}

	public void stopFrame(boolean isPause){
		isPauseFrame =isPause;
	}
	public void checkSkill(){
		// The attack manager decides whether the player can afford the skill. A refusal drops the
		// queued skill before logic() starts it.
		boolean isEnough = Factory.getAttackManager().checkPlayerIsEnoughSkill(this);
		if (!isEnough) {
			skillDir = NULL;
		}
	}

	public int getDir() {
		return dir;
	}

	/**
	 * Loads only the set for the current type and puts that type's skill image into the third
	 * image slot. The other slot stays empty until this runs again after a type change.
	 */
	public void loadPlayerResource(){
		if (player_type == PLAYER_TYPE_FIRE) {
			playerActionSetTypes[0] = loadActionSet("hero_huo", new String[]{"hero","hero_wuqi_huo",""});
			playerActionSetTypes[0].aImages[2]= Image.createImage("",R.raw.hero_jineng_huo);
		}else {
			playerActionSetTypes[1] = loadActionSet("hero_bing", new String[]{"hero","hero_wuqi_bing",""});
			playerActionSetTypes[1].aImages[2]= Image.createImage("", R.raw.hero_jineng_bing);
		}

		as = playerActionSetTypes[player_type];

	}
}
