/*
 * Limits a folder-name field to 13 units while text changes. A char that survives a round trip
 * through byte (values 0 to 127) counts 1; any other char counts 2 and also raises ch. If the text
 * length exceeds 13 minus ch, the text is cut to 13 minus ch chars and the cursor is clamped to
 * the new end. In edit state, the visible rename field also stores the text as the adapter's
 * pending name.
 */
package bookmark.component;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

class LengthLimitWatcher implements TextWatcher
{
    final FolderPicker picker;
    private EditText input = null;
    public LengthLimitWatcher(FolderPicker picker, EditText e)
    {
        this.picker = picker;
        input = e;
    }
    @Override
    public void afterTextChanged(Editable s)
    {
    }
    
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }
    
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        Editable editable = input.getText();
        int len = editable.length();
        int en = 0;
        int ch = 0;
        for (int i = 0; i < len; i++)
        {
            // Counting stops once the total passes 13, so ch only covers chars up to that point.
            if ((char)(byte)editable.charAt(i) != editable.charAt(i))
            {
                en += 2;
                ch++;
            }
            else
            {
                en++;
            }
            if (en > 13){
                break;   
            }
        }
        // For example, 15 ASCII chars give ch 0 and are cut to 13. Seven wide chars reach 14 units
        // at the seventh, giving ch 7, and are cut to 6.
        if (editable.length() > 13 - ch)
        {
            int selEndIndex = Selection.getSelectionEnd(editable);
            String str = editable.toString();
            String newStr = str.substring(0, 13 - ch);
            // setText fires this watcher again, and that pass sees the shortened text.
            input.setText(newStr);
            editable = input.getText();
            int newLen = editable.length();
            if (selEndIndex > newLen)
            {
                selEndIndex = editable.length();
            }
            Selection.setSelection(editable, selEndIndex);
        }
        // Remember changes in edit mode
        if(picker.state == picker.fourthValue && input.getVisibility() == View.VISIBLE)
        {
            picker.editAdapter.setPendingName(editable.toString());
        }
    }
}
