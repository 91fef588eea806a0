/*
 * Reloads the presenter's bookmark list, with a null category, when a two-article frame is
 * dismissed.
 */
package eps.action.tablibrary.bookmark;

import bookmark.component.DismissListener;

class BookmarkSyncCallback implements DismissListener{

	final BookmarkPresenter presenter;

	BookmarkSyncCallback(BookmarkPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onDismiss() {
		presenter.loadBookmarks(null, presenter.view.createCallback());
	}

}
