package item;

/**
 * How the reader moves from one page to the next: SLIDE animates it, NONE shows the new page at
 * once.
 */
public enum AnimationType {
	/**
	 * Any code that switches on the type has to handle both values.
	 */
	SLIDE, NONE
}
