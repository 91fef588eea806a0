/*
 * Process-wide registry of SessionEntry objects keyed by an int id. handle looks an entry up by an
 * image view's hash code, so callers must register using that hash code for the lookup to match.
 */
package eps.adapter;

import android.widget.ImageView;

import eps.component.flipper.FlipperPage;

import java.util.Hashtable;

/**
 * Singleton that keeps track of pending image requests, keyed by the hash code of their image view.
 */

public final class SessionManager {
    private static SessionManager instance;

    private Hashtable requests;

    private SessionManager(){
        this.requests = new Hashtable();
    }

    public static SessionManager getInstance(){
        if(instance == null) {
            instance = new SessionManager();
        }
        return instance;
    }

    public static void reset(){
        // The map is cleared before the instance is dropped, so any code still holding the old
        // instance sees it empty.
        if (instance != null) instance.requests.clear();
        instance = null;
    }

    public void register(int id, FlipperPage page, int slot, ImageRequest request)
    {
        SessionEntry entry = new SessionEntry(this, page, slot, request);
        requests.put(id, entry);
    }

    public void handle(ImageView imageView, String action)
    {
        int key = imageView.hashCode();
        //return if nothing needed to be done
        SessionEntry entry = (SessionEntry)requests.get(key);
        if(null == entry ) return;

        // Any action other than exactly "finish" cancels the request.
        if(action.contentEquals("finish")) {
            entry.finish();
        }
        else
        {
            entry.cancel();
        }

        // The entry is removed after handling, so a second call for the same view does nothing.
        requests.remove(key);
    }
}
