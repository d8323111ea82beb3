// Stand-in for the SMS purchase SDK (billing service not rebuilt).
package mm.sms.purchasesdk.util;

public class Log {

	public static void debug(String tag, String msg) {
		android.util.Log.d(tag, msg);
	}

	public static void error(String tag, String msg) {
		android.util.Log.e(tag, msg);
	}

	public static void exception(String tag, String msg, Exception e) {
		android.util.Log.e(tag, msg, e);
	}
}
