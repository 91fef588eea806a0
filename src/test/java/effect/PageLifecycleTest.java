package effect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A page whose data.js fails to build its effects leaves the reader able to build the next page's.
 */
@RunWith(RobolectricTestRunner.class)
public class PageLifecycleTest {
	@Test
	public void aBadDataJsDoesNotStopTheNextPage() throws Exception {
		ReaderPage r = ReaderPage.unpack("p2");
		// A cell with no layers replaces page 0's effects, so page 0 builds none.
		Files.write(new File(r.dir(0), "v/data.js").toPath(), "{\"cells\":[{\"thumb\":\"c0.png\",\"rowWidth\":768,\"rowHeight\":1024}]}".getBytes());
		r.launch();
		// The audio with id 5 exists on this page only when data.js is intact.
		assertEquals(null, EffectManager.findEffect("Audio", 5));
		r.drag(200, 420, -150, 0);
		r.waitForPage(1);
		// Page 1 still gets a page layer and its banner.
		assertTrue(EffectManager.getPageLayer() != null && r.cell().getChildAt(0) instanceof BannerLayout);
		r.close();
	}
}
