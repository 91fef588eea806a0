// Stand-in for the PDF renderer (MuPDF): the view of one page. It shows the core's plain drawing of the page in a
// bitmap that releaseBitmaps() frees.
package effect.pdf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.widget.ImageView;

public class PageRenderer extends ImageView {
	private final MuPDFCore core;
	private Bitmap bitmap;

	public PageRenderer(Context context, MuPDFCore core, int page) {
		super(context);
		this.core = core;
		setScaleType(ScaleType.FIT_CENTER);
		setPage(page);
	}

	public void setPage(int page) {
		releaseBitmaps();
		PointF size = core.getPageSize(page);
		float fit = Math.min(1f, 1024f / Math.max(size.x, size.y));
		bitmap = Bitmap.createBitmap(Math.max(1, (int) (size.x * fit)), Math.max(1, (int) (size.y * fit)), Bitmap.Config.ARGB_8888);
		core.drawPage(bitmap, page);
		setImageBitmap(bitmap);
		setContentDescription("Page " + (page + 1) + " of " + core.countPages());
	}

	public void releaseBitmaps() {
		setImageBitmap(null);
		if (bitmap != null) {
			bitmap.recycle();
			bitmap = null;
		}
	}
}
