/*
 * Shows one book cell of the deletion grid. It reads its plan id by position from the shared
 * BookDeleteAdapter and the book's JSON from the adapter's map. onShow fills the title and kicker
 * lines. onHide hides the chart and extra layout, refreshes the checkbox, attaches the select and
 * detail click listeners and starts loading the cover image. updateCheckState and both listeners
 * read the adapter's select mode and check flags, so all cells reflect one shared selection.
 */
package com.tordavan.viewer.planmodel;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.imageloader.ImageLoader;
import com.tordavan.commonapi.click.ClickDispatchItem;
import com.tordavan.commonapi.listadapter.ListItemHolder;
import com.tordavan.core.TextFormatter;
import com.tordavan.data.AppUtils;
import com.tordavan.data.ScreenDimens;
import com.tordavan.data.TabImageCache;
import com.tordavan.tablibs.CakeView;
import com.tordavan.viewer.R;

import eps.action.ActionUtils;

import org.json.JSONObject;

public class BookCellHolder extends ListItemHolder
{
	private ImageView coverImage;
	private ImageView pageImage;
	private TextView firstLine;
	private TextView secondLine;
	public CakeView coverView;
	public CheckBox selectBox;
	private ImageLoader imageLoader;
	private LinearLayout infoLayout;
	public RelativeLayout relativeLayout;
	BookDeleteAdapter adapter;
	/**
	 * Dispatch item that SelectClickListener uses to report selection changes; when it is null no
	 * event is sent.
	 */
	ClickDispatchItem listener = null ;
	
	public BookCellHolder(Context pContext, BookDeleteAdapter pAdapter, ClickDispatchItem pClickDispatchItem)
	{
		super(pContext);
		adapter = pAdapter;
		listener = pClickDispatchItem ;
	}
	
	@Override
	public View createView(Context pContext)
	{
		View answer = View.inflate(pContext, R.layout.eps_cellitem_layout, null);
		return answer;
	}
	
	@Override
	public void onBind()
	{ 
		// The selected flag marks that the child views were already looked up, so the lookups run
		// once per holder even if onBind is called again.
		if (!isSelected())
		{ 
		    setSelected(true);
		    
		    imageLoader = ImageLoader.getInstance(context);
		    
		    pageImage = (ImageView)view.findViewById(R.id.cellitem_page_image);
		    
		    coverImage = (ImageView)view.findViewById(R.id.cellitem_image);
		    
		    firstLine = (TextView)view.findViewById(R.id.cell_item_text_1);
		    secondLine = (TextView)view.findViewById(R.id.cell_item_text_2);
		    coverView = (CakeView)view.findViewById(R.id.picchar);
		    
		    selectBox = (CheckBox)view.findViewById(R.id.select_ck);
		    infoLayout = (LinearLayout)view.findViewById(R.id.cellitem_info_layout);
			relativeLayout = (RelativeLayout)view.findViewById(R.id.cellitem_layout_relative_lay1);
		}
	}
	
	@Override
	public void onShow()
	{
		// position must index both planIds and checkStates; a book missing from the map leaves
		// both text lines unchanged.
		String planId  = (String)adapter.getPlanIds().get(position); 
		JSONObject planData = (JSONObject)adapter.getBookData().get(planId);
		if(planData != null)
		{
		    String titleText = ActionUtils.optStringValue(planData, "bookTitle","");
	 		firstLine.setText(titleText);
	 		secondLine.setText(ActionUtils.optStringValue(planData, "bookKicker",""));
		}
	}
	
	@Override
	public void onHide()
	{ 
		coverView.setVisibility(ImageView.GONE);
		relativeLayout.setVisibility(RelativeLayout.GONE);
		updateCheckState();
		
		String planId  = (String)adapter.getPlanIds().get(position); 
		// The info area opens the detail dialog, while a click elsewhere on the cell either opens
		// the book or toggles its check, depending on select mode.
		infoLayout.setOnClickListener(createDetailListener(planId)); 
		view.setOnClickListener(createClickListener(planId));
		
		// The placeholder bitmap shows until the image loader fills in the cover.
		pageImage.setImageBitmap(TabImageCache.planBitmap);
		
		String url = ActionUtils.optStringValue((JSONObject)adapter.getBookData().get(planId), "portraitCover","");							
		// The cover is requested at 171x228dp converted to pixels, after the URL is passed through
		// the formatter with the issue width.
		int z_width = AppUtils.dpToPx(context, 171);
		int z_height = AppUtils.dpToPx(context, 228);
		url = TextFormatter.getInstance().formatText(url, ScreenDimens.issueWidth);
		imageLoader.display(pageImage, url, z_width, z_height);
	}
	
	/**
	 * The checkbox shows in select mode only.
	 */
	public void updateCheckState()
	{
		// Visibility follows the adapter's select mode, but the checked state is set from the flag
		// in either mode.
		if(adapter.isSelectMode())
			selectBox.setVisibility(CheckBox.VISIBLE);
		else
			selectBox.setVisibility(CheckBox.GONE);
		// The flag is unboxed, so checkStates needs a non-null Boolean at this position.
		if((Boolean)adapter.getCheckStates().get(position))
		{
			selectBox.setChecked(true);
		}
		else
		{
			selectBox.setChecked(false);
		}
	}
	
	public View.OnClickListener createClickListener(String planId)
	{
		return new SelectClickListener(this, planId);
	}

	public View.OnClickListener createDetailListener(String planId)
	{
		return new DetailClickListener(this, planId); 
	}
}
