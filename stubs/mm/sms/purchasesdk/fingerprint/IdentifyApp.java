// Stand-in for the SMS purchase SDK (billing service not rebuilt).
package mm.sms.purchasesdk.fingerprint;

public class IdentifyApp {

	/** Hides and decodes nothing: the text is handed back as it is. */
	public static String decryptPapaya(String s) {
		return s;
	}
}
