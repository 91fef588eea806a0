/*
 * Shows one state at a time using two stacked layers. The incoming state's effects are built in
 * the hidden layer, then the layers cross-fade or swap instantly, and the old layer's effects are
 * destroyed. Navigation, auto-play ticks from a Handler, and taps or swipes all go through
 * transitionTo. transitionTo refuses to start while the transitioning flag is set; the flag is
 * cleared when the swap completes, in CrossFadeListener or directly in crossFade. Loop counting
 * compares each arrival with targetIndex.
 */
package effect.slideshow;

import android.content.Context;
import android.os.Handler;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import effect.BaseEffect;
import effect.EffectManager;

/**
 * Slideshow effect that plays through multiple states/images with auto-play,
 * transitions, and tap/swipe navigation.
 */
public class SlideshowEffect extends BaseEffect {
	boolean stopAtLast = false;
	private boolean autoStart = false;
	private int autoStartDelay = 0;
	private boolean crossFadeImages = true;
	private int crossFadeDuration = 500;
	/**
	 * Index into states in config order; reverseImageOrder changes only the stepping direction.
	 */
	int currentIndex = 0;
	private boolean hideBeforePlaying = false;
	/**
	 * Milliseconds once load has run, which converts the configured seconds.
	 */
	int intervalDuration = 2;
	private int loopCount = -1;
	int loopsDone = 0;
	boolean autoPlaying = false;
	/**
	 * State whose arrival counts one completed loop during auto-play.
	 */
	int targetIndex = 0;
	boolean reverseImageOrder = false;
	boolean swipeEnabled = false;
	boolean swipeStop = false;
	boolean tapEnabled = false;

	private ArrayList states = new ArrayList();
	int stateCount = 0;
	/**
	 * True from the start of a transition until its layers have swapped; transitions and auto-play
	 * steps are skipped meanwhile.
	 */
	boolean transitioning = false;
	/**
	 * Cleared by SlideshowTouchListener on each down, so TouchInterceptLayout stops auto-play on
	 * up only when that listener missed the down.
	 */
	boolean touchFlag = true;
	/**
	 * 1 means firstLayer shows the current state; the next state always loads into the other
	 * layer.
	 */
	private int activeLayer = 1;

	private FrameLayout container;
	private FrameLayout firstLayer;
	private FrameLayout secondLayer;
	private ArrayList firstLayerEffects = new ArrayList();
	private ArrayList secondLayerEffects = new ArrayList();
	Handler handler;
	private Runnable autoPlayRunnable;

	public SlideshowEffect(Context context, FrameLayout parent,
			JSONObject config, String holderId) {
		super(context, parent, config, holderId);
	}

	@Override
	public void load() {
		try {
			// These get* reads throw on a missing or mistyped key. The catch then skips every
			// later setting, including states, leaving them at their defaults.
			this.stopAtLast = this.config.getBoolean("autoPlayStopAtLast");
			this.autoStart = this.config.getBoolean("autoStart");
			this.autoStartDelay = (int) (this.config.getDouble("autoStartDelay") * 1000.0);
			if (this.config.has("crossFadeImages")) {
				this.crossFadeImages = this.config.getBoolean("crossFadeImages");
				this.crossFadeDuration = (int) (this.config
						.getDouble("crossFadeImagesDelay") * 1000.0);
			}
			if (this.config.has("animationType")) {
				if (this.config.getString("animationType").contentEquals("fadeIn")) {
					this.crossFadeImages = true;
				} else {
					this.crossFadeImages = false;
				}
				if (this.config.has("animationDuration")) {
					this.crossFadeDuration = (int) (this.config
							.getDouble("animationDuration") * 1000.0);
				}
			}
			this.hideBeforePlaying = this.config.getBoolean("hideBeforePlaying");
			this.intervalDuration = (int) (this.config.getDouble("intervalDuration") * 1000.0);
			this.loopCount = this.config.getInt("loopCount");
			this.reverseImageOrder = this.config.getBoolean("reverseImageOrder");
			this.swipeEnabled = this.config.getBoolean("swipeEnabled");
			this.swipeStop = this.config.getBoolean("swipeStop");
			this.tapEnabled = this.config.getBoolean("tapEnabled");
			// With no start delay configured, the first auto-play step waits one interval.
			if (this.autoStartDelay == 0) {
				this.autoStartDelay = this.intervalDuration;
			}
			JSONArray statesArray = this.config.getJSONArray("states");
			for (int i = 0; i < statesArray.length(); i++) {
				this.states.add(statesArray.getJSONObject(i));
			}
			this.stateCount = this.states.size();
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
		this.container = new TouchInterceptLayout(this, this.context);
		EffectManager.placeLayer(this.container, this.left, this.top, this.width,
				this.height);
		this.firstLayer = EffectManager.createLayer(this.context, 0, 0, this.width,
				this.height);
		this.secondLayer = EffectManager.createLayer(this.context, 0, 0, this.width,
				this.height);
		// secondLayer is added first, so firstLayer is drawn above it.
		this.container.addView(this.secondLayer);
		this.container.addView(this.firstLayer);
		// Reversed playback starts at the last state and counts loops on reaching state 0.
		if (this.reverseImageOrder) {
			this.currentIndex = this.stateCount - 1;
			this.targetIndex = 0;
		} else {
			this.targetIndex = this.stateCount - 1;
		}
		// With hideBeforePlaying set, nothing is shown until the first navigation.
		if (!this.hideBeforePlaying && this.stateCount > 0) {
			this.loadIntoLayer(1, this.currentIndex);
		}
		if (this.tapEnabled) {
			this.container.setOnClickListener(new TapNavigationListener(this));
		}
		// The touch listener is needed for swipes, and also for taps so drags can suppress the
		// click.
		if (this.tapEnabled || this.swipeEnabled) {
			this.container.setClickable(true);
			this.container
					.setOnTouchListener(new SlideshowTouchListener(this));
		}
		this.autoPlayRunnable = new AutoPlayRunnable(this);
		super.container.addView(this.container);
	}

	public void showPrevious() {
		this.stopAutoPlay();
		this.stepBack();
	}

	public void showNext() {
		this.stopAutoPlay();
		this.stepForward();
	}

	public boolean goToState(int stateIndex) {
		this.stopAutoPlay();
		return this.transitionTo(stateIndex);
	}

	@Override
	public void start() {
		super.start();
		if (!this.hideBeforePlaying) {
			EffectManager
					.dispatchButtonClick(this.id, this.currentIndex);
		}
		this.startFrontEffects();
		if (this.autoStart) {
			this.scheduleAutoPlay();
		}
	}

	@Override
	public void destroy() {
		super.destroy();
		this.stopAutoPlay();
		this.clearFrontLayer();
		this.clearBackLayer();
	}

	/**
	 * While a transition runs, it neither steps nor counts, but it returns true so the tick
	 * retries after another interval. When loopsDone reaches loopCount, it returns false if
	 * stopAtLast is set or auto-play was already flagged off. Otherwise only the flag is cleared.
	 */
	final boolean advanceForAutoPlay() {
		boolean continuePlaying = true;
		if (!this.transitioning) {
			this.stepForward();
			if (this.loopCount != -1) {
				if (this.currentIndex == this.targetIndex) {
					++this.loopsDone;
				}
				if (this.loopsDone == this.loopCount) {
					if (this.stopAtLast || !this.autoPlaying) {
						this.autoPlaying = false;
						continuePlaying = false;
					} else {
						this.autoPlaying = false;
					}
				}
			}
		}
		return continuePlaying;
	}

	/**
	 * The Handler binds to the calling thread's looper, so the ticks run there.
	 */
	private void scheduleAutoPlay() {
		this.autoPlaying = true;
		this.handler = new Handler();
		this.handler.postDelayed(this.autoPlayRunnable, this.autoStartDelay);
	}

	final void stopAutoPlay() {
		this.autoPlaying = false;
		if (this.handler != null) {
			this.handler.removeCallbacks(this.autoPlayRunnable);
		}
	}

	/**
	 * Posts with no delay, so the first step follows the tap at once.
	 */
	final void resumeAutoPlay() {
		this.autoPlaying = true;
		if (this.handler == null) {
			this.handler = new Handler();
		}
		this.handler.post(this.autoPlayRunnable);
	}

	/**
	 * In reverse order, stepping back moves to a higher index.
	 */
	final void stepBack() {
		if (this.reverseImageOrder) {
			this.navigate("Next");
		} else {
			this.navigate("Prev");
		}
	}

	final void stepForward() {
		if (this.reverseImageOrder) {
			this.navigate("Prev");
		} else {
			this.navigate("Next");
		}
	}

	/**
	 * While hidden, the first navigation shows an edge state: Prev gives the last state and Next
	 * gives the first. Otherwise indexes wrap, so with 4 states Next from 3 goes to 0 and Prev
	 * from 0 goes to 3.
	 */
	private void navigate(String direction) {
		if (this.hideBeforePlaying) {
			if (direction.contentEquals("Prev")) {
				this.currentIndex = this.stateCount - 1;
			} else {
				this.currentIndex = 0;
			}
			this.transitionTo(this.currentIndex);
		} else {
			if (direction.contentEquals("Prev")) {
				if (this.currentIndex == 0) {
					this.transitionTo(this.stateCount - 1);
				} else {
					this.transitionTo(this.currentIndex - 1);
				}
			}
			if (direction.contentEquals("Next")) {
				if (this.currentIndex == this.stateCount - 1) {
					this.transitionTo(0);
				} else {
					this.transitionTo(this.currentIndex + 1);
				}
			}
		}
	}

	/**
	 * Returns false for an out-of-range or null state, or while another transition runs. Returns
	 * true without animating when the state is already shown. While hidden, it clears the flag and
	 * transitions even to the current index. On success it reports the state, loads it into the
	 * inactive layer, brings that layer forward and flips activeLayer.
	 */
	private boolean transitionTo(int stateIndex) {
		boolean success = false;
		if (stateIndex >= 0 && stateIndex < this.stateCount && this.states.get(stateIndex) != null) {
			if (this.hideBeforePlaying) {
				this.hideBeforePlaying = false;
			} else if (this.currentIndex == stateIndex) {
				return true;
			}
			if (!this.transitioning) {
				this.transitioning = true;
				EffectManager.dispatchButtonClick(
						this.id, stateIndex);
				this.currentIndex = stateIndex;
				if (this.activeLayer == 1) {
					this.loadIntoLayer(2, this.currentIndex);
					this.crossFade(2);
					this.activeLayer = 2;
				} else {
					this.loadIntoLayer(1, this.currentIndex);
					this.crossFade(1);
					this.activeLayer = 1;
				}
				success = true;
			}
		}
		return success;
	}

	/**
	 * Clearing first keeps at most one state's effects per layer; a null effect from createEffect
	 * leaves the layer empty.
	 */
	private void loadIntoLayer(int layer, int index) {
		if (layer == 1) {
			this.clearFrontLayer();
			BaseEffect effect = EffectManager.createEffect(this.context,
					(JSONObject) this.states.get(index),
					this.firstLayer, this.basePath);
			if (effect != null) {
				this.firstLayerEffects.add(effect);
			}
		}
		if (layer == 2) {
			this.clearBackLayer();
			BaseEffect effect = EffectManager.createEffect(this.context,
					(JSONObject) this.states.get(index),
					this.secondLayer, this.basePath);
			if (effect != null) {
				this.secondLayerEffects.add(effect);
			}
		}
	}

	/**
	 * direction is the layer being brought forward. Only the fade-out carries the listener, which
	 * finishes the transition, and fillAfter keeps the end alphas. Without fading, the swap and
	 * cleanup happen at once and the flag clears before returning.
	 */
	private void crossFade(int direction) {
		if (this.crossFadeImages) {
			AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
			AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
			int duration = this.crossFadeDuration;
			fadeOut.setDuration(duration);
			fadeIn.setDuration(duration);
			fadeOut.setFillAfter(true);
			fadeIn.setFillAfter(true);
			fadeOut.setAnimationListener(new CrossFadeListener(this, direction));
			if (direction == 1) {
				this.firstLayer.startAnimation(fadeIn);
				this.secondLayer.startAnimation(fadeOut);
			} else {
				this.firstLayer.startAnimation(fadeOut);
				this.secondLayer.startAnimation(fadeIn);
			}
		} else {
			if (direction == 1) {
				this.firstLayer.setAlpha(1.0f);
				this.secondLayer.setAlpha(0.0f);
				this.startFrontEffects();
				this.clearBackLayer();
			} else {
				this.firstLayer.setAlpha(0.0f);
				this.secondLayer.setAlpha(1.0f);
				this.startBackEffects();
				this.clearFrontLayer();
			}
			this.transitioning = false;
		}
	}

	final void startFrontEffects() {
		for (int i = 0; i < this.firstLayerEffects.size(); ++i) {
			((BaseEffect) this.firstLayerEffects.get(i))
					.start();
		}
	}

	final void startBackEffects() {
		for (int i = 0; i < this.secondLayerEffects.size(); ++i) {
			((BaseEffect) this.secondLayerEffects.get(i))
					.start();
		}
	}

	/**
	 * Effects are hidden before their views are removed so each gets its destroy().
	 */
	final void clearFrontLayer() {
		for (int i = 0; i < this.firstLayerEffects.size(); ++i) {
			((BaseEffect) this.firstLayerEffects.get(i))
					.destroy();
		}
		// The list is emptied so a later startFrontEffects does not restart effects that were
		// already destroyed.
		this.firstLayerEffects.clear();
		this.firstLayer.removeAllViews();
	}

	final void clearBackLayer() {
		for (int i = 0; i < this.secondLayerEffects.size(); ++i) {
			((BaseEffect) this.secondLayerEffects.get(i))
					.destroy();
		}
		this.secondLayerEffects.clear();
		this.secondLayer.removeAllViews();
	}
}
