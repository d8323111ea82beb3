package com.action.engine2d.action;

/**
 * One frame of an action set. Both rectangles are relative to the frame origin.
 */
public class FrameData {

	/**
	 * 碰撞框。
	 */
	public Rectangle edgeRect;

	/**
	 * 攻击框。
	 */
	public Rectangle atkRect;

	/**
	 * Image slot drawn by the frame (-1 none) and the top-left of that image.
	 */
	byte imageIndex;

	short imgX, imgY;

	/**
	 * The part of the image drawn (clipW 0: the whole image).
	 */
	short clipX, clipY, clipW, clipH;
}
