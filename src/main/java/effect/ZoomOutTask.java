/*
 * One frame of the double-tap zoom-out: scales currentMatrix by 0.95 around the tap point, then
 * clamps and applies it, reposting host.animTask every 10 ms. When the scale drops below 1, the
 * MatrixBounds setters reset currentMatrix itself to scale 1 with X translation 0, and the task
 * stops, saving startMatrix and unlocking touches; from 2.5 this happens on the 18th frame.
 */
package effect;

class ZoomOutTask implements Runnable
{
    final ZoomTouchListener      host;
    boolean                     running;
    private final float         pivotX;
    private final float         pivotY;

    ZoomOutTask(ZoomTouchListener object, float x, float y)
    {
        this.host = object;
        pivotX = x;
        pivotY = y;
        running = true;
    }

    @Override
    public void run()
    {
        host.currentMatrix.postScale( 0.95F, 0.95F, pivotX, pivotY );
        host.bounds = new MatrixBounds(host.host, host.currentMatrix);

        if( host.bounds.getScaleX() < 1.0F )
        {
            host.bounds.setTranslateX( 0 );
            host.bounds.setScaleX( 1.0F );
            host.bounds.setScaleY( 1.0F );
            running = false;
        }

        host.clampToBounds( host.currentMatrix );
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
