/*
 * Operations that toolbar states call on the selection owner, which they reach by casting the
 * dispatch item's marker.
 */
package com.tordavan.viewer.toolbar;

import com.tordavan.commonapi.click.ItemMarker;

public interface ToolbarController extends ItemMarker{
	public abstract void onCancel();
	public abstract void setSelectable(boolean isSelectable);
	public abstract void onSelectAll();
	public abstract void onRemove();
	public abstract int getSelectedCount();
}
