/*
 * Drives a skill or effect sprite through a per-tick state machine. logic switches first on state
 * (stand, move, attack, dead) and then on sprite_type to pick the animation, step footX, raise
 * isAttack on chosen frames and hide or kill the sprite. State changes go through changeState,
 * which is refused while isNotChangeAction is set, and logic itself restores lastState while that
 * flag holds, so a locked animation plays out. drawSelf calls runFrame before drawing, and
 * checkIsStopMove plus the monster id list let a travelling effect slow down after repeated hits
 * and remember which monsters it has struck.
 */
package com.action.client.spriteManager;

import com.action.client.Factory;
import com.action.client.skillManager.Skill;
import com.action.client.soundManager.SoundManager;
import com.action.engine2d.Config;
import com.action.engine2d.GameSprite;

import java.util.ArrayList;

import javax.microedition.lcdui.Graphics;

/**
 * Implements Config so the state, direction and sprite type constants can be used unqualified.
 */
public class EffectSprite extends GameSprite implements ISprite, Config {

	//移动的最大距离
	public int moveMaxDestance = 300;
	//移动的距离
	int moveDestance = 0;
	//默认移动速度
	public int defaultMoveSpeed = 30;
	//撞击怪物时的移动速度
	public int colideMonsterMoveSpeed = 0;
	//撞击怪物的次数
	public int colideMonsterHeavyNum;
	//撞击怪物的时间
	public long colideTime;
	//是否可以攻击
	public boolean isCanAttack = false;
	//是否是第一次撞击怪物
	public boolean isFirst = true;
	//撞怪时的停顿时间
	public long colidePasuTime = 100;
	//停顿后到恢复移动的时间
	public long stopActionTime = 200;
	//怪物个数
	public int monsterNum;
	//碰撞的怪物的id列表
	public ArrayList<Integer> monsterLists = new ArrayList<Integer>();
	
	public int coin;
	
	//停顿的时间
	public long stopTime;

	//时间。用于停留效果，时间过后再执行别的操作
	public long time = 1000;
	//间隔时间。防止攻击过快
	public long jiangeTime = 2000;
	//当前时间。用于停留效果，时间过后再执行别的操作
	public long currentTime;
	
	//总的攻击次数（刺）
	public int attackTotal = 3; 
	
	//攻击计数
	public int attackCount;
	
	//当前的技能
	public Skill skill;
	
	//技能伤害
	public int skillDamage;

	public int mohun;

	public EffectSprite(int ID, String name, String actionName,
			String[] aniList, int nDir, int sprite_type) {
		this.ID = ID;
		this.dir = nDir;
		this.name = name;
		loadAction(actionName, aniList);
		is_show = false;
		// Starting at 30, the same as defaultMoveSpeed, means the low tier of checkIsStopMove
		// leaves the speed unchanged.
		moveSpeed = 30;
		this.sprite_type = sprite_type;
		type = 3;
		state = -1;
	}

	public int getId() {
		return this.ID;
	}

	public void logic() {
		// While locked, any state written since the last tick is discarded by restoring lastState;
		// otherwise the current state is remembered so a later lock can restore it.
		if (isNotChangeAction) {
			state = lastState;
		} else {
			lastState = state;
		}
		switch (state) {
		case STAND://站立
			switch (sprite_type) {
				case EFFECT_SPRITE_TYPE_LUOSHI:
					change_CurrentAction((byte) 0);
					break;
				case EFFECT_SPRITE_TYPE_DICHI:
					change_CurrentAction((byte) 0);
					break;
				case EFFECT_SPRITE_TYPE_SHUTENG:
					change_CurrentAction((byte) 0);
					break;
				case EFFECT_SPRITE_TYPE_FIRE:
					change_CurrentAction((byte) 0);
					break;
				case EFFECT_SPRITE_TYPE_BINGDONG:
					is_show = true;
					// Lives for time ms (1000 by default) counted from currentTime, then asks for
					// DEAD; once the action has run, frames pause so its last frame stays up until
					// then.
					if(System.currentTimeMillis()-currentTime>=time){
						changeState(DEAD,NULL,-1);
					}
					if(isRunCurrentActionAllFrame()){
						isPauseFrame = true;
					}
					break;
				// Plays the action once, then switches to MOVE, whose branch for this type loops
				// action 1 and raises isAttack at the end of each loop.
				case EFFECT_SPRITE_TYPE_YUJING:
					is_show = true;
					if(isRunCurrentActionAllFrame()){
						changeState(MOVE,NULL,-1);
					}
					break;
				case EFFECT_SPRITE_TYPE_ZHILIAOFUWEN:
					is_show = true;
					if(isRunCurrentActionAllFrame()){
						changeState(MOVE,NULL,-1);
					}
					break;
				case EFFECT_SPRITE_TYPE_SIWANGBAOZHA:
					is_show = true;
					if(isRunCurrentActionAllFrame()){
						changeState(DEAD,NULL,-1);
					}
					break;
				case EFFECT_SPRITE_TYPE_MINGFUDIHUO:
					is_show = true;
					// The hit is flagged once frame 25 is reached, and the sprite dies when the
					// whole action has run.
					if(isRunActionFrame(25)){
						isAttack = true;
					}
					if(isRunCurrentActionAllFrame()){
						changeState(DEAD,NULL,-1);
					}
					break;
				case EFFECT_SPRITE_TYPE_BINGDUN:
					is_show = true;
					if(isRunCurrentActionAllFrame()){
						changeState(DEAD,NULL,-1);
					}
				break;
				case EFFECT_SPRITE_TYPE_JINBI:
					change_CurrentAction((byte) 1);
					if(isRunActionFrame(0)){
						isAttack = true;
					}
					break;
				case EFFECT_SPRITE_TYPE_GUNSHI:
					is_show = false;
					// Resetting the distance lets the next MOVE travel the full moveMaxDestance
					// again.
					moveDestance = 0;
					break;
			}
			break;
		case MOVE://移动
			is_show = true;
			switch(sprite_type){
				case EFFECT_SPRITE_TYPE_SKILL_DAOGUANG:
					if(isLeft){
						footX=(int) (footX-moveSpeed);
					}else{
						footX=(int) (footX+moveSpeed);
					}
					// The range check comes after the step and before the distance is added, so
					// with speed 30 and max 300 the distance reaches 300 after ten ticks and the
					// eleventh tick still moves before asking for DEAD.
					if(moveDestance >= moveMaxDestance){
						changeState(DEAD,NULL,-1);
					}
					moveDestance+=moveSpeed;
					break;
				case EFFECT_SPRITE_TYPE_ZHILIAOFUWEN:
					change_CurrentAction((byte) 1);
					// oneTime is armed on frame 0 and consumed at the end of the action, so the
					// sound plays once per loop.
					if(isRunActionFrame(0)){
						oneTime = true;
					}
					if(isRunCurrentActionAllFrame()&&oneTime){
						oneTime = false;
						Factory.getSoundManager().playerSoundEffectById(SoundManager.SOUND_EFFECT_ZHILIAOFUWEN, true);
					}
				break;
				case EFFECT_SPRITE_TYPE_YUJING:
					is_show = true;
					change_CurrentAction((byte) 1);
					if(isRunCurrentActionAllFrame()){
						isAttack = true;
					}
					break;
				case EFFECT_SPRITE_TYPE_BASHENG:
					is_show = true;
					if(isLeft){
						change_CurrentAction((byte) 0);
						footX=(int) (footX-moveSpeed);
					}else{
						change_CurrentAction((byte) 1);
						footX=(int) (footX+moveSpeed);
					}
					// The distance is clamped but nothing in this branch ends the move, so the
					// sprite keeps travelling until another changeState call; HUOQIU below behaves
					// the same.
					if(moveDestance >= moveMaxDestance){
						moveDestance = moveMaxDestance;
					}
					moveDestance+=moveSpeed;
					break;
				case EFFECT_SPRITE_TYPE_HUOQIU:
					is_show = true;
					if(isLeft){
						change_CurrentAction((byte) 0);
						footX=(int) (footX-moveSpeed);
					}else{
						change_CurrentAction((byte) 1);
						footX=(int) (footX+moveSpeed);
					}
					if(moveDestance >= moveMaxDestance){
						moveDestance = moveMaxDestance;
					}
					moveDestance+=moveSpeed;
					break;
				case EFFECT_SPRITE_TYPE_JIAN:
					is_show = true;
					if(isLeft){
						change_CurrentAction((byte) 0);
						footX=(int) (footX-moveSpeed);
					}else{
						change_CurrentAction((byte) 1);
						footX=(int) (footX+moveSpeed);
					}
					// Unlike BASHENG and HUOQIU, this type clamps and asks for DEAD on the same
					// tick it reaches the range.
					if(moveDestance >= moveMaxDestance){
						moveDestance = moveMaxDestance;
						changeState(DEAD,NULL,-1);
					}
					moveDestance+=moveSpeed;
					break;
				case EFFECT_SPRITE_TYPE_GUNLEI:
					setCurrentFrameTime(2);
					// Steps only once per completed animation loop, and in the direction opposite
					// to isLeft, playing the sound on each step.
					if(isRunCurrentActionAllFrame()){
						if(isLeft){
							footX=(int) (footX+moveSpeed);
						}else{
							footX=(int) (footX-moveSpeed);
						}
						Factory.getSoundManager().playerSoundEffectById(SoundManager.SOUND_EFFECT_GUNLEI, true);
						if(moveDestance >= moveMaxDestance){
							moveDestance = 0;
							changeState(DEAD,NULL,-1);
						}
						moveDestance+=moveSpeed;
					}
					break;
					case EFFECT_SPRITE_TYPE_GUNSHI:
						// Locks the state for the whole trip and flags a hit at each loop end; the
						// lock is released only when the distance reaches the maximum.
						isNotChangeAction = true;
						if(isLeft){
							change_CurrentAction((byte) 1);
							footX=(int) (footX-moveSpeed);
						}else{
							change_CurrentAction((byte) 0);
							footX=(int) (footX+moveSpeed);
						}
						if(isRunCurrentActionAllFrame()){
							isAttack = true;
						}
						if(moveDestance >= moveMaxDestance){
							moveDestance = moveMaxDestance;
							isNotChangeAction = false;
						}
						moveDestance+=moveSpeed;
					break;
				default:
					break;
			}
			break;
		case ATTACK://攻击
			// Every attack animation locks the state; the branches below clear the lock when their
			// animation or combo ends.
			isNotChangeAction = true;
			switch (sprite_type) {
				case EFFECT_SPRITE_TYPE_LUOSHI:
					change_CurrentAction((byte) 1);
					// isAttack is set from frame 11 and cleared at frame 12, and only once
					// isWaitStart is set; DICHI uses the same window at frames 3 and 4.
					if(isRunActionFrame(11)&&isWaitStart){
						isAttack = true;
					}
					if(isRunActionFrame(12)){
						isAttack = false;
					}
					if(isRunCurrentActionAllFrame()){
						isNotChangeAction = false;
					}
					break;
				case EFFECT_SPRITE_TYPE_DICHI:
					change_CurrentAction((byte) 1);
					if(isRunActionFrame(3)&&isWaitStart){
						isAttack = true;
					}
					if(isRunActionFrame(4)){
						isAttack = false;
					}
					if(isRunCurrentActionAllFrame()){
						isNotChangeAction = false;
					}
					break;
				case EFFECT_SPRITE_TYPE_SHUTENG:
					change_CurrentAction((byte) 1);
					if(isRunCurrentActionAllFrame()){
						// The lock must be cleared before asking for DEAD, or changeState would
						// ignore the request.
						isNotChangeAction = false;
						changeState(DEAD,NULL,-1);
					}
					break;
				case EFFECT_SPRITE_TYPE_FIRE:
					// Three-phase combo in attackCount: 0 plays action 1 once, 1 loops action 2
					// hitting at each loop end, 2 plays action 3 and returns to STAND; clearing
					// isAttack first means it is true only on a tick where a hit is flagged.
					isAttack = false;
					if(attackCount == 0){
						change_CurrentAction((byte) 1);
						if(isRunCurrentActionAllFrame()){
							attackCount = 1;
						}
					}else if(attackCount == 1){
						change_CurrentAction((byte) 2);
						if(isRunCurrentActionAllFrame()&&isWaitStart){
							isAttack = true;
						}
						// Phase 1 ends only at a loop boundary after jiangeTime ms (2000 by
						// default) have passed since currentTime.
						if(System.currentTimeMillis()-currentTime>=jiangeTime){//大于一定时间时，切换到下一招攻击
							if(isRunCurrentActionAllFrame()){
								attackCount = 2;
							}
						}
					}else{
						change_CurrentAction((byte) 3);
						if(isRunCurrentActionAllFrame()){
							attackCount = 0;
							// This stamp starts the jiangeTime wait for the next combo, and the
							// lock is cleared before changeState so the STAND request is accepted.
							currentTime = System.currentTimeMillis();
							isNotChangeAction = false;
							changeState(STAND,NULL,-1);
						}
					}
					break;
			}
			break;
		case DEAD://死亡
			switch (sprite_type) {
				case EFFECT_SPRITE_TYPE_MOHUN:
					// Flags a hit on the first frame of action 1 and hides once it finishes;
					// JINGSHI below does the same.
					change_CurrentAction((byte) 1);
					if(isRunActionFrame(0)){
						isAttack = true;
					}
					if(isRunCurrentActionAllFrame()){
						is_show = false;
					}
				break;
				case EFFECT_SPRITE_TYPE_JINGSHI:
					change_CurrentAction((byte) 1);
					if(isRunActionFrame(0)){
						isAttack = true;
					}
					if(isRunCurrentActionAllFrame()){
						is_show = false;
					}
				break;
				case EFFECT_SPRITE_TYPE_HUOQIU:
					// Plays the left (2) or right (3) impact action, then hides.
					setCurrentFrameTime(3);
					if(isLeft){
						change_CurrentAction((byte) 2);
					}else{
						change_CurrentAction((byte) 3);					
					}
					if(isRunCurrentActionAllFrame()){
						is_show = false;
					}
					break;
				case EFFECT_SPRITE_TYPE_BASHENG:
					// The impact action is chosen only after isFirst has been cleared, which
					// checkIsStopMove does once the hit count reaches 2; otherwise the running
					// action finishes and the sprite hides.
					if(!isFirst){
						if(isLeft){
							change_CurrentAction((byte) 2);
						}else{
							change_CurrentAction((byte) 3);	
						}
					}
					if(isRunCurrentActionAllFrame()){
						is_show = false;
					}
					break;
				case EFFECT_SPRITE_TYPE_SHUTENG:
					isNotChangeAction = true;
					change_CurrentAction((byte) 2);	
					break;
				case EFFECT_SPRITE_TYPE_FIRE:
					isNotChangeAction = true;
					change_CurrentAction((byte) 3);
					if(isRunCurrentActionAllFrame()){
						attackCount = 0;
						currentTime = System.currentTimeMillis();
						isNotChangeAction = false;
					}
					break;
				case EFFECT_SPRITE_TYPE_SKILL_DAOGUANG:
					// Resets range, hit count, pause cycle and hit list so the same sprite can be
					// fired again, then falls through to the COMMON_ATTACK break.
					moveDestance = 0;
					colideMonsterHeavyNum = 0;
					isFirst = true;
					is_show = false;
					clearMonsterIdLists();
				case EFFECT_SPRITE_TYPE_COMMON_ATTACK:
					break;
				case EFFECT_SPRITE_TYPE_MINGFUDIHUO:
					// Rewinding to frame 0 lets the frame-25 hit check fire again on the next
					// STAND.
					b_CurrentFrame = 0;
					is_show = false;
					break;
				default:
					is_show = false;
			}
		default:
		}
	}

	/**
	 * Ignored entirely while isNotChangeAction is set; it also replaces dir, with isLeft true only
	 * when defaultDir equals LEFT.
	 */
	public void changeState(int state, int defaultDir,int defaultType) {
		if(!this.isNotChangeAction){
			this.state = state;
			dir = defaultDir;
			if(defaultDir == LEFT){
				isLeft = true;
			}else{
				isLeft = false;
			}
		}
	}

	public int getType() {
		return type;
	}

	public int getY() {
		return this.footY;
	}

	public void drawSelf(Graphics g,int mapX,int mapY) {
		runFrame();
		// The foot position is shifted down by h and both coordinates are made relative to the map
		// origin.
		draw(g,  footX - mapX, footY + h - mapY);
	}

	public int getX() {
		return footX;
	}

	public void setX(int x) {
		footX = x;
	}

	public void setY(int y) {
		footY = y;
	}

	public int getMapNum() {
		return currentMapNum;
	}
	
	// 撞击怪物的停顿，分档次：少于2次不停顿，按默认速度移动；2-4次先短暂停顿，之后以一半速度移动；
	// 超过4次先短暂停顿，之后以最低速度移动
	public void checkIsStopMove(){
		// Below two hits isFirst is forced true, so reaching two starts a pause on the next call.
		if(colideMonsterHeavyNum<2){
			isFirst = true;
			isPauseFrame = false;
			moveSpeed = defaultMoveSpeed;
		}else if(colideMonsterHeavyNum>=2&&colideMonsterHeavyNum<=4){
			// With defaults: the first call stamps colideTime, the next 100 ms hold speed 0 and
			// restamp stopTime each tick, then speed is 30/2 = 15; 200 ms after the last paused
			// tick isFirst resets, so another pause starts while the count stays in range.
			if(isFirst){
				isFirst = false;
				colideTime = System.currentTimeMillis();
			}
			if(System.currentTimeMillis()-colideTime<=colidePasuTime){
				isPauseFrame = true;//暂停
				moveSpeed = 0;
				stopTime = System.currentTimeMillis();
			}else{
				// Zeroing stopTime makes the reset happen only once per pause.
				if(stopTime!=0&&System.currentTimeMillis()-stopTime>=stopActionTime){
					isFirst = true;
					stopTime = 0;
				}
				isPauseFrame = false;
				moveSpeed = defaultMoveSpeed/2;
			}
		}else{
			// Same pause cycle as the middle tier, but the speed after each pause is a fixed 5
			// whatever defaultMoveSpeed is.
			if(isFirst){
				isFirst = false;
				colideTime = System.currentTimeMillis();
			}
			if(System.currentTimeMillis()-colideTime<=colidePasuTime){
				isPauseFrame = true;//暂停
				moveSpeed = 0;
				stopTime = System.currentTimeMillis();
			}else{
				if(stopTime!=0&&System.currentTimeMillis()-stopTime>=stopActionTime){
					isFirst = true;
					stopTime = 0;
				}
				isPauseFrame = false;
				moveSpeed = 5;
			}
				
		}
	}
	
	public void stopFrame(boolean isPause){
		this.isPauseFrame = isPause;
	}
	
	/**
	 * Duplicates are not checked here; isEquals can be used first, and monsterNum moves in step
	 * with the list size.
	 */
	public void addMonsterIdToList(int id){
		monsterNum++;
		monsterLists.add(id);
	}
	
	public boolean isEquals(int id){
		for(int i=0;i<monsterLists.size();i++){
			// Compares unboxed values, so ids match by value rather than by Integer identity.
			if((monsterLists.get(i)).intValue()==id){
				return true;
			}
		}
		return false;
	}
	
	public void removeMonsterId(int id){
		for(int i=0;i<monsterLists.size();i++){
			if((monsterLists.get(i)).intValue()==id){
				monsterNum--;
				// With an int argument this removes by index, taking out only the first match
				// found.
				monsterLists.remove(i);
				break;
			}
		}
	}
	
	public void clearMonsterIdLists(){
		monsterNum = 0;
		monsterLists.clear();
	}

	@Override
	public int getDir() {
		return dir;
	}
}
