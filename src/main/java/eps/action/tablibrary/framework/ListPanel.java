/*
 * A MeasuredListView whose layout, visibility and page selection come from a TopNavPresenter;
 * bind() must run before init(). setVisibility() reports each change to the presenter but turns
 * VISIBLE into INVISIBLE, so only showView() makes the list visible.
 */
package eps.action.tablibrary.framework;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.activity.ColorRes;
import eps.action.tablibrary.framework.customview.MeasuredListView;
import eps.action.tablibrary.presenter.PresenterBinding;
import eps.action.tablibrary.presenter.TopNavPresenter;
import eps.action.tablibrary.view.RuledCell;
import util.DisplayUtil;

public class ListPanel extends MeasuredListView implements SelectionListener, ContentBinder
{
    private TopNavPresenter navBar;

    public ListPanel(Context context)
    {
        super(context);
    }

    @Override
    public void bind(PresenterBinding barButton)
    {
        navBar = (TopNavPresenter) barButton;
    }

    @Override
    public void init()
    {
        setLayoutParams(((RuledCell) navBar.getSettings()).getLayoutParams());
        setFixedWidth(useFixedWidth);
        setVisibility(((RuledCell) navBar.getSettings()).getMode());
        setDivider(new ColorDrawable(getResources().getColor(ColorRes.divider)));

        DisplayUtil.getInstance();

        int dh = DisplayUtil.dipToPx(getContext(), 1f);

        setDividerHeight(dh);

        setBackgroundColor(getResources().getColor(ColorRes.panelBackground));

        // Overscroll is turned off, and the transparent cache colour hint keeps the list from
        // painting a solid colour behind rows while scrolling.
        setOverScrollMode(OVER_SCROLL_NEVER);
        setHorizontalScrollBarEnabled(false);
        setCacheColorHint(Color.TRANSPARENT);
        // The presenter's listener observes this list being attached and detached.
        addOnAttachStateChangeListener(navBar.createAttachListener());
    }

    @Override
    public void setVisibility(int visibility)
    {
        if (visibility == VISIBLE)
        {
            visibility = INVISIBLE;
        }

        navBar.onTopNavVisibilityChanged(visibility);

        super.setVisibility(visibility);
    }

    @Override
    public void onPageChanged(int page)
    {
        navBar.onPageSelected(page);
    }

    public void showView()
    {

        // Skips the override above, so the presenter is not told about this change.
        super.setVisibility(VISIBLE);
    }


}
