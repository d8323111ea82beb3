/*
 * Stores one record read from the skill data file: id, name, description, five values and a
 * duration. SkillManager fills an array of these at load time and copies their fields into new
 * Skill objects on lookup.
 */
package com.action.client.skillManager;

public class SkillData {
	private Short skillId;
	private String skillName;
	private String skillDescript;
	// 0和2-4为最低值 1为最高值
	private int[] skillData;
	
	// 技能的持续时间(等级)
	private int skillTime;
	public SkillData(Short skillId,String skillName,String skillDescript,int[] skillData,int skillTime){
		this.skillId=skillId;
		this.skillName=skillName;
		this.skillDescript=skillDescript;
		this.skillData=skillData;
		this.skillTime=skillTime;
	}
	public Short getSkillId() {
		return skillId;
	}
	public void setSkillId(Short skillId) {
		this.skillId = skillId;
	}
	public String getSkillName() {
		return skillName;
	}
	public void setSkillName(String skillName) {
		this.skillName = skillName;
	}
	public String getSkillDescript() {
		return skillDescript;
	}
	public void setSkillDescript(String skillDescript) {
		this.skillDescript = skillDescript;
	}
	/**
	 * Returns the stored array itself, not a copy, so every Skill built from this record shares it
	 * and any change to one is seen by all.
	 */
	public int[] getSkillData() {
		return skillData;
	}
	public void setSkillData(int[] skillData) {
		this.skillData = skillData;
	}
	public int getSkillTime() {
		return skillTime;
	}
	public void setSkillTime(int skillTime) {
		this.skillTime = skillTime;
	}
}
