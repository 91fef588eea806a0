/*
 * Holds one folder row's views and its folder id for reuse by FolderAdapter. bindListeners wires
 * the edit-state handlers. Most of them read the holder when they fire, but the rename submit
 * listener captures the id at bind time, which is why the adapter rebinds on each bind.
 */
package bookmark.component;

import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

/** Views of one row in the bookmark folder list **/
class ItemHolder
{
    final FolderPicker picker;
    public TextView label;
    public EditText input;
    public Button deleteButton;
    public int id;
     
    ItemHolder(FolderPicker picker)
    {
        this.picker = picker;
    }
    public void bindListeners() 
    {
        this.label.setOnClickListener(new RowClickListener(this));
        this.input.setOnEditorActionListener(new SubmitActionListener(this.picker, this.id));
        this.deleteButton.setOnClickListener(new DeleteClickListener(this));
        this.label.setOnTouchListener(new SwipeTouchListener(this));
        this.input.setOnTouchListener(new SwipeTouchListener(this));
    }
}
