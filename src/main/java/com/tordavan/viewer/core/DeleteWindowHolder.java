/*
 * Holds the toolbar of the book deletion window. createView inflates the window layout without
 * attaching it, onBind looks up the title and three buttons, and onShow gives them fixed labels.
 * The getters return null until onBind has run, and onHide and release do nothing.
 */
package com.tordavan.viewer.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.tordavan.commonapi.fragmentapi.InflatingItemHolder;
import com.tordavan.viewer.R;

public class DeleteWindowHolder extends InflatingItemHolder
{
	private TextView titleText;
	private Button cancelButton;
	private Button switchButton;
	private Button deleteButton;
	
	public DeleteWindowHolder(Context pContext, LayoutInflater pInflater,
												 ViewGroup pContainer)
	{
		super(pContext, pInflater, pContainer);
	}

	@Override
	public View createView(Context pContext)
	{
		// The false argument leaves attaching the inflated view to the container up to the caller.
		View answer = inflater.inflate(R.layout.window_bookdelete, container, false);
		return answer;
	}

	@Override
	public void onBind()
	{
		titleText = (TextView)view.findViewById(R.id.layout_library_title);
		cancelButton = (Button)view.findViewById(R.id.layout_library_cancelbtn);
		switchButton = (Button)view.findViewById(R.id.layout_library_stateswitchbtn);
		deleteButton = (Button) view.findViewById(R.id.layout_library_deletebtn);
	}

	@Override
	public void onShow()
	{
		titleText.setText("Library");
		cancelButton.setText("< Back");
		switchButton.setText("select");
		deleteButton.setText("delete");
	}

	@Override
	public void onHide()
	{
	}

	@Override
	public void release() 
	{
	}

	public TextView getTitleText() 
	{
		return titleText;
	}

	public Button getCancelButton() 
	{
		return cancelButton;
	}

	public Button getSwitchButton() 
	{
		return switchButton;
	}

	public Button getDeleteButton() 
	{
		return deleteButton;
	}

}
