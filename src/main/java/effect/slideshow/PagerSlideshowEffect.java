/*
 * Shows slideshow states as pages of a horizontally paging JazzyViewPager. load reads the JSON
 * config into fields and builds the pager, its adapter and a touch listener chosen from the tap
 * and swipe settings. start parks the pager deep inside a large position range. Auto-play is a
 * chain of one-shot Timer tasks: startAutoPlay schedules the first, and PagerPageChangeListener
 * schedules each next one on page selection. The tasks post the page advance onto the UI thread.
 * Raw pager positions map to state indexes by modulo stateCount, with reverseOrder flipping the
 * reported index.
 */
package effect.slideshow;

import android.content.Context;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import effect.BaseEffect;
import effect.CellEffectManager;
import effect.EffectManager;

/**
 * Pager-based slideshow that uses a horizontal ViewPager with configurable
 * transitions (fade, scroll, curve, cube). Auto-plays through states with
 * configurable timing, looping, and tap/swipe gesture support.
 */
public class PagerSlideshowEffect extends BaseEffect {
	/**
	 * When true, loops are counted on arrival at the last state; otherwise they are counted from
	 * where playing stopped.
	 */
	boolean stopAtLast = false;
	private boolean autoStart = false;
	private boolean hideBeforePlaying = false;
	boolean playing = false;
	private FrameLayout container;
	private boolean reverseOrder = false;
	private boolean swipeEnabled = true;
	private boolean swipeStop = false;
	private boolean tapEnabled = false;
	private int autoStartDelay = 0;
	private int pageDuration = 600;
	private final int defaultDuration = 600;
	/**
	 * Raw pager position, not a state index; it runs far past stateCount and is reduced with
	 * toStateIndex.
	 */
	int currentPosition = 0;
	/**
	 * Milliseconds once readConfig has run, which converts the configured seconds.
	 */
	private int intervalDuration = 2;
	/**
	 * -1 means loop forever. readConfig replaces it with optInt, which yields 0 when the key is
	 * absent.
	 */
	int loopCount = -1;
	int loopsDone = 0;
	/**
	 * State index whose arrival counts one completed loop during auto-play.
	 */
	int loopAnchor = 0;
	int stateCount = 0;
	JazzyViewPager pager;
	private SlideshowPagerAdapter adapter;
	float slideOffset;
	private final int bufferSize = 30;
	private String animationType = "";
	private ArrayList states = new ArrayList();
	private View.OnTouchListener tapAndSwipeListener = new PagerTapSwipeListener(
			this);
	private View.OnTouchListener swipeOnlyListener = new PagerSwipeListener(
			this);
	private View.OnTouchListener tapOnlyListener = new PagerTapListener(
			this);
	private ViewPager.OnPageChangeListener pageChangeListener = new PagerPageChangeListener(
			this);
	private PageStartMode startMode;
	private Timer timer;
	private final String fadeInType = "fadeIn";
	private final String scrollType = "scroll";
	private final String curveType = "curve";
	private final String cubeType = "cube";

	public PagerSlideshowEffect(Context context, FrameLayout parent,
			JSONObject config, String holderId) {
		super(context, parent, config, holderId);
	}

	@Override
	public void load() {
		this.readConfig();
		this.buildPager();
	}

	/**
	 * The opt* reads fall back instead of throwing. A missing boolean is false, and a missing
	 * double is NaN, which casts to 0 ms. Only getDouble and getJSONArray below can throw.
	 */
	private void readConfig() {
		try {
			this.stopAtLast = this.config.optBoolean("autoPlayStopAtLast");
			this.autoStart = this.config.optBoolean("autoStart");
			this.autoStartDelay = (int) (this.config.optDouble("autoStartDelay") * 1000.0);
			this.hideBeforePlaying = this.config.optBoolean("hideBeforePlaying");
			this.intervalDuration = (int) (this.config
					.optDouble("intervalDuration") * 1000.0);
			this.loopCount = this.config.optInt("loopCount");
			this.reverseOrder = this.config.optBoolean("reverseImageOrder");
			this.swipeEnabled = this.config.optBoolean("swipeEnabled");
			this.swipeStop = this.config.optBoolean("swipeStop");
			this.tapEnabled = this.config.optBoolean("tapEnabled");
			if (this.config.has("crossFadeImages")) {
				if (this.config.optBoolean("crossFadeImages")) {
					this.animationType = "fadeIn";
				}
				// The fallback is the current duration in seconds, so with no crossFadeImagesDelay
				// key 600 ms becomes 0.6 and converts back to 600.
				this.pageDuration = (int) (this.config.optDouble(
						"crossFadeImagesDelay", this.pageDuration / 1000.0) * 1000.0);
			}
			// animationType is read after crossFadeImages, so when both are present it decides the
			// transition.
			if (this.config.has("animationType")) {
				this.animationType = this.config.optString("animationType");
				if (this.config.has("animationDuration")) {
					this.pageDuration = (int) (this.config
							.getDouble("animationDuration") * 1000.0);
				}
			}
			// With no start delay configured, the first auto-play step waits one interval.
			if (this.autoStartDelay == 0) {
				this.autoStartDelay = this.intervalDuration;
			}
			JSONArray statesArray = this.config.getJSONArray("states");
			// Reversed states are stored last-first, so [A, B, C] becomes [C, B, A]; notifyState
			// maps indexes back to the config order.
			if (this.reverseOrder) {
				for (int i = statesArray.length(); i > 0; --i) {
					this.states.add(statesArray.getJSONObject(i - 1));
				}
			} else {
				for (int i = 0; i < statesArray.length(); ++i) {
					this.states.add(statesArray.getJSONObject(i));
				}
			}
			this.stateCount = this.states.size();
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
	}

	private void buildPager() {
		this.container = EffectManager.createLayer(this.context,
				this.left, this.top, this.width, this.height);
		this.pager = new JazzyViewPager(this.context);
		// Unknown or empty animation types fall through to the fade page transformer on API 11 and
		// above.
		if (this.animationType.equals("fadeIn")) {
			this.pager.setFadeEnabled(true);
			if (Build.VERSION.SDK_INT >= 11) {
				this.pager.setPageTransformer(false, new FadePageTransformer());
			}
		} else if (this.animationType.equals("scroll")) {
			this.pager.setTransitionEffect(TransitionStyle.Standard);
		} else if (this.animationType.equals("curve")) {
			this.pager.setTransitionEffect(TransitionStyle.Tablet);
		} else if (this.animationType.equals("cube")) {
			this.pager.setTransitionEffect(TransitionStyle.CubeOut);
		} else if (Build.VERSION.SDK_INT >= 11) {
			this.pager.setPageTransformer(false, new FadePageTransformer());
		}
		this.adapter = new SlideshowPagerAdapter(this.pager,
				this.context, this.states, this.basePath);
		this.pager.setAdapter(this.adapter);
		// Keeps up to 10 pages on each side of the current one attached, so nearby states stay
		// built.
		this.pager.setOffscreenPageLimit(10);
		this.pager.addOnPageChangeListener(this.pageChangeListener);
		this.pager.setPageMargin(1);
		this.pager.setPagesHidden(this.hideBeforePlaying);
		this.pager.setPagingEnabled(this.swipeEnabled);
		// Only durations longer than the 600 ms default change the scroll speed.
		if (this.pageDuration > 600) {
			this.pager.setScrollDuration(this.pageDuration);
		}
		this.pager.setSwipeStop(this.swipeStop);
		this.container.addView(this.pager);
		// With tap and swipe both off, no touch listener is installed and paging is disabled
		// outright.
		if (this.tapEnabled) {
			if (this.swipeEnabled) {
				this.pager.setOnTouchListener(this.tapAndSwipeListener);
			} else {
				this.pager.setOnTouchListener(this.tapOnlyListener);
			}
		} else if (this.swipeEnabled) {
			this.pager.setOnTouchListener(this.swipeOnlyListener);
		} else {
			this.pager.setPagingEnabled(false);
		}
		super.container.addView(this.container);
	}

	/**
	 * Jumps without animation to the state inside the current cycle of stateCount pages, and
	 * requires at least one state. With 5 states at position 503, the cycle start is 500. State 1
	 * maps to 501 in forward order and to 500 + (5-1-1) = 503 when reversed.
	 */
	public boolean goToState(int stateIndex) {
		this.stopTimer();
		this.showAdjacentPages();
		if (this.hideBeforePlaying) {
			this.hideBeforePlaying = false;
		}
		int cycleOffset = this.currentPosition / this.stateCount;
		int targetPosition;
		if (!this.reverseOrder) {
			targetPosition = cycleOffset * this.stateCount + stateIndex;
		} else {
			targetPosition = cycleOffset * this.stateCount
					+ (this.stateCount - 1 - stateIndex);
		}
		this.scrollToPage(targetPosition, false);
		return true;
	}

	/**
	 * The first call while pages are hidden only reveals them and does not scroll; later calls
	 * step one page back.
	 */
	public void showPrevious() {
		this.stopTimer();
		this.showAdjacentPages();
		if (this.hideBeforePlaying) {
			this.hideBeforePlaying = false;
		} else {
			this.scrollToPage(this.currentPosition - 1, true);
		}
	}

	public void showNext() {
		this.stopTimer();
		this.showAdjacentPages();
		if (this.hideBeforePlaying) {
			this.hideBeforePlaying = false;
		} else {
			this.scrollToPage(this.currentPosition + 1, true);
		}
	}

	/**
	 * The one-argument setCurrentItem scrolls smoothly; the false path jumps straight to the page.
	 */
	final void scrollToPage(int position, boolean smooth) {
		if (smooth) {
			this.pager.setCurrentItem(position);
		} else {
			this.pager.setCurrentItem(position, smooth);
		}
	}

	/**
	 * Reports the state index in the config's order. When reversed, position 501 with 5 states
	 * gives 100*5 - 501 + 4 = 3, which is entry 1 of the reversed list.
	 */
	final void notifyState(int position) {
		int cycleOffset = position / this.stateCount;
		int stateIndex;
		if (!this.reverseOrder) {
			stateIndex = position - cycleOffset * this.stateCount;
		} else {
			stateIndex = cycleOffset * this.stateCount
					+ (-position) + (this.stateCount - 1);
		}
		EffectManager.dispatchButtonClick(
				this.id, stateIndex);
	}

	/**
	 * Timer tasks run on the Timer's own thread, so the page change is posted to the activity's UI
	 * thread. Nothing happens when no CellEffectManager is available.
	 */
	final void autoAdvance() {
		if (CellEffectManager.get() != null) {
			CellEffectManager.get().getActivity()
					.runOnUiThread(new PageAdvanceRunnable(this));
		}
	}

	/**
	 * Only the first advance is scheduled here, after autoStartDelay. Later ones come from
	 * scheduleAdvance in the page-change listener.
	 */
	final void startAutoPlay() {
		this.playing = true;
		this.showAdjacentPages();
		if (this.timer == null) {
			this.timer = new Timer();
		}
		InitialAutoPlayTask initialTask = new InitialAutoPlayTask(this);
		this.timer.schedule(initialTask, autoStartDelay);
	}

	/**
	 * Schedules a single advance after the interval. The chain continues only because each
	 * resulting page selection schedules the next one.
	 */
	final void scheduleAdvance() {
		IntervalAutoPlayTask intervalTask = new IntervalAutoPlayTask(this);
		if (this.timer == null) {
			this.timer = new Timer();
		}
		this.timer.schedule(intervalTask, intervalDuration);
	}

	/**
	 * Position 503 with 5 states gives 3. The index is in stored order, which is reversed when
	 * reverseOrder is set.
	 */
	final int toStateIndex(int position) {
		if (position >= this.stateCount) {
			return position % this.stateCount;
		}
		return position;
	}

	/**
	 * Does nothing unless playing. A cancelled Timer cannot take new tasks, so it is dropped and
	 * recreated on the next start. In AtStart mode, the loop anchor moves to the state where
	 * playing stopped.
	 */
	final void stopTimer() {
		if (this.playing) {
			if (this.timer != null) {
				this.timer.cancel();
				this.timer.purge();
				this.timer = null;
			}
			this.playing = false;
			this.loopsDone = 0;
			if (this.startMode == PageStartMode.AtStart) {
				this.loopAnchor = this.toStateIndex(this.currentPosition);
			}
		}
	}

	/**
	 * Page visibility is changed on the UI thread, and only while the pager still has its pages
	 * hidden.
	 */
	private void showAdjacentPages() {
		if (this.pager.arePagesHidden()) {
			CellEffectManager.get().getActivity()
					.runOnUiThread(new NeighborVisibilityRunnable(this));
		}
	}

	/**
	 * The timer is cancelled whether or not playing is set, so no task fires after teardown.
	 */
	@Override
	public void destroy() {
		super.destroy();
		if (this.timer != null) {
			this.timer.cancel();
			this.timer.purge();
			this.timer = null;
		}
		if (this.adapter != null) {
			this.adapter.release();
		}
		if (this.pager != null) {
			this.pager.release();
		}
	}

	@Override
	public void start() {
		super.start();
		// Start deep into the page range so paging can go both ways.
		this.currentPosition = this.stateCount * 100;
		if (this.stateCount > 0) {
			this.scrollToPage(this.currentPosition, false);
		}
		// stopAtLast counts a loop each time the last state is reached; otherwise counting starts
		// at state 0.
		if (this.stopAtLast) {
			this.startMode = PageStartMode.AtLast;
			this.loopAnchor = this.stateCount - 1;
		} else {
			this.startMode = PageStartMode.AtStart;
			this.loopAnchor = 0;
		}
		if (this.autoStart) {
			this.startAutoPlay();
		}
	}
}
