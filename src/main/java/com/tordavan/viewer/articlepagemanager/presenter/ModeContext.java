/*
 * Holds the state that the list modes share: the grid, the two buttons, the article list, the
 * selection store, the labels, the category and the callback. The current mode starts as a
 * NormalMode. The two click listeners are each created once and delegate to whichever mode is
 * current, so setMode alone changes how clicks behave. Modes switch themselves by building the
 * next mode and passing it to setMode.
 */
package com.tordavan.viewer.articlepagemanager.presenter;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;

import com.tordavan.commonapi.download.task.ArticleSelection;
import com.tordavan.data.ViewerSettings;

import java.util.ArrayList;

public class ModeContext
{
	private Context											context;
	private ArrayList										items;
	private GridView										gridView;
	private Button											leftButton;
	private Button											rightButton;
	/**
	 * The field is package-private so the click listeners can read the current mode directly.
	 */
	ListMode												mode;
	private View.OnClickListener							buttonClickListener;
	private BaseAdapter										adapter;
	private ArticleSelection								selectionStore;
	private View.OnClickListener							itemClickListener;
	/**
	 * These labels stay null until setLabels runs, and the NormalMode created in the constructor
	 * reads them at that point.
	 */
	private String											normalLeftText, normalRightText, selectLeftText, selectRightText;
	private ViewerSettings									callback;
	private String											categoryName;

	public ModeContext(Context context, ArrayList items, GridView gridView, Button leftButton, Button rightButton, BaseAdapter adapter, ArticleSelection selections, String categoryName, ViewerSettings callback)
	{
		this.context = context;
		this.items = items;
		this.leftButton = leftButton;
		this.rightButton = rightButton;
		this.adapter = adapter;
		this.gridView = gridView;
		this.selectionStore = selections;
		this.categoryName = categoryName;
		this.callback = callback;

		// Every field is assigned before this line because the NormalMode constructor immediately
		// reads the buttons, the grid and the selection store.
		mode = new NormalMode(this);
	}

	public ViewerSettings getCallback()
	{
		return callback;
	}

	public String getCategoryName()
	{
		return categoryName;
	}

	public void setLabels(String normalLeftText, String normalRightText, String selectLeftText, String selectRightText)
	{
		this.normalLeftText = normalLeftText;
		this.normalRightText = normalRightText;
		this.selectLeftText = selectLeftText;
		this.selectRightText = selectRightText;
	}

	public String getNormalLeftText()
	{
		return normalLeftText;
	}

	public String getNormalRightText()
	{
		return normalRightText;
	}

	public String getSelectLeftText()
	{
		return selectLeftText;
	}

	public String getSelectRightText()
	{
		return selectRightText;
	}

	public ArticleSelection getSelectionStore()
	{
		return selectionStore;
	}

	public int positionOf(GridView view, View item)
	{
		// Converts a visible child into an adapter position, for example first visible 12 plus
		// child index 3 gives 15; item must be a direct child of the grid.
		int position = view.getFirstVisiblePosition() + view.indexOfChild(item);
		return position;
	}

	public void setMode(ListMode mode)
	{
		this.mode = mode;
	}

	public ListMode getMode()
	{
		return mode;
	}

	public View.OnClickListener getButtonClickListener()
	{
		// Created on first request and reused afterwards, so every row shares one listener.
		if (buttonClickListener == null)
		{
			buttonClickListener = new ButtonClickListener(this);
		}
		return buttonClickListener;
	}

	public Button getLeftButton()
	{
		return leftButton;
	}

	public Button getRightButton()
	{
		return rightButton;
	}

	public GridView getGridView()
	{
		return gridView;
	}

	public View.OnClickListener getItemClickListener()
	{
		if (itemClickListener == null)
		{
			itemClickListener = new ItemClickListener(this);
		}
		return itemClickListener;
	}

	public ArrayList getItems()
	{
		return items;
	}

	public Context getContext()
	{
		return context;
	}
}
