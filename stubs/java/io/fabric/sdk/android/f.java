/*
 * Stand-in for f of the Fabric SDK (the tracker of the current activity), which no registry
 * serves. Written from g, which hands it the activity on create, start and resume.
 */
package io.fabric.sdk.android;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class f
{

	private WeakReference a = null;

	public void a(Activity activity)
	{
		a = new WeakReference(activity);
	}
}
