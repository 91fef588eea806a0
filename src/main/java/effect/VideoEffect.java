/*
 * Plays a video file inside an effect layer, with an optional poster, a control toolbar, a pause
 * overlay and full-screen mode. load reads the config and builds the layers, and start may
 * schedule autoplay. The first startPlayback adds a TextureView whose SurfaceListener calls
 * prepareMediaPlayer and then setupVideoLayout. setupVideoLayout sizes the video and calls
 * startPlayback again, which now actually starts the player. Full screen is a second VideoEffect
 * built from the same JSON on an overlay layer; hostEffect and fullScreenEffect link the two, and
 * finishing full screen hands the position back to the host.
 */
package effect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.activity.ImageResources;

import eps.component.flipper.FlipperPage;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoEffect extends BaseEffect {

	/**
	 * Wraps surfaceTexture for the player and is released together with it in releaseMediaPlayer.
	 */
	private Surface surface;
	private TextureView textureView;
	private FrameLayout container;
	private RelativeLayout controllerLayout;
	
	/**
	 * Null until the surface is available and prepare succeeds, and null again after
	 * releaseMediaPlayer; most playback methods branch on this check.
	 */
	MediaPlayer mediaPlayer;
	/**
	 * Written by SurfaceListener just before prepareMediaPlayer wraps it in a Surface.
	 */
	SurfaceTexture surfaceTexture;

	Handler progressHandler;
	private Runnable progressRunnable;
	LinearLayout toolbar;
	ImageView pauseButton;
	private ImageView playButton;
	private ImageView fullScreenButton;
	private TextView currentTimeText;
	private TextView durationText;
	private SeekBar seekBar;
	
	private Handler autoplayHandler;
	private Runnable autoplayRunnable;
	private Handler hideHandler;
	private Runnable hideRunnable;

	/**
	 * True only for the copy made by enterFullScreen; load, setupVideoLayout, createToolbar and
	 * releasePlayer each branch on it.
	 */
	boolean inFullScreen = false;
	
	private boolean autoplay = false;
	private int autoplayDelay = 0;
	boolean clickEnabled = false;
	private String filePath = "";
	private boolean fullScreen = false;
	private String poster = "";
	boolean repeats = false;
	boolean showControl = false;
	
	/**
	 * Milliseconds, read in createToolbar and used as the divisor for the seek bar percentage.
	 */
	int duration = 0;
	/**
	 * Name under which the full-screen overlay layer is added and later removed.
	 */
	private String fullScreenFrameName = "VideoFullScreenFrame";
	
	/**
	 * Pending start offset in milliseconds; startPlayback applies it once and resets it, so 0
	 * means no pending seek.
	 */
	private int seekPosition = 0;
	/**
	 * Set only on a full-screen copy, pointing at the inline effect that opened it; cleared when
	 * full screen finishes.
	 */
	private VideoEffect hostEffect;
	private VideoEffect fullScreenEffect;
	private VideoEffect self = this;
	
	public VideoEffect( Context context, FrameLayout container, JSONObject options, String resourcePath){
		super(context, container, options, resourcePath);
	}

	@Override
	public void load() {
		
		// A missing key throws and stops the remaining reads, so every later key keeps its default
		// or earlier value.
		try {
			autoplay = config.getBoolean("autoplay");
			// Config holds seconds and the Handler wants milliseconds, e.g. 1.5 becomes 1500.
			autoplayDelay = (int) (config.getDouble("autoplayDelay") * 1000.0);
			clickEnabled = config.getBoolean("clickEnabled");
			filePath = basePath + pathSeparator + config.getString("filePath");
			fullScreen = config.getBoolean("fullScreen");
			poster = config.getString("poster");
			repeats = config.getBoolean("repeats");
			showControl = config.getBoolean("showControl");
			
			// Collapses any doubled slash left by the concatenation, e.g. "a//v.mp4" becomes
			// "a/v.mp4".
			filePath = filePath.replace("//", "/");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// The poster sits beneath the empty container layer, so it stays visible until
		// setupVideoLayout paints that container black.
		if(inFullScreen == false){
			FrameLayout containerFrame	= EffectManager.createLayer(context, left, top, width, height);
			
			// A JSON null poster can come back as the text "null", so that text is treated the
			// same as no poster.
			if(poster != null && !poster.contentEquals("null") && !poster.contentEquals("")){
				Bitmap posterBitmap	= decodeBitmap(basePath + pathSeparator + poster, width, height);
				ImageView posterView	= EffectManager.createImageView(context, 0, 0, width, height);
				posterView.setImageBitmap(posterBitmap);
				containerFrame.addView(posterView);
			}
			
			container	= EffectManager.createLayer(context, 0, 0, width, height);
			containerFrame.addView(container);
			containerFrame.setOnClickListener(new PlayClickListener(this));
			containerFrame.setOnTouchListener(new TouchTapDetector(this));
			super.container.addView(containerFrame);
		} else {
			// A full-screen copy always plays at once and draws straight into the 1x1 layer handed
			// to its constructor, which setupVideoLayout later resizes.
			autoplay	= true;
			autoplayDelay	= 0;
			fullScreen	= false; //prevent recursive video full screen
			container	= super.container;
		}
	}
	
	@Override
	public void start() {
		super.start();
		// Playback is deferred by posting to a Handler on the calling thread's looper;
		// cancelAutoplay or cancelCallbacks remove the post if the effect goes away first.
		if(autoplay){
			autoplayHandler	= new Handler();
			autoplayRunnable	= new AutoplayRunnable(this);
			autoplayHandler.postDelayed(autoplayRunnable, autoplayDelay);
		}
	}
	
	@Override
	public void destroy() {
		super.destroy();
		// A full-screen copy still playing goes too, though this effect's own views are gone.
		if(fullScreenEffect != null){
			fullScreenEffect.releasePlayer();
		}
		// releasePlayer is a no-op unless this effect has a TextureView or controller, so
		// destroying an effect that never played does nothing here.
		releasePlayer();
	}
	
	public void setInFullScreen(boolean inFullScreen){
		this.inFullScreen	= inFullScreen;
	}
	
	public boolean isInFullScreen(){
		return inFullScreen;
	}
	
	public void enterFullScreen(){
		
		// Takes the inline position before the inline player is released so the copy resumes from
		// the same point; stays 0 if nothing was loaded.
		int seekPosition	= 0;
		if(mediaPlayer != null){
			pausePlayback();
			seekPosition	= mediaPlayer.getCurrentPosition();
			releasePlayer();
		}
		
		FrameLayout parentLayout	= EffectManager.addOverlayLayerAtOrigin(context, fullScreenFrameName);
		parentLayout.setBackgroundColor(Color.BLACK);
		// Starts at 1x1; the copy's setupVideoLayout resizes this layer to the scaled screen size
		// once the video dimensions are known.
		FrameLayout videoLayout	= EffectManager.createLayer(context, 0, 0, 1, 1);
		parentLayout.addView(videoLayout);
		// The copy gets the same JSON and base path, so it plays the same file; setInFullScreen
		// must come before load, which branches on it.
		fullScreenEffect	= new VideoEffect(context, videoLayout, json, basePath);
		fullScreenEffect.setInFullScreen(true);
		fullScreenEffect.setSeekPosition(seekPosition);
		fullScreenEffect.setHostEffect(self);
		fullScreenEffect.load();
		fullScreenEffect.start();
		
		((FlipperPage)EffectManager.getPageLayer()).notifyFlipperHidden();
		((FlipperPage)EffectManager.getPageLayer()).unlockTouch();
		((FlipperPage)EffectManager.getPageLayer()).disableParentInteraction();
	}
	
	public void exitFullScreen(){
		finishFullScreen(false);
	}
	
	/**
	 * Finishes full screen and returns to the previous effect.
	 * 
	 * @param isVideoFinished	the effect will not be restored if true
	 */
	void finishFullScreen(boolean isVideoFinished){
		
		// Runs on the full-screen copy; the position must be read before releasePlayer nulls
		// mediaPlayer and removes the overlay.
		pausePlayback();
		int seekPosition	= mediaPlayer.getCurrentPosition();
		releasePlayer();
		EffectManager.setCurrentEffect(null);
		// A host with fullScreen set is not resumed, since seekTo would go through startPlayback
		// straight back into full screen. The host's player was released on entry, so seekTo
		// stores the position and rebuilds the TextureView, and the position is applied when
		// playback starts.
		if(hostEffect != null && !hostEffect.isFullScreen() && !isVideoFinished){
			hostEffect.setContainerColor(Color.BLACK);
			hostEffect.seekTo(seekPosition);
		}
		hostEffect	= null;
	}
	
	public void setSeekPosition(int seekPosition){
		this.seekPosition	= seekPosition;
	}
	
	public int getSeekPosition(){
		return seekPosition;
	}
	
	public void setContainerColor(int color){
		container.setBackgroundColor(color);
	}
	
	public boolean isFullScreen(){
		return fullScreen;
	}
	
	public void setHostEffect(VideoEffect hostEffect){
		this.hostEffect	= hostEffect;
	}
	
	/**
	 * Pauses audio/video playback
	 */
	public void pausePlayback(){
		if(mediaPlayer != null){
			mediaPlayer.pause();
			// With a toolbar the play icon returns and progress updates stop; without one but with
			// clicks enabled, the centred pause overlay appears instead.
			if(showControl){
				playButton.setImageResource(android.R.drawable.ic_media_play);
				progressHandler.removeCallbacks(progressRunnable);
			} else if (clickEnabled) {
				pauseButton.setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * With no player, the position waits for startPlayback after the surface arrives; with a
	 * player it is applied now and cleared so startPlayback doesn't seek again.
	 */
	public void seekTo(int position){
		
		setSeekPosition(position);
		if(mediaPlayer != null){
			mediaPlayer.seekTo(getSeekPosition());
			setSeekPosition(0);
		}
		
		startPlayback();
	}
	
	/**
	 * Starts audio/video playback. When not prepared yet and full screen is set, launch a full screen effect first.
	 */
	public void startPlayback(){
		
		// First call either opens full screen or installs a fresh TextureView; the player starts
		// only when the surface callback reaches setupVideoLayout, which calls this method again
		// with mediaPlayer set.
		if(mediaPlayer == null){
			EffectManager.setCurrentEffect(null);
			if(fullScreen){
				enterFullScreen();
			} else {
				// Drops any earlier TextureView or controller before adding the new one.
				container.removeAllViews();
				textureView	= new TextureView(context);
				textureView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
				textureView.setSurfaceTextureListener(new SurfaceListener(this));
				container.addView(textureView);
			}
		} else if(!isPlaying()){
			if(getSeekPosition() != 0){
				mediaPlayer.seekTo(getSeekPosition());
				setSeekPosition(0);
			}
			mediaPlayer.start();
			// The effect is registered as current only once the player has actually started.
			EffectManager.setCurrentEffect(self);
			if(showControl){
				playButton.setImageResource(android.R.drawable.ic_media_pause);
				
				// Remove any previous callback
				progressHandler.removeCallbacks(progressRunnable);
			
				// trigger the runnable for the first time
				progressHandler.post(progressRunnable);
			} else if (clickEnabled){
				pauseButton.setVisibility(View.GONE);
			}
		}
	}
	
	public void releasePlayer(){
		
		// These views mark an effect that has gone through startPlayback; both are nulled below,
		// so a second call does nothing.
		if(controllerLayout != null || textureView != null){
			if(fullScreenEffect != null){
				fullScreenEffect.releasePlayer();
				fullScreenEffect.setHostEffect(null);
				fullScreenEffect	= null;
			}
			
			// Pending autoplay, progress and hide posts are dropped before the player goes, so
			// none of them runs afterwards.
			cancelCallbacks();
			releaseMediaPlayer();
			container.removeAllViews();
			setContainerColor(Color.TRANSPARENT);
			controllerLayout	= null;
			textureView	= null;
			// Only the full-screen copy owns the overlay; it restores page touch handling and
			// removes the layer by its fixed name.
			if(inFullScreen){
				if(EffectManager.getPageLayer() != null){
					((FlipperPage)EffectManager.getPageLayer()).lockTouch();
					((FlipperPage)EffectManager.getPageLayer()).enableParentInteraction();
				}
				EffectManager.removeOverlayLayer(fullScreenFrameName);
			} 
		}
	}
	
	public boolean isPlaying(){		
		return (mediaPlayer != null && mediaPlayer.isPlaying());
	}
	
	/**
	 * Cancel autoplay if it is scheduled to run
	 */
	public void cancelAutoplay(){
		// Leaves the handler in place; only cancelCallbacks also nulls it.
		if(autoplayHandler != null){
			autoplayHandler.removeCallbacks(autoplayRunnable);
		}
	}
	
	private void cancelCallbacks(){
		// Each handler is nulled after its callback is removed, so a repeated call skips it.
		if(autoplayHandler != null){
			autoplayHandler.removeCallbacks(autoplayRunnable);
			autoplayHandler	= null;
		}
		if(progressHandler != null){
			progressHandler.removeCallbacks(progressRunnable);
			progressHandler	= null;
		}
		if(hideHandler != null){
			hideHandler.removeCallbacks(hideRunnable);
			hideHandler	= null;
		}
	}
	
	/**
	 * Initialize MediaPlayer settings and load audio/video data.
	 * A file that cannot be opened leaves no player.
	 */
	final void prepareMediaPlayer(){
		
		//Decode audio/video
		surface	= new Surface(surfaceTexture);
		// prepare is synchronous, so the video size and duration are ready for setupVideoLayout
		// when this returns.
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

		try {
			mediaPlayer.setDataSource(filePath);
			mediaPlayer.setSurface(surface);
			mediaPlayer.prepare();
		} catch (Exception e) {
			e.printStackTrace();
			// On failure mediaPlayer ends up null, which SurfaceListener checks before laying out.
			releaseMediaPlayer();
			return;
		}
	
		//Create a media event listener
		mediaPlayer.setOnCompletionListener(new CompletionListener(this));
	}
	
	private void releaseMediaPlayer(){
		
		if(mediaPlayer != null){
			// Both handles are nulled below even if only one existed, so later null checks see the
			// released state.
			mediaPlayer.stop();
			mediaPlayer.release();
		}
		if(surface != null){
			surface.release();
		}
		
		surface	= null;
		mediaPlayer	= null;
	}
	
	final void setupVideoLayout(){
		
		controllerLayout	= new RelativeLayout(context);
		controllerLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		controllerLayout.setTag("controllerLayout");
		int initialWidth;
		int initialHeight;
		// Inline effects fit their configured box, while the full-screen copy fits the whole
		// screen.
		if(!inFullScreen){
			initialWidth	= width;
			initialHeight	= height;
		} else {
			int[] screenSize	= EffectManager.getScreenSize(context);
			initialWidth	= screenSize[0];
			initialHeight	= screenSize[1];
		}
		int layoutWidth;
		int layoutHeight;
		int offsetX	= 0;
		int offsetY	= 0;
		
		//Calculate video scale
		int videoWidth	= mediaPlayer.getVideoWidth();	
		int videoHeight	= mediaPlayer.getVideoHeight();
		// Compares aspect ratios as height over width. For example, a 1920x1080 video (0.5625) in
		// an 800x600 box (0.75) takes the else branch: width 800, height 800*1080/1920 = 450, and
		// offsetY (600-450)/2 = 75.
		if((float)videoHeight / videoWidth >= (float)initialHeight / initialWidth){
			//Fit height
			layoutHeight	= initialHeight;
			// Example: a 1080x1920 video in 800x600 has ratio 1.78, which is at least 0.75, so
			// height is 600, width is 600*1080/1920 = 337 and offsetX is (800-337)/2 = 231.
			layoutWidth	= layoutHeight * videoWidth / videoHeight;
			
			//If scale-to-fit width is smaller than initial width, offset x
			if(initialWidth > layoutWidth){
				offsetX	= (int) ((initialWidth - layoutWidth) / 2);
			}
		} else {
			//Fit width
			layoutWidth	= initialWidth;
			layoutHeight	= layoutWidth * videoHeight / videoWidth;
			
			//If scale-to-fit height is smaller than initial height, offset y
			if(initialHeight > layoutHeight){
				offsetY	= (int) ((initialHeight - layoutHeight) / 2);
			}
		}
		
		//Set layer scale and offset
		if(!inFullScreen){
			// Inline, the container keeps its configured size and is painted black behind the
			// letterboxed TextureView, which is moved by the offset.
			setContainerColor(Color.BLACK);
			textureView.setLayoutParams(new FrameLayout.LayoutParams(layoutWidth, layoutHeight));
			textureView.setX(offsetX);
			textureView.setY(offsetY);
			//Listen to video click events
			controllerLayout.setOnClickListener(new ContainerClickListener(this));
			controllerLayout.setOnTouchListener(new PinchTouchListener(this));
		} else {
			// In full screen the whole container is resized and centred on the black overlay.
			// width and height are updated so createPauseButton sizes against the video, and the
			// listeners go on the parent so taps on the bars also count.
			container.setLayoutParams(new FrameLayout.LayoutParams(layoutWidth, layoutHeight));
			container.setX((int) offsetX);
			container.setY((int) offsetY);
			width	= layoutWidth;
			height	= layoutHeight;
			//Listen to the parent's click events
			((FrameLayout)container.getParent()).setOnClickListener(new ContainerClickListener(this));
			((FrameLayout)container.getParent()).setOnTouchListener(new PinchTouchListener(this));
		}
		
		//set-up the control toolbar
		if(showControl){
			createToolbar();
		}
			
		//create the pause indicator
		if(clickEnabled){
			createPauseButton();
		}

		//Show the view
		container.addView(controllerLayout);
		
		//Start playback
		startPlayback();
	}
	
	private void createToolbar(){

		int containerWidth;
		int containerHeight;
		int toolbarHeight;
		// The full-screen container is read from the layout params just set, as it has not been
		// measured yet. Height is width/15 or width/12, but at least 40 px; e.g. width 450 gives
		// 30, which is raised to 40.
		if(inFullScreen){
			containerWidth	= container.getLayoutParams().width;
			containerHeight	= container.getLayoutParams().height;
			toolbarHeight	= containerWidth / 15;
		} else {
			containerWidth	= container.getWidth();
			containerHeight	= container.getHeight();
			toolbarHeight	= containerWidth / 12;
		}
		if(toolbarHeight < 40){
			toolbarHeight	= 40;
		}
		
		duration	= mediaPlayer.getDuration();
		
		toolbar	= new LinearLayout(context);
		toolbar.setOrientation(LinearLayout.HORIZONTAL);
		toolbar.setGravity(Gravity.CENTER_VERTICAL);
		toolbar.setTag("toolbar");
		RelativeLayout.LayoutParams toolbarParams	= new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, toolbarHeight);
		toolbarParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		toolbar.setLayoutParams(toolbarParams);
		toolbar.setAlpha(0.9f);
		toolbar.setBackgroundColor(context.getResources().getColor(android.R.color.darker_gray));
		
		playButton	= new ImageView(context);
		playButton.setImageResource(android.R.drawable.ic_media_play);
		playButton.setPadding(5, 5, 0, 5);
		toolbar.addView(playButton);
		
		currentTimeText	= new TextView(context);
		LinearLayout.LayoutParams currentTimeLayout	= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		currentTimeText.setLayoutParams(currentTimeLayout);
		currentTimeText.setPadding(10, 0, 0, 0);
		currentTimeText.setTextColor(context.getResources().getColor(android.R.color.white));
		currentTimeText.setText("00:00");
		toolbar.addView(currentTimeText);
		
		seekBar	= new SeekBar(context);
		seekBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		toolbar.addView(seekBar);
		
		durationText	= new TextView(context);
		LinearLayout.LayoutParams durationLayout	= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		durationText.setLayoutParams(durationLayout);
		durationText.setPadding(0, 0, 10, 0);
		durationText.setTextColor(context.getResources().getColor(android.R.color.white));
		// Formats milliseconds as mm:ss, e.g. 125000 gives 02:05; minutes do not wrap, so 3600000
		// shows 60:00.
		durationText.setText(String.format("%02d:%02d", duration / 60000, (duration / 1000) % 60));
		toolbar.addView(durationText);
		
		fullScreenButton	= new ImageView(context);
		fullScreenButton.setImageResource(ImageResources.fullScreen);
		fullScreenButton.setPadding(0, 5, 5, 5);
		toolbar.addView(fullScreenButton);
		
		toolbar.setVisibility(View.GONE);
		
		//Add the toolbar, hidden until the video is tapped
		controllerLayout.addView(toolbar);
		
		//don't show time labels if the container is smaller than 300dp
		if(EffectManager.pxToDp(context, containerHeight) < 300){
			currentTimeText.setVisibility(View.GONE);
			durationText.setVisibility(View.GONE);
		}
		
		//Add click event listeners
		playButton.setOnClickListener(new PlayButtonListener(this));
		fullScreenButton.setOnClickListener(new FullScreenButtonListener(this));
		seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
		
		//Create handlers and runnables for updating video progress, toolbar visibility
		progressHandler	= new Handler();
		progressRunnable	= new ProgressRunnable(this);
		hideHandler	= new Handler();
		hideRunnable	= new HideToolbarRunnable(this);
		
	}
	
	private void createPauseButton(){
		pauseButton	= new ImageView(context);
		pauseButton.setTag("pauseButton");
		// Height is a sixth of the effect height, e.g. 600 px gives 100 px, and the width wraps
		// the image.
		RelativeLayout.LayoutParams params	= new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, height / 6);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		pauseButton.setLayoutParams(params);
		pauseButton.setImageResource(ImageResources.pauseOverlay);
		pauseButton.setAlpha(0.6f);
		// Hidden until pausePlayback shows it; startPlayback hides it again.
		pauseButton.setVisibility(View.GONE);
		controllerLayout.addView(pauseButton);
	}
	
	final void updateProgress(int position){
		
		if(showControl){
			// The seek bar takes a percentage out of its default maximum of 100, e.g. 30000 of
			// 120000 ms sets 25.
			if(position < 0){
				position	= 0;
			}
			currentTimeText.setText(String.format("%02d:%02d", position / 60000, (position / 1000) % 60));
			if(duration > 0){
				seekBar.setProgress(position * 100 / duration);
			}
		}
		
	}
	
	final void scheduleHideToolbar(){
		// Needs createToolbar to have created hideHandler; removing first restarts the 3-second
		// countdown instead of stacking posts.
		hideHandler.removeCallbacks(hideRunnable);
		hideHandler.postDelayed(hideRunnable, 3000);
	}
	
	final void cancelHideToolbar(){
		hideHandler.removeCallbacks(hideRunnable);
	}

}
