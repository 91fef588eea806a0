/*
 * Connects pull gestures to the RefreshCallback given to setRefreshListener. A release past a
 * header runs startTopRefresh or startBottomRefresh, and a shorter release runs onTopRefresh or
 * onBottomRefresh. Each of these calls the matching listener method, so the listener must be set
 * before the first release.
 */
package com.tordavan.tablibs.hloadinglistview;

import android.content.Context;
import android.util.AttributeSet;

public class ContentRefreshListView extends HAbstractLoadingListView
{

    public ContentRefreshListView(Context context)
    {
        super(context);
    }

    public ContentRefreshListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    protected boolean isAtTop()
    {
        return super.isAtTop();
    }

    @Override
    protected boolean isAtBottom()
    {
        // The bottom is never reported, so onTouchEvent's bottom-edge MOVE branch is skipped here.
        // The release branches still run, because they depend only on the drag delta.
        return false;
    }

    @Override
    public void startTopRefresh()
    {
        // Unlike the base class, this starts no TopRefreshTask thread; it only notifies the
        // listener.
        super.refreshListener.onTopPulled();
    }

    @Override
    public void onTopRefresh()
    {
        super.onTopRefresh();

        super.refreshListener.onTopReleased();
    }

    @Override
    public void startBottomRefresh()
    {
        // The base call starts the BottomRefreshTask thread, and the listener is notified right
        // after.
        super.startBottomRefresh();

        super.refreshListener.onBottomPulled();
    }

    @Override
    public void onBottomRefresh()
    {
        super.onBottomRefresh();

        super.refreshListener.onBottomReleased();
    }
}
