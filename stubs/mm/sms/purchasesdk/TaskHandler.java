// Stand-in for the SMS purchase SDK (billing service not rebuilt).
package mm.sms.purchasesdk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Runs the auth and order steps on the TaskThread's looper. obj of each message is the PurchaseListener.
 */
public class TaskHandler extends Handler {

	public static final int AUTH = 1;
	public static final int ORDER = 2;

	private TaskThread thread;

	public TaskHandler(TaskThread thread, Looper looper) {
		super(looper);
		this.thread = thread;
	}

	public void handleMessage(Message msg) {
		PurchaseListener listener = (PurchaseListener) msg.obj;
		switch (msg.what) {
		case AUTH:
			thread.authenticate(listener);
			break;
		case ORDER:
			thread.placeOrder(listener);
			break;
		default:
			break;
		}
	}
}
