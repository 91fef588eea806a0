/*
 * Tab builder that runs the shared build sequence with parts from a QuaternaryTableFactory.
 */
package eps.action.tab;

import eps.action.factory.QuaternaryTableFactory;

public class QuaternaryTab extends TabBuilderBase {

    public QuaternaryTab() {
        super(new QuaternaryTableFactory());
    }
}
