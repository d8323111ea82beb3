// Stand-in for the SMS purchase SDK (billing service not rebuilt).
package mm.sms.purchasesdk.util;

public class AppConfig {

	private static String packageName;

	public static void setPackageName(String name) {
		packageName = name;
	}
}
