/*
 * Builds a page effect from its JSON config: a vertical BannerLayout holding, when autoScroll is
 * set, a banner layer above a row of background images. start() posts a ScrollAnimator that slides
 * the content down by autoScrollOffsetY, and BannerScrollEndListener then unlocks clicks and loads
 * the first dropdown item. In horizontal mode the banner holds two thumbnails whose
 * ThumbClickListener opens a zoomed item in overlayLayer. Both the slide and zooming go through
 * applyMatrix, which hands a MatrixBounds to BannerLayout through the view tag.
 */
package effect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Handler;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import config.BookItem;

public class BannerEffect extends BaseEffect {    	

	protected ZoomTouchListener touchHandler;
	/**
	 * Milliseconds between start() and the first ScrollAnimator step.
	 */
	private int autoScrollDelay = 500;
	private Bitmap tempBitmap;
	FrameLayout overlayLayer, bgLayer, bannerLayer;
	private ImageView leftBannerImage, rightBannerImage;
	ImageView bannerImage;
	private Bitmap bannerBitmap;
	LinearLayout bgRow;
	private BannerLayout contentLayout;
	/**
	 * viewWidth and viewHeight hold the screen size read in load().
	 */
	int viewWidth, viewHeight, targetScrollX, targetScrollY, rowOffset, scale;
	/**
	 * clickLocked is true while the banner slides in and while a zoomed item is open;
	 * ThumbClickListener ignores clicks while it is set.
	 */
	boolean autoScroll, clickLocked, horizontal;
	/**
	 * Set to "banner" or "bgImg" by the touch listeners on ACTION_DOWN.
	 */
	String lastTouchArea;
	ArrayList bgPaths, dropdownItems;
	/**
	 * autoScrollOffsetY is both the banner height and the slide distance, and is 0 without
	 * autoscroll; savedY is the container's Y before load() moved it to the top, otherwise 0.
	 */
	int autoScrollOffsetY, yOffset, savedY;
	private ArrayList bannerPaths;
	Handler autoScrollHandler;
	Runnable autoScrollRunnable;
    private BookItem style = BookItem.defaults();

	public BannerEffect(Context context, FrameLayout container,
			JSONObject object, String folderPath) {
		super(context, container, object, folderPath);
		
		autoScroll = false;
		bannerPaths = null;
		dropdownItems = null;
		viewWidth = viewHeight = 0;
		targetScrollX = targetScrollY = 0;
		rowOffset = 0;
		scale = 0;
		clickLocked = false;
		lastTouchArea = "";
		horizontal = false;
		bgPaths = new ArrayList();
		autoScrollOffsetY = 0;
	}
	
	@Override
	public void load() {
		container.setBackgroundColor(0);
		
		int screen[] = EffectManager.getScreenSize(context);
		viewWidth = screen[0];
		viewHeight = screen[1];
		try {
			// Every key here is required: a missing or mistyped one throws, and the catch below
			// turns autoscroll off.
			autoScroll = config.getBoolean("autoScroll");
			autoScrollOffsetY = config.getInt("autoScrollY");
			horizontal = config.getBoolean("horizontal");

			// A zero offset lets BannerLayout add it unconditionally without shifting anything.
			if (!autoScroll) {
				autoScrollOffsetY = 0;
			}
			
			/* extract background image paths */
			for (int i = 0; i < ((JSONArray) config.getJSONArray("bg")).length(); i++) {
				bgPaths.add(config.getJSONArray("bg").getString(i));
			}
			
			/* extract (optional) banner path */
			if (autoScroll) {
				bannerPaths = new ArrayList();
				dropdownItems = new ArrayList();

				for (int i = 0; i < ((JSONArray) config.getJSONArray("banner")).length(); i++) {
					bannerPaths.add(config.getJSONArray("banner").getString(i));
				}

				for (int i = 0; i < ((JSONArray) config.getJSONArray("dropdown")).length(); i++) {
					dropdownItems.add(config.getJSONArray("dropdown").getJSONObject(i));
				}
			}
		} catch (JSONException e) {
			// Any JSON error disables autoscroll; bgPaths keeps only the entries read before the
			// failure, and horizontal stays false if it had not been read yet.
			e.printStackTrace();
			autoScroll = false;
			autoScrollOffsetY = 0;
		}
		
		contentLayout = new BannerLayout(this, context);
		container.addView(contentLayout);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		
		if (autoScroll) {
			/* create banner layer */
			clickLocked = true;
			if (!horizontal) {
				bannerLayer = EffectManager.createLayer(context, 0, 0, width, autoScrollOffsetY);
				bannerLayer.setBackgroundColor(0xFFFFFFFF);
                // An empty first banner path leaves the banner layer blank; start() then loads
                // the first dropdown item into it instead.
                if(!((String) bannerPaths.get(0)).contentEquals("")) {
                    bannerImage = EffectManager.createImageView(context, 0, 0, width, autoScrollOffsetY);
                    bannerBitmap = loadBitmap((String) bannerPaths.get(0), width, autoScrollOffsetY, (Bitmap.Config.RGB_565));
                    bannerImage.setImageBitmap(bannerBitmap);
                    bannerLayer.addView(bannerImage);
                }
			} else {
				/* assume bannerPaths.length == 2 */
				overlayLayer = EffectManager.createLayer(context, 0, 0, viewWidth, viewHeight);
				// Full-screen overlay that later receives the dim and zoom layers from
				// ThumbClickListener.
				container.addView(overlayLayer);
				// Each thumbnail gets half the width. With width 800 and autoScrollY 200, w is
				// 400; with both banners present imgW is 385 and imgH is 200*385/400 = 192 after
				// integer division, so the banner becomes 212 high. With one banner empty imgW is
				// 380, imgH 190 and the banner 210.
				int w = width / 2;	
				int h = autoScrollOffsetY;
				int imgX, imgY, imgW, imgH;
				if (!"".equals(bannerPaths.get(0)) && !"".equals(bannerPaths.get(1))) {
					imgX = 5;
					imgY = 10;
					imgW = w - 15;
					imgH = h * imgW / w;
				} else {
					imgX = 10;
					imgY = 10;
					imgW = w - 20;
					imgH = h * imgW / w;	
				}
				h = imgH + 20;
				// The computed height replaces the configured autoScrollY for both the slide and
				// the layout.
				autoScrollOffsetY = h;
				bannerLayer = EffectManager.createLayer(context, 0, 0, width, autoScrollOffsetY);
				
				FrameLayout leftLayer = EffectManager.createLayer(context, 0, 0, width / 2, autoScrollOffsetY);
				FrameLayout rightLayer = EffectManager.createLayer(context, width / 2, 0, width / 2, autoScrollOffsetY);
				bannerLayer.addView(leftLayer);
				bannerLayer.addView(rightLayer);
				
				if (!"".equals(bannerPaths.get(0))) {
					// The left image sits at a fixed 10,10; imgX and imgY place only the right
					// one.
					leftBannerImage = EffectManager.createImageView(context, 10, 10, imgW, imgH);
					tempBitmap = decodeBitmap((String) bannerPaths.get(0), imgW, imgH, (Bitmap.Config.RGB_565));
					leftBannerImage.setImageBitmap(tempBitmap);
					// Dropdown entry 0 belongs to the left banner and entry 1 to the right, so
					// each non-empty banner needs a matching dropdown entry.
					leftBannerImage.setOnClickListener(new ThumbClickListener(this, (JSONObject) dropdownItems.get(0)));
                    // A bgColor of 0 selects the style's drawable background instead of a solid
                    // color.
                    if (style.bgColor == 0)
                        leftLayer.setBackgroundResource(style.leftBgResource);
                    else
                        leftLayer.setBackgroundColor(style.bgColor);
					leftLayer.addView(leftBannerImage);
				}  else {
					leftLayer.setBackgroundResource(style.leftBgResource);
				}
					
				
				if (!"".equals(bannerPaths.get(1))) {
					rightBannerImage = EffectManager.createImageView(context, imgX, imgY, imgW, imgH);
					tempBitmap = decodeBitmap((String) bannerPaths.get(1), imgW, imgH, (Bitmap.Config.RGB_565));
					rightBannerImage.setImageBitmap(tempBitmap);
					rightBannerImage.setOnClickListener(new ThumbClickListener(this, (JSONObject) dropdownItems.get(1)));
					if (style.bgColor == 0)
                        rightLayer.setBackgroundResource(style.rightBgResource);
					else
                        rightLayer.setBackgroundColor(style.bgColor);
					rightLayer.addView(rightBannerImage);	
				} else {
                    rightLayer.setBackgroundResource(style.rightBgResource);
                }
				tempBitmap = null;
			}

			// The touch listeners return false, so they only note the touched area and leave the
			// event to other handlers.
			bannerLayer.setOnTouchListener(new BannerTouchListener(this));
			contentLayout.addView(bannerLayer);
		}

		bgRow = new LinearLayout(context);
		bgRow.setOrientation(LinearLayout.HORIZONTAL);
		bgRow.setLayoutParams(new LinearLayout.LayoutParams(width, height));
		bgRow.setOnTouchListener(new BgTouchListener(this));
		contentLayout.addView(bgRow);
		buildBgRow(width, height);

		touchHandler = new ZoomTouchListener(this);
		contentLayout.setOnTouchListener(touchHandler);

		/* When the screen is taller than the layer, the container fills the whole screen */
		if (viewHeight > height) {
			yOffset = 0;
			// savedY keeps the container's original top so the content can be put back there.
			savedY = (int) container.getY();
			container.setX(0);
			container.setY(0);
			container.setLayoutParams(new RelativeLayout.LayoutParams(viewWidth, viewHeight));
		}

		if (autoScroll) {
			// Both start shifted up by the banner height; ScrollAnimator then slides them down in
			// 15 pixel steps.
			bannerLayer.setY(-autoScrollOffsetY);
			bgRow.setY(-autoScrollOffsetY);

			container.setY(savedY);
			
			if (savedY > 0) {
				// A zero-height layer filled with style.fillColor is added only when the container
				// started below the screen top.
				bgLayer = EffectManager.createLayer(context, 0, 0, width, 0);
				bgLayer.setBackgroundColor(style.fillColor);
				container.addView(bgLayer);
			}
		} else {
			// Without autoscroll the background row takes the container's old offset directly.
			bgRow.setY(savedY);
		}
	}
	
	/**
	 * The matrix is not applied to the views directly: it is wrapped in MatrixBounds and stored as
	 * the layout's tag, and requestLayout makes BannerLayout.onLayout place the banner and
	 * background row from it.
	 */
	void applyMatrix(Matrix matrix) {
		MatrixBounds matrixBounds = new MatrixBounds(this, matrix);
		
		contentLayout.setTag(matrixBounds);
		contentLayout.requestLayout();
		contentLayout.invalidate();
	}
	
	/**
	 * With autoscroll on, a vertical banner that has no static image first gets dropdown item 0's
	 * layers; the slide is then posted after autoScrollDelay on a new Handler bound to the calling
	 * thread's looper.
	 */
	@Override
	public void start() {
		if (autoScroll) {
			if (!horizontal && bannerImage == null) {
				loadLayers((JSONObject) dropdownItems.get(0), bannerLayer);
			}
			
			// A new animator is created on every start, so the scroll-in restarts from step 0.
			autoScrollRunnable = new ScrollAnimator(this, new BannerScrollEndListener(this));
			autoScrollHandler = new Handler();
			autoScrollHandler.postDelayed(autoScrollRunnable, autoScrollDelay);
		}
	}
	
	/**
	 * Releases the banner bitmap, drops any pending slide step and stops the zoom listener's
	 * tracker, fling and animation before the base cleanup.
	 */
	@Override
	public void destroy() {
		if (bannerBitmap != null) {
			bannerBitmap.recycle();
		}
		
		if (autoScrollHandler != null) {
			autoScrollHandler.removeCallbacks(autoScrollRunnable);
		}
		
		// touchHandler is set in load(), so destroy must not run before load().
		touchHandler.releaseVelocityTracker();
		touchHandler.cancelFling();
		
		touchHandler.stopAnimation();
		
		super.destroy();
	}

	/**
	 * Starts the child effects added through loadLayers.
	 */
	final void onScrollFinished() {
		super.startChildren();
	}
	
	/**
	 * Recycles the banner bitmap and destroys the child effects, undoing what loadLayers and
	 * onScrollFinished set up.
	 */
	final void onZoomClosed() {
		if (bannerBitmap != null)
			bannerBitmap.recycle();
		super.destroyChildren();
	}
		
	/**
	 * Reads folderPath and the first cell's layers, adds one child effect per layer into the given
	 * layer and starts the children; in vertical mode the static banner image is removed and its
	 * bitmap recycled once real layers exist. With no layers, horizontal mode shows the cell's
	 * thumb image at rowWidth by rowHeight instead. JSON errors are printed and otherwise ignored.
	 */
	void loadLayers(JSONObject json, FrameLayout layer) {
		try {
			String folderPath = json.getString("folderPath");
			JSONObject cell = ((JSONArray) json.getJSONArray("cells")).getJSONObject(0);
			JSONArray layers = (cell).getJSONArray("layers");					
			
			if (layers.length() != 0) {
				for (int i = 0; i < layers.length(); i++) {
					addEffect(context, layers.getJSONObject(i), layer, folderPath);
				}
				
				if (!horizontal && bannerImage != null) {
					layer.removeView(bannerImage);
					
					if (bannerBitmap != null) {
						bannerBitmap.recycle();
					}
				}
				
				onScrollFinished();
			} else {
				if (horizontal) {
					/* If layer is empty, thumbnail is default image */
					String thumbnail = folderPath + pathSeparator + cell.getString("thumb");
					int imgWidth = cell.getInt("rowWidth");
					int imgHeight = cell.getInt("rowHeight");
					bannerImage = EffectManager.createImageView(context, 0, 0, imgWidth, imgHeight);
					bannerBitmap = loadBitmap(thumbnail, imgWidth, imgHeight, Bitmap.Config.RGB_565);
					bannerImage.setImageBitmap(bannerBitmap);
					layer.addView(bannerImage);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Vertical mode fills the row with one full-size image from bgPaths[0]; horizontal mode reads
	 * two paths and gives each a half-width view, leaving a view without an image when its path is
	 * empty.
	 */
	private void buildBgRow(int width, int height) {
		if (!horizontal) {
			Bitmap bgBitmap = loadBitmap((String) bgPaths.get(0),
					width, height, 2.5f, Bitmap.Config.ARGB_8888);
			ImageView imgView = new ImageView(context);
			imgView.setScaleType(ImageView.ScaleType.FIT_XY);
			imgView.setLayoutParams(new LinearLayout.LayoutParams(width, height));
			imgView.setImageBitmap(bgBitmap);
			bgRow.addView(imgView);
		} else {
			/* assume bgPaths.length == 2 */
			ImageView leftView, rightView;
			// Both halves get the same factor; for viewHeight 1280 and width 800 it is 1280*2/400
			// = 6.4.
			float rate = viewHeight * 2.0f / (width / 2.0f);

			leftView = new ImageView(context);
			leftView.setScaleType(ImageView.ScaleType.FIT_XY);
			leftView.setLayoutParams(new LinearLayout.LayoutParams(width / 2, height));

			if (!((String) bgPaths.get(0)).contentEquals("")) {
				leftView.setImageBitmap(loadBitmap((String) bgPaths.get(0), width / 2, height, rate, Bitmap.Config.ARGB_8888));
			}

			bgRow.addView(leftView);

			rightView = new ImageView(context);
			rightView.setScaleType(ImageView.ScaleType.FIT_XY);
			rightView.setLayoutParams(new LinearLayout.LayoutParams(width / 2, height));

			if (!((String) bgPaths.get(1)).contentEquals("")) {
				rightView.setImageBitmap(loadBitmap((String) bgPaths.get(1), width / 2, height, rate, Bitmap.Config.ARGB_8888));
			}

			bgRow.addView(rightView);
		}
	}
}
