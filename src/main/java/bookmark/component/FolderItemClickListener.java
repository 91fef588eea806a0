/*
 * In selection state, a tap reads the folder id at the tapped position, clears the new-folder
 * field, and marks that row selected. In edit state the tap is ignored here. If the id can't be
 * read, fid stays 0, the default folder.
 */
package bookmark.component;

import android.view.View;
import android.widget.AdapterView;

import org.json.JSONException;
import org.json.JSONObject;

class FolderItemClickListener implements AdapterView.OnItemClickListener 
{
    final FolderPicker picker;
    
    FolderItemClickListener(FolderPicker picker)
    {
        this.picker = picker;
    }
    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
        int fid = 0;
        if(picker.state == picker.thirdValue)
        {
            try {
                fid = ((JSONObject) picker.folders.get(position)).getInt("id");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Clear input
            picker.inputField.setText("");
            // Update selection
            picker.adapter.select(fid, position);
            // The redraw moves the shaded row to the new selection.
            picker.adapter.notifyDataSetChanged();
        }
    }
}
