// Stand-in for the SMS purchase SDK (billing service not rebuilt).
package mm.sms.purchasesdk.order;

import android.os.Handler;

import mm.sms.purchasesdk.PurchaseListener;
import mm.sms.purchasesdk.TaskHandler;
import mm.sms.purchasesdk.request.AuthRequest;

/**
 * After a passed auth (1202), hands the order step to the TaskThread.
 */
public class OrderManager {

	private static OrderManager instance;

	private Handler taskHandler;

	public static OrderManager getInstance() {
		if (instance == null) {
			instance = new OrderManager();
		}
		return instance;
	}

	/** The TaskThread's TaskHandler, set when the entry class starts the thread. */
	public void setTaskHandler(Handler h) {
		taskHandler = h;
	}

	public void requestOrder(Handler internal, Handler external, PurchaseListener listener, AuthRequest request) {
		taskHandler.obtainMessage(TaskHandler.ORDER, listener).sendToTarget();
	}
}
