package com.action.engine2d.text;

import com.action.engine2d.common.Common;
import com.action.engine2d.common.Tool;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * 滚动文字：lines scrolling upwards through a band, each centred in the draw width. null and ""
 * entries are blank lines; blank entries after the last text do not count.
 */
public class ScrollText {

	private String[] lines;

	/**
	 * Lines up to and including the last one with text.
	 */
	private int lineNum;

	public int drawWidth, drawHeight, scrollStep, drawDy;

	public int iLineHeight;

	private Font font;

	/**
	 * Still scrolling: true while any text is left to scroll past the top of the band.
	 */
	public boolean bScroll;

	/**
	 * @param strs 各行文字
	 * @param w draw width
	 * @param h band height
	 * @param lineHeight line height in pixels
	 * @param step pixels scrolled per cycle
	 * @param startDy offset of the first line below the band top at the start
	 * @param ft font used to centre the lines
	 */
	public ScrollText(String[] strs, int w, int h, int lineHeight, int step, int startDy, Font ft) {
		lines = strs;
		drawWidth = w;
		drawHeight = h;
		iLineHeight = lineHeight;
		scrollStep = step;
		drawDy = startDy;
		font = ft;
		for (int i = 0; i < strs.length; i++) {
			if (strs[i] != null && strs[i].length() > 0) {
				lineNum = i + 1;
			}
		}
		bScroll = lineNum > 0;
	}

	/**
	 * Scrolls once; when the last line has passed the band top, scrolling stops and bScroll is
	 * false.
	 */
	public void cycle() {
		if (bScroll) {
			drawDy -= scrollStep;
			if (drawDy <= -lineNum * iLineHeight) {
				bScroll = false;
			}
		}
	}

	/**
	 * Scrolls once, starting again from the band bottom when the last line has passed the top.
	 */
	public void cycles() {
		drawDy -= scrollStep;
		if (drawDy <= -lineNum * iLineHeight) {
			drawDy = drawHeight;
		}
	}

	/**
	 * Draws the lines centred in width, inside the band from y down drawHeight pixels, then restores
	 * the UI clip. frontColor -1 keeps the Graphics' colour; backColor and type are as in
	 * Tool.drawString.
	 */
	public void draw(Graphics g, int width, int y, int frontColor, int backColor, byte type) {
		g.setClip(0, y, width, drawHeight);
		int ly = y + drawDy;
		for (int i = 0; i < lineNum; i++) {
			String s = lines[i];
			if (s != null && s.length() > 0) {
				int x = (width - font.stringWidth(s)) / 2;
				if (frontColor == -1) {
					g.drawString(s, x, ly);
				} else {
					Tool.drawString(g, s, x, ly, frontColor, backColor, type);
				}
			}
			ly += iLineHeight;
		}
		Common.setUIClip(g);
	}
}
