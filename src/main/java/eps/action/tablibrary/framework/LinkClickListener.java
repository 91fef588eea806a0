/*
 * Handles a tap on a row of LinkPanel's list: it reads that row's JSON entry, opens its url in the
 * "_self" target and logs an analytics event. Any failure shows a message naming the url.
 */
package eps.action.tablibrary.framework;

import android.view.View;
import android.widget.AdapterView;

import app.book.AnalyticsTracker;
import com.activity.Logger;
import effect.EffectManager;

import org.json.JSONObject;

class LinkClickListener implements AdapterView.OnItemClickListener
{
    final LinkPanel panel;

    LinkClickListener(LinkPanel linksView)
    {
        this.panel = linksView;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
        try
        {
            // Stored first so the error message below names this entry's url.
            this.panel.currentUrl = ((JSONObject) (this.panel.links).get(position)).optString("url");

            // getString throws when linkID or url is missing, which lands in the catch below.
            String id1 = ((JSONObject) (this.panel.links).get(position)).getString("linkID");

            String url = ((JSONObject) (this.panel.links).get(position)).getString("url");


            EffectManager.openLink(this.panel.getContext(), "_self", url);


            String userAction = "Link Tapped/" + AnalyticsTracker.pageName;
            // The meta data is the session path followed directly by the section name, then the
            // page number, link id and url, separated by slashes.
            String metaData = AnalyticsTracker.sessionPath + AnalyticsTracker.sectionName + "/" + AnalyticsTracker.pageNumber + "/" + id1 + "/" + url;
            AnalyticsTracker.trackEvent("Links", userAction, metaData);


        }
        catch (Exception exception)
        {
            exception.printStackTrace();

            // If optString already ran, currentUrl holds this row's url; otherwise it keeps the
            // value from the previous tap.
            Logger.showMessage(panel.getContext(), "无效地址:" + panel.currentUrl);
        }

    }
}
