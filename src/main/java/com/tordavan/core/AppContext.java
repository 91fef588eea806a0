/*
 * Holds one process-wide Context in a static field for shared use.
 */
package com.tordavan.core;

import android.content.Context;

public class AppContext {
	public static Context appContext;
}
