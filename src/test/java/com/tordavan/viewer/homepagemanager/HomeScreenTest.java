/*
 * Drives the home screen through Robolectric against a local ApiServer that HomeRun starts fresh
 * for each test and writes into the app's saved host and server settings. Each test starts the
 * activity with HomeRun.start, acts as a user would (clicks, the sign-in dialog, key events) and
 * lets HomeRun.settle finish the HTTP tasks. Only then do the assertions read views, the eps_spf
 * preferences, or static fields such as ApiUrls.baseUrl and ResponseCache.entries.
 */
package com.tordavan.viewer.homepagemanager;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordavan.data.ApiUrls;
import com.tordavan.data.ResponseCache;
import com.tordavan.viewer.R;
import com.tordavan.viewer.homepagemanager.tabs.HomeItemView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen's own jobs: what it shows, signing in and out, the server layer, leaving. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
	/**
	 * A new HomeRun per test, so each test gets its own server port and freshly written
	 * preferences.
	 */
	private HomeRun run;

	@Before
	public void startServer() throws Exception {
		run = new HomeRun();
	}

	@After
	public void stopServer() {
		// Stops this test's server so the next test's HomeRun starts its own.
		run.server.stop();
	}

	@Test
	public void showsTitleRecentTabsAndTabBar() throws Exception {
		HomePageActivity activity = run.start();
		HomePageView home = HomeRun.home(activity);
		assertEquals("Sample Viewer", ((TextView) activity.findViewById(R.id.eps_title_text)).getText().toString());
		assertEquals("Sign In", home.getLoginButton().getText().toString());
		LinearLayout tabs = home.getUpdateSection().getItemLayout();
		assertEquals(3, tabs.getChildCount());
		// A tab's label is the second child of its HomeItemView; only the third tab's label is
		// checked.
		assertEquals("Article", ((TextView) ((HomeItemView) tabs.getChildAt(2)).getChildAt(1)).getText().toString());
		assertTrue(tabs.isShown());
		LinearLayout tabBar = (LinearLayout) activity.findViewById(R.id.layout_mulselect);
		assertTrue(tabBar.getChildCount() == 1 && tabBar.isShown());
	}

	@Test
	public void signsInFromTheDialog() throws Exception {
		HomePageActivity activity = run.start();
		// The server accepts this pair; the wrong-password test uses the same user with another
		// password.
		HomeRun.signIn(activity, "reader", "secret123");
		HomePageView home = HomeRun.home(activity);
		assertEquals("Logout", home.getLoginButton().getText().toString());
		// A sign-in stores "state" as the string "true"; signsOut expects the key removed again.
		assertEquals("true", activity.getSharedPreferences("eps_spf", 0).getString("state", null));
		assertEquals(View.GONE, home.getBottomLoadingBar().getVisibility());
	}

	@Test
	public void aWrongPasswordShowsTheServersMessage() throws Exception {
		HomePageActivity activity = run.start();
		HomeRun.signIn(activity, "reader", "nope");
		Dialog error = ShadowDialog.getLatestDialog();
		assertTrue(error.isShowing());
		// The text comes from the server's reply and is shown in the error dialog's title view.
		assertEquals("Wrong user name or password", ((TextView) error.findViewById(R.id.eps_error_title)).getText().toString());
		HomePageView home = HomeRun.home(activity);
		assertEquals("Sign In", home.getLoginButton().getText().toString());
		assertEquals(View.GONE, home.getLoadingBar().getVisibility());
		assertEquals(View.GONE, home.getBottomLoadingBar().getVisibility());
	}

	@Test
	public void aSignInThatCannotReachTheServerHidesTheSpinners() throws Exception {
		HomePageActivity activity = run.start();
		// Set after start, so startup requests still reach the server. Nothing is expected to
		// answer on loopback port 1, so the sign-in request fails instead of getting a reply.
		ApiUrls.baseUrl = "http://127.0.0.1:1/Api/";
		HomeRun.signIn(activity, "reader", "secret123");
		HomePageView home = HomeRun.home(activity);
		assertEquals("Sign In", home.getLoginButton().getText().toString());
		assertEquals(View.GONE, home.getLoadingBar().getVisibility());
		assertEquals(View.GONE, home.getBottomLoadingBar().getVisibility());
	}

	@Test
	public void anEmptyFieldIsRefusedWithoutARequest() throws Exception {
		HomePageActivity activity = run.start();
		// An empty password: the sign-in dialog stays open and no loading bar appears, so the
		// check happens before any request is sent.
		HomeRun.signIn(activity, "reader", "");
		assertEquals("用戶名和密碼不能為空", ShadowToast.getTextOfLatestToast());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(View.GONE, HomeRun.home(activity).getLoadingBar().getVisibility());
	}

	@Test
	public void theSavedAccountSignsInAgainAtTheNextStart() throws Exception {
		HomeRun.signIn(run.start(), "reader", "secret123");
		// Drops the cached responses, so the "status" found after the next start can only come
		// from a new sign-in with the saved account.
		ResponseCache.entries = null;
		// start resets SessionManager and TaskManager as a new process would, while the shared
		// preferences written by the sign-in are kept.
		HomePageActivity again = run.start();
		assertEquals("Logout", HomeRun.home(again).getLoginButton().getText().toString());
		assertEquals("true", ResponseCache.entries.get("status"));
	}

	@Test
	public void signsOut() throws Exception {
		HomePageActivity activity = run.start();
		HomeRun.signIn(activity, "reader", "secret123");
		// The same button, now labelled Logout, signs out.
		HomeRun.click(HomeRun.home(activity).getLoginButton());
		assertEquals("Sign In", HomeRun.home(activity).getLoginButton().getText().toString());
		assertNull(activity.getSharedPreferences("eps_spf", 0).getString("state", null));
		// Signing out empties the list by leaving the wrapped adapter null.
		assertNull(HomeRun.home(activity).getListAdapter().getListAdapter());
	}

	@Test
	public void forgottenPasswordOpensTheBrowserPage() throws Exception {
		HomePageActivity activity = run.start();
		HomeRun.home(activity).getLoginButton().performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.forgotpassword_btn).performClick();
		Intent browser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		// The page is built on the server's base URL, not under the Api/ path.
		assertEquals(run.server.getBaseUrl() + "Auth/password", browser.getDataString());
	}

	@Test
	public void theServerLayerShowsAndSwitchServerMovesToTheNext() throws Exception {
		HomePageActivity activity = run.start();
		HomeRun.signIn(activity, "reader", "secret123");
		HomeRun.click(HomeRun.home(activity).getSwitchButton());
		ProjectMessageLayer layer = (ProjectMessageLayer) activity.findViewById(R.id.eps_mainpagemessage_lay);
		assertTrue(layer.isShown());
		String host = run.server.getBaseUrl().replace("http://", "").replace("/", "");
		assertTrue(texts(layer).contains("User:   Sample Reader"));
		assertTrue(texts(layer).contains("Server:   " + host));
		// the next server, the sandbox, answers under this machine's name
		activity.getSharedPreferences("eps_spf", 0).edit().putString("server_1", run.api.replace("127.0.0.1", "localhost")).commit();
		// server_1 now holds the localhost form of the same address, so after the switch the shown
		// host and ApiUrls.baseUrl reveal that the next server was taken, while requests still
		// reach this test's server.
		findText(layer, "Switch Server").performClick();
		assertTrue(texts(layer).contains("Server:   " + host.replace("127.0.0.1", "localhost")));
		assertEquals(run.api.replace("127.0.0.1", "localhost"), ApiUrls.baseUrl);
		// Switching server also signs the user out.
		assertEquals("Sign In", HomeRun.home(activity).getLoginButton().getText().toString());
		// A click on the layer itself hides it.
		HomeRun.click(layer);
		assertEquals(View.GONE, layer.getVisibility());
	}

	@Test
	public void backTwiceWithinASecondLeaves() throws Exception {
		HomePageActivity activity = run.start();
		// Waits more than a second after start so the first back press counts as a first press
		// under the one-second rule this test checks.
		Thread.sleep(1100);
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		activity.dispatchKeyEvent(back);
		// The first press only shows the toast; the second one finishes the activity.
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		activity.dispatchKeyEvent(back);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void turningTheDeviceBuildsTheScreenAgain() throws Exception {
		run.start();
		// recreate() tears the activity down and builds it again as a configuration change does;
		// the rebuilt screen must come up signed out.
		HomePageActivity turned = Robolectric.buildActivity(HomePageActivity.class).setup().recreate().get();
		HomeRun.settle();
		assertEquals("Sign In", HomeRun.home(turned).getLoginButton().getText().toString());
	}

	/**
	 * Texts of every TextView under view, view itself first, then its children depth first.
	 */
	private static List<String> texts(View view) {
		List<String> found = new ArrayList<String>();
		if (view instanceof TextView) {
			found.add(((TextView) view).getText().toString());
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			found.addAll(texts(((ViewGroup) view).getChildAt(i)));
		}
		return found;
	}

	/**
	 * The first view that findViewsWithText reports; throws IndexOutOfBoundsException when none
	 * matches.
	 */
	private static View findText(View view, String text) {
		ArrayList<View> found = new ArrayList<View>();
		view.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		return found.get(0);
	}
}
