/*
 * Exposes the running Application as a static singleton; getInstance returns null until onCreate
 * has run.
 */
package com.talbelix.fafa.app;

import android.app.Application;

public class MainApplication extends Application {

	private static MainApplication instance;

	public static MainApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance=this;
	}
}
