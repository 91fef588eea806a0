/*
 * Two-step panel setup: bind() stores the presenter, then init() builds views from it.
 */
package eps.action.tablibrary.framework;

import eps.action.tablibrary.presenter.PresenterBinding;

public interface ContentBinder
{
    void init();

    void bind(PresenterBinding content);
}
