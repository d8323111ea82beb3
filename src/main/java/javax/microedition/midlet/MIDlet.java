/*
 * Lets a game Activity feed raw MotionEvents to touchEvent, which keeps static touch state for
 * pointer ids 0 and 1 and calls the overridable pointer hooks. context and vibrator are filled in
 * onCreate. The point fields, touched and pointCount are shared with game code that reads them
 * between events.
 */
package javax.microedition.midlet;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.MotionEvent;

import com.action.engine2d.common.Point;

/**
 * The Activity a game runs in, standing in for the MIDP MIDlet. It keeps the
 * touch state the game reads (two pointers, MIDP style) and hands each pointer
 * change on to pointerPressed / pointerDragged / pointerReleased.
 */
public class MIDlet extends Activity {

	/** The application context, set first in onCreate. */
	public static Context context;

	public static Vibrator vibrator;

	/** First and second pointer; id -1 means not bound to a control. */
	public static Point point1 = new Point(0, 0);
	public static Point point2 = new Point(0, 0);

	/** touched[i] is true while pointer i is down. */
	public static boolean[] touched = new boolean[2];

	/** Pointers down now. */
	public static int pointCount;

	/** Pointers tracked: the game writes 1 outside play and 2 in play. */
	public static int MAX_TOUCH_POINT = 1;

	static {
		point1.id = -1;
		point2.id = -1;
	}

	protected MIDlet() {
	}

	protected void onCreate(Bundle savedInstanceState) {
		context = getApplicationContext();
		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		super.onCreate(savedInstanceState);
	}

	/**
	 * Updates point1/point2, touched and pointCount from e and reports each
	 * pointer it changed. Pointer id 0 is point1, id 1 point2; a new pointer is
	 * taken only below MAX_TOUCH_POINT, but one already down is followed until
	 * it is lifted.
	 */
	protected void touchEvent(MotionEvent e) {
		int action = e.getActionMasked();
		// Pointers other than the one the action is about are still walked: on a move every held
		// pointer is dragged again, and on ACTION_UP or ACTION_CANCEL every held one is released.
		for (int k = 0; k < e.getPointerCount(); k++) {
			int i = e.getPointerId(k);
			if (i > 1) {
				continue;
			}
			Point p = i == 0 ? point1 : point2;
			int x = (int) e.getX(k);
			int y = (int) e.getY(k);
			boolean own = k == e.getActionIndex();
			if ((action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN) && own) {
				if (i < MAX_TOUCH_POINT) {
					p.set(x, y);
					// A fresh press drops any earlier binding of this point to a control.
					p.id = -1;
					touched[i] = true;
					// pointCount is brought up to date before the hook runs, so the hook already
					// sees the new count.
					countPoints();
					pointerPressed(x, y);
				}
			} else if (!touched[i]) {
				// A pointer refused at press time, such as id 1 while MAX_TOUCH_POINT is 1, stays
				// out of later moves and releases too.
				continue;
			} else if (action == MotionEvent.ACTION_MOVE) {
				p.set(x, y);
				pointerDragged(x, y);
			} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL
					|| action == MotionEvent.ACTION_POINTER_UP && own) {
				// own is required only for ACTION_POINTER_UP, since && binds before ||; UP and
				// CANCEL release every held pointer.
				p.set(x, y);
				touched[i] = false;
				countPoints();
				pointerReleased(x, y);
			}
		}
	}

	private static void countPoints() {
		pointCount = (touched[0] ? 1 : 0) + (touched[1] ? 1 : 0);
	}

	protected void pointerPressed(int x, int y) {
	}

	protected void pointerDragged(int x, int y) {
	}

	protected void pointerReleased(int x, int y) {
	}
}
