package effect.slideshow;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Cross-fades the pager's pages in place: a page stays where it is and its alpha falls as it moves off.
 */
class FadePageTransformer implements ViewPager.PageTransformer {

	@Override
	public void transformPage(View page, float position) {
		// A page one full width or more away, |position| >= 1, is hidden.
		if (position <= -1f || position >= 1f) {
			page.setAlpha(0f);
		} else {
			// This cancels the pager's slide so the page stays in place. Position 0.5 gives alpha
			// 0.5.
			page.setTranslationX(page.getWidth() * -position);
			page.setAlpha(1f - Math.abs(position));
		}
	}
}
