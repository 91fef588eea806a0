/*
 * Builds a padded row holding one tappable "Add" label on a translucent black background, sized to
 * sit inside a list; BookmarkPanel creates a fresh one on each reload and hides its label.
 */
package eps.action.tablibrary.framework;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import util.DisplayUtil;

public class AddHeaderView extends LinearLayout
{
    TextView titleText;
    final BookmarkPanel panel;

    public TextView getTitleText()
    {
        return titleText;
    }

    public AddHeaderView(BookmarkPanel panel, Context context)
    {
        super(context);

        this.panel = panel;

        DisplayUtil u = DisplayUtil.getInstance();
        int ph = DisplayUtil.dipToPx(getContext(), 11f);
        int pv = DisplayUtil.dipToPx(getContext(), 5f);
        setPadding(ph, pv, ph, pv);
        setGravity(Gravity.CENTER_VERTICAL);
        titleText = new TextView(context);
        titleText.setTextColor(Color.WHITE);
        titleText.setBackgroundColor(0xAF000000);

        int tph = DisplayUtil.dipToPx(getContext(), 16f);
        int tpv = DisplayUtil.dipToPx(getContext(), 7f);


        titleText.setPadding(tph, tpv, tph, tpv);

        titleText.setText("Add");

        // The panel must already have its presenter bound, because the listener comes from
        // panel.navBar.
        titleText.setOnClickListener(panel.navBar.createClickListener());

        addView(titleText);

        // AbsListView.LayoutParams fills the width and wraps the height, which is the form a list
        // row expects.
        setLayoutParams(new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
    }

    public void hideView()
    {
        // INVISIBLE hides only the label, and the row keeps its measured space.
        titleText.setVisibility(INVISIBLE);
    }
}
