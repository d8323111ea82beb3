/*
 * Builds a ScrollText over a sparse 50-slot message array, draws it into a 400 by 400 bitmap, and
 * finds the drawn text with litBox. It checks the start position, the clipping, the centring, a
 * 50-pixel climb after 50 cycles, and the stop.
 */
package com.action.engine2d.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.action.engine2d.common.Common;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.action.GameTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

@RunWith(GameTestRunner.class)
public class ScrollTextTest {

	/**
	 * A message array as UIManager fills it (text, "" and null slots) scrolls up one pixel a cycle,
	 * centred and cut to its band, and stops once its last line has left the band.
	 */
	@Test
	public void messagesScrollUpAndStop() {
		MIDlet.context = RuntimeEnvironment.getApplication();
		Font font = new Font("宋体", 20, Font.STYLE_PLAIN);
		String[] messages = new String[50];
		messages[0] = "";
		messages[1] = "获得金币";
		messages[3] = "任务完成";
		ScrollText st = new ScrollText(messages, 400, 200, 30, 1, 100, font);
		assertTrue(st.bScroll);

		Common.initUIBounds(0, 0, 400, 400);
		Bitmap bmp = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
		Graphics g = new Graphics(new Canvas(bmp));
		g.setFont(font);
		g.setColor(0xffffff);
		// band from y 100 to 300; line 1 starts at 100 + 100 + 30, line 3 is cut at 300
		st.draw(g, 400, 100, -1, -1, (byte) 0);
		int[] box = litBox(bmp);
		// Glyph tops can sit below the line's start, so the first lit row may fall up to 10 px
		// past 230.
		assertTrue(box[1] >= 230 && box[1] < 240);
		assertEquals(299, box[3]);
		// left + right near 400 means the text is centred on x 200, allowing 4 px of slack.
		assertEquals(400, box[0] + box[2], 4);

		for (int i = 0; i < 50; i++) {
			st.cycle();
		}
		bmp.eraseColor(0);
		st.draw(g, 400, 100, -1, -1, (byte) 0);
		assertEquals(box[1] - 50, litBox(bmp)[1]);

		// the last text line is line 3: gone after 100 + 4 * 30 cycles in all
		for (int i = 50; i < 219; i++) {
			st.cycle();
		}
		assertTrue(st.bScroll);
		st.cycle();
		assertFalse(st.bScroll);
		bmp.eraseColor(0);
		st.draw(g, 400, 100, -1, -1, (byte) 0);
		assertEquals(-1, litBox(bmp)[0]);
	}

	/** {left, top, right, bottom} of the non-transparent pixels, or -1s. */
	private static int[] litBox(Bitmap bmp) {
		int[] box = { -1, -1, -1, -1 };
		// Rows are scanned top to bottom, so the first lit pixel sets top and the last lit row
		// sets bottom.
		for (int y = 0; y < bmp.getHeight(); y++) {
			for (int x = 0; x < bmp.getWidth(); x++) {
				if (bmp.getPixel(x, y) != 0) {
					if (box[0] < 0 || x < box[0]) box[0] = x;
					if (box[1] < 0) box[1] = y;
					if (x > box[2]) box[2] = x;
					box[3] = y;
				}
			}
		}
		return box;
	}
}
