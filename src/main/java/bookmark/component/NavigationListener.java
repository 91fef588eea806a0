/*
 * Reacts to a BookmarkPanel's flipper and tabs. When one synced view is dragged to a page, it
 * tells the others, and each string command sets which tabs and the tap catcher are shown. The
 * host's isVisible flag is the shared open state: "flipperclick" toggles it, a drag clears it, and
 * isOpened reports it. Views are shown and hidden only through setViewVisibility, which skips null
 * tabs. Commands that match no branch are ignored.
 */
package bookmark.component;

import android.app.Activity;
import android.view.View;

import app.book.Article;
import app.book.PageManager;
import config.BookItem;
import eps.action.tablibrary.framework.SelectionListener;

class NavigationListener implements FlipperListener {
	final BookmarkPanel host;

	NavigationListener(BookmarkPanel panel) {
		this.host = panel;
	}

	@Override
	public void onViewDragged(View view, int index, int neighbor) {

		// Each branch updates every synced view except the one that was dragged, plus both
		// buttons. mainPanel also takes a neighbor index: only the footer path passes it, and the
		// others pass 0. A view that matches no branch syncs nothing but still closes the overlay
		// below.
		if (view == host.mainPanel) {
			host.listTab.onPageChanged(index);
			host.detailTab.onPageChanged(index);
			host.headerTab.onPageChanged(index);
			host.footerTab.onPageChanged(index);
			host.leftButton.onPageChanged(index);
			host.rightButton.onPageChanged(index);
		} else if (view == host.detailTab) {
			host.listTab.onPageChanged(index);
			host.mainPanel.onPageChanged(index, 0);
			host.headerTab.onPageChanged(index);
			host.footerTab.onPageChanged(index);
			host.leftButton.onPageChanged(index);
			host.rightButton.onPageChanged(index);
		} else if (view == host.headerTab) {
			host.listTab.onPageChanged(index);
			host.mainPanel.onPageChanged(index, 0);
			host.detailTab.onPageChanged(index);
			host.footerTab.onPageChanged(index);
			host.leftButton.onPageChanged(index);
			host.rightButton.onPageChanged(index);
		} else if (view == host.footerTab) {
			host.listTab.onPageChanged(index);
			host.mainPanel.onPageChanged(index, neighbor);
			host.detailTab.onPageChanged(index);
			host.headerTab.onPageChanged(index);
			host.leftButton.onPageChanged(index);
			host.rightButton.onPageChanged(index);
		}

		// Any drag closes the overlay, so isVisible is cleared along with the hidden tabs and the tap catcher.
		setViewVisibility(host.listTab, View.GONE);
		setViewVisibility(host.detailTab, View.GONE);
		setViewVisibility(host.headerTab, View.GONE);
		setViewVisibility(host.footerTab, View.GONE);
		setViewVisibility(host.panelListener, View.GONE);
		host.isVisible = false;

	}

	@Override
	public void onCommand(String cmd) {
		// The activity is asked to finish, and the hides below still run because finish() does not
		// end this method. listTab is left as it is.
		if (cmd.equals("back")) {
			((Activity) host.getContext()).finish();
			setViewVisibility(host.detailTab, View.GONE);
			setViewVisibility(host.headerTab, View.GONE);
			setViewVisibility(host.footerTab, View.GONE);
			setViewVisibility(host.panelListener, View.GONE);
		} else if (cmd.equals("slidebar")) {
			setViewVisibility(host.listTab, View.VISIBLE);
			setViewVisibility(host.detailTab, View.VISIBLE);
			setViewVisibility(host.headerTab, View.GONE);
			setViewVisibility(host.footerTab, View.GONE);
			setViewVisibility(host.panelListener, View.VISIBLE);
		} else if (cmd.equals("upload")) {
			setViewVisibility(host.listTab, View.VISIBLE);
			setViewVisibility(host.detailTab, View.GONE);
			setViewVisibility(host.headerTab, View.GONE);
			setViewVisibility(host.footerTab, View.GONE);
			setViewVisibility(host.panelListener, View.VISIBLE);

			// Edit mode indexes the spread list and otherwise the page list, both with the same
			// current page number.
			int index = PageManager.peekInstance().getCurrentPage();
			Article page = host.isEditMode
					? (Article) PageManager.peekInstance().getSpreads().get(index)
					: (Article) PageManager.peekInstance().getPages().get(index);

			BookItem.getInstance().open(host.getContext(), page);
		} else if (cmd.equals("bookmark")) {
			setViewVisibility(host.listTab, View.VISIBLE);
			setViewVisibility(host.detailTab, View.GONE);
			setViewVisibility(host.headerTab, View.GONE);
			setViewVisibility(host.footerTab, View.VISIBLE);
			setViewVisibility(host.panelListener, View.VISIBLE);
		} else if (cmd.equals("flipperclick")) {
			// Toggle. If open, all five views are hidden. If closed, the tap catcher is shown, and
			// so are the list and header tabs unless BookItem hides them; detail and footer stay
			// hidden.
			if (host.isVisible) {
				host.isVisible = false;
				setViewVisibility(host.listTab, View.GONE);
				setViewVisibility(host.detailTab, View.GONE);
				setViewVisibility(host.headerTab, View.GONE);
				setViewVisibility(host.footerTab, View.GONE);
				setViewVisibility(host.panelListener, View.GONE);
			} else {
				host.isVisible = true;
				if (!BookItem.getInstance().hideListTab) {
					setViewVisibility(host.listTab, View.VISIBLE);
				}
				setViewVisibility(host.detailTab, View.GONE);
				if (!BookItem.getInstance().hideHeaderTab) {
					setViewVisibility(host.headerTab, View.VISIBLE);
				}
				setViewVisibility(host.footerTab, View.GONE);
				setViewVisibility(host.panelListener, View.VISIBLE);
			}
		} else if (cmd.equals("flipper_hidden")) {
			if (host.isVisible) {
				// This only ever closes: when already closed it does nothing, whereas flipperclick
				// would open.
				onCommand("flipperclick");
			}
		}

	}

	public void setViewVisibility(View view, int status) {
		// Null views are skipped, and setVisibility is called only when the state differs.
		if (view == null) {
			return;
		}
		if (view.getVisibility() != status) {
			view.setVisibility(status);
		}
	}

	/**
	 * The tabs are views; the host holds them as SelectionListeners.
	 */
	public void setViewVisibility(SelectionListener view, int status) {
		setViewVisibility((View) view, status);
	}

	@Override
	public boolean isOpened() {
		return host.isVisible;
	}

	@Override
	public void setInteractionEnabled(boolean set) {
		// Only the two side buttons are switched.
		host.leftButton.setEnabledState(set);
		host.rightButton.setEnabledState(set);
	}

}
