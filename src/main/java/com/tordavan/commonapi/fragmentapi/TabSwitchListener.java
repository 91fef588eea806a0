/*
 * Maps tab indexes to screens. Index 0 shows the viewer fragment and index 1 the library fragment,
 * each followed by NavigationManager.switchMode with mode 1 or 2 on the same activity. Any other
 * index does nothing.
 */
package com.tordavan.commonapi.fragmentapi;

import com.tordavan.commonapi.navigation.NavigationManager;
import com.tordavan.tablibs.tablayout.TabSelectedListener;

class TabSwitchListener
implements TabSelectedListener
{
	
	final AbstractActivity activity;
	
	TabSwitchListener( AbstractActivity activity)
	{
		this.activity = activity;
	}

    @Override
    public void onTabSelected(int index)
    {
        switch(index)
        {
        	case 0:
        	    activity.showViewerFragment();
        			
        	    NavigationManager.getInstance().switchMode(activity, 1);
        		break;
        	case 1:
        		activity.showLibraryFragment();
        		
        		NavigationManager.getInstance().switchMode(activity, 2);
        		break;
        	default:
        		break;
        }
    }

}
