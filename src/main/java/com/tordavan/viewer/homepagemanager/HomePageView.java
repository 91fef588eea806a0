/*
 * Builds the home page from eps_main_layout. onBind looks up the title, two buttons and four part
 * containers, and onShow styles the title. onHide fills parts 1 to 3: the recent-update header,
 * the refreshable content list with a centred loading bar, and the card area with its own loading
 * bar. buildList hands the update section made in buildRecentUpdate the list adapter and loading
 * bar, so the three build steps must run in that order. The getters for the update section,
 * adapters and bars return null until onHide has run.
 */
package com.tordavan.viewer.homepagemanager;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordavan.commonapi.listadapter.ListItemHolder;
import com.tordavan.data.ApiUrls;
import com.tordavan.data.AppUtils;
import com.tordavan.tablibs.EpsCheckBox;
import com.tordavan.tablibs.hloadinglistview.ContentRefreshListView;
import com.tordavan.tablibs.hloadinglistview.RefreshCallback;
import com.tordavan.viewer.R;
import com.tordavan.viewer.homepagemanager.app.AppListView;
import com.tordavan.viewer.homepagemanager.content.ContentListView;

public class HomePageView extends ListItemHolder {
    /**
     * release clears both fields, so createView must run before release.
     */
    protected LayoutInflater inflater;
    protected ViewGroup container;
    private TextView titleText;
    private Button leftButton;
    private Button rightButton;

    private LinearLayout headerLayout;
    private RelativeLayout listContainer;
    private RelativeLayout bottomContainer;
    private LinearLayout part4Layout;

    /**
     * On a top pull, this shared callback clears the update section's selection.
     */
    RefreshCallback refreshCallback = new ListRefreshListener(this);
    private ContentRefreshListView listView;

    protected ProgressBar loadingBar;
    protected ProgressBar bottomLoadingBar;

    /**
     * This type has the same simple name as the enclosing class, so it is written with its full
     * name.
     */
    com.tordavan.viewer.homepagemanager.tabs.HomePageView updateSection;
    private ContentListView listAdapter;
    private AppListView cardAdapter;

    public HomePageView(Context context, final LayoutInflater inflater, ViewGroup container) {
        super(context);
        this.inflater = inflater;
        this.container = container;
    }

    @Override
    public View createView(Context context) {
        // attachToRoot is false, so the caller adds the view to the container itself.
        return inflater.inflate(R.layout.eps_main_layout, container, false);
    }

    @Override
    public void onBind() {
        titleText = (TextView) view.findViewById(R.id.eps_title_text);
        leftButton = (Button) view.findViewById(R.id.left_btn);
        rightButton = (Button) view.findViewById(R.id.right_btn);

        headerLayout = (LinearLayout) view.findViewById(R.id.layout_part1);
        listContainer = (RelativeLayout) view.findViewById(R.id.layout_part2);
        bottomContainer = (RelativeLayout) view.findViewById(R.id.layout_part3);
        part4Layout = (LinearLayout) view.findViewById(R.id.layout_part4);
    }

    @Override
    public void onShow() {
        titleText.setTextSize(18f);
        titleText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        titleText.getPaint().setFakeBoldText(true);
        titleText.setText("Sample Viewer");
    }

    @Override
    public void onHide() {
        // buildList needs updateSection from buildRecentUpdate, and the fragment's login uses the
        // bars made by buildList and buildBottom.
        buildRecentUpdate();
        buildList();
        buildBottom();
    }

    @Override
    public void release() {
        // Assumes the build steps have run, because cardAdapter, listView and listAdapter are used
        // before they are nulled.
        container = null;
        inflater = null;
        context = null;
        cardAdapter.clear();
        cardAdapter = null;
        listView.setRefreshListener(null);
        listView = null;
        listAdapter.setListAdapter(null);
        listAdapter.setOnItemClickListener(null);
        listAdapter = null;
    }

    public void buildRecentUpdate() {
        TextView updateText = new TextView(context);
        updateText.setText("Recent Update");
        updateText.setGravity(Gravity.CENTER);
        updateText.setTextColor(0xFFFFFFFF);
        updateText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f);
        LinearLayout.LayoutParams txtParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                AppUtils.dpToPx(context, 36.0f));
        headerLayout.addView(updateText, txtParam);

        updateSection = new com.tordavan.viewer.homepagemanager.tabs.HomePageView(context);
        updateSection.buildItems();
        int paddingLeft = AppUtils.dpToPx(context, 16.0f);
        int paddingTop = AppUtils.dpToPx(context, 6.0f);
        updateSection.getItemLayout().setPadding(paddingLeft, paddingTop, paddingLeft, paddingTop);
        LinearLayout.LayoutParams updateParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                AppUtils.dpToPx(context, 40.0f));
        // Weight 1 gives the update section the header's spare space after the label and check
        // box.
        updateParam.weight = 1.0f;
        headerLayout.addView(updateSection.getItemLayout(), updateParam);

        EpsCheckBox checkBox = new EpsCheckBox(context);
        checkBox.setListener(new CheckBoxListener(this));
        // Starts at the value CheckBoxListener sets when unchecked, and the listener then switches
        // it between "0" and "1".
        ApiUrls.scope = "1";
        LinearLayout.LayoutParams ckParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                AppUtils.dpToPx(context, 36.0f));
        headerLayout.addView(checkBox, ckParam);
    }

    public void buildList() {
        listAdapter = new ContentListView(context);
        listView = new ContentRefreshListView(context);
        // The list view and adapter refer to each other: the list shows the adapter as its
        // content, and the adapter holds the list for refreshing.
        listView.setContentView(listAdapter);
        listAdapter.setRefreshListView(listView);
        listView.initHeaders(null);
        listView.setRefreshListener(refreshCallback);
        LinearLayout.LayoutParams listParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        listContainer.addView(listView, listParam);
        loadingBar = new ProgressBar(context);
        // Stays hidden until login shows it.
        loadingBar.setVisibility(View.GONE);
        RelativeLayout.LayoutParams loadingParam = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Centred over the list, inside the same container.
        loadingParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        listContainer.addView(loadingBar, loadingParam);

        // The update section receives the adapter and bar it works with.
        updateSection.setAdapter(listAdapter);
        updateSection.setProgressBar(loadingBar);
    }

    public void buildBottom() {
        cardAdapter = new AppListView(context);
        LinearLayout.LayoutParams cardsParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        bottomContainer.addView(cardAdapter, cardsParam);

        // This wrapper centres the bottom loading bar over the card area.
        LinearLayout loadingRoot = new LinearLayout(context);
        loadingRoot.setGravity(Gravity.CENTER);
        loadingRoot.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));

        bottomLoadingBar = new ProgressBar(context);
        bottomLoadingBar.setVisibility(View.GONE);

        loadingRoot.addView(bottomLoadingBar);
        bottomContainer.addView(loadingRoot);
    }

    /**
     * The left button toggles between login and logout.
     */
    public Button getLoginButton() {
        return leftButton;
    }

    /**
     * The right button shows the project message overlay.
     */
    public Button getSwitchButton() {
        return rightButton;
    }

    public com.tordavan.viewer.homepagemanager.tabs.HomePageView getUpdateSection() {
        return updateSection;
    }

    public ContentListView getListAdapter() {
        return listAdapter;
    }

    public AppListView getCardAdapter() {
        return cardAdapter;
    }

    public LinearLayout getPart4Layout() {
        return part4Layout;
    }

    public ProgressBar getLoadingBar() {
        return loadingBar;
    }

    public ProgressBar getBottomLoadingBar() {
        return bottomLoadingBar;
    }
}
