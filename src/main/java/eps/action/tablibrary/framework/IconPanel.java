/*
 * A fixed 45 x 45 dp tab icon whose click handling and link loading belong to a TabItemPresenter.
 * bind() must run first; init() builds the icon, has the presenter apply layout params and load
 * links for the current page, and onPageChanged reloads links for each new page.
 */
package eps.action.tablibrary.framework;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.book.PageManager;
import config.BookItem;
import eps.action.tablibrary.presenter.PresenterBinding;
import eps.action.tablibrary.presenter.TabItemPresenter;
import eps.action.tablibrary.view.TitledCell;
import util.DisplayUtil;

public class IconPanel extends LinearLayout implements SelectionListener, ContentBinder
{
    private ImageView iconView;
    private TabItemPresenter binder;

    public ImageView getIconView()
    {
        return iconView;
    }

    public IconPanel(Context context)
    {
        super(context);

    }

    public void setEnabledState(boolean enabled)
    {

        // Enabling and disabling are handed entirely to the presenter's showOrHide.
        binder.showOrHide(enabled);
    }

    @Override
    public void bind(PresenterBinding barButton)
    {
        binder = (TabItemPresenter) barButton;
    }

    @Override
    public void init()
    {

        iconView = new ImageView(getContext());
        iconView.setOnClickListener(binder.createClickListener());

        iconView.setBackgroundResource(BookItem.getInstance().tabIcon);

        int iconWidth = DisplayUtil.dipToPx(getContext(), 45f);
        int iconHeight = DisplayUtil.dipToPx(getContext(), 45f);

        LayoutParams iconParams = new LinearLayout.LayoutParams(iconWidth, iconHeight);

        addView(iconView, iconParams);

        setBackgroundResource(BookItem.getInstance().tabBackground);

        int currentPage = PageManager.peekInstance().getCurrentPage();

        // Links for the current page are loaded once here; later pages arrive through
        // onPageChanged.
        binder.applyLayoutParams();
        binder.loadLinks(currentPage);

        setVisibility(((TitledCell) binder.getSettings()).getMode());


        // Set after applyLayoutParams so the panel ends up exactly the icon's size; this needs
        // layout params to exist already.
        getLayoutParams().width = iconWidth;
        getLayoutParams().height = iconHeight;
    }

    @Override
    public void onPageChanged(int page)
    {
        binder.loadLinks(page);
    }
}
