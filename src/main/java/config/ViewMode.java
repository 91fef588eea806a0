package config;

/**
 * SWIPE lets a drag flip the pages; with TAP drags are dropped and only taps reach the reader.
 */
public enum ViewMode {
	/**
	 * SWIPE is AppSettings' default.
	 */
	SWIPE, TAP
}
