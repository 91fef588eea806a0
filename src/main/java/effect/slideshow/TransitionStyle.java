package effect.slideshow;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Page transitions of the pager slideshow: Standard slides ("scroll"), Tablet turns each page a little about its
 * vertical axis as it slides ("curve"), CubeOut turns the pages as the faces of a cube seen from outside ("cube").
 */
enum TransitionStyle implements ViewPager.PageTransformer {
	Standard, Tablet, CubeOut;

	@Override
	public void transformPage(View page, float position) {
		// Reset on every call, so a Standard page keeps no rotation left by another style.
		page.setRotationY(0f);
		if (this == Tablet) {
			page.setPivotX(page.getWidth() / 2f);
			page.setPivotY(page.getHeight() / 2f);
			// A page one full width away is turned 30 degrees.
			page.setRotationY(-30f * position);
		} else if (this == CubeOut) {
			// The pivot sits on the edge shared with the neighbour: the right edge for a page off
			// to the left.
			page.setPivotX(position < 0 ? page.getWidth() : 0f);
			page.setPivotY(page.getHeight() / 2f);
			// At one page away the turn is 90 degrees, edge-on like a cube face.
			page.setRotationY(90f * position);
		}
	}
}
