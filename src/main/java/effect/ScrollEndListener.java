/*
 * Callback that ScrollAnimator calls once the slide has reached its full offset.
 */
package effect;

interface ScrollEndListener {
	public void onScrollEnd();	
}
