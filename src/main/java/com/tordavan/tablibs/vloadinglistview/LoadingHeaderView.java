/*
 * Builds the header or footer row of a pull-to-load list: a status button stacked over a time
 * line, centred in a relative layout, with a 60dp arrow pinned to the left edge. setState maps a
 * state number to a prompt text. When the state moves between 1 and 2, it also flips the arrow
 * with a 200ms rotation, and states 4 and 5 drop the arrow image. startLoadingAnimation swaps in
 * the spinner bitmap and spins it until stopAnimation or reset clears it. reset restores the arrow
 * bitmap that suits the row's position. The arrow, flipped arrow and spinner bitmaps come from
 * static fields of VAbstractLoadingListView.
 */
package com.tordavan.tablibs.vloadinglistview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordavan.data.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class LoadingHeaderView extends LinearLayout{
	
	// 1 pull/push prompt, 2 release prompt, 3 loading, 4 failed, 5 succeeded
	int state = 1;
	// 1 header at the top, 2 footer at the bottom
	private int position = 1;
	private int mode = 1;
	
	private RelativeLayout contentLayout; 
	private LinearLayout  textLayout;
	private Button stateButton;
	private TextView timeText;
	private ImageView arrowImage;
	
	/**
	 * Prompt texts shared by every instance; pullDownText and pushUpText are package-visible while
	 * the others are private.
	 */
	static String pullDownText = "Pull down to refresh...";
	private static String releaseText = "Release to refresh...";
	static String pushUpText = "Push up to load...";
	private static String releaseLoadText = "Release to load...";
	private static String loadingText = "Loading...";
	private static String loadSuccessText = "Loading success";
	private static String loadFailText = "Loading fail";
	
	@SuppressWarnings("deprecation")
	public LoadingHeaderView(Context context, int position) {
		super(context);
		
		contentLayout = new RelativeLayout(context);
		contentLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		contentLayout.setGravity(Gravity.CENTER_VERTICAL);
		addView(contentLayout);
		
		this.position = position;
		this.setClickable(false);
		this.setFocusable(false);
		this.setOrientation(LinearLayout.HORIZONTAL);
		
		// Position 1 pins the content to the bottom of the header, position 2 to the top of the
		// footer; any other value keeps the default gravity.
		switch (position) {
		case 1:
			this.setGravity(Gravity.BOTTOM|Gravity.CENTER);
			break; 
		case 2:
			this.setGravity(Gravity.TOP|Gravity.CENTER);
			break;		
		}
		
		stateButton = new Button(getContext());
		stateButton.setId(1);
		stateButton.setFocusable(false);
		stateButton.setClickable(false);
		stateButton.setTextSize(20);
		stateButton.setTextColor(Color.WHITE);
		stateButton.setBackgroundColor(Color.TRANSPARENT);
		timeText = new TextView(context);
		timeText.setGravity(Gravity.CENTER);
		timeText.setText("");		
		textLayout = new LinearLayout(context);
		textLayout.setOrientation(LinearLayout.VERTICAL);
		textLayout.setGravity(Gravity.CENTER);
		RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		textParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		textLayout.setLayoutParams(textParams);
		textLayout.addView(stateButton);
		textLayout.addView(timeText);
		contentLayout.addView(textLayout);
		arrowImage = new ImageView(context);
		arrowImage.setScaleType(ScaleType.CENTER);
		
		// Only position 1 gets the upright arrow; every other position value gets the flipped one.
		if (position == 1) {		 
			arrowImage.setImageBitmap(VAbstractLoadingListView.arrowBitmap);
			this.setPadding(0, AppUtils.dpToPx(getContext(), 10), 0, AppUtils.dpToPx(getContext(), 10));
		}else {		 
			arrowImage.setImageBitmap(VAbstractLoadingListView.flippedArrowBitmap);
			this.setPadding(0, AppUtils.dpToPx(getContext(), 10), 0, AppUtils.dpToPx(getContext(), 10));
		}
		
		// The arrow gets a fixed 60x60dp box on the left, vertically centred, so it sits beside
		// the centred text column rather than under it.
		RelativeLayout.LayoutParams arrowParams = new RelativeLayout.LayoutParams(AppUtils.dpToPx(getContext(), 60), AppUtils.dpToPx(getContext(), 60));
		arrowParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		arrowParams.addRule(RelativeLayout.CENTER_VERTICAL);
		contentLayout.addView(arrowImage, arrowParams); 
	}
	
	/**
	 * Builds the label from the current time in day/month/year 24-hour form, follows it with an AM
	 * or PM marker taken from a fresh Calendar, then shows it in the line below the status button.
	 */
	public void updateTime() {
		String time = "Last updated:";		
		time += new SimpleDateFormat("dd/MM/yyyy HH:mm"). format(new Date(System.currentTimeMillis()));
		Calendar calendar = Calendar.getInstance();					
		time += calendar.get(Calendar.AM_PM) == Calendar.AM ? "AM" : "PM";					
		timeText.setText(time);
	}

	public void setStateText(String text) {
		stateButton.setText(text);
	}
	
	/**
	 * Compares the requested state with the stored one before overwriting it, so the arrow turns
	 * only on a real change. In a header at state 1, setState(2) runs rotateUp and shows
	 * releaseText, while a second setState(2) only rewrites the text. States 3 to 5 never rotate,
	 * and unknown states or positions change no view but are still stored.
	 */
	public void setState(int state) {
		switch (position) {
		case 1:
			switch (state) {
			case 1:
				if (this.state == 2) {
					rotateDown();
				}				
				stateButton.setText(pullDownText); 
				break;
			case 2:
				if (this.state == 1) {
					rotateUp();
				}
				stateButton.setText(releaseText); 		
				break;
			case 3:
				stateButton.setText(loadingText); 
				break;
			case 4:
				stateButton.setText(loadFailText); 
				// Failure and success remove the arrow image; it stays blank until reset puts the
				// arrow back or startLoadingAnimation sets the spinner.
				arrowImage.setImageBitmap(null);
				break;
			case 5:
				stateButton.setText(loadSuccessText); 
				arrowImage.setImageBitmap(null);
				break;
			default:
				break;
			}
			break;
		case 2:
			switch (state) {
			case 1:
				if (this.state == 2) {
					rotateDown();
				}			
				stateButton.setText(pushUpText);
				break;
			case 2:
				if (this.state == 1) {
					rotateUp();
				}
				stateButton.setText(releaseLoadText); 
				break;
			case 3:
				stateButton.setText(loadingText); 
				break;
			case 4:
				stateButton.setText(loadFailText); 
				arrowImage.setImageBitmap(null);
				break;
			case 5:
				stateButton.setText(loadSuccessText); 
				arrowImage.setImageBitmap(null);
				break;
			default:
				break;
			}
			break;
		}		
		// Stored only after both branches above have read the previous state.
		this.state = state;
	}
	
	/**
	 * Clears any running rotation first, so a fill-after or repeating animation does not carry
	 * over onto the restored arrow. It then sets a fixed label and the arrow bitmap for this
	 * position; positions other than 1 and 2 only lose their animation.
	 */
	public void reset() {		
		arrowImage.clearAnimation();		 
		switch (position) {
		case 1:
			stateButton.setText("下拉刷新");
			arrowImage.setImageBitmap(VAbstractLoadingListView.arrowBitmap);
			break;
		case 2:
			stateButton.setText("上拉加载");
			arrowImage.setImageBitmap(VAbstractLoadingListView.flippedArrowBitmap);
			break;
		}			
	}
	
	/**
	 * Turns the arrow from 0 to 180 degrees about its centre over 200ms; fill-after keeps it
	 * reversed after the animation ends, until rotateDown turns it back.
	 */
	public void rotateUp() {
		LinearInterpolator lin = new LinearInterpolator();							 
		RotateAnimation animation = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		animation.setDuration(200);
		animation.setFillAfter(true);
		animation.setInterpolator(lin);
		arrowImage.startAnimation(animation);
	}
	
	/**
	 * Mirror of rotateUp, turning from 180 back to 0 degrees so the arrow returns to its drawn
	 * orientation.
	 */
	public void rotateDown() {
		LinearInterpolator lin = new LinearInterpolator();
		RotateAnimation animation = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		animation.setDuration(200);
		animation.setFillAfter(true);
		animation.setInterpolator(lin);
		arrowImage.startAnimation(animation);			 
	}
	
	/**
	 * Replaces the arrow with the spinner bitmap and spins it one full turn per 1000ms with no
	 * repeat limit, so the spin lasts until stopAnimation or reset clears it.
	 */
	public void startLoadingAnimation() {		
		arrowImage.clearAnimation();
		arrowImage.setImageBitmap(VAbstractLoadingListView.spinnerBitmap);
		LinearInterpolator lin = new LinearInterpolator();							 
		RotateAnimation animation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		animation.setDuration(1000);
		animation.setRepeatCount(RotateAnimation.INFINITE);
		animation.setFillAfter(true);
		animation.setInterpolator(lin);
		arrowImage.startAnimation(animation);
	}
	
	/**
	 * Stops the current rotation without changing which bitmap is shown.
	 */
	public void stopAnimation() {
		arrowImage.clearAnimation();
	}
	

	 
}
