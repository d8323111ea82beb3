/*
 * Wraps text and icon tags at a width of exactly "ab" and turns the resulting lines into compact
 * strings with the lines helper for comparison. It covers a character that overflows, an icon that
 * overflows, and a tag with no action set.
 */
package com.action.engine2d.text.styledtext;

import static org.junit.Assert.assertEquals;

import com.action.engine2d.action.ActionSet;

import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.action.GameTestRunner;
import org.robolectric.RuntimeEnvironment;

import javax.microedition.lcdui.Font;
import javax.microedition.midlet.MIDlet;

@RunWith(GameTestRunner.class)
public class TestedTextTest {

	/**
	 * A last character or a last icon that does not fit goes on a line of its own, and text
	 * before an icon tag stays when there is no action set.
	 */
	@Test
	public void lastItemPastTheWidthOpensALine() {
		MIDlet.context = RuntimeEnvironment.getApplication();
		Font font = new Font("宋体", 20, Font.STYLE_PLAIN);
		// At this width "ab" just fits, so any third item overflows onto a new line.
		int lw = font.stringWidth("ab");
		assertEquals("[ab][c]", lines(new TestedText("abc", lw, font, null, null, 18)));

		ActionSet as = ActionSet.createActionSet("/action/hero_huo.an", new String[] { "hero", "hero_wuqi_huo", "" });
		TestedText icon = new TestedText("ab<i=2>", lw, font, null, as, 18);
		assertEquals("[ab][icon 2]", lines(icon));

		// Without an action set the tag adds nothing, so only [ab] remains.
		assertEquals("[ab]", lines(new TestedText("ab<i=2>", lw, font, null, null, 18)));
	}

	/** Each line's strings and icons, the line's opening style left out. */
	private static String lines(TestedText t) {
		StringBuilder sb = new StringBuilder();
		for (int n = 0; n < t.content.size(); n++) {
			Vector line = (Vector) t.content.elementAt(n);
			sb.append('[');
			// A Style after element 0 is printed as its iconID; any other element is printed
			// through its toString.
			for (int m = 1; m < line.size(); m++) {
				Object o = line.elementAt(m);
				sb.append(o instanceof Style ? "icon " + ((Style) o).iconID : o);
			}
			sb.append(']');
		}
		return sb.toString();
	}
}
