/*
 * Background HandlerThread for the purchase steps; each step posts its outcome as a Message to a
 * callback handler set from outside. initAgent sends what 0 with 1000; postResult sends what 0
 * with any code; authenticate sends what 2 with the status code; placeOrder prepares a what 2
 * message and hands it to OrderSender. The auth result and request are static, so every instance
 * and PurchaseInternal see the last authentication.
 */
package mm.sms.purchasesdk;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.chinaMobile.MobileAgent;

import mm.sms.purchasesdk.auth.AuthManager;
import mm.sms.purchasesdk.request.AuthRequest;
import mm.sms.purchasesdk.request.OrderSender;
import mm.sms.purchasesdk.statistics.SessionTracker;
import mm.sms.purchasesdk.util.PrefStore;
import mm.sms.purchasesdk.util.Log;

public class TaskThread extends HandlerThread {
	/**
	 * Must be set through setCallbackHandler before any step runs, since each step obtains its
	 * Message from it.
	 */
	Handler callbackHandler;
	Handler handler;
	static boolean authOk;// 标记上一次鉴权是否成功
	private static AuthRequest authRequest;// 鉴权的请求参数
	public static AuthRequest getAuthRequest() {
		return authRequest;
	}

	public TaskThread(String name) {
		super(name);
	}

	/**
	 * Records session step 1 and resets the last result to -1 before reporting 1000 to the
	 * listener.
	 */
	private void initAgent(PurchaseListener listener) {
		Log.debug("TaskThread", "init() called");

		MobileAgent.init(PrefStore.getContext(), PrefStore.getAppId(),
				PrefStore.getChannelId());
		SessionTracker.step = 1;
		SessionTracker.recordStep();
		PrefStore.setLastResult(-1);
		Message msg = callbackHandler.obtainMessage();
		msg.what = 0;
		msg.obj = listener;
		msg.arg1 = 1000;
		msg.sendToTarget();
	}

	final void postResult(PurchaseListener listener, int msgArg1) {
		Message msg = this.callbackHandler.obtainMessage();
		msg.what = 0;
		msg.arg1 = msgArg1;
		msg.obj = listener;
		msg.sendToTarget();
	}

	public static boolean isAuthOk() {
		return authOk;
	}

	/**
	 * The request is built once and then reused by later auths, by placeOrder and by the 1202
	 * retry in PurchaseInternal.
	 */
	final void authenticate(PurchaseListener listener) {
		Log.debug("TaskThread", " enter auth  ");
		if (authRequest == null) {
			authRequest = new AuthRequest();
		}
		SessionTracker.step = 2;
		SessionTracker.recordStep();

		authOk = AuthManager.checkAuth(authRequest);
		// On success the status is set to 1202 before posting; on failure it posts whatever status
		// code AuthManager left behind.
		if (authOk){
			PurchaseCode.setStatusCode(1202);
			Message msg = callbackHandler.obtainMessage();
			msg.what = 0x02;
			msg.arg1 = PurchaseCode.getStatusCode();
			msg.obj = listener;
			msg.sendToTarget();
		}
		else{
			Log.error("TaskThread", "AuthManager checkAuth ret = null.code="
					+ PurchaseCode.getStatusCode());
			Message msg = callbackHandler.obtainMessage();
			msg.what = 0x02;
			msg.arg1 = PurchaseCode.getStatusCode();
			msg.obj = listener;
			msg.sendToTarget();			
		}
	}

	/**
	 * The message is not sent here; OrderSender receives it with the auth status in arg1, so
	 * authenticate should run first to set that status and the request.
	 */
	final void placeOrder(PurchaseListener listener) {
		Log.debug("TaskThread", " enter order  ");

		PrefStore.setOrderFlag(Boolean.valueOf(false));
		Message msg = callbackHandler.obtainMessage();
		msg.what = 0x02;
		msg.arg1 = PurchaseCode.getStatusCode();// 鉴权结果
		msg.obj = listener;
		OrderSender.sendOrder(authRequest, msg);
	}

	/**
	 * Creates the handler lazily on first call, and only then; the thread should already be
	 * started so getLooper can return its looper.
	 */
	public Handler getHandler() {
		if (this.handler == null)
			init();
		return this.handler;
	}

	public void setCallbackHandler(Handler callbackHandler) {
		this.callbackHandler = callbackHandler;
	}

	/**
	 * Calling this again replaces the handler, so messages then go to a new TaskHandler on the
	 * same looper.
	 */
	public void init() {
		handler = new TaskHandler(this, getLooper());
	}
}
