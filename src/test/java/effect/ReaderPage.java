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

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The reader as the app opens it, on a page of the effect pages (plan p8, portrait). */
class ReaderPage {

	static EpsActivity open(int page) throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		PageManager pm = SampleBook.load(context, "p8", 1);
		pm.setCurrentPage(page);
		Bundle bundle = new Bundle();
		bundle.putString("orientation", "vertical");
		Intent intent = new Intent(context, EpsActivity.class).putExtra("bundle", bundle);
		EpsActivity activity = Robolectric.buildActivity(EpsActivity.class, intent).setup().get();
		settle(1000);
		return activity;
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
