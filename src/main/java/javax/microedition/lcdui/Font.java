package javax.microedition.lcdui;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;

import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * A font: one of the faces shipped on the class path as /font/&lt;face&gt;.ttf
 * at a text size in pixels.
 */
public class Font {
	public static final int STYLE_PLAIN = 0;

	/** Typefaces already loaded, by face name. */
	private static Hashtable<String, Typeface> typefaces = new Hashtable<String, Typeface>();

	Typeface typeface;
	int size;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public Font(String face, int size, int style) {
		this.typeface = getTypeface(face);
		this.size = size;
		paint.setTypeface(typeface);
		paint.setTextSize(size);
	}

	public static Font getFont(String face, int style, int size) {
		return new Font(face, size, style);
	}

	/**
	 * Loads a face once: the class-path font file is copied to the cache
	 * directory, where Typeface can read it. A face that cannot be read gives
	 * the default typeface.
	 */
	private static Typeface getTypeface(String face) {
		Typeface tf = typefaces.get(face);
		if (tf == null) {
			File file = new File(MIDlet.context.getCacheDir(), "font_" + face + ".ttf");
			try {
				if (!file.exists()) {
					InputStream in = Font.class.getResourceAsStream("/font/" + face + ".ttf");
					OutputStream out = new FileOutputStream(file);
					byte[] buf = new byte[8192];
					int n;
					while ((n = in.read(buf)) > 0)
						out.write(buf, 0, n);
					out.close();
					in.close();
				}
				tf = Typeface.createFromFile(file);
			} catch (IOException e) {
				tf = Typeface.DEFAULT;
			}
			typefaces.put(face, tf);
		}
		return tf;
	}

	public int stringWidth(String s) {
		return Math.round(paint.measureText(s));
	}

	public int charWidth(char c) {
		return Math.round(paint.measureText(String.valueOf(c)));
	}

	/** Line height: ascent plus descent. */
	public int getHeight() {
		Paint.FontMetricsInt fm = paint.getFontMetricsInt();
		return fm.descent - fm.ascent;
	}
}
