/*
 * Resolves hits between the player, monsters and effect sprites through one shared AttackManager,
 * and drives the knockback those hits start. The contact handlers check one-shot flags, get damage
 * arrays from the calculate methods, call isDamage on the target and play sounds. Knockback works
 * in two steps: playerSkillDestance and monsterAttackCalculateDamage store a distance, speed and
 * direction on the sprite, and checkMonsterBack and checkPlayerBack then spend that distance frame
 * by frame, with checkBackDestance keeping positions inside the map segments. Buff and debuff
 * arrays connect the parts: the check methods set and clear them, and the damage formulas read
 * them. loadSkillDamageDatas must run before anything that indexes skillDamageData.
 */
package com.action.client.attackManager;

import com.action.client.Factory;
import com.action.client.Game;
import com.action.client.mapManager.MapManager;
import com.action.client.skillManager.Skill;
import com.action.client.soundManager.SoundManager;
import com.action.client.spriteManager.EffectSprite;
import com.action.client.spriteManager.ISprite;
import com.action.client.spriteManager.MonsterSprite;
import com.action.client.spriteManager.PlayerSprite;
import com.action.client.spriteManager.SkillDamageData;
import com.action.engine2d.Config;
import com.action.engine2d.common.Physics;
import com.action.engine2d.common.Tool;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/*
 * 类名:攻击管理类
 * 功能：管理精灵之间的攻击
**/
public class AttackManager implements Config{
	/**
	 * Single shared instance, built when the class loads. skillDamageData stays null until
	 * loadSkillDamageDatas runs, so every method that indexes it fails before then.
	 */
	static AttackManager attackManager=new AttackManager();
	//技能伤害数据的数组
	public SkillDamageData[] skillDamageData;
	/**
	 * 功能：获得攻击管理器的实例
	 * **/
	public static AttackManager getAttackManagerInstance(){
		return attackManager;
	}
	/**
	 * 功能：管理玩家不与怪物碰撞的攻击
	 * ***/
	public void PlayerAttackNoMonster(PlayerSprite playerSprite){
		// Runs only while an attack is active and isWaitStart holds. It picks the swing or skill sound
		// and copies the facing into isLeftBack for a later knockback.
		if(playerSprite.isAttack&&playerSprite.isWaitStart){
			SoundManager soundManager=Factory.getSoundManager();
			if(playerSprite.isLeft){
				playerSprite.isLeftBack=true;
			}else{
				playerSprite.isLeftBack=false;
			}
			// Only the ATTACK and SKILLATTACK states make a sound here, and only skills 0 to 2
			// have one; any other state or skill number sets the facing flag and nothing more.
			switch(playerSprite.state){
			case ATTACK:
				soundManager.playerSoundEffectById(SoundManager.SOUND_EFFECT_PLAYER_ATTACK1, playerSprite.isPlayEnd);
				break;
			case SKILLATTACK:
				switch(playerSprite.skill){
				case 0://突进
					soundManager.playerSoundEffectById(SoundManager.SOUND_EFFECT_PLAYER_TUJING, playerSprite.isPlayEnd);
					break;
				case 1://火焰重击
					// For skill 1, isPlaySound takes priority. Otherwise action 6 plays the first
					// heavy-strike sound and every other action plays the third, the same split
					// PlayerAttackMonster uses for damage.
					if(playerSprite.isPlaySound){
						soundManager.playerSoundEffectById(SoundManager.SOUND_EFFECT_PLAYER_HUOYANZHONGJI2, playerSprite.isPlayEnd);
					}else{
						if(playerSprite.skillAttackActionNo==6){
							soundManager.playerSoundEffectById(SoundManager.SOUND_EFFECT_PLAYER_HUOYANZHONGJI1, playerSprite.isPlayEnd);
						}else{
							soundManager.playerSoundEffectById(SoundManager.SOUND_EFFECT_PLAYER_HUOYANZHONGJI3, playerSprite.isPlayEnd);
						}
					}
					break;
				case 2://旋风天警
					soundManager.playerSoundEffectById(SoundManager.SOUND_EFFECT_PLAYER_ATTACK1, playerSprite.isPlayEnd);
					break;
				}
			}
			// After the sound call the flag is cleared, so later calls in this attack pass false
			// as the play-end argument until other code sets it again.
			playerSprite.isPlayEnd=false;
		}
	}
	/** 
	 * 功能:管理玩家与怪物碰撞后对怪物造伤害
	 * **/
	public void PlayerAttackMonster(PlayerSprite playerSprite,MonsterSprite monsterSprite){		
		// Handles one contact of the player's attack with one monster. Both flags must hold, so
		// each call that passes the gate counts as a hit, even when the state or skill switches
		// below do nothing.
		if(playerSprite.isAttack&&playerSprite.isWaitStart){	
			// Starts as zeros so the damageData reads below stay in range in branches that skip
			// the calculation. Those branches also guard isDamage with magicState.
			int[] damageData=new int[3];
			playerSprite.hit_current_time=System.currentTimeMillis();
			SoundManager soundManager=Factory.getSoundManager();
			// Each hit resets the damage-number offset and raises hurtNum, then restamps
			// hurtCurrentTime. checkMonsetrDeBuff turns debuff[0] on once hurtNum reaches 5 while
			// the last hit is still within hurtTime.
			monsterSprite.showDamageY=0;
			monsterSprite.hurtNum++;
			monsterSprite.hurtCurrentTime=System.currentTimeMillis();
			monsterSprite.buffStateChange=true;
			switch(playerSprite.state){
			case ATTACK:
				// Only normal attacks check buff 1 and take the SP change from attackRecoverySp.
				// Skill hits do neither.
				this.checkPlayerBuff(playerSprite, 1);
			    this.attackRecoverySp(playerSprite);
			    // Spawns a hit effect at the monster's feet. The YUJING case of
			    // skillSpriteAttackMonsterOrPlayer is where such an effect deals its own damage to
			    // a monster.
			    playerSprite.showEffect(EFFECT_SPRITE_TYPE_YUJING, monsterSprite.footX, monsterSprite.footY, -1);
				// Monster id 5 is turned toward the player and knocked back in any state. Its back
				// distance is reset first, so a knockback still running is replaced rather than
				// added to.
				switch(monsterSprite.monsterId){
				case 5:
					int state=monsterSprite.state;
					if(this.isLeftOrRight(playerSprite.footX, monsterSprite.footX)){
						monsterSprite.isLeft=true;
					}else{
						monsterSprite.isLeft=false;
					}
					// isHit is a one-shot: hit_num goes up once and then stays put until other
					// code sets isHit again, however many monsters this swing touches.
					if(playerSprite.isHit){
						playerSprite.hit_num++;
						playerSprite.isHit=false;
					}
					monsterSprite.backDestance=0;
					monsterSprite.currentBackDestance=0;
					// The order matters. The knockback is set from the power in damageData[1]
					// before isDamage receives the same power.
					damageData=this.playerAttackCalculateDamage(playerSprite,monsterSprite);
					this.playerSkillDestance(playerSprite, monsterSprite, damageData[1]);
					monsterSprite.isDamage(damageData[0], damageData[1],damageData[2],-1, 1000);
					soundManager.playerSoundEffectById(SoundManager.SOUND_EFFECT_PLAYER_UNDEARATTACK1, monsterSprite.isPlayEnd);
					soundManager.playerSoundEffectById(SoundManager.SOUND_EFFECT_PLAYER_UNDEARATTACK2, monsterSprite.isPlayEnd);
					break;
				default:
					// Other monsters react according to their own state. An attacking monster is
					// not turned, and a casting monster takes damage only in magicState 2.
					switch(monsterSprite.state){
					case ATTACK:
						if(playerSprite.isHit){
							playerSprite.hit_num++;
							playerSprite.isHit=false;
						}
						// In challenge mode, playerSkillDestance is skipped and -1 is passed as
						// the power, so the monster gets no knockback distance from this hit.
						if(Game.isChallenge){//挑战模式下不击退怪物
							damageData=this.playerAttackCalculateDamage(playerSprite,monsterSprite);
							monsterSprite.isDamage(damageData[0], -1,damageData[2],-1, 1000);
						}else{
							damageData=this.playerAttackCalculateDamage(playerSprite,monsterSprite);
							this.playerSkillDestance(playerSprite, monsterSprite, damageData[1]);
							monsterSprite.isDamage(damageData[0], damageData[1],damageData[2],-1, 1000);
						}
						soundManager.playerSoundEffectById(SoundManager.SOUND_EFFECT_PLAYER_UNDEARATTACK1, playerSprite.isPlayEnd);
					    soundManager.playerSoundEffectById(SoundManager.SOUND_EFFECT_PLAYER_UNDEARATTACK2, monsterSprite.isPlayEnd);
						break;
					case SKILLATTACK:
						if(monsterSprite.magicState==2){
							if(playerSprite.isHit){
								playerSprite.hit_num++;
								playerSprite.isHit=false;
							}
							damageData=this.playerAttackCalculateDamage(playerSprite,monsterSprite);
							this.playerSkillDestance(playerSprite, monsterSprite, damageData[1]);
							monsterSprite.isDamage(damageData[0], damageData[1],damageData[2],-1, 1000);
							soundManager.playerSoundEffectById(SoundManager.SOUND_EFFECT_PLAYER_UNDEARATTACK1, playerSprite.isPlayEnd);
						    soundManager.playerSoundEffectById(SoundManager.SOUND_EFFECT_PLAYER_UNDEARATTACK2, monsterSprite.isPlayEnd);
						}
						break;
					// In any other monster state the monster turns to face the player and gets the
					// full knockback.
					default :
						if(this.isLeftOrRight(playerSprite.footX, monsterSprite.footX)){
							monsterSprite.isLeft=true;
						}else{
							monsterSprite.isLeft=false;
						}
						if(playerSprite.isHit){
							playerSprite.hit_num++;
							playerSprite.isHit=false;
						}
						damageData=this.playerAttackCalculateDamage(playerSprite,monsterSprite);
						this.playerSkillDestance(playerSprite, monsterSprite, damageData[1]);
						monsterSprite.isDamage(damageData[0], damageData[1],damageData[2],-1, 1000);
						soundManager.playerSoundEffectById(SoundManager.SOUND_EFFECT_PLAYER_UNDEARATTACK1, playerSprite.isPlayEnd);
					    soundManager.playerSoundEffectById(SoundManager.SOUND_EFFECT_PLAYER_UNDEARATTACK2, monsterSprite.isPlayEnd);
						break;
					}
				}
				// Action 3 of the normal combo also calls Game.pauseGame, whichever monster branch
				// ran.
				if(playerSprite.attackActionNO==3){
					Game.pauseGame();
				}
				soundManager.playerSoundEffectById(SoundManager.SOUND_EFFECT_PLAYER_ATTACK1, playerSprite.isPlayEnd);
				break;
			// From here on, a monster whose magicState is 0 takes no skill damage. In most skills
			// the sounds play anyway.
			case SKILLATTACK:	
					switch(playerSprite.skill){
					case 0://突进
						if(playerSprite.isHit){
							playerSprite.hit_num++;
							playerSprite.isHit=false;
						}
						// For skill 0, playerSkillDestance has no case of its own and only copies
						// the player's facing into isLeftBack. The monster is pushed by
						// PlayerSkillEffect instead, and 0 is passed here as the power.
						if(this.isLeftOrRight(playerSprite.footX, monsterSprite.footX)){
							damageData=this.playerAttackCalculateDamage(playerSprite,monsterSprite);
							this.playerSkillDestance(playerSprite, monsterSprite, damageData[1]);
							if(monsterSprite.magicState!=0){
								monsterSprite.isLeft=true;
								monsterSprite.isDamage(damageData[0], 0,damageData[2],-1, 1500);
							}
							soundManager.playerSoundEffectById(SoundManager.SOUND_EFFECT_PLAYER_TUJING, playerSprite.isPlayEnd);
						}else{
							damageData=this.playerAttackCalculateDamage(playerSprite,monsterSprite);
							this.playerSkillDestance(playerSprite, monsterSprite, damageData[1]);
							if(monsterSprite.magicState!=0){
								monsterSprite.isLeft=false;
								monsterSprite.isDamage(damageData[0], 0,damageData[2],-1, 1500);
								soundManager.playerSoundEffectById(SoundManager.SOUND_EFFECT_PLAYER_TUJING, playerSprite.isPlayEnd);
							}
						}
						break;
					case 1://火焰重击
						if(monsterSprite.magicState!=0){
							if(playerSprite.isHit){
							    playerSprite.hit_num++;
								playerSprite.isHit=false;
							}
						}
						
						// For skill 1, a hit with isPlaySound set only plays the sound and applies
						// no damage.
						if(playerSprite.isPlaySound){
							soundManager.playerSoundEffectById(SoundManager.SOUND_EFFECT_PLAYER_HUOYANZHONGJI2, playerSprite.isPlayEnd);
						}else{
							if(monsterSprite.magicState!=0){
								if(this.isLeftOrRight(playerSprite.footX, monsterSprite.footX)){
									monsterSprite.isLeft=true;
								}else{
									monsterSprite.isLeft=false;
								}
								damageData=this.playerAttackCalculateDamage(playerSprite,monsterSprite);
								this.playerSkillDestance(playerSprite, monsterSprite, damageData[1]);
							}
							// Action 6 of the heavy strike also passes the XUANYUN status with a
							// duration argument of 2000. The other actions pass no status (-1) and
							// 1000.
							if(playerSprite.skillAttackActionNo==6){
								if(monsterSprite.magicState!=0){
									monsterSprite.isDamage(damageData[0], damageData[1],damageData[2],XUANYUN, 2000);
								}
								soundManager.playerSoundEffectById(SoundManager.SOUND_EFFECT_PLAYER_HUOYANZHONGJI1, playerSprite.isPlayEnd);
							}else{
								if(monsterSprite.magicState!=0){
									monsterSprite.isDamage(damageData[0], damageData[1],damageData[2],-1,1000);
								}
								soundManager.playerSoundEffectById(SoundManager.SOUND_EFFECT_PLAYER_HUOYANZHONGJI3, playerSprite.isPlayEnd);
							}
						}
						break;
					case 2://旋风天警
						if(monsterSprite.magicState!=0){
							if(playerSprite.isHit){
							    playerSprite.hit_num++;
								playerSprite.isHit=false;
								// The first counted hit of the whirlwind skill also calls
								// Game.scaleGame(500).
								Game.scaleGame(500);
							}
							damageData=this.playerAttackCalculateDamage(playerSprite,monsterSprite);
							this.playerSkillDestance(playerSprite, monsterSprite, damageData[1]);
							monsterSprite.isDamage(damageData[0], 0,damageData[2],-1, 1000);
						}
						soundManager.playerSoundEffectById(SoundManager.SOUND_EFFECT_PLAYER_UNDEARATTACK1, monsterSprite.isPlayEnd);
					    soundManager.playerSoundEffectById(SoundManager.SOUND_EFFECT_PLAYER_UNDEARATTACK2, monsterSprite.isPlayEnd);
						break;
					case 3://狂暴斩
						if(playerSprite.isHit){
						    playerSprite.hit_num++;
						    playerSprite.isHit=false;
					    }
						if(monsterSprite.magicState!=0){
							if(this.isLeftOrRight(playerSprite.footX, monsterSprite.footX)){
								monsterSprite.isLeft=true;
							}else{
								monsterSprite.isLeft=false;
							}
							damageData=this.playerAttackCalculateDamage(playerSprite,monsterSprite);
							this.playerSkillDestance(playerSprite, monsterSprite, damageData[1]);
							monsterSprite.isDamage(damageData[0], damageData[1],damageData[2],-1, 1000);
						}
						soundManager.playerSoundEffectById(SoundManager.SOUND_EFFECT_PLAYER_UNDEARATTACK1, monsterSprite.isPlayEnd);
					    soundManager.playerSoundEffectById(SoundManager.SOUND_EFFECT_PLAYER_UNDEARATTACK2, monsterSprite.isPlayEnd);
						break;
					case 4://破天一击
						if(monsterSprite.magicState!=0){
						    if(playerSprite.isHit){
							    playerSprite.hit_num++;
							    playerSprite.isHit=false;
						    }
						    // Skill 4 pauses, calls scaleGame(250) and passes the BINGDONG status
						    // with 6000. The monster is knocked back as well.
						    Game.pauseGame();
						    Game.scaleGame(250);
						    damageData=this.playerAttackCalculateDamage(playerSprite,monsterSprite);
						    this.playerSkillDestance(playerSprite, monsterSprite, damageData[1]);
							monsterSprite.isDamage(damageData[0], damageData[1],damageData[2],BINGDONG, 6000);
						}
						soundManager.playerSoundEffectById(SoundManager.SOUND_EFFECT_PLAYER_UNDEARATTACK1, monsterSprite.isPlayEnd);
					    soundManager.playerSoundEffectById(SoundManager.SOUND_EFFECT_PLAYER_UNDEARATTACK2, monsterSprite.isPlayEnd);
						break;
					case 5://乾坤瞬闪
						// Damage is computed before the magicState check. Only actions 22 and 23
						// apply it; actions 24 and 25 only move the monster through
						// playerSkillDestance.
						damageData=this.playerAttackCalculateDamage(playerSprite,monsterSprite);
						if(monsterSprite.magicState!=0){
					    	if(playerSprite.isHit){
								playerSprite.hit_num++;
								playerSprite.isHit=false;
					    	}
					    	Game.pauseGame();
					    	Game.scaleGame(250);
					    	this.playerSkillDestance(playerSprite, monsterSprite, damageData[1]);
					    	if(playerSprite.skillAttackActionNo==22||playerSprite.skillAttackActionNo==23){
						    	monsterSprite.isDamage(damageData[0],0,damageData[2],-1, 1000);
					    	}
						}
						soundManager.playerSoundEffectById(SoundManager.SOUND_EFFECT_PLAYER_UNDEARATTACK1, monsterSprite.isPlayEnd);
					    soundManager.playerSoundEffectById(SoundManager.SOUND_EFFECT_PLAYER_UNDEARATTACK2, monsterSprite.isPlayEnd);
						break;
					}
					break;
			}
			// Both play-end flags are cleared at the end, so the next hit's sound calls start from
			// false.
			playerSprite.isPlayEnd=false;
			monsterSprite.isPlayEnd=false;
		}
	}
	/**
	 * 功能：当怪物碰到玩家时对玩家造成的伤害
	 * *****/
	public void monsterAttackPlayer(MonsterSprite monsterSprite,PlayerSprite playerSprite){
		System.out.println("怪物攻击："+monsterSprite.state);
		// Applies a monster's attack on the player once per attack. isAttack is cleared at the end
		// of this block, so a monster deals nothing more until its own code sets isAttack again.
		if(monsterSprite.isAttack&&monsterSprite.isWaitStart){
			int[] damageData;
			SoundManager soundManager=Factory.getSoundManager();
			// Forced to true so every sound call in this block passes true.
			playerSprite.isPlayEnd=true;
			switch(monsterSprite.state){
			case ATTACK:
				// The damage is computed once, before the monster-id switch. With a null skill
				// this call also sets the player's dir, isLeftBack and knockback fields, even when
				// the player's state matches no case below.
				damageData=this.monsterAttackCalculateDamage(monsterSprite, playerSprite, null);
				switch(monsterSprite.monsterId){
				case 5:
					// Monster id 5 turns the player by its own isLeft, overriding the dir set
					// during the calculation. A player in any state other than the four listed
					// takes no damage from it.
					switch(playerSprite.state){
					case STAND:
					case MOVE:
					case RUN:
						if(monsterSprite.isLeft){
							playerSprite.dir=LEFT;
						}else{
							playerSprite.dir=RIGHT;
						}
						playerSprite.isDamage(damageData[0], damageData[1],-1,100);
						soundManager.playerSoundEffectById(SoundManager.SOUND_EFFECT_PLAYER_UNDEARATTACK1, playerSprite.isPlayEnd);
						break;
					case ATTACK:
						playerSprite.isDamage(damageData[0], damageData[1],-1,100);
						soundManager.playerSoundEffectById(SoundManager.SOUND_EFFECT_PLAYER_UNDEARATTACK1, playerSprite.isPlayEnd);
						break;
					}
					break;
				default:
					switch(playerSprite.state){
					case STAND:
					case MOVE:
					case RUN:
						System.out.println("玩家受到的攻击力度:"+damageData[1]);
						playerSprite.isDamage(damageData[0], damageData[1],-1,100);
						soundManager.playerSoundEffectById(SoundManager.SOUND_EFFECT_PLAYER_UNDEARATTACK1, playerSprite.isPlayEnd);
						break;
					case ATTACK:
						playerSprite.isDamage(damageData[0], damageData[1],-1,100);
						soundManager.playerSoundEffectById(SoundManager.SOUND_EFFECT_PLAYER_UNDEARATTACK1, playerSprite.isPlayEnd);
						break;
					// A player in the middle of a skill takes the damage, but -1 is passed in
					// place of the power.
					case SKILLATTACK:
						playerSprite.isDamage(damageData[0],-1,-1,100);
						soundManager.playerSoundEffectById(SoundManager.SOUND_EFFECT_PLAYER_UNDEARATTACK1, playerSprite.isPlayEnd);
						break;
					}
					break;
				}
				break;
			case SKILLATTACK:
				System.out.println("怪物技能攻击");
				// Only skills with isCurrentSkill act. magicContinueTime is reset to 0 for each
				// one and only HUICHUN raises it to 5000.
				for(Skill skill:monsterSprite.monsterSkills){
					if(skill!=null){
						if(skill.isCurrentSkill){
							monsterSprite.magicContinueTime=0;
							switch(skill.effectSpriteId){
							case EFFECT_SPRITE_TYPE_ZHILIAOFUWEN:
								System.out.println("治疗技能攻击");
								damageData=this.monsterAttackCalculateDamage(monsterSprite, playerSprite, skill);
								// The healing rune's value is the raw skillData[0], passed as the
								// last argument of showEffect. Healing is a percent of the
								// target's maximum HP, applied in the ZHILIAOFUWEN case of
								// skillSpriteAttackMonsterOrPlayer.
								Factory.getSpriteManager().showEffect(EFFECT_SPRITE_TYPE_ZHILIAOFUWEN,  monsterSprite.footX, monsterSprite.footY, -1, damageData[0]);
								break;
							case EFFECT_SPRITE_TYPE_HUICHUN:
								monsterSprite.magicContinueTime=5000;
								// buff[0] is the regeneration that checkMonsetrBuff applies as +10
								// HP per call.
								monsterSprite.buff[0]=true;
								break;
							case EFFECT_SPRITE_TYPE_MINGFUDIHUO:
								damageData=this.monsterAttackCalculateDamage(monsterSprite, playerSprite, skill);
								Factory.getSpriteManager().showEffect(EFFECT_SPRITE_TYPE_MINGFUDIHUO, playerSprite.footX, playerSprite.footY, -1,damageData[0]);
								break;
							case EFFECT_SPRITE_TYPE_HUOXIMIANYI:
								System.out.println("火系免疫技能");
								// buff[2] makes playerAttackCalculateDamage return 0 damage
								// against a type-0 player while buffLose is false.
								monsterSprite.buff[2]=true;
								break;
							case EFFECT_SPRITE_TYPE_GUNLEI:
								System.out.println("滚雷技能");
								damageData=this.monsterAttackCalculateDamage(monsterSprite, playerSprite, skill);
								// The rolling-thunder effect starts at the monster's x but at a
								// fixed y of half the screen height plus 10, and travels in the
								// monster's dir.
								Factory.getSpriteManager().showEffect(EFFECT_SPRITE_TYPE_GUNLEI, monsterSprite.footX, Game.height/2+10, monsterSprite.dir,damageData[0]);
								break;
							case EFFECT_SPRITE_TYPE_BASHENG:
								damageData=this.monsterAttackCalculateDamage(monsterSprite, playerSprite, skill);
								Factory.getSpriteManager().showEffect(EFFECT_SPRITE_TYPE_BASHENG, monsterSprite.footX, monsterSprite.footY, monsterSprite.dir,damageData[0]);
								break;
							}
						}
					}
				}
				break;
			// A dead monster with debuff[1], which the SIWANGBAOZHA branch of
			// checkActionForMonsterWithMonsters sets, deals explosion damage. The isDamage flag
			// allows one hit and is cleared right after it.
			case DEAD:
				System.out.println("爆炸了？死亡受伤？");
				for(int i=0;i<monsterSprite.debuff.length;i++){
					if(monsterSprite.debuff[i]){
						switch(i){
						case 1:
							System.out.println("爆炸了？受伤？");
							if(monsterSprite.isDamage){
								// skillDamage is the Skill stored by the self-destruct branch.
								// Damage is skillData[0] + (map monster level − 1) × skillData[1];
								// for example 30 + (3 − 1) × 5 = 40.
								damageData=this.monsterAttackCalculateDamage(monsterSprite, playerSprite, monsterSprite.skillDamage);
								playerSprite.isDamage(damageData[0], damageData[1],-1,100);
								Factory.getSoundManager().playerSoundEffectById(SoundManager.SOUND_EFFECT_SIWANGBAOZHA, true);
								monsterSprite.isDamage=false;
							}
							break;
						}
					}
				}
				break;
			// A finishing move uses the monster's stored skill. If that skill is null, the
			// normal-attack formula runs instead, including its monster-100 branch, which checks
			// for the BISHAJI state.
			case BISHAJI:
				damageData=this.monsterAttackCalculateDamage(monsterSprite, playerSprite, monsterSprite.skillDamage);
				playerSprite.isDamage(damageData[0], damageData[1],-1, 1000);
				// The sound gets the isDamage value from before it is cleared, so only a first hit
				// passes true.
				Factory.getSoundManager().playerSoundEffectById(SoundManager.SOUND_EFFECT_BASHENGBISHA, monsterSprite.isDamage);
				monsterSprite.isDamage=false;
				break;
			}
			
			monsterSprite.isAttack=false;
		}
	}
	/**
	 * 功能：在怪物技能释放中判断怪物与怪物精灵数组中的精灵碰撞动作
	 * ****/
	public void checkActionForMonsterWithMonsters(MonsterSprite monsterSprite){
		// Spreads a caster monster's current skill to every monster in the SpriteManager array,
		// the caster included.
		MonsterSprite[] monsterSprites=Factory.getSpriteManager().monsterSprites;
		switch(monsterSprite.state){
		case SKILLATTACK://技能怪物施放技能
			// isSkillAttack is a one-shot: it is cleared after the loop even when no skill was
			// current, so a cast affects the others in one call only.
			if(monsterSprite.isSkillAttack){
				for(Skill skill:monsterSprite.monsterSkills){
					if(skill!=null&&skill.isCurrentSkill){
						for(MonsterSprite monsterSprite2:monsterSprites){
							if(monsterSprite2!=null){
						        switch(skill.effectSpriteId){
								case EFFECT_SPRITE_TYPE_SIWANGBAOZHA:
									// Self-destruct marks each monster with debuff[1] and stores
									// the skill. checkMonsetrDeBuff and the DEAD case of
									// monsterAttackPlayer then use both.
									monsterSprite2.skillDamage=skill;
									monsterSprite2.debuff[1]=true;
								    break;
								case EFFECT_SPRITE_TYPE_KUANGBAO://狂暴技能
									// The rage sound is requested once for each non-null monster
									// in the array, not once per cast.
									Factory.getSoundManager().playerSoundEffectById(SoundManager.SOUND_EFFECT_KUANGBAO, true);
									monsterSprite2.buff[1]=true;
								    // Rage halves the attack interval and sets run speed to the
								    // default plus skillData[0]. For example, default 4 and
								    // skillData[0] 2 give 6; both are recomputed from defaults, so
								    // stacking does not compound.
								    monsterSprite2.attackTime=monsterSprite2.attackDefaultTime/2;
								    monsterSprite2.x_runSpeed=monsterSprite2.x_default_runSpeed+skill.skillData[0];
								    break;
								}
							}
						}
						// Only the first current skill is applied; the break leaves the skill
						// loop.
						break;
					}
				}
				monsterSprite.isSkillAttack=false;
			}
			break;
		}
	}
	
	
	/** 
	 * 功能：技能攻击精灵时对玩家或者怪物造成的伤害
	 * **/
	public void skillSpriteAttackMonsterOrPlayer(PlayerSprite playerSprite,EffectSprite effectSprite,MonsterSprite monsterSprite){
		// Applies the effect of one effect sprite touching the player or a monster. Only DAOGUANG,
		// ZHILIAOFUWEN and YUJING use monsterSprite, so for other types callers pass the player
		// and the effect.
		SoundManager soundManager=Factory.getSoundManager();
		switch(effectSprite.sprite_type){
			case EFFECT_SPRITE_TYPE_SKILL_DAOGUANG://武器技能特效
				playerSprite.hit_current_time=System.currentTimeMillis();
				// The weapon-light effect hits on even frames that are not paused, for example
				// frames 0, 2 and 4, so one effect can hit the same monster several times.
				if(effectSprite.b_CurrentFrame%2==0&&!effectSprite.isPauseFrame){
					if(monsterSprite.magicState!=0){
						if(playerSprite.isHit){
						    playerSprite.hit_num++;
							playerSprite.isHit=false;
						}
						int[] damageData=this.effectSpriteAttackCalculateDamage(3, playerSprite, monsterSprite);
						// Damage is split across the monsters the effect touches: 300 over 3
						// monsters gives 100 each. A count of 0 skips the division.
						if(effectSprite.monsterNum!=0){
							damageData[0]/=effectSprite.monsterNum;
						}
						monsterSprite.isDamage(damageData[0], damageData[1],damageData[2],-1, 1000);
					}
					soundManager.playerSoundEffectById(SoundManager.SOUND_EFFECT_PLAYER_DAOGUANG, monsterSprite.isPlayEnd);
				}
				break;
			case EFFECT_SPRITE_TYPE_ZHILIAOFUWEN://给予怪物治疗
				// Healing is throttled by buffTime. Each tick adds currentMAXHP × skillDamage /
				// 100, capped at the maximum; for example, max 500 at 20 adds 100.
				if(System.currentTimeMillis()-monsterSprite.currentBuffTime>=monsterSprite.buffTime){
					monsterSprite.currentBuffTime=System.currentTimeMillis();
					monsterSprite.currentHP+=(monsterSprite.currentMAXHP*effectSprite.skillDamage)/100;
					System.out.println("治疗量"+effectSprite.skillDamage+"% : "+(monsterSprite.currentMAXHP*effectSprite.skillDamage)/100);
					if(monsterSprite.currentHP>monsterSprite.currentMAXHP){
						monsterSprite.currentHP=monsterSprite.currentMAXHP;
					}
				}
				break;
			case EFFECT_SPRITE_TYPE_MINGFUDIHUO:
				// Most effects here treat isAttack or isFirst as a one-shot, so contact on later
				// frames does nothing until the effect's own code re-arms the flag.
				if(effectSprite.isAttack){
					playerSprite.isDamage(effectSprite.skillDamage, 0, -1,100);
					effectSprite.isAttack=false;
					soundManager.playerSoundEffectById(SoundManager.SOUND_EFFECT_PLAYER_UNDEARATTACK1, true);
				}
				break;
			case EFFECT_SPRITE_TYPE_GUNLEI:
				// Rolling thunder hits again every effect.time ms while in contact. The timer
				// restarts before the state check, so a dodge (HUIBI) also uses up that tick.
				if(System.currentTimeMillis()-effectSprite.currentTime>=effectSprite.time){
					effectSprite.currentTime=System.currentTimeMillis();
					switch(playerSprite.state){
					case HUIBI:
						break;
					default :
						playerSprite.isDamage(effectSprite.skillDamage, 0, -1,1000);
						soundManager.playerSoundEffectById(SoundManager.SOUND_EFFECT_PLAYER_UNDEARATTACK1, true);
					}
				}
				break;
			case EFFECT_SPRITE_TYPE_MOHUN://魔魂
				if(effectSprite.isAttack){
					Factory.getSoundManager().playerSoundEffectById(SoundManager.SOUND_EFFECT_MOHUN, true);
					// Picked-up souls go to both the player's total and the grade manager's
					// mission counter.
					playerSprite.mohun+=effectSprite.mohun;
					Factory.getGradeManager().missionCountMohun+=effectSprite.mohun;
					effectSprite.isAttack=false;
				}
				break;
			case EFFECT_SPRITE_TYPE_YUJING://攻击击中效果
				if(effectSprite.isAttack){
					// The hit effect spawned by PlayerAttackMonster damages the monster with -1 as
					// the power and adds to its attackCount.
					monsterSprite.isDamage(effectSprite.skillDamage, -1, -1, -1, 1000);
					effectSprite.attackCount++;//技能效果精灵攻击次数
					effectSprite.isAttack=false;
				}
				break;
			case EFFECT_SPRITE_TYPE_HUOQIU:
				// On first contact the fireball switches to DEAD facing the opposite of the
				// player's facing, then deals damage once.
				if(effectSprite.isFirst){
					if(playerSprite.isLeft){
						effectSprite.changeState(DEAD, RIGHT, -1);
					}else{
						effectSprite.changeState(DEAD, LEFT, -1);
					}
					playerSprite.isDamage(effectSprite.skillDamage, 0, -1,100);
					effectSprite.isFirst=false;
					soundManager.playerSoundEffectById(SoundManager.SOUND_EFFECT_PLAYER_UNDEARATTACK1, true);
				}
				break;
			case EFFECT_SPRITE_TYPE_JIAN:
				if(effectSprite.isFirst){
					playerSprite.isDamage(effectSprite.skillDamage, 0, -1,100);
					effectSprite.isFirst=false;
					soundManager.playerSoundEffectById(SoundManager.SOUND_EFFECT_PLAYER_UNDEARATTACK1, true);
				}
				break;
			case EFFECT_SPRITE_TYPE_BASHENG:
				if(effectSprite.isFirst){
					if(playerSprite.isLeft){
						effectSprite.changeState(DEAD, RIGHT, -1);
					}else{
						effectSprite.changeState(DEAD, LEFT, -1);
					}
					playerSprite.isDamage(effectSprite.skillDamage, 0, -1,100);
					effectSprite.isFirst=false;
					soundManager.playerSoundEffectById(SoundManager.SOUND_EFFECT_PLAYER_UNDEARATTACK1, true);
				}
				break;
			case EFFECT_SPRITE_TYPE_DICHI:
				if(effectSprite.isAttack){
					Factory.getSoundManager().playerSoundEffectById(SoundManager.SOUND_EFFECT_PLAYER_UNDEARATTACK1, true);
					playerSprite.isDamage(effectSprite.skillDamage, 0, -1,100);
					effectSprite.isAttack=false;
				}
				break;
			case EFFECT_SPRITE_TYPE_LUOSHI:
				if(effectSprite.isAttack){
					Factory.getSoundManager().playerSoundEffectById(SoundManager.SOUND_EFFECT_PLAYER_UNDEARATTACK1, true);
					playerSprite.isDamage(effectSprite.skillDamage, 0, -1,100);
					effectSprite.isAttack=false;
				}
				break;
			case EFFECT_SPRITE_TYPE_GUNSHI:
				// Rolling rock needs is_show as well as isAttack. A dodging player takes nothing,
				// but the hit is used up all the same.
				if(effectSprite.isAttack&&effectSprite.is_show){
					if(playerSprite.state!=HUIBI){
				        Factory.getSoundManager().playerSoundEffectById(SoundManager.SOUND_EFFECT_PLAYER_UNDEARATTACK1, true);
					    playerSprite.isDamage(effectSprite.skillDamage, 0, -1,100);
					}
					effectSprite.isAttack=false;
				}
				break;
			case EFFECT_SPRITE_TYPE_SHUTENG://使玩家暂时无法移动
				// Vines root the player on first contact. Later calls free the player and return
				// the effect to STAND once effect.time has passed since effect.currentTime.
				if(effectSprite.isFirst){
					playerSprite.isCanMove=false;
					effectSprite.isFirst=false;
				}else{
					if(System.currentTimeMillis()-effectSprite.currentTime>=effectSprite.time){
						playerSprite.isCanMove=true;
						effectSprite.isNotChangeAction=false;
						effectSprite.changeState(STAND, -1, -1);
					}
				}
				break;
			case EFFECT_SPRITE_TYPE_FIRE://拉怪
				if(effectSprite.isAttack){
					Factory.getSoundManager().playerSoundEffectById(SoundManager.SOUND_EFFECT_PLAYER_UNDEARATTACK1, true);
			        playerSprite.isDamage(effectSprite.skillDamage, 0, -1,100);
			        // A player who can move is shifted 20 pixels in x, to the side away from the
			        // effect's footX. No map clamping is applied here.
			        if(playerSprite.isCanMove){
					    if(effectSprite.footX>playerSprite.footX){
						    playerSprite.footX-=20;
					    }else{
						    playerSprite.footX+=20;
					    }
			        }
			        effectSprite.isAttack=false;
				}
				break;
			case EFFECT_SPRITE_TYPE_SP_UP:
				if(effectSprite.isFirst){
					// The SP-up pickup raises max SP, capped at 200, and refills SP to the new
					// max. For example, 180 + 30 gives 200.
					playerSprite.currentMAXSP+=effectSprite.skillDamage;
					if(playerSprite.currentMAXSP>200){
						playerSprite.currentMAXSP=200;
					}
					playerSprite.currentSP=playerSprite.currentMAXSP;
					effectSprite.isFirst=false;
				}
				break;
			case EFFECT_SPRITE_TYPE_ATTACKSPEED_UP:
				if(effectSprite.isFirst){
					// Attack speed goes up by one, capped at 9.
					playerSprite.attackSpeed++;
					if(playerSprite.attackSpeed>9){
						playerSprite.attackSpeed=9;
					}
					effectSprite.isFirst=false;
				}
				break;
			case EFFECT_SPRITE_TYPE_JINBI://金币
				if(effectSprite.isAttack){
					Factory.getSoundManager().playerSoundEffectById(SoundManager.SOUND_EFFECT_MOHUN, true);
					playerSprite.coin+=effectSprite.coin;
				    effectSprite.isAttack=false;
				}
				break;
			case EFFECT_SPRITE_TYPE_JINGSHI://吸取镜式和修炼石
				if(effectSprite.isAttack){
					Factory.getSoundManager().playerSoundEffectById(SoundManager.SOUND_EFFECT_MOHUN, true);
					playerSprite.xiulianshiNum++;
					playerSprite.jingshiNum++;
				    effectSprite.isAttack=false;
				}
				break;
			
		}
		
	}
	/**
	 * 功能：玩家技能特效造成的伤害
	 * ****/
	public void PlayerSkillEffect(PlayerSprite playerSprite,MonsterSprite monsterSprite){
		// Only skill 0 (dash) has an ongoing effect. Each call pushes the monster and deals damage
		// at most once per skillDamageSpaceTime.
		switch(playerSprite.skill){
		case 0://突进
			// The monster is pushed 3/5 of the player's currentBackSpeed, which checkPlayerBack
			// sets, in the player's facing: speed 25 pushes it 15. The move is then clamped to the
			// map.
			if(playerSprite.isLeft){
				monsterSprite.footX-=((playerSprite.currentBackSpeed*3)/5);
				this.checkBackDestance(monsterSprite, false);
			}else{
				monsterSprite.footX+=((playerSprite.currentBackSpeed*3)/5);
				this.checkBackDestance(monsterSprite, true);
			}
			// When isSkillDamage is set, the first call only starts the timer. Damage comes once
			// skillDamageSpaceTime has passed, and then re-arming restarts the cycle, giving one
			// hit per interval while in contact.
			if(monsterSprite.isSkillDamage){
				monsterSprite.isSkillDamage=false;
				monsterSprite.skillDamageTime=System.currentTimeMillis();
			}
			if(System.currentTimeMillis()-monsterSprite.skillDamageTime>=monsterSprite.skillDamageSpaceTime){
				if(monsterSprite.magicState!=0){
					if(playerSprite.isHit){
						playerSprite.hit_num++;
						playerSprite.isHit=false;
					}
					int[] damageData=this.playerAttackCalculateDamage(playerSprite, monsterSprite);
					monsterSprite.isDamage(damageData[0], 0,damageData[2],-1, 1000);
				}
				Factory.getSoundManager().playerSoundEffectById(SoundManager.SOUND_EFFECT_PLAYER_UNDEARATTACK1, monsterSprite.isPlayEnd);
				monsterSprite.isSkillDamage=true;
			}
			break;
		}
		
	}
	/**
	 * 功能：判断玩家与怪物的位置，比较两者的X坐标大小
	 * ****/
	public  boolean isLeftOrRight(int x1,int x2){
		// Returns true only when x1 is strictly smaller. Equal x counts as false, which makes
		// callers treat the two sprites as facing the "right" case.
		if(x1<x2){
			return true;
		}else{
			return false;
		}
	}
	/**
	 * 功能：处理怪物被击退时的动作
	 * ****/
	public void checkMonsterBack(MonsterSprite monsterSprite){
		// Runs one step of a monster knockback. AI is off for as long as backDestance is positive
		// and the monster is not dying.
		if(monsterSprite.backDestance>0&&!monsterSprite.is_dying){
			monsterSprite.isAi=false;
			switch(monsterSprite.backState){
				case ATTACK:
					switch(monsterSprite.monsterId){
					// These monster ids keep their attack animation during knockback, facing RIGHT
					// when isLeftBack is set and LEFT otherwise.
					case 4:
					case 12:
					case 25:
					case 27:
						if(monsterSprite.isLeftBack){
                            monsterSprite.changeState(ATTACK, RIGHT, -1);
                        }else{
                            monsterSprite.changeState(ATTACK, LEFT, -1);
                        }
						break;
					case 100:
						// Monster 100 stops its knockback when SpriteManager.isColliedSprite
						// reports a collision.
						if(Factory.getSpriteManager().isColliedSprite(monsterSprite, false)){
							monsterSprite.currentBackDestance=0;
							monsterSprite.backDestance=0;
						}
						break;
					default:
						if(monsterSprite.isLeftBack){
                            monsterSprite. isLeft=false;
                        }else{
                            monsterSprite.isLeft=true;
                        }
						break;
					}
					break;
				case UNDERATTACK:
                    monsterSprite.changeState(UNDERATTACK, -1, -1);
				    // Hurt and knocked-down animations freeze once frame 2 has run. The end step
				    // below unfreezes them unless isYingZhi is set.
				    if(monsterSprite.isRunActionFrame(2)){
				    	monsterSprite.isPauseFrame=true;
				    }
                    break;
				case DAODI:
                    monsterSprite.changeState(DAODI, -1, -1);
				    if(monsterSprite.isRunActionFrame(2)){
				    	monsterSprite.isPauseFrame=true;
				    }
                    break;
			}
			// Speed drops by quarter of the distance: backSpeed/i in quarter i. With distance 100
			// and speed 40, travel 0–25 moves 40, 26–50 moves 20, 51–75 moves 13 and 76–100 moves
			// 10. A value on a boundary belongs to the lower quarter.
			int tempSpeed=1;
			int num=4;
			for(int i=1;i<=num;i++){
				if(monsterSprite.currentBackDestance>=(i-1)*(monsterSprite.backDestance/num)&&monsterSprite.currentBackDestance<=(monsterSprite.backDestance/num)*i){
					tempSpeed=monsterSprite.backSpeed/i;
					break;
				}else{
					tempSpeed=monsterSprite.backSpeed/i;
				}
			}
			// Unless the knockback keeps the attack pose, randY (0 to 2, set in
			// playerSkillDestance) adds y_runSpeed to footY, subtracts it, or leaves footY alone.
			if(monsterSprite.backState!=ATTACK){
			    switch(monsterSprite.randY){
			    case 1:
				    monsterSprite.footY+=monsterSprite.y_runSpeed;
				    break;
			    case 2:
				    monsterSprite.footY-=monsterSprite.y_runSpeed;
				    break;
			    }
			}
			// For monsters, isLeftBack set means a push toward larger x, which is the opposite of
			// the player's convention in checkPlayerBack.
			if(monsterSprite.isLeftBack){
				monsterSprite.footX+=tempSpeed;
				this.checkBackDestance(monsterSprite, true);
			 }else{
				monsterSprite.footX-=tempSpeed;
				this.checkBackDestance(monsterSprite, false);
			 }
			if(monsterSprite.underAttack_height>0){
				// An arc height is computed only when underAttack_height is positive. The end step
				// resets both h and the height.
				monsterSprite.h=Physics.getYByPaoWuXian(0,0,monsterSprite.backDestance, 0, monsterSprite.underAttack_height, tempSpeed);
			}
		    monsterSprite.currentBackDestance+=tempSpeed;
		    // Once the travelled distance reaches the total, every knockback field resets and
		    // backState becomes -1, so a new hit has to set them again.
		    if(monsterSprite.currentBackDestance>=monsterSprite.backDestance){
			    monsterSprite.currentBackDestance=0;
			    monsterSprite.backDestance=0;
			    if(!monsterSprite.isYingZhi){
			    	monsterSprite.isAi=true;
					monsterSprite.isPauseFrame=false;
			    }
			    monsterSprite.backState=-1;
			    monsterSprite.h=0;
			    monsterSprite.underAttack_height=0;
			    switch(monsterSprite.monsterId){
				// Monster 100 goes back to STAND and clears bishaji only if it is no longer
				// colliding.
				case 100:
					if(!Factory.getSpriteManager().isColliedSprite(monsterSprite, false)){
						monsterSprite.isNotChangeAction=false;
						monsterSprite.bishaji=0;
						monsterSprite.changeState(STAND, monsterSprite.dir, -1);
					}
					break;
				}
		   }
		}
	}
	/**
	 * 功能：玩家普通技能攻击恢复SP的计算
	 * @param playerSprite：玩家精灵
	 * ***/
	public void attackRecoverySp(PlayerSprite playerSprite){
		// The SP change comes from the table row of the current combo action, shifted by 15 for
		// player type 1. isRecoverMagic is a one-shot, so one swing changes SP once.
		int sp=0;
		switch(playerSprite.player_type){
		case 0:
			if(playerSprite.isRecoverMagic){
				sp=skillDamageData[playerSprite.attackActionNO].getXiaohaoMp();
			    playerSprite.isRecoverMagic=false;
				}
			break;
		case 1:
			if(playerSprite.isRecoverMagic){
				sp=skillDamageData[playerSprite.attackActionNO+15].getXiaohaoMp();
			    playerSprite.isRecoverMagic=false;
				}
			break;
		}
		// The table value is subtracted, and the cap only limits the top, so a negative value
		// raises SP up to the maximum.
		playerSprite.currentSP-=sp;
		if(playerSprite.currentSP>playerSprite.currentMAXSP){
			playerSprite.currentSP=playerSprite.currentMAXSP;
		}
		System.out.println("SP1:"+sp);
	}
	/**
	 * 功能：判断玩家SP是否足够
	 * @param playerSprite：玩家
	 * @param skill:所要释放的技能
	 * @return true:SP足够 flase:SP值不足
	 * ***/
	public boolean isPlayerSpEnoughToSkill(PlayerSprite playerSprite,int skill){
		// Maps skill numbers to table rows: 0→4, 1→6, 2→8 for type 0 and 3→5, 4→24, 5→22 for type
		// 1. A skill number outside the player's type costs 0.
		int sp=0;
		switch(playerSprite.player_type){
		case 0:
			switch(skill){
			case 0:
				sp=skillDamageData[4].getXiaohaoMp();
				break;
			case 1:
				sp=skillDamageData[6].getXiaohaoMp();
				break;
			case 2:
				sp=skillDamageData[8].getXiaohaoMp();
				break;
			}
			break;
		case 1:
			switch(skill){
			case 3:
				sp=skillDamageData[5].getXiaohaoMp();
				break;
			case 4:
				sp=skillDamageData[24].getXiaohaoMp();
				break;
			case 5:
				sp=skillDamageData[22].getXiaohaoMp();
				break;
			}
			break;
		}
		if(playerSprite.player_type==1){
			if(playerSprite.skillDamageLevel[27]>0){
				// A type-1 player with skill 27 learned gets a percent discount: cost 40 at 25%
				// becomes 40 − 10 = 30.
				sp-=(sp*skillDamageData[27].getDamageLevel()[playerSprite.skillDamageLevel[27]])/100;
			}
		}
		// Mission type 1 makes every skill free.
		switch(Game.gameCurrentMissionType){
		case 1:
			sp=0;
			break;
		}
		boolean z=false;
		// With enough SP, SP is deducted only while isMagic is set, and that flag is then cleared.
		// Repeated calls during one cast report true without charging again.
		if(playerSprite.currentSP>=sp){
			playerSprite.isNotMagic=false;
			if(playerSprite.isMagic){
				playerSprite.currentSP-=sp;
			    playerSprite.isMagic=false;
			}
			System.out.println("SP2:"+sp);
			z=true;				
		}else{
			playerSprite.isNotMagic=true;
			if(playerSprite.isSkillEnd){
				z=false;
			}else{
				playerSprite.isNotMagic=false;
				z=true;
			}
		}
		return z;		
	}
	/**
	 * 功能：处理玩家被击退时的动作
	 * ****/
	public void checkPlayerBack(PlayerSprite playerSprite){
		// A player who cannot move drops any knockback, and leaves state 5 or 11 once all frames
		// of that action have run. A running knockback ends at once, without moving, through the
		// end step below, which gives keys and lock back.
		if(!playerSprite.isCanMove){
			switch(playerSprite.state){
			case UNDERATTACK:
			case HUIBI:
				if(playerSprite.isRunCurrentActionAllFrame()){
					playerSprite.isNotChangeAction=false;
					playerSprite.changeState(STAND, playerSprite.dir, -1);
				}
				break;
			}
			playerSprite.currentBackDestance=playerSprite.backDestance;
			playerSprite.backSpeed=0;
		}
		// Runs one step of a player knockback. Keyboard input stays off until the travelled
		// distance reaches the total.
		if(playerSprite.backDestance>0){
			Game.isPlayerKey=false;//不响应键盘输入
			int tempSpeed=0;
			int num=4;
			// Uses the same quarter schedule as checkMonsterBack, starting from 0, so a backSpeed
			// of 0 gives no movement.
			for(int i=1;i<=num;i++){
				if(playerSprite.currentBackDestance>=(i-1)*(playerSprite.backDestance/num)&&playerSprite.currentBackDestance<=(playerSprite.backDestance/num)*i){
					tempSpeed=playerSprite.backSpeed/i;
					break;
				}else{
					tempSpeed=playerSprite.backSpeed/i;
				}
			}
			// The hurt or knocked-down state is re-applied every step. A backState of SKILLATTACK,
			// which skill 1 sets, matches neither case and leaves the state alone.
			switch(playerSprite.backState){
			    case UNDERATTACK:
				    playerSprite.changeState(UNDERATTACK, playerSprite.dir, -1);
				    break;
				case DAODI:
					playerSprite.changeState(DAODI, playerSprite.dir, -1);
				    break;
			}
			// For the player, isLeftBack set means moving toward smaller x. Skill 1 copies the
			// facing into it, which carries the player forward.
			if(playerSprite.isLeftBack){
				playerSprite.footX-=tempSpeed;
				this.checkBackDestance(playerSprite, false);
			 }else{
				playerSprite.footX+=tempSpeed;
				this.checkBackDestance(playerSprite, true);
			 }
			// currentBackSpeed is what PlayerSkillEffect uses to push monsters along during the
			// dash.
			playerSprite.currentBackSpeed=tempSpeed;
		    playerSprite.currentBackDestance+=tempSpeed;
		    System.out.println("玩家后退2！"+playerSprite.currentBackDestance);
		    if(playerSprite.currentBackDestance>=playerSprite.backDestance){
				playerSprite.backDestance=0;
			    playerSprite.currentBackDestance=0;
			    playerSprite.isPauseFrame=false;
			    Game.isPlayerKey=true;
			    playerSprite.backState=-1;
			    playerSprite.backSpeed=0;
			    playerSprite.isLock=false;
			    // At the end of a dash knockback the skill is marked ended instead of returning to
			    // STAND. Other skills in SKILLATTACK keep their state.
			    if(playerSprite.state==SKILLATTACK){
			    	switch(playerSprite.skill){
			    	case 0:
			    		playerSprite.isNotChangeAction=false;
			    		playerSprite.isSkillEnd=true;
			    		break;
			    	}
			    }else{
			    	System.out.println("玩家后退结束");
			    	playerSprite.isNotChangeAction=false;
				    playerSprite.changeState(STAND, playerSprite.dir, -1);
			    }
			}else{
				// The player is locked while a knockback is in progress, except during skills 0
				// and 1.
				playerSprite.isLock=true;
				switch(playerSprite.skill){
				case 0:
				case 1:
					playerSprite.isLock=false;
					break;
				}
			}
		}
	}
	/**
	 * 功能：检查玩家所用的BUFF
	 * @param playerSprite:玩家精灵
	 * @param buff:玩家精灵所要查看的BUFF
	 * ****/
	public void checkPlayerBuff(PlayerSprite playerSprite,int buff){
		// Only the entry whose index equals buff is examined. A buff that is on applies its
		// effect, and a buff that is off is tested for activation.
		for(int i=0;i<playerSprite.buff.length;i++){
			if(buff==i){
				if(playerSprite.buff[i]){
					switch(i){
					case 0:
						// Buff 0 rebuilds baseAttack from the weapon and scales it by the row-21
						// percent: 200 at 150 gives 300. When HP rises above half the maximum, the
						// buff ends and the weapon value is restored.
						playerSprite.baseAttack=Factory.getSpriteManager().calculateWeaponLevelUpAttribute(0);
						playerSprite.baseAttack=((playerSprite.baseAttack*skillDamageData[21].getDamageLevel()[playerSprite.skillDamageLevel[21]])/100);
						if(playerSprite.currentHP>(playerSprite.currentMAXHP/2)){
							playerSprite.buff[i]=false;
							playerSprite.baseAttack=Factory.getSpriteManager().calculateWeaponLevelUpAttribute(0);
						}
						break;
					case 1:
						// Buff 1 heals 10% of baseAttack per call (base 100 heals 10). It ends
						// when HP reaches the row-26 percent of max HP.
						playerSprite.currentHP+=((playerSprite.baseAttack*10)/100);
						if(playerSprite.currentHP>=((playerSprite.currentMAXHP*skillDamageData[26].getDamageLevel()[playerSprite.skillDamageLevel[26]])/100)){
							playerSprite.buff[i]=false;
						}
						break;
					default:
						break;
					}
				}else{
					switch(i){
					case 0:
						// Activation checks the SpriteManager's player type, not the type of the
						// sprite passed in. Buff 0 needs skill 21 learned and HP at or below half
						// the maximum.
						if(Factory.getSpriteManager().player.player_type==0){
							if(playerSprite.skillDamageLevel[21]>0){
									if(playerSprite.currentHP<=(playerSprite.currentMAXHP/2)){
										playerSprite.buff[i]=true;
									}
								}
						   }
						break;
					case 1:
						if(Factory.getSpriteManager().player.player_type==1){
						    if(playerSprite.skillDamageLevel[26]>0){
							    if(playerSprite.currentHP<((playerSprite.currentMAXHP*skillDamageData[26].getDamageLevel()[playerSprite.skillDamageLevel[26]])/100)){
								    playerSprite.buff[i]=true;
							    }
						    }
						}
						break;
					}
				}
			}
		}
	}
	/**
	 * 功能：判断玩家SP值是否足够使用指定技能
	 * @param playerSprite:玩家
	 * @return true:玩家SP值足够 false:玩家SP值不足
	 * ***/
	public boolean checkPlayerIsEnoughSkill(PlayerSprite playerSprite){
		// Maps the skill direction to a skill number and checks that it is learned. An unlearned
		// skill (level 0) returns false without touching SP. Because isPlayerSpEnoughToSkill can
		// deduct SP, this check can spend SP too.
		boolean isEnough=false;
		switch(playerSprite.player_type){
		case 0:
			switch(playerSprite.skillDir){
			case 0://上
				if(playerSprite.skillDamageLevel[6]==0){
					isEnough=false;
				}else{
					isEnough=this.isPlayerSpEnoughToSkill(playerSprite, 1);
				}
				break;
			case 1://下
				if(playerSprite.skillDamageLevel[8]==0){
					isEnough=false;
				}else{
					isEnough=this.isPlayerSpEnoughToSkill(playerSprite, 2);
				}
				break;
			// Left and right use the same skill for each player type.
			case 2://左
				if(playerSprite.skillDamageLevel[4]==0){
					isEnough=false;
				}else{
					isEnough=this.isPlayerSpEnoughToSkill(playerSprite, 0);
				}
				break;
			case 3://右
				if(playerSprite.skillDamageLevel[4]==0){
					isEnough=false;
				}else{
					isEnough=this.isPlayerSpEnoughToSkill(playerSprite, 0);
				}
				break;
			}
			break;
		case 1:
			switch(playerSprite.skillDir){
			case 0://上
				if(playerSprite.skillDamageLevel[24]==0){
					isEnough=false;
				}else{
					isEnough=this.isPlayerSpEnoughToSkill(playerSprite, 4);
				}
				break;
			case 1://下
				if(playerSprite.skillDamageLevel[5]==0){
					isEnough=false;
				}else{
					isEnough=this.isPlayerSpEnoughToSkill(playerSprite, 3);
				}
				break;
			case 2://左
				if(playerSprite.skillDamageLevel[22]==0){
					isEnough=false;
				}else{
					isEnough=this.isPlayerSpEnoughToSkill(playerSprite, 5);
				}
				break;
			case 3://右
				if(playerSprite.skillDamageLevel[22]==0){
					isEnough=false;
				}else{
					isEnough=this.isPlayerSpEnoughToSkill(playerSprite, 5);
				}
				break;
			}
			break;
		}
		return isEnough;		
	}
	/**
	 * 功能：玩家技能造成的后退动作
	 * @param playerSprite 玩家精灵
	 * @param monsterSprite 怪物精灵
	 * @param damagePower 所用技能造成的危害值
	 * ****/
	public void playerSkillDestance(PlayerSprite playerSprite,MonsterSprite monsterSprite,int damagePower){
		int destance=0;
		int back_destance=0;
		int temp_destance=0;
		// Each call clears the monster's arc height. Only the cases below that assign backDestance
		// start a new knockback.
		monsterSprite.h=0;
		monsterSprite.underAttack_height=0;
		int num;
		int i;
		switch(playerSprite.state){
		case ATTACK:
		switch(damagePower){
		    case -1://没有后退力
		    	break;
		    // Power 0 scales the knockback by distance, in five bands of collideX: with collideX
		    // 100 the bands are 20 wide, and a gap of 30 falls in band 2, giving 15/2 = 7. A gap
		    // of 0 or beyond collideX gives 0.
		    case 0:
				destance=0;
				back_destance=15;
				num=5;
				int attackRound=playerSprite.collideX/num;
				 for(i=1;i<=num;i++){
					 if((i-1)*attackRound<Math.abs(monsterSprite.footX-playerSprite.footX)&&Math.abs(monsterSprite.footX-playerSprite.footX)<=i*attackRound){
						 temp_destance=back_destance/i;
						 break;
					 }
				 }
				monsterSprite.backSpeed=temp_destance;
				// Knockback is set only when the monster is on the side the player faces. A
				// monster behind the player keeps its current back distance.
				if(monsterSprite.footX>playerSprite.footX+destance&&!playerSprite.isLeft){
				    monsterSprite.isLeftBack=true;
				    monsterSprite.backDestance=temp_destance;
				}
				if(monsterSprite.footX+destance<playerSprite.footX&&playerSprite.isLeft){
				    monsterSprite.isLeftBack=false;
				    monsterSprite.backDestance=temp_destance;
				}
				break;
			// Power 1 knocks the monster down over 100 at its default speed.
			case 1:
				destance=0;
				back_destance=100;
				monsterSprite.backSpeed=monsterSprite.defaultBackSpeed;
				monsterSprite.backState=DAODI;
				if(monsterSprite.footX>playerSprite.footX+destance&&!playerSprite.isLeft){
				    monsterSprite.isLeftBack=true;
				    monsterSprite.backDestance=back_destance;
				}
				if(monsterSprite.footX+destance<playerSprite.footX&&playerSprite.isLeft){
				    monsterSprite.isLeftBack=false;
				    monsterSprite.backDestance=back_destance;
				}
				break;
			
			default:
				// Power 2 or more pushes the monster until it is half a screen ahead of the
				// player: player 300, screen 800, monster 350, footWidth 40 gives 300 + 400 − 350
				// − 40 = 310. Powers below -1 do nothing.
				if(damagePower>=2){
					destance=0;
					back_destance=Game.width/2;
					monsterSprite.backSpeed=monsterSprite.defaultBackSpeed;
					monsterSprite.backState=DAODI;
					if(monsterSprite.footX>playerSprite.footX+destance&&!playerSprite.isLeft){
						back_destance=((playerSprite.footX+Game.width/2)-(monsterSprite.footX)-monsterSprite.footWidth);
					    monsterSprite.isLeftBack=true;
					    monsterSprite.backDestance=back_destance;
					    monsterSprite.currentBackDestance=0;
					}
					if(monsterSprite.footX+destance<playerSprite.footX&&playerSprite.isLeft){
						back_destance=(monsterSprite.footX-(playerSprite.footX-Game.width/2)-monsterSprite.footWidth);
					    monsterSprite.isLeftBack=false;
					    monsterSprite.backDestance=back_destance;
					    monsterSprite.currentBackDestance=0;
					}
				}
				break;
			}
			break;
		case SKILLATTACK:
			// The player's knockback direction follows its facing. In checkPlayerBack that moves
			// the player forward.
			if(playerSprite.isLeft){
				playerSprite.isLeftBack=true;
			}else{
				playerSprite.isLeftBack=false;
            }
			switch(playerSprite.skill){
			case 1://火焰重击
				// The heavy strike moves the player too, 40 on action 6 and 60 on other actions,
				// at speed 10, while the monster is pushed in front of the player.
				playerSprite.backSpeed=10;
				playerSprite.backState=SKILLATTACK;
				if(playerSprite.skillAttackActionNo==6){
					playerSprite.backDestance=40;
					destance=0;
				    back_destance=60;
					monsterSprite.backSpeed=monsterSprite.defaultBackSpeed;
					if(monsterSprite.footX>playerSprite.footX+destance&&!playerSprite.isLeft){
					    monsterSprite.isLeftBack=true;
					    monsterSprite.backDestance=back_destance;
					}
					if(monsterSprite.footX+destance<playerSprite.footX&&playerSprite.isLeft){
					    monsterSprite.isLeftBack=false;
					    monsterSprite.backDestance=back_destance;
					}
					
				}else{
					playerSprite.backDestance=60;
					destance=0;
					// Power 0 leaves the distance at 0 but still sets the knocked-down state and a
					// random randY. Any power other than 0 or 1, negatives included, sends the
					// monster half a screen at speed 50.
					switch(damagePower){
					case 0:
						break;
					case 1:
						back_destance=100;
						monsterSprite.backSpeed=30;
						break;
					default :
						back_destance=Game.width/2;
						monsterSprite.backSpeed=50;
						break;
					}
					monsterSprite.backState=DAODI;
					monsterSprite.randY=Tool.rnd.nextInt(3);
					if(monsterSprite.footX>playerSprite.footX+destance&&!playerSprite.isLeft){
					    monsterSprite.isLeftBack=true;
					    monsterSprite.backDestance=back_destance;
					}
					if(monsterSprite.footX+destance<playerSprite.footX&&playerSprite.isLeft){
					    monsterSprite.isLeftBack=false;
					    monsterSprite.backDestance=back_destance;
					}
				}
				break;
			// back_destance is still 0 here, so a monster in front has its knockback distance and
			// progress set to 0.
			case 3://狂暴斩
				destance=0;
				monsterSprite.backSpeed=monsterSprite.defaultBackSpeed;
				if(monsterSprite.footX>playerSprite.footX+destance&&!playerSprite.isLeft){
				    monsterSprite.isLeftBack=true;
				    monsterSprite.backDestance=back_destance;
				    monsterSprite.currentBackDestance=0;
				}
				if(monsterSprite.footX+destance<playerSprite.footX&&playerSprite.isLeft){
				    monsterSprite.isLeftBack=false;
				    monsterSprite.backDestance=back_destance;
				    monsterSprite.currentBackDestance=0;
				}
				break;
			// Skill 5 teleports a monster in front to a fixed offset at the player's y: 140 for
			// actions 22 and 24, 280 for 23, and 30 for 25. The result is then clamped to the map.
			case 5://乾坤瞬闪
				destance=0;
				if(playerSprite.skillAttackActionNo==22){
					if(monsterSprite.footX>playerSprite.footX+destance&&!playerSprite.isLeft){
					    monsterSprite.footX=playerSprite.footX+140;
					    monsterSprite.footY=playerSprite.footY;
					    this.checkBackDestance(monsterSprite, true);
					}
					if(monsterSprite.footX+destance<playerSprite.footX&&playerSprite.isLeft){
						monsterSprite.footX=playerSprite.footX-140;
						monsterSprite.footY=playerSprite.footY;
						this.checkBackDestance(monsterSprite, false);
					}
				}else if(playerSprite.skillAttackActionNo==23){
					if(monsterSprite.footX>playerSprite.footX+destance&&!playerSprite.isLeft){
					    monsterSprite.footX=playerSprite.footX+280;
					    monsterSprite.footY=playerSprite.footY;
					    this.checkBackDestance(monsterSprite, true);
					}
					if(monsterSprite.footX+destance<playerSprite.footX&&playerSprite.isLeft){
						monsterSprite.footX=playerSprite.footX-280;
						monsterSprite.footY=playerSprite.footY;
						this.checkBackDestance(monsterSprite, false);
					}
				}else if(playerSprite.skillAttackActionNo==24){
					if(monsterSprite.footX>playerSprite.footX+destance&&!playerSprite.isLeft){
					    monsterSprite.footX=playerSprite.footX+140;
					    monsterSprite.footY=playerSprite.footY;
					    this.checkBackDestance(monsterSprite, true);
					}
					if(monsterSprite.footX+destance<playerSprite.footX&&playerSprite.isLeft){
						monsterSprite.footX=playerSprite.footX-140;
						monsterSprite.footY=playerSprite.footY;
						this.checkBackDestance(monsterSprite, false);
					}
				}else if(playerSprite.skillAttackActionNo==25){
					if(monsterSprite.footX>playerSprite.footX+destance&&!playerSprite.isLeft){
					    monsterSprite.footX=playerSprite.footX+30;
					    monsterSprite.footY=playerSprite.footY;
					    this.checkBackDestance(monsterSprite, true);
					}
					if(monsterSprite.footX+destance<playerSprite.footX&&playerSprite.isLeft){
						monsterSprite.footX=playerSprite.footX-30;
						monsterSprite.footY=playerSprite.footY;
						this.checkBackDestance(monsterSprite, false);
					}
				}
				break;
			}
			break;
		}	
	}
	/**
	 * 功能：检查精灵后退的距离是否已经到达关卡边界
	 * @param sprite 精灵
	 * @param b:true 向右后退，false 向左后退
	 * *****/
	public void checkBackDestance(ISprite sprite,boolean b){
		// Clamps a sprite's x to its map segment after a move; b true means the move was toward
		// larger x. The segment limits come from MapManager.getCurrentMapNumPoint.
		MapManager mapManager=Factory.getMapManager();
		if(b){
			// Before the last segment the sprite is kept 16 short of its segment's point. In the
			// last segment it is kept to the map width minus 32.
			if(sprite.getMapNum()<mapManager.getMapNum()){
				if(sprite.getX()>=mapManager.getCurrentMapNumPoint(sprite.getMapNum())){
					sprite.setX((mapManager.getCurrentMapNumPoint(sprite.getMapNum()))-16);
				}
			}else{
				if(sprite.getX()>=mapManager.map.mapWidth){
					sprite.setX(mapManager.map.mapWidth-16*2);
				}
			}		
		}else{
			// Going left, segment 0 has a floor of 16, and later segments stop 32 past the
			// previous segment's point.
			if(sprite.getMapNum()==0){
				if(sprite.getX()<16){
					sprite.setX(16);
				 }
			}else if(sprite.getMapNum()<=mapManager.getMapNum()){
				if(sprite.getX()<mapManager.getCurrentMapNumPoint(sprite.getMapNum()-1)){
					sprite.setX((mapManager.getCurrentMapNumPoint(sprite.getMapNum()-1))+16*2);
				}
			} 
		}
	}
	/**
	 * 功能：检查怪物所使用的BUFF
	 * @param monsterSprite 怪物精灵
	 * ****/
	public void checkMonsetrBuff(MonsterSprite monsterSprite){
		// Only buff 0 is handled here. It adds 10 HP per call up to the maximum, and is dropped
		// once magicState becomes -1.
		for(int i=0;i<monsterSprite.buff.length;i++){	
			if(monsterSprite.buff[i]){
				switch(i){
				case 0:
					System.out.println("BUFF：回春？");
					if(monsterSprite.magicState!=-1){
						monsterSprite.currentHP+=10;
						if(monsterSprite.currentHP>monsterSprite.currentMAXHP){
							monsterSprite.currentHP=monsterSprite.currentMAXHP;
						}
					}else{
						monsterSprite.buff[0]=false;
					}
					break;
					
				}
			}
		}
		
	}
	/**
	 * 功能：检查怪物所使用的DEBUFF
	 * @param monsterSprite 怪物精灵
	 * ****/
	public void checkMonsetrDeBuff(MonsterSprite monsterSprite){
		for(int i=0;i<monsterSprite.debuff.length;i++){	
			if(monsterSprite.debuff[i]){
				switch(i){
				case 0:
					 // debuff[0] expires once hurtTime passes without a new hit. The expiry also
					 // resets hurtNum, the only place here where it goes back to 0.
					 if(System.currentTimeMillis()-monsterSprite.hurtCurrentTime>monsterSprite.hurtTime){
						 monsterSprite.debuff[i]=false;
						 monsterSprite.hurtNum=0;
					 }
					 break;
				case 1:
					// debuff[1] sets a self-destruct countdown. Type 1 explodes at once on a
					// collision, and a zibaoTime of 0 puts the monster into DEAD, where
					// monsterAttackPlayer deals the explosion.
					if(monsterSprite.zibaoType==1&&Factory.getSpriteManager().isColliedSprite(monsterSprite, false)){
						monsterSprite.zibaoTime=0;
					}
					if(monsterSprite.zibaoTime==0){
						 monsterSprite.is_dying=true;
						 monsterSprite.changeState(DEAD, -1, -1);
					 }
					 break;
				}
			}else{
				switch(i){
				case 0:
					if(Factory.getSpriteManager().player.player_type==0){
						if(Factory.getSpriteManager().player.skillDamageLevel[19]>0){
							// Activation needs a type-0 player with skill 19, hurtNum at 5 or more
							// and the last hit within hurtTime. For example, five hits in a row
							// each close enough to the one before.
							if((System.currentTimeMillis()-monsterSprite.hurtCurrentTime)<=monsterSprite.hurtTime){
								 if(monsterSprite.hurtNum>=5){
									 monsterSprite.debuff[i]=true;
								 }
							}
						}
					}
					break;
				case 1:
					// Outside mission type 3 no self-destruct starts. Types 0 and 2 only start a
					// timer once, while every other type turns the debuff on at once.
					switch(Game.gameCurrentMissionType){
					case 3:
						if(monsterSprite.zibaoType==0||monsterSprite.zibaoType==2){
							if(monsterSprite.zibaoCurrentTime==0){
								monsterSprite.zibaoCurrentTime=System.currentTimeMillis();
							}
						}else{
							monsterSprite.debuff[i]=true;
						}
						break;
					}
					break;
				}
			}
		}
		
	}
	/**
	 *功能：计算玩家对怪物造成伤害的公式  返回数组：0：伤害值，1：伤害力度，2：伤害值达到基础攻击力两倍以上时为1
	 * @param playerSprite 玩家精灵
	 * @param monsterSprite 怪物精灵
	 * ***/
	public int[] playerAttackCalculateDamage(PlayerSprite playerSprite,MonsterSprite monsterSprite){
		int damageLevel=0;
		int[] damageData=new int[3];
		damageData[2]=0;
		switch(playerSprite.state){
			case ATTACK:
			    switch(playerSprite.player_type){
				case 0://魔族
					damageLevel=playerSprite.skillDamageLevel[playerSprite.attackActionNO];
					// A normal attack takes table level column 1 whatever its learned level.
					// Damage is baseAttack × percent / 100 (120 at 150 gives 180), and power is
					// the row's attackPower minus monsterHeavy.
					damageData[0]=(int)(playerSprite.baseAttack*((skillDamageData[playerSprite.attackActionNO].getDamageLevel()[1])/100f));
					damageData[1]=skillDamageData[playerSprite.attackActionNO].getAttackPower()-monsterSprite.monsterHeavy;
					break;
				case 1://仙族
					damageLevel=playerSprite.skillDamageLevel[playerSprite.attackActionNO+15];
					damageData[0]=(int)(playerSprite.baseAttack*((skillDamageData[playerSprite.attackActionNO+15].getDamageLevel()[1])/100f));
					damageData[1]=skillDamageData[playerSprite.attackActionNO+15].getAttackPower()-monsterSprite.monsterHeavy;
					break;
				}
				break;
			case SKILLATTACK://技能攻击
				// Rows per skill: 0→4, 3→5 and 4→24 are fixed. Skills 1, 2 and 5 use the row of
				// the current skill action, with the level taken from rows 6, 8 and the action's
				// own row.
				switch(playerSprite.skill){
				case 0:
					damageLevel=playerSprite.skillDamageLevel[4];
					damageData[0]=(int)(playerSprite.baseAttack*((skillDamageData[4].getDamageLevel()[damageLevel])/100f));
					damageData[1]=skillDamageData[4].getAttackPower()-monsterSprite.monsterHeavy;
					break;
				case 1://火焰重击
					damageLevel=playerSprite.skillDamageLevel[6];
					damageData[0]=(int)(playerSprite.baseAttack*((skillDamageData[playerSprite.skillAttackActionNo].getDamageLevel()[damageLevel])/100f));
					damageData[1]=skillDamageData[playerSprite.skillAttackActionNo].getAttackPower()-monsterSprite.monsterHeavy;
					break;
				case 2://旋风天警
					damageLevel=playerSprite.skillDamageLevel[8];
					damageData[0]=(int)(playerSprite.baseAttack*((skillDamageData[playerSprite.skillAttackActionNo].getDamageLevel()[damageLevel])/100f));
					damageData[1]=skillDamageData[playerSprite.skillAttackActionNo].getAttackPower()-monsterSprite.monsterHeavy;
					break;
				case 3://狂暴斩
					damageLevel=playerSprite.skillDamageLevel[5];
					damageData[0]=(int)(playerSprite.baseAttack*((skillDamageData[5].getDamageLevel()[damageLevel])/100f));
					damageData[1]=skillDamageData[5].getAttackPower()-monsterSprite.monsterHeavy;
					break;
				case 4:
					damageLevel=playerSprite.skillDamageLevel[24];
					damageData[0]=(int)(playerSprite.baseAttack*((skillDamageData[24].getDamageLevel()[damageLevel])/100f));
					damageData[1]=skillDamageData[24].getAttackPower()-monsterSprite.monsterHeavy;
					break;
				case 5://乾坤瞬闪
					damageLevel=playerSprite.skillDamageLevel[playerSprite.skillAttackActionNo];
					damageData[0]=(int)(playerSprite.baseAttack*((skillDamageData[playerSprite.skillAttackActionNo].getDamageLevel()[damageLevel])/100f));
					damageData[1]=skillDamageData[playerSprite.skillAttackActionNo].getAttackPower()-monsterSprite.monsterHeavy;
					break;
				}
			    break;
		}
		// debuff[0] multiplies damage by the row-19 percent: 180 at 120% becomes 216.
		for(int i=0;i<monsterSprite.debuff.length;i++){	
			if(monsterSprite.debuff[i]){
				switch(i){
				case 0:
					damageLevel=playerSprite.skillDamageLevel[19];
					damageData[0]=(int)(damageData[0]*((skillDamageData[19].getDamageLevel()[damageLevel])/100f));
					break;
				}
			}
		}
		for(int i=0;i<monsterSprite.buff.length;i++){	
			if(monsterSprite.buff[i]){
				switch(i){
				case 2:
					if(!monsterSprite.buffLose&&playerSprite.player_type==0){
						damageData[0]=0;
					}
					break;
				}
			}
		}
		// Integer division marks a heavy hit at twice baseAttack or more: 250/120 = 2 sets the
		// flag and 230/120 = 1 does not. A baseAttack of 0 skips the check.
		if(playerSprite.baseAttack!=0&&damageData[0]/playerSprite.baseAttack>=2){
			damageData[2]=1;
		}
		System.out.println("伤害力度："+damageData[1]);
		return damageData;
	}
	/**
	 * 功能：计算技能精灵攻击造成的伤害
	 * @param skillId 指定类型技能
	 * @param monsterSprite:怪物精灵
	 * @param playerSprite:玩家精灵
	 * ***/
	public int[] effectSpriteAttackCalculateDamage(int skillId,PlayerSprite playerSprite,MonsterSprite monsterSprite){
		int damageLevel=0;
		int[] damageData=new int[3];
		damageData[2]=0;
		// Only skill id 3 is computed, from row 5. Any other id returns zero damage and zero
		// power.
		switch(skillId){
		case 3://狂暴斩的武器技能
			damageLevel=playerSprite.skillDamageLevel[5];
			damageData[0]=(int)(playerSprite.baseAttack*((skillDamageData[5].getDamageLevel()[damageLevel])/100f));
			damageData[1]=skillDamageData[5].getAttackPower()-monsterSprite.monsterHeavy;
			break;
		}
		if(playerSprite.baseAttack!=0&&damageData[0]/playerSprite.baseAttack>=2){
			damageData[2]=1;
		}
		return damageData;
	}
	/**
	 * 功能：计算怪物攻击玩家造成的伤害
	 * @param monsterSprite 怪物
	 * @param playerSprite 玩家
	 * @param skill 怪物技能，为null时按普通攻击计算
	 * ****/
	public int[] monsterAttackCalculateDamage(MonsterSprite monsterSprite,PlayerSprite playerSprite,Skill skill){
		// Returns damage and power only. Skill hits keep power 0, and an effect id with no case
		// leaves damage at 0 as well.
		int[] damageData=new int[2];
		damageData[1]=0;
		if(skill!=null){
			switch(skill.effectSpriteId){
			case EFFECT_SPRITE_TYPE_ZHILIAOFUWEN:
				damageData[0]=skill.skillData[0];
				System.out.println("治疗计算："+damageData[0]);
				break;
			case EFFECT_SPRITE_TYPE_SIWANGBAOZHA:
				// Scales with the map's monster level: base 20 with step 5 at level 4 gives 20 + 3
				// × 5 = 35.
				damageData[0]=skill.skillData[0]+(Game.currentMapAllMonsterLevel-1)*skill.skillData[1];
				break;
			case EFFECT_SPRITE_TYPE_MINGFUDIHUO:
			case EFFECT_SPRITE_TYPE_GUNLEI://滚雷的计算
				damageData[0]=skill.skillData[0]+(Game.currentMapAllMonsterLevel-1)*skill.skillData[1];
				break;
			case EFFECT_SPRITE_TYPE_BASHENG:
				damageData[0]=10;
				break;
			}
		}else{
			damageData[0]=monsterSprite.monsterBaseAttack;
			// A normal attack also turns the player and picks the knockback side. isLeftBack is
			// set only when no knockback is in progress, so a running one keeps its direction.
			damageData[1]=monsterSprite.monsterAttackPower-playerSprite.heavy;

			switch(monsterSprite.monsterId){
			case 25:
			case 34:
				// Monsters 25 and 34 turn the player by their own facing instead of by relative
				// position.
				if(monsterSprite.isLeft){
					playerSprite.dir=RIGHT;
					if(playerSprite.backDestance==0){
						playerSprite.isLeftBack=true;
					}
				}else{
					playerSprite.dir=LEFT;
					if(playerSprite.backDestance==0){
						playerSprite.isLeftBack=false;
					}
				}
				break;
			case 100:
				// Monster 100's finishing move deals 5 on frames 3 to 7 of its first phase, and
				// otherwise level × 5 / 2 (level 7 gives 17).
				if(monsterSprite.state==BISHAJI){
					if(monsterSprite.bishaji==0&&(monsterSprite.b_CurrentFrame>=3&&monsterSprite.b_CurrentFrame<=7)){
						damageData[0]=5;
					}else{
						damageData[0]=(playerSprite.level*5)/2;
					}
				}
				// In phase 1, frames after 4 give power 2. Otherwise the player is pulled to 30 in
				// front of the monster and clamped.
				if(monsterSprite.bishaji==1){
				    if(monsterSprite.b_CurrentFrame>4){
				    	damageData[1]=2;
				    }
				}else{
					if(monsterSprite.isLeft){
						playerSprite.footX=monsterSprite.footX-30;
						playerSprite.footY=monsterSprite.footY;
						this.checkBackDestance(playerSprite,false);
					}else{
						playerSprite.footX=monsterSprite.footX+30;
						playerSprite.footY=monsterSprite.footY;
						this.checkBackDestance(playerSprite,true);
					}
				}
				if(monsterSprite.isLeft){
					playerSprite.dir=RIGHT;
					if(playerSprite.backDestance==0){
						playerSprite.isLeftBack=true;
					}
				}else{
					playerSprite.dir=LEFT;
					if(playerSprite.backDestance==0){
						playerSprite.isLeftBack=false;
					}
				}
				break;
			default:
				// A monster left of the player turns the player LEFT and sets isLeftBack false,
				// which checkPlayerBack reads as moving toward larger x, away from the monster.
				if(this.isLeftOrRight(monsterSprite.footX,playerSprite.footX)){
					playerSprite.dir=LEFT;
				    if(playerSprite.backDestance==0){
				        playerSprite.isLeftBack=false;
				    }
				}else{
					playerSprite.dir=RIGHT;
				    if(playerSprite.backDestance==0){
				        playerSprite.isLeftBack=true;
				    }
				}
				break;
			}	
			
			// Power 1 knocks back 100 at speed 30, and 2 or more half a screen at the default speed.
			// -1, 0 and any other negative power knock back nothing.
			switch(damageData[1]){
				case -1:
				case 0:
					break;
				case 1:
					playerSprite.backState=UNDERATTACK;
				    playerSprite.backSpeed=30;
				    playerSprite.backDestance=100;
					break;
				default :
					if(damageData[1]>=2){
						playerSprite.backState=UNDERATTACK;
					    playerSprite.backSpeed=playerSprite.defaultBackSpeed;
					    playerSprite.backDestance=Game.width/2;
					}
					break;
			}		
		}
		// In mission type 3, every monster deals 50, replacing skill damage as well as normal
		// damage.
		switch(Game.gameCurrentMissionType){
		case 3:
			switch(monsterSprite.monsterId){
			default:
				damageData[0]=50;
				break;
			}
			break;
		}
		// A type-1 player with skill 25 blocks at random when nextInt(100) ≤ the row-25 percent.
		// For 20 that covers values 0 to 20, 21 of 100. Damage becomes 0 and the block effect
		// faces away from the monster.
		if(Factory.getSpriteManager().player.player_type==1){
			if(playerSprite.skillDamageLevel[25]>0){
				if(Tool.rnd.nextInt(100)<=skillDamageData[25].getDamageLevel()[playerSprite.skillDamageLevel[25]]){
					if(monsterSprite.isLeft){
						//显示效果
					    Factory.getSpriteManager().showEffect(EFFECT_SPRITE_TYPE_BINGDUN, playerSprite.footX, playerSprite.footY, RIGHT, -1);
					}else{
						//显示效果
					    Factory.getSpriteManager().showEffect(EFFECT_SPRITE_TYPE_BINGDUN, playerSprite.footX, playerSprite.footY, LEFT, -1);
					}
					damageData[0]=0;
				}
			}
		}
		return damageData;
		
	}
	/***
	 * 加载伤害力度的属性
	 * @param fileName:文件路径
	 * **/
	public void loadSkillDamageDatas(String fileName) throws IOException{
		
		// getResourceAsStream returns null for a missing resource, and the first read then throws.
		// A short file ends in EOFException, and the array is left partly filled.
		InputStream in=this.getClass().getResourceAsStream(fileName);
		DataInputStream din=new DataInputStream(in);
		int num=din.readInt();
		// Records are stored by their order in the file, not by t_id, and every table index in
		// this class refers to that order.
		skillDamageData=new SkillDamageData[num];
		for (int t_i=0; t_i<num; t_i++){
			short t_id = din.readShort(); //编号
			String t_name =din.readUTF(); //名字
			// Level 0 gets a 0% multiplier at index 0, so an unlearned skill deals no damage;
			// levels 1 to 3 are read into indices 1 to 3.
			int[] t_damageLevel={0,din.readInt(),din.readInt(),din.readInt()}; //各等级的攻击倍率，1~3级
			int t_attackPower=din.readInt();//基础伤害力度
			int t_xiaohao=din.readInt();//消耗sp
			// The three level-up values are followed by a padding 0. The field order must match
			// the file's byte layout exactly, or every later field shifts.
			int[] t_damage_level_up={din.readInt(),din.readInt(),din.readInt(),0};//加点升级的利益值
			String descript=din.readUTF();
			skillDamageData[t_i]=new SkillDamageData(t_id, t_name, t_damageLevel, t_attackPower, t_xiaohao,t_damage_level_up,descript);

		}
		// Closing the DataInputStream also closes the wrapped stream, so the second close has
		// nothing left to do.
		din.close();
		in.close();
	}

}
