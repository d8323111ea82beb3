/*
 * Checks on the shared KeyManager, after init, that OK followed by Right is reported as the
 * OK-Right pair while OK followed by Left is not.
 */
package com.action.client.keyManager;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class KeyManagerTest {

	/** OK then Right within 300 ms is the OK-Right pair; OK then Left is not. */
	@Test
	public void okThenRightIsReportedAsOkRight() {
		KeyManager keys = KeyManager.getKeyManagerInstance();
		keys.init();
		keys.keyPressed(IDBKey.DBKEY_OK);
		keys.keyPressed(IDBKey.DBKEY_LEFT);
		assertFalse(KeyManager.isKey_Ok_Right());
		keys.keyPressed(IDBKey.DBKEY_OK);
		keys.keyPressed(IDBKey.DBKEY_RIGHT);
		assertTrue(KeyManager.isKey_Ok_Right());
	}
}
