/*
 * Finishes a cell load on the thread that created the handler. A cancelled load is cleared.
 * Otherwise the cell frame goes to the bottom of the page layer and the hidden overlay to the top,
 * and all effects are started. Either way it marks the renderer ready and serves any request that
 * came in during the load.
 */
package effect;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;

class CellRenderHandler extends Handler {
	final CellEffectRenderer owner;

	CellRenderHandler(CellEffectRenderer renderer) {
		super();
		owner = renderer;
	}

	@Override
	public void handleMessage(Message message) {
		if (owner.cancelled) {
			owner.clearCell();
		}
		else {
			owner.view = null;
			// A single existing child is kept as the previous view, so it stays in place until the
			// new frame is added; any other number of children is cleared at once.
			if (owner.layerContainer.getChildCount() == 1) {
				owner.view = owner.layerContainer.getChildAt(0);
			}
			else {
				owner.layerContainer.removeAllViews();
			}
			owner.layerContainer.addView(owner.cellLayout, 0);  // bottom
			owner.layerContainer.addView(owner.hiddenLayout);   // top
			if (owner.view != null) {
				// the previous cell view is removed shortly after, or handed to EffectManager
	        	if (EffectManager.isWebViewUsable()) {
	        		new Handler().postDelayed(new CellViewRemover(this), 1);
	        	}
	            else {
	            	EffectManager.setPendingView(owner.view);
	            }
				if (!EffectManager.isStandardMode()) {
					owner.cellLayout.setBackgroundColor(Color.WHITE);
				}
			}
			EffectManager.startAll();
		}
		owner.ready = true;
		owner.resumeIfPending();
	}
}
