package effect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.util.TimeZone;

// Video on page 020: poster, tap to play, the toolbar, full screen and back
@RunWith(RobolectricTestRunner.class)
public class VideoEffectTest {

	/** Gives each new player the clip's 64x48 picture (the host decodes no video). */
	static class ClipSize implements ShadowMediaPlayer.CreateListener {
		@Override
		public void onCreate(MediaPlayer player, ShadowMediaPlayer shadow) {
			ReflectionHelpers.setField(shadow, "videoWidth", 64);
			ReflectionHelpers.setField(shadow, "videoHeight", 48);
		}
	}

	private ReaderPage r;
	private final TimeZone zone = TimeZone.getDefault();

	@Before
	public void open() throws Exception {
		ShadowMediaPlayer.setCreateListener(new ClipSize());
		r = ReaderPage.open("p8", 0);
	}

	/** The surface of the video's texture view comes up, as the display would bring it. */
	static void surface(VideoEffect video) {
		TextureView texture = ReaderPage.find(((BaseEffect) video).container, TextureView.class);
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource((video.basePath + "/web/clip.mp4").replace("//", "/")), new ShadowMediaPlayer.MediaInfo(2000, 0));
		texture.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(false), 64, 48);
	}

	/** Taps the video's poster on page 020; the clip then plays inline. */
	static VideoEffect playInline() throws Exception {
		VideoEffect video = (VideoEffect) EffectManager.findEffect("Video", 21);
		// the video's frame: the poster, over which a tap plays
		FrameLayout frame = (FrameLayout) ((BaseEffect) video).container.getChildAt(1);
		assertTrue(frame.getChildAt(0) instanceof ImageView);
		frame.performClick();
		surface(video);
		ReaderPage.settle(100);
		assertTrue(video.isPlaying());
		return video;
	}

	@After
	public void close() throws Exception {
		TimeZone.setDefault(zone);
		r.close();
	}

	@Test
	public void tapPlaysWithToolbar() throws Exception {
		// times read the same in a zone half an hour off the hour
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
		VideoEffect video = playInline();
		// a tap on the picture shows the toolbar: time, seek bar, length
		View controller = ReaderPage.find(((BaseEffect) video).container, RelativeLayout.class);
		controller.performClick();
		assertEquals(View.VISIBLE, video.toolbar.getVisibility());
		assertEquals("00:02", ((TextView) video.toolbar.getChildAt(3)).getText().toString());
		SeekBar seek = (SeekBar) video.toolbar.getChildAt(2);
		shadowOf(seek).getOnSeekBarChangeListener().onProgressChanged(seek, 50, true);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1000, video.mediaPlayer.getCurrentPosition());
		assertEquals("00:01", ((TextView) video.toolbar.getChildAt(1)).getText().toString());
		// the play button pauses; the toolbar hides by itself
		video.toolbar.getChildAt(0).performClick();
		assertFalse(video.isPlaying());
		ReaderPage.settle(3100);
		assertEquals(View.GONE, video.toolbar.getVisibility());
	}

	@Test
	public void fullScreenAndBack() throws Exception {
		VideoEffect video = playInline();
		shadowOf(video.mediaPlayer).setCurrentPosition(600);
		video.toolbar.getChildAt(4).performClick();
		ReaderPage.settle(100);
		FrameLayout overlay = (FrameLayout) EffectManager.getPageLayer().findViewWithTag("VideoFullScreenFrame");
		assertNotNull(overlay);
		// the full-screen copy plays on from where the page's video was
		TextureView texture = ReaderPage.find(overlay, TextureView.class);
		texture.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(false), 64, 48);
		shadowOf(Looper.getMainLooper()).idle();
		VideoEffect full = (VideoEffect) EffectManager.getCurrentEffect();
		assertTrue(full.isInFullScreen());
		assertTrue(full.isPlaying());
		assertTrue(full.mediaPlayer.getCurrentPosition() >= 600);
		// back leaves full screen; the page's video plays on from there
		shadowOf(full.mediaPlayer).setCurrentPosition(1500);
		assertTrue(EffectManager.pauseCurrentVideo());
		assertNull(EffectManager.getPageLayer().findViewWithTag("VideoFullScreenFrame"));
		surface(video);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(video.isPlaying());
		assertTrue(video.mediaPlayer.getCurrentPosition() >= 1500);
	}

	@Test
	public void buttonActions() throws Exception {
		VideoEffect video = playInline();
		EffectManager.pauseMedia(21);
		assertFalse(video.isPlaying());
		EffectManager.seekMedia(21, 1200);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(video.isPlaying());
		assertEquals(1200, video.mediaPlayer.getCurrentPosition());
		// "play" starts again from the start
		EffectManager.seekMediaToStart(21);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, video.mediaPlayer.getCurrentPosition());
		// at its end a clip that does not repeat gives its place back to the poster
		shadowOf(video.mediaPlayer).invokeCompletionListener();
		assertNull(ReaderPage.find(((BaseEffect) video).container, TextureView.class));
	}

	@Test
	public void aClipThatCannotBeOpenedLeavesThePageStanding() throws Exception {
		ShadowMediaPlayer.setCreateListener(null);
		VideoEffect video = (VideoEffect) EffectManager.findEffect("Video", 21);
		((FrameLayout) ((BaseEffect) video).container.getChildAt(1)).performClick();
		// no media for the clip's path: opening it fails
		TextureView texture = ReaderPage.find(((BaseEffect) video).container, TextureView.class);
		texture.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(false), 64, 48);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(video.isPlaying());
		assertNull(video.mediaPlayer);
	}
}
