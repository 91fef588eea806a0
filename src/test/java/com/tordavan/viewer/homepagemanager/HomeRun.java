package com.tordavan.viewer.homepagemanager;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.tordavan.core.task.TaskManager;
import com.tordavan.viewer.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Hashtable;

import server.ApiServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: the API stand-in with the app's three server settings pointed at it, the launcher
 * started against it, and settle(), which drives the main looper while the HTTP tasks run on their
 * executors until none is left.
 */
public class HomeRun {
	public final ApiServer server = new ApiServer();
	public final String api;

	public HomeRun() throws Exception {
		this(0);
	}

	public HomeRun(int port) throws Exception {
		// The API path is appended to the base URL that the server returns, and the app's settings
		// get this longer form.
		api = server.start(port) + "Api/";
		Context context = RuntimeEnvironment.getApplication();
		// All four keys get the same URL, so whichever server the app takes from its settings
		// reaches this one. commit() writes synchronously, so the values are stored before an
		// activity reads them.
		context.getSharedPreferences("eps_spf", Context.MODE_PRIVATE).edit().putString("host", api)
				.putString("server_1", api).putString("server_2", api).putString("server_3", api).commit();
	}

	/** A start of the app as the platform makes it, with the singletons of an earlier one gone. */
	public HomePageActivity start() throws Exception {
		// Clearing the singletons lets a second start() in one test begin like a fresh process.
		// Shared preferences are kept, as the platform keeps them.
		SessionManager.reset();
		TaskManager.destroyAll();
		HomePageActivity activity = Robolectric.buildActivity(HomePageActivity.class).setup().get();
		settle();
		return activity;
	}

	public static HomePageView home(HomePageActivity activity) {
		return activity.getHomeFragment().getHomeView();
	}

	/** Signs in from the dialog, as a user does. */
	public static void signIn(HomePageActivity activity, String user, String password) throws Exception {
		home(activity).getLoginButton().performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.username_edt)).setText(user);
		((EditText) dialog.findViewById(R.id.password_edt)).setText(password);
		dialog.findViewById(R.id.login_btn).performClick();
		settle();
	}

	public static void click(View view) throws Exception {
		view.performClick();
		settle();
	}

	/** Runs the main looper (and its clock) until no task of any TaskManager is left, for at most 20 s. */
	public static void settle() throws Exception {
		// runningTasks is private and is read by name, so renaming that field makes every settle()
		// throw NoSuchFieldException.
		Field running = TaskManager.class.getDeclaredField("runningTasks");
		running.setAccessible(true);
		int quiet = 0;
		// 400 rounds of 50 ms make 20 s of looper time. Four quiet rounds in a row are needed
		// because a task that ends can post work that starts another.
		for (int i = 0; i < 400 && quiet < 4; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			int left = 0;
			// The loop works on a copy, since task threads may add or remove managers while it
			// runs.
			for (Object manager : ((Hashtable) TaskManager.instances.clone()).values()) {
				left += ((Hashtable) running.get(manager)).size();
			}
			quiet = left == 0 ? quiet + 1 : 0;
			// idleFor only moves the looper's clock, so this real sleep is what gives the executor
			// threads time to run.
			Thread.sleep(20);
		}
		// A task that never ends fails the test here, not at a later assertion.
		if (quiet < 4) {
			fail("tasks still running");
		}
	}
}
