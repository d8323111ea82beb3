/*
 * Plain record for one skill: id, name, per-level values, attack power, MP cost, upgrade values
 * and description, filled by the constructor and exposed through getters and setters with no logic
 * of their own.
 */
package com.action.client.spriteManager;

/**
 * 
 *         技能基础信息数据
 */
public class SkillDamageData {

	/**
	 * Fields are package-private, so other classes in this package can read or write them
	 * directly, bypassing the accessors.
	 */
	short id;// 技能ID
	String name;// 技能名称
	/**
	 * Arrays are held by reference: the constructor and setters keep the caller's array and
	 * getters return that same array, so editing a returned array changes this record.
	 */
	int[] damageLevel;// 招式等级值
	int attackPower;// 攻击力
	int[] damageLevelUp;// 招式升级
	int xiaohaoMp;// 消耗蓝
	String descript;// 技能描述
	
	/**
	 * 
	 * @param 技能id
	 * @param 技能名称
	 * @param 技能等级值
	 * @param 技能攻击力
	 * @param 技能蓝量值
	 * @param 技能升级
	 * @param 技能描述
	 */
	public SkillDamageData(short id, String name, int[] level, int power,
			int xiaohao,int[] levelUp,String descript) {
		super();
		// Parameters arrive as level array, power, MP cost, upgrade array, description, which is
		// not the field order above, so callers must follow the parameter list.
		this.id = id;
		this.name = name;
		this.damageLevel = level;
		this.attackPower = power;
		this.damageLevelUp = levelUp;
		this.xiaohaoMp = xiaohao;
		this.descript = descript;
	}

	public short getId() {
		return id;
	}

	public void setId(short id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int[] getDamageLevel() {
		return damageLevel;
	}

	public void setDamageLevel(int[] damageLevel) {
		this.damageLevel = damageLevel;
	}

	public int getAttackPower() {
		return attackPower;
	}

	public void setAttackPower(int attackPower) {
		this.attackPower = attackPower;
	}

	public int getXiaohaoMp() {
		return xiaohaoMp;
	}

	public void setXiaohaoMp(int xiaohaoMp) {
		this.xiaohaoMp = xiaohaoMp;
	}

	public int[] getDamageLevelUp() {
		return damageLevelUp;
	}

	public void setDamageLevelUp(int[] damageLevelUp) {
		this.damageLevelUp = damageLevelUp;
	}

	public String getDescript() {
		return descript;
	}

	public void setDescript(String descript) {
		this.descript = descript;
	}
	
}
