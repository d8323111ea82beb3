/*
 * Holds one skill's loaded values plus per-use state such as release time, active flag and effect
 * sprite id, which the constructor leaves at their defaults.
 */
package com.action.client.skillManager;

public class Skill {
	public Short skillId;
	public String skillName;
	public String skillDescript;
	// 0和2-4为最低值 1为最高值
	public int[] skillData;
	// 技能的持续时间(等级)
	public int skillTime;
	// 当前技能释放的时间
	public long currentSkillTime;
	// 当前是否被使用中
	public boolean isCurrentSkill;
	public boolean OnlyOne=false; 
	// 技能特效id
	public int effectSpriteId;
	public Skill(Short skillId,String skillName,String skillDescript,int[] skillData,int skillTime){
		this.skillId=skillId;
		this.skillName=skillName;
		this.skillDescript=skillDescript;
		// Keeps the caller's array itself, so edits here change the source record too.
		this.skillData=skillData;
		this.skillTime=skillTime;
	}
}
