/*
 * Tab builder using a TertiaryTableFactory whose getBinder and getPanel both return the built
 * frame cast to HorizontalListPanel, which is null before build.
 */
package eps.action.tab;

import eps.action.factory.TertiaryTableFactory;
import eps.action.tablibrary.framework.ContentBinder;
import eps.action.tablibrary.framework.HorizontalListPanel;

public class TertiaryTab extends TabBuilderBase {

    public TertiaryTab() {
        super(new TertiaryTableFactory());
    }

    @Override
    public ContentBinder getBinder() {
        return getPanel();
    }

    public HorizontalListPanel getPanel() {
        return (HorizontalListPanel)frame;
    }

}
