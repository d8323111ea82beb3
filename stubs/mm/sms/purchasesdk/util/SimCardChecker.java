// Stand-in for the SMS purchase SDK (billing service not rebuilt).
package mm.sms.purchasesdk.util;

import android.content.Context;
import android.telephony.TelephonyManager;

public class SimCardChecker {

	public static boolean isSimReady(Context ctx) {
		TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
		return tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY;
	}
}
