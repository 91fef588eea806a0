package eps.action.tab;

import eps.action.tablibrary.framework.ContentBinder;
import eps.action.tablibrary.view.HostContext;

/**
 * Builds one tab from a factory; setHost must be called before build.
 */
public interface TabBuilder {

    void setHost(HostContext host);

    /**
     * Constructs a new tab, if you need a new tab,
     * you always call the build with a new host
     */
    void build();

    /**
     * Will return the binder of the tab, graphic related
     * @return the binder
     */
    ContentBinder getBinder();

}
