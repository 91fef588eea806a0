/*
 * A horizontal row holding an icon and a bold white "By everyone" label; the whole row is
 * clickable, and its clicks go to an ActivityCallback built around this view.
 */
package com.tordavan.tablibs;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordavan.viewer.R;

import util.DisplayUtil;

public class EpsCheckBox extends LinearLayout
{

    /**
     * Left package-private, as are checked and listener, so other classes in this package can read
     * them.
     */
    ImageView icon;
    boolean checked = false;
    private TextView label;
    OnClickListener clickListener;
    OnCheckedListener listener;
    public EpsCheckBox(Context context) {
        super(context);

        // Must exist before initViews runs, because initViews registers it with
        // setOnClickListener; in the other order null would be registered.
        clickListener = new ActivityCallback(this);
        setGravity(Gravity.CENTER_VERTICAL);
        initViews();
    }

    public EpsCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        clickListener = new ActivityCallback(this);
        setGravity(Gravity.CENTER_VERTICAL);
        initViews();
    }

    public void initViews()
    {
        icon = new ImageView(getContext());
        icon.setBackgroundResource(R.drawable.eps_checkbox);
        addView(icon);

        label = new TextView(getContext());
        label.setText("By everyone");
        label.setTextColor(Color.WHITE);
        label.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // Without a unit, setTextSize takes scaled pixels, so 18 follows the user's font scale.
        label.setTextSize(18);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // An 8 dp gap between icon and label, converted to pixels for this screen.
        layoutParams.leftMargin = DisplayUtil.dpToPx(getContext(), 8.0F);
        addView(label, layoutParams);

        setOnClickListener(clickListener);
    }

    /**
     * The listener set here is told by ActivityCallback on each click.
     */
    public void setListener(OnCheckedListener listener)
    {
        this.listener = listener;
    }
 
}
