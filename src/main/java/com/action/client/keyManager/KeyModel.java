/*
 * One key slot. KeyManager uses only action, which holds an IDBKey ACTION_ state.
 */
package com.action.client.keyManager;

public class KeyModel {
	public int keyCode;
	public int action;
	public int count;
}
