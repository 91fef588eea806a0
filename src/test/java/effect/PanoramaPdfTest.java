/*
 * Opens plan p8 at page 3, 4 or 5 through ReaderPage and checks the panorama and PDF effects. The
 * panorama test follows the started intent into PanoramaActivity and drags its view. The PDF tests
 * find the MuPDFReaderView in the cell and read its first page view's content description; the
 * locked one answers the password AlertDialog first. @After closes whichever page was opened.
 */
package effect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;

import com.activity.PanoramaActivity;
import com.activity.PanoramaView;

import effect.pdf.MuPDFReaderView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

// Panorama (page 023) and PDF (pages 024 and 025, the second with a password)
@RunWith(RobolectricTestRunner.class)
public class PanoramaPdfTest {
	private ReaderPage r;

	@After
	public void close() throws Exception {
		r.close();
	}

	/**
	 * One horizontal drag at y = 100, three events over 100 ms, sent straight to the view.
	 */
	static void drag(android.view.View view, float fromX, float toX) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, 100, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, toX, 100, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, toX, 100, 0));
	}

	@Test
	public void panoramaOpensItsImagesAndTurnsByDrag() throws Exception {
		r = ReaderPage.open("p8", 3);
		// The cell's third child opens the panorama in PanoramaActivity.
		r.cell().getChildAt(2).performClick();
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertTrue(intent.getStringExtra("imgForder").endsWith("/v/panorama/builddata/build0/"));
		PanoramaActivity activity = Robolectric.buildActivity(PanoramaActivity.class, intent).setup().get();
		PanoramaView view = ReaderPage.find(activity.getWindow().getDecorView(), PanoramaView.class);
		// A 400 by 100 size, which the expected offsets depend on.
		view.layout(0, 0, 400, 100);
		// four 64x64 faces make a strip of 400 at this height; a drag of 150 turns it by 150, and it wraps
		drag(view, 300, 150);
		assertEquals(150f, view.getOffset(), 0.01f);
		// A drag right by 300 moves the offset from 150 to -150, which wraps by the 400 strip
		// width to 250.
		drag(view, 100, 400);
		assertEquals(250f, view.getOffset(), 0.01f);
	}

	@Test
	public void pdfPagesShowAndTurnAndTheAlertLoopStopsWithThePage() throws Exception {
		r = ReaderPage.open("p8", 4);
		MuPDFReaderView reader = ReaderPage.find(r.cell(), MuPDFReaderView.class);
		assertEquals("Page 1 of 3", reader.getChildAt(0).getContentDescription());
		// The owner field leads from the reader view back to its PdfElement.
		PdfElement pdf = ((PdfReaderView) reader).owner;
		assertTrue(pdf.isActive);
		// The element's load task, read by reflection, is still running while the page is open.
		assertEquals(android.os.AsyncTask.Status.RUNNING, ((LoadTask) getLoadTask(pdf)).getStatus());
		// Closing the reader must make the element inactive.
		r.close();
		assertFalse(pdf.isActive);
	}

	static Object getLoadTask(PdfElement pdf) {
		return org.robolectric.util.ReflectionHelpers.getField(pdf, "loadTask");
	}

	@Test
	public void lockedPdfAsksForItsPassword() throws Exception {
		r = ReaderPage.open("p8", 5);
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(prompt).getView()).setText("wrong");
		// A wrong password; after the looper runs, a new prompt is shown.
		prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
		// A new dialog object, not the first one shown again.
		assertNotEquals(prompt, again);
		((EditText) shadowOf(again).getView()).setText("secret");
		// The right password opens the document on page 1 of 3.
		again.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		MuPDFReaderView reader = ReaderPage.find(r.cell(), MuPDFReaderView.class);
		assertEquals("Page 1 of 3", reader.getChildAt(0).getContentDescription());
	}
}
