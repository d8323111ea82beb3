/*
 * Enemy sprite driven by a per-tick state machine. logic() reads the current state and facing,
 * picks the animation action, moves the foot position, opens short attack windows through isAttack
 * on chosen frames, and ends stun timers. isDamage applies an incoming hit: it sets the reaction
 * state, queues a floating Damage number and takes the value off currentHP. changeState is the
 * only guarded way to switch state, and the isNotChangeAction lock shared by these methods decides
 * whether a switch sticks. drawSelf advances the animation and draws relative to the camera.
 */
package com.action.client.spriteManager;

import com.action.client.Factory;
import com.action.client.Game;
import com.action.client.skillManager.Skill;
import com.action.engine2d.Config;
import com.action.engine2d.Damage;
import com.action.engine2d.GameSprite;
import com.action.engine2d.common.Tool;

import javax.microedition.lcdui.Graphics;

public class MonsterSprite extends GameSprite implements ISprite,Config

{

	public short monsterId;
	public String  monsterName;
	public String  monsterActionName;
	public String  monsterAI;
	public int     monsterLevel;
	public int     monsterHp;
	public int     monsterFixHp;
	public int     monsterBaseAttack;
	public int     monsterFixAttack;
	public int     monsterBaseDefence;
	public int     monsterMoveSpeed;
	public int     monsterHeavy;
	/**
	 * The full constructor doubles this value when Game.isChallenge is set.
	 */
	public int     monsterMohun;
	public int     monsterFixExp;
	public int     monsterAttackPower;
	
	public long     attackTime=5000l;
	public long     attackDefaultTime=5000l;
	public boolean isAttackEnd=false;
	public boolean  openAttackTime=true;
	public long     randActionTime=1000l;
	public long     currentRandActionTime;
	public long     skillTime=10000l;
	public long     currentSkillTime;
	public long     currentAttackTime;
	public long     hurtTime=2000l;
	public int      hurtNum;
	public long     hurtCurrentTime;
	public boolean  isDamageNumberUp=false;
	public int      showDamageY;
	public int      showDamageTime=6;
	public int      showDamageCurrentTime;
	/**
	 * Number of DEAD ticks before the sprite is hidden; with the default of 20, is_show turns
	 * false on the twentieth DEAD tick.
	 */
	public int      deadTime=20;
	public int      deadCurrentTime;
	public int      showDeadY;
	public boolean  isAi=true;
	public long     openAiTime=3000L;
	public long     currentAiTime;
	/**
	 * The special move sets this to 300 on its first frame if it is zero, and DAODI turns AI back
	 * on only once it is at or below zero.
	 */
	public int     backDestance;
	public int      backSpeed=30;
	public int      defaultBackSpeed=30;
	public int        randY;
	public int        rand;
	public int        currentState;
	public boolean  isLeftBack;
	public int      currentBackDestance;
	public boolean  hurtHpTime;
	public Skill    skillDamage;
	public long     skillDamageTime;
	public long     skillDamageSpaceTime=250;
	public boolean isSkillDamage=true;
	public int      skillMax=5;
	/**
	 * Sized from skillMax when the object is built, so changing skillMax afterwards does not
	 * resize the array.
	 */
	public Skill[]  monsterSkills=new Skill[skillMax];
	public int        zibaoType;
	public long       zibaoCurrentTime;
	public int        monsterExp;
	public long     currentBuffTime;
	/**
	 * 0 runs the first phase of the special move (actions 14/15) and any other value runs the
	 * second (16/17); the second phase sets it back to 0 when it ends.
	 */
	public int        bishaji;
	
	public boolean buffStateChange=false;
	public boolean buffLose=false;
	public long buffTime=1000l;
	/**
	 * Wind-up in milliseconds before casting moves from magicState 0 to 1; monster 100 overwrites
	 * it with 500 on every SKILLATTACK tick.
	 */
	public long magicBeforeTime=3000l;
	public long magicContinueTime=0l;
	public long currentMagicTime;
	public long magicTime;
	/**
	 * Casting phase: -1 not started, 0 wind-up, 1 and 2 release; magicEnd returns it to -1.
	 */
	public int  magicState=-1;
	public int      zibaoTime=10;
	public  boolean isRand=true;
	public boolean isSkillAi=true;
	/**
	 * Set to true when an attack, a special move or a cast finishes; nothing in this class sets it
	 * false.
	 */
	public boolean isNoWait;


	/**
	 * Lightweight form: it loads the animation and sets the type, but leaves stats, currentHP and
	 * speeds at their defaults.
	 */
	public MonsterSprite(short monsterId,String monsterName, String actionName,String[] path)
	{
		this.monsterId=monsterId;
		this.monsterName=monsterName;
		loadAction(actionName,path);
		type=MONSTER_WHITE;
	}
	
	public int getId() {
		return ID;
	}
	
	
	public MonsterSprite(short monsterId,String monsterName,String monsterActionName,String[] path,
			String monsterAI,int monsterLevel,int monsterHp,int monsterFixHp,
			int monsterBaseAttack,		int     monsterFixAttack,int     monsterBaseDefence,
			int     monsetrMoveSpeed,					int     monsetrHeavy,int    monsetrMohun,
			int    monsetrExp,int     monsterAttackPower,int dir
			,int monsterMoveSpeedY
			){
		this.monsterId=monsterId;
		this.monsterName=monsterName;
		this.monsterActionName=monsterActionName;
		this.monsterAI=monsterAI;
		this.monsterLevel=monsterLevel;
		this.monsterHp=monsterHp;
		this.monsterFixHp=monsterFixHp;
		this.monsterBaseAttack=monsterBaseAttack;
		this.monsterFixAttack=monsterFixAttack;
		this.monsterBaseDefence=monsterBaseDefence;
		this.monsterMoveSpeed=monsetrMoveSpeed;
		this.monsterHeavy=monsetrHeavy;
		this.monsterMohun=monsetrMohun;
		// Challenge mode doubles the value passed in, so a monster given 5 stores 10.
		if(Game.isChallenge)
		this.monsterMohun=2*monsetrMohun;
		this.monsterFixExp=monsetrExp;
		this.monsterAttackPower=monsterAttackPower;
		this.dir=dir;
		// Runs after dir is assigned, so the loaded action can use the starting direction.
		loadAction(monsterActionName,path);

		is_show=true;
				attackRoundX=100;
				// HP and maximum HP both come from monsterHp alone; monsterFixHp is stored but not
				// added here.
				currentHP=monsterHp;
				currentMAXHP=monsterHp;
				type=MONSTER;
				
				// Horizontal speed is one less than the configured speed, e.g. 4 moves 3 pixels
				// per MOVE tick; a speed of 1 gives 0, so the monster cannot move sideways.
				x_runSpeed = monsterMoveSpeed-1;
				x_default_runSpeed=monsterMoveSpeed-1;
				y_runSpeed = monsterMoveSpeedY;
	}
	public void logic() {
		// While the lock is set, any direct write to state is undone back to lastState; otherwise
		// lastState records the state so it can be restored later.
		if(this.isNotChangeAction==true)
			this.state=this.lastState;
		else
			this.lastState=this.state;
		
		// Default frame delay for every tick; only BISHAJI overrides it.
		setCurrentFrameTime(2);
		
		switch(state){
		case STAND:
			// Resets the vertical draw offset that drawSelf adds to footY.
			h=0;
			switch(dir)
			{
			case LEFT:
				change_CurrentAction((byte)0);
				break;
			case RIGHT:
				change_CurrentAction((byte)1);
				break;
			default:
				if(isLeft)
				{
					change_CurrentAction((byte)0);
				}else
				{
					change_CurrentAction((byte)1);
					
				}
			}
			break;
		case MOVE:
			
			// Monster 5 walks with its stand actions 0/1, and every other monster uses 2/3.
			// Diagonal directions add the full x and y speeds, so diagonal steps cover more ground
			// than straight ones.
			switch(this.monsterId)
			{
			case 5:
				switch(dir)
				{
				case UP:
				case DOWN:
					if(isLeft)
					{
						change_CurrentAction((byte)0);
					}
					else
					{
						change_CurrentAction((byte)1);
					}
					if(dir==DOWN)
					{
						footY+=y_runSpeed;
					}else
					{
						footY-=y_runSpeed;
					}

					break;
				case LEFT:
					change_CurrentAction((byte)0);
					footX-=x_runSpeed;
					break;
				case RIGHT:
					change_CurrentAction((byte)1);
					footX+=x_runSpeed;
					break;
				case LEFT_UP:
				case LEFT_DOWN:
					if(dir==LEFT_UP)
					{
						footY-=y_runSpeed;
					}else
					if(dir==LEFT_DOWN)
					{
						footY+=y_runSpeed;
					}
					change_CurrentAction((byte)0);
					footX-=x_runSpeed;
					break;
				case RIGHT_UP:
				case RIGHT_DOWN:
					if(dir==RIGHT_UP)
					{
						footY-=y_runSpeed;
					}else
					if(dir==RIGHT_DOWN)
					{
						footY+=y_runSpeed;
					}
					change_CurrentAction((byte)1);
					footX+=x_runSpeed;
					break;
				}
				break;
				
			default:
				switch(dir){
				case UP:
				case DOWN:
					if(isLeft)
					{
						change_CurrentAction((byte)2);
					}
					else
					{
						change_CurrentAction((byte)3);
					}
					if(dir==DOWN)
				{
					footY+=y_runSpeed;
				}else
				{
					footY-=y_runSpeed;
				}

					break;
				case LEFT:
					change_CurrentAction((byte)2);
					footX-=x_runSpeed;
					break;
				case RIGHT:
					change_CurrentAction((byte)3);
					footX+=x_runSpeed;
					break;
				case LEFT_UP:
				case LEFT_DOWN:
					if(dir==LEFT_UP){
					footY-=y_runSpeed;
					}else
						if(dir==LEFT_DOWN)
				{
					footY+=y_runSpeed;
				}
					change_CurrentAction((byte)2);
					footX-=x_runSpeed;
					break;
				case RIGHT_UP:
				case RIGHT_DOWN:
					if(dir==RIGHT_UP){
					footY-=y_runSpeed;
					}else
						if(dir==RIGHT_DOWN)
				{
					footY+=y_runSpeed;
				}
					change_CurrentAction((byte)3);
					footX+=x_runSpeed;
					break;
				}
				break;
			}
			break;
		case ATTACK:
			isNotChangeAction=true;
			isOpenAttackFrame=true;
			// Frame on which the hit window opens; it closes on the next frame. Monsters 8, 29,
			// 16, 17, 23, 40 and 42 keep -2 and instead spawn a projectile once, from half the
			// body height above the feet.
			int attackFrame=-2;
			switch(this.monsterId)
			{
			case 1:
				attackFrame=9;
				break;
			case 3:
			case 14:
				attackFrame=13;
				break;
			case 4:
			case 27:
				attackFrame=5;
				if(this.isRunCurrentActionAllFrame())
				{
					isPauseFrame=true;
				}
				break;
			case 5:
			case 43:
				attackFrame=3;
				break;
			case 6:
				attackFrame=9;
				break;
			case 7:
				attackFrame=2;
				break;
			case 8:
			case 29:
				// oneTime allows only one projectile per attack; it is set again when the attack
				// action completes.
				if(this.isRunActionFrame(10)&&this.oneTime)
				{
					if(isLeft)
					{
						showEffect(EFFECT_SPRITE_TYPE_JIAN,footX,footY-height/2,LEFT,monsterBaseAttack);
					}else
					{
						showEffect(EFFECT_SPRITE_TYPE_JIAN,footX,footY-height/2,RIGHT,monsterBaseAttack);
					}
					oneTime=false;
				}
				break;
			case 12:
			case 25:
				attackFrame=2;
				if(this.isRunCurrentActionAllFrame())
				{
					isPauseFrame=true;
				}
				break;
			case 13:
			case 22:
				attackFrame=10;
				break;
			case 16:
			case 17:
			case 23:
			case 40:
			case 42:
				if(this.isRunActionFrame(6)&&this.oneTime)
				{
					if(isLeft)
					{
						showEffect(EFFECT_SPRITE_TYPE_HUOQIU,footX,footY-height/2,LEFT,monsterBaseAttack);
					}else
					{
						showEffect(EFFECT_SPRITE_TYPE_HUOQIU,footX,footY-height/2,RIGHT,monsterBaseAttack);
					}
					oneTime=false;
				}
				break;
			case 30:
			case 38:
			case 39:
				attackFrame=8;
				break;
			case 36:
			case 37:
			case 49:
				attackFrame=6;
				break;
			case 44:
				attackFrame=8;
				break;
			case 100:
				attackFrame=4;
				break;
			default:
				attackFrame=5;
			}
			if(this.monsterId!=4&&this.monsterId!=27)
			{
				if(isLeft)
				{
					change_CurrentAction((byte)4);
				}else
				{
					change_CurrentAction((byte)5);
				}
			}else
			{
				if(isLeft){
					change_CurrentAction_with_frame((byte)4,(byte)3);
				}else
				{
					change_CurrentAction_with_frame((byte)5,(byte)3);
				}
			}
			
			
				
			// Opens the hit for exactly one frame, e.g. monster 1 hits on frame 9 and stops on
			// frame 10.
			if(this.isRunActionFrame(attackFrame)){
				isAttack=true;
			}
			if(this.isRunActionFrame(attackFrame+1))
			{
				isAttack=false;
			}
			// Finishing the action releases the lock, so the next changeState from AI can take
			// effect.
			if(this.isRunCurrentActionAllFrame()){
				oneTime=true;
				isNotChangeAction=false;
				isNoWait=true;
			}
			
			
			break;
		case UNDERATTACK:
			// hit stun: hold the state until yingZhiTime has passed
			if(isYingZhi)
			{
				isNotChangeAction=true;
				// The lock is cleared before calling changeState because changeState ignores every
				// call while isNotChangeAction is set.
				if(System.currentTimeMillis()-this.yingZhiCurrentTime>=this.yingZhiTime)
				{
					yingZhiCurrentTime=0;
					this.isNotChangeAction=false;
					this.isYingZhi=false;
					isPauseFrame=false;
					isAi=true;
					this.changeState(STAND, NULL, -1);
				}
			}
			switch(monsterId)
			{
			default:
				if(isLeft)
				{
					change_CurrentAction((byte)6);
				}else
				{
					change_CurrentAction((byte)7);
				}
				// The hurt pose holds on its last frame until the stun timer above returns the
				// monster to STAND.
				if(this.isRunCurrentActionAllFrame())
				{
					isPauseFrame=true;
				}
				break;
			}
			break;
		case SKILLATTACK:
			isNotChangeAction=true;
			switch(this.monsterId)
			{
			case 100:
				this.magicBeforeTime=500l;
				break;
			default:
				break;
			}
			// Prints a fixed console message on every SKILLATTACK tick, not just once per cast.
			System.out.println("\u65bd\u653e\u6280\u80fd");
			if(isLeft)
			{
				this.change_CurrentAction((byte)12);
			}else
			{
				this.change_CurrentAction((byte)13);
			}
			switch(magicState)
			{
			case -1:
				// First tick of a cast: it records the start time and raises the magic buff flag.
				currentMagicTime=System.currentTimeMillis();
				buff[BUFF_MAGIC]=true;
				magicState=0;
				break;
			case 0:
				switch(this.monsterId)
				{
				case 100:
					// The wind-up pauses on frame 4 for monster 100 and on frame 5 for others,
					// until magicBeforeTime has elapsed, e.g. 3000 ms by default.
					if(this.isRunActionFrame(4))
					{
						isPauseFrame=true;
					}
					break;
				default:
					if(this.isRunActionFrame(5))
					{
						isPauseFrame=true;
					}
					break;
				}
				magicTime=System.currentTimeMillis()-currentMagicTime;
				if(magicTime>=this.magicBeforeTime)
				{
					magicState=1;
				}
				break;
			case 1:
			case 2:
				// The skill hit opens on the last frame of the action and the magic buff is
				// cleared at the same moment.
				if(this.isRunCurrentActionLastOneFrame())
				{
					isAttack=true;
					this.isSkillAttack=true;
					buff[BUFF_MAGIC]=false;
				}
				magicTime=System.currentTimeMillis()-currentMagicTime;
				// With magicContinueTime at 0 this is already true on entering phase 1, so the
				// cast ends as soon as the action completes and phase 2 is never used.
				if(magicTime>=this.magicBeforeTime+this.magicContinueTime)
				{
					if(this.isRunCurrentActionAllFrame())
					{
						magicEnd();
					}
				}else
				{
					magicState=2;
				}
			
				break;
			}
			break;
		case DEAD:
				isNotChangeAction=true;
				switch(monsterId)
				{
				default:
					if(isLeft)
					{
						change_CurrentAction((byte)10);
					}else
					{
						change_CurrentAction((byte)11);
					}
					if(this.isRunCurrentActionAllFrame())
					{
						isPauseFrame=true;
					}
					break;
			}
			
			// Counts ticks rather than milliseconds, and isAttack stays raised throughout.
			deadCurrentTime++;
			isAttack=true;
			if(deadCurrentTime==deadTime)
			{
				is_show=false;
			}
			
			break;
		case DAODI:
			switch(monsterId)
			{
			default:
				if(isLeft)
				{
					change_CurrentAction((byte)8);
				}else
				{
					change_CurrentAction((byte)9);
				}
				// A knocked-down monster stays frozen on its last frame; AI resumes only if no
				// knockback distance remains.
				if(this.isRunCurrentActionAllFrame())
				{
					isPauseFrame=true;
					if(backDestance<=0)
					{
						isAi=true;
					}
				}
				break;
			}
			break;
		case XUANYUN:
			// Uses the same stun timer as UNDERATTACK; a DAODI monster has no such timer in this
			// method.
			if(isYingZhi)
			{
				isNotChangeAction=true;
				if(System.currentTimeMillis()-this.yingZhiCurrentTime>=this.yingZhiTime)
				{
					yingZhiCurrentTime=0;
					this.isNotChangeAction=false;
					this.isYingZhi=false;
					isPauseFrame=false;
					isAi=true;
					this.changeState(STAND, NULL, -1);
				}
			}
			switch(monsterId)
			{
			default:
				if(isLeft)
				{
					change_CurrentAction((byte)6);
				}else
				{
					change_CurrentAction((byte)7);
				}
				if(this.isRunCurrentActionAllFrame())
				{
					isPauseFrame=true;
				}
				break;
			// Monster 2 stuns with actions 8/9 and monster 5 with 4/5, both freezing on frame 3
			// instead of the last frame.
			case 2:
				if(isLeft)
				{
					change_CurrentAction((byte)8);
				}else
				{
					change_CurrentAction((byte)9);
				}
				if(this.isRunActionFrame(3))
				{
					isPauseFrame=true;
					
				}
				break;
			case 5:
				if(isLeft)
				{
					change_CurrentAction((byte)4);
				}else
				{
					change_CurrentAction((byte)5);
				}
				if(this.isRunActionFrame(3))
				{
					isPauseFrame=true;
					
				}
				break;
			}
			break;
		// Only plays and holds the airborne pose; leaving this state happens outside logic().
		case JIFEI:
			if(isLeft)
			{
				change_CurrentAction((byte)8);
			}else
			{
				change_CurrentAction((byte)9);
			}
			if(this.isRunCurrentActionAllFrame())
			{
				isPauseFrame=true;
			}
			break;
		case BINGDONG:
			if(isYingZhi)
			{
				isNotChangeAction=true;
				if(System.currentTimeMillis()-this.yingZhiCurrentTime>=this.yingZhiTime)
				{
					yingZhiCurrentTime=0;
					this.isNotChangeAction=false;
					this.isYingZhi=false;
					isPauseFrame=false;
					isAi=true;
					this.changeState(STAND, NULL, -1);
				}
			}
			switch(monsterId)
			{
			default:
				if(isLeft)
				{
					change_CurrentAction((byte)6);
				}else
				{
					change_CurrentAction((byte)7);
				}
				if(this.isRunCurrentActionAllFrame())
				{
					isPauseFrame=true;
					// Unlike the other stun states, finishing the freeze pose also re-arms
					// oneTime.
					oneTime=true;
				}
				break;
			}
			break;
		case BISHAJI:
			// special move; frame speed follows the player's attack speed
			isNotChangeAction=true;
			// Integer division maps the player's attack speed to a frame delay: 0 to 2 gives 2, 3
			// to 5 gives 1, and 6 or more gives 0. For example, attack speed 4 gives 4/3 = 1.
			if(Factory.getSpriteManager().player.attackSpeed/3>=1
					&&Factory.getSpriteManager().player.attackSpeed/3<2)
			{
				setCurrentFrameTime(1);
			}else
			if(Factory.getSpriteManager().player.attackSpeed/3>=2)
			{
				setCurrentFrameTime(0);
			}else
			{
				setCurrentFrameTime(2);
			}
			if(bishaji==0)
			{
				if(isLeft)
				{
					change_CurrentAction((byte)14);
				}else
				{
					change_CurrentAction((byte)15);
				}
				// On frame 0 the special move starts a 300-distance knockback at speed 50 with
				// backState ATTACK, moving away from the side the monster faces.
				if(this.isRunActionFrame(0)&&backDestance==0)
				{
					backDestance=300;
					backSpeed=50;
					backState=ATTACK;
					if(isLeft)
					{
						isLeftBack=false;
					}else
					{
						isLeftBack=true;
					}
				}
				// Frames 3 to 7 open a hit only when isWaitStart holds and no hit is already open.
				if(this.isRunActionFrame(3)&&isWaitStart&&!isAttack)
				{
					isAttack=true;
				}
				if(this.isRunActionFrame(4)&&isWaitStart&&!isAttack)
				{
					isAttack=true;
				}
				if(this.isRunActionFrame(5)&&isWaitStart&&!isAttack)
				{
					isAttack=true;
				}
				if(this.isRunActionFrame(6)&&isWaitStart&&!isAttack)
				{
					isAttack=true;
				}
				if(this.isRunActionFrame(7)&&isWaitStart&&!isAttack)
				{
					isAttack=true;
				}
				// Each strike frame raises isAttack and records Game.currentPauseTime with
				// Game.isBlack, and the following frame closes the hit. The pairs are 9/10, 12/13,
				// 15/16, 19/20, 25/26, 33/34, 41/42 and 46/47.
				if(this.isRunActionFrame(9))
				{
					isAttack=true;
					Game.currentPauseTime=System.currentTimeMillis();
					Game.isBlack=true;
				}
				if(this.isRunActionFrame(10))
				{
					isAttack=false;
				}
				if(this.isRunActionFrame(12))
				{
					isAttack=true;
					Game.currentPauseTime=System.currentTimeMillis();
					Game.isBlack=true;
				}
				if(this.isRunActionFrame(13))
				{
					isAttack=false;
				}
				if(this.isRunActionFrame(15))
				{
					isAttack=true;
					Game.currentPauseTime=System.currentTimeMillis();
					Game.isBlack=true;
				}
				if(this.isRunActionFrame(16))
				{
					isAttack=false;
				}
				if(this.isRunActionFrame(19))
				{
					isAttack=true;
					Game.currentPauseTime=System.currentTimeMillis();
					Game.isBlack=true;
				}
				if(this.isRunActionFrame(20))
				{
					isAttack=false;
				}
				if(this.isRunActionFrame(25))
				{
					isAttack=true;
					Game.currentPauseTime=System.currentTimeMillis();
					Game.isBlack=true;
				}
				if(this.isRunActionFrame(26))
				{
					isAttack=false;
				}
				if(this.isRunActionFrame(33))
				{
					isAttack=true;
					Game.currentPauseTime=System.currentTimeMillis();
					Game.isBlack=true;
				}
				if(this.isRunActionFrame(34))
				{
					isAttack=false;
				}
				if(this.isRunActionFrame(41))
				{
					isAttack=true;
					Game.currentPauseTime=System.currentTimeMillis();
					Game.isBlack=true;
				}
				if(this.isRunActionFrame(42))
				{
					isAttack=false;
				}
				if(this.isRunActionFrame(46))
				{
					isAttack=true;
					Game.currentPauseTime=System.currentTimeMillis();
					Game.isBlack=true;
				}
				if(this.isRunActionFrame(47))
				{
					isAttack=false;
				}
				// When the first action completes, the next tick switches to the second phase.
				if(this.isRunCurrentActionAllFrame())
				{
					bishaji=1;
				}
			}else
			{
				if(isLeft)
				{
					change_CurrentAction((byte)16);
				}else
				{
					change_CurrentAction((byte)17);
				}
				if(this.isRunActionFrame(3))
				{
					isAttack=true;
					Game.currentPauseTime=System.currentTimeMillis();
					Game.isBlack=true;
				}
				if(this.isRunActionFrame(4))
				{
					isAttack=false;
					monsterAttackPower=3;
				}
				if(this.isRunActionFrame(9))
				{
					monsterAttackPower=3;
					isAttack=true;
					Game.currentPauseTime=System.currentTimeMillis();
					Game.isBlack=true;
				}
				if(this.isRunActionFrame(10))
				{
					isAttack=false;
				}
				if(this.isRunCurrentActionAllFrame())
				{
					// Writes the isDamage field inherited by the sprite, not the isDamage method
					// below.
					isDamage=true;
					monsterAttackPower=1;
					bishaji=0;
					isNotChangeAction=false;
					isNoWait=true;
				}
			}
			break;
		}
		
		
	}
	

	/**
	 * The whole call is ignored while isNotChangeAction is set, so callers that must force a state
	 * clear that flag first. A skill of -1 keeps the current skill, and facing changes only when
	 * isSkillEnd is set and dir is 2 or 3.
	 */
	public void changeState(int currentState,int dir,int skill)
	{
		if(this.isNotChangeAction==false)
		{
			this.state=currentState;
			this.dir=dir;
			if(skill!=-1)
			{
				this.skill=skill;
			}
			if(isSkillEnd)
			{
				if(dir==LEFT)
				{
					isLeft=true;
				}else
				if(dir==RIGHT)
				{
					isLeft=false;
				}
			}
		}
	}
	

	public void showEffect(int id,int x,int y,int Direction,int monster_damage){
		// Delegates to the sprite manager; the last argument is passed through unchanged, and
		// isDamage uses it to pass the stun duration.
		Factory.getSpriteManager().showEffect(id, x, y, Direction, monster_damage);
	}
	
	/**
	 * damagePower -1 causes no reaction, 0 stuns for yingZhiTime in state 5, and 1 or more knocks back
	 * in state 8. Attack types 9 and 12 are handled afterwards, so their stun states replace the
	 * damagePower state.
	 */
	public void isDamage(int damageValue,int damagePower,int isBigDamage,int attack_type,int yingZhiTime)
	{
		boolean isBig=false;
		// Only exactly 1 marks a big hit; any other value shows a normal number.
		if(isBigDamage==1)
			isBig=true;
		switch(damagePower)
		{
		case -1:
		
			break;
		case 0:
			// Any damaging reaction cancels a cast in progress, releasing the lock and the magic
			// buff before the new state is set.
			magicEnd();
			this.isYingZhi=true;
			isAi=false;
			this.isNotChangeAction=false;
			yingZhiCurrentTime=System.currentTimeMillis();
			this.yingZhiTime=yingZhiTime;
			// Restarts the frame counter so the hurt animation plays from its first frame.
			this.b_CurrentFrame=0;
			this.changeState(UNDERATTACK, NULL, -1);
			break;
		case 1:
			magicEnd();
			this.isYingZhi=false;
			this.isNotChangeAction=false;
			changeState(DAODI, NULL, -1);
			break;
		default:
			if(damagePower>1){
				magicEnd();
				isYingZhi=false;
				this.isNotChangeAction=false;
				changeState(DAODI, NULL, -1);
			}
			break;
		}
		// Freeze and stun run after the damagePower switch and set their own timer and state, so
		// they replace whatever that switch chose.
		switch(attack_type)
		{
		case BINGDONG:
			isYingZhi=true;
			isAi=false;
			this.isNotChangeAction=false;
			yingZhiCurrentTime=System.currentTimeMillis();
			this.yingZhiTime=yingZhiTime;
			changeState(BINGDONG, NULL, -1);
			break;
		case XUANYUN:
			isYingZhi=true;
			isAi=false;
			this.isNotChangeAction=false;
			yingZhiCurrentTime=System.currentTimeMillis();
			this.yingZhiTime=yingZhiTime;
			changeState(XUANYUN, NULL, -1);
			break;
		}
		// The number appears at a random offset of 0 to 29 pixels: with footX 200 and footWidth
		// 20, x falls between 180 and 209, and y starts two thirds of the height above the feet.
		addDamageToList(new Damage(damageValue,isBig
				,footX-this.footWidth+
				Tool.rnd.nextInt(30),footY-this.height*2/3+
				Tool.rnd.nextInt(30)));
		// The value is taken off as given, with no defence applied here; a negative result is
		// raised to 0 below.
		this.currentHP-=damageValue;
		
		isPlayEnd=true;
		isDamageNumberUp=false;
		showDamageCurrentTime=0;
		// Death clears the lock first, so DEAD replaces any stun state chosen above.
		if(currentHP<=0)
		{
			currentHP=0;
			this.isNotChangeAction=false;
			this.changeState(DEAD, NULL, -1);
			is_dying=true;
		}else
		{	
			// The freeze effect is shown only when the monster survives, and it receives the stun
			// duration in place of a damage value.
			switch(attack_type)
			{
			case BINGDONG:
				showEffect(EFFECT_SPRITE_TYPE_BINGDONG, this.footX,this.footY,NULL,yingZhiTime);
				break;
			}
		}

	}
	public int getType() {
		return type;
	}

	public int getY() {
		return footY;
	}

	public void drawSelf(Graphics g, int leftX, int topY) {
		
		// The animation advances once per draw call, so animation speed follows the draw rate
		// rather than logic ticks.
		runFrame();
		
		// World position minus the camera origin, e.g. footX 500 with leftX 320 draws at x 180; h
		// shifts the sprite vertically.
		draw(g, footX-leftX, footY+h-topY);
	}


	public int getX() {
		return footX;
	}


	public void setX(int x) {
		footX=x;
		
		
	}


	public void setY(int y) {
		footY=y;
	}


	public int getMapNum() {
		
		return currentMapNum;
	}


	/**
	 * Lets other code freeze or resume the current animation frame directly.
	 */
	public void stopFrame(boolean isPause) {
		isPauseFrame=isPause;
		
	}
	
    public void addDamageToList(Damage damage)
    {
    	damageLists.add(damage);
    }
    
    public boolean isEmpty()
    {
    	return damageLists.isEmpty();
    }

    public void removeDamage()
    {
    	// Decrementing i after a removal re-checks the element that shifted into that slot, so
    	// [dead, dead, live] correctly ends as [live].
    	for(int i=0;i<damageLists.size();i++)
    	{
    		if(damageLists.get(i).isDie)
    		{
    			damageLists.remove(i);
    			i--;
    		}
    	}
    }
	/**
	 * Returns casting to state -1 so the next state-6 entry starts a fresh cast, hides the cast
	 * bar (buff[4]), and clears the lock so a following changeState takes effect.
	 */
	private void magicEnd()
	{
		this.isPauseFrame=false;
		this.isNotChangeAction=false;
		this.magicState=-1;
		this.isNoWait=true;
		// Closes both the normal and the skill hit windows so a cancelled cast cannot keep dealing
		// damage.
		this.isAttack=false;
		this.isSkillAttack=false;
		this.magicTime=0;
		this.buff[BUFF_MAGIC]=false;
	}
	public int getDir() {
		return dir;
	}


	
}
