/*
 * Stand-in for f of the Fabric SDK (the tracker of the current activity), which no registry
 * serves. Written from g, which hands it the activity on create, start and resume; nothing here
 * reports, so the activity is not kept.
 */
package io.fabric.sdk.android;

import android.app.Activity;

public class f
{

	public void a(Activity activity)
	{
	}
}
