// Stand-in for the shrunk JazzyViewPager of the slideshow pager library, on the served support-library ViewPager.
// Only the one-letter members the slideshow calls, with these meanings: a(adapter), a(int) and a(int, boolean) set
// the current page, a(boolean, transformer) and a(TransitionStyle) set the page transition, c(boolean) fades pages
// with the transition, a(cc) adds the page listener, b(int) the page margin, c(int) the offscreen page limit, b(boolean)
// enables paging, h(int) the scroll duration, i(boolean)/n() hide the pages beside the current one until shown,
// i(int) the view of a page, e(boolean)/m() stop a swipe at the ends, f/k and g/l mark the first and the last state,
// h(boolean)/j() tell that a finger is down, o() drops the pages and listeners.
package effect.slideshow;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.cc;
import android.view.MotionEvent;
import android.view.View;

import java.lang.reflect.Field;
import java.util.HashMap;

public class JazzyViewPager extends ViewPager implements ViewPager.PageTransformer {
	private final HashMap<Integer, View> pages = new HashMap<Integer, View>();
	private TransitionStyle style;
	private boolean fadeEnabled, pagingEnabled = true, pagesHidden, swipeStop, atFirst, atLast, touching;

	public JazzyViewPager(Context context) {
		super(context);
	}

	public void a(PagerAdapter adapter) {
		setAdapter(adapter);
	}

	public void a(int position) {
		setCurrentItem(position);
	}

	public void a(int position, boolean smooth) {
		setCurrentItem(position, smooth);
	}

	public void a(boolean reverseDrawingOrder, ViewPager.PageTransformer transformer) {
		setPageTransformer(reverseDrawingOrder, transformer);
	}

	public void a(TransitionStyle style) {
		this.style = style;
		setPageTransformer(false, this);
	}

	public void c(boolean fade) {
		fadeEnabled = fade;
	}

	@Override
	public void transformPage(View page, float position) {
		style.transformPage(page, position);
		if (fadeEnabled) {
			page.setAlpha(Math.max(0f, 1f - Math.abs(position)));
		}
	}

	public void a(cc listener) {
		addOnPageChangeListener(listener);
	}

	public void b(int margin) {
		setPageMargin(margin);
	}

	public void c(int limit) {
		setOffscreenPageLimit(limit);
	}

	public void b(boolean enabled) {
		pagingEnabled = enabled;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return pagingEnabled && super.onInterceptTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return pagingEnabled && super.onTouchEvent(event);
	}

	/** Page turns take duration ms, through a SlideScroller put in the ViewPager's place. */
	public void h(int duration) {
		try {
			Field field = ViewPager.class.getDeclaredField("mScroller");
			field.setAccessible(true);
			SlideScroller scroller = new SlideScroller(getContext());
			scroller.setScrollDuration(duration);
			field.set(this, scroller);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Called by the adapter for each page it adds (view) or removes (null). */
	public void setObjectForPosition(View view, int position) {
		if (view == null) {
			pages.remove(position);
		} else {
			pages.put(position, view);
			if (pagesHidden) {
				view.setVisibility(View.INVISIBLE);
			}
		}
	}

	public View i(int position) {
		return pages.get(position);
	}

	public void i(boolean hidden) {
		pagesHidden = hidden;
		for (View page : pages.values()) {
			page.setVisibility(hidden ? View.INVISIBLE : View.VISIBLE);
		}
	}

	public boolean n() {
		return pagesHidden;
	}

	public void e(boolean stop) {
		swipeStop = stop;
	}

	public boolean m() {
		return swipeStop;
	}

	public void f(boolean first) {
		atFirst = first;
	}

	public boolean k() {
		return atFirst;
	}

	public void g(boolean last) {
		atLast = last;
	}

	public boolean l() {
		return atLast;
	}

	public void h(boolean down) {
		touching = down;
	}

	public boolean j() {
		return touching;
	}

	public void o() {
		clearOnPageChangeListeners();
		pages.clear();
	}
}
