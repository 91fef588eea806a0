/*
 * A full-screen reader overlay that stacks a page controller, a tap catcher, two side buttons,
 * four tab panels and a header bar. The controller and the tab builders all receive one listener
 * from createStrategy. show and hide both rebuild through build, and differ only in the edit-mode
 * flag passed to the factory and the builder. build calls refresh first, which restores the saved
 * article and cell from Settings into the PageManager. Only after that does it tell every panel
 * the current page, so the panels open at the restored position.
 */
package bookmark.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import app.book.Article;
import app.book.PageManager;
import com.activity.Settings;
import eps.action.layout.PanelBuilder;
import eps.action.tablibrary.framework.IconPanel;
import eps.action.tablibrary.framework.SelectionListener;
import app.overlay.ViewFactory;
import util.DisplayUtil;

@SuppressLint("NewApi") 
public class BookmarkPanel extends RelativeLayout 
{
  boolean isVisible = false;
	/**
	 * Set by build before refresh runs; refresh reads it to choose between restoring a page and
	 * restoring a spread.
	 */
	boolean isEditMode = false;
	private ViewFactory tabFactory = new ViewFactory();
	PageChangeListener mainPanel;
  SelectionListener listTab;
  SelectionListener detailTab;
  SelectionListener headerTab;
  SelectionListener footerTab;
  ClickDetectorView panelListener;
  IconPanel leftButton;
  IconPanel rightButton;
  View header;
  /**
   * Created anew by each build and shared by the controller and every tab builder.
   */
  FlipperListener strategy;
  
	public BookmarkPanel(Context context) 
	{
        super(context);
        this.addOnAttachStateChangeListener(new AttachStateListener(this));
    }
	public void show(int bookmarkType) 
    {
		this.build(true, bookmarkType);
    }
    public void hide(int bookmarkType) 
    {
		this.build(false, bookmarkType);
    }
    public void refresh()
    {
        // Get last page info
        if (Settings.getInstance().hasLastPosition() && !Settings.getInstance().isRestoreDisabled())
        {
            int lastPageCount = Settings.getInstance().getLastPageCount();
            PageManager currManager = PageManager.peekInstance();
            String lastArticleId = Settings.getInstance().getLastArticleId();
            ArrayList pages = currManager.getPages();
            // Stays -1 when no page carries the saved article id, which then fails the range check
            // below and skips the restore.
            int lastPageIndex = -1;
            for(int temp = 0; temp < pages.size(); temp++)
            {
                Article indexArticle = (Article)pages.get(temp);
                String articleId = indexArticle.getArticleId();
                if(lastArticleId.contentEquals(articleId))
                {
                    lastPageIndex = temp;
                    break;
                }
            }
            int pageCount = currManager.getPages().size();
            // The pre-decrement turns the size into the last valid index; with 5 pages, indexes 0
            // to 4 pass.
            if(lastPageIndex >= 0 && lastPageIndex <= --pageCount)
            {
                // Outside edit mode the saved cell is applied to the page itself; in edit mode the
                // page index is mapped to its spread and the cell is applied there.
                if(!this.isEditMode){
                    // Page info is loaded before its cell count is read.
                    currManager.loadPageInfo(lastPageIndex);
                    pageCount = currManager.getPage(lastPageIndex).getPageCellCount();
                    // The saved cell gets the same check; a page with 3 cells accepts 0 to 2, and
                    // an out-of-range cell changes nothing.
                    if(lastPageCount >= 0 && lastPageCount <= --pageCount)
                    {
                        currManager.setCurrentPage(lastPageIndex);
                        currManager.getPage(lastPageIndex).setCurrentCell(lastPageCount);
                    }                    
                } else {
                    int lastSpreadIndex = currManager.getSpreadIndexOfPage(lastPageIndex);
                    currManager.loadSpreadInfo(lastSpreadIndex);
                    pageCount = currManager.getSpread(lastSpreadIndex).getSpreadCellCount();
                    if(lastPageCount >= 0 && lastPageCount <= --pageCount)
                    {
                        currManager.setCurrentPage(lastSpreadIndex);
                        currManager.getSpread(lastSpreadIndex).setCurrentCell(lastPageCount);
                    }         
                }
            }
        }
    }
    public FlipperListener createStrategy()
    {
        return new NavigationListener(this);
    }
    private void build(boolean editMode, int bookmarkType)
    {
    	this.isEditMode = editMode;
    	// Runs before any view is created, so the page read at the end of build is already the
    	// restored one.
    	this.refresh();
    	// pager panelBuilder
    	PanelBuilder pageBuilder = new PanelBuilder();
    	// initialize strategy object
    	strategy = createStrategy();
    	int width = DisplayUtil.getInstance().getScreenWidth();
        int height = DisplayUtil.getInstance().getScreenHeight();
        // The controller is sized to the full screen and added first, so it lies beneath every
        // later child.
        mainPanel = tabFactory.createController(getContext(), PageManager.peekInstance(), editMode, width, height, strategy);
        addView((View)mainPanel);
        // Above the page and below the panels: a tap outside the panels closes them.
        panelListener = new ClickDetectorView(getContext());
        panelListener.flipper = this;
        panelListener.setVisibility(View.GONE);
        addView(panelListener, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // left button
        leftButton = pageBuilder.buildIconPanel(this.getContext(), "left", editMode, 8, RelativeLayout.ALIGN_PARENT_LEFT, this);
        addView(leftButton);
        // right button
        rightButton = pageBuilder.buildIconPanel(this.getContext(), "right", editMode, 8, RelativeLayout.ALIGN_PARENT_RIGHT, this);
        addView(rightButton);
        //001 panel
        listTab = pageBuilder.buildNavPanel(getContext(), editMode, 8, strategy);
        ((View) listTab).setId(1000);
        // The list tab's id is set before the detail and footer builders below read it through
        // getId.
        addView((View) listTab);
        //002 panel
        detailTab = pageBuilder.buildListPanel(getContext(), (ViewGroup) this, editMode, 8, ((View) listTab).getId(), strategy);
        ((View) detailTab).setId(1001);
        //003 panel
        headerTab = pageBuilder.buildHorizontalPanel(getContext(), editMode, 8, strategy);
        ((View) headerTab).setId(1002);
        addView((View)headerTab);
        //004 panel
        footerTab = pageBuilder.buildBookmarkPanel(getContext(), this, editMode, 8, ((View) listTab).getId(), strategy);
        ((View)footerTab).setId(1003);
        //add header panel
        header = this.tabFactory.inflateBar(this.getContext(), editMode, bookmarkType);
        // Index 0 puts the bar first in child order, so it draws beneath the other children;
        // AttachStateListener clears its background on detach.
        addView(header, 0);
        // Read after refresh, so all six panels start on the restored page when one was saved.
        int page = PageManager.peekInstance().getCurrentPage();
        this.listTab.onPageChanged(page);
        this.detailTab.onPageChanged(page);
        this.headerTab.onPageChanged(page);
        this.footerTab.onPageChanged(page);
        this.leftButton.onPageChanged(page);
        this.rightButton.onPageChanged(page);
    }
    // A view added without its own params (the folder picker, inflated with no parent) covers the reader
    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams()
    {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }
}
