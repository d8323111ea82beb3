// Stand-in for the SMS purchase SDK (billing service not rebuilt).
package mm.sms.purchasesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import mm.sms.purchasesdk.order.OrderManager;
import mm.sms.purchasesdk.util.PrefStore;

/**
 * Entry the app calls: init sets the SDK up, order buys one item. Results reach the listener on the
 * main looper. The stand-in answers unpaid unless a test has called setTestPaid(true).
 */
public class Purchase {

	private static Purchase instance;
	private static boolean testPaid;

	private String appId;
	private String appKey;
	private Handler externalHandler;
	private Handler callbackHandler;
	private TaskThread taskThread;

	public static Purchase getInstance() {
		if (instance == null) {
			instance = new Purchase();
		}
		return instance;
	}

	/** Test-only switch: true makes auth pass and the order get paid. Nothing in the app calls it. */
	public static void setTestPaid(boolean paid) {
		testPaid = paid;
	}

	public static boolean isTestPaid() {
		return testPaid;
	}

	public void setAppInfo(String appId, String appKey) {
		this.appId = appId;
		this.appKey = appKey;
	}

	/**
	 * Runs PurchaseInternal.setupAppInfo, then (if it gives 1000) PurchaseInternal.initialize;
	 * the result goes to PurchaseInternal.dispatchInitResult on the main looper.
	 */
	public void init(Context ctx, Handler appHandler, PurchaseListener l) {
		externalHandler = appHandler;
		PrefStore.setContext(ctx);
		PrefStore.setAppIdAndKey(appId, appKey);
		int code = PurchaseInternal.setupAppInfo(ctx);
		if (code == 1000) {
			int ret = PurchaseInternal.initialize(ctx);
			if (ret != 0) {
				code = ret;
			}
		}
		getTaskThread().postResult(l, code);
	}

	/** Auth and order run on the TaskThread; the result goes through PurchaseInternal.dispatchOrderResult. */
	public void order(Context ctx, String paycode, PurchaseListener l) {
		PrefStore.setPaycode(paycode);
		getTaskThread().getHandler().obtainMessage(TaskHandler.AUTH, l).sendToTarget();
	}

	private TaskThread getTaskThread() {
		if (taskThread == null) {
			callbackHandler = new Handler(Looper.getMainLooper()) {
				public void handleMessage(Message msg) {
					PurchaseListener listener = (PurchaseListener) msg.obj;
					if (msg.what == 0) {
						PurchaseInternal.dispatchInitResult(this, externalHandler, listener, msg.arg1);
					} else if (msg.what == 2) {
						PurchaseInternal.dispatchOrderResult(this, externalHandler, listener, msg.arg1);
					}
				}
			};
			taskThread = new TaskThread("PurchaseTask");
			taskThread.start();
			taskThread.setCallbackHandler(callbackHandler);
			OrderManager.getInstance().setTaskHandler(taskThread.getHandler());
		}
		return taskThread;
	}
}
