/*
 * Models one angle-bracket style tag, either a color change, its closing tag or an icon, and
 * converts between tag text and fields. createStyle parses a tag body whose lowercased first
 * character is looked up in STYLE_FLAGS. The TYPE_ constants double as indexes into that array,
 * which getText, toString and getFlagID rely on. New color styles start from static defaults, and
 * setDefault replaces those for every later instance.
 */
package com.action.engine2d.text.styledtext;

import com.action.engine2d.common.Tool;

public class Style {
	private static final String ERROR_SYNTAX = "syntax error: ";

	public static final char STYLE_BEGIN_CHAR = '<';

	public static final char STYLE_END_CHAR = '>';

	public static final byte TYPE_END = 0;

	public static final byte TYPE_COLOR = 1;

	public static final byte TYPE_ICON = 2;

	/**
	 * The order must match TYPE_END, TYPE_COLOR and TYPE_ICON, because type is used directly as an
	 * index.
	 */
	public static final char[] STYLE_FLAGS = { '/', 'c', 'i' };

	/**
	 * These shared defaults are read by the no-argument constructor and so by createStyle;
	 * changing them leaves existing instances as they are.
	 */
	public static int DefaultFontColor = 0xffffff;

	public static int DefaultBackColor = 0;

	public static byte DefaultFontType = 0;

	public byte type;

	public int fontColor;

	public int backColor;

	public byte fontType;

	public int iconID;

	public Style() {
		type = TYPE_COLOR;

		fontColor = DefaultFontColor;
		backColor = DefaultBackColor;
		fontType = DefaultFontType;
	}

	public Style(int fc, int bc, byte fnType) {
		type = TYPE_COLOR;

		fontColor = fc;
		backColor = bc;
		fontType = fnType;
	}

	/**
	 * Icon styles leave the color and font fields at 0 rather than at the defaults.
	 */
	public Style(int icID) {
		type = TYPE_ICON;

		iconID = icID;
	}

	public static void setDefault(int clr0, int clr1, byte fType) {
		DefaultFontColor = clr0;
		DefaultBackColor = clr1;
		DefaultFontType = fType;
	}

	/**
	 * Takes the tag body without brackets, such as "c=ff0000,0,1", "/c" or "i=3". A syntax or
	 * number error prints its stack trace and returns null, and an unknown first character also
	 * returns null.
	 */
	public static Style createStyle(String str) {
		Style style;
		try {
			style = new Style();

			// Lowercasing makes the flags and hex digits case-insensitive.
			String s = str.toLowerCase();

			char fistChar = s.charAt(0);

			if (fistChar == STYLE_FLAGS[TYPE_END]) {
				style.type = TYPE_END;
				// The closing tag body must be exactly "/c".
				if (s.length() != 2) {
					throw new Exception(ERROR_SYNTAX + s);
				}

				if (s.charAt(1) != STYLE_FLAGS[TYPE_COLOR]) {
					throw new Exception(ERROR_SYNTAX + s);
				}
			} else if (fistChar == STYLE_FLAGS[TYPE_COLOR]) {
				style.type = TYPE_COLOR;

				int index = s.indexOf('=');
				if (index < 0) {
					throw new Exception("syntax error: "
							+ "without '='");
				}

				String[] cStrs = Tool.getStringArray(s.substring(index + 1), ',');
				if (cStrs == null) {
					throw new Exception(ERROR_SYNTAX + s);
				}
				if ((cStrs.length == 0) || (cStrs.length > 3)) {
					throw new Exception(ERROR_SYNTAX + s);
				}

				// A blank field keeps its default. Colors are parsed as signed int hex, so
				// eight-digit values above 7fffffff throw and the result is null.
				if (cStrs[0].trim().length() > 0) {
					style.fontColor = Integer.parseInt(cStrs[0], 16);
				}

				if ((cStrs.length > 1) && (cStrs[1].trim().length() > 0)) {
					style.backColor = Integer.parseInt(cStrs[1], 16);
				}

				if ((cStrs.length > 2) && (cStrs[2].trim().length() > 0)) {
					style.fontType = Byte.parseByte(cStrs[2]);
				}
			} else if (fistChar == STYLE_FLAGS[TYPE_ICON]) {
				style.type = TYPE_ICON;

				int index = s.indexOf('=');
				if (index < 0) {
					throw new Exception("syntax error: "
							+ "without '='");
				}

				String cStr = s.substring(index + 1);
				// An empty value after '=' leaves iconID at 0.
				if (cStr.trim().length() > 0) {
					style.iconID = Integer.parseInt(cStr);
				}
			} else {
				style = null;
			}
		} catch (Exception e) {
			style = null;
			e.printStackTrace();
		}
		return style;
	}

	public static boolean isFlag(char ch) {
		for (int i = 0; i < STYLE_FLAGS.length; i++) {
			if (ch == STYLE_FLAGS[i]) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The returned index equals the matching TYPE_ constant, or -1 for a character that is not a
	 * flag.
	 */
	public static int getFlagID(char ch) {
		int i;
		for (i = 0; i < STYLE_FLAGS.length; i++) {
			if (ch == STYLE_FLAGS[i]) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * A color style with fontColor 0xff0000, backColor 0 and fontType 0 wraps "Hi" as
	 * "<c=ff0000,0,0>Hi</c>", whose tag bodies createStyle parses. An icon style emits only its
	 * tag and ignores str.
	 */
	public static String getText(Style style, String str) {
		StringBuffer strB = new StringBuffer();
		strB.append(STYLE_BEGIN_CHAR);
		strB.append(STYLE_FLAGS[style.type]);
		strB.append('=');
		if (style.type == TYPE_COLOR) {
			strB.append(Integer.toHexString(style.fontColor));
			strB.append(',');
			strB.append(Integer.toHexString(style.backColor));
			strB.append(',');
			strB.append(style.fontType);
		} else if (style.type == TYPE_ICON) {
			strB.append(style.iconID);
		}
		strB.append(STYLE_END_CHAR);

		if (style.type == TYPE_COLOR) {
			strB.append(str);
			strB.append(STYLE_BEGIN_CHAR);
			strB.append(STYLE_FLAGS[TYPE_END]);
			strB.append(STYLE_FLAGS[TYPE_COLOR]);
			strB.append(STYLE_END_CHAR);
		}
		return strB.toString();
	}

	@Override
	public String toString() {
		StringBuffer strB = new StringBuffer();
		strB.append(STYLE_BEGIN_CHAR);
		strB.append(STYLE_FLAGS[type]);
		if (type == TYPE_END) {
			strB.append(STYLE_FLAGS[TYPE_COLOR]);
		} else if (type == TYPE_COLOR) {
			strB.append('=');
			strB.append(Integer.toHexString(fontColor));
			strB.append(',');
			strB.append(Integer.toHexString(backColor));
			strB.append(',');
			strB.append(fontType);
		} else if (type == TYPE_ICON) {
			strB.append('=');
			strB.append(iconID);
		}
		strB.append(STYLE_END_CHAR);
		return strB.toString();
	}
}
