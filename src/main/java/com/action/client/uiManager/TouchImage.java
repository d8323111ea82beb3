/*
 * A touch target holding a position plus normal and pressed images; both edge getters use
 * common_img's size, so with x 10 and width 40 the right edge is 50, and the image must be set
 * first.
 */
package com.action.client.uiManager;

import javax.microedition.lcdui.Image;

/**
 * 触屏点击类
 */
public class TouchImage{

	public Image common_img;//正常图片
	public Image pressed_img;//按下图片
	public int x;//x坐标
	public int y;//y坐标
	
	/*
	 * 图片右边界x坐标
	 */
	public int getXRound(){
		return x + common_img.getWidth();
	}
	
	/*
	 * 图片下边界y坐标
	 */
	public int getYRound(){
		return y + common_img.getHeight();
	}
}
