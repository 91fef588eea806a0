/*
 * Per-child action that PdfElement.destroy() applies to release each page view's bitmaps; every
 * child must be a PageRenderer or the cast throws.
 */
package effect;

import android.view.View;

import effect.pdf.PageRenderer;
import effect.pdf.ViewAction;

class ViewRefreshAction extends ViewAction {
	final PdfElement owner;

	ViewRefreshAction(PdfElement pdf) {
		owner = pdf;
	}

	@Override
	public void applyToView(View view) {
		PageRenderer pageView = (PageRenderer) view;
		pageView.releaseBitmaps();
	}
}
