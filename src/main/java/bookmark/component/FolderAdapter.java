/*
 * Binds picker.folders to list rows. One instance serves selection state, where it tracks the
 * selected folder id and position and shades that row. A second instance serves edit state, where
 * one target row is shown either as a rename field or with its delete button. Typed text is held
 * as a pending name and written to the store through renameCategory only when the target changes.
 * Rows are recycled through ItemHolder, and in edit state the row listeners are rebound on every
 * bind.
 */
package bookmark.component;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.activity.IdRes;
import com.activity.LayoutRes;

import org.json.JSONException;
import org.json.JSONObject;

class FolderAdapter extends BaseAdapter 
{
    final FolderPicker picker;
    /**
     * Null means no row is in edit; otherwise this is the folder id whose row uses mode, which is
     * "edit" or "delete".
     */
    private Integer editTargetId = null;
    private String mode = "";
    /**
     * An empty string means nothing is pending; LengthLimitWatcher fills this in while a rename
     * field is visible.
     */
    private String pendingName = "";
    /**
     * The default of 0 matches the default folder's id, which sits at position 0 in selection
     * state.
     */
    private int selectedId = 0;
    private int selectedPosition = 0;
    private JSONObject current;
     
    FolderAdapter(FolderPicker picker)
    {
        super();
        this.picker = picker;
    }
    
    /**
     * A pending rename is stored before the target changes, so switching rows or leaving edit mode
     * does not lose typed text. A name that another folder holds is refused, and the row stays in
     * edit with the typed text.
     */
    public void setEditTarget(Integer id, String m) {
        // Commit a pending change before losing edit focus
        if(editTargetId != null && !pendingName.contentEquals("")) {
            if(!picker.store.renameCategory(editTargetId, pendingName)) { return; }
            pendingName = "";
            // Reloads the list so the renamed folder shows its new name.
            picker.loadFolders();
        }

        editTargetId = id;
        mode = m;
        if(id == null){ pendingName = ""; }
    }
    
    public String getMode() {
        return mode;
    }
    
    public Integer getEditTargetId() {
        return editTargetId;
    }
    
    public void setPendingName(String name) {
        pendingName = name;
    }
    
    /**
     * Scans folders for the id; for example, id 7 at index 3 gives position 3. If the id is
     * missing or a row can't be read, the position stays 0.
     */
    public void selectById(int id) {
        selectedId = id;
        selectedPosition = 0;
        try{
          for(int i=0; i<picker.folders.size(); i++){
              if(((JSONObject)picker.folders.get(i)).getInt("id") == id) {
                  selectedPosition = i;
                  break;
              }
          }
        } catch (JSONException e){
          e.printStackTrace();
        }
    }
    
    public void select(int fid, int position) {
        selectedId = fid;
        selectedPosition = position;
    }
    
    public int getSelectedId() {
      return selectedId;
    }
    
    public int getSelectedPosition() {
      return selectedPosition;
    }

    @Override
	public int getCount() {
	    return picker.folders.size();
	}
	
	/**
	 * Rows are read directly from picker.folders by position, both here in getView and in
	 * FolderItemClickListener.
	 */
	@Override
	public Object getItem(int position) {
	    return null;
	}
	
	@Override
	public long getItemId(int position) {
	    return 0;  
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder holder;
	    if(convertView == null) {
	        holder = new ItemHolder(picker);
	        convertView = LayoutInflater.from(picker.context).inflate(LayoutRes.folderItem, null);
	        // Item holder
	        holder.label = (TextView) convertView.findViewById(IdRes.folderLabel);
	        holder.input = (EditText)convertView.findViewById(IdRes.folderNameEdit);
	        holder.deleteButton = (Button)convertView.findViewById(IdRes.deleteButton);
	        // The watcher is attached only when a row is inflated; recycled rows keep it.
	        holder.input.addTextChangedListener(new LengthLimitWatcher(picker, holder.input));
	        convertView.setTag(holder);
	    } 
	    else 
	    {
	        holder = (ItemHolder)convertView.getTag();
	    }
		// Item content
		current = (JSONObject) picker.folders.get(position);
		try {
            holder.label.setText(current.getString("name"));
            holder.id = current.getInt("id");
            
            // The holder's id is stored before this check, so listeners bound below act on the
            // folder now shown in this recycled row.
            if(editTargetId != null && current.getInt("id") == editTargetId) 
            {   
                // The unsaved name wins over the stored one. The field takes focus, the keyboard
                // is forced up, and the cursor goes to the end of the text.
                if(mode.contentEquals("edit")) 
                {
                    if(!pendingName.contentEquals("")) {
                        // Restore unsaved name
                        holder.input.setText(pendingName);
                    } else {
                        holder.input.setText(current.getString("name"));
                    }
                    holder.label.setVisibility(View.GONE);
                    holder.input.setVisibility(View.VISIBLE);
                    holder.input.setFocusableInTouchMode(true);
                    holder.input.requestFocus();
                    picker.inputManager.showSoftInput(holder.input, InputMethodManager.SHOW_FORCED);
                    holder.input.setSelection(holder.input.getText().length());
                    holder.deleteButton.setVisibility(View.GONE);
                }
                if(mode.contentEquals("delete")) 
                {
                    holder.label.setVisibility(View.VISIBLE);
                    holder.input.setVisibility(View.GONE);
                    holder.deleteButton.setVisibility(View.VISIBLE);
                }
            } 
            else
            {
                holder.label.setVisibility(View.VISIBLE);
                holder.input.setVisibility(View.GONE);
                holder.deleteButton.setVisibility(View.GONE);
            }
            // The reset is needed because a recycled row may still carry the previous selection's
            // shade.
            convertView.setBackgroundColor(Color.TRANSPARENT);
            if(picker.state == picker.thirdValue && holder.id == selectedId) {
                // Alpha 30 black, drawn only in selection state and only on the row whose id
                // matches selectedId.
                convertView.setBackgroundColor(Color.argb(30, 0, 0, 0));
            }
            if(picker.state == picker.fourthValue) {
                // Listeners are rebound on each bind because the rename submit listener captures
                // the holder's id at bind time.
                holder.bindListeners();
            }
		} catch (JSONException e) {
		    e.printStackTrace();
		}

		return convertView;
	}
}
