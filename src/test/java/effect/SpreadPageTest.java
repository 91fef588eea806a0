/*
 * Adds a banner to both pages of a landscape spread in the unpacked plan p3. Each page gets an
 * icons/icons.js naming it and a v/data.js drop-down cell. The test then launches the reader in
 * horizontal orientation and drags on to the spread. Clicking a thumbnail in the cell's content
 * fills the cell's overlay, and a click on the overlay's first child empties it again.
 */
package effect;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The "Standard" effect of a spread in landscape (plan p3, pages 004 and 005, given a banner in
 * icons/icons.js and a drop-down in v/data.js each): its two thumbnails open their item zoomed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class SpreadPageTest {
	@Test
	public void aSpreadThumbnailOpensItsItemZoomedAndATapOutsideClosesIt() throws Exception {
		ReaderPage r = ReaderPage.unpack("p3");
		File banner = new File("stubs/server/data/articles/011/v/banner.png");
		// Pages 1 and 2 get identical files: one cell of 768x160 whose thumb and only StaticImage
		// layer both name v/banner.png.
		for (int page = 1; page <= 2; page++) {
			File dir = new File(r.dir(page));
			new File(dir, "icons").mkdirs();
			new File(dir, "v").mkdirs();
			// Files.copy fails when the target exists, so these page folders must not already hold
			// b.png or banner.png.
			Files.copy(banner.toPath(), new File(dir, "icons/b.png").toPath());
			Files.write(new File(dir, "icons/icons.js").toPath(), "{\"banner\":\"b.png\"}".getBytes());
			Files.copy(banner.toPath(), new File(dir, "v/banner.png").toPath());
			Files.write(new File(dir, "v/data.js").toPath(), ("{\"cells\":[{\"thumb\":\"banner.png\",\"rowWidth\":768,\"rowHeight\":160,\"layers\":["
					+ "{\"id\":40,\"effectType\":\"StaticImage\",\"frame\":{\"top\":0,\"left\":0,\"width\":768,\"height\":160},\"properties\":{\"image\":\"banner.png\"}}]}]}").getBytes());
		}
		r.orientation = "horizontal";
		r.launch();
		// A 250 px leftward drag from (400, 200) turns to page 1, and the 1 s idle lets that page
		// lay out before its views are read.
		r.drag(400, 200, -250, 0);
		r.waitForPage(1);
		ReaderPage.idle(1000);

		ViewGroup content = (ViewGroup) r.cell().getChildAt(0);
		ViewGroup overlay = (ViewGroup) r.cell().getChildAt(1);
		((ViewGroup) ((ViewGroup) content.getChildAt(0)).getChildAt(0)).getChildAt(0).performClick();
		// After the click the overlay holds two children: the second wraps the one opened item,
		// and the first is the area the test taps to close.
		assertEquals(2, overlay.getChildCount());
		assertEquals(1, ((ViewGroup) overlay.getChildAt(1)).getChildCount());
		overlay.getChildAt(0).performClick();
		assertEquals(0, overlay.getChildCount());
		r.close();
	}
}
