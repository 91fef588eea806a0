/*
 * Assembles a tab from parts made by a table factory. setHost stores the host; build hands it to
 * the factory, creates the frame, list adapter, cell adapter and controller, wires the controller
 * to the other three and binds each of them back to it, then initialises the frame. setHost must
 * come before build, and getBinder returns the frame only once build has run.
 */
package eps.action.tab;

import eps.action.factory.TableFactory;
import eps.action.tablibrary.bookmark.Attachable;
import eps.action.tablibrary.framework.ContentBinder;
import eps.action.tablibrary.list.ListBinder;
import eps.action.tablibrary.presenter.PresenterBinding;
import eps.action.tablibrary.view.HostContext;

public class TabBuilderBase implements TabBuilder {

    protected HostContext host;
    protected ContentBinder frame;
    protected ListBinder listAdapter;
    protected Attachable cellAdapter;
    protected PresenterBinding controller;
    protected TableFactory factory;

    public TabBuilderBase(TableFactory factory) {
        this.factory = factory;
    }

    /**
     * Must set the host before building!!
     * @param host the host
     */
    @Override
    public void setHost(HostContext host) {
        this.host = host;
    }

    @Override
    public void build() {

        // The factory receives the host before any part is created.
        factory.setHost(host);
        frame = factory.createFrame();
        listAdapter = factory.createListAdapter();
        cellAdapter = factory.createCellAdapter();
        controller = factory.createController();

        // Without a controller, the parts below are still bound, each to null.
        if (controller != null) {
            controller.setSettings(host);
            controller.setView(frame);
            controller.setData(listAdapter);
            controller.setController(cellAdapter);
        }
        if (frame != null)
            frame.bind(controller);
        if (listAdapter != null)
            listAdapter.bind(controller);
        if (cellAdapter != null)
            cellAdapter.attachView(controller);

        // Initialisation runs only after every part has been bound to the controller.
        frame.init();

    }

    @Override
    public ContentBinder getBinder() {
        return frame;
    }
}
