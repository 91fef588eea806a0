/*
 * Runs 200 ms after a release: if the touch still counts as a click and a page layer exists, it
 * notifies that FlipperPage.
 */
package effect;

import eps.component.flipper.FlipperPage;

class ScrollCheckTask implements Runnable
{
    final ZoomTouchListener      host;

    ScrollCheckTask(ZoomTouchListener object)
    {
        this.host = object;
    }

    @Override
    public void run()
    {
        if( ( host.clickPending ) && ( EffectManager.getPageLayer() != null ) ) {
            ( (FlipperPage)EffectManager.getPageLayer() ).notifyFlipperClicked();
        }
    }
}
