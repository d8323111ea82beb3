/*
 * Scores a finished mission. Separate methods turn elapsed time, combo count, HP lost and the
 * mohun counters into rank constants. countMissionRank then sums the time, combo and damage ranks
 * into an overall rank, sets bonus experience and bonus mohun, and keeps the best rank per
 * mission. countAllRank runs the time, combo, damage and overall steps in that order; the mohun
 * rank is produced only by countMissionMohunRank. All counters are public fields on the single
 * static instance, so other code fills them in before scoring.
 */
package com.action.client.gradeManager;

import com.action.client.Factory;
import com.action.client.Game;
import com.action.client.spriteManager.PlayerSprite;
import com.action.engine2d.Config;

/**
 * 记分类
 *
 */

public class GradeManager implements Config{
	static GradeManager gradeManager = new GradeManager();
	public static GradeManager getGradeManagerInstance(){
		return gradeManager;
	}
	
	/////////////////////////////////////////////////////////////////////////////////
	
	public long missionStartTime;		//任务开始时间
	public long missionCountTime;		//任务用时
	public int missionMohun = 0;		//任务中设置的符能
	public int missionCountMohun;		//任务的符能计数
	public int missionCountDamage;		//任务的受伤计数
	
	
	public int hitCount;				//任务的连击计数
	
	//---------任务完成时的各项统计
	
	public int timeRank;				//评级
	public int hitRank;					//评级
	public int damageRank;				//评级
	public int mohunRank;				//评级
	public int rank;					//最终评级
	
	public int countExp;				//战斗获得的经验
	public int expNum;					//最终获得的经验
	public int bonusExp;				//经验评奖
	public int bonusMohun;
	
	public int[] mission_ranks = new int[GAME_MISSION_MAX];	//任务评级
	
	//统计任务用时，时间越长评价越低
	public void countMissionTimeRank(){
		// Whole seconds are compared, so 300999 ms counts as 300 s and rates B. Over 300 s is C,
		// 241 to 300 is B, 181 to 240 is A, and 180 or less is S.
		if (missionCountTime / 1000 > 5 * 60)
			timeRank = RANK_C;
		else if (missionCountTime / 1000 > 4 * 60 && missionCountTime / 1000 <= 5 * 60)
			timeRank = RANK_B;
		else if (missionCountTime / 1000 > 3 * 60 && missionCountTime / 1000 <= 4 * 60)
			timeRank = RANK_A;
		else
			timeRank = RANK_S;
	}
	
	//连击
	public void countMissionHitRank(){
		if (hitCount < 10)
			hitRank = RANK_C;
		else if (hitCount >= 10 && hitCount < 15)
			hitRank = RANK_B;
		else if (hitCount >= 15 && hitCount < 20)
			hitRank = RANK_A;
		else
			hitRank = RANK_S;
	}
	
	//按主角损失的血量比例评级
	public void countMissionDamageRank(){
		//计算主角的血量
		PlayerSprite sprite = Factory.getSpriteManager().player;
		// Fraction of maximum HP lost. With 30 of 100 HP left this gives 0.7, which falls in the B
		// band (over 0.5, up to 0.8).
		float percent = 1.0f - (float)sprite.currentHP / sprite.currentMAXHP;
		
		if(percent > 0.80)
			damageRank = RANK_C;
		else if (percent <= 0.8 && percent > 0.50)
			damageRank = RANK_B;
		else if (percent <= 0.5 && percent > 0.20)
			damageRank = RANK_A;
		else
			damageRank = RANK_S;
	}
	
	//符能计数
	public void countMissionMohunRank(){
		// Share of the mission's mohun target that was collected. For example, 70 of 100 gives
		// 0.7, which rates B.
		float per = (float)missionCountMohun/missionMohun;
		if(per < 0.60)
			mohunRank = RANK_C;
		else if(per >= 0.60 && per < 0.75)
			mohunRank = RANK_B;
		else if(per >= 0.75 && per < 0.85)
			mohunRank = RANK_A;
		else
			mohunRank = RANK_S;
		//结算完之后将符能置零
		missionMohun = 0;
	}
	
	public void countMissionRank(){
		// The mohun rank is not in this sum. The thresholds 2, 3 and 6 apply to the raw numeric
		// values of the rank constants.
		int sum = timeRank + hitRank + damageRank;
		
		bonusMohun = 0;
		bonusExp = 0;
		
		if(sum <= 2){
			rank = RANK_C; 
			// Bonus is an integer percentage of countExp and is truncated. For example, 250 exp at
			// rank C gives 1250 / 100 = 12.
			bonusExp = countExp * 5 / 100;
			bonusMohun = 10;
		}
		else if(sum>2 && sum<=3){
			rank = RANK_B; 
			bonusExp = countExp * 10 / 100;
			bonusMohun = 20;
		}
		else if(sum>3 && sum<=6){
			rank = RANK_A; 
			bonusExp = countExp * 20 / 100;
			bonusMohun = 50;
		}
		else{
			rank = RANK_S; 
			bonusExp = countExp * 40 / 100;
			bonusMohun = 100;
		}
		
		// Stores the new rank only if it is greater than the rank already recorded for the current
		// mission, so this method never lowers it.
		if (rank > mission_ranks[Game.gameCurrentMission])
			mission_ranks[Game.gameCurrentMission]=rank;
	}
	
	//统计任务的所有评级、所有奖励
	public void countAllRank(){
		// The overall rank reads the three partial ranks, so it has to run after them.
		countMissionTimeRank();countMissionHitRank();countMissionDamageRank();countMissionRank();
	}
}
