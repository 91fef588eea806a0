package eps.action.tablibrary.framework;

import android.view.View;

/**
 * A tap on the popup's background, outside its list, closes the popup.
 */
class PanelClickListener implements View.OnClickListener
{
    final LinkPanel panel;

    PanelClickListener(LinkPanel panel)
    {
        this.panel = panel;
    }

    @Override
    public void onClick(View v)
    {
        // The panel is removed from its parent rather than hidden.
        panel.removeFromParent();
    }
}
