/*
 * Puts its configured content in a scrollable frame. load() reads content size, direction, offsets
 * and speed, and enlarges the content layer so the offset fits. For "all" it nests a horizontal
 * scroll inside a touch-ignoring vertical one, with a FlingTouchListener on the outer layer;
 * otherwise it builds one ordinary scroll view. start() posts a task that applies the starting
 * offset, and scrollBy posts single steps. startAutoScroll runs a timer that destroy() cancels,
 * along with any fling.
 */
package effect;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

public class ScrollElement extends BaseEffect {

	int contentWidth = 0;
	int contentHeight = 0;

	/**
	 * Content size as configured, before offsets enlarge contentWidth and contentHeight.
	 */
	private int contentSizeWidth = 0;
	private int contentSizeHeight = 0;

	/**
	 * Positive offsets, used as the content frame's position inside the content layer.
	 */
	private int offsetXAbs = 0;
	private int offsetYAbs = 0;

	private String direction = "all";

	/**
	 * After load these hold the scroll to apply at start: 0 for a positive offset, or the size of
	 * a negative one.
	 */
	int offsetX = 0, offsetY = 0;
	private boolean showIndicators = true;

	ScrollView verticalScroll;
	HorizontalScrollView horizontalScroll;
	FrameLayout contentLayer;
	private FrameLayout contentFrame;

	Timer timer;
	private FlingTouchListener touchHandler;
	float speed = 1f;
	private boolean autoResilience = false;

	public ScrollElement(Context activity, FrameLayout layer, JSONObject metaInfo, String path) {
		super(activity, layer, metaInfo, path);
	}

	@Override
	public void load() {

		JSONObject c_loc = null;

		try {

			contentWidth = contentSizeWidth = config.getJSONObject("contentSize").getInt("width");
			contentHeight = contentSizeHeight = config.getJSONObject("contentSize").getInt("height");
			direction = config.getString("direction");
			showIndicators = config.getBoolean("showIndicators");

			autoResilience = config.optBoolean("autoResilience", false);


			offsetX = config.getInt("offsetX");
			offsetY = config.getInt("offsetY");
			// A missing speed gives 0; 50 maps to 1.0 and 100 to 2.0.
			speed = (float)config.optInt("speed") / 50f;


			// A positive offset shifts the content: with width 300, content 200 and offsetX 50,
			// content becomes 250, is raised to 300, and the frame sits at x 50 with no start
			// scroll.
			if (offsetX > 0) {
				offsetXAbs = offsetX;
				contentWidth += offsetX;
				if (contentWidth < width) {
					contentWidth = width;
				}
				offsetX = 0;
			} else if (offsetX < 0) {
				if ((contentWidth + offsetX) < width) {
					contentWidth = width - offsetX;
				}
				offsetX = Math.abs(offsetX);
			}

			if (offsetY > 0) {
				offsetYAbs = offsetY;
				contentHeight += offsetY;
				if (contentHeight < height) {
					contentHeight = height;
				}
				offsetY = 0;
			} else if (offsetY < 0) {
				if ((contentHeight + offsetY) < height) {
					contentHeight = height - offsetY;
				}
				offsetY = Math.abs(offsetY);
			}

			c_loc = config.getJSONObject("content");
			// The content's own frame is forced to 0,0, since contentFrame already carries its
			// position.
			c_loc.getJSONObject("frame").put("left", 0);
			c_loc.getJSONObject("frame").put("top", 0);

		} catch (JSONException ex) {
			ex.printStackTrace();
		}

		// A config error leaves c_loc null, so no content layer is built and both-direction
		// nesting is skipped.
		FrameLayout layout = EffectManager.createLayer(context, left, top, width, height);
		if (c_loc != null) {

            contentLayer = EffectManager.createLayer(context, 0, 0, contentWidth, contentHeight);

			contentFrame = EffectManager.createLayer(context, offsetXAbs, offsetYAbs, contentSizeWidth, contentSizeHeight);

			contentLayer.addView(contentFrame);
            addEffect(context, c_loc, contentFrame, basePath);
        }

		// In both-direction mode the scroll views get no content here; they are nested further
		// down.
		if (allowsVertical()) {
			if (isBothDirections()) {

				verticalScroll = new NoTouchScrollView(this, context);

			} else {
				verticalScroll = new ScrollView(context);
			}
			verticalScroll.setOverScrollMode(View.OVER_SCROLL_NEVER);
		}

		if (allowsHorizontal()) {
			if (isBothDirections()) {
				horizontalScroll = new NoTouchScrollView2(this, context);
			} else {
				horizontalScroll = new HorizontalScrollView(context);
			}
			horizontalScroll.setOverScrollMode(View.OVER_SCROLL_NEVER);
		}

		if (allowsVertical()) {
			verticalScroll.setX(0);
			verticalScroll.setY(0);
			verticalScroll.setLayoutParams(new android.widget.FrameLayout.LayoutParams(width, height));

			if (!showIndicators) {
				verticalScroll.setVerticalScrollBarEnabled(false);
			}

			if (!isBothDirections() && contentLayer != null) {
				LinearLayout linear = new LinearLayout(context);
				linear.addView(contentLayer);
				verticalScroll.addView(linear);
				layout.addView(verticalScroll);
				verticalScroll.setOnTouchListener(new ScrollIntentTouchListener(this));
			}
		}

		if (allowsHorizontal()) {
			horizontalScroll.setX(0);
			horizontalScroll.setY(0);
			horizontalScroll.setLayoutParams(new android.widget.FrameLayout.LayoutParams(width, contentHeight));
			if (!showIndicators) {
				horizontalScroll.setHorizontalScrollBarEnabled(false);
			}

			if (!isBothDirections() && contentLayer != null) {
				LinearLayout linear = new LinearLayout(context);
				linear.addView(contentLayer);
				horizontalScroll.addView(linear);
				layout.addView(horizontalScroll);
				horizontalScroll.setOnTouchListener(new ScrollIntentTouchListener(this));

			}
		}

		// For "all" the content goes into the horizontal scroll inside the vertical
		// NoTouchScrollView, and touches on the outer layer go to the FlingTouchListener.
		if (isBothDirections() && contentLayer != null) {

			touchHandler = new FlingTouchListener(this);
			layout.setOnTouchListener(touchHandler);

			LinearLayout linear = new LinearLayout(context);
			linear.addView(contentLayer);
			horizontalScroll.addView(linear);
			verticalScroll.addView(horizontalScroll);
			layout.addView(verticalScroll);

		}

		container.addView(layout);

	}

	@Override
	public void start() {
		// Only a negative offset leaves offsetX or offsetY non-zero, so only then is a
		// ScrollResetTask posted.
		if (offsetY != 0 || offsetX != 0) {
			container.post(new ScrollResetTask(this));
		}
		super.start();
	}

	@Override
	public void destroy() {
		if (touchHandler != null) {
			touchHandler.releaseVelocityTracker();
			touchHandler.cancelFling();
		}
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		super.destroy();
	}

	/**
	 * A direction other than all, vertical or horizontal creates no scroll view.
	 */
	final boolean allowsVertical() {
		return direction.contentEquals("all") || direction.contentEquals("vertical");
	}

	final boolean allowsHorizontal() {
		return direction.contentEquals("all") || direction.contentEquals("horizontal");
	}

	final boolean isBothDirections() {
		return direction.contentEquals("all");
	}

	public void scrollBy(int deltaX, int deltaY) {

		// While the auto-scroll timer runs with autoResilience, manual steps are ignored.
		if (autoResilience && timer != null) {
			return;
		}
		if (deltaY == 0 && deltaX == 0) return;
		// Posting runs the step on the container's UI thread, where views may be changed.
		container.post(new ScrollStepTask(this, deltaX, deltaY));

	}

	public void setTouchListener(View.OnTouchListener listener) {

		// Replaces whatever listener load() set on each scroll view that exists.
		if (horizontalScroll != null)
			horizontalScroll.setOnTouchListener(listener);
		if (verticalScroll != null)
			verticalScroll.setOnTouchListener(listener);

	}

	/**
	 * Runs every 5 ms on a timer thread until destroy() cancels it; only with autoResilience.
	 */
	public void startAutoScroll() {
		if (autoResilience && timer == null) {
			timer = new Timer();
			timer.schedule(new AutoScrollTask(this), 0, 5);
		}
	}

}
