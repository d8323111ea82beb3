// Stand-in for the SMS purchase SDK (billing service not rebuilt).
package mm.sms.purchasesdk.config;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the mmiap.xml the app ships on its class path (ProgramId, channel, Channelcode tags).
 */
public class ConfigDownloader {

	/** Returns the XML text, or null when there is no mmiap.xml. */
	public static String readConfig() {
		InputStream in = Thread.currentThread().getContextClassLoader().getResourceAsStream("mmiap.xml");
		if (in == null) {
			return null;
		}
		try {
			return new String(in.readAllBytes(), "UTF-8");
		} catch (IOException e) {
			return null;
		} finally {
			try {
				in.close();
			} catch (IOException e) {
			}
		}
	}
}
