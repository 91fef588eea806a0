/*
 * Turns a leftward drag on a row's label or rename field into delete mode for that row. The x
 * position at the press is kept, and each move is compared against it.
 */
package bookmark.component;

import android.view.MotionEvent;
import android.view.View;

class SwipeTouchListener implements View.OnTouchListener 
{
    final ItemHolder holder;
    private float downX = 0;
    private float lastX = 0;
    
    SwipeTouchListener(ItemHolder holder)
    {
        this.holder = holder;
    }
    
    @Override
    public boolean onTouch(View v, MotionEvent ev)
    {
        switch(ev.getAction() & MotionEvent.ACTION_MASK)
        {
        case MotionEvent.ACTION_DOWN:
            downX = ev.getX();
            break;
        case MotionEvent.ACTION_MOVE:
            lastX = ev.getX();
            // The distance is in pixels; a press at 200 moving to 140 gives 60, which triggers
            // delete mode, while rightward drags give negative values. Every further move past the
            // threshold sets the same target again.
            if (downX - lastX > 50)
            {
                holder.picker.editAdapter.setEditTarget(holder.id, "delete");
                holder.picker.editAdapter.notifyDataSetChanged();
                // The triggering move is consumed; shorter drags return false so the row's click
                // handling still runs.
                return true;
            }
            break;
        default:
            break;
        }
        return false;
        
    }
}
