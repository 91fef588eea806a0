package bookmark.component;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

/** Capture ENTER key pressed event on the view
 * Mode 0: Create a new folder and bookmark, close window.
 * Mode [id]: Kill edit focus and hide keyboard. **/
class SubmitActionListener implements TextView.OnEditorActionListener 
{
    final FolderPicker picker;
    /**
     * mode is 0 for the new folder field; any other value is the id of the folder row being
     * edited.
     */
    private int mode = 0;
    
    public SubmitActionListener(FolderPicker picker)
    {
        this.picker = picker;
    }
    
    public SubmitActionListener(FolderPicker picker, int id)
    {
        this.picker = picker;
        mode = id;
    }
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) 
	{
		// Handles both the IME done action and a hardware Enter key; event is null for IME
		// actions.
		if(actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) 
		{
		    if(mode == 0)
		    {
		        picker.commitText(v);
		    }
		    else
		    {
		        // A row edit ends by saving the pending name through setEditTarget.
		        picker.editAdapter.setEditTarget(null, "");
		        picker.editAdapter.notifyDataSetChanged();
		    }
		    // The window's own view: the focused field is gone once a new folder closes the picker.
		    View current = ((Activity) picker.pickerView.getContext()).getWindow().getDecorView();
	        picker.inputManager.hideSoftInputFromWindow(current.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
		// Returns false so the default editor action handling still runs.
		return false;
	}
}
