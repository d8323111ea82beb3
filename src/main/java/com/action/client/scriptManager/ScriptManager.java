package com.action.client.scriptManager;

import com.action.client.Factory;
import com.action.client.Game;
import com.action.client.spriteManager.MapSprite;
import com.action.client.spriteManager.MonsterSprite;
import com.action.engine2d.Config;
import com.action.engine2d.common.Tool;
import com.action.engine2d.script.GameScript;
import com.action.engine2d.text.StyledText;

public class ScriptManager implements Config{
	
	
	static ScriptManager scriptManager = new ScriptManager();
	
	
	public static ScriptManager getScriptManagerInstance(){
		return scriptManager;
	}
	
	
	public GameScript gameScript = GameScript.getInstance();
	
	
	public void init(){
		gameScript.init(scriptManager);
	}
	
	public void runScript(){
		gameScript.runScript();
	}
	
	/**
	 * 加载新的脚本文件
	 * @param filName 脚本文件名
	 * 
	 */
	public void loadScript(String filName){ 		
		isLoadFinish = false;
		gameScript.loadScriptList(filName);
	}
	
	/**
	 * 脚本调用此函数时使用的逻辑业务，即玩法规则或脚本中的函数
	 * @param ScriptString 整行脚本字符串
	 */
	public boolean call(String ScriptString){
		switch(ScriptString.charAt(0)){
		// 已知但此处不处理的脚本命令
		case '\u0005':
		case '\b':
		case '\n':
		case '\u000b':
		case '\f':
		case '\u000e':
		case '\u0016':
		case '\u0017':
		case '\u0018':
		case '\u0019':
		case '\u001a':
		case '\u001b':
		case '\u001c':
		case '\u001d':
		case '\u001e':
		case '\u001f':
		case ' ':
		case '!':
		case '"':
		case '#':
		case '$':
		case '%':
		case '&':
		case '\'':
			break;
		case '\u0006':
			this.loadFinish();
			break;
		case '\u0007':
			this.loadMap(ScriptString);
			break;
		case '\u0012':
			this.addMapSprite(ScriptString);
			break;
		case '\t':
			this.addNpc(ScriptString);
			break;
		case '\u000f':
			this.addMonster(ScriptString);
			break;
		case '\u0010':
			this.addMapNum(ScriptString);
			break;
		case '\u0011':
			this.refreshMonster(ScriptString);
			break;
		case '\u0013':
			this.addMapLevel(ScriptString);
			break;
		case '\u0014':
			this.addMessage(ScriptString);
			break;
		case '\u0015':
			this.addMissionType(ScriptString);	
			break;
		case '\r':
			this.showTipMessage(ScriptString);
			break;
		case '\u0004':
			return false;
		default:
			throw new Error("有没有实现的脚本函数 ");
		}
		return true;
	}
	
	public void loadFinish(){
		isLoadFinish = true;
	}
	
	public boolean isLoadFinish = false;
	
	private void loadMap(String ScriptString){
		System.out.println("地图脚本："+ScriptString);
		String tmxFileName = gameScript.getStringParam(ScriptString, 1);
		Factory.getMapManager().loadMap(tmxFileName);
	}
	
	
	private void addMapNum(String ScriptString){
		int mapNum = gameScript.getIntParam(ScriptString, 1);
		int point = gameScript.getIntParam(ScriptString, 2);
		Factory.getMapManager().addMapNumToHashMap(mapNum, point);
	}
	
	private void addNpc(String ScriptString){
		int id = gameScript.getIntParam(ScriptString, 1);
		int staticId = gameScript.getIntParam(ScriptString, 2);
		String dir = gameScript.getStringParam(ScriptString, 3);
		int x = gameScript.getIntParam(ScriptString, 4);
		int y = gameScript.getIntParam(ScriptString, 5);
		
		Factory.getSpriteManager().addTrapById(staticId,x,y);
	}
	
	private void addMonster(String ScriptString){
		//<addMonster><id><0|1><x><y><周围怪物个数><所在地图的第几个>
		short id = (short)gameScript.getIntParam(ScriptString, 1);
		String dir = gameScript.getStringParam(ScriptString, 2);
		int x = gameScript.getIntParam(ScriptString, 3);
		int y = gameScript.getIntParam(ScriptString, 4);
		int maxCount = gameScript.getIntParam(ScriptString, 5);
		int mapNum = gameScript.getIntParam(ScriptString, 6);
		String pngPath = "";
		String animationName = "";
		Factory.getSpriteManager().addToMonsterHashMap(maxCount+","+x+","+y+","+dir+","+mapNum+","+id+","+0);
		for(int i = 0;i<maxCount;i++){
			MonsterSprite monsterSprite_temp = Factory.getSpriteManager().getMonsterSprite(id,dir, x, y);
			
			if(monsterSprite_temp!=null){
				if(monsterSprite_temp.monsterSkills[0]!=null){
					Factory.getSpriteManager().addEffectSpriteById(monsterSprite_temp.monsterSkills[0].effectSpriteId);
				}
				monsterSprite_temp.currentMapNum = mapNum;
				monsterSprite_temp.footX +=Tool.rnd.nextInt(50);
				monsterSprite_temp.footY +=Tool.rnd.nextInt(50);
				Factory.getSpriteManager().calculateMonsterAttribute(monsterSprite_temp);
				Factory.getSpriteManager().addMonsterToMonsterSprites(monsterSprite_temp);
				Factory.getSpriteManager().addSpriteToAllSprites(monsterSprite_temp);
				pngPath = monsterSprite_temp.monsterName;
				animationName = monsterSprite_temp.monsterActionName;
				
				Factory.getGradeManager().missionMohun += monsterSprite_temp.monsterMohun;

			}
		}
		Factory.getSpriteManager().loadMonsterSpriteWhite(id,pngPath,animationName);
	}
	
	private void addMapSprite(String ScriptString){
		int mapSpriteId = gameScript.getIntParam(ScriptString, 1);
		String mapSpriteName = gameScript.getStringParam(ScriptString, 2);
		int mapMission = gameScript.getIntParam(ScriptString, 3);
		int x = gameScript.getIntParam(ScriptString, 4);
		int y = gameScript.getIntParam(ScriptString, 5);
		int mapSpriteType = gameScript.getIntParam(ScriptString, 6);
		
		String[] imageData = Factory.getSpriteManager().getMapSpriteResourceByType(mapSpriteType, mapSpriteName);
		
		MapSprite mapSprite_temp = new MapSprite(mapSpriteId,mapSpriteName,mapMission,imageData[0],new String[]{imageData[1]},x,y,mapSpriteType);
		
		Factory.getSpriteManager().addMapSprite(mapSprite_temp);
	}
	
	private void refreshMonster(String ScriptString){
		short id = (short)gameScript.getIntParam(ScriptString, 1);
		String dir = gameScript.getStringParam(ScriptString, 2);
		int x = gameScript.getIntParam(ScriptString, 3);
		int y = gameScript.getIntParam(ScriptString, 4);
		int maxCount = gameScript.getIntParam(ScriptString, 5);
		int mapNum = gameScript.getIntParam(ScriptString, 6);
		int refreshId = gameScript.getIntParam(ScriptString, 7);
		if(Factory.getSpriteManager().monsterSpriteData[id]!=null){
			for(int j=0;j<maxCount;j++){
				Factory.getGradeManager().missionMohun += Factory.getSpriteManager().monsterSpriteData[id].getMonsterMohun();
			}
			if(Factory.getSpriteManager().monsterSpriteData[id].getMonsterSkill()!="" && !Factory.getSpriteManager().monsterSpriteData[id].getMonsterSkill().equals("")){
				Factory.getSpriteManager().addEffectSpriteById(Factory.getSkillManager().getEffectSpriteId(Integer.valueOf(Factory.getSpriteManager().monsterSpriteData[id].getMonsterSkill())));
			}
		}
		Factory.getSpriteManager().addNextMonster(mapNum, refreshId);
		Factory.getSpriteManager().addToMonsterHashMap(maxCount+","+x+","+y+","+dir+","+mapNum+","+id+","+refreshId);
	}
	
	private void addMapLevel(String ScriptString){
		Game.currentMapAllMonsterLevel = gameScript.getIntParam(ScriptString, 1);
	}
	
	private void addMessage(String ScriptString){
		String message = gameScript.getStringParam(ScriptString, 1);
		System.out.println("添加剧情？："+message);
		Factory.getUIManager().addMessage(message);
	}
	
	private void showTipMessage(String ScriptString){
		if(!(Game.gameState == GAME_START&&Game.isCurrentMissionNewPlayerFinished[Game.gameCurrentMission] ) && Game.gameState != GAME_LOADING){
			Factory.getUIManager().showTipMessage = new StyledText(gameScript.getStringParam(ScriptString, 1), Game.width-20, Game.height/2, Game.font.getHeight()/5, 0, Game.font);
			Factory.getUIManager().showTipMessage.setLineCenter();
			Factory.getUIManager().messageWidthCount = 32;
			Factory.getUIManager().messageTime = System.currentTimeMillis();
			Factory.getUIManager().messageMaxTime = 5000;
			if(Game.gameState == GAME_MISSION){
				Game.newPlayerMissionStep++;
				Game.lastGameState = GAME_MISSION;
			}
			if(Game.gameState == GAME_START){
				Game.lastGameState = GAME_START;
				Game.newPlayerStep++;
			}
			Game.gameState = GAME_MESSAGE;
		}
	}
	
	private void addMissionType(String ScriptString){
		Game.gameCurrentMissionType = gameScript.getIntParam(ScriptString, 1);
	}
}
