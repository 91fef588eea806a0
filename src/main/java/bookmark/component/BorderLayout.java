package bookmark.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import config.BookItem;
import util.DisplayUtil;

/**
 * Layout that draws a border around itself when selected
 */
public class BorderLayout extends LinearLayout {

	// Selected
	private boolean selected_ = false;

	/**
	 * Constructor
	 *
	 * @param context
	 */
	public BorderLayout(Context context) {
		super(context);
		init();
	}

	/**
	 * Constructor
	 *
	 * @param context
	 * @param attrs
	 */
	public BorderLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/**
	 * Set the selected mode
	 *
	 * @param selected
	 */
	@Override
	public void setSelected(boolean selected) {
		selected_ = selected;
		invalidate();
	}

	/**
	 * Initialize
	 */
	public void init() {
		// Transparent background
		this.setBackgroundColor(android.graphics.Color.TRANSPARENT);
		// Center gravity
		this.setGravity(Gravity.CENTER);
		// Padding of half the border stroke width
		int padding = DisplayUtil.dpToPx(getContext(), 3);
		this.setPadding(padding, padding, padding, padding);
        // LinearLayout skips onDraw by default; without this the selection border would never be
        // drawn.
        setWillNotDraw(false);

		// Border color
		setBorderColor(BookItem.getInstance().borderColor);
	}

	/** Paint **/
	private Paint paint_ = null;

	/**
	 * Set border color
	 * @param color
	 */
	public void setBorderColor(int color) {
		// The stroke style and width are set once, on first use; later calls only change the
		// color.
		if (paint_ == null) {
			paint_ = new Paint();
			paint_.setColor(color);
			paint_.setStyle(Paint.Style.STROKE);
			// The stroke is centred on the view edge, so half of it (3dp) falls inside, which is
			// what the padding in init makes room for.
			paint_.setStrokeWidth(DisplayUtil.dpToPx(getContext(), 6));
		} else {
			paint_.setColor(color);
		}		
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The border is drawn after the children's background but only while selected; setSelected
		// invalidates so the change shows at once.
		if (selected_) {
			canvas.drawRect(getBorderRect(), paint_);
		}
	}

	/**
	 * Get Rect for border line
	 * @return rectArea of border
	 */
	private Rect getBorderRect() {
		return new Rect(0, 0, getWidth(), getHeight());
	}

}
