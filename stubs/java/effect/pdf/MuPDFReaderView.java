// Stand-in for the PDF renderer (MuPDF): the document view. It shows one page at a time from its adapter; a swipe
// turns the page, a tap goes to the hooks, and a pinch zooms the page.
package effect.pdf;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.Adapter;
import android.widget.FrameLayout;

import org.json.JSONObject;

public class MuPDFReaderView extends FrameLayout implements ScaleGestureDetector.OnScaleGestureListener {
	private Adapter adapter;
	private int current;
	private final ScaleGestureDetector scaleDetector;
	private float scale = 1f;
	private float downX, downY;
	private boolean moved, scaling;

	public MuPDFReaderView(Context context, JSONObject overlay) {
		super(context);
		scaleDetector = new ScaleGestureDetector(context, this);
	}

	public void setAdapter(Adapter adapter) {
		this.adapter = adapter;
		current = 0;
		showPage();
	}

	// The plain pages have no links, so there is nothing to enable.
	public void setLinksEnabled(boolean enabled) {
	}

	public void applyToChildren(ViewAction action) {
		for (int i = 0; i < getChildCount(); i++) {
			action.applyToView(getChildAt(i));
		}
	}

	private void showPage() {
		View old = getChildCount() > 0 ? getChildAt(0) : null;
		removeAllViews();
		View page = adapter.getView(current, old, this);
		scale = 1f;
		page.setScaleX(scale);
		page.setScaleY(scale);
		addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		onChildSetup(current, page);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			moved = false;
			scaling = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (Math.abs(event.getX() - downX) > 10 || Math.abs(event.getY() - downY) > 10) {
				moved = true;
				onDocMotion();
			}
			break;
		case MotionEvent.ACTION_UP:
			if (scaling) {
				break;
			}
			float dx = event.getX() - downX;
			if (!moved) {
				onHit(HitItem.Nothing);
				onTapMainDocArea();
			} else if (Math.abs(dx) > getWidth() / 5f) {
				onMoveToChild(dx < 0 ? 1 : -1);
			}
			break;
		}
		return true;
	}

	protected void onDocMotion() {
	}

	protected void onTapMainDocArea() {
	}

	protected void onHit(HitItem item) {
	}

	/** Moves change pages on, within the document. */
	protected void onMoveToChild(int change) {
		int target = current + change;
		if (adapter != null && target >= 0 && target < adapter.getCount()) {
			current = target;
			showPage();
		}
	}

	protected void onChildSetup(int i, View v) {
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		scaling = true;
		return true;
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		scale = Math.max(1f, Math.min(5f, scale * detector.getScaleFactor()));
		if (getChildCount() > 0) {
			getChildAt(0).setScaleX(scale);
			getChildAt(0).setScaleY(scale);
		}
		return true;
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector detector) {
	}
}
