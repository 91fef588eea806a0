/*
 * Starts the local ApiServer with port 0, displays a resized thumbnail URL into an ImageView, and
 * checks both the decoded bitmap and the on-disk thumbnail cache. The server is stopped in
 * finally, even when an assertion fails.
 */
package app.imageloader;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;

import server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {

	@Test
	public void displayFetchesTheThumbnailAndCachesIt() throws Exception {
		ApiServer server = new ApiServer();
		String base = server.start(0);
		try {
			Context context = RuntimeEnvironment.getApplication();
			ImageLoader.clearInstances();
			ImageLoader loader = ImageLoader.getInstance(context);
			// resizeUrl swaps upload for upload_t and prefixes the file name with the size, so 60
			// by 80 gives w60_h80-cover1.png.
			String url = loader.resizeUrl(base + "upload/covers/cover1.png", 60, 80);
			assertEquals(base + "upload_t/covers/w60_h80-cover1.png", url);

			ImageView view = new ImageView(context);
			loader.display(view, url, 60, 80);
			// The load completes asynchronously. Each round advances the main looper 50 ms and
			// sleeps 20 ms, and the loop stops at the first drawable or after 200 rounds.
			for (int i = 0; i < 200 && view.getDrawable() == null; i++) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
				Thread.sleep(20);
			}
			assertNotNull(view.getDrawable());
			assertEquals(60, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());
			File cache = DiskCache.getCacheDirectory(context, "thumbnails");
			// A single display must leave exactly one file accepted by CacheFileFilter in the
			// thumbnails cache.
			assertTrue(cache.list(new CacheFileFilter()).length == 1);
		} finally {
			server.stop();
		}
	}
}
