/*
 * Plays a list of images as a frame animation in one ImageView, driven by a timer, taps or swipes.
 * load() reads the settings and image paths from the config and shows the starting frame. start()
 * may schedule autoplay after autoStartDelay, and AutoPlayRunnable then calls advance() every
 * frameDelay ms until it returns false. Only one decoded bitmap is kept: showImage recycles the
 * previous one after the swap. The click, tap and swipe listeners read and write the
 * package-private index and flag fields directly.
 */
package effect;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SlideshowLayer extends BaseEffect {

	/**
	 * Milliseconds between autoplay frames, set to 500 / FPS with integer division; for example,
	 * 25 FPS gives 20 ms.
	 */
	int frameDelay;
	boolean autoPlayStopAtLast;
	boolean circularViewEnabled;
	/**
	 * 0 makes swipes use the width and x; any other value uses the height and y.
	 */
	int direction;
	boolean reverseImageOrder;
	private boolean swipeEnabled;
	private boolean tapEnabled;
	private ArrayList images;
	int imageCount;
	/**
	 * Index of the image currently shown.
	 */
	int currentIndex;
	/**
	 * The frame at which advance() counts one completed loop in stepCount.
	 */
	int targetIndex;
	/**
	 * Pixels a drag must cover for each frame change.
	 */
	int swipeStep;
	int stepCount;
	Handler handler;
	private Runnable autoPlayRunnable;
	private double speedRatio;
	private boolean autoStart;
	private Bitmap currentBitmap;
	private ImageView imageView;
	private SlideshowSwipeListener touchListener;
	/**
	 * -1 means loop forever: advance() then skips loop counting.
	 */
	private int loopCount;
	private int autoStartDelay;
	boolean running;

	public SlideshowLayer(Context context, FrameLayout parent, JSONObject config, String base) {
		super(context, parent, config, base);

		frameDelay = 31;
		autoPlayStopAtLast = false;
		autoStart = false;
		autoStartDelay = 0;
		circularViewEnabled = false;
		direction = 0;
		loopCount = 1;
		reverseImageOrder = false;
		speedRatio = 1.0;
		swipeEnabled = false;
		tapEnabled = false;
		images = new ArrayList();
		imageCount = 0;
		currentIndex = 0;
		targetIndex = 0;
		stepCount = 0;
		running = false;
		swipeStep = 100;
		imageView = null;
		currentBitmap = null;

		autoPlayRunnable = new AutoPlayRunnable(this);
	}

	@Override
	public void load() {

		try {
			frameDelay = 500 / config.getInt("FPS");
			autoPlayStopAtLast = config.getBoolean("autoPlayStopAtLast");
			autoStart = config.getBoolean("autoStart");
			autoStartDelay = (int) (config.getDouble("autoStartDelay") * 1000);
			circularViewEnabled = config.getBoolean("circularViewEnabled");
			direction = config.getInt("direction");
			loopCount = config.getInt("loopCount");
			reverseImageOrder = config.getBoolean("reverseImageOrder");
			speedRatio = config.getDouble("speedRatio");
			swipeEnabled = config.getBoolean("swipeEnabled");
			tapEnabled = config.getBoolean("tapEnabled");

			JSONArray imageArray = config.getJSONArray("images");
			for (int j = 0; j < imageArray.length(); j++) {
				String image = imageArray.getString(j);
				images.add(image);
			}
			// imageCount is set only if every read succeeds. On a JSONException, autoStart is
			// forced off and no view is created.
			imageCount = images.size();
		} catch (JSONException e) {
			e.printStackTrace();
			autoStart = false;
			return;
		}

		// Reversed order starts on the last image and plays toward 0; with 5 images, current is 4
		// and target is 0.
		if (reverseImageOrder) {
			currentIndex = imageCount - 1;
			targetIndex = 0;
		} else {
			targetIndex = imageCount - 1;
		}

		FrameLayout frameLayout = EffectManager.createLayer(context, left, top, width, height);
		imageView = EffectManager.createImageView(context, 0, 0, width, height);
		imageView.setClickable(true);
		// currentBitmap is still null here, so showImage decodes even though the index equals
		// currentIndex.
		showImage(currentIndex);

		if (tapEnabled) {
			imageView.setOnClickListener(new SlideshowClickListener(this));
			imageView.setOnTouchListener(new SlideshowTapListener(this));
		}

		// A view holds a single touch listener, so with both tap and swipe enabled the swipe
		// listener replaces the tap listener.
		if (swipeEnabled) {
			touchListener = new SlideshowSwipeListener(this);
			imageView.setOnTouchListener(touchListener);
			int length = width;
			if (direction != 0) {
				length = height;
			}
			// For example, width 600, speedRatio 1.5 and 10 images give 600 / 1.5 / 10 = 40 px per
			// frame.
			swipeStep = (int) (length / speedRatio / imageCount);
		}

		frameLayout.addView(imageView);
		container.addView(frameLayout);
	}

	@Override
	public void start() {
		super.start();
		if (autoStart) {
			scheduleAutoPlay();
		}
	}

	@Override
	public void destroy() {
		super.destroy();
		cancelAutoPlay();

		if (currentBitmap != null) {
			currentBitmap.recycle();
		}

		if (touchListener != null) {
			touchListener.releaseVelocity();
			touchListener.cancelFling();
		}
	}

	/**
	 * Moves one frame in playback order and returns whether the timer should repost. Unless
	 * loopCount is -1, each arrival at targetIndex raises stepCount. For example, with loopCount
	 * 1, 3 images, stop-at-last and a start at 0, the show steps to 1, then to 2, and returns
	 * false. Without stop-at-last, the first match only clears running and allows one more frame;
	 * the next call returns false.
	 */
	final boolean advance() {
		moveForward();

		if (loopCount != -1) {
			if (currentIndex == targetIndex) {
				stepCount++;
			}

			if (stepCount == loopCount) {
				if (!autoPlayStopAtLast && running) {
					running = false;
				} else {
					running = false;
					return false;
				}
			}
		}

		return true;
	}

	private void scheduleAutoPlay() {
		// running is set before the delay, so a tap during the delay cancels playback instead of
		// restarting it.
		running = true;
		handler = new Handler();
		handler.postDelayed(autoPlayRunnable, autoStartDelay);
	}

	final void cancelAutoPlay() {
		running = false;
		if (handler != null) {
			handler.removeCallbacks(autoPlayRunnable);
		}
	}

	final void restartAutoPlay() {
		running = true;
		if (handler == null) {
			handler = new Handler();
		}
		// Posts with no delay, so a restart shows the next frame right away instead of waiting for
		// autoStartDelay.
		handler.post(autoPlayRunnable);
	}

	final void moveBackward() {
		if (!reverseImageOrder) {
			stepTo("Prev");
		} else {
			stepTo("Next");
		}
	}

	final void moveForward() {
		if (reverseImageOrder) {
			stepTo("Prev");
		} else {
			stepTo("Next");
		}
	}

	/**
	 * Wraps at both ends: "Prev" from 0 goes to imageCount - 1, and "Next" from the last index
	 * goes to 0. The parameter shadows the direction field.
	 */
	private void stepTo(String direction) {
		if (direction.contentEquals("Prev")) {
			if (currentIndex == 0) {
				showImage(imageCount - 1);
			} else {
				showImage(currentIndex - 1);
			}
		}

		if (direction.contentEquals("Next")) {
			if (currentIndex == imageCount - 1) {
				showImage(0);
			} else {
				showImage(currentIndex + 1);
			}
		}
	}

	private void showImage(int index) {
		// A null entry, or the index already shown, returns without decoding. The new bitmap is
		// set on the view before the old one is recycled, so the view is not left showing a
		// recycled bitmap.
		if (images.get(index) == null || currentBitmap != null && currentIndex == index) {
			return;
		}
		currentIndex = index;
		Bitmap bitmap = decodeBitmap(basePath + pathSeparator + (String) images.get(currentIndex), width, height);
		imageView.setImageBitmap(bitmap);
		if (currentBitmap != null) {
			currentBitmap.recycle();
		}
		currentBitmap = bitmap;
	}
}
