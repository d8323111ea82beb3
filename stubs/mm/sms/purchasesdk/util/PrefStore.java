// Stand-in for the SMS purchase SDK (billing service not rebuilt).
package mm.sms.purchasesdk.util;

import android.content.Context;

/**
 * Process-wide store of the SDK's settings. Nothing is saved between starts.
 */
public class PrefStore {

	/** 0: init reports to the listener's onInitFinish. */
	public static int initMode = 0;

	private static Context context;
	private static String appId;
	private static String appKey;
	private static String channel;
	private static String channelCode;
	private static String programId;
	private static String deviceId;
	private static String paycode;
	private static String tradeId;
	private static Boolean simReady;
	private static Boolean configMissing;
	private static Boolean orderFlag;
	private static int lastResult;

	/** No saved init state, so init is never skipped. */
	public static boolean canSkipInit() {
		return false;
	}

	/** No saved init state, so PurchaseInternal.initialize runs on every init. */
	public static boolean isReady() {
		return false;
	}

	public static Context getContext() {
		return context;
	}

	public static void setContext(Context ctx) {
		context = ctx;
	}

	public static String getAppId() {
		return appId;
	}

	public static String getAppKey() {
		return appKey;
	}

	public static void setAppIdAndKey(String id, String key) {
		appId = id;
		appKey = key;
	}

	public static String getChannelId() {
		return channel;
	}

	public static void setChannel(String c) {
		channel = c;
	}

	public static void setChannelCode(String c) {
		channelCode = c;
	}

	public static void setProgramId(String id) {
		programId = id;
	}

	public static void setDeviceId(String id) {
		deviceId = id;
	}

	public static void setSimReady(Boolean ready) {
		simReady = ready;
	}

	public static void setConfigMissing(Boolean missing) {
		configMissing = missing;
	}

	public static void setOrderFlag(Boolean flag) {
		orderFlag = flag;
	}

	public static void setLastResult(int result) {
		lastResult = result;
	}

	public static String getPaycode() {
		return paycode;
	}

	public static void setPaycode(String code) {
		paycode = code;
	}

	public static String getTradeId() {
		return tradeId;
	}

	public static void setTradeId(String id) {
		tradeId = id;
	}
}
