/*
 * Keeps the login and server choice in step between the "eps_spf" preferences and the static
 * globals in AppConstants and ApiUrls, as a single shared instance. loadSession copies stored
 * values into the globals, falling back to host state 3 and its server. saveSession writes the
 * globals back, and clearSession removes the login and host keys. isLoggedIn reads preferences
 * directly. logout and switchHost run clear, save and load in turn, so the globals and preferences
 * agree afterwards. The context from the first getInstance call stays until reset.
 */
package com.tordavan.viewer.homepagemanager;

import android.content.Context;
import android.content.SharedPreferences;

import com.tordavan.data.ApiUrls;
import com.tordavan.data.AppConstants;
import com.tordavan.data.AppUtils;

public final class SessionManager {
    private Context context;

    private static SessionManager instance;

    public static SessionManager getInstance(Context context) {
        // Later calls ignore their context argument; callers here pass the application context.
        if (SessionManager.instance == null) {
            SessionManager.instance = new SessionManager(context);
        }

        return SessionManager.instance;
    }

    /**
     * Once the context is nulled, isLoggedIn returns false.
     */
    public static void reset() {
        if(SessionManager.instance != null){
            SessionManager.instance.context = null;
        }

        SessionManager.instance = null;
    }

    private SessionManager(Context context) {
        this.context = context;
    }

    public boolean isLoggedIn() {
        boolean result = false;

        if (context != null) {
            SharedPreferences sharedPreferences = this.context.getSharedPreferences("eps_spf", Context.MODE_PRIVATE);
            String state = sharedPreferences.getString("state", "false");
            String userId = sharedPreferences.getString("userid", null);
            String password = sharedPreferences.getString("password", null);

            // Example: state "true" with userid and password stored gives true. State "true"
            // without a password gives false, and a missing state key defaults to "false".
            if (state != null && state.equals("true")) {
                if (userId != null && password != null) {
                    result = true;
                }
            }
        }

        return result;
    }

    public void logout() {
        clearSession();
        saveSession();
        loadSession();
    }

    public void refreshDisplayInfo() {
        AppConstants.userName = "Not login";
        AppConstants.versionLabel = AppUtils.getVersionLabel(context);
        AppConstants.serverHost = ApiUrls.baseUrl.replace("http://", "").replace("/Api/", "");
    }

    public void resetHost(){
        AppConstants.hostState = 3;
        // A saved "server_3" value takes priority over the built-in name.
        ApiUrls.baseUrl = server(3, "http://api.production.example/Api/");
        ApiUrls.device = AppConstants.productionDevice;
        saveSession();
    }

    public void clearSession(){
        AppConstants.userName = "Not login";

        SharedPreferences sharedPreferences = this.context.getSharedPreferences("eps_spf", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove("displayName");
        // host_device is left in place; logout and switchHost call saveSession next, which
        // rewrites it.
        editor.remove("host_state");
        editor.remove("host");
        editor.remove("userid");
        editor.remove("password");
        editor.remove("state");
        editor.commit();
    }

    public void saveSession() {
        SharedPreferences sessionPrefs = this.context.getSharedPreferences("eps_spf", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sessionPrefs.edit();

        editor.putString("displayName", AppConstants.userName);
        // Stored as an int so loadSession can default it to 3.
        editor.putInt("host_state", AppConstants.hostState);
        editor.putString("host", ApiUrls.baseUrl);
        editor.putString("host_device", ApiUrls.device);
        editor.commit();
    }

    public void loadSession() {
        SharedPreferences sessionPrefs = this.context.getSharedPreferences("eps_spf", Context.MODE_PRIVATE);

        AppConstants.userName = sessionPrefs.getString("displayName", "Not login");
        AppConstants.hostState = sessionPrefs.getInt("host_state", 3);
        ApiUrls.baseUrl = sessionPrefs.getString("host", server(3, "http://api.production.example/Api/"));
        ApiUrls.device = sessionPrefs.getString("host_device", AppConstants.productionDevice);
        // Uses the same stripping as refreshDisplayInfo, so serverHost matches the loaded base
        // URL.
        AppConstants.serverHost = ApiUrls.baseUrl.replace("http://", "").replace("/Api/", "");
    }

    // Cycles to the next of the three hosts and stores the choice.
    public void switchHost() {
        // Clearing first means switching servers also ends the stored login.
        clearSession();

        // Cycles 1 → 2 → 3 → 1. Any other value leaves the URL and device unchanged, but the
        // cleared session is still saved.
        switch (AppConstants.hostState) {
            case 1:
                ApiUrls.baseUrl = server(2, "http://apitest.staging.example/Api/");
                ApiUrls.device = AppConstants.stagingDevice;
                AppConstants.hostState = 2;
                break;
            case 2:
                ApiUrls.baseUrl = server(3, "http://api.production.example/Api/");
                ApiUrls.device = AppConstants.productionDevice;
                AppConstants.hostState = 3;
                break;
            case 3:
                ApiUrls.baseUrl = server(1, "http://test.sandbox.example/Api/");
                ApiUrls.device = AppConstants.sandboxDevice;
                AppConstants.hostState = 1;
                break;
            default:
                break;
        }

        saveSession();
        loadSession();
    }

    // API root of server 1 (sandbox), 2 (staging) or 3 (production), as host_state counts them:
    // the saved "server_<n>" setting, else the built-in name.
    private String server(int state, String builtIn) {
        // Read on every call, so a changed override takes effect at the next reset or switch.
        return this.context.getSharedPreferences("eps_spf", Context.MODE_PRIVATE).getString("server_" + state, builtIn);
    }

}
