/*
 * Coordinates the background load of one cell's effects and their hand-off to the handler.
 * setPendingCell stores the requested layout, config and row. start launches a CellLoadTask
 * thread, which moves the pending values into the current-cell fields and signals
 * CellRenderHandler when done. The ready flag allows one load at a time, and the handler calls
 * resumeIfPending afterwards so a request made in the meantime is served.
 */
package effect;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;

import org.json.JSONObject;

class CellEffectRenderer {
	private Runnable loadTask;
	private Thread loaderThread;
	FrameLayout pendingLayout;
	JSONObject pendingConfig;
	int pendingCell;
	int cellIndex;
	boolean cancelled;
	/**
	 * True when no load thread is running; start clears it and the handler sets it again.
	 */
	boolean ready;
	FrameLayout cellLayout;
	JSONObject cellConfig;
	FrameLayout layerContainer;
	FrameLayout hiddenLayout;
	View view;
	Bitmap thumbnail;
	@SuppressLint("HandlerLeak")
	Handler handler;
	private Handler uiHandler;
	private Runnable uiTask;
	final CellEffectManager owner;

	CellEffectRenderer(CellEffectManager manager) {
		super();
		owner = manager; 
		cellIndex = 0;
		cancelled = false;
		ready = true;
		pendingCell = 0;
		this.handler = new CellRenderHandler(this);
		this.loadTask = new CellLoadTask(this);
	}
	
	public void setPendingCell(FrameLayout parentLayout, JSONObject layoutConfig, int row) {
		this.pendingLayout = parentLayout;
		this.pendingConfig = layoutConfig;
		this.pendingCell = row;
	}
	
	public void start() {
		if (ready) {
			cancelled = false;
			ready = false;
			clearCell();
			loaderThread = new Thread(loadTask);
			loaderThread.start();
		}
	}
	
	public void resumeIfPending() {
		if (pendingLayout != null) {
			start();
		}
	}
	
	public void reset() {
		pendingLayout = null;
		pendingConfig = null;
		pendingCell = 0;
		cancelled = true;
		loaderThread = null;
		// While a load is in flight, its fields are left alone; the handler clears them once it
		// sees the cancel flag.
		if (ready) {
			clearCell();
		}
	}
	
	final void clearCell() {
		if (uiHandler != null && uiTask != null) {
			uiHandler.removeCallbacks(uiTask);
			uiHandler = null;
			uiTask = null;
		}
		layerContainer = null;
		cellConfig = null;
		cellIndex = 0;
		if (cellLayout != null) {
			cellLayout.removeAllViews();
			cellLayout = null;
		}
		view = null;
		hiddenLayout = null;
		if (thumbnail != null) {
			thumbnail.recycle();
			thumbnail = null;
		}
		EffectManager.clearAll();
	}
}
