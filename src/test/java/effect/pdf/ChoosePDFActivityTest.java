/*
 * Builds a docs folder under the app's files directory holding a sub folder, b.pdf, a.PDF and
 * notes.txt, and points ChoosePDFActivity.currentDir at it. It then starts the chooser with the
 * pick intent and checks the list: "..", then folders with a trailing slash, then PDF files
 * matched regardless of case, with notes.txt left out. Clicking an item must return RESULT_OK with
 * that file's absolute path as the result data.
 */
package effect.pdf;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.ListView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

// The PDF chooser lists a folder's folders and PDF files and hands back the one picked
@RunWith(RobolectricTestRunner.class)
public class ChoosePDFActivityTest {

	@Test
	public void listsTheFolderAndReturnsThePick() throws Exception {
		// External storage is set to mounted before the activity starts.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "docs");
		new File(dir, "sub").mkdirs();
		new File(dir, "b.pdf").createNewFile();
		new File(dir, "a.PDF").createNewFile();
		new File(dir, "notes.txt").createNewFile();
		// The static folder is set before the activity is built so that it lists this folder.
		ChoosePDFActivity.currentDir = dir;
		Intent pick = new Intent("com.artifex.mupdfdemo.PICK_KEY_FILE");
		ChoosePDFActivity activity = Robolectric.buildActivity(ChoosePDFActivity.class, pick).setup().get();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		ListView list = activity.getListView();
		// Five entries are possible, counting ".." and the three files and one folder, but
		// notes.txt is left out, which gives 4.
		assertEquals(4, list.getCount());
		assertEquals("..", list.getItemAtPosition(0));
		assertEquals("sub/", list.getItemAtPosition(1));
		assertEquals("a.PDF", list.getItemAtPosition(2));
		assertEquals("b.pdf", list.getItemAtPosition(3));
		// Position 3 is b.pdf.
		shadowOf(list).performItemClick(3);
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals(new File(dir, "b.pdf").getAbsolutePath(), shadowOf(activity).getResultIntent().getData().getPath());
	}
}
