package config;

/**
 * Reader settings chosen per book; viewMode follows the book's "enable flip" option.
 */
public class AppSettings {
	private static AppSettings instance = null;

	/**
	 * Stays SWIPE until BookItem.setEnableFlip sets it for the open book.
	 */
	public ViewMode viewMode = ViewMode.SWIPE;

	public static AppSettings getInstance() {
		if (instance == null) {
			instance = new AppSettings();
		}
		return instance;
	}
}
