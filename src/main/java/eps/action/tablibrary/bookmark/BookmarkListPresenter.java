/*
 * Drives a page list through the attached TopNavPresenter. A tapped cell becomes the current page
 * and is reported to the settings' FlipperListener, while a selection made elsewhere scrolls the
 * list to match. In spread view, PageManager converts between page and spread indices: pages are
 * turned into spreads before reaching the listener, and spreads into pages on the way in.
 * attachView must run before any other method, since every method reads the model field.
 */
package eps.action.tablibrary.bookmark;

import android.view.View;

import app.book.PageManager;
import bookmark.component.FlipperListener;
import eps.action.tablibrary.framework.ListPanel;
import eps.action.tablibrary.presenter.PresenterBinding;
import eps.action.tablibrary.presenter.TopNavPresenter;
import eps.action.tablibrary.view.RuledCell;

public class BookmarkListPresenter implements Attachable  {

    private TopNavPresenter model;

    public void onItemClick(View v){

        // The tapped cell's index becomes the current page; the listener then receives that page,
        // or in spread view the spread that holds it.
        int index = model.indexOf(v);
        model.setCurrentPage(index);
        FlipperListener callback = ((RuledCell)model.getSettings()).getComponent();

        if (callback != null) {

            int position = model.getCurrentPage();

            if (((RuledCell)model.getSettings()).isSpreadView())
                position = PageManager.peekInstance().getSpreadIndexOfPage(position);

            callback.onViewDragged((View)model.getView(), position, 0);
        }
        model.reset();
    }

    public void refresh() {

        if (model.getAdapter() != null) {
            model.getAdapter().notifyDataSetChanged();
            model.reset();
        }
    }

    public void  selectIndex(int index) {
        // In spread view the incoming index is a spread and is turned into its page index, so the
        // comparison and the scroll both work in page terms.
        int current = index;

        if (((RuledCell)model.getSettings()).isSpreadView())
            current = PageManager.peekInstance().getPageIndexOfSpread(current);

        // Nothing happens when the page is already current, so no redundant scroll or reset is
        // made.
        if (model.getCurrentPage() != current) {

            model.setCurrentPage( current);
            model.scrollTo(current);

            if (model.getAdapter()!= null)
                model.reset();
        }
    }

    @Override
    public void attachView(PresenterBinding view) {
        this.model = (TopNavPresenter) view;
    }

    public void detachAdapter(){
        // Clears the adapter, and removeCallbacksAndMessages(null) drops every queued callback and
        // message, so the list does no more posted work once detached.
        ListPanel listView = (ListPanel) model.getView();
        listView.setAdapter(null);
        if (listView.getHandler() != null){
            listView.getHandler().removeCallbacksAndMessages(null);
            listView.setHandler(null);
        }
    }
}
