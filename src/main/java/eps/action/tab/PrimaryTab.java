package eps.action.tab;

import eps.action.factory.PrimaryTableFactory;

/**
 * Will build the primary tab
 */
public class PrimaryTab extends TabBuilderBase {

    /**
     * Builds its tab with a PrimaryTableFactory.
     */
    public PrimaryTab() {
        super(new PrimaryTableFactory());
    }
}
