/*
 * A map NPC built on GameSprite. The constructor loads its action set and makes it visible;
 * changeState sets state and direction; then each logic() call turns them into an animation choice
 * and a step of the foot point. Position is read and written as footX/footY, and drawSelf draws it
 * offset by the map scroll.
 */
package com.action.client.spriteManager;

import com.action.engine2d.Config;
import com.action.engine2d.GameSprite;

import javax.microedition.lcdui.Graphics;

public class NpcSprite extends GameSprite implements ISprite, Config {

	public NpcSprite(int id, String name, String actName, String[] imgName,
			int dir) {
		this.ID = id;
		this.dir = dir;
		this.name = name;

		// Until this load succeeds the action set is null and draw returns without drawing.
		loadAction(actName, imgName);

		is_show = true;
	}

	public void logic() {
		// In STAND only LEFT and RIGHT choose actions 2 and 3; other directions keep the current
		// action. In MOVE, UP and DOWN move the foot point without changing action.
		switch (state) {
		case STAND:
			// 原地：只按朝向切换动作
			switch (dir) {
			case LEFT:
				change_CurrentAction((byte) 2);
				break;
			case RIGHT:
				change_CurrentAction((byte) 3);
				break;
			}
			break;
		case MOVE:
			// 移动：按方向更新坐标
			switch (dir) {
			case UP:
				// footY is an int and moveSpeed a double, so the compound assignment truncates
				// back to int: footY 10 with speed 2.5 gives 12, not 12.5.
				footY -= moveSpeed;
				break;
			case DOWN:
				footY += moveSpeed;
				break;
			case LEFT:
				change_CurrentAction((byte) 2);
				footX -= moveSpeed;
				break;
			case RIGHT:
				change_CurrentAction((byte) 3);
				footX += moveSpeed;
				break;
			}
			break;
		}
	}

	public int getId() {
		return ID;
	}

	public void changeState(int state, int dir, int skill) {
		this.state = state;
		// A dir equal to the NULL constant leaves the facing as it was, so only the state changes.
		if (dir != NULL) {
			this.dir = dir;
		}

	}

	public int getType() {
		return 0;
	}

	public int getY() {
		return footY;
	}

	public void drawSelf(Graphics g, int mapX, int mapY) {
		// Subtracts the map scroll offset to turn the world foot point into a screen position.
		draw(g, footX - mapX, footY - mapY);
	}

	public int getX() {
		return footX;
	}

	/**
	 * 设置精灵坐标x
	 */
	public void setX(int x) {
		this.footX = x;
	}

	/**
	 * 设置精灵坐标y
	 */
	public void setY(int y) {
		this.footY = y;
	}

	/**
	 * 获取当前的地图格子号
	 */
	public int getMapNum() {
		return currentMapNum;
	}

	/**
	 * 停止精灵画面
	 */
	public void stopFrame(boolean isPause) {
		isPauseFrame = isPause;
	}

	/**
	 * 获取方向
	 * 
	 * @return
	 */
	public int getDir() {
		return dir;
	}

}
