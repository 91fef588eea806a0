/*
 * Removes the previous cell view from the page layer, if both are still set when the posted task
 * runs.
 */
package effect;

class CellViewRemover implements Runnable {
	final CellRenderHandler owner;

	CellViewRemover(CellRenderHandler handler) {
		super();
		owner = handler;
	}

	@Override
	public void run() {
		if (owner.owner.layerContainer != null && owner.owner.view != null) {
			owner.owner.layerContainer.removeView(owner.owner.view);
		}
	}
}
