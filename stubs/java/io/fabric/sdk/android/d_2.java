/*
 * Stand-in for d_2 of the Fabric SDK (the base of the activity lifecycle listeners), which no
 * registry serves. Written from c_2, which passes every lifecycle event on to it, and g, which
 * overrides three: each event does nothing unless a subclass handles it.
 */
package io.fabric.sdk.android;

import android.app.Activity;
import android.os.Bundle;

public abstract class d_2
{

	public void onActivityCreated(Activity activity, Bundle bundle)
	{
	}

	public void onActivityStarted(Activity activity)
	{
	}

	public void onActivityResumed(Activity activity)
	{
	}

	public void onActivityPaused(Activity activity)
	{
	}

	public void onActivityStopped(Activity activity)
	{
	}

	public void onActivitySaveInstanceState(Activity activity, Bundle bundle)
	{
	}

	public void onActivityDestroyed(Activity activity)
	{
	}
}
