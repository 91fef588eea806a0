/*
 * Vertical pull container that stacks header, content and footer, hides header and footer with
 * negative padding, and scrolls itself to reveal them when a drag passes the content's top or
 * bottom. dispatchTouchEvent sends each event to the content or to onTouchEvent according to
 * disallowIntercept, which the child scroll or grid view clears at an edge and onTouchEvent sets
 * again to hand the drag back. On release the pull distance, compared with the header or footer
 * height, springs back or starts a refresh or load-more; showHeaderResult and showFooterResult
 * then block touches while a runnable chain shows the result and restores dispatch.
 */
package com.tordavan.tablibs.vloadinglistview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.tordavan.data.AppUtils;
import com.tordavan.data.BitmapUtils;
import com.tordavan.viewer.R;

@SuppressLint("ClickableViewAccessibility")
public class VAbstractLoadingListView extends LinearLayout{
	//下拉箭头
	static Bitmap arrowBitmap;
	static Bitmap flippedArrowBitmap;
	static Bitmap spinnerBitmap;
	
	/**
	 * Cleared by showHeaderResult and showFooterResult; while false, dispatchTouchEvent reports
	 * every event consumed and drops it until the bounce chain sets it back.
	 */
	boolean dispatchEnabled = true;
	//header and footer
	LoadingHeaderView headerView;
	protected int headerWidth,headerHeight;
	LoadingHeaderView footerView;
	protected int footerWidth,footerHeight;
	//content
	protected View contentView;
	//下拉消费了事件
	protected boolean consumed = true;
	
	private boolean touchEnabled = true;
	protected int scrollOffset = 0;
	protected boolean flinging = false;
	protected boolean pulling = false;
	protected boolean pendingReset = false;
	protected float pullThreshold = 80;
	protected boolean dragging = false;
	protected boolean intercepting = false;
	protected float touchStartX = 0;
	protected float touchStartY = 0;
	protected float pullDistance = 0;
	protected float pullVelocity = 0;
	protected boolean touching = false;
	
	protected float currentX = 0;
	protected float currentY = 0;
	protected float deltaX = 0;
	protected float deltaY = 0;
	
	/**
	 * Divides the finger delta before it becomes a scroll offset; at 1 the content follows the
	 * finger, at 2 a 100 px drag moves it 50 px.
	 */
	protected float scaleFactor = 1; 
	
	//刷新
	public int refreshState = 1;
	
	protected LoadingCallback refreshListener;
	protected float downX;
	protected float downY;
	
	protected boolean footerOwned = false;
	protected int startScrollY = 0;
	Paint paint = new Paint();
	private boolean gestureEnabled = true;
	private boolean scrollable = true;
	/**
	 * True sends events to the content view, false to this view's onTouchEvent; dispatchTouchEvent
	 * reads it per event and requestDisallowInterceptTouchEvent writes it.
	 */
	protected boolean disallowIntercept = true;

	private int touchSlop = 0;
    
	public VAbstractLoadingListView(Context context) {
		super(context);
		this.setOrientation(VERTICAL);
		setLongClickable(true);
		setWillNotDraw(false);
		this.touchSlop = (ViewConfiguration.get(getContext())).getScaledTouchSlop();
		this.setBackgroundColor(Color.BLACK);
	}
	public VAbstractLoadingListView(Context context, AttributeSet attrs){
		super(context, attrs);
		this.setOrientation(VERTICAL);
		setLongClickable(true);
		this.touchSlop = (ViewConfiguration.get(getContext())).getScaledTouchSlop();
		
	}
	
	/**
	 * 初始化header、内容和footer
	 */
	public void initViews(){
		//load bitmaps
		arrowBitmap = BitmapUtils.scaleAndRotate(
				BitmapFactory.decodeResource(getContext().getResources(), R.drawable.eps_whitearrow),
				AppUtils.dpToPx(getContext(),60f),
				AppUtils.dpToPx(getContext(),23f),
				90);
		flippedArrowBitmap = BitmapUtils.rotate180(arrowBitmap);
		spinnerBitmap = BitmapUtils.scaleBitmap(
				BitmapFactory.decodeResource(getContext().getResources(), R.drawable.eps_spinner_white_48),
				AppUtils.dpToPx(getContext(),30f),
				AppUtils.dpToPx(getContext(),30f));
		//header view
		headerView = new LoadingHeaderView(this.getContext(),1);
		headerView.setStateText(LoadingHeaderView.pullDownText);
		measureView(headerView);
		this.headerWidth = headerView.getMeasuredWidth();
		this.headerHeight = headerView.getMeasuredHeight(); 
		// The measured height is used only if it exceeds 60 dp; e.g. a header measuring 40 dp is
		// given 60 dp.
		this.headerHeight = headerHeight > AppUtils.dpToPx(getContext(),60f) ? headerHeight : 
			AppUtils.dpToPx(getContext(),60f);
		
		//footer view
		footerView = new LoadingHeaderView(this.getContext(),2);
		footerView.setStateText(LoadingHeaderView.pushUpText);
		measureView(footerView);
		this.footerWidth = footerView.getMeasuredWidth();
		this.footerHeight = footerView.getMeasuredHeight(); 
		this.footerHeight = footerHeight > AppUtils.dpToPx(getContext(),60f) ? footerHeight : 
			AppUtils.dpToPx(getContext(),60f);
		
		//set views
		LinearLayout.LayoutParams hlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, headerHeight);
		this.addView(headerView, hlp);
		
		contentView = createContentView();
		LinearLayout.LayoutParams mlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);
		this.addView(contentView, mlp);
		
		// Order matters: header, content, footer; the negative padding set next pushes header and
		// footer out of view so scrolling by their heights reveals them.
		LinearLayout.LayoutParams flp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, footerHeight);
		this.addView(footerView, flp);
		
		//move the header and footer out of the screen
		this.setPadding(0, -headerHeight, 0, -footerHeight);
	}
	
	/**
	 * Creates the content view placed between header and footer.
	 */
	public View createContentView(){
		//content view
		ScrollView contentView = new PullScrollView(this, getContext());
		// Default content is one image followed by 19 buttons inside the scroll view;
		// GridViewPullRefresh replaces it with a grid.
		LinearLayout content = new LinearLayout(getContext());
		content.setWillNotDraw(false);
		content.setOrientation(LinearLayout.VERTICAL);
		for(int i = 0 ; i < 20 ; ++i){
			if(i==0){
				ImageView iv = new ImageView(getContext());
				iv.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.eps_eye));
				iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
				iv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				content.addView(iv);
			}else{
				content.addView(new Button(getContext()));
			}
		}
		contentView.addView(content);
		return contentView;
	}
	
	/**
	 * 是否在顶部
	 */
	protected boolean isAtTop() {
		// Both tests cast the content to ScrollView and read its first child, so a subclass with
		// other content must override them.
		ScrollView sc = (ScrollView) getContentView();
		// Only the second assignment counts: the result is true exactly when the scroll view's
		// scrollY is 0.
		scrollOffset = sc.getScrollY() + sc.getHeight() - sc.getChildAt(0).getHeight();
		scrollOffset = sc.getScrollY();
		return scrollOffset == 0;
	}
	/**
	 * 是否在低部
	 */
	protected boolean isAtBottom() {
		ScrollView sc = (ScrollView) getContentView();
		// Distance still scrollable; e.g. scrollY 700, height 800 and child height 1500 give 0,
		// the bottom.
		scrollOffset = sc.getScrollY() + sc.getHeight() - sc.getChildAt(0).getHeight();
		return scrollOffset == 0;
		
	}
	
	public View getContentView() {
		 return contentView;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event){
		// Runs once dispatchTouchEvent has routed the gesture here: MOVE scrolls this view with
		// the finger, and UP or CANCEL decides from the last delta what stays revealed.
		final int action = event.getAction();
		boolean consumed = false;
		
		if(!touchEnabled){
			consumed = super.onTouchEvent(event);
		}else{
			switch(action){
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				dragging = false;
				float delta = 0 + deltaY / scaleFactor;
				float hideHeaderOffset = headerHeight;
				float hideFooterOffset = footerHeight;
				// The decision uses the last MOVE delta over scaleFactor; e.g. headerHeight 180
				// and a 250 px pull at scale 1 take the first branch and start a refresh.
				float offset = deltaY / scaleFactor;
				float headerOffset = headerHeight;
				float footerOffset = footerHeight;
				// An offset exactly 0 or exactly equal to a header or footer height matches no
				// branch and leaves the scroll where it is.
				if(headerOffset<offset){
					//move content to show header view
					this.moveContent((int)headerOffset);
					headerView.setState(3);
					// refreshState is 3 while a header refresh runs and 4 while a load-more runs,
					// so a release during either does not start it again.
					if(refreshState!=3){
						refreshState = 3;
						this.startRefresh();
					}
				}else if(0 < offset && offset < headerOffset){
					if(refreshState!=3){
						this.moveContent(0);
						headerView.setState(1);
						refreshState = 1;
						this.onHeaderReleased();
					}
				}else if(-footerOffset < offset && offset < 0){
					this.moveContent(0);
					footerView.setState(1);
					refreshState = 1;
					this.onFooterReleased();
				}else if(offset<-footerOffset){
					//move content to show footer view
					this.moveContent((int) -footerOffset);
					footerView.setState(3);
					if(refreshState!=4){
						refreshState = 4;
						this.startLoadMore();
					}
				}
				break;
			case MotionEvent.ACTION_DOWN:
				if(!dragging){
					dragging = true;
					touchStartX = event.getX();
					touchStartY = event.getY();
					startScrollY = this.getScrollY();
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if(!dragging){
					dragging = true;
					touchStartX = event.getX();
					touchStartY = event.getY();
					startScrollY = this.getScrollY();
				}
				currentX = event.getX();
				currentY = event.getY();
				deltaX = currentX - touchStartX;
				deltaY = currentY - touchStartY;
				// Negative while the header shows and positive while the footer shows, since
				// moveContent scrolls by the negated offset.
				int startY = this.getScrollY();
				if(this.isAtTop()){
					if(startY<=0){
						// The new offset is -startScrollY plus the scaled delta; if it turns
						// negative the finger is back above its start, so the content resets and
						// the gesture returns to the content view, e.g. start 0 and delta -30.
						if(-(-startScrollY + (int)(deltaY/scaleFactor))>0){
							this.moveContent(0);
							this.intercepting = false;
							this.dragging = false;
							this.requestDisallowInterceptTouchEvent(true);
							this.consumed = true;
							return consumed;
						}
						// Otherwise the header follows the finger; e.g. start 0 and delta 120 give
						// offset 120 and scrollY -120.
						this.moveContent(-startScrollY + (int)(deltaY/scaleFactor));
					}else{
						this.moveContent(0);
						this.requestDisallowInterceptTouchEvent(true);
						this.consumed = true;
						return consumed;
					}
				} else if(this.isAtBottom()){
					if(startY>=0){
						
						if(-(-startScrollY + (int)(deltaY/scaleFactor))<0){
							this.moveContent(0);
							this.intercepting = false;
							this.dragging = false;
							this.requestDisallowInterceptTouchEvent(true);
							this.consumed = true;
							return consumed;
						}
						this.moveContent(-startScrollY + (int)(deltaY/scaleFactor));
					}else{
						this.moveContent(0);
						this.requestDisallowInterceptTouchEvent(true);
						this.consumed = true;
						return consumed;
					}
				}
				break;	
			default:
				break;
			}
			consumed = dragging;
		}
		return consumed;
	}
	
	@Override
	public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
		// Also records the flag for dispatchTouchEvent, and always tells its own parent not to
		// intercept, whatever value was passed in.
		this.disallowIntercept = disallowIntercept;
		super.requestDisallowInterceptTouchEvent(disallowIntercept);
		ViewParent parent = getParent();
		if (parent != null) {
			parent.requestDisallowInterceptTouchEvent(true);
		}
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean consumed = true;
		// While a result is shown every event is swallowed and reported consumed.
		if(!dispatchEnabled) return consumed;
		final int action = ev.getAction();
		switch(action){
		case MotionEvent.ACTION_DOWN:
			// Each DOWN resets the route from refreshState: 1 starts with the content, 3 or 4
			// start with this view's onTouchEvent; other values keep the previous route.
			switch(refreshState){
			case 1:
				this.disallowIntercept = true;
				this.headerView.reset();
				this.footerView.reset();
				break;
			case 3:
				this.disallowIntercept = false;
				break;
			case 4:
				this.disallowIntercept = false;
				break;
			}
			this.onPullStart();
			this.downX = ev.getX();
			this.downY = ev.getY();
			this.footerOwned = false;
			this.touching = true;
			this.gestureEnabled = true;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// gestureEnabled is cleared by the result methods and restored only on the next DOWN,
			// so a release in between skips the reset below.
			if(!gestureEnabled) return consumed;
			this.pendingReset = false;
			this.footerOwned = false;
			this.touching = false;
			this.dragging = false;
			this.intercepting = false;
			break;
		}
		
		if(this.disallowIntercept){
			consumed = this.getContentView().dispatchTouchEvent(ev);
		}else{
			consumed = onTouchEvent(ev);
		}
		return consumed;
	}
	
	public void onPullStart(){}
	
	public int getPullOrientation(){
		return VERTICAL;
	}
	/**
	 * Scrolls the content by the pull offset and updates the header/footer state.
	 */
	public void moveContent(int offsetY){
		// offsetY is the pull amount, positive toward the header; the view scrolls by its
		// negation, e.g. 100 gives scrollY -100.
		switch(this.getPullOrientation()){
		case HORIZONTAL:
			this.scrollTo(-offsetY, 0);
			if(refreshState != 3 && refreshState!= 4){
				if(headerWidth<offsetY){
					headerView.setState(2);
				}else if(offsetY>=0 && offsetY<headerWidth ){
					headerView.setState(1);
				}else if(-footerWidth < offsetY && offsetY < 0){
					footerView.setState(1);
				}else if(offsetY<-footerWidth){
					footerView.setState(2);
				}
			}
			break;
		case VERTICAL:
			this.scrollTo(0, -offsetY);
			// Labels change only outside states 3 and 4; e.g. with headerHeight 180, an offset of
			// 200 sets header state 2 and 90 sets state 1.
			if(refreshState != 3 && refreshState!= 4){
				if(headerHeight<offsetY){
					headerView.setState(2);
				}else if(offsetY>=0 && offsetY<headerHeight ){
					headerView.setState(1);
				}else if(-footerHeight < offsetY && offsetY < 0){
					footerView.setState(1);
				}else if(offsetY<-footerHeight){
					footerView.setState(2);
				}
			}
			break;
		}
	}
	/**
	 * Measures a view before it is laid out.
	 */
	static void measureView(View child) {
	    ViewGroup.LayoutParams p = child.getLayoutParams();
	    if (p == null) {
	      p = new ViewGroup.LayoutParams(
	        ViewGroup.LayoutParams.MATCH_PARENT,
	        ViewGroup.LayoutParams.WRAP_CONTENT);
	    }
	    int childWidthSpec = ViewGroup.getChildMeasureSpec(0,
	      0, p.width);
	    int lpHeight = p.height;
	    int childHeightSpec;
	    // Height is exact only for a positive fixed value; MATCH_PARENT, WRAP_CONTENT and 0 are
	    // measured unconstrained.
	    if (lpHeight > 0) {
	      childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
	    } else {
	      childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
	    }
	    child.measure(childWidthSpec, childHeightSpec);
	  }
	
	@Override
	public void draw(Canvas canvas){
		super.draw(canvas);
		paint.setColor(Color.BLACK);
		paint.setTextSize(25);
	}
	
	public void resetHeader(){
		headerView.updateTime();
	}
	
	public void startRefresh(){
		headerView.startLoadingAnimation();
	}
	
	public void onHeaderReleased(){}
	
	public void startLoadMore(){
		footerView.startLoadingAnimation();
		// The loader runs off the UI thread; showFooterResult posts its work with post(), so it
		// can be called from there.
		new Thread(new CubeLoaderThread(this)).start();
	}

	public void onFooterReleased(){}
	
	public void showHeaderResult(final int result){
		// Blocks all touch input until the bounce chain re-enables dispatch; the result code is
		// handed to the header's setState.
		dispatchEnabled = false;
		gestureEnabled = false;
		post(new HeaderRefreshRunnable(this, result));
		
	}
	
	public void showFooterResult(final int result){
		dispatchEnabled = false;
		gestureEnabled = false;
		post(new FooterRefreshRunnable(this, result));
	}
	public void setRefreshListener(LoadingCallback refreshListener) {
		this.refreshListener = refreshListener;
	}
}
