/*
 * Lets bookmark helpers receive the presenter binding that they later act on.
 */
package eps.action.tablibrary.bookmark;

import eps.action.tablibrary.presenter.PresenterBinding;

public interface Attachable {

    public void attachView(PresenterBinding presenter);
}
