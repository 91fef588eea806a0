/*
 * Reports which ids belong to a page or spread in the shared PageManager, and how many cells that
 * entry needs. Interactive spreads give their horizontal thumbnail, other spreads their first two
 * annotations, and pages their vertical thumbnail. attachView and init must both run before
 * getArticleIds or getCellCount.
 */
package eps.action.tablibrary.bookmark;

import app.book.Article;
import app.book.PageManager;
import eps.action.tablibrary.presenter.HorizontalListPresenter;
import eps.action.tablibrary.presenter.PresenterBinding;
import eps.action.tablibrary.view.PlainCell;

import java.util.ArrayList;

public class BookmarkSource implements Attachable{

    private HorizontalListPresenter model;
    private PageManager bookmarkStore;

    @Override
    public void attachView(PresenterBinding presenter) {
        this.model = (HorizontalListPresenter) presenter;
    }

    public void init() {
        bookmarkStore = PageManager.peekInstance();
    }

    public String[] getArticleIds(int index) {

        String[] selectedIds;

        if (((PlainCell) model.getSettings()).isSpreadView()) {
            Article spread = (Article) bookmarkStore.getSpreads().get(index);
            if (spread.getPageType().contentEquals("interactive")) {
                selectedIds = new String[] { spread.getThumbH() + "" };
            }else {
                ArrayList< String> annotation = spread.getAnnotations();
                // Concatenating with "" turns a null entry into the text "null" rather than null.
                selectedIds = new String[] { annotation.get(0) + "",annotation.get(1) + "" };
            }
        }else {
            Article page= (Article) bookmarkStore.getPages().get(index);
            selectedIds = new String[] { page.getThumbV() + "" };
        }
        return selectedIds;
    }

    public int getCellCount(int index) {
        // getArticleIds yields one or two ids, so the two-annotation spread case needs two cells
        // and every other case needs one.
        return getArticleIds(index).length != 1 ? 2:1;
    }
}
