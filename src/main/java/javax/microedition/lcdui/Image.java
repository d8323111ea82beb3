package javax.microedition.lcdui;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.midlet.MIDlet;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import com.action.client.Game;

/**
 * An image over an Android Bitmap. Images read from files are immutable;
 * createImage(w, h) makes a mutable one that getGraphics draws into.
 */
public class Image {
	public Bitmap bitmap;

	private Image(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	/**
	 * Reads a PNG from the class path, e.g. "/png/ui_main.png".
	 * 
	 * @return the image, or null when the file is missing
	 */
	public static Image createImage(String path) {
		try (InputStream in = Image.class.getResourceAsStream(path)) {
			return in == null ? null : new Image(BitmapFactory.decodeStream(in));
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * Decodes a PNG kept in res/raw, unscaled; name is not used.
	 */
	public static Image createImage(String name, int rawResId) {
		try (InputStream in = MIDlet.context.getResources().openRawResource(rawResId)) {
			return new Image(BitmapFactory.decodeStream(in));
		} catch (IOException e) {
			return null;
		}
	}

	/** A mutable image of w x h pixels. */
	public static Image createImage(int w, int h) {
		return new Image(Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888));
	}

	/**
	 * Reads a class-path PNG stretched to Game.width x Game.height: it is
	 * drawn at (0, 0) as a full-screen background.
	 */
	public static Image createImageForGameWidth(String path) {
		Image img = createImage(path);
		return new Image(Bitmap.createScaledBitmap(img.bitmap, Game.width,
				Game.height, true));
	}

	/** A new context on this (mutable) image, clipped to the whole image. */
	public Graphics getGraphics() {
		return new Graphics(new Canvas(bitmap));
	}

	public int getWidth() {
		return bitmap.getWidth();
	}

	public int getHeight() {
		return bitmap.getHeight();
	}

	/** Frees the pixels; the image must not be drawn afterwards. */
	public void clear() {
		bitmap.recycle();
	}
}
