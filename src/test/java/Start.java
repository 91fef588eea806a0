import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import com.tordavan.viewer.homepagemanager.HomeRun;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the app in its host. Starts the server stand-in, points the app's settings at
 * it, starts the launcher activity (or the one named by -Dactivity=...) on a tablet-sized screen
 * (or the one -Dqualifiers=... names), saves a PNG of its window to target/screens/ and prints the
 * texts shown. Run: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void run() throws Exception {
		// The API stand-in, with the app's server settings pointed at it
		HomeRun run = new HomeRun(Integer.getInteger("port", 0));
		// The download URLs below are built by appending paths to this base.
		String base = run.server.getBaseUrl();
		try {
			Context context = RuntimeEnvironment.getApplication();
			// The device: mounted storage with room on it.
			ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
			// Registers 1,000,000 blocks in total, free and available for "/", so storage checks
			// find room.
			ShadowStatFs.registerStats("/", 1000000, 1000000, 1000000);
			// The download demo's files.
			context.getSharedPreferences("download", Context.MODE_PRIVATE).edit()
					.putString("testUrl", base + "files/001.zip")
					.putString("serverUrl1", base + "files/002.zip")
					.putString("serverUrl2", base + "files/003.xzip").commit();

			String name = System.getProperty("activity");
			if (name == null || name.isEmpty()) {
				Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
				// With no launcher activity in the manifest, launch is null and this throws; pass
				// -Dactivity instead.
				name = launch.getComponent().getClassName();
			}
			System.out.println("Server: " + base + "  Activity: " + name);
			@SuppressWarnings("unchecked")
			Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
			// Set before the activity is built, so it starts in this screen configuration.
			RuntimeEnvironment.setQualifiers(System.getProperty("qualifiers", "w1024dp-h768dp"));
			Activity activity = Robolectric.buildActivity(cls).setup().get();
			// 40 rounds: 4 s of main-looper time; the 25 ms sleeps, about 1 s in all, let
			// background threads deliver their results.
			for (int i = 0; i < 40; i++) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
				Thread.sleep(25);
			}

			View root = activity.getWindow().getDecorView();
			// A window not yet laid out reports 0, and createBitmap rejects 0, so 480 by 800 is
			// used then.
			int w = root.getWidth() > 0 ? root.getWidth() : 480;
			int h = root.getHeight() > 0 ? root.getHeight() : 800;
			Bitmap shot = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(shot));
			File file = new File("target/screens/" + cls.getSimpleName() + ".png");
			// Creates target/screens/ if it does not exist yet.
			file.getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(file);
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			System.out.println("Screen: " + file);
			printTexts(root);
		} finally {
			// Runs even when the activity fails, so the server's port is freed.
			run.server.stop();
		}
	}

	private static void printTexts(View view) {
		// A hidden view's children are hidden too, so the whole branch is skipped.
		if (!view.isShown()) {
			return;
		}
		// Empty texts are skipped so the output lists only what can be read.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
