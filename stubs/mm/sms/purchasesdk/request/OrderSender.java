// Stand-in for the SMS purchase SDK (billing service not rebuilt).
package mm.sms.purchasesdk.request;

import android.os.Message;

import mm.sms.purchasesdk.Purchase;
import mm.sms.purchasesdk.util.PrefStore;

/**
 * Sends the order and then the given message with its result in arg1: 1001 with a TradeID when paid
 * (only after a test's Purchase.setTestPaid(true)), else 1201.
 */
public class OrderSender {

	public static void sendOrder(AuthRequest request, Message msg) {
		if (Purchase.isTestPaid()) {
			PrefStore.setTradeId("T" + System.currentTimeMillis());
			msg.arg1 = 1001;
		} else {
			msg.arg1 = 1201;
		}
		msg.sendToTarget();
	}
}
