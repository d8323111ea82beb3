// Stand-in for the SMS purchase SDK (billing service not rebuilt).
package mm.sms.purchasesdk.fingerprint;

public class AppFingerprint {

	/** Nothing to fingerprint without the billing service. */
	public static void init() {
	}
}
