// Stand-in for the JazzyViewPager of the slideshow pager library, on the served support-library ViewPager. Only what
// the slideshow calls beyond the ViewPager: the page transition with its fade, paging on or off, the scroll duration,
// pages beside the current one hidden until shown, the view of a page, a stop at the ends of a swipe, marks for the
// first and the last state, whether a finger is down, and release, which drops the pages and listeners.
package effect.slideshow;

import android.content.Context;
import android.support.v4.view.ViewPager;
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

	public void setTransitionEffect(TransitionStyle style) {
		this.style = style;
		setPageTransformer(false, this);
	}

	public void setFadeEnabled(boolean fade) {
		fadeEnabled = fade;
	}

	@Override
	public void transformPage(View page, float position) {
		style.transformPage(page, position);
		if (fadeEnabled) {
			page.setAlpha(Math.max(0f, 1f - Math.abs(position)));
		}
	}

	public void setPagingEnabled(boolean enabled) {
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
	public void setScrollDuration(int duration) {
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

	public View getPageView(int position) {
		return pages.get(position);
	}

	public void setPagesHidden(boolean hidden) {
		pagesHidden = hidden;
		for (View page : pages.values()) {
			page.setVisibility(hidden ? View.INVISIBLE : View.VISIBLE);
		}
	}

	public boolean arePagesHidden() {
		return pagesHidden;
	}

	public void setSwipeStop(boolean stop) {
		swipeStop = stop;
	}

	public boolean isSwipeStop() {
		return swipeStop;
	}

	public void setAtFirst(boolean first) {
		atFirst = first;
	}

	public boolean isAtFirst() {
		return atFirst;
	}

	public void setAtLast(boolean last) {
		atLast = last;
	}

	public boolean isAtLast() {
		return atLast;
	}

	public void setTouching(boolean down) {
		touching = down;
	}

	public boolean isTouching() {
		return touching;
	}

	public void release() {
		clearOnPageChangeListeners();
		pages.clear();
	}
}
