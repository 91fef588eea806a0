/*
 * Returns the owner's content to its starting overflow offset: it clears the content layer's
 * translation, then for each nonzero offset scrolls the matching scroll view to it, or, when only
 * the other scroll view exists, shifts the content layer by the negative offset.
 */
package effect;

class ScrollResetTask implements Runnable {
	final ScrollElement owner;
	
	ScrollResetTask(ScrollElement owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.contentLayer.setX(0);
		owner.contentLayer.setY(0);
		
		/* Scroll back to overflow portion */
		if (owner.offsetY != 0) {
			if (owner.verticalScroll != null) {
				// scrollTo(0, ...) also resets this view's horizontal scroll to 0.
				owner.verticalScroll.scrollTo(0, owner.offsetY);
			} else if (owner.horizontalScroll != null) {
				owner.contentLayer.setY(-owner.offsetY);
			}
		}
		
		if (owner.offsetX != 0) {
			if (owner.horizontalScroll != null) {
				owner.horizontalScroll.scrollTo(owner.offsetX, 0);
			} else if (owner.verticalScroll != null) {
				owner.contentLayer.setX(-owner.offsetX);
			}
		}
	}
};
