/*
 * Shows one spread thumbnail in a horizontal list, sized from the spread at index in the
 * PageManager spread list. bindData fixes the height from the spread thumb dimension, scales the
 * width by the spread size, sizes the image and its frame, and marks the frame selected when label
 * equals the index. updateView cancels any pending load and, only while the panel's visibleFlag is
 * set, loads the first string from getPageLabels. buildTitle has no catch, so a bad index reaches
 * the caller.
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

public class SingleImageCell extends BaseCell {
	
	private ImageLoader imageLoader;

	private BorderLayout frameLayout;
	private ImageView imageView;
	private TextView titleView;
	
	@Override
	public View createView(Context context) {
		
		View view = View.inflate(context, LayoutRes.single_image_item, null);
		return view;
	}

	@Override
	public void bindViews() {
		
		if (!isSelected()) {
			
			imageLoader = ImageLoader.getInstance(context);
			
			setSelected(true);
			
			frameLayout = (BorderLayout) view.findViewById(IdRes.single_image_frame);
			imageView = (ImageView) view.findViewById(IdRes.single_image);
			titleView = (TextView) view.findViewById(IdRes.single_image_title);
			
		}
	}
	

	@Override
	public void bindData() {
		
		// Opaque white shows behind the image until it loads.
		imageView.setBackgroundColor(0xFFFFFFFF);
		
		int height = (int) context.getResources().getDimension(DimenRes.spread_thumb_height);
		
		//get the spread article
		PageManager pgManage = PageManager.peekInstance();
		ArrayList<Article> spreads = pgManage.getSpreads();
		Article spreadArticle = spreads.get(index);
		
		// Width is derived from the spread's size, unlike the other cells: spread 600 x 300, thumb
		// height 150 gives 600*150/300 = 300.
		int pageW = spreadArticle.getSpreadWidth();
		int rowNum = spreadArticle.getSpreadHeight();
		// A zero spread height throws ArithmeticException.
		int width = pageW*height/rowNum;
		
		ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
		layoutParams.width = width;
		layoutParams.height = height;
		imageView.setLayoutParams(layoutParams);
		
		ViewGroup.LayoutParams frameParams = frameLayout.getLayoutParams();
		// Params are created when the frame has none yet, then sized like the image.
		if (frameParams == null) {
			 
			frameParams = new LinearLayout.LayoutParams(width, height);
			
		}

		frameParams.width = width;
		frameParams.height = height;
		frameLayout.setLayoutParams(frameParams);
		
		// Compared as text, e.g. label "2" selects cell 2; label must not be null.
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
		
		// Pending work for this image is cancelled on every update, visible or not.
		imageLoader.cancel(imageView.hashCode());

		boolean visibleFlag = ((HorizontalListPanel)((HorizontalListPresenter) table).getView()).visibleFlag;
		
		if (visibleFlag) {
			
			// Labels are fetched only when a load can follow; an empty array skips the load.
			String[] labels = ((HorizontalListPresenter) table).getPageLabels(index);

			if (imageView!=null && labels.length>0) {
				
				int width = imageView.getLayoutParams().width;
				int height = imageView.getLayoutParams().height;
				imageLoader.display(imageView, labels[0], width, height);
				
			}
			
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
		
		// Chooses spreads or pages by the settings view's selected state, independent of the
		// spread list bindData uses.
		if (((PlainCell)((HorizontalListPresenter) table).getSettings()).isSelected()) {
			
			article = (Article) pgMg.getSpreads().get(index);
			
		} else {
			
			article = (Article) pgMg.getPages().get(index);
			
		}
		
		String folderName = article.getFolderName();
		String pageNo = article.getPageNo();
		
		String pageText = "-";
		
		// A null or empty page number is shown as "-".
		if (pageNo!=null && !pageNo.equals("")) {
			
			pageText = pageNo;
			
		}
		
		String formatText = String.format("F: %s | P: %s", folderName, pageText);
		
		return formatText;
	}

}
