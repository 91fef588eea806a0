package eps.action;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import config.AppConfig;
import config.LayoutMode;

import util.DisplayUtil;

import org.json.JSONObject;

/**
 * ActionUtils, with common static helper methods.
 */
public class ActionUtils {

    public static boolean touchCheckEnabled = true;
    public static int marginLeft = 0;
    public static int marginRight = 0;
    public static int marginTop = 0;
    public static int marginBottom = 0;

    /**
     * Calculates the margins that should be used to keep a safe touch area within the bounds of the view
     *
     * @param context context used for the conversion
     */
    public static void applyInsets(Context context) {
        // The top margin is left as it is; only left, right and bottom come from the configured
        // touch margin in dp.
        marginRight = marginLeft = marginBottom = DisplayUtil.dpToPx(context, AppConfig.getInstance().touchMargin);

        if (AppConfig.getInstance().noBottomMargin)
            marginBottom = 0;

        // In edge-to-edge layout, touches reach right up to the side edges.
        if (AppConfig.getInstance().layoutMode == LayoutMode.EDGE_TO_EDGE)
            marginRight = marginLeft = 0;
    }

    /**
     * Will return if a point lies inside the touch area of a view, inset by the margins.
     * Always true when the touch check is disabled.
     *
     * @param v the view
     * @param x x coordinate
     * @param y y coordinate
     * @return true if in bounds, else false.
     */
    public static boolean isInsideBounds(View v, int x, int y) {
        // Boundry checking
        boolean inside = true;
        if (touchCheckEnabled) {
            int w = v.getWidth();
            int h = v.getHeight();
            // The bottom margin counts twice; with w 100, h 200 and all margins 10, x must lie in
            // 10..90 and y in 10..180.
            if (marginLeft > x || x > (w - marginRight) || marginTop > y || y > (h - marginBottom * 2)) {
                inside = false;
            }
        }
        return inside;
    }


    /**
     * Will auto hide a view if no text is presented.
     *
     * @param textView the view to fill
     * @param text the text to show
     */
    public static void setTextOrHide(TextView textView, String text) {
        // The literal text "null" also hides the view, since it can come from serialized JSON
        // nulls.
        if (text == null || text.length() == 0 || text.contentEquals("null")) {
            textView.setText(null);
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(text);
            textView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Will return a property, or a default value
     *
     * @param data the object to read from
     * @param key the property name
     * @param d - default value
     * @return the property value, or the default if not found
     */
    public static String optStringValue(JSONObject data, String key, String d) {

        try {
            // An empty object, null key or missing key returns the default; a value that is not a
            // string is converted by getString.
            if (data != null && data.length() > 0 && key != null && key.length() > 0)
                if (data.has(key))
                    return data.getString(key);

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return d;
    }

    /**
     * Will return from JSONObject an Int value, or a default one
     *
     * @param data the object to read from
     * @param key the property name
     * @param defaultValue default value
     * @return the property value, or the default on failure
     */
    public static int optIntValue(JSONObject data, String key, int defaultValue) {
        int valueToReturn;

        try {
            // Null data, a missing key or a value that is not a number all land in the catch and
            // return the default.
            valueToReturn = data.getInt(key);
            return valueToReturn;
        } catch (Exception e) {
            e.printStackTrace();
            return defaultValue;
        }
    }
}
