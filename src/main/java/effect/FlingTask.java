package effect;

/**
 * One fling step per run; the first ten steps keep full speed.
 */
class FlingTask implements Runnable
{
    final ZoomTouchListener host;
    float friction;

    FlingTask(ZoomTouchListener ztl)
    {
        host = ztl;
        friction = 0.9F;
    }

    @Override
    public void run()
    {
        // After ten steps the velocity decays by the friction factor.
        host.flingTicks += 1;
        // Example: velocity 50 becomes 45 on step 10 and 40.5 on step 11.
        if( host.flingTicks >= 10 )
        {
            host.velocityX *= friction;
            host.velocityY *= friction;
        }

        host.stepFling();
    }
}
