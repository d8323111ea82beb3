/*
 * Checks that lcdui Graphics draws into a mutable Image's bitmap following MIDP anchors, clips and
 * region transforms, and that Font widths scale with size.
 */
package javax.microedition.lcdui;

import static org.junit.Assert.assertEquals;

import javax.microedition.midlet.MIDlet;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.action.GameTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(GameTestRunner.class)
public class GraphicsTest {
	private static final int RED = 0xffff0000, BLUE = 0xff0000ff;

	@Test
	public void mutableImageHoldsWhatWasDrawnWhereTheAnchorSays() {
		Image spot = Image.createImage(4, 4);
		Graphics sg = spot.getGraphics();
		sg.setColor(0xff0000); // RGB without alpha: opaque
		sg.fillRect(0, 0, 4, 4);

		Image img = Image.createImage(20, 20);
		Graphics g = img.getGraphics();
		// Centred at (10, 10), the 4x4 square's top left is (8, 8), so it covers 8 to 11 on both
		// axes and (12, 12) stays transparent.
		g.drawImage(spot, 10, 10, Graphics.HCENTER | Graphics.VCENTER);
		assertEquals(RED, img.bitmap.getPixel(8, 8));
		assertEquals(RED, img.bitmap.getPixel(11, 11));
		assertEquals(0, img.bitmap.getPixel(12, 12));

		// a new clip replaces the old one, also when it is wider
		g.setClip(0, 0, 2, 2);
		// Only the last clip, 14 to 19 on both axes, takes the blue fill; (1, 1) inside the first
		// clip and the red square stay as they were.
		g.setClip(14, 14, 6, 6);
		g.setColor(0x000000ff);
		g.fillRect(0, 0, 20, 20);
		assertEquals(BLUE, img.bitmap.getPixel(15, 15));
		assertEquals(0, img.bitmap.getPixel(1, 1));
		assertEquals(RED, img.bitmap.getPixel(11, 11));
	}

	@Test
	public void drawRegionTurnsTheRegion() {
		// a 2x1 region: red, blue
		Image src = Image.createImage(3, 1);
		Graphics sg = src.getGraphics();
		sg.setColor(0xff0000);
		sg.fillRect(0, 0, 1, 1);
		sg.setColor(0x0000ff);
		sg.fillRect(1, 0, 1, 1);
		Image img = Image.createImage(4, 4);
		// ROT90 (clockwise): the left pixel goes on top
		img.getGraphics().drawRegion(src, 0, 0, 2, 1, 5, 1, 1, 0);
		assertEquals(RED, img.bitmap.getPixel(1, 1));
		assertEquals(BLUE, img.bitmap.getPixel(1, 2));
		assertEquals(0, img.bitmap.getPixel(2, 1));
		// MIRROR, anchored at its bottom right corner
		img.getGraphics().drawRegion(src, 0, 0, 2, 1, 2, 4, 4, Graphics.BOTTOM | Graphics.RIGHT);
		assertEquals(BLUE, img.bitmap.getPixel(2, 3));
		assertEquals(RED, img.bitmap.getPixel(3, 3));
	}

	@Test
	public void stringWidthFollowsTheFontSize() {
		MIDlet.context = RuntimeEnvironment.getApplication();
		Font small = new Font("宋体", 20, Font.STYLE_PLAIN);
		Font big = Font.getFont("宋体", Font.STYLE_PLAIN, 40);
		// Each of these characters is as wide as the font size: 20 for one character at size 20,
		// 80 for two at size 40.
		assertEquals(20, small.stringWidth("中"));
		assertEquals(80, big.stringWidth("中中"));
	}
}
