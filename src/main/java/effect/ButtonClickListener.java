/*
 * Runs a button layer's configured actions when its image is tapped. Each entry in the layer's
 * actions array is read as JSON, and its type string picks one EffectManager call: open a link,
 * jump a slide show to a state, step it forward or back, or start, resume, pause, stop or seek a
 * media effect. After the loop the button image goes back to normal, unless a goto action reported
 * a jump.
 */
package effect;

import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

class ButtonClickListener implements View.OnClickListener {
	final ImageButtonLayer host;

	ButtonClickListener(ImageButtonLayer layer) {
		super();
		host = layer;
	}

	@Override
	public void onClick(View v) {
		// Actions stay null when the configuration listed none, so a tap then does nothing, not
		// even resetting the image.
		if (host.actions != null) {
			boolean hasGotoAction = false;
			try {
				JSONObject action = null;
				// A JSON error in one action ends the loop and skips the later actions, but the
				// image reset below still runs.
				for (int a = 0; a < host.actions.size(); ++ a) {
					action = (JSONObject) host.actions.valueAt(a);
					
					if (action.getString("type").contentEquals("url") ) {
						EffectManager.openLink(host.context, 
								action.getJSONObject("options").getString("target"), 
								action.getJSONObject("options").getString("url")
								);
					}
					
					if (action.getString("type").contentEquals("goto") ) {
						// Each goto action overwrites the flag, so only the last one decides
						// whether the image is reset.
						hasGotoAction = EffectManager.slideShowJumpTo(
											action.getInt("target"),
											action.getJSONObject("options").getInt("stateIndex")
									 );
					}
					
					if (action.getString("type").contentEquals("next") ) {
						EffectManager.slideShowNext(action.getInt("target"));
					}
					
					if (action.getString("type").contentEquals("prev") ) {
						EffectManager.slideShowPrevious(action.getInt("target"));
					}

					if (action.getString("type").contentEquals("play") ) {
						EffectManager.seekMediaToStart(action.getInt("target"));
					}
					
					if (action.getString("type").contentEquals("resume") ) {
						EffectManager.resumeMedia(action.getInt("target"));
					}
					
					if (action.getString("type").contentEquals("pause") ) {
						EffectManager.pauseMedia(action.getInt("target"));
					}

					if (action.getString("type").contentEquals("stop") ) {
						EffectManager.destroyMedia(action.getInt("target"));
					}
										
					if (action.getString("type").contentEquals("playFromNavigationPoint") ) {
						// Seconds become whole milliseconds by truncation: a time of 2.5 gives
						// 2500, and 0.0015 gives 1.
						int millis = (int)(action.getJSONObject("options").getDouble("time") * 1000);
						EffectManager.seekMedia(action.getInt("target"), millis);
					}					
				}
			
			} catch (JSONException e) {
				e.printStackTrace();
			}
				
			if (!hasGotoAction) {
				host.setNormalImage(); 
			} 
		}
	}
}
