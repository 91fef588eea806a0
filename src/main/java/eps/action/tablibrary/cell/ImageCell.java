/*
 * Shows one page thumbnail in a horizontal list, sized from the page at index in the PageManager
 * page list. bindData fixes the height from a dimension, scales the width by the page's
 * proportions, sizes the image and its frame, and marks the frame selected when label equals the
 * index. updateView loads the first string from the presenter's getPageLabels into the image, but
 * only while the panel's visibleFlag is set. buildTitle reads spreads or pages depending on
 * whether the settings view is selected, and returns "" on any error.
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

public class ImageCell extends BaseCell {
	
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
		
		imageView.setBackgroundColor(0xFFFFFFFF);
		// Opaque white with no bitmap, so a reused cell shows a blank page until the new image
		// arrives.
		imageView.setImageBitmap(null);
		
		int height = (int) context.getResources().getDimension(DimenRes.page_thumb_height);
		
		PageManager pgManage = PageManager.peekInstance();
		ArrayList<Article> articles = pgManage.getPages();
		Article article = articles.get(index);
		
		int pageWidth = article.getPageWidth();
		int rowNum = article.getPageHeight();
		// Integer math from the page list: page 600 x 300, thumb height 100 gives 200; a zero page
		// height throws.
		int width = pageWidth*height/rowNum;
		
		ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
		layoutParams.width = width;
		layoutParams.height = height;
		imageView.setLayoutParams(layoutParams);
		
		ViewGroup.LayoutParams frameParams = frameLayout.getLayoutParams();
		// The frame may have no params yet; they are then created as LinearLayout params sized the
		// same as the image.
		if (frameParams == null) {
			 
			frameParams = new LinearLayout.LayoutParams(width, height);
			
		}

		frameParams.width = width;
		frameParams.height = height;
		frameLayout.setLayoutParams(frameParams);
		
		// The label is compared as text, e.g. "3" selects cell 3 but "03" does not; label must not
		// be null.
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
		
		// The labels are fetched even when no load follows.
		String[] labels = ((HorizontalListPresenter) table).getPageLabels(index);
		
		//recycle the cell, cancel the original task
		imageLoader.cancel(imageView.hashCode());

		boolean visibleFlag = ((HorizontalListPanel)((HorizontalListPresenter) table).getView()).visibleFlag;
		
		// When the panel is not visible the load is only cancelled, so the image stays as bindData
		// left it.
		if (visibleFlag) {
		
			if (imageView!=null && labels.length>0) {
				
				int width = imageView.getLayoutParams().width;
				int height = imageView.getLayoutParams().height;
				imageLoader.display(imageView, labels[0], width, height);
				
			}
						
		}
		
	}
	
	@Override
	public void onVisibilityChanged(boolean visible) {
		// Overrides the label-based selection set in bindData.
		frameLayout.setSelected(visible);		
	}
	
	public String buildTitle() {
		
		String formatText = "";
		
		try {
			PageManager pgMg = PageManager.peekInstance();
			
			Article article;

			// The title may come from the spread list even though bindData sized the cell from the
			// page list.
			if (((PlainCell) ((HorizontalListPresenter) table).getSettings())
					.isSelected()) {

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
			
			formatText = String.format("F: %s | P: %s", folderName, pageText);
			
			
		} catch (Exception e) {}

		// Any exception, such as an index outside the chosen list, leaves the empty string.
		return formatText;
	}

}
