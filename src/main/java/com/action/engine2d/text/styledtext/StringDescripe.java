/*
 * Parses the text inside a StyledText brace descriptor into either an image reference or a pair of
 * colors. getStringDescripe returns null for anything it rejects, and StyledText then treats the
 * braces as plain text. Image ids are checked against the static StyledText.animation, so that
 * animation must be set before parsing. The copy constructor lets StyledText carry a color across
 * line breaks.
 */
package com.action.engine2d.text.styledtext;

import com.action.engine2d.common.Tool;
import com.action.engine2d.text.StyledText;

public class StringDescripe {
	public static final int DEFAULT_FC = 0xffffff, DEFAULT_BC = -1;
	public int frontColor = DEFAULT_FC;
	public int backColor = -1;
	/**
	 * The value -1 marks a color descriptor, which is what isImage tests.
	 */
	public int imageId = -1;

	public static final char KEY_VALUE_SEPARATOR = '=';
	public static final String TYPE_IMAGE_ID = "id", STRING_DEFAULT = "default",
			TYPE_STRING_FRONTCOLOR = "fc", TYPE_STRING_BACKCOLOR = "bc",
			STRING_COLOR_START = "s";

	/**
	 * Palette for "s" values: "fc=s2" selects index 2, 0x0000ff, and indexes outside 0..6 are
	 * rejected.
	 */
	public static final int[] COLORS = { 0xff0000, 0x2e6e03, 0x0000ff, 0xffff00, 0xB014F8, 0xF85514,
			0xFFFFFF };

	public StringDescripe() {
	}

	public StringDescripe(int fc, int bc) {
		this.frontColor = fc;
		this.backColor = bc;
	}

	public StringDescripe(StringDescripe res) {
		this.frontColor = res.frontColor;
		this.backColor = res.backColor;
		this.imageId = res.imageId;
	}

	public boolean isImage() {
		return imageId != -1;
	}

	public static StringDescripe getStringDescripe(String des) {

		StringDescripe res = new StringDescripe();

		try {
			// "id=N" is accepted only when 0 <= N is less than the animation's action count.
			if (des.startsWith(TYPE_IMAGE_ID)) {

				if (StyledText.animation == null) {
					res = null;
				} else {
					String idStr = des.substring(des.indexOf(KEY_VALUE_SEPARATOR) + 1);
					res.imageId = Integer.parseInt(idStr);
					if (res.imageId < 0 || res.imageId >= StyledText.animation.getActionNum()) {
						res = null;
					}
				}
			} else if (des.startsWith(STRING_DEFAULT)) {
				res.frontColor = DEFAULT_FC;
				res.backColor = DEFAULT_BC;

			} else if (des.startsWith(TYPE_STRING_FRONTCOLOR)) {

				// The color form must open with "fc", and then each ';' piece from
				// Tool.getStringArray is read in order. "fc=s0;bc=ff" gives COLORS[0] on 0xff, and
				// a piece without '=' rejects the whole descriptor. Pieces with other keys are
				// ignored, and a descriptor opening with "bc" falls to the final else and yields
				// null.
				String[] pars = Tool.getStringArray(des, ';');
				for (int i = 0; i < pars.length; i++) {
					if (pars[i].indexOf(KEY_VALUE_SEPARATOR) == -1) {
						return null;
					}
					String nextStr = pars[i].substring(pars[i].indexOf(KEY_VALUE_SEPARATOR) + 1);

					// color flag
					if (pars[i].startsWith(TYPE_STRING_FRONTCOLOR)) {
						if (nextStr.equals(STRING_DEFAULT)) {
							res.frontColor = DEFAULT_FC;
							continue;
						} else if (nextStr.startsWith(STRING_COLOR_START)) {
							// 取预设颜色表中的颜色
							res.frontColor = Integer.parseInt(nextStr.substring(1));
							if (res.frontColor < 0 || res.frontColor >= COLORS.length) {
								return null;
							}
							res.frontColor = COLORS[res.frontColor];
							continue;
						} else {
							// 取16进制字符串为文字颜色
							res.frontColor = Integer.parseInt(nextStr, 16);

							if (res.frontColor < 0 || res.frontColor > 0xffffff) {
								return null;
							}
							continue;
						}

					} else if (pars[i].startsWith(TYPE_STRING_BACKCOLOR)) {

						if (nextStr.equals(STRING_DEFAULT)) {
							res.backColor = DEFAULT_BC;
							continue;
						} else if (nextStr.startsWith(STRING_COLOR_START)) {
							// 取预设颜色表中的颜色
							res.backColor = Integer.parseInt(nextStr.substring(1));
							if (res.backColor < 0 || res.backColor >= COLORS.length) {
								return null;
							}
							res.backColor = COLORS[res.backColor];
							continue;
						} else {
							res.backColor = Integer.parseInt(nextStr, 16);

							// Only the upper bound is checked, so "bc=-1" parses to -1, the same
							// value as DEFAULT_BC.
							if (res.backColor > 0xffffff) {

								return null;
							}
							continue;
						}

					}

				}
			} else {
				res = null;
			}

		} catch (Exception e) {
			// Number-format and index errors land here and also yield null.
			e.printStackTrace();
			res = null;
		}

		return res;
	}

	@Override
	public String toString() {
		String result;
		if (isImage()) {
			result = " imageid = " + imageId;
		} else {
			result = "Color = " + frontColor + " " + backColor;
		}
		return result;
	}

}
