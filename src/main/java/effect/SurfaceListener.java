/*
 * Connects a TextureView's surface to a VideoEffect. When the surface first becomes available, the
 * texture is stored on the effect and a player is built. If that succeeds, the video is laid out,
 * and the layout step then starts playback.
 */
package effect;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

class SurfaceListener implements TextureView.SurfaceTextureListener {

	final VideoEffect effect;
	
	SurfaceListener(VideoEffect effect){
		this.effect	= effect;
	}
	
	@Override
	public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
		
		effect.surfaceTexture	= surface;
		if(effect.mediaPlayer == null){
			effect.prepareMediaPlayer();
			if(effect.mediaPlayer != null){
				effect.setupVideoLayout();
			}
		}
		
	}

	@Override
	public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
		// Returning true lets the TextureView release the SurfaceTexture itself.
		return true;
	}

	@Override
	public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {}

	@Override
	public void onSurfaceTextureUpdated(SurfaceTexture surface) {}

}
