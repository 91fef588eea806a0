/*
 * Runs the normal LinearLayout pass first and then overrides the child positions; before
 * applyMatrix has set a tag, the default layout is kept.
 */
package effect;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Lays out the banner layer and background row from the MatrixBounds stored in its tag.
 */
class BannerLayout extends LinearLayout {
	final BannerEffect owner;
	
	private MatrixBounds layoutInfo;
	
	public BannerLayout(BannerEffect owner, Context context) {
		super(context);
		this.owner = owner;
		
	}
	
	@Override 
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		
		layoutInfo = (MatrixBounds) getTag();
		if (layoutInfo != null) {				
			if (owner.autoScroll) {
				// The banner keeps its full width and fixed height and moves only with the bounds'
				// top.
				owner.bannerLayer.layout(0, layoutInfo.top, 
						owner.width, (int) (layoutInfo.top + owner.autoScrollOffsetY));
			}
			
			// The row sits directly below the banner; without autoscroll the offset is 0 and the
			// bounds are used as they are.
			owner.bgRow.layout(layoutInfo.left, layoutInfo.top + owner.autoScrollOffsetY, 
					(int) (layoutInfo.right), 
					(int) (layoutInfo.bottom + owner.autoScrollOffsetY));
		
			/* Scale image layouts */
			if (!owner.horizontal) {
				// Both sides of each image scale by getScaleX; at width 800 and scale 1.5 the
				// single image is 1200 wide.
				owner.bgRow.getChildAt(0).layout(0, 0, 
					(int)(owner.width * layoutInfo.getScaleX()), 
					(int)(owner.height * layoutInfo.getScaleX()));
			} else {
				owner.bgRow.getChildAt(0).layout(0, 0, 
						(int)(owner.width / 2 * layoutInfo.getScaleX()), 
						(int) (owner.height * layoutInfo.getScaleX()));
				
				// The right half starts where the scaled left half ends, so the two stay joined at
				// any zoom.
				owner.bgRow.getChildAt(1).layout((int)(owner.width / 2 * layoutInfo.getScaleX()), 0, 
						(int)(owner.width * layoutInfo.getScaleX()), 
						(int) (owner.height * layoutInfo.getScaleX()));
			}
		}
	}
};
