// Stand-in for the SMS purchase SDK (billing service not rebuilt).
package mm.sms.purchasesdk.request;

/**
 * Parameters of an auth request; the stand-in sends none.
 */
public class AuthRequest {

	public AuthRequest() {
	}
}
