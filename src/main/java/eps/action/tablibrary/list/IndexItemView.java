/*
 * Blank row view used for untitled pages, holding a reference to its adapter.
 */
package eps.action.tablibrary.list;

import android.content.Context;
import android.view.View;

class IndexItemView extends View{

	final IndexListAdapter owner;
	
	public IndexItemView(IndexListAdapter owner, Context context) {
		super(context);
		this.owner = owner;
	}
	
}
