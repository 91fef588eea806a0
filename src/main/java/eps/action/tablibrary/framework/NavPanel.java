/*
 * A relative-layout bar whose contents are built by a NavBar presenter; bind() must come before
 * init(). Unlike the other panels, setVisibility() passes the value through unchanged, and each
 * page change sets the bar's title.
 */
package eps.action.tablibrary.framework;

import android.content.Context;
import android.widget.RelativeLayout;

import eps.action.tablibrary.presenter.NavBar;
import eps.action.tablibrary.presenter.PresenterBinding;
import eps.action.tablibrary.view.BaseCell;

public class NavPanel extends RelativeLayout implements SelectionListener, ContentBinder
{
    private NavBar navBar;

    public NavPanel(Context context)
    {
        super(context);
    }

    @Override
    public void bind(PresenterBinding barButton)
    {
        navBar = (NavBar) barButton;
    }


    @Override
    public void init()
    {
        navBar.init();

        setVisibility(((BaseCell) navBar.getSettings()).getMode());
    }

    @Override
    public void onPageChanged(int page)
    {
        navBar.showTitle(page);

    }

    @Override
    public void setVisibility(int visibility)
    {
        super.setVisibility(visibility);


        // Called after the change; NavBar resets all buttons to normal on GONE.
        navBar.onStateChanged(visibility);
    }
}
