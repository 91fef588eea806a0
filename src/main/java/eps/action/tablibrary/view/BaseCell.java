/*
 * Settings holder for a table. It keeps the context, a mode, a selected flag and a
 * FlipperListener, and serves the context as a HostContext.
 */
package eps.action.tablibrary.view;

import android.content.Context;

import bookmark.component.FlipperListener;

public class BaseCell implements HostContext{

	protected Context context;
	protected int mode;
	protected boolean selected;
	protected FlipperListener component = null;
	protected boolean enabled = true;
	
	/**
	 * Sets every field except enabled, which stays true until setEnabled changes it.
	 */
	public void setup(Context context, boolean selected, int mode, FlipperListener component){
		this.context = context;
		this.mode = mode;
		this.selected = selected;
		this.component = component;
	}
	/**
	 * Returns null until setup or a subclass init has run.
	 */
	@Override
	public Context getContext() {
		return this.context;
	}
	public int getMode() {
		return mode;
	}
	public boolean isSelected() {
		return selected;
	}
	/**
	 * The cell is selected in spread view.
	 */
	public boolean isSpreadView() {
		return selected;
	}
	public FlipperListener getComponent() {
		return component;
	}
	public void setEnabled(boolean enabled){
		this.enabled = enabled;
	 }
}
