package effect;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import app.book.PageManager;
import app.book.SampleBook;

import com.activity.EpsActivity;
import com.activity.Settings;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The reader as the app opens it, on a page of the effect pages (plan p8, portrait), chosen through the last-position restore. */
class EffectPages {

	private static ActivityController<EpsActivity> reader;

	static EpsActivity open(int page) throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		PageManager pm = SampleBook.load(context, "p8", 1);
		pm.setCurrentPage(page);
		// the reader goes back to the last page read: make it this one
		Settings.getInstance().setLastPosition(context, pm.getPage(page).getArticleId(), 0);
		Bundle bundle = new Bundle();
		bundle.putString("orientation", "vertical");
		Intent intent = new Intent(context, EpsActivity.class).putExtra("bundle", bundle);
		reader = Robolectric.buildActivity(EpsActivity.class, intent).setup();
		// the page's effects are built on a loader thread, then attached and started
		for (int i = 0; i < 100 && EffectManager.getPageLayer() == null; i++) {
			settle(50);
		}
		settle(500);
		return reader.get();
	}

	/** Leaves the reader as the user does (its onDestroy drops the app's static state). */
	static void close() {
		if (reader != null) {
			reader.pause().stop().destroy();
			reader = null;
		}
	}

	/** Lets the effect loader thread and the main looper run for about ms. */
	static void settle(int ms) throws InterruptedException {
		for (int i = 0; i < ms / 50; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
	}

	/** The first view of that class in the tree under root, depth first, or null. */
	static <T extends View> T find(View root, Class<T> type) {
		if (type.isInstance(root)) {
			return type.cast(root);
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				T found = find(((ViewGroup) root).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
