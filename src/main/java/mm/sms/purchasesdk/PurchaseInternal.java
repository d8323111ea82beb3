/*
 * Static entry points that initialize the purchase layer and turn init and order result codes into
 * listener callbacks or handler messages. initialize gathers device details into PrefStore and
 * reads the config XML, returning 0 on success or 1200 on a parse failure or a wrong set of tags.
 * dispatchInitResult and dispatchOrderResult are called with a result code; they report and reset
 * SessionTracker and either call the PurchaseListener or post a message to the internal handler.
 * dispatchOrderResult reads TaskThread's shared auth state to decide what to pass on or retry.
 */
package mm.sms.purchasesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.HashMap;

import mm.sms.purchasesdk.auth.AuthManager;
import mm.sms.purchasesdk.config.ConfigDownloader;
import mm.sms.purchasesdk.order.OrderManager;
import mm.sms.purchasesdk.statistics.SessionTracker;
import mm.sms.purchasesdk.util.DeviceInfo;
import mm.sms.purchasesdk.util.PrefStore;
import mm.sms.purchasesdk.util.Log;
import mm.sms.purchasesdk.util.AppConfig;
import mm.sms.purchasesdk.util.SimCardChecker;
import mm.sms.purchasesdk.fingerprint.IdentifyApp;
import mm.sms.purchasesdk.fingerprint.AppFingerprint;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class PurchaseInternal {
  private static final String TAG = PurchaseInternal.class.getSimpleName();
  /**
   * Set only on a successful run, so a call that returns early leaves it false and the next call
   * repeats the whole setup.
   */
  private static boolean initialized = false;

  /**
   * The device id, SIM state and fingerprint setup run before the config is read, so they happen
   * even when parsing later fails.
   */
  public static int initialize(Context context) {
    if (initialized) {
      return 0;
    }
    
    int ret = 0;
    // read mmiap.xml file
    AppConfig.setPackageName(context.getPackageName());
    String deviceId = DeviceInfo.getDeviceId(context);
    PrefStore.setDeviceId(deviceId);
    PrefStore.setSimReady(Boolean.valueOf(SimCardChecker.isSimReady(context)));
    AppFingerprint.init();

    // A null config marks the config as missing and drops to the PrefStore.isReady check below,
    // still returning 0.
    String config = ConfigDownloader.readConfig();
    if (config == null) {
      PrefStore.setConfigMissing(Boolean.valueOf(true));
    } else {
      // Parsing runs only when verifyConfig returns non-blank text; a null or blank answer marks
      // the config missing, sets initialized and returns 0 at once.
      String errorMessage = AuthManager.verifyConfig(config);
      if ((errorMessage != null) && (errorMessage.trim().length() > 0)) {
        PrefStore.setConfigMissing(Boolean.valueOf(false));

        try {
          XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
          ByteArrayInputStream byteInputStream = new ByteArrayInputStream(config.getBytes());
          parser.setInput(byteInputStream, "utf-8");

          int eventType = parser.getEventType();
          // Tag tally: ProgramId adds 1, channel adds 2 and Channelcode adds nothing, so only one
          // ProgramId plus one channel sums to 3. A doubled ProgramId gives 4 and returns 1200.
          int stepNumber = 0;
          while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
              case XmlPullParser.START_TAG:
                String tagName = parser.getName();
                if ("ProgramId".equals(tagName)) {
                  String p1 =  parser.nextText();
                  Log.debug(TAG, "aProgramId = " + p1);
                  
                  // The raw text is passed through IdentifyApp.decryptPapaya before being stored.
                  PrefStore.setProgramId(IdentifyApp.decryptPapaya(p1));
                  Log.debug(TAG, "aProgramId = " + IdentifyApp.decryptPapaya(p1));

                  stepNumber++;
                } else if ("channel".equals(tagName)) {
                  String p2 = parser.nextText();
                  Log.debug(TAG, "achannel = " + p2);
                  
                  PrefStore.setChannel(p2);
                  stepNumber += 2;

                } else if ("Channelcode".equals(tagName)) {
                	String p3 = parser.nextText();
                	 Log.debug(TAG, "aChannelcode = " + p3);
                	PrefStore.setChannelCode(IdentifyApp.decryptPapaya(p3));
                	 Log.debug(TAG, "aProgramId = " + IdentifyApp.decryptPapaya(p3));
                }
                break;
              default:
                break;
            }
            eventType = parser.next();
          }
          // Reached after END_DOCUMENT; any other total, including 0 for a document with none of
          // the tags, fails with 1200.
          if (stepNumber != 3) {
            return 1200;
          }
        } catch (XmlPullParserException e) {
          Log.exception(TAG, "failed to read mmiap.xml excepiton. ", e);
          return 1200;
        } catch (IOException ex) {
          Log.exception(TAG, "failed to read mmiap.xml. io excetion ", ex);
          return 1200;
        }
      } else {
        PrefStore.setConfigMissing(Boolean.valueOf(true));
        initialized = true;
        return ret;
      }
    }

    // Init counts as done only when PrefStore reports ready; otherwise 0 is still returned but the
    // next call repeats the setup.
    if (PrefStore.isReady()) {
      initialized = true;
    }
    return ret;
  }

  /**
   * Both handler arguments are accepted, but only internalHandler is used, and only when initMode
   * is 2.
   */
  public static void dispatchInitResult(Handler internalHandler, Handler externalHandler, PurchaseListener listener, int result) {
    SessionTracker.report();
    SessionTracker.reset();

    switch (PrefStore.initMode) {
      case 0:
        // In mode 0 a store that is not ready but allowed to skip init is reported as 1000; every
        // other case passes result through unchanged.
        if (!PrefStore.isReady() && PrefStore.canSkipInit()) {
          listener.onInitFinish(1000);
        } else {
          listener.onInitFinish(result);
        }
        break;
      // In mode 2 the listener is handed to the internal handler as a what=2 message with arg1 0,
      // whatever the result.
      case 0x2:
    	  if (result == 1000) {
    		  Message msgInit = internalHandler.obtainMessage();
    		  msgInit.what = 2;
    		  msgInit.obj = listener;
    		  msgInit.arg1 = 0;
    		  msgInit.sendToTarget();
    	  } else {
    		  Message msgInitFail = internalHandler.obtainMessage();
    		  msgInitFail.what = 2;
    		  msgInitFail.obj = listener;
    		  msgInitFail.arg1 = 0;
    		  msgInitFail.sendToTarget();
    	  }
    	  break;
      default:
        break;
    }
  }

  /**
   * Returns 1101 when the stored app id or key is null or only whitespace, checking the id first;
   * otherwise it stores both, refreshes the SIM-ready flag and returns 1000.
   */
  public static int setupAppInfo(Context context) {
    String appid = PrefStore.getAppId();
    String appkey = PrefStore.getAppKey();
    if ((appid == null) || (appid.trim().length() == 0)) {
      Log.error("PurchaseInternal", "appid is null");
      return 1101;
    }

    if ((appkey == null) || (appkey.trim().length() == 0)) {
      Log.error("PurchaseInternal", "appkey is null");
      return 1101;
    }

    PrefStore.setAppIdAndKey(appid, appkey);

    PrefStore.setSimReady(Boolean.valueOf(SimCardChecker.isSimReady(context)));
    return 1000;
  }

  /**
   * The result is saved first so PrefStore holds it even when the branch below starts a new order
   * instead of calling the listener.
   */
  public static void dispatchOrderResult(Handler internalHandler, Handler externalHandler, PurchaseListener listener, int result) {
    PrefStore.setLastResult(result);

    // Codes 1001 and 1214 pass a map with the stored Paycode and TradeID.
    if ((1001 == result) || (1214 == result)) {
      HashMap overrideValues = new HashMap();
      overrideValues.put("Paycode", PrefStore.getPaycode());
      overrideValues.put("TradeID", PrefStore.getTradeId());
      listener.onOrderFinish(result, overrideValues);
    } else if (1202 == result) {
      // Code 1202 starts another order with the auth request that TaskThread.authenticate built,
      // so that method must have run first.
      OrderManager.getInstance().requestOrder(internalHandler, externalHandler, listener, TaskThread.getAuthRequest());
    } else {
      // Other codes pass an empty map when the last auth succeeded, and null otherwise.
      HashMap overrideValues = null;
      if (TaskThread.isAuthOk()) {
      overrideValues = new HashMap();
      }
      Log.error("PurchaseInternal", " order fail =" + result);
      listener.onOrderFinish(result, overrideValues);
    }
    // The session is reported and reset after each branch, including the 1202 retry.
    SessionTracker.report();
    SessionTracker.reset();
  }
}
