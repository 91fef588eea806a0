/*
 * Application subclass whose constructor records the created instance in a private static field.
 */
package com.tordavan.viewer;

import android.app.Application;

public class EpsApp extends Application {
	
	private static EpsApp instance;

	public EpsApp() {
		instance = this;
	}
	
}
