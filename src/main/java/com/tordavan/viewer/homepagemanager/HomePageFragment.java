/*
 * Runs the home page. It creates a HomePageView as its presenter, wires the login and info buttons
 * to it, and tracks login state. Login starts either from saved credentials, when the session
 * reports a login and auto-login is on, or from the dialog built by showLoginDialog. Both paths
 * end in login, which shows the loading bars and pairs a LoginRequest with a LoginTask.
 * onLoginSuccess records the user and switches the button text, and logout empties the list,
 * update section and cards, then clears the stored session. onCreate relies on context2 and
 * session, which only the Context constructor sets.
 */
package com.tordavan.viewer.homepagemanager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.tordavan.commonapi.chain.DualController;
import com.tordavan.commonapi.download.task.DownloadSession;
import com.tordavan.commonapi.fragmentapi.BaseTabFragment;
import com.tordavan.commonapi.listadapter.ListItemHolder;
import com.tordavan.core.LoginHelper;
import com.tordavan.data.AppDirs;
import com.tordavan.data.SessionStore;
import com.tordavan.download.DownloadManager;
import com.tordavan.tablibs.DownloadDialog;
import com.tordavan.viewer.R;
import com.tordavan.viewer.homepagemanager.loader.login.LoginRequest;
import com.tordavan.viewer.homepagemanager.loader.login.LoginTask;
import com.tordavan.viewer.model.BookPlan;

@SuppressLint({ "NewApi", "ValidFragment" })
public class HomePageFragment extends BaseTabFragment {

    // True only after the Context constructor, and it decides how onActivityCreated removes part
    // 4.
    private boolean embedded = false;
    private int delayMillis = 1000;

    boolean loggedIn = false;
    private boolean autoLogin = true;
    // This field is static, so each fragment built with a context replaces the model seen
    // everywhere.
    public static BookPlan sharedModel;
    private LoginHelper loginHelper;
    // Stays null until showLoginDialog first runs, and is replaced on each later call.
    Dialog loginDialog;
    View.OnClickListener loginClickListener = new LoginToggleListener(this);
    View.OnClickListener switchClickListener = new ShowMessageListener(this);
    private String userId;
    Context context2;
    private SessionManager session;

    public HomePageFragment() {}

    public HomePageFragment(Context context){
        context2 = context;
        embedded = true;
        session = SessionManager.getInstance(context.getApplicationContext());
        loginHelper = new LoginHelper();
        sharedModel = new BookPlan();
        // These are read once from preferences; after this, loggedIn changes only through
        // onLoginSuccess and logout.
        loggedIn = session.isLoggedIn();
        autoLogin = loginHelper.isAutoLogin(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DownloadManager.getInstance(context2.getApplicationContext());
        AppDirs.initDownloadDir(context2);
        // Copies the saved host, device and display name into the shared globals.
        session.loadSession();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The buttons come from the presenter, so this must follow super.onCreateView.
        getHomeView().getLoginButton().setOnClickListener(loginClickListener);
        getHomeView().getSwitchButton().setOnClickListener(switchClickListener);

        return view;
    }

    @Override
    protected ListItemHolder createPresenter(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new HomePageView(context2, inflater, container);
    }

    @Override
    public void loadData() {}

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // When not embedded, RemovePart4Task detaches part 4 from its parent after delayMillis
        // (1000 ms). When embedded, part 4 only loses its children and the empty container stays.
        if(!embedded) {
            Handler handler = new Handler();
            handler.postDelayed(new RemovePart4Task(this), delayMillis);
        } else {
            getHomeView().getPart4Layout().removeAllViews();
        }

        if (loggedIn) {
            getHomeView().getLoginButton().setText("Logout");
            // isLoggedIn has already confirmed that both saved credentials exist.
            if (autoLogin) {
                loginWithSavedAccount();
            }
        } else {
            getHomeView().getLoginButton().setText("Sign In");
        }
    }

    public void loginWithSavedAccount() {
        // Reads the same file and keys that SessionManager.isLoggedIn checks.
        SharedPreferences prefs = ((Activity) context2).getSharedPreferences("eps_spf", Context.MODE_PRIVATE);
        String userId = prefs.getString("userid", null);
        String pwd = prefs.getString("password", null);

        login(userId, pwd);
    }

    public void logout() {
        loggedIn = false;
        getHomeView().getLoginButton().setText("Sign In");
        getHomeView().getListAdapter().reset();
        getHomeView().getUpdateSection().refresh();
        getHomeView().getCardAdapter().clear();
        session.logout();
    }

    public void showLoginDialog() {
        // Builds a new dialog on every call; LoginToggleListener first dismisses any dialog still
        // showing.
        loginDialog = new DownloadDialog((Activity) context2, R.style.MyDialog);
        LayoutInflater inflater = LayoutInflater.from((Activity) context2);
        View view = inflater.inflate(R.layout.eps_login_layout, null);
        loginDialog.getLayoutInflater();
        // Loads the cached values that prefill the two fields.
        SessionStore.load(context2);
        final EditText usernameEdt = (EditText) view.findViewById(R.id.username_edt);
        usernameEdt.setText(SessionStore.cachedSessionId);
        final EditText passwordEdt = (EditText) view.findViewById(R.id.password_edt);
        passwordEdt.setText(SessionStore.cachedUserId);
        Button loginButton =  (Button)view.findViewById(R.id.login_btn);
        // The submit listener checks both fields, stores them, calls login and dismisses this
        // dialog.
        loginButton.setOnClickListener(new LoginSubmitListener(this, usernameEdt, passwordEdt));
        Button cancelButton = (Button)view.findViewById(R.id.dialog_delete);
        cancelButton.setOnClickListener(new DismissDialogListener(this));
        Button fpwButton = (Button)view.findViewById(R.id.forgotpassword_btn);
        fpwButton.setOnClickListener(new ForgotPasswordListener(this));
        loginDialog.setContentView(view);
        loginDialog.show();
    }

    final void login(String userId, String pwd) {
        getHomeView().getBottomLoadingBar().setVisibility(View.VISIBLE);
        getHomeView().getLoadingBar().setVisibility(View.VISIBLE);
        LoginRequest loginRequest = new LoginRequest(userId, pwd);
        // The task gets the dialog, update section, bottom bar and card adapter so the result can
        // reach them; on the auto-login path loginDialog may still be null.
        LoginTask loginTask = new LoginTask(context2, this, loginDialog, getHomeView().getUpdateSection(),
                getHomeView().getBottomLoadingBar(), getHomeView().getCardAdapter());
        DualController controller = new DualController(loginRequest,
                loginTask);
        // DualController pairs the request with the task, and startPrimary begins the chain.
        controller.startPrimary();
    }

    // Marks the user as logged in and sets the button to Logout, so the next click on it logs out.
    public void onLoginSuccess(String userId) {
        loggedIn = true;
        this.userId = userId;
        getHomeView().getLoginButton().setText("Logout");
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null check covers a DownloadSession that does not exist yet; on resume the reader is
        // marked closed.
        if(DownloadSession.getInstance() != null) {
            DownloadSession.getInstance().setReaderOpen(false);
        }
    }

    @Override
    public void onDestroy() {
        // Does the same view cleanup as logout, but leaves the stored session untouched.
        getHomeView().getListAdapter().reset();
        getHomeView().getUpdateSection().refresh();
        getHomeView().getCardAdapter().clear();
        super.onDestroy();
    }

    public Context getHostContext() {
        return context2;
    }

    public HomePageView getHomeView() {
        // The cast holds because createPresenter always returns a HomePageView.
        return (HomePageView) presenter;
    }
}
