/*
 * White layout that fills its parent and centers one large line of text asking the user to turn
 * the device. A back value of true shows the landscape message, and false shows the portrait one.
 * An EmptyDetachListener is attached to it.
 */
package app.card;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class OrientationNotice extends LinearLayout {
    TextView textView;
    private String str_portrait = "此頁不支持豎屏，請調整方向";
    private String str_landscape = "此頁不支持橫屏，請調整方向";
    OnAttachStateChangeListener removeLsn = new EmptyDetachListener(this);
    private boolean landscape;

    public OrientationNotice(Context ctx, boolean back) {
        super(ctx);
        this.setGravity(Gravity.CENTER);
        this.setBackgroundColor(Color.WHITE);
        this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        textView = new TextView(ctx);
        // Sized at 26 scaled pixels, so the text follows the user's font size setting.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);

        landscape = back;

        if (landscape) {
            textView.setText(str_landscape);
        } else {
            textView.setText(str_portrait);
        }

        this.addView(textView);
        this.addOnAttachStateChangeListener(removeLsn);
    }
}
