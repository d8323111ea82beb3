// Stand-in for the SMS purchase SDK (billing service not rebuilt).
package mm.sms.purchasesdk;

/**
 * Status code of the last auth step.
 */
public class PurchaseCode {

	private static int statusCode;

	public static int getStatusCode() {
		return statusCode;
	}

	public static void setStatusCode(int code) {
		statusCode = code;
	}
}
