/*
 * Renders one row of the article list from the Article at index in the PageManager page list.
 * bindViews looks up the child views once, bindData fills the text and sizes the cover, and
 * updateView sets the click listener, picks the highlighted or normal colors and starts the cover
 * and icon image loads. Order matters: bindData and updateView use the views found in bindViews,
 * and updateView requests images at the cover size that bindData wrote into the layout params. The
 * index, label, table, context and view fields come from BaseCell.
 */
package eps.action.tablibrary.cell;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.activity.ColorRes;
import com.activity.DimenRes;
import com.activity.IdRes;
import com.activity.LayoutRes;

import app.book.Article;
import app.book.PageManager;
import eps.action.ActionUtils;
import eps.action.tablibrary.presenter.TopNavPresenter;
import eps.action.tablibrary.view.RuledCell;
import app.imageloader.ImageLoader;
import config.BookItem;
import util.DisplayUtil;

import java.util.ArrayList;

public class ArticleCell extends BaseCell {

	private ImageLoader imageLoader;

	private ImageView coverView;
	private LinearLayout contentLayout;
	private TextView folderView;
	private TextView kickerView;
	private LinearLayout iconsLayout;
	private TextView titleView;
	private RelativeLayout badgeLayout;

	/**
	 * Extra highlight flag set through setSelected2; when true, updateView uses the highlighted
	 * colors whatever the label says.
	 */
	private boolean selected2 = false;
	/**
	 * Left margin of the content block, recomputed on each bindData: half the cover width for
	 * locked articles, otherwise 0.
	 */
	private int offset;

	@Override
	public View createView(Context context) {

		View view = View.inflate(context, LayoutRes.article_list_item, null);
		return view;
	}

	@Override
	public void bindViews() {

		// The inherited selected flag marks that the views are already bound, so a reused cell
		// skips the lookups and keeps its first references.
		if (!isSelected()) {

			imageLoader = ImageLoader.getInstance(context);
			setSelected(true);

			contentLayout = (LinearLayout) view.findViewById(IdRes.article_content);
			coverView = (ImageView) view.findViewById(IdRes.article_cover);

			// The page-info view is kept as titleView and shows the folder and page line from
			// buildTitle, while folderView holds the article-title view.
			titleView = (TextView) view.findViewById(IdRes.article_page_info);
			folderView = (TextView) view.findViewById(IdRes.article_title);
			kickerView = (TextView) view.findViewById(IdRes.article_kicker);
			iconsLayout = (LinearLayout) view.findViewById(IdRes.article_icons);
			badgeLayout = (RelativeLayout) view.findViewById(IdRes.article_badge);

		}
	}

	@Override
	public void bindData() {

		ArrayList<Article> articleList = PageManager.peekInstance().getPages();
		// The same index is used on the list twice; it must lie inside the page list or get throws
		// IndexOutOfBoundsException.
		Article article = (Article) PageManager.peekInstance().getPages().get(index);

		ActionUtils.setTextOrHide(titleView, buildTitle());
		ActionUtils.setTextOrHide(kickerView, buildKicker());
		ActionUtils.setTextOrHide(folderView, articleList.get(index).getArticleTitle());

		int coverWidth = (int) context.getResources().getDimension(DimenRes.cover_width);

		int pageWidth = article.getPageWidth();
		// With a zero width the height simply equals the page height: cover 120, width 0, height
		// 320 gives 120*320/120 = 320.
		if (pageWidth == 0) {

			pageWidth = coverWidth;

		}

		// Width 0 is replaced by cover width first; cover 120, page 240 x 320 gives 160.
		int coverHeight = coverWidth * article.getPageHeight() / pageWidth;

		// The params object is changed in place; updateView reads this width and height back as
		// the requested image size.
		ViewGroup.LayoutParams coverParams = coverView.getLayoutParams();
		coverParams.width = coverWidth;
		coverParams.height = coverHeight;

		int iconSize = article.getIcons().size();

		CharSequence cs = titleView.getText();

		// The badge is hidden only when there are no icons and the title view holds no text.
		if (iconSize == 0 && (cs == null || cs.toString().contentEquals(""))) {

			badgeLayout.setVisibility(View.GONE);

		} else {

			badgeLayout.setVisibility(View.VISIBLE);

		}

		offset = 0;
		// Locked articles push the content right by half the cover, e.g. 120 gives 60; resetting
		// to 0 first keeps a reused row from holding an old margin.
		if (article.isLocked()) {

			offset = coverWidth / 2;

		}

		LinearLayout.LayoutParams contentLayoutParams = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
		contentLayoutParams.leftMargin = offset;
		contentLayout.setLayoutParams(contentLayoutParams);

	}

	@Override
	public void updateView() {

		ArrayList<Article> articleList = PageManager.peekInstance().getPages();

		// table must be a TopNavPresenter or the cast throws; a fresh listener is set on every
		// update.
		view.setOnClickListener(((TopNavPresenter) table).createClickListener());

		// label must hold a decimal integer; null or other text throws NumberFormatException.
		int labelNum = Integer.parseInt(label);

		if (index == labelNum || selected2) {

			applyNightTheme();

		} else {

			applyDayTheme();

		}

		Article article = articleList.get(index);

		// Cancels any load still keyed to this cover view before asking for the new cover.
		imageLoader.cancel(coverView.hashCode());

		if (coverView != null) {

			int preW = coverView.getLayoutParams().width;
			int preH = coverView.getLayoutParams().height;

			imageLoader.display(coverView, article.getThumbV(), preW, preH);
		}

		// Icons from an earlier update are removed so a reused row does not pile them up.
		iconsLayout.removeAllViews();

		int num = 3;
		if (article.getIcons().size() < 3) {

			num = article.getIcons().size();

		}

		// at most three icons, added from the last one
		for (int i = num - 1; i >= 0; i--) {

			ImageView icon = new ImageView(context);

			imageLoader.cancel(icon.hashCode());

			int iconWidth = DisplayUtil.dpToPx(context, 25);
			int space = 0;
			// Only icons after the first get 2 dp on each side; with three icons, indices 2 and 1
			// get margins and index 0, added last, gets none.
			if (i > 0) {
				space = DisplayUtil.dpToPx(context, 2);
			}
			LinearLayout.LayoutParams iconLayoutParams = new LinearLayout.LayoutParams(iconWidth, iconWidth);
			iconLayoutParams.rightMargin = space;
			iconLayoutParams.leftMargin = space;

			iconsLayout.addView(icon, iconLayoutParams);

			String iconUrl = (String) article.getIcons().get(i);

			imageLoader.display(icon, iconUrl, iconWidth, iconWidth);
		}

	}

	public void applyDayTheme() {

		view.setBackgroundColor(context.getResources().getColor(ColorRes.cell_background));

		titleView.setTextColor(context.getResources().getColor(ColorRes.folder_text));

		if (BookItem.getInstance().hideFolderLine) {

			titleView.setVisibility(View.GONE);

		} else {

			titleView.setVisibility(View.VISIBLE);

		}

		kickerView.setTextColor(BookItem.getInstance().kickerColor);

		folderView.setTextColor(context.getResources().getColor(ColorRes.title_text));

	}

	public void applyNightTheme() {

		// Differs from applyDayTheme only in the selected background color and in resolving colors
		// through the context of the presenter's settings view.
		RuledCell settings = (RuledCell) ((TopNavPresenter) table).getSettings();
		Context ctx = settings.getContext();

		view.setBackgroundColor(ctx.getResources().getColor(ColorRes.cell_background_selected));

		titleView.setTextColor(ctx.getResources().getColor(ColorRes.folder_text));

		if (BookItem.getInstance().hideFolderLine) {

			titleView.setVisibility(View.GONE);

		} else {

			titleView.setVisibility(View.VISIBLE);

		}

		kickerView.setTextColor(BookItem.getInstance().kickerColor);

		folderView.setTextColor(ctx.getResources().getColor(ColorRes.title_text));

	}

	/**
	 * Builds "F: folder | P: page"; a null or empty page number shows "-", e.g. folder News with
	 * page "" gives "F: News | P: -", and a null folder prints as "null".
	 */
	public String buildTitle() {

		Article article;

		article = (Article) PageManager.peekInstance().getPages().get(index);

		String folderName = article.getFolderName();
		String pageNo = article.getPageNo();

		String pageText = "-";

		if (pageNo != null && !pageNo.equals("")) {

			pageText = pageNo;

		}

		String formatText = String.format("F: %s | P: %s", folderName, pageText);

		return formatText;
	}

	public String buildKicker() {

		Article article = (Article) PageManager.peekInstance().getPages().get(index);

		String kickerText = article.getKicker();

		// An empty kicker is turned into null, so empty and missing give the same result.
		if (kickerText == null || kickerText.equals("")) {

			kickerText = null;

		}

		return kickerText;
	}

	/**
	 * Takes effect on the next updateView.
	 */
	public void setSelected2(boolean selected2) {
		this.selected2 = selected2;
	}

}
