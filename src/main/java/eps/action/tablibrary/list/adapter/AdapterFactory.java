package eps.action.tablibrary.list.adapter;

/**
 * Creates the DelegatingAdapter for an ItemProvider.
 */
public class AdapterFactory {

    /**
     * Each call wraps the provider in a new adapter; nothing is cached or shared.
     */
    public DelegatingAdapter createAdapter(ItemProvider provider){
        DelegatingAdapter adapter = new DelegatingAdapter(provider);
        return adapter;
    }
}
