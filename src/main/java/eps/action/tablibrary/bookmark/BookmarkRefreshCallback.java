/*
 * Reloads the presenter's bookmark list, with a null category, when a single-article frame is
 * dismissed.
 */
package eps.action.tablibrary.bookmark;

import bookmark.component.DismissListener;

class BookmarkRefreshCallback implements DismissListener{

	final BookmarkPresenter presenter;

	BookmarkRefreshCallback(BookmarkPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onDismiss() {
		presenter.loadBookmarks(null, presenter.view.createCallback());
	}

}
