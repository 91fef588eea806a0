package effect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

// WebView and FullScreenWebView on page 020
@RunWith(RobolectricTestRunner.class)
public class WebEffectTest {

	/**
	 * Records proceed() in a flag instead of acting on it, so the test can see which choice the
	 * prompt's positive button made.
	 */
	static class RecordingSslHandler extends SslErrorHandler {
		boolean proceeded;

		@Override
		public void proceed() {
			proceeded = true;
		}
	}

	private ReaderPage r;

	@Before
	public void open() throws Exception {
		r = ReaderPage.open("p8", 0);
	}

	/**
	 * Walks down from the effect's container to the first WebView inside it.
	 */
	static WebView webLayer() throws Exception {
		FrameLayout cell = ((BaseEffect) EffectManager.findEffect("WebView", 22)).container;
		return ReaderPage.find(cell, WebView.class);
	}

	@After
	public void close() throws Exception {
		r.close();
	}

	@Test
	public void localPageWithItsLinks() throws Exception {
		WebView web = webLayer();
		ShadowWebView.LoadDataWithBaseURL page = shadowOf(web).getLastLoadDataWithBaseURL();
		assertTrue(page.baseUrl.endsWith("/v/web/"));
		// The loaded HTML must carry the stylesheet link and a viewport meta of width 300
		// immediately before </head>.
		assertTrue(page.data.contains("<link rel=\"stylesheet\" href=\"css/header.css\"><meta name = 'viewport' content='width=300'></head>"));
		// The effect's cell sits two parents above the WebView.
		FrameLayout cell = (FrameLayout) web.getParent().getParent();

		// videofile:// plays the clip full screen
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "videofile://web/clip.mp4");
		ReaderPage.settle(100);
		// The cell gains a view tagged with the clip's file name, and that view's
		// IdRes.videoEffect tag holds a VideoEffect.
		assertTrue(cell.findViewWithTag("clip.mp4").getTag(com.activity.IdRes.videoEffect) instanceof VideoEffect);
		assertNotNull(EffectManager.getPageLayer().findViewWithTag("VideoFullScreenFrame"));

		// openwin://dir/page.html opens that page over the reader
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "openwin://pages/more.html");
		FrameLayout window = (FrameLayout) EffectManager.getPageLayer().findViewWithTag("FullWebView");
		WebView more = ReaderPage.find(window, WebView.class);
		assertTrue(shadowOf(more).getLastLoadDataWithBaseURL().data.contains("<h3>More</h3>"));
	}

	@Test
	public void certificatePrompt() throws Exception {
		WebView web = webLayer();
		RecordingSslHandler handler = new RecordingSslHandler();
		// The SslError argument is null and only the handler is checked.
		shadowOf(web).getWebViewClient().onReceivedSslError(web, handler, null);
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Invalid/Untrusted certificate", shadowOf(prompt).getTitle().toString());
		prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// An AlertDialog button's action can be delivered through a message, so the main looper is
		// idled before the flag is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(handler.proceeded);
	}

	@Test
	public void fullScreenPageOpensAndCloses() throws Exception {
		FrameLayout cell = ((BaseEffect) EffectManager.findEffect("WebView", 22)).container;
		// The banner that opens the full-screen page is the container's last child.
		ImageView banner = (ImageView) cell.getChildAt(cell.getChildCount() - 1);
		banner.performClick();
		FrameLayout window = (FrameLayout) EffectManager.getPageLayer().findViewWithTag("FullWebView");
		WebView page = ReaderPage.find(window, WebView.class);
		assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("<h3>More</h3>"));
		// the close button takes the window away
		window.getChildAt(1).performClick();
		assertNull(EffectManager.getPageLayer().findViewWithTag("FullWebView"));
	}
}
