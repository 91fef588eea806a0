/*
 * Draws a full-screen overlay with a rounded box under a triangle pointer. The box shows the user
 * name, app version and server host, followed by a switch-server row. It starts hidden;
 * ShowMessageListener shows it and tapping the overlay hides it. Each visibility change reloads
 * the session from preferences and rewrites the three rows from the shared globals that
 * SessionManager fills. The switch row's listener logs out, cycles the host and refreshes the
 * rows.
 */
package com.tordavan.viewer.homepagemanager;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordavan.data.AppConstants;
import com.tordavan.data.AppUtils;
import com.tordavan.viewer.R;

public class ProjectMessageLayer extends RelativeLayout {
    int state = 0;
    private TextView userNameView;
    private TextView versionView;
    private TextView serverView;
    private TextView switchServerView;
    SessionManager sessionManager;

    public ProjectMessageLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        sessionManager = SessionManager.getInstance(context.getApplicationContext());
        // setVisibility is overridden to use sessionManager, so sessionManager must be set first.
        // updateInfo tolerates text views that do not exist yet.
        this.setVisibility(View.GONE);
        this.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        sessionManager.loadSession();
        // Must run before the listener setup below, which uses switchServerView.
        buildLayout();
        setOnClickListener(new ProjectMessageClickListener(this));
        switchServerView.setOnClickListener(new SwitchServerListener(this));
    }

    public void buildLayout() {
        ImageView triangleView = new MessageTriangleView(this, this.getContext());
        // A fixed id lets the message box be placed below the triangle.
        triangleView.setId(2014);
        triangleView.setWillNotDraw(false);
        int lWidth = AppUtils.dpToPx(getContext(), 40.0f);
        int lHeight = AppUtils.dpToPx(getContext(), 24.0f);
        LayoutParams triangleParams = new LayoutParams(lWidth, lHeight);
        triangleParams.addRule(ALIGN_PARENT_RIGHT);
        // The 40 dp wide triangle sits 40 dp from the right edge, inside the box's right end,
        // which starts 20 dp from the edge.
        triangleParams.rightMargin = AppUtils.dpToPx(getContext(), 40.0f);
        triangleParams.topMargin = AppUtils.dpToPx(getContext(), 40.0f);
        this.addView(triangleView, triangleParams);

        //setup message layout
        LinearLayout messageLayout = new LinearLayout(getContext());
        messageLayout.setBackgroundResource(R.drawable.eps_round_bg);
        messageLayout.setOrientation(LinearLayout.VERTICAL);
        // Vertical and horizontal padding shared by all four rows.
        int pHeight = AppUtils.dpToPx(getContext(), 8.0f);
        int pWidth = AppUtils.dpToPx(getContext(), 12.0f);

        userNameView = new TextView(this.getContext());
        userNameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f);
        userNameView.setTextColor(Color.WHITE);
        userNameView.setSingleLine(true);
        userNameView.setEllipsize(TextUtils.TruncateAt.END);
        userNameView.setPadding(pWidth, pHeight, pWidth, pHeight);

        versionView = new TextView(this.getContext());
        versionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f);
        versionView.setTextColor(Color.WHITE);
        versionView.setSingleLine(true);
        // Marquee scrolling needs a focusable view, hence the two focus calls.
        versionView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        versionView.setFocusable(true);
        versionView.setFocusableInTouchMode(true);
        versionView.setPadding(pWidth, pHeight, pWidth, pHeight);

        serverView = new TextView(this.getContext());
        serverView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f);
        serverView.setTextColor(Color.WHITE);
        serverView.setSingleLine(true);
        serverView.setEllipsize(TextUtils.TruncateAt.END);
        serverView.setPadding(pWidth, pHeight, pWidth, pHeight);

        switchServerView = new TextView(this.getContext());
        switchServerView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f);
        switchServerView.setGravity(Gravity.CENTER);
        switchServerView.setText("Switch Server");
        switchServerView.setTextColor(0xff335aac);
        switchServerView.setPadding(pWidth, pHeight, pWidth, pHeight);

        messageLayout.addView(userNameView);
        messageLayout.addView(createDivider());
        messageLayout.addView(versionView);
        messageLayout.addView(createDivider());
        messageLayout.addView(serverView);
        messageLayout.addView(createDivider());
        messageLayout.addView(switchServerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // The box is 260 dp wide and as tall as its rows.
        int lMHeight = AppUtils.dpToPx(getContext(), 260.0f);
        LayoutParams messageParams = new LayoutParams(lMHeight, LayoutParams.WRAP_CONTENT);
        messageParams.addRule(ALIGN_PARENT_RIGHT);
        messageParams.addRule(BELOW, triangleView.getId());
        messageParams.rightMargin = AppUtils.dpToPx(getContext(), 20.0f);
        this.addView(messageLayout, messageParams);
    }

    public TextView createDivider() {
        TextView divider = new TextView(getContext());
        // A one-pixel-high, full-width view that draws a line between rows.
        divider.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 1));
        divider.setBackgroundColor(0xff555555);

        return divider;
    }

    public void updateInfo() {
        // The null checks cover calls made before buildLayout, such as the one from the
        // constructor's setVisibility.
        if (userNameView != null) {
            userNameView.setText("User:   " + AppConstants.userName);
        }

        if (versionView != null) {
            versionView.setText("Version:   " + AppConstants.versionLabel);
        }

        if (serverView != null) {
            serverView.setText("Server:   " + AppConstants.serverHost);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // Reloads on both show and hide, so values changed by switchHost or logout appear the next
        // time the overlay is shown.
        super.setVisibility(visibility);
        sessionManager.loadSession();
        updateInfo();
    }
}
