/*
 * A popup panel that lists links in a ListView inside a frame sized as a fraction of the screen,
 * with an arrow on one side. Calls must go constructor, init(), then setLinks(), because setLinks
 * sets an adapter on the ListView that init() finds. LinkClickListener reads links and currentUrl
 * from this panel to open the tapped entry.
 */
package eps.action.tablibrary.framework;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.activity.IdRes;
import com.activity.LayoutRes;
import util.DisplayUtil;

import java.util.ArrayList;

public class LinkPanel extends LinearLayout
{

    ArrayList links;
    /**
     * Starts empty and holds the last url a tap tried to open, for use in the error message.
     */
    String currentUrl = "";
    AdapterView.OnItemClickListener clickListener = new LinkClickListener(this);
    private LinkListAdapter binder;
    private boolean large;
    private String side;
    private DisplayUtil displayUtil;
    private ListView linkList;
    private RelativeLayout titleLayout;

    public LinkPanel(Context context, String side, boolean large)
    {
        super(context);

        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        setLayoutParams(params);
        displayUtil = DisplayUtil.getInstance();
        this.large = large;
        this.side = side;
        setOnClickListener(new PanelClickListener(this));
    }


    public void init()
    {
        // Clears earlier children, so init can run again without stacking popups.
        removeAllViews();
        titleLayout = (RelativeLayout) inflate(getContext(), LayoutRes.linkPopup, null);
        addView(titleLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        int sw = displayUtil.getScreenWidth();
        int sh = displayUtil.getScreenHeight();


        RelativeLayout frame = (RelativeLayout) findViewById(IdRes.linkFrame);

        RelativeLayout.LayoutParams frameParams = (RelativeLayout.LayoutParams) frame.getLayoutParams();

        int width = 0;
        int height = 0;
        // Large uses 5/7 of the screen width by 3/4 of its height, otherwise 3/4 by 2/3, in
        // integer math. A 1400 x 1000 screen gives 1000 x 750 or 1050 x 666.
        if (large)
        {
            width = (sw * 5) / 7;
            height = (sh * 3) / 4;
        }
        else
        {
            width = (sw * 3) / 4;
            height = (sh * 2) / 3;
        }

        // If the inflated layout has no frame params, they are created here; existing ones are
        // resized in place.
        if (frameParams == null)
        {
            frameParams = new RelativeLayout.LayoutParams(width, height);
        }
        else
        {
            frameParams.width = width;
            frameParams.height = height;
        }

        frame.setLayoutParams(frameParams);


        // Only the exact value "left" hides the right arrow; any other side hides the left arrow.
        if (side.contentEquals("left"))
        {
            findViewById(IdRes.rightArrow).setVisibility(View.GONE);
        }
        else
        {
            findViewById(IdRes.leftArrow).setVisibility(View.GONE);
        }

        linkList = (ListView) findViewById(IdRes.linkList);
        linkList.setFooterDividersEnabled(true);
        linkList.setOnItemClickListener(clickListener);

    }

    public void setLinks(ArrayList links)
    {
        // Replaces the list, and a new LinkListAdapter built on this panel is set each time.
        this.links = links;

        binder = new LinkListAdapter(this);

        linkList.setAdapter(binder);
    }

    public void removeFromParent()
    {

        ViewParent parent = getParent();

        // Does nothing when the panel has no parent.
        if (parent != null)
        {
            ((ViewGroup) parent).removeView(this);
        }
    }


}
