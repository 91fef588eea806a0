/*
 * Keeps the link icon blinking. At the end of each 400 ms fade it flips the presenter's
 * selectState between "select" and "unselect". It swaps the selected and unselected backgrounds
 * between the icon and the panel, then starts another fade with itself as listener.
 */
package eps.action.tablibrary.presenter;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import eps.action.tablibrary.framework.IconPanel;
import config.BookItem;

@SuppressWarnings("unchecked")
class TabAnimationListener
        implements Animation.AnimationListener
{
    final TabItemPresenter presenter; 

    TabAnimationListener(TabItemPresenter presenter2)
    {
        presenter = presenter2;
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        // TabItemPresenter.show sets the state to "unselect" before the first blink, so the first
        // end takes the else branch and sets "select".
        if (presenter.selectState .contentEquals("select"))
        {
            presenter.selectState = "unselect";

            ((IconPanel)presenter.view).getIconView().setBackgroundResource(BookItem.getInstance().selectedBackground);

            ((IconPanel)presenter.view).setBackgroundResource(BookItem.getInstance().unselectedBackground);

            // Both branches fade from fully opaque to transparent over 400 ms; only the
            // backgrounds and the stored state differ.
            AlphaAnimation deselectAnimation = new AlphaAnimation(1.0f, 0.0f);
            deselectAnimation.setDuration(400);
            deselectAnimation.setAnimationListener(this);
            ((IconPanel)presenter.view).getIconView().startAnimation(deselectAnimation);
        }
        else {
            presenter.selectState = "select";

            ((IconPanel)presenter.view).getIconView().setBackgroundResource(BookItem.getInstance().unselectedBackground);

            ((IconPanel)presenter.view).setBackgroundResource(BookItem.getInstance().selectedBackground);

            AlphaAnimation selectAnimation = new AlphaAnimation(1.0f, 0.0f);
            selectAnimation.setDuration(400);
            selectAnimation.setAnimationListener(this);
            ((IconPanel)presenter.view).getIconView().startAnimation(selectAnimation);
        }

    }


    @Override
    public void onAnimationStart(Animation animation)
    {
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {
    }
}
