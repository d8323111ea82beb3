/*
 * Holds one monster's attribute record as a plain mutable object: the constructor stores its
 * eighteen arguments one to one into fields, and each field then has a getter and setter pair with
 * no checks, defaults or derived values. Level-based values such as HP, attack and experience sit
 * beside separate add-on values, so any combining of them happens in callers. No field depends on
 * another, so the setters can be called in any order.
 */
package com.action.client.spriteManager;

/**
 * 
 *         怪物相关属性
 */
public class MonsterSpriteData {

	private short monsterId;// 怪物编号
	private String monsterName;//怪物名称
	private String monsterResName;// 怪物资源文件名
	private String monsterActionName;// 怪物动作文件名
	/**
	 * Not a constructor parameter, so this stays 0 after construction until setMonsterType is
	 * called.
	 */
	private byte monsterType;//怪物种类
	/**
	 * Kept as the raw string given; nothing here parses or checks it.
	 */
	private String monsterAI;// 怪物AI
	private int monsterLevel;// 怪物等级
	/**
	 * The HP here and monsterFixHp below are stored separately; this class never adds them
	 * together.
	 */
	private int monsterHp;// 血量（基于等级）
	private int monsterFixHp;// 血量（附加数据）
	/**
	 * Stored apart from monsterFixAttack; any damage roll that uses both is done by callers.
	 */
	private int monsterBaseAttack;// 攻击力（基于等级）
	private int monsterFixAttack;//攻击力范围
	private int monsterBaseDefence;//防御力
	private int monsterMoveSpeed;//移动速度
	private int monsterHeavy;//质量
	private int monsterMohun;//魔魂
	private int monsterExp;//经验值（基于等级）
	private int monsterAttackPower;//攻击距离
	private int monsterMoveSpeedY;//上下移动速度
	/**
	 * Skill reference kept as a string, unparsed, exactly as passed in.
	 */
	private String monsterSkill;//技能编号
	
	/**
	 * 
	 * @param 怪物编号
	 * @param 怪物名称
	 * @param 怪物资源文件夹名
	 * @param 怪物动画名称
	 * @param 怪物AI类型
	 * @param 怪物等级
	 * @param 怪物初始血量
	 * @param 怪物加血附加值
	 * @param 怪物攻击初始值
	 * @param 怪物攻击加成值
	 * @param 怪物防御初始值
	 * @param 怪物移动速度
	 * @param 怪物质量
	 * @param 怪物魔魂
	 * @param 怪物经验
	 * @param 怪物攻击距离
	 * @param 怪物上下移动速度
	 * @param 怪物技能
	 */
	public MonsterSpriteData(short id, String monsterName,
			String monsterResName, String monsterActionName, String AI,
			int level, int hp, int fixHP, int attack, int fixAttack,
			int defence, int speed, int heavy, int mohun, int exp,
			int attackPower, int MoveSpeedY,String skill) {
		super();
		// Arguments are stored as given, nulls and negative numbers included. Most neighbours are
		// ints, so a caller that builds this from a data row must keep this positional order
		// exactly: swapping, say, attack and fixAttack still compiles and silently yields a
		// different monster.
		this.monsterId = id;
		this.monsterName = monsterName;
		this.monsterResName = monsterResName;
		this.monsterActionName = monsterActionName;
		this.monsterAI = AI;
		this.monsterLevel = level;
		this.monsterHp = hp;
		this.monsterFixHp = fixHP;
		this.monsterBaseAttack = attack;
		this.monsterFixAttack = fixAttack;
		this.monsterBaseDefence = defence;
		this.monsterMoveSpeed = speed;
		this.monsterHeavy = heavy;
		this.monsterMohun = mohun;
		this.monsterExp = exp;
		this.monsterAttackPower = attackPower;
		this.monsterMoveSpeedY = MoveSpeedY;
		this.monsterSkill = skill;
	}

	public short getMonsterId() {
		return monsterId;
	}

	public void setMonsterId(short monsterId) {
		this.monsterId = monsterId;
	}

	public String getMonsterName() {
		return monsterName;
	}

	public void setMonsterName(String monsterName) {
		this.monsterName = monsterName;
	}

	public String getMonsterActionName() {
		return monsterActionName;
	}

	public void setMonsterActionName(String monsterActionName) {
		this.monsterActionName = monsterActionName;
	}

	public String getMonsterResName() {
		return monsterResName;
	}

	public void setMonsterResName(String monsterResName) {
		this.monsterResName = monsterResName;
	}

	/**
	 * Returns 0 for any instance whose type was never set, because the constructor does not fill
	 * this field.
	 */
	public byte getMonsterType() {
		return monsterType;
	}

	public void setMonsterType(byte monsterType) {
		this.monsterType = monsterType;
	}

	public String getMonsterAI() {
		return monsterAI;
	}

	public void setMonsterAI(String monsterAI) {
		this.monsterAI = monsterAI;
	}

	public int getMonsterLevel() {
		return monsterLevel;
	}

	public void setMonsterLevel(int monsterLevel) {
		this.monsterLevel = monsterLevel;
	}

	/**
	 * Returns only the level-based value; the add-on part comes from getMonsterFixHp.
	 */
	public int getMonsterHp() {
		return monsterHp;
	}

	public void setMonsterHp(int monsterHp) {
		this.monsterHp = monsterHp;
	}

	public int getMonsterFixHp() {
		return monsterFixHp;
	}

	public void setMonsterFixHp(int monsterFixHp) {
		this.monsterFixHp = monsterFixHp;
	}

	public int getMonsterBaseAttack() {
		return monsterBaseAttack;
	}

	public void setMonsterBaseAttack(int monsterBaseAttack) {
		this.monsterBaseAttack = monsterBaseAttack;
	}

	/**
	 * Returns only the separate add-on value; getMonsterBaseAttack holds the level-based part.
	 */
	public int getMonsterFixAttack() {
		return monsterFixAttack;
	}

	public void setMonsterFixAttack(int monsterFixAttack) {
		this.monsterFixAttack = monsterFixAttack;
	}

	public int getMonsterBaseDefence() {
		return monsterBaseDefence;
	}

	public void setMonsterBaseDefence(int monsterBaseDefence) {
		this.monsterBaseDefence = monsterBaseDefence;
	}

	public int getMonsterMoveSpeed() {
		return monsterMoveSpeed;
	}

	public void setMonsterMoveSpeed(int monsterMoveSpeed) {
		this.monsterMoveSpeed = monsterMoveSpeed;
	}

	public int getMonsterHeavy() {
		return monsterHeavy;
	}

	public void setMonsterHeavy(int monsterHeavy) {
		this.monsterHeavy = monsterHeavy;
	}

	public int getMonsterMohun() {
		return monsterMohun;
	}

	public void setMonsterMohun(int monsterMohun) {
		this.monsterMohun = monsterMohun;
	}

	/**
	 * Plain stored value; nothing here scales it by monsterLevel.
	 */
	public int getMonsterExp() {
		return monsterExp;
	}

	public void setMonsterExp(int monsterExp) {
		this.monsterExp = monsterExp;
	}

	public int getMonsterAttackPower() {
		return monsterAttackPower;
	}

	public void setMonsterAttackPower(int monsterAttackPower) {
		this.monsterAttackPower = monsterAttackPower;
	}

	public int getMonsterMoveSpeedY() {
		return monsterMoveSpeedY;
	}

	public void setMonsterMoveSpeedY(int monsterMoveSpeedY) {
		this.monsterMoveSpeedY = monsterMoveSpeedY;
	}

	public String getMonsterSkill() {
		return monsterSkill;
	}

	public void setMonsterSkill(String monsterSkill) {
		this.monsterSkill = monsterSkill;
	}

}
