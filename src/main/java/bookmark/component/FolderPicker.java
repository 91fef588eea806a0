/*
 * A modal picker, built and added to the container by its constructor, that files a bookmark into
 * a folder. kind decides the target: one article at a page position, or a pair of articles that
 * are both re-added. state switches between selection (thirdValue) and editing (fourthValue), and
 * the listener classes read and change it through package-private fields. Choosing a folder,
 * whether by an existing name, a new name, or the highlighted row, ends in applyFolder.
 * applyFolder stores the bookmark, logs it, removes the view and calls the dismiss listener.
 */
package bookmark.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import app.book.AnalyticsTracker;
import app.book.Article;
import app.book.BookmarkDatabase;
import app.book.PageManager;
import com.activity.IdRes;
import com.activity.LayoutRes;

//bookmark Collection view
@SuppressLint({ "InflateParams", "ClickableViewAccessibility" })
public class FolderPicker 
{
	  // bookmark/bookmark collection constant
    private final int firstValue = 1;
    // kind uses firstValue for a single article and secondValue for a pair; state reuses the same
    // numbers 1 and 2 but with a separate meaning.
    private final int secondValue = 2;
    
    //State for bookmark
    private int kind = firstValue;
    final int thirdValue = 1;
    final int fourthValue = 2;
    // Only the single-article constructor sets this; the pair constructor leaves it at 0, so both
    // articles are stored with position 0.
    private int position = 0;
    private Article bookmark;
    private Article firstBookmark;
    private Article secondBookmark;
    ViewGroup container;
    Context context;
    InputMethodManager inputManager;
    BookmarkDatabase store;
    // A folder with id 0 that exists only in memory and is put at the head of the list in
    // selection state.
    JSONObject defaultFolder;
    ViewGroup pickerView;
    TextView titleView = null;
    TextView editButton = null;
    EditText inputField = null;
    ListView listView;
    FolderAdapter adapter;
    FolderAdapter editAdapter;
    int state = thirdValue;
    DismissListener dismissListener = null;
    // Replaced by every loadFolders call and shared by both adapters, so the visible adapter must
    // be notified after a reload.
    ArrayList folders = null;
    
    public FolderPicker(Context context, ViewGroup container, Article b, int p)
    {
        this.kind = firstValue;
        this.context = context;
        this.container = container;
        this.bookmark = b;
        this.position = p;
        this.initView();
    }
    
    public FolderPicker(Context context, ViewGroup container, Article b1, Article b2)
    {
        this.kind = secondValue;
        this.context = context;
        this.container = container;
        this.firstBookmark = b1;
        this.secondBookmark = b2;
        this.initView();
    }
    
    public void setDismissListener(DismissListener listener) 
    {
        this.dismissListener = listener;
    }
    
    private void initView()
    {
        // The keyboard service is looked up first, so listeners can use inputManager from the
        // start.
        inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Init bookmark database
        store = BookmarkDatabase.getInstance(context);
        // Init default folder (not in the database)
        defaultFolder = new JSONObject();
        try {
        		defaultFolder.put("id", 0);
        		defaultFolder.put("name", "Uncategorized");
        } catch (JSONException e) {
        		e.printStackTrace();
        }
        // Load database
        this.loadFolders();
        // Inflate view and add it to container
        pickerView = (ViewGroup) LayoutInflater.from(context).inflate(LayoutRes.folderPicker, null);
        // The picker is added with no layout params of its own, so the container's defaults apply.
        container.addView(pickerView);
        // Done button click event
        pickerView.findViewById(IdRes.doneButton).setOnClickListener(new DoneClickListener(this));        
        // Empty click listener on the background view
        pickerView.findViewById(IdRes.pickerBackground).setOnClickListener(new NoOpClickListener(this));
        // Title click event
        titleView = (TextView) pickerView.findViewById(IdRes.titleButton);
        titleView.setOnClickListener(new ToggleClickListener(this));
        // Edit button click event
        editButton = (TextView) pickerView.findViewById(IdRes.editButton);
        editButton.setOnClickListener(new EditClickListener(this));
        // Input folder name
        inputField = (EditText)pickerView.findViewById(IdRes.folderNameInput);
        inputField.setOnEditorActionListener(new SubmitActionListener(this));
        inputField.addTextChangedListener(new LengthLimitWatcher(this, inputField));
        // Folder List
        listView = (ListView) pickerView.findViewById(IdRes.folderList);
        // loadFolders has already run, which selectById needs in order to find the row position.
        adapter = new FolderAdapter(this);
        if(kind == firstValue)
        {
            // Only the single-article picker preselects the article's stored folder; a pair starts
            // on id 0.
            adapter.selectById(store.getBookmarkCategory(bookmark.getArticleId()));
        }
        listView.setAdapter(adapter);
        // Scrolls the list so the preselected row is visible.
        listView.setSelection(adapter.getSelectedPosition());
        listView.setOnItemClickListener(new FolderItemClickListener(this)); 
    }
    
    /** Select the folder named by the given text, creating it if it does not exist. **/
    void commitText(TextView v) 
    {
        // The field is cleared before the name is used, so on a failed add the text is gone and
        // the picker stays open.
        CharSequence name = v.getText();
        v.setText("");
        if(name.length() > 0) 
        {
            int cid = store.getCategoryIdByName(name.toString());
            // A nonzero id is taken as an existing folder of that name and applied instead of
            // creating a duplicate.
            if(cid != 0) 
            {
                // Select the folder with the same name
                this.applyFolder(cid);    
            } 
            else
            {
                // New folder
                if(store.addCategory(name.toString()))
                {
                    // After a successful add, the new folder's id is read back as the last
                    // category id.
                    cid = store.getLastCategoryId();
                    this.applyFolder(cid);    
                }
            }
        }
    }
    
    /** Select a folder and create bookmark item **/
    void applyFolder(int fid) 
    {
        // If the article is already bookmarked, it is moved and an Edit event is logged; otherwise
        // it is added as a new bookmark.
        if(kind == firstValue)
        {
            if(store.hasBookmark(bookmark.getArticleId())){
                // Move bookmark to the selected folder
                store.setBookmarkCategory(bookmark.getArticleId(), fid);
                String movedTo = store.getCategoryName(fid);
                // An empty name, as for id 0, is logged as "Uncategorized".
                if(movedTo.contentEquals("")){ movedTo = "Uncategorized"; }
                // Log
                AnalyticsTracker.trackEvent("Bookmark", "Edit/"+AnalyticsTracker.pageName, 
                        AnalyticsTracker.sessionPath + bookmark.getArticleId()+"/"+(position + 1)+"/"+movedTo);
            }
            else
            {
                // Create bookmark item (same as "Bookmark" action)
                addBookmark(bookmark, position, fid);
            }
        }
        // Both bookmarks are removed first and then re-added into the chosen folder, so a pair
        // always ends up in the same folder.
        if(kind == secondValue)
        {
            // Remove bookmarks
            store.removeBookmark(firstBookmark.getArticleId());
            store.removeBookmark(secondBookmark.getArticleId());
            // Add bookmarks
            addBookmark(firstBookmark, position, fid);
            addBookmark(secondBookmark, position, fid);
        }
        // Close modal
        container.removeView(pickerView);
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }
    
    // Builds the stored record from the article. A standard non-ad page without a title borrows
    // the title and kicker of the nearest earlier standard non-ad page that has one. For example,
    // if page 5 has no title, page 4 is an ad and page 3 is titled, page 3's title is used. The
    // borrowed values go only into the serialized JSON; the Article is reset right after.
    private void addBookmark(Article b, int p, int fid)
    {
        String id = b.getArticleId();
        String json = b.getJson().toString();
        String title = b.getArticleTitle();
        String kicker = b.getKicker();
        if(b.getPageType().contentEquals("standard") && !b.isAd())
        {
            if(title == null || title.equals(""))
            {
                Article prev_article;
                String prev_title;
                String prev_kicker;
                int start_page_index = PageManager.peekInstance().indexOfItem(id);
                // Walks backward from the page before this one; when the start index is 0, or no
                // earlier page qualifies, the JSON keeps the missing title.
                for(int i=start_page_index-1; i>=0; i--)
                {
                    prev_article = PageManager.peekInstance().getPage(i);
                    if(!prev_article.getPageType().contentEquals("standard") || prev_article.isAd()) { continue; }
                    prev_title = prev_article.getArticleTitle();
                    prev_kicker = prev_article.getKicker();
                    if(prev_title != null && !prev_title.equals("")){
                        b.setArticleTitle(prev_title);
                        b.setKicker(prev_kicker);
                        json = b.getJson().toString();
                        b.setArticleTitle(title);
                        b.setKicker(kicker);
                        break;
                    }
                }

            } 
        }
        String meta = b.getMetadata();
        String thumb = "";
        // The vertical thumbnail is preferred, and the horizontal one is used only when the
        // vertical one is empty.
        if(!b.getThumbV().contentEquals("")){ thumb = b.getThumbV(); }
        else{ thumb = b.getThumbH(); }
        String orientation = b.getOrientation();
        store.addBookmark(id, json, meta, thumb, orientation, p, fid);
        
        String pickedTo = store.getCategoryName(fid);
        if(pickedTo.contentEquals("")){ pickedTo = "Uncategorized"; }
        // Log
        AnalyticsTracker.trackEvent("Bookmark", "Added/"+AnalyticsTracker.pageName, 
                AnalyticsTracker.sessionPath + id+"/"+(p + 1)+"/"+pickedTo);
    }
    
    // The default folder is prepended only in selection state; a reload during editing yields the
    // stored folders alone.
    final void loadFolders() 
    {
        // Load the default folder into items
        folders = store.getCategories();
        if(state == thirdValue){
            folders.add(0, defaultFolder);
        }
    }
}
