/*
 * Reader view for PdfElement. A tap on the document area is passed to the page flipper, and page
 * changes reach the base class only while the core is open. The first child setup calls
 * removePendingViewLater(500), once per element.
 */
package effect;

import android.content.Context;
import android.view.ScaleGestureDetector;
import android.view.View;

import effect.pdf.HitItem;
import effect.pdf.MuPDFReaderView;

import eps.component.flipper.FlipperPage;

import org.json.JSONObject;

class PdfReaderView extends MuPDFReaderView {
	final PdfElement owner;

	PdfReaderView(PdfElement pdf, Context ctx, JSONObject args) {
		super(ctx, args);
		owner = pdf;
	}

	@Override
	protected void onDocMotion() {

	}

	@Override
	protected void onTapMainDocArea() {

		// The page layer is cast to FlipperPage, so any other type throws ClassCastException.
		FlipperPage flipper = (FlipperPage) EffectManager.getPageLayer();
		flipper.notifyFlipperClicked();

	}

	@Override
	protected void onMoveToChild(int change) {

	 	if(owner.core != null) {

			super.onMoveToChild(change);

		}
    }

	@Override
	protected void onHit(HitItem item) {

	}

	@Override
	protected void onChildSetup(int i, View v) {

		super.onChildSetup(i, v);

		if(!owner.hintShown) {

			EffectManager.removePendingViewLater(500);
			owner.hintShown = true;

		}

	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector d) {
		boolean result = super.onScaleBegin(d);

		return result;
	}

}
