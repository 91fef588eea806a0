/*
 * Shows one spread as two page thumbnails side by side in one frame. bindData takes the spread at
 * index from PageManager, looks up its hotspot IDs through indexOfItem and getPage, and scales
 * each image width from a page's proportions at a common height; the frame is as wide as both
 * images together. updateView cancels both pending loads and, while the panel's visibleFlag is
 * set, loads the first two strings from getPageLabels into the left and right images. buildTitle
 * formats the folder and page line from spreads or pages, chosen by the settings view's selected
 * state.
 */
package eps.action.tablibrary.cell;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.activity.DimenRes;
import com.activity.IdRes;
import com.activity.LayoutRes;

import app.book.Article;
import app.book.PageManager;
import eps.action.tablibrary.framework.HorizontalListPanel;
import eps.action.tablibrary.presenter.HorizontalListPresenter;
import eps.action.tablibrary.view.PlainCell;
import bookmark.component.BorderLayout;
import app.imageloader.ImageLoader;
import config.BookItem;

import java.util.ArrayList;

public class TwoImageCell extends BaseCell {
	
	private ImageLoader imageLoader;

	private BorderLayout frameLayout;
	private ImageView leftImage;
	private ImageView rightImage;
	private TextView titleView;
	
	@Override
	public View createView(Context context) {
		
		View view = View.inflate(context, LayoutRes.two_image_item, null);
		return view;
	}

	@Override
	public void bindViews() {
		
		if (!isSelected()) {
			
			imageLoader = ImageLoader.getInstance(context);
			
			setSelected(true);
			
			frameLayout = (BorderLayout) view.findViewById(IdRes.two_image_frame);
			leftImage = (ImageView) view.findViewById(IdRes.two_image_left);
			rightImage = (ImageView) view.findViewById(IdRes.two_image_right);
			titleView = (TextView) view.findViewById(IdRes.two_image_title);
			
		}
	}
	

	@Override
	public void bindData() {
		
		// Both halves get an opaque white background, shown until the images load.
		leftImage.setBackgroundColor(0xFFFFFFFF);
		rightImage.setBackgroundColor(0xFFFFFFFF);
		
		int margin = (int) context.getResources().getDimension(DimenRes.two_image_margin);
		
		int imgHeight = (int) context.getResources().getDimension(DimenRes.two_image_height);
		
		int imgLeftWidth;
		int imgRightWidth;
		
		PageManager pgManage = PageManager.peekInstance();
		ArrayList<Article> spreads = pgManage.getSpreads();
		Article article = spreads.get(index);
		
		// Each hotspot entry is looked up as an item ID to find the page that sets an image's
		// width.
		ArrayList<String> hotspots = article.getHotspots();
		
		// With the first page 200 x 400 (50 wide) and the second 300 x 400 (75 wide) at height
		// 100: two entries with the second null give 50 and 50; two non-null entries give 75 and
		// 75 from the second page only; any other count gives 50 and 75.
		if (hotspots.size()==2) {
			
			if(hotspots.get(1)==null) {
				
				int pageNo = pgManage.indexOfItem(hotspots.get(0));
				Article firstArticle = pgManage.getPage(pageNo);
				int firstPageW = firstArticle.getPageWidth();
				int firstRowNum = firstArticle.getPageHeight();
				// Integer math: page 200 x 400, image height 100 gives 200*100/400 = 50; a zero page
				// height throws.
				imgLeftWidth = firstPageW*imgHeight/firstRowNum;
				
				imgRightWidth = imgLeftWidth;
				
			} else {
				
				int pageNo = pgManage.indexOfItem(hotspots.get(1));
				Article nextArticle = pgManage.getPage(pageNo);
				int nextPageW = nextArticle.getPageWidth();
				int nextRowNum = nextArticle.getPageHeight();
				imgRightWidth = nextPageW*imgHeight/nextRowNum;
				
				imgLeftWidth = imgRightWidth;
				
			}
			
		} else {
			
			int pageNo = pgManage.indexOfItem(hotspots.get(0));
			Article firstArticle = pgManage.getPage(pageNo);
			int firstPageW = firstArticle.getPageWidth();
			int firstRowNum = firstArticle.getPageHeight();
			imgLeftWidth = firstPageW*imgHeight/firstRowNum;
			
			// Reached for every count other than two, so a single entry makes get(1) throw
			// IndexOutOfBoundsException.
			int nextPageNo = pgManage.indexOfItem(hotspots.get(1));
			Article nextArticle = pgManage.getPage(nextPageNo);
			int nextPageW = nextArticle.getPageWidth();
			int nextRowNum = nextArticle.getPageHeight();
			imgRightWidth = nextPageW*imgHeight/nextRowNum;
			
		}
		ViewGroup.LayoutParams leftParams = leftImage.getLayoutParams();
		leftParams.width = imgLeftWidth;
		leftParams.height = imgHeight;
		leftImage.setLayoutParams(leftParams);
		
		ViewGroup.LayoutParams rightParams = rightImage.getLayoutParams();
		rightParams.width = imgRightWidth;
		rightParams.height = imgHeight;
		rightImage.setLayoutParams(rightParams);
		
		ViewGroup.LayoutParams frameParams = frameLayout.getLayoutParams();
		
		// Params are created when the frame has none yet.
		if (frameParams == null) {
			 
			frameParams = new LinearLayout.LayoutParams(imgLeftWidth+imgRightWidth, imgHeight);
			
		}

		// The frame spans both images, e.g. 50 + 75 = 125 wide.
		frameParams.width = imgLeftWidth+imgRightWidth;
		frameParams.height = imgHeight;
		frameLayout.setLayoutParams(frameParams);
		
		// Compared as text; label must not be null.
		if (label.contentEquals(String.valueOf(index))) {
			
			frameLayout.setSelected(true);
			
		} else {
			
			frameLayout.setSelected(false);
			
		}
		
		titleView.setText(buildTitle());
		
	}
	
	@Override
	public void updateView() {
	
		if (BookItem.getInstance().hideFolderLine) {
			
			titleView.setVisibility(View.GONE);
			
		} else {
			
			titleView.setVisibility(View.VISIBLE);
			
		}
		
		// Both images are cancelled before any new load, including when the panel is hidden.
		imageLoader.cancel(leftImage.hashCode());
		imageLoader.cancel(rightImage.hashCode());

		boolean visibleFlag = ((HorizontalListPanel)((HorizontalListPresenter) table).getView()).visibleFlag;
		
		if (visibleFlag) {
			
			// The array needs at least two entries, or labels[1] throws
			// ArrayIndexOutOfBoundsException.
			String[] labels = ((HorizontalListPresenter) table).getPageLabels(index);
			
			// Requested sizes are the ones bindData wrote into the params.
			int leftWidth = leftImage.getLayoutParams().width;
			int leftHeight = leftImage.getLayoutParams().height;
			imageLoader.display(leftImage, labels[0], leftWidth, leftHeight, 0.9f);
			
			int rightWidth = rightImage.getLayoutParams().width;
			int rightHeight = rightImage.getLayoutParams().height;
			imageLoader.display(rightImage, labels[1], rightWidth, rightHeight, 0.9f);
			
		}
		
	}
	
	@Override
	public void onVisibilityChanged(boolean visible) {
		// Overrides the label-based selection from bindData.
		frameLayout.setSelected(visible);		
	}
	
	public String buildTitle() {
		
		PageManager pgMg = PageManager.peekInstance();
		
		Article article;
		
		// Chooses spreads or pages here, while bindData always reads spreads.
		if (((PlainCell)((HorizontalListPresenter) table).getSettings()).isSelected()) {
			
			article = (Article) pgMg.getSpreads().get(index);
			
		} else {
			
			article = (Article) pgMg.getPages().get(index);
			
		}
		
		String folderName = article.getFolderName();
		String pageNo = article.getPageNo();
		
		String pageText = "-";
		
		if (pageNo!=null && !pageNo.equals("")) {
			
			pageText = pageNo;
			
		}
		
		String formatText = String.format("F: %s | P: %s", folderName, pageText);
		
		return formatText;
	}


}
