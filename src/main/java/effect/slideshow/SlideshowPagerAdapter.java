package effect.slideshow;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;

import org.json.JSONObject;

import effect.BaseEffect;
import effect.EffectManager;

/**
 * Pages of the pager slideshow: page p shows state p % stateCount, built through EffectManager.createEffect in a
 * page frame of its own. The range is 200 cycles of the states, so paging can go both ways from the middle.
 */
class SlideshowPagerAdapter extends PagerAdapter {
	private final JazzyViewPager pager;
	private final Context context;
	private final ArrayList states;
	private final String basePath;
	private final SparseArray<BaseEffect> effects = new SparseArray<BaseEffect>();

	SlideshowPagerAdapter(JazzyViewPager pager, Context context, ArrayList states, String basePath) {
		this.pager = pager;
		this.context = context;
		this.states = states;
		this.basePath = basePath;
	}

	@Override
	public int getCount() {
		// 3 states give 600 pages. An empty list gives 0 pages, so the modulo below never divides
		// by zero.
		return states.size() * 200;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		FrameLayout page = new FrameLayout(context);
		page.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// With 3 states, page 5 shows state 2.
		BaseEffect effect = EffectManager.createEffect(context, (JSONObject) states.get(position % states.size()), page, basePath);
		container.addView(page);
		// When the effect is null, the frame is still shown empty but is not tracked.
		if (effect != null) {
			// Effects are keyed by page position, not by state, because several built pages can
			// show the same state.
			effects.put(position, effect);
			effect.start();
		}
		// The pager learns the position of each built page; destroyItem clears the entry again.
		pager.setObjectForPosition(page, position);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// A page whose effect was null, or was already released, has nothing to destroy.
		BaseEffect effect = effects.get(position);
		if (effect != null) {
			effect.destroy();
			effects.remove(position);
		}
		pager.setObjectForPosition(null, position);
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	/** Destroys the effects of every page still built. */
	void release() {
		// The pages stay in the pager; only their effects end.
		for (int i = 0; i < effects.size(); i++) {
			effects.valueAt(i).destroy();
		}
		// Cleared, so a later destroyItem finds no effect and does not destroy it twice.
		effects.clear();
	}
}
