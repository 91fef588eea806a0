/*
 * Controls a link icon for one side of a page or spread. loadLinks finds the Article for a
 * position, collects its weblinks into links and shows the icon with a blink, or hides it when
 * there are none. showOrHide replays the last position. The animation listener and
 * LinkButtonClickListener read selectState and links through package access. Settings, cast to
 * TitledCell, supply the selected flag and the "left" side value.
 */
package eps.action.tablibrary.presenter;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.book.Article;
import app.book.PageManager;
import eps.action.tablibrary.view.TitledCell;
import eps.action.tablibrary.framework.IconPanel;
import config.BookItem;

public class TabItemPresenter
        extends BasePresenter
{
    /**
     * Shared with TabAnimationListener, which flips it between "select" and "unselect" at each
     * fade end.
     */
    String selectState = "select";
    /**
     * Replaced only when loadLinks finds weblinks; it keeps its previous entries when the icon is
     * hidden.
     */
    ArrayList<JSONObject> links = new ArrayList<JSONObject>();

    /**
     * -1 means loadLinks has never run, so showOrHide hides instead of reloading.
     */
    private int lastIndex = -1;

    /**
     * One listener instance is reused for every blink that show starts.
     */
    Animation.AnimationListener animationListener = new TabAnimationListener(this);

    public void applyLayoutParams()
    {
        ((IconPanel)view)
                .setLayoutParams(((TitledCell)settings).getLayoutParams());
    }

    /**
     * An unselected pair hides; a selected pair reloads the last position, or hides if no position
     * was ever loaded.
     */
    public void showOrHide(boolean pairSelected) {
        if (!pairSelected){
            hide();
        } else {
            if (lastIndex == -1){
                hide();
            } else{
                loadLinks(lastIndex);
            }
        }
    }

    /**
     * Cancels and clears any running icon animation, sets the unselected background and starts
     * the blink that TabAnimationListener keeps going.
     */
    public void show()
    {
        ((IconPanel)view).setVisibility(View.VISIBLE);
        if (((IconPanel)view).getIconView().getAnimation() != null)
        {
            ((IconPanel)view).getIconView().getAnimation().cancel();
        }
        ((IconPanel)view).getIconView().setAnimation(null);
        toggleSelectState();
        AlphaAnimation blink = new AlphaAnimation(1.0f, 0.0f);
        blink.setDuration(400);
        blink.setAnimationListener(animationListener);
        ((IconPanel)view).getIconView().startAnimation(blink);
    }

    public void hide()
    {
        ((IconPanel)view).setVisibility(View.GONE);
        if (((IconPanel)view).getIconView().getAnimation() != null)
        {
            ((IconPanel)view).getIconView().getAnimation().cancel();
        }
        ((IconPanel)view).getIconView().setAnimation(null);
    }

    public void toggleSelectState()
    {
        // Sets "unselect" whatever the current value is and puts the unselected background on the
        // panel.
        selectState = "unselect";
        ((IconPanel)view).setBackgroundResource(BookItem.getInstance().unselectedBackground);
    }

    public void loadLinks(int position){

        // Stored before any early return so showOrHide can replay this position later.
        lastIndex = position;
        PageManager manager = PageManager.peekInstance();
        // Unselected: a "left" panel always hides and any other side reads its page's weblinks.
        // Selected: resolve the spread, and for a standard spread switch to the page named by its
        // first or second hotspot, depending on side.
        if (!((TitledCell)settings).isSelected()){
            if (((TitledCell)settings).getCount().contentEquals("left")){
                hide();
            } else {
                JSONArray info = manager.getPage(position).getWeblinks();

                // A null or empty weblink array hides the icon.
                if (info != null && info.length() > 0) {
                    show();

                    links.clear();
                    for (int i = 0; i < info.length(); i ++) {
                        // An entry that does not parse as a JSON object is printed and skipped, so
                        // links can hold fewer entries than info.length().
                        try {
                            JSONObject temp = info.getJSONObject(i);
                            links.add(temp);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    hide();
                }
            }
        } else {
            Article currentArticle = manager.getSpread(position);
            // A spread of any other page type skips the hotspot lookup and uses the spread
            // Article's own weblinks.
            if (currentArticle.getPageType().contentEquals("standard")){
                ArrayList<String> hotspots = currentArticle.getHotspots();
                // The hotspot list needs at least two entries, or get(1) throws
                // IndexOutOfBoundsException; index 0 serves the "left" side and index 1 the other.
                String pageLabel = hotspots.get(0);
                String otherLabel = hotspots.get(1);
                if (((TitledCell)settings).getCount().contentEquals("left")){
                    if (pageLabel == null || pageLabel.contentEquals("")) {
                        hide();
                        return;
                    } else {
                        // indexOfItem turns the label into a page index, and that page replaces
                        // the spread Article as the weblink source.
                        int pageIndex = manager.indexOfItem(pageLabel);
                        currentArticle = manager.getPage(pageIndex);
                    }
                } else {
                    if (otherLabel == null || otherLabel.contentEquals("")) {
                        hide();
                        return;
                    } else {
                        int pageIndex = manager.indexOfItem(otherLabel);
                        currentArticle = manager.getPage(pageIndex);
                    }
                }
            }

            // currentArticle is either the spread itself or the side page resolved above.
            JSONArray info = currentArticle.getWeblinks();
            if (info != null && info.length() > 0) {
                show();
                links.clear();
                for (int i = 0; i < info.length(); i ++) {
                    try {
                        JSONObject temp = info.getJSONObject(i);
                        links.add(temp);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                hide();
            }
        }
    }

    /**
     * The listener reads links when clicked, so it sees whatever the latest loadLinks collected.
     */
    public View.OnClickListener createClickListener()
    {
        return new LinkButtonClickListener(this);
    }
}
