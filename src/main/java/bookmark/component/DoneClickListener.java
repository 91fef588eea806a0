/*
 * Handles the picker's Done button. The keyboard is always hidden first. In edit state
 * (fourthValue), the edited row is released; in selection state (thirdValue), the picker view is
 * removed and the dismiss callback runs.
 */
package bookmark.component;

import android.view.View;

class DoneClickListener implements View.OnClickListener
{
    final FolderPicker picker;
    
    DoneClickListener(FolderPicker picker)
	{
		this.picker= picker;
	}
	@Override
	public void onClick(View v) {
        picker.inputManager.hideSoftInputFromWindow(picker.pickerView.getWindowToken(), 0);
        // Passing a null target commits any pending rename first; a refused name returns early and
        // leaves that row in edit.
        if(picker.state == picker.fourthValue) {
            // Finish edit mode
            picker.editAdapter.setEditTarget(null, "");
            picker.editAdapter.notifyDataSetChanged();
        }
        if(picker.state == picker.thirdValue) {
            //close modal
            picker.container.removeView(picker.pickerView);
            if (picker.dismissListener != null) {
                picker.dismissListener.onDismiss();
            }
        }
    }
}
