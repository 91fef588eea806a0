/*
 * Shows a tappable image button with an optional highlight image and a list of actions from its
 * JSON config. load reads the image paths, keeps one action per target id and registers goto
 * actions with EffectManager. It then decodes both bitmaps at the layer size and attaches
 * ButtonClickListener and ButtonTouchListener. The touch listener swaps images while pressed, and
 * the click listener runs the actions. highlighted records whether showHighlight set the highlight
 * image from outside a touch.
 */
package effect;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.widget.FrameLayout;
import android.widget.ImageView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImageButtonLayer extends BaseEffect {
	private ImageView imageView;
	private Bitmap normalBitmap = null;
	private Bitmap highlightBitmap = null;
	/**
	 * Keyed by target id; null when the config lists no actions, which the click listener checks.
	 */
	SparseArray actions = null; // JSONObject array
	boolean highlighted = false;
	boolean hasGotoAction = false;
	
	public ImageButtonLayer(Context mainContext, FrameLayout parentLayout, JSONObject layerConfig, String effectId) {
		super(mainContext, parentLayout, layerConfig, effectId);
	}

	@Override
	public void load() {
		String normal = null, highlight = null;
		try {
			normal = basePath +
					pathSeparator + 
					config.getJSONObject("normalLayer").getJSONObject("properties").getString("image");
		
			highlight = config.has("highlightLayer") ? 
						basePath +
						pathSeparator + 
						config.getJSONObject("highlightLayer").getJSONObject("properties").getString("image") : 
						null;
			
			JSONArray actionArray = config.getJSONArray("actions");
			if (actionArray.length() > 0) {
				actions = new SparseArray();
			}
			for (int a = 0; a < actionArray.length(); ++ a) {
				int targetId = actionArray.getJSONObject(a).getInt("target");
				// A later action for the same target is ignored, so at most one action runs per
				// target.
				if (actions.get(targetId) == null) {
					actions.put(targetId, actionArray.getJSONObject(a));
					
					if (actionArray.getJSONObject(a).getString("type").contentEquals("goto") ) {
						hasGotoAction = true;
						// register the goto action for its target
						EffectManager.addButtonBinding(
								targetId, 
								actionArray.getJSONObject(a).getJSONObject("options").getInt("stateIndex"), 
								this.id);
					}
				}
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		normalBitmap = decodeBitmap(normal, width, height);
		highlightBitmap = highlight != null ? decodeBitmap(highlight, width, height) : null;
		imageView = EffectManager.createImageView(context, left, top, width, height);
		imageView.setOnClickListener(new ButtonClickListener(this));
		imageView.setOnTouchListener(new ButtonTouchListener(this));
		// showNormal also clears highlighted, so a new button starts unhighlighted.
		showNormal();
		container.addView(imageView);
	}
	
	public void showNormal() {
			setNormalImage();
			highlighted = false;
	}
	
	public void showHighlight() {
			setHighlightImage();
			highlighted = true;
	}
	
	final void setNormalImage() {
		imageView.setImageBitmap(normalBitmap); 
	}
	
	/**
	 * Without a highlight image, the current image stays.
	 */
	final void setHighlightImage() {
		if (highlightBitmap != null) {
			imageView.setImageBitmap(highlightBitmap);
		}
	}
}
