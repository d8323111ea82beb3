/*
 * Runs init and order through the Purchase singleton with a recording listener and checks the
 * codes that come back. Answers are posted to the main looper, which runs only when the test idles
 * it, so each call is followed by waitFor. The singleton and the static paid switch are shared by
 * all tests; tearDown turns the switch off so a paid test can't leak into the next.
 */
package mm.sms.purchasesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.HashMap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Setup and order through the stand-in entry class, running PurchaseInternal and TaskThread.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

	/**
	 * Fields stay null until the matching callback runs, which is how waitFor tells that no answer
	 * has come yet.
	 */
	static class Result implements PurchaseListener {
		Integer initCode;
		Integer orderCode;
		HashMap extra;

		public void onInitFinish(int code) {
			initCode = Integer.valueOf(code);
		}

		public void onOrderFinish(int code, HashMap extra) {
			orderCode = Integer.valueOf(code);
			this.extra = extra;
		}
	}

	private final Context ctx = RuntimeEnvironment.getApplication();

	@After
	public void tearDown() {
		Purchase.setTestPaid(false);
	}

	/** Runs the main looper until the listener has an answer (the TaskThread answers on its own thread). */
	private static void waitFor(Result r, boolean order) throws InterruptedException {
		// At most 200 rounds of about 10 ms, roughly two seconds; on timeout it returns quietly,
		// and the null code fails the assertion that follows.
		for (int i = 0; i < 200 && (order ? r.orderCode : r.initCode) == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	private static Result init(String appId) throws InterruptedException {
		Result r = new Result();
		// The app id and key must be set before init, which copies them into PrefStore.
		Purchase.getInstance().setAppInfo(appId, "key");
		Purchase.getInstance().init(RuntimeEnvironment.getApplication(), new Handler(Looper.getMainLooper()), r);
		waitFor(r, false);
		return r;
	}

	@Test
	public void configWithoutChannelGives1200() throws Exception {
		final String xml = "<mmiap><ProgramId>1</ProgramId><Channelcode>2</Channelcode></mmiap>";
		ClassLoader old = Thread.currentThread().getContextClassLoader();
		// Serves this mmiap.xml, which has no channel tag, to every lookup through the context
		// class loader; finally restores the old loader so later tests read the real resources.
		Thread.currentThread().setContextClassLoader(new ClassLoader(old) {
			public InputStream getResourceAsStream(String name) {
				return "mmiap.xml".equals(name) ? new ByteArrayInputStream(xml.getBytes()) : super.getResourceAsStream(name);
			}
		});
		try {
			assertEquals(Integer.valueOf(1200), init("app").initCode);
		} finally {
			Thread.currentThread().setContextClassLoader(old);
		}
	}

	@Test
	public void blankAppIdGives1101() throws Exception {
		assertEquals(Integer.valueOf(1101), init(" ").initCode);
	}

	@Test
	public void orderIsUnpaid() throws Exception {
		assertEquals(Integer.valueOf(1000), init("app").initCode);
		Result r = new Result();
		Purchase.getInstance().order(ctx, "30000000000001", r);
		waitFor(r, true);
		assertNotNull(r.orderCode);
		// Checks only that the answer is neither paid code, 1001 or 1214, and that no extra comes
		// with it.
		assertNotEquals(1001, r.orderCode.intValue());
		assertNotEquals(1214, r.orderCode.intValue());
		assertNull(r.extra);
	}

	@Test
	public void testSwitchMakesOrderPaid() throws Exception {
		Purchase.setTestPaid(true);
		init("app");
		Result r = new Result();
		Purchase.getInstance().order(ctx, "30000000000002", r);
		waitFor(r, true);
		assertEquals(Integer.valueOf(1001), r.orderCode);
		// The extra carries the paycode that was ordered and a TradeID.
		assertEquals("30000000000002", r.extra.get("Paycode"));
		assertNotNull(r.extra.get("TradeID"));
	}
}
