/*
 * Keeps one shared instance that owns the loaded tile map and the camera position. Scripts
 * register section boundaries as map number to x point pairs. checkPlayerToMapNum uses those
 * points to set isScreenStay, which stops setScreenPoistionByPlayer from following the player, and
 * it sets isCameraNoAction, which getSkillInitPosition reads. Every camera setter clamps to the
 * map bounds before passing the view to the map. The draw and camera methods do nothing until
 * loadMap has created a map.
 */
package com.action.client.mapManager;

import com.action.client.Game;
import com.action.client.spriteManager.PlayerSprite;
import com.action.engine2d.Config;
import com.action.engine2d.map.DoMap;

import java.util.HashMap;
import java.util.Iterator;

import javax.microedition.lcdui.Graphics;

public class MapManager implements Config{

	public  DoMap map;
	public int fixCellX;
	public int fixCellY;
	public int iCameraX;
	public int iCameraY;
	public boolean isShack = false;
	public int shackTime;
	public int shackCurrenrTime;
	public int background_x;
	public int background_y;
	/*地图管理器的单例模式*/
	static MapManager mapManager = new MapManager();
	public static MapManager getMapManagerInstance(){
		return mapManager;

	} 
	/*地图管理器的单例模式*/

	private HashMap<Integer,Integer> map_hashMap = new HashMap<Integer, Integer>();

	/**
	 * True once the camera has been pinned to a section boundary by checkPlayerToMapNum;
	 * getSkillInitPosition then uses the boundary point instead of the player position.
	 */
	public boolean isCameraNoAction = false;




	/**
	 * 显示地图最底层
	 * @param g
	 */
	public void drawBottomMap(Graphics g){
		if(map!=null){
			try{
				// Exceptions from drawing layer 0 are discarded, unlike drawTopMap, so the rest of
				// the frame still draws.
				map.drawLayer0(g, 0, 0);
			}catch (Exception e) {
				
			}
		}
	}
	/**
	 * 显示顶层
	 * @param g
	 */
	public void drawTopMap(Graphics g){
		if(map!=null){
			map.drawLayer1(g, 0, 0);
		}
		
	}

	/**
	 * 画背景图
	 * @param g
	 */
	public void drawBackground(Graphics g){
	}


	/**
	 * 加载地图数据
	 * @param tmxFileName
	 */
	public void loadMap(String tmxFileName){
		System.out.println("载入："+tmxFileName);
		map = new DoMap(tmxFileName, Game.width, Game.height,true);
		map.loadData(tmxFileName, true);
	}

	public void addMapNumToHashMap(int mapNum,int point){
		// A repeated map number replaces its earlier point.
		this.map_hashMap.put(mapNum, point);
	}

	public void clearMapNumToHashMap(){
		this.map_hashMap.clear();
	}

	public void checkPlayerToMapNum(PlayerSprite playerSprite){
		// HashMap order is unspecified, and isCameraNoAction is reset for each entry, so the last
		// entry examined decides it. With an empty map neither flag changes.
		Iterator i= map_hashMap.keySet().iterator();
		while(i.hasNext()){
			isCameraNoAction = false;
			int key = (Integer)i.next();
			int point = (Integer)map_hashMap.get(key);
			if(playerSprite.footX>point-Game.width/2-playerSprite.as.iFootWidth/2&&
					iCameraX < point-Game.width/2+playerSprite.as.iFootWidth/2+16){
				// Example with width 240, foot width 32 and point 960: once footX passes 824 and
				// the camera is below 872, it is pinned at 960-240+16 = 736.
				iCameraX = point -Game.width + 16;
				isCameraNoAction = true;
			}
			// Within width/2-16 of a point (104 px at width 240) the screen holds still and the
			// scan stops. Otherwise isScreenStay ends false.
			if(Math.abs(playerSprite.footX-point)<=Game.width/2-16){
				isScreenStay = true;
				break;
			}
			isScreenStay = false;
		}
	}

	public int getSkillInitPosition(PlayerSprite playerSprite,int footType){
		int x;
		// Footype 3 spawns half a screen to the right of the foot, and every other type half a
		// screen to the left. A camera at 0 or a pinned camera overrides this.
		if(footType == 3){

			x = playerSprite.footX + Game.width/2;
			System.out.println("镜头1："+ iCameraX +" x:"+x+" foox:"+playerSprite.footX);

			if(iCameraX == 0){
				x = Game.width;
				System.out.println("镜头2："+ iCameraX);
			}
			if(isCameraNoAction){
				x = getCurrentMapNumPoint(playerSprite.currentMapNum);
				System.out.println("镜头3："+ iCameraX);
			}
		}else{

			x = playerSprite.footX - Game.width/2;
			System.out.println("镜头1："+ iCameraX +" x:"+x+" foox:"+playerSprite.footX);
			if(iCameraX == 0){
				x = 0;
				System.out.println("镜头2："+ iCameraX);
			}
			if(isCameraNoAction){
				x = getCurrentMapNumPoint(playerSprite.currentMapNum)- Game.width;
				System.out.println("镜头3："+ iCameraX);
			}
		}
		return x;
	}

	public boolean isChangeMapNum(PlayerSprite playerSprite){
		Iterator i= map_hashMap.keySet().iterator();
		while(i.hasNext()){
			int key = (Integer)i.next();
			int point = (Integer)map_hashMap.get(key);
			// True while the foot is within 32 px of any boundary point.
			if(Math.abs(playerSprite.footX-point)<=32){
				return true;	
			}
		}
		return false;
	}

	private boolean isScreenStay = false;

	public void setScreenPoistionByPlayer(PlayerSprite playerSprite) {
		if (map != null && !isScreenStay && playerSprite != null){			
			// Centres the foot box on screen and then clamps it. For example, with mapWidth 1000
			// and width 240 the x value stays in 0..760.
			iCameraX = playerSprite.footX+playerSprite.as.iFootWidth/2-Game.width/2;
			iCameraY = playerSprite.footY+playerSprite.as.iFootHeight/2-Game.height/2;

			if (iCameraX < 0)// 左边
				iCameraX = 0;
			else if (iCameraX > map.mapWidth - Game.width)// 右边
				iCameraX = map.mapWidth - Game.width;

			if (iCameraY < 0)// 上边
				iCameraY = 0;
			else if (iCameraY > map.mapHeight - Game.height)// 下边
				iCameraY = map.mapHeight - Game.height;
			map.setViewPosInMap(iCameraX, iCameraY);
		}
	}

	public void setScreenPoistionByMapSprite(int x, int y) {
		if (map != null){		
			iCameraX = x - Game.width/2;
			iCameraY = y - Game.height/2;
			if (iCameraX < 0)// 左边
				iCameraX = 0;
			else if (iCameraX > map.mapWidth - Game.width)// 右边
				iCameraX = map.mapWidth - Game.width;
			if (iCameraY < 0)// 上边
				iCameraY = 0;
			else if (iCameraY > map.mapHeight - Game.height)// 下边
				iCameraY = map.mapHeight - Game.height;
			// These become the base that setScreenPoistion adds its offsets to.
			temp_iCameraX = iCameraX;
			temp_iCameraY = iCameraY;
			System.out.println("iCameraX:"+iCameraX +"   iCameraY:"+iCameraY);
			map.setViewPosInMap(iCameraX, iCameraY);
		}
	}
	
	public int temp_iCameraX;
	public int temp_iCameraY;
	public void setScreenPoistion(int x, int y) {
		System.out.println("镜头:"+x+" "+y);
		// Offsets below 3 on both axes are ignored. Other offsets build on the last stored
		// position, so a base of 100 followed by two offsets of 5 gives 110.
		if (map != null&&(Math.abs(x)>=3 || Math.abs(y)>=3)){
			iCameraX = x;
			iCameraY = y;
			iCameraX += temp_iCameraX;
			iCameraY += temp_iCameraY;
			if (iCameraX < 0)// 左边
				iCameraX = 0;
			else if (iCameraX > map.mapWidth - Game.width)// 右边
				iCameraX = map.mapWidth - Game.width;

			if (iCameraY < 0)// 上边
				iCameraY = 0;
			else if (iCameraY > map.mapHeight - Game.height)// 下边
				iCameraY = map.mapHeight - Game.height;
			temp_iCameraX = iCameraX;
			temp_iCameraY = iCameraY;
			map.setViewPosInMap(iCameraX, iCameraY);
		}
	}
	public int getMapNum(){
		return map_hashMap.size();
	}
	public int getCurrentMapNumPoint(int mapNum){
		Iterator i= map_hashMap.keySet().iterator();
		while(i.hasNext()){
			int key = (Integer)i.next();
			int point = (Integer)map_hashMap.get(key);
			if(mapNum == key){
				return point;
			}
		}
		// Falls back to the map width when the number was never registered.
		return map.mapWidth;
	}
}
