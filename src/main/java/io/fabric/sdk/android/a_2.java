package io.fabric.sdk.android;

import android.app.Application;
import android.content.Context;
import android.os.Build;

/**
 * Registers activity lifecycle callbacks on the application where the platform supports them (API 14 and up).
 */
public class a_2
{

	private final Application a;
	private b_2 b;

	/**
	 * Below API 14, b stays null, so registering returns false and a() does nothing.
	 */
	public a_2(Context context)
	{
		a = (Application) context.getApplicationContext();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
		{
			b = new b_2(a);
		}
	}

	public boolean a(d_2 listener)
	{
		return b != null && b.a(listener);
	}

	public void a()
	{
		if (b != null)
		{
			b.a();
		}
	}

}
