/*
 * A listener that does nothing, set on the picker's backdrop so taps there stop at it instead of
 * reaching views underneath.
 */
package bookmark.component;

import android.view.View;

/** Empty listener class **/
class NoOpClickListener implements View.OnClickListener 
{
    final FolderPicker picker;
    
    NoOpClickListener(FolderPicker picker)
    {
        this.picker = picker;
    }
	@Override
	public void onClick(View v) 
	{
	}
	
}
