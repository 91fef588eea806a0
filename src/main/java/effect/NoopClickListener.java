/*
 * Empty click handler for the zoom layer; being clickable, that layer consumes its clicks so they
 * do not reach the dim layer's close listener beneath it.
 */
package effect;

import android.view.View;

class NoopClickListener implements View.OnClickListener {
	final ThumbClickListener owner;
	
	NoopClickListener(ThumbClickListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
	}
};
