/*
 * Lets an adapter receive the controller it renders rows for.
 */
package eps.action.tablibrary.list;

import eps.action.tablibrary.presenter.PresenterBinding;

public interface ListBinder {
	public void bind(PresenterBinding controller);
}
