/*
 * Lays out text containing brace descriptors into wrapped lines, then draws them either as pages
 * or as a vertically scrolling block. load walks the string once and uses getNextItemWidth as a
 * one-character lookahead. That lookahead also parses any '{...}' descriptor into the shared
 * fields sd and endIndex. Each finished line becomes a Vector of StringDescripe color or image
 * entries and String runs. drawLine replays those entries and carries colors in nowFrontColor and
 * nowBackColor, while draw stacks lines from startLine. prePage, nextPage and cycle move the view
 * and raise isToClosed when the end has been passed.
 */
package com.action.engine2d.text;

import com.action.engine2d.action.Animation;
import com.action.engine2d.common.Common;
import com.action.engine2d.common.Tool;
import com.action.engine2d.text.styledtext.StringDescripe;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class StyledText {

	public static final char cStart = '{', cEnd = '}';
	/**
	 * True when the view shows the first line or the last line; load, prePage and nextPage keep
	 * these up to date.
	 */
	public boolean isHead, isEnd;
	private int nowFrontColor, nowBackColor;
	/**
	 * In the scrolling constructor iDrawLineNum is every line; in the paged constructors it is
	 * lines per page. lineWidth holds the width reached by the latest line that load built.
	 */
	public int iDrawLineNum = 1, lineWidth;

	/**
	 * Index of the '}' found by the last getNextItemWidth call on a '{'; load jumps i there to
	 * skip the descriptor.
	 */
	private int endIndex = 0;
	private Vector vLine = new Vector();

	/**
	 * drawDy is a vertical offset added to every drawn line, and cycle lowers it by scrollStep.
	 */
	public int drawWidth, drawHeight, scrollStep, drawDy;

	public int startLine;
	public static Animation animation;
	public boolean isScroll, isToClosed;

	private Font font;

	public int iLineHeight;

	/**
	 * Scrolling form: x is the wrap and box width, y the box height, iDy the pixels moved per
	 * cycle, and smh the starting offset. smh is used only when the text is taller than y; for
	 * example, 10 lines of 12 px in y = 100 give 120 > 100, so scrolling starts at drawDy = smh.
	 */
	public StyledText(String szStr, int x, int y, int iDy, int smh, Font ft) {
		iLineHeight = ft.getHeight();
		load(szStr, x, ft);
		iDrawLineNum = vLine.size();
		isEnd = true;

		drawWidth = x;
		drawHeight = y;
		scrollStep = iDy;
		drawDy = 0;
		if (vLine.size() * iLineHeight > y) {
			isScroll = true;
			drawDy = smh;
		}
	}

	/**
	 * Paged form: y counts lines per page, so drawHeight is y * lineSpaceing, and scrolling stays
	 * off with drawDy at 0.
	 */
	public StyledText(String szStr, int x, int y, Font ft, int lineSpaceing) {
		iLineHeight = lineSpaceing;
		iDrawLineNum = y;

		drawWidth = x;
		drawHeight = y * lineSpaceing;

		load(szStr, x, ft);
	}

	/**
	 * Centers a one-line view horizontally: drawWidth 120 and lineWidth 80 give offX 20.
	 */
	public void setLineCenter() {
		if (iDrawLineNum <= 1) {
			offX = (drawWidth - lineWidth) >> 1;
		}
	}

	public StyledText(String szStr, int x, int y, Font ft, int lineSpaceing,Animation a) {
		this(szStr, x, y, ft, lineSpaceing);
		drawWidth = x;
		drawHeight = y * lineSpaceing;
		// load already ran inside this(...) with the animation set before this one, so it runs
		// again to check id descriptors against a.
		animation = a;
		load(szStr, x, ft);
	}

	StringDescripe sd;

	public void load(String szStr, int maxWidth, Font ft) {
		font = ft;
		boolean bNowAddString = false;

		//		default color
		StringDescripe lastColor = new StringDescripe(StringDescripe.DEFAULT_FC,
				StringDescripe.DEFAULT_BC);

		vLine.removeAllElements();
		int i, x = 0;

		boolean bLineEnd = false;

		Vector vPart = new Vector();
		StringBuffer sb = new StringBuffer();

		// The appended newline makes the last line flush through the bLineEnd branch and keeps
		// every lookahead at i + 1 inside the string.
		szStr = szStr + "\n";

		char c;

		sd = null;
		endIndex = 0;

		// Primes sd and endIndex in case the string opens with '{'. The '{' case below reads the
		// descriptor parsed by the previous lookahead instead of parsing it again.
		getNextItemWidth(szStr, 0);

		for (i = 0; i < szStr.length(); i++) {
			c = szStr.charAt(i);
			switch (c) {
			case '\n':
				if (i + 1 < szStr.length()) {
					getNextItemWidth(szStr, i + 1);
				}
				bLineEnd = true;
				break;
			
			case cStart:

				//				no valid descriptor: keep '{' as plain text
				if (sd == null) {
					sb.append(c);
				} else {
					// not first
					if (sb.length() > 0) {

						// Pending text is flushed before the descriptor so the new color applies
						// only to what follows; x keeps the width already flushed on this line.
						x += ft.stringWidth(sb.toString());
						lineWidth = x;

						// now item not add to vector ,add special
						if (!bNowAddString) {
							// The first text run of a line is preceded by the color in force, so a
							// color from an earlier line is restated on this one.
							vPart.addElement(lastColor);
							bNowAddString = true;
						}

						vPart.addElement(sb.toString());
						sb = new StringBuffer();

					}
					if (sd.isImage()) {
						vPart.addElement(sd);

						x += getIconWidth(sd.imageId);
						lineWidth = x;

					} else {
						// A copy becomes lastColor so the following lines restart in this color.
						lastColor = new StringDescripe(sd);
						vPart.addElement(sd);
						bNowAddString = true;
					}

					// The loop's i++ then resumes at the character after '}'.
					i = endIndex;
				}
				// The line wraps when the current width plus the next item's width exceeds
				// maxWidth: with maxWidth 100, 90 px used and a 12 px next item, 102 > 100 ends
				// the line here.
				if (isLineEnd(ft.stringWidth(sb.toString()) + x, getNextItemWidth(szStr, i + 1), maxWidth)) {
					bLineEnd = true;
				}
				break;

			default:
				sb.append(c);

				if (isLineEnd(ft.stringWidth(sb.toString()) + x, getNextItemWidth(szStr, i + 1), maxWidth)) {
					bLineEnd = true;
				}

			}

			// end one line
			if (bLineEnd) {
				if (sb.length() > 0) {

					if (!bNowAddString) {
						vPart.addElement(lastColor);
					}

					vPart.addElement(sb.toString());
					lineWidth = x + ft.stringWidth(sb.toString());
					sb = new StringBuffer();
				}
				x = 0;

				vLine.addElement(vPart);

				bNowAddString = false;

				vPart = new Vector();
				bLineEnd = false;
			}
		}

		// remove a trailing empty line
		Vector sEndLine = (Vector) vLine.elementAt(vLine.size() - 1);
		// Input ending in a newline leaves an empty last line from the appended one, and only that
		// trailing line is dropped. An empty input therefore ends with no lines.
		if (sEndLine.isEmpty())
			vLine.removeElementAt(vLine.size() - 1);

		startLine = 0;
		isHead = true;
		if (iDrawLineNum >= vLine.size()) {
			isEnd = true;
		} else {
			isEnd = false;
		}
	}

	/**
	 * Returns 0 for a newline or a color descriptor and the icon width for an image descriptor. It
	 * returns the width of '{' when no valid descriptor follows, and otherwise the character's
	 * width. Uses the font field, so load assigns font first.
	 */
	public int getNextItemWidth(String str, int index) {
		int result = 0;
		char c = str.charAt(index);
		switch (c) {
		case '\n':
			result = 0;

			break;

		case cStart:

			endIndex = str.indexOf(cEnd, index);

			// A missing '}' or a rejected descriptor leaves sd null, and load then keeps the '{'
			// as text.
			sd = endIndex < 0 ? null : StringDescripe.getStringDescripe(str.substring(index + 1, endIndex));
			if (sd == null) {
				result = font.charWidth(cStart);
			} else if (sd.isImage()) {
				result = getIconWidth(sd.imageId);
			}
			break;
		default:
			result = font.charWidth(c);
			break;
		}

		return result;
	}

	public void prePage() {
		isToClosed = false;
		if (!isHead) {
			if (startLine > 0)
				startLine -= iDrawLineNum;
			if (startLine <= 0) {
				startLine = 0;
				isHead = true;
			} else {
				isHead = false;
			}
			if (startLine + iDrawLineNum >= vLine.size()) {
				isEnd = true;
			} else {
				isEnd = false;
			}
		}
	}

	public void nextPage() {
		isToClosed = false;
		// Advances only while lines remain past this page. With 7 lines and 3 per page, startLine
		// goes 0, 3, 6, and the next call sets isToClosed instead.
		if (startLine + iDrawLineNum < vLine.size()) {
			startLine += iDrawLineNum;
			isEnd = startLine + iDrawLineNum >= vLine.size();
			if (startLine <= 0) {
				isHead = true;
			} else {
				isHead = false;
			}
		} else {
			isEnd = true;
			isToClosed = true;
		}
	}

	public void start() {
		isScroll = true;
	}

	public void stop() {
		drawDy = 0;
		isScroll = false;
	}

	public void pause() {
		isScroll = false;
	}

	public void cycle() {
		isToClosed = false;
		// The text rises by scrollStep per call. After rising by its full height it restarts at
		// drawHeight and flags isToClosed for that call; for example, 5 lines of 12 px restart
		// when drawDy reaches -60.
		if (isScroll) {
			drawDy -= scrollStep;
			if (drawDy <= -vLine.size() * iLineHeight) {
				drawDy = drawHeight;
				isToClosed = true;
			}
		}
	}

	public void pointhandleKey() {
		nextPage();
	}

	public void drawLine(Graphics g, int line, int x, int y) {

		Vector v = (Vector) vLine.elementAt(line);
		Object o;
		for (int i = 0, iLgth = v.size(); i < iLgth; i++) {
			o = v.elementAt(i);
			if (o instanceof StringDescripe) {

				StringDescripe sd = (StringDescripe) o;
				if (sd.isImage()) {
					// An image draws only when the shared animation is set, with its bottom
					// aligned to the font height using the fixed icon height. The clip is then
					// reset through Common.setUIClip; without an animation the image takes no
					// width.
					if (animation != null) {
						animation.draw(g, sd.imageId, x + 1, y + font.getHeight() - getIconHeight(i));
						Common.setUIClip(g);
						x += getIconWidth(sd.imageId);
					}
				} else {
					// Colors persist in fields and carry into later parts and lines until another
					// color entry appears.
					nowFrontColor = sd.frontColor;
					nowBackColor = sd.backColor;
				}

			} else {
				String s = (String) o;
				Tool.drawString(g, s, x, y, nowFrontColor, nowBackColor, (byte) 0);
				x += font.stringWidth(s);
			}
		}
	}

	private int offX;

	public void draw(Graphics g, int x, int y) {
		// Lines shift by drawDy for scrolling and by offX for centering.
		g.setClip(x, y, drawWidth + 1, drawHeight + 1);
		for (int i = 0; i < iDrawLineNum; i++) {
			if (startLine + i < vLine.size()) {
				drawLine(g, startLine + i, offX + x, drawDy + y);
				y += getLineHeight();
			}
		}
	}

	public int getLineHeight() {
		return iLineHeight;
	}

	public int getLineNum() {
		return vLine.size();
	}

	public int getHeight() {
		return iLineHeight * iDrawLineNum;
	}

	private boolean isLineEnd(int width, int nextItemWidth, int maxWidth) {
		return width + nextItemWidth > maxWidth;
	}

	private int getIconWidth(int iID) {
		return 18;
	}

	private int getIconHeight(int iID) {
		return 16;
	}
}
