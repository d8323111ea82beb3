/*
 * Plain record of one NPC's id, name, action file name, resource file name and type, filled once
 * by the constructor and then exposed through getter and setter pairs without any validation.
 */
package com.action.client.spriteManager;

public class NpcSpriteData {

	private short npcId;// npc编号
	private String npcName;// NPC名称
	private String npcActionName;// NPC动作文件名
	private String npcResName;// NPC资源文件名
	private byte npcType;// NPC类型

	public NpcSpriteData(short id, String name, String actName, String imgName,
			byte type) {
		// The constructor takes the action name before the image name; both are stored unchanged,
		// nulls included.
		this.npcId = id;
		this.npcName = name;
		this.npcActionName = actName;
		this.npcResName = imgName;
		this.npcType = type;
	}

	public short getNpcId() {
		return npcId;
	}

	public void setNpcId(short npcId) {
		this.npcId = npcId;
	}

	public String getNpcName() {
		return npcName;
	}

	public void setNpcName(String npcName) {
		this.npcName = npcName;
	}

	public String getNpcActionName() {
		return npcActionName;
	}

	public void setNpcActionName(String npcActionName) {
		this.npcActionName = npcActionName;
	}

	public String getNpcResName() {
		return npcResName;
	}

	public void setNpcResName(String npcResName) {
		this.npcResName = npcResName;
	}

	public byte getNpcType() {
		return npcType;
	}

	public void setNpcType(byte npcType) {
		this.npcType = npcType;
	}

}
