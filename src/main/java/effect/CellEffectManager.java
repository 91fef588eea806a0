/*
 * Keeps one shared manager that loads the interactive layers of a page or spread cell into a given
 * layout. showCellEffect first tears down whatever is running through prepareCellEffect. It then
 * asks PageManager for the cell's layout JSON and asset folder and hands them to a
 * CellEffectRenderer, which is created once and reused. assetPath is set here and read by the
 * loader when it builds effects, so it must be assigned before the renderer starts.
 */
package effect;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

import java.io.File;

import org.json.JSONObject;

import app.book.Article;
import app.book.PageManager;
import util.DisplayUtil;

public class CellEffectManager {
	private static CellEffectManager instance;
	Context context;
	private CellEffectRenderer renderer;
	private Activity activity;
	private PageManager settings;
	String assetPath;
	String pathSeparator = File.separator;
	
	public CellEffectManager(Context mainContext, PageManager appSettings) {
		context = mainContext;
		settings = appSettings;
		EffectManager.initScreenMetrics(mainContext);
		EffectManager.detectMaxTextureSize();
	}
	
	/**
	 * Only the first call's context and settings are used; later calls return the same instance
	 * until destroy clears it.
	 */
	public static CellEffectManager getOrCreate(Context mainContext, PageManager appSettings) {
		if (instance == null) {
			instance = new CellEffectManager(mainContext, appSettings);
		}
		return instance;
	}
	
	public static CellEffectManager get() {
		return instance;
	}
	
	public static void destroy() {
		if (instance != null) {
			// Passing -1 tears down the current cell as when leaving it, before the instance is
			// dropped.
			instance.prepareCellEffect(-1);
			instance = null;
		}
	}
	
	public void setActivity(Activity mainActivity) {
		activity = mainActivity;
	}
	
	public Activity getActivity() {
		return activity;
	}
	
	public Context getContext() {
		return context;
	}
	
	public void showCellEffect(int cellIndex, int row, FrameLayout parentLayout) {
		DisplayUtil.log("showCellEffect===" + cellIndex);
		prepareCellEffect(cellIndex);
		
		JSONObject layout = null;
		
		// Any mode other than 1 or 2 leaves layout null, so no renderer work happens.
		switch (PageManager.getLayoutMode()) {
		case 1: // single pages
			settings.loadPageInfo(cellIndex);
			Article page = settings.getPage(cellIndex);
			layout = page.getPageLayout();
			assetPath = page.getDirPath();
			break;
			
		case 2: // spreads
			settings.loadSpreadInfo(cellIndex);
			Article spread = settings.getSpread(cellIndex);
			layout = spread.getSpreadLayout();
			assetPath = spread.getAlternateDirPath();
			break;
		}
				
		if (layout != null) {
			EffectManager.reset();
			if (renderer == null) {
				renderer = new CellEffectRenderer(this);
			}
			else {
				renderer.reset();
			}
			renderer.setPendingCell(parentLayout, layout, row);
			renderer.start();
		}
	}
	
	public void destroyCellEffect(int cellIndex) {
		Log.e("test", "destroyCellEffect===" + cellIndex);
		prepareCellEffect(cellIndex);
	}
	
	/**
	 * The argument is stored as EffectManager's orientation. When none is recorded (-1), the new
	 * value is adopted; when it differs, for example recorded 3 and now 5,
	 * EffectManager.clearCurrent runs first. Before the first renderer exists, only the garbage
	 * collection hint runs.
	 */
	private void prepareCellEffect(int orientationID) {
		if (renderer != null) {
			EffectManager.setCreationLocked(true);
			if (EffectManager.getOrientation() == -1) {
				EffectManager.setOrientation(orientationID);
			}
			if (EffectManager.getOrientation() != orientationID) {
				// Effect is loaded in a different cell
				EffectManager.clearCurrent();
			}
			EffectManager.setOrientation(orientationID);
			renderer.reset();
		}
		System.gc();
	}
}
