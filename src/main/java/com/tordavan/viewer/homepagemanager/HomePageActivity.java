/*
 * Hosts the home page. On creation it sets up crash reporting and resets the host to the default
 * when no saved login exists. It then refreshes the shared display info, loads the plan bitmaps,
 * and supplies a HomePageFragment built with itself as the context. Outside mode 3, two back
 * presses within one second exit the activity, and a single press only shows a toast.
 */
package com.tordavan.viewer.homepagemanager;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.tordavan.commonapi.navigation.NavigationManager;
import com.tordavan.commonapi.fragmentapi.AbstractActivity;
import com.tordavan.commonapi.fragmentapi.BaseTabFragment;
import com.tordavan.core.AppContext;
import com.tordavan.data.ScreenDimens;
import com.tordavan.data.TabImageCache;

import io.fabric.sdk.android.Fabric;

@SuppressLint("NewApi")
public class HomePageActivity extends AbstractActivity {

    /**
     * The timer starts at construction, so a back press within one second of creation already
     * counts as the second press.
     */
    private long lastBackPressTime = System.currentTimeMillis();
    private SessionManager sessionManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());
        sessionManager = SessionManager.getInstance(getApplicationContext());

        // With no saved login, host state 3 is selected and saved before refreshDisplayInfo
        // derives the shown host from it.
        if (!sessionManager.isLoggedIn()) {
            sessionManager.resetHost();
        }

        sessionManager.refreshDisplayInfo();
        TabImageCache.loadPlanBitmap(getApplicationContext());
    }

    @Override
    public void parseArguments(Bundle savedInstanceState) {
        AppContext.appContext = this.getApplicationContext();
        ScreenDimens.initSizes(this);
    }

    @Override
    public BaseTabFragment createFragment(){
        // Passing the activity sets the fragment's embedded flag, so it empties part 4 at once
        // instead of scheduling its removal.
        return new HomePageFragment(this);
    }

    public HomePageFragment getHomeFragment(){
        return (HomePageFragment)currentFragment;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean processed = true;
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {

            // In mode 3 the base class handles back as usual.
            if (mode == 3) {
                processed = super.onKeyDown(keyCode, event);
            } else {
                long currentTimeMillis = System.currentTimeMillis();
                // Example: presses at 5000 and 5700 ms differ by 700, which is under 1000, so
                // resources are released and the activity finishes. Presses at 5000 and 6200 ms
                // only show the toast again, and 6200 becomes the new reference time.
                if (currentTimeMillis - lastBackPressTime < 1000)  {
                    releaseResources();
                    finish();
                    NavigationManager.getInstance().setBackEnabled(true);
                    processed = super.onKeyDown(keyCode, event);
                } else {
                    Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                    NavigationManager.getInstance().setBackEnabled(true);
                    lastBackPressTime = currentTimeMillis;
                }
            }
        }else {
            processed = super.onKeyDown(keyCode, event);
        }

        // Stays true when the first press is absorbed, so the base class does not act on it.
        return (processed);
    }

}
