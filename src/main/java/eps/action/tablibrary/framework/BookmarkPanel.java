/*
 * A vertical panel holding a measured list of bookmark items, driven by a ListPresenter; bind()
 * must run before init(), which builds the list from the presenter's settings and loads data.
 * reload() puts in a new header, reattaches the presenter's adapter and posts a
 * ScrollToSelectionTask. That task centres the target row and may then reveal the panel through
 * showView(), unless the destroyed flag shows the panel has left its window.
 */
package eps.action.tablibrary.framework;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import app.book.PageManager;
import com.activity.ColorRes;
import eps.action.tablibrary.framework.customview.MeasuredListView;
import eps.action.tablibrary.framework.customview.OnItemTouchStateListener;
import eps.action.tablibrary.framework.customview.SysBookMarkListItem;
import eps.action.tablibrary.presenter.ListPresenter;
import eps.action.tablibrary.presenter.PresenterBinding;
import eps.action.tablibrary.view.BookmarkCell;

public class BookmarkPanel extends LinearLayout implements OnItemTouchStateListener, SelectionListener, ContentBinder
{


    MeasuredListView listView;
    private AddHeaderView headerView;
    private SysBookMarkListItem selectedItem;
    ListPresenter navBar;


    /**
     * Set on detach and read by ScrollToSelectionTask, which then abandons its delayed work.
     */
    boolean destroyed = false;

    public BookmarkPanel(Context context)
    {
        super(context);
    }

    @Override
    public void bind(PresenterBinding bar)
    {
        navBar = (ListPresenter) bar;
    }

    @Override
    public void init()
    {
        // Every setting here is read through navBar, so navBar must be bound first.
        listView = new MeasuredListView(((BookmarkCell) navBar.getSettings()).getContext());
        listView.setFixedWidth(((BookmarkCell) navBar.getSettings()).isSelected());
        addView(listView, ((BookmarkCell) navBar.getSettings()).getLayoutParams());
        navBar.load();
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(getResources().getColor(ColorRes.panelBackground));
        setVisibility(((BookmarkCell) navBar.getSettings()).getMode());


    }


    @Override
    public void onTouchStateChanged(View withView, int newState)
    {


        // When a different item changes state, the menu of the previously selected item is closed;
        // a repeat event from the same item leaves it open.
        if(selectedItem != null && selectedItem != withView)
        {
            selectedItem.closeMenu();

        }

        // Only state 2 records the view as the new selection, so the cast relies on every view
        // that reports this state being a SysBookMarkListItem.
        if (newState == 2)
        {
            selectedItem = (SysBookMarkListItem) withView;
        }
    }



    @Override
    protected void onDetachedFromWindow()
    {

        super.onDetachedFromWindow();

        destroyed = true;
    }


    public void reload(int selectedIndex)
    {


        if(selectedItem != null)
        {
            selectedItem.reset();
            selectedItem = null;
        }

        // The list is emptied first. Then the header at index 0 is replaced with a new hidden one,
        // and the same presenter adapter is reattached, notified and remeasured.
        listView.setAdapter(null);

        removeView(headerView);
        headerView = new AddHeaderView(this, getContext());
        addView(headerView, 0);
        headerView.hideView();

        final BaseAdapter modelAdapter = navBar.getModelAdapter();

        listView.setAdapter(modelAdapter);
        modelAdapter.notifyDataSetChanged();
        listView.measureItemHeights();
        navBar.selectPage(PageManager.peekInstance().getCurrentPage());

        // Centring and showing are deferred 50 ms through the panel's message queue, and
        // selectedIndex decides there whether the panel is shown.
        postDelayed(new ScrollToSelectionTask(this, modelAdapter, selectedIndex), 50l);
    }


    @Override
    public void setVisibility(int visibility)
    {

        // the panel is kept invisible until showView() is called
        if (visibility == VISIBLE)
        {
            visibility = INVISIBLE;
        }

        navBar.onVisibilityChanged(visibility);

        super.setVisibility(visibility);
    }

    /**
     * Bypasses the remapping in setVisibility, so only this call makes the panel VISIBLE; the
     * presenter is not notified.
     */
    public void showView()
    {
        super.setVisibility(VISIBLE);
    }

    @Override
    public void onPageChanged(int page)
    {
        navBar.onScroll(page);
    }

    public AddHeaderView getHeader()
    {
        return headerView;
    }

    public MeasuredListView getListView()
    {
        return listView;
    }
}
