/*
 * A ListView that measures each adapter item's height up front and uses those heights to scroll a
 * target position to the vertical centre. measureItemHeights must run before centerTargetPosition.
 * centerTargetPosition sums the stored heights and dividers between the first visible row and the
 * target, then scrolls by calling a non-public trackMotionScroll found by walking the class
 * hierarchy. Selection is shown by recolouring visible children.
 */
package eps.action.tablibrary.framework.customview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.activity.ColorRes;
import com.activity.DimenRes;

import util.DisplayUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Hashtable;

public class MeasuredListView extends ListView {
	protected boolean needsMeasure;
	protected Handler handler;
	protected BaseAdapter adapter;
	/**
	 * Holds one Integer per adapter position, with 0 for items whose view is not VISIBLE.
	 */
	protected ArrayList itemHeights;
	/**
	 * -1 disables centring; the field is 0 until it is set.
	 */
	protected int targetPosition;
	protected boolean useFixedWidth;
	OnScrollStepListener scrollListener;

	public MeasuredListView(Context context) {
		super(context);
		this.needsMeasure = true;
		this.setDivider(new ColorDrawable(this.getResources().getColor(ColorRes.list_Divider)));
		this.setDividerHeight(DisplayUtil.getInstance().dpToPx(this.getContext(), 1));
		((View) this).setBackgroundColor(this.getResources().getColor(ColorRes.layout_background));
		// Mode 2 is View.OVER_SCROLL_NEVER.
		this.setOverScrollMode(2);
		this.setHorizontalScrollBarEnabled(false);
		this.setFastScrollEnabled(true);
		this.setCacheColorHint(0);
		int paddingDef = Math.round(this.getResources().getDimension(DimenRes.def_100));
		this.setPadding(paddingDef, 0, paddingDef, 0);
	}

	public void setFixedWidth(boolean fixed) {
		this.useFixedWidth = fixed;
	}

	public void measureItemHeights() {
		if (this.adapter != null) {
			if (this.itemHeights == null) {
				this.itemHeights = new ArrayList();
			} else {
				this.itemHeights.clear();
			}
			this.needsMeasure = false;
			// One view per view type is kept and passed back as convertView, so the adapter can
			// reuse it instead of inflating a view for every row.
			Hashtable usedViews = new Hashtable();
			for (int i = 0; i < this.adapter.getCount(); ++i) {
				int height = 0;
				int type = this.adapter.getItemViewType(i);
				View reuseView = (View) usedViews.get(Integer.valueOf(type));
				View v;
				if (reuseView == null) {
					v = this.adapter.getView(i, null, null);
					usedViews.put(Integer.valueOf(type), v);
				} else {
					v = this.adapter.getView(i, reuseView, null);
				}
				// Visibility 0 is VISIBLE; INVISIBLE or GONE rows record a height of 0.
				if (v.getVisibility() == 0) {
					AbsListView.LayoutParams layoutParams = (android.widget.AbsListView.LayoutParams) v.getLayoutParams();
					// Measuring width is 300 dp when fixed, otherwise half the screen width.
					int width = this.useFixedWidth ? DisplayUtil.getInstance().dpToPx(this.getContext(), 300) : DisplayUtil.getInstance().getScreenWidth() / 2;
					if (layoutParams == null) {
						layoutParams = new AbsListView.LayoutParams(width, AbsListView.LayoutParams.WRAP_CONTENT);
					} else {
						layoutParams.width = width;
					}
					v.setLayoutParams(layoutParams);
					this.measureChild(v);
					height = v.getMeasuredHeight();
				}
				this.itemHeights.add(Integer.valueOf(height));
			}
		}
	}

	public void updateItemBackground(int currentItem, int newItem) {
		int firstPosition = this.getFirstVisiblePosition();
		int lastPosition = this.getChildCount();
		// Child index equals adapter position minus first visible; for example, first visible 5
		// and item 7 map to child 2.
		if (firstPosition <= currentItem && currentItem < firstPosition + lastPosition) {
			this.getChildAt(currentItem - firstPosition).setBackgroundColor(
					this.getResources().getColor(ColorRes.layout_background));
		}
		if (firstPosition <= newItem && newItem < lastPosition + firstPosition) {
			this.getChildAt(newItem - firstPosition).setBackgroundColor(this.getResources().getColor(ColorRes.list_selected));
		} else if (this.adapter != null) {
			this.adapter.notifyDataSetChanged();
		}
	}

	public void centerTargetPosition() {
		if (this.targetPosition != -1 && this.itemHeights != null) {
			int firstPosition = this.getFirstVisiblePosition();
			View v1 = this.getChildAt(0);
			if (v1 != null) {
				float finalAdjustY;
				if (this.targetPosition >= firstPosition) {
					// Adds height plus divider for each row from the first visible row up to, but
					// not including, the target; for example, heights 100 and 120 with divider 1
					// give 222.
					for (finalAdjustY = 0.0F; firstPosition < this.targetPosition; ++firstPosition) {
						finalAdjustY = (float) (finalAdjustY + ((Integer) this.itemHeights.get(firstPosition)).intValue()
								+ this.getDividerHeight());
					}
				} else {
					finalAdjustY = 0.0F;
					// When the target is above the first visible row, this subtracts the rows from
					// first-1 down to the target inclusive, giving a negative offset.
					for (firstPosition -= 1; firstPosition >= this.targetPosition; --firstPosition) {
						finalAdjustY = finalAdjustY - ((Integer) this.itemHeights.get(firstPosition)).intValue() - this.getDividerHeight();
					}
				}
				// This is the target's top relative to the list minus half the list height; adding
				// half the target's height gives the delta that centres it.
				float topOffset = v1.getY() + finalAdjustY - (float) (this.getHeight() / 2);
				this.trackScroll(Math.round(topOffset
						+ (float) (((Integer) this.itemHeights.get(this.targetPosition)).intValue() / 2)));
			}
		}
	}

	@SuppressLint({"NewApi"})
	public void trackScroll(int delta) {
		// Casts the context to Activity, so any other kind of context throws ClassCastException.
		this.scrollListBy(this, (Activity) this.getContext(), delta);
	}

	public void scrollListBy(ListView listView, Activity activity, int y) {
		if (listView != null) {
			// Passes -y as both trackMotionScroll arguments, so the sign of y is flipped before
			// the list moves.
			this.invokeMethod(listView, "trackMotionScroll", new Object[] { Integer.valueOf(-y), Integer.valueOf(-y) },
					new Class[] { Integer.TYPE, Integer.TYPE });
			this.postInvalidate();
			if (this.scrollListener != null) {
				this.scrollListener.onScrollStep();
			}
		}

	}

	public Object invokeMethod(Object o, String methodName, Object[] params, Class[] paramTypes) {
		if (o == null) {
			return null;
		} else {
			Method method = null;

			Class clazz;
			// Searches from the runtime class up to, but not including, Object, and takes the
			// first declaration with this name and these parameter types, private ones included.
			for (clazz = o.getClass(); clazz != Object.class; clazz = clazz.getSuperclass()) {
				try {
					method = clazz.getDeclaredMethod(methodName, paramTypes);
				} catch (NoSuchMethodException e) {
					continue;
				} catch (SecurityException e) {
					continue;
				}
				break;
			}

			if (method != null) {
				// Allows non-public methods to be invoked; any reflection failure is printed and
				// null is returned.
				method.setAccessible(true);

				try {
					return method.invoke(o, params);
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					e.printStackTrace();
				}
			}

			return null;
		}
	}

	public int findVisiblePosition(View view) {
		int visibleIndex = -1;

		for (int i = 0; i < this.getChildCount(); ++i) {
			if (view == this.getChildAt(i)) {
				visibleIndex = i;
				break;
			}
		}

		if (visibleIndex != -1) {
			visibleIndex += this.getFirstVisiblePosition();
		}

		return visibleIndex;
	}

	public void measureChild(View v) {
		ViewGroup.LayoutParams lp = v.getLayoutParams();
		if (lp == null) {
			lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		// Parent spec 0 is UNSPECIFIED with size 0, so an exact lp.width is measured exactly,
		// while MATCH_PARENT or WRAP_CONTENT becomes unspecified.
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, v.getPaddingLeft() + v.getPaddingRight(), lp.width);
		int lpWeight = lp.height;
		int childHeightSpec;
		if (lpWeight > 0) {
			// 1073741824 is MeasureSpec.EXACTLY; a positive layout height is used exactly,
			// otherwise the height is unspecified.
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpWeight, 1073741824);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0, 0);
		}

		v.measure(childWidthSpec, childHeightSpec);
	}

	public int getTargetPosition() {
		return this.targetPosition;
	}

	public void setTargetPosition(int targetPosition) {
		this.targetPosition = targetPosition;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		// The cast fails for adapters that do not extend BaseAdapter.
		this.adapter = (BaseAdapter) adapter;
	}

	@Override
	public Handler getHandler() {
		return this.handler;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}
}
