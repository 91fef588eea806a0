package app.book;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.analytics.tracking.android.GAServiceManager;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Logger;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;

import config.BookItem;

public class AnalyticsTracker {
	private static GoogleAnalytics tracker = null;
	private static Tracker defaultTracker = null;	
	private static String customDimension = "";
	private static SharedPreferences.OnSharedPreferenceChangeListener preferenceListener = null;
	
	// Tracking ID from the book settings. Tracking is disabled if it is an
	// empty string.
	private static final String trackingId = BookItem.getInstance().trackingId;
	private static final Logger.LogLevel logLevel = Logger.LogLevel.VERBOSE;

	// Global variables for each content page
	public static String sessionPath = "";
	public static String titlePath = "";
	public static String pageName = "";  
    public static String sectionName = "";
    public static int pageNumber = 0;
    
	/* Constructor, initiates tracker when first created. */
	public AnalyticsTracker(Context context) {
		updatePaths();
		
		// Set up only once per process and only when a tracking ID is set; otherwise
		// defaultTracker stays null and every track call does nothing. The paths are still
		// refreshed on each construction.
		if ((tracker==null) && !trackingId.contentEquals("")) {
			// Setup GA tracker instance
			tracker = GoogleAnalytics.getInstance(context);
			defaultTracker = tracker.getTracker(trackingId);
			
			// dispatch locally stored hits every 30 seconds
			GAServiceManager.getInstance().setLocalDispatchPeriod(30);
			
			// not a dry run, hits are really sent
			tracker.setDryRun(false);
			tracker.getLogger().setLogLevel(logLevel);
			
			// Listen to setting changes to enable/disable tracking
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
			// A new listener is registered only on the first setup, and it holds a reference to
			// the context passed in.
			preferenceListener = new TrackingPreferenceListener(this, context);
			prefs.registerOnSharedPreferenceChangeListener(preferenceListener);
			
			// remember the screen name set on the tracker
			if (customDimension.contentEquals("")) { 
				// Only the first value is kept; trackPage then overwrites "&cd" on the tracker
				// itself.
				customDimension = defaultTracker.get("&cd"); 
			}
		}
	}
	
	/* Sends a page view for the given section, page number and page name */
    public static void trackPage(String sectionName, int pageNumber, String pageName) {    	
    	if(defaultTracker!=null) {
            AnalyticsTracker.sectionName = sectionName;
            AnalyticsTracker.pageNumber = pageNumber;
            AnalyticsTracker.pageName = pageName;
            
            // Track pageviews
            String dimension = AnalyticsTracker.titlePath + AnalyticsTracker.sectionName + "/" + AnalyticsTracker.pageNumber + "/" + AnalyticsTracker.pageName;
            defaultTracker.set("&cd", dimension);
            defaultTracker.send(MapBuilder.createAppView().build()); 
             
    	}
    }
    
    /* Sends an event with category, action, label */
    public static void trackEvent(String category, String action, String label) {
    	if(defaultTracker!=null) {
    		// A null value sends the event with no numeric value.
    		defaultTracker.send(MapBuilder.createEvent(category, action, label, null).build());	
    	}
    }
    
	// updates global path variables used in building tracking paths
	private static void updatePaths() {
		BookItem book = BookItem.getInstance();
        if(book.values.size()>0) {
            // The filter segment is added only when it is not empty. The values are used as they
            // are; nothing escapes a "/" inside them.
            AnalyticsTracker.sessionPath = book.getValue("issueID") + "/" + book.getValue("bookID") + "/";
            
            if(!book.getValue("filter").contentEquals("")) { 
            	AnalyticsTracker.sessionPath = AnalyticsTracker.sessionPath + book.getValue("filter") + "/";
            }
            AnalyticsTracker.titlePath = AnalyticsTracker.sessionPath + book.getValue("bookTitle") + "/";
        }
	}
}
