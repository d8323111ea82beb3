package javax.microedition.lcdui;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

/**
 * A J2ME-style drawing context over an Android Canvas. Colours are opaque
 * (the top byte of setColor is ignored), the clip set by setClip replaces the
 * previous one, and anchor 0 means TOP|LEFT.
 */
public class Graphics {
	public static final int HCENTER = 1, VCENTER = 2, LEFT = 4, RIGHT = 8,
			TOP = 16, BOTTOM = 32;

	private Canvas canvas;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/** Save count of the canvas state without our clip. */
	private int saveCount;
	private Matrix matrix = new Matrix();

	public Graphics(Canvas canvas) {
		this.canvas = canvas;
		saveCount = canvas.save();
		paint.setStrokeWidth(1);
		// lines cover both end pixels, as in MIDP
		paint.setStrokeCap(Paint.Cap.SQUARE);
	}

	public void setColor(int rgb) {
		paint.setColor(0xff000000 | rgb);
	}

	public void setFont(Font font) {
		paint.setTypeface(font.typeface);
		paint.setTextSize(font.size);
	}

	public void setClip(int x, int y, int w, int h) {
		canvas.restoreToCount(saveCount);
		saveCount = canvas.save();
		canvas.clipRect(x, y, x + w, y + h);
	}

	/** Left edge of a box of width w whose anchor point is at x. */
	private static int left(int x, int w, int anchor) {
		if ((anchor & HCENTER) != 0)
			return x - w / 2;
		if ((anchor & RIGHT) != 0)
			return x - w;
		return x;
	}

	/** Top edge of a box of height h whose anchor point is at y. */
	private static int top(int y, int h, int anchor) {
		if ((anchor & VCENTER) != 0)
			return y - h / 2;
		if ((anchor & BOTTOM) != 0)
			return y - h;
		return y;
	}

	public void drawImage(Image img, int x, int y, int anchor) {
		canvas.drawBitmap(img.bitmap, left(x, img.getWidth(), anchor),
				top(y, img.getHeight(), anchor), null);
	}

	/**
	 * Draws the region (sx, sy, w, h) of src turned by a MIDP Sprite
	 * transform (0 none, 1 MIRROR_ROT180, 2 MIRROR, 3 ROT180, 4 MIRROR_ROT270,
	 * 5 ROT90, 6 ROT270, 7 MIRROR_ROT90); (x, y) is the anchor point of the
	 * turned region.
	 */
	public void drawRegion(Image src, int sx, int sy, int w, int h,
			int transform, int x, int y, int anchor) {
		// a point (u, v) of the region goes to (a*u + b*v + c, d*u + e*v + f)
		// in the turned box
		float a = 0, b = 0, c = 0, d = 0, e = 0, f = 0;
		switch (transform) {
		case 0: a = 1; e = 1; break;
		case 1: a = 1; e = -1; f = h; break;
		case 2: a = -1; c = w; e = 1; break;
		case 3: a = -1; c = w; e = -1; f = h; break;
		case 4: b = 1; d = 1; break;
		case 5: b = -1; c = h; d = 1; break;
		case 6: b = 1; d = -1; f = w; break;
		case 7: b = -1; c = h; d = -1; f = w; break;
		}
		int tw = transform < 4 ? w : h;
		int th = transform < 4 ? h : w;
		int dx = left(x, tw, anchor);
		int dy = top(y, th, anchor);
		matrix.setValues(new float[] { a, b, c, d, e, f, 0, 0, 1 });
		matrix.preTranslate(-sx, -sy);
		matrix.postTranslate(dx, dy);
		canvas.save();
		canvas.clipRect(dx, dy, dx + tw, dy + th);
		canvas.drawBitmap(src.bitmap, matrix, null);
		canvas.restore();
	}

	/** Draws s with its top-left corner at (x, y). */
	public void drawString(String s, int x, int y) {
		drawString(s, x, y, 0);
	}

	public void drawString(String s, int x, int y, int anchor) {
		Paint.FontMetricsInt fm = paint.getFontMetricsInt();
		paint.setStyle(Paint.Style.FILL);
		canvas.drawText(s, left(x, (int) paint.measureText(s), anchor),
				top(y, fm.descent - fm.ascent, anchor) - fm.ascent, paint);
	}

	public void fillRect(int x, int y, int w, int h) {
		paint.setStyle(Paint.Style.FILL);
		canvas.drawRect(x, y, x + w, y + h, paint);
	}

	/** Outlines the rectangle; it covers w + 1 by h + 1 pixels, as in MIDP. */
	public void drawRect(int x, int y, int w, int h) {
		paint.setStyle(Paint.Style.STROKE);
		canvas.drawRect(x + 0.5f, y + 0.5f, x + w + 0.5f, y + h + 0.5f, paint);
	}

	public void drawLine(int x1, int y1, int x2, int y2) {
		paint.setStyle(Paint.Style.STROKE);
		canvas.drawLine(x1 + 0.5f, y1 + 0.5f, x2 + 0.5f, y2 + 0.5f, paint);
	}
}
