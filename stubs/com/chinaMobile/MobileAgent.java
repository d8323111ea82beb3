// Stand-in for the SMS purchase SDK (billing service not rebuilt).
package com.chinaMobile;

import android.content.Context;

/**
 * Usage statistics agent; the stand-in sends nothing.
 */
public class MobileAgent {

	public static void init(Context ctx, String appId, String channelId) {
	}
}
