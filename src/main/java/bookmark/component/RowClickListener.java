/*
 * Handles a tap on a row label in edit state. The tap puts that row into rename mode, unless the
 * same row already shows its delete button, in which case the tap closes it. Either way, any
 * pending rename is committed first and the list is redrawn.
 */
package bookmark.component;

import android.view.View;

class RowClickListener implements View.OnClickListener  
{
     final ItemHolder holder;
    
    RowClickListener(ItemHolder holder)
    {
        this.holder = holder;
    }
    @Override
    public void onClick(View v) 
    {
        // The mode test comes first, so the Integer target is compared only in delete mode, where
        // a swipe has set it.
        if(!holder.picker.editAdapter.getMode().contentEquals("delete") || holder.id != holder.picker.editAdapter.getEditTargetId()){
            // Change row to edit mode
            holder.picker.editAdapter.setEditTarget(holder.id, "edit");
        } else {
            holder.picker.editAdapter.setEditTarget(null, "");
        }
        holder.picker.editAdapter.notifyDataSetChanged();
    }
    
}
