/*
 * Wraps one draggable image view with its start frame, tag value, alignment and auto flags. The
 * position accessors read the live view position, while width and height are the configured ones.
 * animateTo slides the view over 600 ms, and cancelAnimation stops it when the layer is destroyed.
 */
package effect;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.widget.ImageView;

class DraggableItem {
	private ImageView view;
	private ObjectAnimator animator;
	final DragLayer owner;
	/**
	 * x and y are the start position that autoReset sends the item back to.
	 */
	public int x, y, width, height;
	public String value, alignment;
	public boolean autoReset, autoStart;

	public DraggableItem(DragLayer layer, ImageView itemView, String itemValue, int l, int t, int w, int h, boolean reset, boolean auto, String align) {
		super();
		owner = layer;
		x = y = width = height = 0;
		value = alignment = "";
		autoReset = autoStart = false;
		
		itemView.setOnTouchListener(new DragTouchListener(owner));
		// The view's tag points back to this item, so DragTouchListener can find it from the
		// touched view.
		itemView.setTag(this);
		value = itemValue;
		autoReset = reset;
		autoStart = auto;
		alignment = align;
		x = l;
		y = t;
		width = w;
		height = h;
		view = itemView;
	}
		
	public int getLeft() {
		return (int)view.getX();
	}
	
	public int getRight() {
		return (int)view.getX() + width;
	}
	
	public int getTop() {
		return (int)view.getY();
	}

	public int getBottom() {
		return (int)view.getY() + height;
	}
	
	public void bringToFront() {
		owner.container.bringChildToFront(view);
		owner.container.postInvalidate();
	}

	public void cancelAnimation() {
		if (animator != null) {
		    if (animator.isRunning()) {
				animator.cancel();
		    }
		}
	}

	/**
	 * Each call replaces the stored animator, so cancelAnimation only reaches the latest one.
	 */
	public void animateTo(int ax, int ay) {
		animator = ObjectAnimator.ofPropertyValuesHolder(
			    view,
			    PropertyValuesHolder.ofFloat("x", ax),
			    PropertyValuesHolder.ofFloat("y",  ay)
		);
		animator.setDuration(600);
		animator.start();
	}
	
}
