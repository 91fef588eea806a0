package config;

/**
 * Layout of the reader's touch area: a margin in dp along the left, right and bottom edges
 * where the page takes no gestures.
 */
public class AppConfig {
	private static AppConfig instance = null;

	/**
	 * In dp; 0 leaves no margin at all.
	 */
	public float touchMargin = 0f;
	public boolean noBottomMargin = false;
	public LayoutMode layoutMode = LayoutMode.STANDARD;

	/**
	 * Created lazily on the first call and shared afterwards.
	 */
	public static AppConfig getInstance() {
		if (instance == null) {
			instance = new AppConfig();
		}
		return instance;
	}
}
