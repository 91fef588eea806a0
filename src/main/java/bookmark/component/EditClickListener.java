package bookmark.component;

import android.view.View;

import com.activity.Logger;
import com.activity.StringRes;

class EditClickListener implements View.OnClickListener 
{
    final FolderPicker picker;
    
    EditClickListener(FolderPicker picker)
    {
        this.picker = picker;
    }
    
    // Switch the list to editable mode
    @Override
    public void onClick(View v)
    {
        // Switches the picker to edit state and swaps in the editing adapter, hiding the
        // new-folder field and the edit button.
        Logger.logEvent(picker.context, "edit");
        picker.state = picker.fourthValue;
        picker.editButton.setVisibility(View.GONE);
        picker.inputField.setVisibility(View.GONE);
        picker.titleView.setText(StringRes.editTitle);
        // Remove default folder from the list
        picker.folders.remove(0);
        // The edit adapter is created once and kept, so its edit target and pending name survive
        // between edit sessions.
        if(picker.editAdapter == null)
        {
            picker.editAdapter = new FolderAdapter(picker);
        }
        picker.listView.setAdapter(picker.editAdapter);
    }
}
