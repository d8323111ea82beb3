/*
 * Common contract for sprites that change state, are positioned and drawn against a map origin,
 * run per-tick logic and pause frames.
 */
package com.action.client.spriteManager;

import javax.microedition.lcdui.Graphics;

public interface ISprite {
	void changeState(int state, int defaultDir,int skill);
	int getType();
	int getY();
	int getX();
	void setX(int x);
	void setY(int y);
	void drawSelf(Graphics g,int x,int y);
	int getMapNum();
	void stopFrame(boolean isPause);
	void logic();
	int getId();
	int getDir();
}
