/*
 * Loads the skill table from a binary resource and builds Skill objects from it, each with an
 * effect sprite id. loadSkillDatas must run on the shared instance before getSkill, which iterates
 * the array it fills.
 */
package com.action.client.skillManager;

import com.action.engine2d.Config;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class SkillManager  implements Config{
	static SkillManager skillManager=new SkillManager();
	public  static SkillManager getSkillManagerInstance() {
			return skillManager;
	}
	SkillData[] skillDatas;
	/**
	 * 得到技能特效id
	 * */
	public int getEffectSpriteId(int skillId){
		int i=0;
		// Skill ids 1 to 7 map to fixed sprite ids, and any other id gives -1; for example, id 3
		// gives 7.
		switch (skillId) {
		case 1:
			i=8;
			break;
		case 2:
			i=9;
			break;
		case 3:
			i=7;
			break;
		case 4:
			i=6;
			break;
		case 5:
			i=10;
			break;
		case 6:
			i=11;
			break;
		case 7:
			i=12;
			break;

		default:
			i=-1;
		break;
		}
		return i;
	}
	/**
	 * 得到技能的所有信息
	 * */
	public Skill getSkill(int skillId){
		Skill skill=null;
		// An id of 0 skips the search, and an id missing from the table ends the loop; both return
		// null.
		if(skillId!=0)
		for(SkillData element:skillDatas){
			// The Short is unboxed here, so the numeric value is compared, not the object.
			if(element.getSkillId()==skillId){
				skill=new Skill((short)skillId,element.getSkillName(),element.getSkillDescript(),element.getSkillData(),element.getSkillTime());
				skill.effectSpriteId=getEffectSpriteId(skillId);
				return skill;
			}
		}
		return skill;
	}
	
	public void loadSkillDatas(String fileName) throws IOException{
		InputStream in = getClass().getResourceAsStream(fileName);
		DataInputStream din = new DataInputStream(in);
		// Layout: an int count, then per record a short id, two UTF strings, five ints of skill
		// data and an int time.
		int num=din.readInt();
		skillDatas=new SkillData[num];
		for(int t_i=0;t_i<num;t_i++)
		{
			short t_id=din.readShort();
			String t_name=din.readUTF();
			String t_script=din.readUTF();
			int[] t_data=new int[]{din.readInt(),din.readInt(),din.readInt(),din.readInt(),din.readInt()};
			int t_time=din.readInt();
			skillDatas[t_i]=new SkillData(t_id,t_name,t_script,t_data,t_time);
		}
		din.close();
		in.close();
	}
}
