// Stand-in for the SMS purchase SDK (billing service not rebuilt).
package mm.sms.purchasesdk.util;

import android.content.Context;
import android.provider.Settings;

public class DeviceInfo {

	public static String getDeviceId(Context ctx) {
		return Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
	}
}
