/*
 * Side step of the login chain that handles the login response on the UI side. start dismisses the
 * login dialog, parses the response and publishes the parsed map as ResponseCache.entries, which
 * the tab loaders read. When the status is true, it stores the session id in ApiUrls, saves the
 * credentials, tells the fragment, selects the first tab and dispatches, then starts a second
 * chain that loads the app list. Otherwise it shows an error and hides both progress bars.
 */
package com.tordavan.viewer.homepagemanager.loader.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.tordavan.commonapi.chain.DualController;
import com.tordavan.commonapi.chain.SideController;
import com.tordavan.data.ApiUrls;
import com.tordavan.data.JsonResponseParser;
import com.tordavan.data.ResponseCache;
import com.tordavan.viewer.R;
import com.tordavan.viewer.homepagemanager.HomePageFragment;
import com.tordavan.viewer.homepagemanager.SessionManager;
import com.tordavan.viewer.homepagemanager.app.AppListView;
import com.tordavan.viewer.homepagemanager.apps.AppListLoader;
import com.tordavan.viewer.homepagemanager.apps.AppListPostTask;
import com.tordavan.viewer.homepagemanager.tabs.HomePageView;
import com.tordavan.tablibs.DownloadDialog;

import java.util.HashMap;

public class LoginTask extends SideController {

	private Context context;

	private HomePageFragment homeManager;

	private ProgressBar progressBar;

	private Dialog dialog;

	private HomePageView homeView;

	private AppListView list;

	public LoginTask(Context context, HomePageFragment homeManager,
			Dialog dialog, HomePageView homeView, ProgressBar progressBar,
			AppListView list) {

		this.context = context;
		this.homeManager = homeManager;
		this.dialog = dialog;
		this.homeView = homeView;
		this.progressBar = progressBar;
		this.list = list;
	}

	@Override
	public void start() {

		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}

		String response = state.getResponse();
		if (response != null && !response.contentEquals("")) {
			HashMap t = JsonResponseParser.parseLogin(response);
			// The map is cached before the status check, so it is replaced even when the login
			// fails.
			ResponseCache.entries = t;
			String status = null;
			if (t != null && t.get("status") != null) {
				status = t.get("status").toString();
			}
			// Boolean.parseBoolean accepts only "true" with case ignored, so a status of "1" or
			// "yes" counts as a failure.
			if (status != null && t.containsKey("status")
					&& Boolean.parseBoolean(status)) {
				ApiUrls.sessionId = t.get("sessionID").toString();
				saveCredentials(t);
				String sessionID = t.get("sessionID").toString();
				homeManager.onLoginSuccess(sessionID);
				// Tab 0 is marked active before dispatch, so its call loads data if the session
				// reports a login.
				homeView.getProgressBar().setVisibility(View.VISIBLE);
				homeView.selectChild(0);
				homeView.dispatch();

				AppListPostTask appTask = new AppListPostTask(sessionID);
				AppListLoader appLoader = new AppListLoader(context, list,
						progressBar, sessionID);

				DualController controller = new DualController(appTask,
						appLoader);
				controller.startPrimary();
			}else{
				showLoginError(t);
				homeView.getProgressBar().setVisibility(View.GONE);
				progressBar.setVisibility(View.GONE);
			}
		} else {
			Toast.makeText((Activity) context, "登录失败", Toast.LENGTH_SHORT)
					.show();
			homeView.getProgressBar().setVisibility(View.GONE);
			progressBar.setVisibility(View.GONE);
		}
	}

	/**
	 * Copies the values under the input-userid and input-password keys into userid and password,
	 * sets state to the string "true" and stores displayName; String.valueOf turns a missing name
	 * into "null". commit writes synchronously.
	 */
	public void saveCredentials(HashMap t) {

		SessionManager sessionManager = SessionManager
				.getInstance(context.getApplicationContext());
		sessionManager.loadSession();

		SharedPreferences settings = ((Activity) context).getSharedPreferences(
				"eps_spf", Context.MODE_PRIVATE);

		String name = settings.getString("input-userid", "");

		String pwd = settings.getString("input-password", "");

		SharedPreferences.Editor editor = settings.edit();
		editor.putString("userid", name);
		editor.putString("password", pwd);
		editor.putString("state", "true");
		editor.putString("displayName",
				String.valueOf(t.get("displayName")));
		editor.commit();

	}

	/**
	 * The message is the map's info text, a placeholder when info is missing, or the fixed failure
	 * text when the map itself is null.
	 */
	public void showLoginError(HashMap t) {

		String message = "";

		if (t != null) {
			Object info = t.get("info");
			if (info != null) {
				message = info.toString();
			} else {
				message = "info is null";
			}
		} else {
			message = "登录失败";
		}

		DownloadDialog.createErrorDialog((Activity) context,
				R.style.MyDialog, message).show();
	}

	/**
	 * Called instead of start when the request fails or is cancelled: both spinners go away.
	 */
	@Override
	public void stop() {

		homeView.getProgressBar().setVisibility(View.GONE);
		progressBar.setVisibility(View.GONE);
	}

	@Override
	public void reset() {

	}
}
