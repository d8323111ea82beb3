// Stand-in for the SMS purchase SDK (billing service not rebuilt).
package mm.sms.purchasesdk.statistics;

import mm.sms.purchasesdk.util.Log;

/**
 * Counts the steps of a session; the stand-in only logs them.
 */
public class SessionTracker {

	public static int step;

	public static void recordStep() {
		Log.debug("SessionTracker", "step " + step);
	}

	public static void report() {
		Log.debug("SessionTracker", "report, last step " + step);
	}

	public static void reset() {
		step = 0;
	}
}
