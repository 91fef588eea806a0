/*
 * Deletes the row's folder from the store, then reloads the list and redraws the edit rows. If
 * that folder was the selected one, selection falls back to id 0 at position 0, the default
 * folder.
 */
package bookmark.component;

import android.view.View;

class DeleteClickListener implements View.OnClickListener
{
    final ItemHolder holder;
    
    DeleteClickListener(ItemHolder holder)
    {
        this.holder = holder;
    }
    @Override
    public void onClick(View v)
    {
        holder.picker.store.deleteCategory(holder.id);
        holder.picker.loadFolders();
        holder.picker.editAdapter.notifyDataSetChanged();
        
        if(holder.id == holder.picker.adapter.getSelectedId())
        {
            holder.picker.adapter.select(0, 0);
        }
    }
}
