package app.book;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.google.analytics.tracking.android.GoogleAnalytics;

import java.util.List;
import java.util.Map;

import config.BookItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// An event the reader tracks reaches the analytics tracker of the book's tracking id
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTrackerTest {

	@Test
	public void trackedEventIsKeptByTheTracker() {
		Application app = RuntimeEnvironment.getApplication();
		new AnalyticsTracker(app);

		AnalyticsTracker.trackEvent("Bookmark", "Added/3", "1/2/a1/1/001");

		List<Map<String, String>> hits = GoogleAnalytics.getInstance(app)
				.getTracker(BookItem.getInstance().trackingId).getHits();
		Map<String, String> hit = hits.get(hits.size() - 1);
		assertEquals("event", hit.get("&t"));
		assertEquals("Bookmark", hit.get("&ec"));
		assertEquals("Added/3", hit.get("&ea"));
		assertEquals("1/2/a1/1/001", hit.get("&el"));
	}
}
