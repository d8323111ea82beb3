/*
 * Android Handler that keeps a public reference to its MainActivity.
 */
package com.meltetia.haian;

import android.os.Handler;

public class IAPHandler extends Handler {

	public MainActivity context;

	public IAPHandler(MainActivity activity) {
		context = activity;
	}
}
