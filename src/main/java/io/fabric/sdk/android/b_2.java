/*
 * Registers lifecycle callbacks on the Application and keeps each one it registers in a set, so
 * that a() can unregister them later.
 */
package io.fabric.sdk.android;

import android.annotation.TargetApi;
import android.app.Application;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

class b_2
{

	private final Application b;
	private final Set a;

	b_2(Application application)
	{
		a = new HashSet();
		b = application;
	}

	@TargetApi(value = 14)
	final void a()
	{
		Application.ActivityLifecycleCallbacks callback;
		// The loop's update clause runs after each body, so every callback taken from the set is
		// unregistered in turn.
		for (Iterator iterator = a.iterator(); iterator.hasNext(); b.unregisterActivityLifecycleCallbacks(callback))
		{
			callback = (Application.ActivityLifecycleCallbacks) iterator.next();
		}

	}

	@TargetApi(value = 14)
	final boolean a(d_2 listener)
	{
		boolean flag;
		// Registration fails, returning false, only when no Application was given.
		if (b != null)
		{
			c_2 callback = new c_2(this, listener);
			b.registerActivityLifecycleCallbacks(callback);
			a.add(callback);
			flag = true;
		}
		else
		{
			flag = false;
		}
		return flag;
	}

}
