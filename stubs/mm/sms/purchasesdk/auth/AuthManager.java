// Stand-in for the SMS purchase SDK (billing service not rebuilt).
package mm.sms.purchasesdk.auth;

import mm.sms.purchasesdk.Purchase;
import mm.sms.purchasesdk.PurchaseCode;
import mm.sms.purchasesdk.request.AuthRequest;

/**
 * No billing service: auth fails (code 1201) unless a test has called Purchase.setTestPaid(true).
 */
public class AuthManager {

	public static final int AUTH_FAILED = 1201;

	public static boolean checkAuth(AuthRequest request) {
		if (Purchase.isTestPaid()) {
			return true;
		}
		PurchaseCode.setStatusCode(AUTH_FAILED);
		return false;
	}

	/** Nothing to verify: the config itself is handed back, so a non-blank config gets parsed. */
	public static String verifyConfig(String xml) {
		return xml;
	}
}
