// Stand-in for the SMS purchase SDK (billing service not rebuilt).
package mm.sms.purchasesdk;

import java.util.HashMap;

/**
 * Implemented by the app. Results arrive on the main looper.
 */
public interface PurchaseListener {

	void onInitFinish(int code);

	/** code 1001 or 1214 means paid; extra then holds "Paycode" and "TradeID". */
	void onOrderFinish(int code, HashMap extra);
}
