/*
 * Renders one bookmark row from the JSON record passed to setData, inside a SysBookMarkListItem
 * that wraps the inflated layout. bindData parses the record's "articleData" text for the folder,
 * kicker and title, and sizes the cover from the live Article that PageManager finds by the
 * articleID of the ListPresenter item at index. updateView reads articleID, thumb, cellIndex and
 * the "articleData" object, wires the presenter's listeners, chooses colors by comparing articleID
 * with label, and loads the thumbnail and up to three icons. setData must come before bindData and
 * updateView, and bindViews before both.
 */
package eps.action.tablibrary.cell;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.activity.ColorRes;
import com.activity.DimenRes;
import com.activity.IdRes;
import com.activity.LayoutRes;

import app.book.Article;
import app.book.PageManager;
import eps.action.ActionUtils;
import eps.action.tablibrary.framework.customview.SysBookMarkListItem;
import eps.action.tablibrary.presenter.ListPresenter;
import app.imageloader.ImageLoader;
import config.BookItem;
import util.DisplayUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class BookmarkCell extends BaseCell {

	private ImageLoader imageLoader;

	private ImageView coverView;
	

	protected TextView labelView;
	private TextView folderView;
	private TextView kickerView;
	private TextView titleView;
	private LinearLayout iconsLayout;
	private TextView tagView;
	
	/**
	 * Bookmark record set by setData; keys read here are articleData, categoryName, cellIndex,
	 * articleID and thumb.
	 */
	private JSONObject data;
	
	@Override
	public View createView(Context context) {
		
		View contentView = View.inflate(context, LayoutRes.bookmark_cell, null);
		// The wrapper, not the inflated layout, becomes the cell view; updateView casts view back
		// to SysBookMarkListItem.
		SysBookMarkListItem itemView = new SysBookMarkListItem(context);
		itemView.addContent(contentView);
		return itemView;
	}

	
	
	@Override
	public void bindViews() {
		
		// Bind-once guard: after the first call the selected flag is true and the lookups are
		// skipped.
		if (!isSelected()) {
			
			imageLoader = ImageLoader.getInstance(context);
			
			setSelected(true);
			
			coverView = (ImageView) view.findViewById(IdRes.bookmark_cover);
			
			folderView = (TextView) view.findViewById(IdRes.bookmark_folder);
			titleView = (TextView) view.findViewById(IdRes.bookmark_title);
			kickerView = (TextView) view.findViewById(IdRes.bookmark_kicker);
			
			iconsLayout = (LinearLayout) view.findViewById(IdRes.bookmark_icons);
			tagView = (TextView) view.findViewById(IdRes.bookmark_category);
			
			labelView = (TextView) view.findViewById(IdRes.bookmark_label);
			
		}
	}
	

	@Override
	public void bindData() {
		
		try {
			
			String articleData = ActionUtils.optStringValue(data, "articleData", "");
			
			// A missing articleData gives "", and parsing "" throws JSONException, which the catch
			// below logs, leaving the text and cover size unset.
			JSONObject articleObject = new JSONObject(articleData);
			
			String folderName = ActionUtils.optStringValue(articleObject, "folderName", "");
			String pageNo = ActionUtils.optStringValue(articleObject, "pageNo", "");
			String kickerText = ActionUtils.optStringValue(articleObject, "kicker", "");
			String articleTitle = ActionUtils.optStringValue(articleObject, "articleTitle", "");
			
			ActionUtils.setTextOrHide(folderView, formatFolderLine(folderName, pageNo));
			ActionUtils.setTextOrHide(kickerView, nullToEmpty(kickerText));
			ActionUtils.setTextOrHide(titleView, articleTitle);
			
			String categoryName = ActionUtils.optStringValue(data, "categoryName", "");
			ActionUtils.setTextOrHide(tagView, categoryName);
			// Tags the category view with "index,cellIndex", e.g. row 4 with cellIndex 2 gives
			// "4,2"; a missing cellIndex gives 0.
			tagView.setTag(index+","+ActionUtils.optIntValue(data, "cellIndex", 0));
			
			int coverWidth = (int) context.getResources().getDimension(DimenRes.cover_width);
			
			PageManager pgManage = PageManager.peekInstance();
			// The position comes from the presenter's item at index, not from this cell's data;
			// getString throws if that item has no articleID.
			int posInt = pgManage.indexOfItem(((JSONObject)((ListPresenter) table).getItems().get(index)).getString("articleID"));
			Article article = (Article) pgManage.getPages().get(posInt);
			
			int pageWidth = article.getPageWidth();
			// A zero width falls back to the cover width, so the height becomes the page height.
			if (pageWidth==0) {
				pageWidth = coverWidth;
			}
			
			// Integer math: cover width 120, page 60 x 90 gives height 120*90/60 = 180.
			int coverHeight = coverWidth*article.getPageHeight() / pageWidth;
			
			// The cover's params must be LinearLayout params, or the cast throws into the catch.
			LinearLayout.LayoutParams coverLayoutParams = (LinearLayout.LayoutParams) coverView.getLayoutParams();
			coverLayoutParams.width = coverWidth;
			coverLayoutParams.height = coverHeight;
			
		} catch (Exception e) {
			// Any failure in the block is only logged; the remaining steps of bindData are
			// skipped.
			e.printStackTrace();
		}
		
	}
		

	@Override
	public void updateView() {
		
		int cellIndex = ActionUtils.optIntValue(data, "cellIndex", 0);
		String articleID = ActionUtils.optStringValue(data, "articleID", "");
		String thumb = ActionUtils.optStringValue(data, "thumb", "");
		
		JSONObject articleData = null;
		try {
			// If articleData is missing or not an object, it stays null and no icons are shown.
			articleData = data.getJSONObject("articleData");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// Icons are created with the context of the presenter's settings view.
		Context ctx = ((eps.action.tablibrary.view.BookmarkCell)((ListPresenter) table).getSettings()).getContext();
		
		// New listeners from the presenter are attached on every update: the item listener on the
		// category tag, the scroll listener on the wrapper and the close listener on the row.
		tagView.setOnClickListener(((ListPresenter) table).createItemClickListener());
		
		((SysBookMarkListItem)view).setBookMarkListener(((ListPresenter) table).createScrollListener());
		view.setOnClickListener(((ListPresenter) table).createCloseListener());
		
		// Highlighted only when label is non-null and equal to this bookmark's articleID.
		if (label != null && articleID.contentEquals(label)) {
			applyNightTheme();
		} else {
			applyDayTheme();
		}
		
		((SysBookMarkListItem) view).setMark(index, cellIndex);
		
		iconsLayout.removeAllViews();
		
		imageLoader.cancel(coverView.hashCode());
		
		if (coverView!=null) {
			
			int preW = coverView.getLayoutParams().width;
			int preH = coverView.getLayoutParams().height;
			
			// The thumbnail URL comes from the record, requested at the cover size bindData set.
			imageLoader.display(coverView, thumb, preW, preH);
		}
		
		if (articleData != null && articleData.has("icons")) {
			
			ArrayList<String> iconList = new ArrayList<String>();
			
			try {
				// If "icons" is not an array or holds a bad entry, the exception is logged and
				// only the entries read before it are used.
				int size = articleData.getJSONArray("icons").length();
				for (int i = 0; i < size; i++) {
					iconList.add(articleData.getJSONArray("icons").getString(i));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			// at most three icons, added from the last one
			int num = 3;
			if (iconList.size()<num) {
				num = iconList.size();
			}
			
			// Unlike the article row, every icon here, index 0 included, gets 2 dp on both sides.
			for (int i = num-1; i >= 0; i--) {
				
				ImageView icon = new ImageView(ctx);
				imageLoader.cancel(icon.hashCode());
				
				DisplayUtil.getInstance();
				int iconWidth = DisplayUtil.dpToPx(ctx,25);
				DisplayUtil.getInstance();
				int space = DisplayUtil.dpToPx(ctx,2);
				LinearLayout.LayoutParams iconLayoutParams = new LinearLayout.LayoutParams(iconWidth, iconWidth);
				iconLayoutParams.leftMargin = space;
				iconLayoutParams.rightMargin = space;
				
				iconsLayout.addView(icon, iconLayoutParams);
				
				String iconUrl = iconList.get(i);
				imageLoader.display(icon, iconUrl, iconWidth, iconWidth);
			}
		}
		
	}
	
	public void applyDayTheme() {
		
		// Uses the cell's context; hideFolderLine hides the folder view in this row.
		view.setBackgroundColor(context.getResources().getColor(ColorRes.cell_background));
		
		folderView.setTextColor(context.getResources().getColor(ColorRes.folder_text));
		
		if (BookItem.getInstance().hideFolderLine) {
			
			folderView.setVisibility(View.GONE);
			
		} else {
			
			folderView.setVisibility(View.VISIBLE);
			
		}
		
		kickerView.setTextColor(BookItem.getInstance().kickerColor);
		
		titleView.setTextColor(context.getResources().getColor(ColorRes.title_text));
		
	}
	
	public void applyNightTheme() {
		
		// Same as applyDayTheme except for the selected background color.
		view.setBackgroundColor(context.getResources().getColor(ColorRes.cell_background_selected));
		
		folderView.setTextColor(context.getResources().getColor(ColorRes.folder_text));
		
		if (BookItem.getInstance().hideFolderLine) {
			
			folderView.setVisibility(View.GONE);
			
		} else {
			
			folderView.setVisibility(View.VISIBLE);
			
		}
		
		kickerView.setTextColor(BookItem.getInstance().kickerColor);
		
		titleView.setTextColor(context.getResources().getColor(ColorRes.title_text));
		
	}	

	
	/**
	 * Example: folder "Sports" with page null or "" gives "F: Sports | P: -"; page "12" gives "F:
	 * Sports | P: 12".
	 */
	public String formatFolderLine(String folderName, String pageNo) {
		
		String pageText = "-";
		
		if (pageNo!=null && !pageNo.equals("")) {
			
			pageText = pageNo;
			
		}
		
		String formatText = String.format("F: %s | P: %s", folderName, pageText);
		
		return formatText;
	}
	
	/**
	 * Returns "" for null and otherwise the text unchanged, so "" stays "".
	 */
	public String nullToEmpty(String text) {
		
		String result = "";
		
		if (text!=null && !text.equals("")) {
			
			result = text;
			
		}
		
		return result;
	}


	/**
	 * Keeps the object itself; later bindData and updateView calls read from it.
	 */
	public void setData(JSONObject data) {
		this.data = data;
	}

}
