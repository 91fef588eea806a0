/*
 * Handles a tap on the picker title. In selection state it files the bookmark into the highlighted
 * folder, or into the typed name when the field has text. In edit state it commits the edited row
 * and restores the selection layout, state and adapter. The selection branch leaves state
 * unchanged, and the edit branch needs state fourthValue, so one tap runs at most one branch.
 */
package bookmark.component;

import android.view.View;

import com.activity.StringRes;

class ToggleClickListener implements View.OnClickListener 
{
	final FolderPicker picker;
	
	ToggleClickListener(FolderPicker picker)
    {
        this.picker = picker;
    }
    @Override
    public void onClick(View v)
    {
        picker.inputManager.hideSoftInputFromWindow(picker.pickerView.getWindowToken(), 0);
        if(picker.state == picker.thirdValue) 
        {
            if(picker.inputField.getText().length() == 0) 
            {
                // applyFolder closes the picker, so a later tap can't reach this picker.
                picker.applyFolder(picker.adapter.getSelectedId());    
            } 
            else
            {
                picker.commitText(picker.inputField);
            }
        }
        if(picker.state == picker.fourthValue) 
        {
            // A refused rename keeps the row target, but the screen still switches back to
            // selection.
            picker.editAdapter.setEditTarget(null, "");
            picker.titleView.setText(StringRes.pickerTitle);
            picker.inputField.setVisibility(View.VISIBLE);
            picker.editButton.setVisibility(View.VISIBLE);
            picker.state = picker.thirdValue;
            // Puts back the default folder that EditClickListener removed; a reload during editing
            // also leaves it out.
            picker.folders.add(0, picker.defaultFolder);
            // The selection adapter keeps its earlier selected id, so the previous highlight
            // returns.
            picker.listView.setAdapter(picker.adapter);
        }
    }
    
}
