/*
 * A list item holder that shows one article. It inflates the cell layout, and looks up its child
 * views only on the first bind, using the holder's selected flag as the marker. onShow writes the
 * title, kicker, URL and id from the article, and onHide attaches the info click listener and
 * loads the thumbnail. setArticle must be called before onShow or onHide, since both read the
 * article field. Fields are public because the adapter and the list modes reach into them
 * directly, for example the check box.
 */
package com.tordavan.viewer.articlepagemanager.cell;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.book.Article;
import app.imageloader.ImageLoader;

import com.tordavan.commonapi.listadapter.ListItemHolder;
import com.tordavan.core.TextFormatter;
import com.tordavan.data.ScreenDimens;
import com.tordavan.data.TabImageCache;
import com.tordavan.tablibs.CakeView;
import com.tordavan.viewer.R;

public class ArticleCell  extends  ListItemHolder 
{
	public TextView					titleText, subtitleText;
	public RelativeLayout			layout;
	public ImageLoader				imageLoader;
	public TextView					messageText,downloadStatusText,downloadText;
	public CheckBox					checkBox;
	public RelativeLayout	        contentLayout,bottomLayout;;
	public ImageView				coverImage;
	public ImageView				waitIcon,pageImage;
	public CakeView					charView;
	public LinearLayout				infoLayout;
	public boolean					initialized	= false;
	public Article					article;
	public String					sourceUrl	= "";
	/**
	 * Holds "-1" until onShow copies the id from the current article.
	 */
	public String					articleId	= "-1";
	
	public ArticleCell(Context context)
	{
		super(context);
	}
	
	public View createView(Context context)
	{
		View cellView = View.inflate(context, R.layout.eps_cellitem_layout, null);
		return cellView;
	}
	

	public void onBind()
	{
		// The selected flag acts as a once-only guard, so a reused holder skips the view lookups
		// after its first bind.
		if(!isSelected())
		{
			setSelected(true);
			imageLoader = ImageLoader.getInstance(context);  
			layout = (RelativeLayout) view.findViewById(R.id.cellitem_layout_relative);
			pageImage = (ImageView) view.findViewById(R.id.cellitem_page_image);
			coverImage = (ImageView) view.findViewById(R.id.cellitem_image);
			titleText = (TextView) view.findViewById(R.id.cell_item_text_1);
			subtitleText = (TextView) view.findViewById(R.id.cell_item_text_2);
			checkBox = (CheckBox) view.findViewById(R.id.select_ck);
			downloadStatusText = (TextView) view.findViewById(R.id.isdwonload_txt);
			downloadText = (TextView) view.findViewById(R.id.dwonload_txt);
			contentLayout = (RelativeLayout) view.findViewById(R.id.cellitem_layout_relative_lay1);
			bottomLayout=(RelativeLayout)view.findViewById(R.id.cellitem_bottomlayout);
			messageText = (TextView) view.findViewById(R.id.message);
			waitIcon = (ImageView) view.findViewById(R.id.wait);
			charView = (CakeView) view.findViewById(R.id.picchar);
			infoLayout = (LinearLayout) view.findViewById(R.id.cellitem_info_layout);
			pageImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
		}

	}

	@Override
	public void onShow()
	{
		titleText.setText(article.getArticleTitle());
		subtitleText.setText(article.getKicker());
		sourceUrl = article.getUrl();
		articleId = article.getArticleId();
	}

	@Override
	public void onHide()
	{
		// A new listener is created on every call; it reads owner.article at click time, so it
		// follows whatever article the cell holds then.
		infoLayout.setOnClickListener(new CellClickListener(this));
		// The shared plan bitmap is shown first, so a reused cell does not keep the previous
		// article's image while the new thumbnail loads.
		pageImage.setImageBitmap(TabImageCache.planBitmap);
		// The thumbnail URL is formatted for the issue width, and the loader is asked for an image
		// of issue width by issue height.
		String url = TextFormatter.getInstance().formatText(article.getThumb(), ScreenDimens.issueWidth);
		imageLoader.display(pageImage, url, ScreenDimens.issueWidth, ScreenDimens.issueHeight, -1);

	}
	

	public void setArticle(Article item)
	{
		article = item;
	}

}
