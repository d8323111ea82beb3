/*
 * Lays out two StyledText strings with one font. The first has an unmatched '{' measured as plain
 * text, and the second an id tag checked against a hero_huo Animation that counts as an 18-pixel
 * icon.
 */
package com.action.engine2d.text;

import static org.junit.Assert.assertEquals;

import com.action.engine2d.action.Animation;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.action.GameTestRunner;
import org.robolectric.RuntimeEnvironment;

import javax.microedition.lcdui.Font;
import javax.microedition.midlet.MIDlet;

@RunWith(GameTestRunner.class)
public class StyledTextTest {

	/**
	 * A '{' with no '}' after it stays plain text, and an id descriptor is checked against the
	 * animation passed in, so it lays out as an 18-pixel icon.
	 */
	@Test
	public void bracesAndIconsLayOut() {
		MIDlet.context = RuntimeEnvironment.getApplication();
		Font font = new Font("宋体", 20, Font.STYLE_PLAIN);
		// animation is static, so it is cleared to keep an earlier test's value from deciding the
		// first layout.
		StyledText.animation = null;
		StyledText open = new StyledText("a{b", 400, 100, 0, 0, font);
		assertEquals(1, open.getLineNum());
		assertEquals(font.stringWidth("a{b"), open.lineWidth);

		Animation a = new Animation("/action/hero_huo.an", new String[] { "hero", "hero_wuqi_huo", "" });
		StyledText icon = new StyledText("a{id=3}b", 400, 1, font, 20, a);
		// 'a' and 'b' keep their font widths, and the tag adds only the icon's 18.
		assertEquals(font.stringWidth("a") + 18 + font.stringWidth("b"), icon.lineWidth);
	}
}
