package config;

import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

import app.book.Article;
import com.tordavan.viewer.R;
import item.AnimationType;

/**
 * The settings of the book being read: its styles, colours, what the overlay hides, where its
 * links come from and how it is tracked. One instance serves the whole reader.
 */
public class BookItem {
	private static BookItem instance = null;

	// Appended to the version name shown on the home screen.
	public static String versionTag = "release";

	// The analytics property the reader's hits go to; an empty string turns tracking off.
	public String trackingId = "UA-00000000-1";
	// "issueID", "bookID", "filter" and "bookTitle" of the open book, for the tracked paths.
	public HashMap values = new HashMap();
	// Folder of the open book; its weblink.json caches the links.
	public String bookDir = "";
	// The links API and the parameters sent with it; no fetch while the URL is empty.
	public String weblinkApiUrl = "";
	/**
	 * Never cleared here, so keys from an earlier book stay until they are overwritten.
	 */
	public HashMap params = new HashMap();

	// Backgrounds of the control bar behind single pages and behind spreads.
	public int singlePageStyle = R.drawable.page_single;
	public int dualPageStyle = R.drawable.page_dual;
	/**
	 * ARGB values; the leading 0xFF makes both colours opaque.
	 */
	public int borderColor = 0xFF3366CC;
	public int kickerColor = 0xFFCC3333;
	public int rightPadding = 0;

	// The link icon buttons at the page sides, with their two blink states.
	public int tabIcon = R.drawable.tab_icon;
	public int tabBackground = R.drawable.tab_background;
	public int selectedBackground = R.drawable.tab_selected;
	public int unselectedBackground = R.drawable.tab_unselected;

	// Banner halves: a colour, or the resources when the colour is 0.
	public int bgColor = 0;
	public int leftBgResource = R.drawable.banner_left;
	public int rightBgResource = R.drawable.banner_right;
	public int fillColor = 0xFFFFFFFF;

	public boolean hideListTab = false;
	public boolean hideHeaderTab = false;
	public boolean hideSlidebar = false;
	public boolean hideUpload = false;
	public boolean hideBookmark = false;
	public boolean hideFolderLine = false;

	public AnimationType animationType = AnimationType.SLIDE;
	public String horizontalNavigationStyle = "";
	public String verticalNavigationStyle = "";

	/**
	 * The shared instance; defaults() builds a separate one.
	 */
	public static BookItem getInstance() {
		if (instance == null) {
			instance = new BookItem();
		}
		return instance;
	}

	// A fresh set of the default settings, apart from the book being read.
	public static BookItem defaults() {
		// The new object is not stored, so getInstance still returns the shared one.
		return new BookItem();
	}

	public String getValue(String key) {
		Object value = values.get(key);
		// A missing key or a null value gives ""; any other value goes through toString.
		return (value == null) ? "" : value.toString();
	}

	// Drags flip the pages only while flipping is enabled.
	public void setEnableFlip(boolean enableFlip) {
		// This writes AppSettings, not this object, so the choice also holds for any other
		// BookItem.
		AppSettings.getInstance().viewMode = enableFlip ? ViewMode.SWIPE : ViewMode.TAP;
	}

	public void setHorizontalNavigationStyle(String style) {
		this.horizontalNavigationStyle = style;
	}

	public void setVerticalNavigationStyle(String style) {
		this.verticalNavigationStyle = style;
	}

	// "slide", or no name, animates the page change; any other name shows the new page at once.
	public void setPageTransitionAnimation(String name) {
		// The match is case-insensitive, and null counts as "slide".
		boolean slide = name == null || name.length() == 0 || "slide".equalsIgnoreCase(name);
		animationType = slide ? AnimationType.SLIDE : AnimationType.NONE;
	}

	/**
	 * Shares the page: its title and address go to whichever app the user picks.
	 */
	public void open(Context context, Article page) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, page.getArticleTitle());
		// trim drops the trailing space when the url is empty. A null title or url is printed as
		// "null".
		intent.putExtra(Intent.EXTRA_TEXT, (page.getArticleTitle() + " " + page.getUrl()).trim());
		// The chooser asks the user every time, even when a default app is set.
		context.startActivity(Intent.createChooser(intent, page.getArticleTitle()));
	}
}
