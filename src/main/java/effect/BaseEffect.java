package effect;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.FrameLayout;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base for effects built from a JSON object with "id", "effectType", a "frame" of left, top, width
 * and height, and "properties". It owns every bitmap loaded through loadBitmap and every child
 * effect. EffectManager calls load() once (builds the views into container), start() when the
 * page is shown and destroy() when it is torn down; a subclass overrides these and calls super
 * in start() and destroy(), which start and destroy the children.
 */
public abstract class BaseEffect {

	// 对象
	protected Context context = null;
	protected JSONObject json = null, config = null;
	protected FrameLayout container = null;
	protected String basePath = "";

	// 基本属性
	protected int id = 0;
	public int width = 0, height = 0;
	protected int top = 0, left = 0;

	// 基本数据
	protected ArrayList bitmaps = new ArrayList();
	protected ArrayList children = new ArrayList();
	protected String pathSeparator = File.separator;
	protected String effectType = "";


	// 构造函数
	public BaseEffect(Context context, FrameLayout container, JSONObject json, String basePath) {
		this.context = context;
		this.container = container;
		this.json = json;
		this.basePath = basePath;
		// A missing key stops parsing there. Fields read before it keep their values, later ones
		// keep their defaults, and config stays null if it was not reached.
		try {
			this.id = json.getInt("id");
			this.effectType = json.getString("effectType");
			JSONObject frame = json.getJSONObject("frame");
			this.left = frame.getInt("left");
			this.top = frame.getInt("top");
			this.width = frame.getInt("width");
			this.height = frame.getInt("height");
			this.config = json.getJSONObject("properties");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	// 由子类实现
	public abstract void load();

	// 获取类型
	public String getType() {
		return effectType;
	}

	// 回收位图
	public void recycleBitmaps() {
		for (int i = 0; i < bitmaps.size(); i++) {
			if (bitmaps.get(i) != null) {
				if (!((Bitmap) bitmaps.get(i)).isRecycled()) {
					((Bitmap) bitmaps.get(i)).recycle();
				}
				bitmaps.set(i, null);

			}
		}
		// After this the list is null, so addBitmap or a second recycleBitmaps would throw a
		// NullPointerException. Destroy an effect at most once.
		bitmaps = null;
		System.gc();
	}

	// 把位图入数组列表
	public void addBitmap(Bitmap bitmap) {
		bitmaps.add(bitmap);
	}

	// 加载缩放后的位图
	public Bitmap loadBitmap(String path, int reqWidth, int reqHeight, float scaleFactor, Bitmap.Config prefConfig) {
		// Only non-null results are tracked, so a failed decode adds nothing to the list.
		Bitmap bitmap = EffectManager.decodeScaledBitmap(path, reqWidth, reqHeight, scaleFactor, prefConfig);
		if (bitmap != null) {
			addBitmap(bitmap);
		}
		return bitmap;
	}

	public Bitmap loadBitmap(String path, int reqWidth, int reqHeight, Bitmap.Config prefConfig) {
		Bitmap bitmap = EffectManager.decodeBitmapWithConfig(path, reqWidth, reqHeight, prefConfig);
		if (bitmap != null) {
			addBitmap(bitmap);
		}
		return bitmap;
	}

	public Bitmap loadBitmap(String path, int reqWidth, int reqHeight) {

		Bitmap bitmap = EffectManager.decodeBitmap(path, reqWidth, reqHeight);
		if (bitmap != null) {
			addBitmap(bitmap);
		}
		return bitmap;
	}

	// 解码位图
	public Bitmap decodeBitmap(String path, int reqWidth, int reqHeight, Bitmap.Config prefConfig) {
		// Unlike loadBitmap, the result is not tracked, so destroy will not recycle it and the
		// caller must.
		return EffectManager.decodeBitmapWithConfig(path, reqWidth, reqHeight, prefConfig);
	}

	public Bitmap decodeBitmap(String path, int reqWidth, int reqHeight) {
		return EffectManager.decodeBitmap(path, reqWidth, reqHeight);
	}


	// 添加子效果
	public void addEffect(Context context, JSONObject json, FrameLayout container, String basePath) {
		BaseEffect effect = EffectManager.createEffect(context, json, container, basePath);
		if (effect != null) {
			children.add(effect);
		}
	}

	public void addChild(BaseEffect effect) {
		children.add(effect);
	}

	// 更新效果
	public void start() {
		startChildren();
	}

	// 释放效果相关內存，应该在父类的重载函数中执行，这里需要执行
	public void destroy() {
		// Children are destroyed before this effect's own bitmaps are recycled.
		destroyChildren();
		recycleBitmaps();
	}

	// 更新子效果，如果需要更新子效果需要重载
	public void startChildren() {
		for (int i = 0; i < children.size(); i++) {
			((BaseEffect) children.get(i)).start();
		}
	}

	// 释放子效果，如果需要釋放子效果需要重载
	public void destroyChildren() {
		for (int i = 0; i < children.size(); i++) {
			((BaseEffect) children.get(i)).destroy();
		}
		// Clearing the list makes a repeated call do nothing for the children.
		children.clear();
	}

}
