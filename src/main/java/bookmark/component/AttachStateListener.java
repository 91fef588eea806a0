/*
 * Clears the bookmark panel's header background when the panel leaves its window and does nothing
 * on attach. The null check covers a panel detached before build has ever run.
 */
package bookmark.component;

import android.view.View;

class AttachStateListener implements View.OnAttachStateChangeListener
{
    final BookmarkPanel panel;
    
    AttachStateListener(BookmarkPanel panel)
    {
        this.panel = panel;
    }

    @Override
    public void onViewAttachedToWindow(View arg0)
    {
    }

    @Override
    public void onViewDetachedFromWindow(View arg0)
    {
        // Release the header background when detached
        if(this.panel.header != null){
            this.panel.header.setBackground(null);
        }
    }
    
}
