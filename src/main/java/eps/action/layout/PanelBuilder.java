package eps.action.layout;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import eps.action.factory.QuinaryTableFactory;
import eps.action.factory.SecondaryTableFactory;
import eps.action.factory.TableFactory;
import eps.action.tab.PrimaryTab;
import eps.action.tab.QuaternaryTab;
import eps.action.tab.TabBuilder;
import eps.action.tab.TabBuilderBase;
import eps.action.tab.TertiaryTab;
import eps.action.tablibrary.framework.ContentBinder;
import eps.action.tablibrary.framework.HorizontalListPanel;
import eps.action.tablibrary.framework.IconPanel;
import eps.action.tablibrary.framework.ListPanel;
import eps.action.tablibrary.framework.NavPanel;
import eps.action.tablibrary.view.BaseCell;
import eps.action.tablibrary.view.BookmarkCell;
import eps.action.tablibrary.view.PlainCell;
import eps.action.tablibrary.view.RuledCell;
import eps.action.tablibrary.view.TitledCell;
import bookmark.component.BookmarkPanel;
import bookmark.component.FlipperListener;

/**
 * The PanelBuilder is a configuration class binding together cell element configuration
 * When you need a new tab with a cell and list logic for a certain part of the layout
 * just add another builder method
 */

public final class PanelBuilder {

    /**
     * Will return a ListPanel which contains the RuledCell
     *
     * @param context
     * @param parent
     * @param hideVideoButtons
     * @param tabletMode
     * @param layoutType
     * @param listener
     * @return the panel, added to the parent
     */
    public ListPanel buildListPanel(Context context, ViewGroup parent, boolean hideVideoButtons, int tabletMode, int layoutType, FlipperListener listener) {
        // Code to use the RuledCell with the QuaternaryTableFactory
        RuledCell host = new RuledCell();
        // The host is set up before the builder sees it, since build passes it to the factory.
        host.init(context, hideVideoButtons, tabletMode, layoutType, listener);
        TabBuilder tabBuilder = new QuaternaryTab();
        tabBuilder.setHost(host);
        tabBuilder.build();
        ContentBinder frame = tabBuilder.getBinder();
        // The frame must be a View as well as a ListPanel for these casts to work.
        parent.addView((View) frame);

        return (ListPanel) frame;
    }

    /**
     * Will return the bookmark side panel which contains the BookmarkCell
     *
     * @param context
     * @param parent
     * @param hideVideoButtons
     * @param tabletMode
     * @param layoutType
     * @param listener
     * @return the panel, added to the parent
     */
    public eps.action.tablibrary.framework.BookmarkPanel buildBookmarkPanel(Context context, BookmarkPanel parent, boolean hideVideoButtons, int tabletMode, int layoutType, FlipperListener listener) {
        // Code to use the BookmarkCell with the PrimaryTableFactory
        BookmarkCell host = new BookmarkCell();
        host.init(context, parent, hideVideoButtons, tabletMode, layoutType, listener);

        TabBuilder tabBuilder = new PrimaryTab();
        tabBuilder.setHost(host);
        tabBuilder.build();
        ContentBinder frame = tabBuilder.getBinder();
        RelativeLayout.LayoutParams params =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The layout type is used as the id of the view this panel sits below.
        params.addRule(RelativeLayout.BELOW, layoutType);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ((View) frame).setLayoutParams(params);
        // The layout params must be set before the panel is added to the parent.
        parent.addView((View) frame);
        return (eps.action.tablibrary.framework.BookmarkPanel) frame;
    }

    /**
     * Will return a HorizontalListPanel which contains the PlainCell
     *
     * @param context
     * @param hideVideoButtons
     * @param tabletMode
     * @param listener
     * @return the panel
     */
    public HorizontalListPanel buildHorizontalPanel(Context context, boolean hideVideoButtons, int tabletMode, FlipperListener listener) {
        // Code to use the PlainCell with the TertiaryTableFactory
        PlainCell host = new PlainCell();
        // Unlike the other builders, this panel is not added to any parent; the caller must attach
        // it.
        host.configure(context, hideVideoButtons, tabletMode, listener);

        TabBuilder tabBuilder = new TertiaryTab();
        tabBuilder.setHost(host);
        tabBuilder.build();
        return ((TertiaryTab) tabBuilder).getPanel();
    }

    /**
     * Will return a NavPanel
     *
     * @param context
     * @param hideVideoButtons
     * @param tabletMode
     * @param listener
     * @return the panel
     */
    public NavPanel buildNavPanel(Context context, boolean hideVideoButtons, int tabletMode, FlipperListener listener) {
        // Code to use the BaseCell with the QuinaryTableFactory
        BaseCell host = new BaseCell();
        host.setup(context, hideVideoButtons, tabletMode, listener);

        // There is no dedicated tab class here, so the base builder is used with the factory
        // directly.
        TableFactory tableFactory = new QuinaryTableFactory();
        TabBuilder tabBuilder = new TabBuilderBase(tableFactory);
        tabBuilder.setHost(host);
        tabBuilder.build();
        return (NavPanel) tabBuilder.getBinder();
    }

    /**
     * Will return a IconPanel
     *
     * @param context
     * @param text
     * @param hideVideoButtons
     * @param tabletMode
     * @param layoutType
     * @param parent
     * @return the panel
     */
    public IconPanel buildIconPanel(Context context, String text, boolean hideVideoButtons, int tabletMode, int layoutType, BookmarkPanel parent) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        // Here the layout type is used as a RelativeLayout rule, not as a view id.
        params.addRule(layoutType);
        TitledCell host = new TitledCell();
        // The host gets the layout params and the parent; adding to the parent is not done here.
        host.init(context, text, hideVideoButtons, tabletMode, parent, params);
        // Code to use the TitledCell with the SecondaryTableFactory

        TableFactory tableFactory = new SecondaryTableFactory();
        TabBuilder tabBuilder = new TabBuilderBase(tableFactory);
        tabBuilder.setHost(host);
        tabBuilder.build();
        // The binder this factory returns must be an IconPanel, or the cast throws.
        return (IconPanel) tabBuilder.getBinder();
    }
}
