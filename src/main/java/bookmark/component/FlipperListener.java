package bookmark.component;

import android.view.View;

/**
 * A listener for an event which should be triggered after Flipping.
 * 
 */
public interface FlipperListener {
	public void onViewDragged(View view, int index1, int index2);
	public void onCommand(String cmd);
	public void setInteractionEnabled(boolean set);
	public boolean isOpened();
}
