/*
 * Builds a tappable audio button from a JSON config. load() reads the settings, decodes the
 * optional start and pause images, adds a clickable layer and prepares a MediaPlayer for a file
 * under the base path. play() and pause() swap the button image to match the playback state, and
 * play() registers this layer with EffectManager as the current effect. start() keeps the pause
 * image if this same audio is still playing, and otherwise may schedule a delayed autoplay on a
 * Handler. destroy() releases the player only when stopOnPageTurn is set, and it always cancels
 * any pending autoplay.
 */
package effect;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class AudioLayer extends BaseEffect {

	private boolean autoPlay = false;
	/**
	 * Delay in milliseconds: load() converts the configured seconds, so 1.5 becomes 1500.
	 */
	private int autoPlayDelay = 0;
	private String startImage = "";
	private String pauseImage = "";
	private boolean stopOnPageTurn = false;
	/**
	 * Null until prepareMedia() succeeds, and null again after release(). The methods here check
	 * for null before touching it.
	 */
	MediaPlayer player;
	boolean repeats = false;
	private String filePath = "";
	private ImageView imageView;
	private Handler handler;
	private Runnable autoPlayRunnable;
	private Bitmap startBitmap;
	private Bitmap pauseBitmap;
	/**
	 * Set by play() and pause(). isPlaying() asks the player itself instead of reading this flag.
	 */
	boolean playing = false;

	public AudioLayer(Context context, FrameLayout parent, JSONObject config, String base) {
		super(context, parent, config, base);
	}

	public void play() {
		// The queued autoplay task is removed first so that it does not fire after a manual play.
		cancelAutoPlay();
		if (player == null) {
			return;
		}
		showPauseImage();
		player.start();
		playing = true;
		EffectManager.setCurrentEffect(this);
	}

	public void pause() {
		cancelAutoPlay();
		if (player != null) {
			showStartImage();
			player.pause();
			playing = false;
		}
	}

	public void stop() {
		// Pause plus a rewind to position 0, so the next play() starts from the beginning.
		pause();
		if (player != null) {
			player.seekTo(0);
		}
	}

	public void release() {
		if (player != null) {
			player.release();
			player = null;
		}
	}

	public boolean isPlaying() {
		if (player != null && player.isPlaying()) {
			return true;
		}
		return false;
	}

	public boolean getStopOnPageTurn() {
		return stopOnPageTurn;
	}

	/**
	 * Does nothing until start() has created the handler.
	 */
	public void cancelAutoPlay() {
		if (handler != null) {
			handler.removeCallbacks(autoPlayRunnable);
		}
	}

	@Override
	public void load() {
		try {
			// A missing key throws and skips every later read, leaving those fields at their
			// defaults. For example, a config without "repeats" also leaves stopOnPageTurn false.
			autoPlay = config.getBoolean("autoplay");
			autoPlayDelay = (int) (config.getDouble("autoplayDelay") * 1000);
			filePath = basePath + pathSeparator + config.getString("filePath");
			startImage = config.getString("startImage");
			pauseImage = config.getString("pauseImage");
			repeats = config.getBoolean("repeats");
			stopOnPageTurn = config.getBoolean("stopOnPageTurn");

		} catch (JSONException e) {
			e.printStackTrace();
		}

		// 加载图像资源
		boolean nullImage = false;
		// If either image is missing (null, the literal text "null" or empty), neither bitmap is
		// decoded, so the button images only appear as a pair.
		if (startImage == null || startImage.contentEquals("null") || startImage.contentEquals("")) {
			nullImage = true;
		}
		if (pauseImage == null || pauseImage.contentEquals("null") || pauseImage.contentEquals("")) {
			nullImage = true;
		}

		if (!nullImage) {
			startBitmap = decodeBitmap(basePath + pathSeparator + startImage, width, height);
			pauseBitmap = decodeBitmap(basePath + pathSeparator + pauseImage, width, height);
		}

		FrameLayout frameLayout = EffectManager.createLayer(context, left, top, width, height);
		container.addView(frameLayout);
		frameLayout.setOnClickListener(new ToggleClickListener(this));

		// Without a start bitmap no ImageView exists, so showStartImage and showPauseImage do
		// nothing and the layer is an invisible tap area.
		if (startBitmap != null) {
			imageView = EffectManager.createImageView(context, 0, 0, width, height);
			// With autoplay the pause image is shown up front, matching the state the sound will
			// be in once the delayed play starts.
			if (autoPlay) {
				imageView.setImageBitmap(pauseBitmap);
			} else {
				imageView.setImageBitmap(startBitmap);
			}
			frameLayout.addView(imageView);
		}

		prepareMedia();
	}

	@Override
	public void start() {
		// 0 means not playing; 1 means this same audio is already playing.
		int state = 0;
		BaseEffect current = EffectManager.getCurrentEffect();
		if (current != null) {
			// The cast is only reached for effects of type "Audio", and the id check limits the
			// carried-over state to this same layer.
			if (current.getType().contentEquals("Audio")) {
				if (((AudioLayer) current).id == this.id) {
					if (((AudioLayer) current).isPlaying()) {
						state = 1;
						showPauseImage();
					} else {
						state = 0;
						showStartImage();
					}
				}
			}
		}

		if (autoPlay) {
			// Autoplay is scheduled only when the sound is not already playing, so returning to a
			// page whose audio is still running does not restart it.
			if (state == 0) {
				EffectManager.setCurrentEffect(this);
				handler = new Handler();
				autoPlayRunnable = new RefreshTask(this);
				handler.postDelayed(autoPlayRunnable, autoPlayDelay);
			}
		}
	}

	@Override
	public void destroy() {
		super.destroy();
		// When stopOnPageTurn is false the player is kept, so playback can outlive the torn-down
		// layer.
		if (stopOnPageTurn) {
			release();
		}
		cancelAutoPlay();
		handler = null;
	}

	private void showStartImage() {
		if (imageView != null) {
			imageView.setImageBitmap(startBitmap);
		}
	}

	private void showPauseImage() {
		if (imageView != null) {
			imageView.setImageBitmap(pauseBitmap);
		}
	}

	private void prepareMedia() {
		player = new MediaPlayer();
		boolean prepared = false;
		try {
			player.setDataSource(filePath);
			// prepare() is synchronous, so load() blocks until the file is ready or fails.
			player.prepare();
			prepared = true;
			player.setAudioStreamType(AudioManager.STREAM_MUSIC);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// On any failure the half-built player is released and the field is set to null, which
		// turns play, pause and stop into no-ops.
		if (!prepared) {
			player.release();
			player = null;
			return;
		}

		player.setOnCompletionListener(new LoopingPlayerListener(this));
	}
}
