/*
 * One frame of the double-tap zoom-in: scales currentMatrix by 1.05 around the tap point, clamps
 * and applies it, then reposts host.animTask after 10 ms. Once the scale passes maxScale it stops,
 * saves the matrix as startMatrix and unlocks touches; starting from scale 1 that takes 19 frames
 * and ends near 2.53.
 */
package effect;

class ZoomInTask implements Runnable
{
    final ZoomTouchListener      host;
    boolean                     running;
    private final float         pivotX;
    private final float         pivotY;

    ZoomInTask(ZoomTouchListener object, float x, float y)
    {
        this.host = object;
        pivotX = x;
        pivotY = y;
        running = true;
    }

    @Override
    public void run()
    {
        host.currentMatrix.postScale( 1.05F, 1.05F, pivotX, pivotY );
        host.bounds = host.clampToBounds( host.currentMatrix );

        if( host.bounds.getScaleX() > host.maxScale ) {
            running = false;
        }

        host.host.applyMatrix( host.currentMatrix );

        if( running )
        {
            host.animHandler.postDelayed( host.animTask, 10 );
        }
        else
        {
            host.startMatrix.set( host.currentMatrix );
            host.animHandler.removeCallbacks( host.animTask );
            host.host.clickLocked = false;
        }
    }
}
