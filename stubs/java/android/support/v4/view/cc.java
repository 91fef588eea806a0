// Stand-in for the shrunk name "cc" of the support library's ViewPager.OnPageChangeListener, as the slideshow pager
// calls it: a(int) is onPageSelected, b(int) onPageScrollStateChanged, a(int, float, int) onPageScrolled. It is
// passed on to the served ViewPager as its OnPageChangeListener.
package android.support.v4.view;

public interface cc extends ViewPager.OnPageChangeListener {
	void a(int position);

	void b(int state);

	void a(int position, float positionOffset, int positionOffsetPixels);

	@Override
	default void onPageSelected(int position) {
		a(position);
	}

	@Override
	default void onPageScrollStateChanged(int state) {
		b(state);
	}

	@Override
	default void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		a(position, positionOffset, positionOffsetPixels);
	}
}
