/*
 * Hosts one tab fragment at a time in R.id.left_layout, with a two-tab bar in the bottom layout.
 * Tab picks reach TabSwitchListener, which calls showViewerFragment or showLibraryFragment. Each
 * show method first stops all tasks through TaskManager.destroyAll, then replaces the fragment,
 * records the mode and turns back navigation on. Back presses go to NavigationManager, gated by
 * its back-enabled flag. Subclasses supply parseArguments, which onCreate calls before the first
 * fragment is built, and createFragment, which builds the viewer fragment both at start-up and on
 * every switch back to tab 0.
 */
package com.tordavan.commonapi.fragmentapi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.LinearLayout;

import app.imageloader.ImageLoader;
import com.tordavan.commonapi.download.task.DownloadSession;
import com.tordavan.commonapi.navigation.NavigationManager;
import com.tordavan.core.TextFormatter;
import com.tordavan.core.task.TaskManager;
import com.tordavan.data.AppDirs;
import com.tordavan.data.TabImageCache;
import com.tordavan.tablibs.tablayout.TabLayout;
import com.tordavan.tablibs.tablayout.TabSelectedListener;
import com.tordavan.viewer.R;
import com.tordavan.viewer.articlepagemanager.ArticleFragment;
import com.tordavan.viewer.core.BookDeleteFragment;
import com.tordavan.viewer.homepagemanager.SessionManager;
import com.tordavan.viewer.model.BookPlan;

import util.DisplayUtil;

import org.json.JSONObject;

@SuppressLint("NewApi")
public abstract class AbstractActivity extends Activity  {
	
	protected TabLayout tabLayout;
	/**
	 * The fragment now in left_layout. It is reassigned by onCreate and each show method, and
	 * cleared in onDestroy after super.onDestroy.
	 */
	protected BaseTabFragment currentFragment;
	/**
	 * Tags given to the fragment transactions. The viewer tag serves both the first add in
	 * onCreate and each later replace in showViewerFragment.
	 */
	public String viewerTag = "viewer";
	public String libraryTag = "library";
	public String libraryArcTag = "library_arc";
	
	protected int mode = 1;// 1.viewer mode, 2 library mode, 3 article mode

	
	/**
	 * Receives the intent's extras, or null when there is no intent. It runs before
	 * createFragment, so fields it sets can shape the first fragment.
	 */
	public abstract void parseArguments(Bundle savedInstanceState);
	public abstract BaseTabFragment createFragment();
	
	/**
	 * Created with the field, so the listener exists before onCreate attaches it to the tab bar.
	 */
	TabSelectedListener tabListener = new TabSwitchListener(this);
	private BookShelfReceiver bookShelfReceiver;

	// The tab fragment is built anew below each time, so the platform restores none (they have no
	// working no-argument constructor).
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(null);
        setContentView(R.layout.layout_fragmentactivity);
        if(getIntent() != null)
        {
        	parseArguments(getIntent().getExtras());
        }
        else
        {
        	parseArguments(null);
        }
        // Download session state is released before the first fragment is built;
        // BaseTabFragment.onCreateView releases it again when the fragment's view is made.
        DownloadSession.release();
        DisplayUtil.init(getApplicationContext());
        TextFormatter.init(getApplicationContext());
        AppDirs.initDownloadDir(this);
        // The first fragment is added rather than replaced, because left_layout is empty at this
        // point. Later switches use replace.
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
		currentFragment = createFragment();
		transaction.setTransition(R.anim.anim_enter_tran);
		transaction.add(R.id.left_layout, currentFragment, viewerTag);
		transaction.commit();
		LinearLayout bottomLayout = (LinearLayout) findViewById(
				R.id.layout_mulselect);
		tabLayout = new TabLayout(this); 
		tabLayout.buildTabs();
		tabLayout.setOnTabSelectedListener(tabListener);
		// The bar's width is twice the pixel value that DisplayUtil.dpToPx gives for 80dp, and its
		// height is the value for 64dp. Metrics are refreshed before each conversion.
		DisplayUtil.refreshMetrics();
		int w = DisplayUtil.dpToPx(this, 80.0F);
		DisplayUtil.refreshMetrics();
		int h = DisplayUtil.dpToPx(this, 64.0F);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(2*w, h);
		bottomLayout.addView(tabLayout.getContainer(), lp);
		NavigationManager.getInstance().setBackEnabled(true);
		// The receiver holds the tab layout so BookShelf_Action broadcasts can act on it. It must
		// be unregistered in onDestroy.
		bookShelfReceiver = new BookShelfReceiver(tabLayout);
		IntentFilter bookShelfFilter = new IntentFilter("BookShelf_Action");
		// The flag, which targetSdk 34 needs, has an overload from API 26 on.
		if (Build.VERSION.SDK_INT >= 26) {
			registerReceiver(bookShelfReceiver, bookShelfFilter, RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(bookShelfReceiver, bookShelfFilter);
		}
    }
	
	public void showViewerFragment()
	{
		// Running tasks are destroyed before the old fragment is replaced, so none of them outlive
		// the screen they served.
		TaskManager.destroyAll();
		currentFragment = createFragment();
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		transaction.replace(R.id.left_layout, currentFragment, viewerTag);
	    transaction.commit();
	    mode = 1;
	    NavigationManager.getInstance().setBackEnabled(true);
	}
	
	public void showLibraryFragment()
	{
		TaskManager.destroyAll();
		// Library mode always builds a BookDeleteFragment and does not use createFragment. It sets
		// mode 2.
		currentFragment = new BookDeleteFragment(this);
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		transaction.replace(R.id.left_layout, currentFragment, libraryTag);
	    transaction.commit();
	    mode = 2;
	    NavigationManager.getInstance().setBackEnabled(true);
	}
	
	public void showArticleFragment(BookPlan plan, String volumeRef)
	{
		TaskManager.destroyAll();
		// The plan's JSON is read here and handed to the article fragment together with the plan
		// and volume reference.
		JSONObject json = plan.getJson();
		currentFragment = new ArticleFragment(this, plan, volumeRef, json);
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		transaction.replace(R.id.left_layout, currentFragment, libraryArcTag);
	    transaction.commit();
	    mode = 3;
	    NavigationManager.getInstance().setBackEnabled(true);
	}
	
	/**
	 * Back is turned off before pop, so a second back press is ignored until something enables it
	 * again. Back is always consumed; other keys go on to the platform.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first event of a held back key is handled. Repeats skip the pop but are still
		// consumed by the return below.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) 
		{
			if(NavigationManager.getInstance().getBackEnabled()){
				NavigationManager.getInstance().setBackEnabled(false);
				NavigationManager.getInstance().pop(this);
			}
		}
		
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onDestroy()
	{
		 // Pairs with the registration in onCreate. It runs before super.onDestroy so the receiver
		 // is gone while the activity is still valid.
		 unregisterReceiver(bookShelfReceiver);
		 super.onDestroy();
         currentFragment = null;
	}
	
	/**
	 * Clears shared state: tasks, the download session, image loader instances, cached plan
	 * bitmaps and the session manager. NavigationManager is re-initialised, and back is turned on
	 * last so the next back press is honoured.
	 */
	public void releaseResources() {
		TaskManager.destroyAll();
		DownloadSession.release();
		ImageLoader.clearInstances();
		TabImageCache.recyclePlanBitmap();
		SessionManager.reset();
		NavigationManager.getInstance().init();
		
		NavigationManager.getInstance().setBackEnabled(true);
	}
	
}
