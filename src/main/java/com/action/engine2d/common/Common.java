package com.action.engine2d.common;

import javax.microedition.lcdui.Graphics;

public class Common {

	/**
	 * UI裁剪区域。
	 */
	private static int uiX, uiY, uiWidth, uiHeight;

	/**
	 * Stores the UI clip rectangle that setUIClip restores.
	 */
	public static void initUIBounds(int x, int y, int w, int h) {
		uiX = x;
		uiY = y;
		uiWidth = w;
		uiHeight = h;
	}

	public static void setUIClip(Graphics g) {
		g.setClip(uiX, uiY, uiWidth, uiHeight);
	}
}
