/*
 * An image button that switches between pressed and normal backgrounds and reports a completed tap
 * to its NavBar. A press starts at ACTION_DOWN. Moving farther than twice the system touch slop,
 * or a cancel, drops the press, and ACTION_UP clicks only when the press is still live.
 * updateSelected lets the bar keep one button pressed.
 */
package eps.action.tablibrary.presenter;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ImageView;

public class NavButton extends ImageView
{

    final NavBar owner;

    private int pressedBackgroundRes;
    private int normalBackgroundRes;

    private float downX;
    private float downY;
    private int touchSlop;
    /**
     * False while a press is live; true means no press is pending.
     */
    private boolean tracking = true;

    public NavButton(NavBar owner, Context context)
    {
        super(context);

        this.owner = owner;

        // Doubling the scaled slop allows more finger drift before a press is cancelled.
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop() * 2;
    }


    public void setBackgroundResources(int pressed, int normal)
    {

        this.pressedBackgroundRes = pressed;
        this.normalBackgroundRes = normal;
    }

    public void showPressed()
    {

        setBackgroundResource(pressedBackgroundRes);
    }

    public void showNormal()
    {
        setBackgroundResource(normalBackgroundRes);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event )
    {


        if ( event.getAction() == MotionEvent.ACTION_DOWN )
        {

            downX = event.getX();
            downY = event.getY();
            tracking = false;
            showPressed();

        }
        else if ( event.getAction() == MotionEvent.ACTION_MOVE)
        {

            if (!tracking && isOutsideSlop(event.getX(), event.getY()))
            {
                showNormal();
                tracking = true;
            }

        }
        else if ( event.getAction() == MotionEvent.ACTION_CANCEL)
        {
            showNormal();
            tracking = true;
        }
        else if ( event.getAction() == MotionEvent.ACTION_UP)
        {

            if (!tracking)
            {
                // The button stays pressed after the tap, and the bar's selectButton then confirms
                // it as the selected one.
                showPressed();

                owner.onButtonClick(NavButton.this);
            }
            else
            {
                showNormal();
            }

            tracking = true;


        }

        // Returning true consumes every event, so the button keeps receiving the rest of the
        // gesture.
        return true;

    }

    public boolean isOutsideSlop(float x, float y)
    {

        // Straight-line distance from the down point; for example, a move of 3 and 4 px gives 5.
        double distance = Math.sqrt((float) Math.pow(x - downX, 2) + (float) Math.pow(y - downY, 2));

        return distance > touchSlop;
    }

    public void updateSelected(NavButton selected)
    {
        if (selected == this)
        {
            showPressed();

        }
        else
        {
            showNormal();
        }

    }


}
