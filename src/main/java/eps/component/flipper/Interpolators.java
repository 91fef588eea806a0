package eps.component.flipper;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

/**
 * The one interpolator the page slide animations share: they slow down toward the end.
 */
public class Interpolators {
	private static Interpolators instance;
	/**
	 * A DecelerateInterpolator keeps no per-animation state, so every slide can share this one.
	 */
	private Interpolator interpolator = new DecelerateInterpolator();

	public static Interpolators getInstance() {
		if (instance == null) {
			instance = new Interpolators();
		}
		return instance;
	}

	public Interpolator getInterpolator() {
		return interpolator;
	}
}
