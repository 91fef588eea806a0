package effect.slideshow;

/**
 * Whether auto-play loops are counted up to the last state or from the state
 * where playing stopped.
 */
enum PageStartMode {
	/**
	 * AtLast counts loops on the last state, AtStart from the stop position.
	 */
	AtLast, AtStart;
}
