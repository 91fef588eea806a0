package config;

/**
 * EDGE_TO_EDGE lets touches reach the side edges of the page; STANDARD keeps the touch margin.
 */
public enum LayoutMode {
	/**
	 * STANDARD is AppConfig's default.
	 */
	STANDARD, EDGE_TO_EDGE
}
