/*
 * Forwards the created, resumed and started lifecycle events to a(activity) on the object given at
 * construction, and ignores the other events.
 */
package io.fabric.sdk.android;

import android.app.Activity;
import android.os.Bundle;

class g extends d_2
{

	final f a;

	g(f tracker)
	{
		a = tracker;
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle bundle)
	{
		a.a(activity);
	}

	@Override
	public void onActivityResumed(Activity activity)
	{
		a.a(activity);
	}

	@Override
	public void onActivityStarted(Activity activity)
	{
		a.a(activity);
	}
}
