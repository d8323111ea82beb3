/*
 * Builds and runs MainActivity, stepping the main looper and real time forward together in 20 ms
 * steps, then captures the whole window and saves it as a PNG.
 */
package com.meltetia.haian;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.action.GameTestRunner;

/**
 * The start command's host: runs MainActivity for -Dseconds=N seconds (default 10) and writes
 * what the screen shows to target/screen.png.
 *
 * <pre>mvn -B -q test -Dtest=Start -Dseconds=N</pre>
 */
@RunWith(GameTestRunner.class)
public class Start {

	@Test
	public void run() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Integer.getInteger reads the seconds system property and gives 10 when it is unset or
		// not a number; -Dseconds=3 runs for 3000 ms.
		long end = System.currentTimeMillis() + 1000L * Integer.getInteger("seconds", 10);
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			Thread.sleep(20);
		}
		// The decor view holds the whole window, not only the content view.
		View view = activity.getWindow().getDecorView();
		Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(shot));
		// mkdirs lets the write work when target does not exist yet; PNG ignores the quality
		// argument.
		new File("target").mkdirs();
		try (OutputStream out = new FileOutputStream("target/screen.png")) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
