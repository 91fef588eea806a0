/*
 * Adapts the platform's Application.ActivityLifecycleCallbacks to a d_2 listener. Each of the
 * seven callbacks passes its arguments unchanged to the same-named method on the listener given at
 * construction. Instances are created in b_2.a, which registers them with the Application and
 * keeps them in its set, so that b_2.a() can unregister them.
 */
package io.fabric.sdk.android;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

class c_2 implements Application.ActivityLifecycleCallbacks
{

	final b_2 b;
	final d_2 a;

	c_2(b_2 registrar, d_2 listener)
	{
		b = registrar;
		a = listener;
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle bundle)
	{
		a.onActivityCreated(activity, bundle);
	}

	@Override
	public void onActivityDestroyed(Activity activity)
	{
		a.onActivityDestroyed(activity);
	}

	@Override
	public void onActivityPaused(Activity activity)
	{
		a.onActivityPaused(activity);
	}

	@Override
	public void onActivityResumed(Activity activity)
	{
		a.onActivityResumed(activity);
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle bundle)
	{
		a.onActivitySaveInstanceState(activity, bundle);
	}

	@Override
	public void onActivityStarted(Activity activity)
	{
		a.onActivityStarted(activity);
	}

	@Override
	public void onActivityStopped(Activity activity)
	{
		a.onActivityStopped(activity);
	}
}
