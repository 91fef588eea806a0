/*
 * Builds a drag-and-drop exercise inside one effect frame. load reads each sub-layer's JSON and
 * makes an image view for it. Depending on its type, the image becomes a draggable item, a hole,
 * or a reset button, while static images are only displayed. DragTouchListener moves items and
 * calls snapToHole when the finger lifts; snapToHole picks a hole and animates the item into it
 * according to its alignment. On start, autoStart items are snapped by tag match instead of by
 * position.
 */
package effect;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DragLayer extends BaseEffect {
	/**
	 * Frame holding every sub-layer view; the drag listener and items bring views to the front
	 * within it and read its size.
	 */
	FrameLayout container;
	ArrayList items;
	private ArrayList holes;
	
	public DragLayer(Context mainContext, FrameLayout parentLayout, JSONObject layerConfig, String effectId) {
		super(mainContext, parentLayout, layerConfig, effectId);
		container = null;
		items = new ArrayList();
		holes = new ArrayList();
	}

	@Override
	public void load() {
		// This local frame shadows the inherited container field; super.container below is the one
		// the frame is added to.
		container = EffectManager.createLayer(context, left, top, width, height);
		try 
		{
			// A JSON error stops adding the remaining sub-layers, but the frame is still attached.
			JSONArray layers = config.getJSONArray("subLayers");
			for (int i = 0; i < layers.length(); ++ i) {
				JSONObject  layer = layers.getJSONObject(i);
				addSubLayer(container, layer);
			}
		} 
		catch (JSONException e) {
			e.printStackTrace();
		}
		
		super.container.addView(container);
	}

	@Override
	public void start() {
		for (int i = 0; i < items.size(); ++i) {
			if (((DraggableItem) items.get(i)).autoStart) {
				snapToHole(((DraggableItem) items.get(i)), true);
			}
		}
		super.start();
	}

	@Override
	public void destroy() {
		for (int i = 0; i < items.size(); ++i) {
			((DraggableItem) items.get(i)).cancelAnimation();
		}
		super.destroy();
	}
	
	private void addSubLayer(FrameLayout parent, JSONObject layerConfig) {
		String image = null, type = null, tag = null, alignment = null;
		boolean autoReset = false, autoStart = false;
		int l = 0, t = 0, w = 0, h = 0;
		try {
			// Sub-layers without effectType are treated as drag items. Static images get type
			// image, which none of the type checks below match, so they are only displayed.
			if (layerConfig.optString("effectType", "DragItem").contentEquals("StaticImage")) {
				type = "image";
				image = basePath + pathSeparator +
						layerConfig.getJSONObject("properties").getString("image");
			}
			else {
				image = basePath + pathSeparator +
						layerConfig.getString("image");
				type = layerConfig.optString("type", "normal");
				tag = layerConfig.optString("value", "0");
				autoReset = layerConfig.optBoolean("autoReset", false);
				autoStart = layerConfig.optBoolean("autoStart", false);
				alignment = layerConfig.optString("alignment", "topLeft");
			}
			
			// If any key above is missing, the rest of this block is skipped and the defaults
			// remain, for example frame values of 0.
			JSONObject frame = layerConfig.getJSONObject("frame");
			l = frame.getInt("left");
			t = frame.getInt("top");
			w = frame.getInt("width");
			h = frame.getInt("height");
		} 
		catch (JSONException e) {
			e.printStackTrace();
		}
		
		// A sub-layer whose image path could not be read, or whose file does not exist, is left
		// out entirely.
		if (image != null && new File(image).exists()) {
			Bitmap bitmap = decodeBitmap(image, w, h);
			ImageView imageView = EffectManager.createImageView(context, l, t, w, h);
			imageView.setImageBitmap(bitmap);
			imageView.setClickable(true);
			
			// type is never null here, because each branch above that sets image also sets type.
			if (type.contentEquals("normal")) {
				items.add(new DraggableItem(this, imageView, tag, l, t, w, h,
						autoReset, autoStart, alignment));
			}
			if (type.contentEquals("hole")) {
				holes.add(new HotSpot(this, imageView, tag, l, t, w, h));
			}
			if (type.contentEquals("reset")) {
				imageView.setOnClickListener(new ItemClickListener(this));
			}
			
			parent.addView(imageView);
		}
	}
	
	/**
	 * With auto true, the first hole whose tag matches the item is used; otherwise the first hole
	 * the item overlaps by hitTest. Later holes are never checked.
	 */
	void snapToHole(DraggableItem item, boolean auto) { 
		HotSpot hotSpot = null; 
		boolean itemSnapped = false;
		for (int i = 0; i < holes.size(); ++i) {
			if (auto) {
				if (((HotSpot) holes.get(i)).matchesTag(item)) {
					hotSpot = (HotSpot)holes.get(i);
					itemSnapped = true;
					break;
				}
			}
			else {
				if (((HotSpot) holes.get(i)).hitTest(item)) {
					hotSpot = (HotSpot)holes.get(i);
					itemSnapped = true;
					break;
				}
			}
		}
		if (itemSnapped) {
			int l = hotSpot.left, t = hotSpot.top;
			
			if (item.alignment.contentEquals("top")) {
				l = hotSpot.left + hotSpot.width/2 - item.width/2;
				t = hotSpot.top;
			}
			if (item.alignment.contentEquals("topRight")) {
				l = hotSpot.right - item.width;
				t = hotSpot.top;
			}
			if (item.alignment.contentEquals("left")) {
				l = hotSpot.left;
				t = hotSpot.top + hotSpot.height/2 - item.height/2;
			}
			if (item.alignment.contentEquals("center")) {
				l = hotSpot.left + hotSpot.width/2 - item.width/2;
				t = hotSpot.top + hotSpot.height/2 - item.height/2;
			}
			if (item.alignment.contentEquals("right")) {
				l = hotSpot.right - item.width;
				t = hotSpot.top + hotSpot.height/2 - item.height/2;
			}
			if (item.alignment.contentEquals("bottomLeft")) {
				l = hotSpot.left;
				t = hotSpot.bottom - item.height;
			}
			if (item.alignment.contentEquals("bottom")) {
				l = hotSpot.left + hotSpot.width/2 - item.width/2;
				t = hotSpot.bottom - item.height;
			}
			if (item.alignment.contentEquals("bottomRight")) {
				l = hotSpot.right - item.width;
				t = hotSpot.bottom - item.height;
			}

			item.animateTo(l, t);
		}
		else {
			// With no hole found, autoReset items slide back to their configured start position;
			// others stay where they were dropped.
			if (item.autoReset) {
				item.animateTo(item.x, item.y);
			}
		}
	}
}
