/*
 * A header panel with a hidden label and an arrow image, whose text and arrow follow pull state.
 * mode chooses the set: 1 for pull-down and 2 for pull-up. setState compares the old state with
 * the new one, animates the arrow only on 1-to-2 and 2-to-1 turns, and then records the new state.
 * The arrow bitmaps come from the owning list view, so they must be loaded before construction.
 */
package com.tordavan.tablibs.hloadinglistview;

import android.content.Context;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

class HeaderView extends LinearLayout
{
	/**
	 * Set from the constructor argument; for any value other than 1 or 2, setState only records
	 * the state.
	 */
	protected int mode = 1;
	protected int unusedValue = 1; // <- unused

	// state -- 1: pull to refresh, 2: release to refresh, 3: refreshing, 4/5: reset
	int state = 1;
	protected Button label;
	protected ImageView arrowView;
	final HAbstractLoadingListView owner;

	public HeaderView(HAbstractLoadingListView listView, Context context, int mode_HEADER_STATE)
	{
		super(context);
		owner = listView;
		mode = mode_HEADER_STATE;
		setClickable(false);
		setFocusable(false);

		// In orientation 0 the label and arrow stack vertically, and in 1 horizontally. Mode 1
		// hugs the edge that faces the content after the header, and mode 2 the edge that faces
		// the content before it.
		switch (listView.currentOrientation())
		{
			case 0:
				setOrientation(LinearLayout.VERTICAL);

				switch (mode_HEADER_STATE)
				{
					case 1:
						setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
						break;
					case 2:
						setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
						break;
				}
				break;
			case 1:
				setOrientation(LinearLayout.HORIZONTAL);

				switch (mode_HEADER_STATE)
				{
					case 1:
						setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
						break;
					case 2:
						setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
						break;
				}
				break;
		}

		label = new Button(getContext());
		label.setFocusable(false);
		label.setClickable(false);
		label.setTextSize(20);
		// Hidden, so only the arrow shows, though setState still updates the text.
		label.setVisibility(GONE);

		addView(label);
		arrowView = new ImageView(context);

		// Mode 1 gets the arrow as decoded; any other mode gets the rotated copy.
		if (mode_HEADER_STATE == 1)
		{
			arrowView.setImageBitmap(listView.arrowBitmap);
		} else
		{
			arrowView.setImageBitmap(listView.rotatedArrowBitmap);
		}
		addView(arrowView);
	}

	public void setLabel(String text)
	{
		label.setText("下拉刷新");

	}

	public void setState(int state)
	{
		// For example, pulling past the header moves state 1 to 2 and turns the arrow up, and
		// backing off from 2 to 1 turns it down. Repeating the same state gives no animation.
		switch (mode)
		{
			case 1:
				switch (state)
				{
					case 1:
						if (this.state == 2)
						{
							rotateArrowDown();
						}

						label.setText("下拉刷新");
						break;
					case 2:
						if (this.state == 1)
						{
							rotateArrowUp();
						}

						label.setText("松手刷新");
						break;
					case 3:
						label.setText("，请稍后");
						break;
					// States 4 and 5 act the same, putting back the label text and the mode's
					// original bitmap.
					case 4:
						label.setText("下拉刷新");

						arrowView.setImageBitmap(owner.arrowBitmap);
						break;
					case 5:
						label.setText("下拉刷新");
						arrowView.setImageBitmap(owner.arrowBitmap);
						break;

				}
				break;
			case 2:
				switch (state)
				{
					case 1:
						if (this.state == 2)
						{
							rotateArrowDown();
						}

						label.setText("上拉加载");
						break;
					case 2:
						if (this.state == 1)
						{
							rotateArrowUp();
						}

						label.setText("松手上拉");
						break;
					case 3:
						label.setText("，请稍后");
						break;
					case 4:
						label.setText("上拉加载");
						arrowView.setImageBitmap(owner.rotatedArrowBitmap);

						break;
					case 5:
						label.setText("上拉加载");
						arrowView.setImageBitmap(owner.rotatedArrowBitmap);

						break;

				}
				break;
		}
		this.state = state;
	}

	public void rotateArrowUp()
	{
		LinearInterpolator lin = new LinearInterpolator();
		// Rotates about the image's center, and fillAfter leaves the arrow at 180 degrees when the
		// animation ends.
		RotateAnimation rn = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rn.setDuration(200);
		rn.setFillAfter(true);
		rn.setInterpolator(lin);
		arrowView.startAnimation(rn);
	}

	public void rotateArrowDown()
	{
		LinearInterpolator lin = new LinearInterpolator();
		RotateAnimation rn = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rn.setDuration(200);
		rn.setFillAfter(true);
		rn.setInterpolator(lin);
		arrowView.startAnimation(rn);
	}
}
