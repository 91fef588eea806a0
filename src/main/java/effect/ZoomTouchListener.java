/*
 * Turns touch events on a BannerEffect into a content matrix: one finger drags, two fingers
 * pinch-zoom, a double tap on the background animates a zoom in or out, and a release starts a
 * fling. onTouch rebuilds currentMatrix from startMatrix, which is snapshotted at each down or
 * pinch start. It then calls clampToBounds, which edits the matrix in place through MatrixBounds
 * so its edges stay inside limits stored on the host. stepFling, FlingTask, ZoomInTask and
 * ZoomOutTask share the package fields for the matrix, velocity and animation handler, and each
 * passes the matrix to host.applyMatrix. While a zoom animation runs, host.clickLocked makes
 * onTouch swallow every event.
 */
package effect;

import android.annotation.SuppressLint;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

/**
 * Handles drag, pinch, double-tap zoom and fling for a BannerEffect, keeping content inside its
 * bounds.
 */
class ZoomTouchListener implements View.OnTouchListener
{
    final BannerEffect          host;
    private float               deltaX;
    private float               deltaY;
    private PointF              downPoint;
    private Handler             touchHandler;
    private PointF              midPoint;
    Matrix                      currentMatrix;
    /**
     * Matrix at the start of the current drag or pinch. Each move rebuilds currentMatrix from it,
     * so offsets and scales are totals rather than increments.
     */
    Matrix                      startMatrix;
    private Matrix              scratchMatrix;
    /**
     * 0 is idle or after any finger lifts, 1 is a one-finger drag and 2 is a pinch; clampToBounds
     * hands touches to the parent only in mode 1.
     */
    private int                 mode;
    private float               startSpan;
    /**
     * Pixels per velocityUnits milliseconds, taken from the tracker during drags, then capped and
     * decayed by stepFling and FlingTask.
     */
    float                       velocityX;
    float                       velocityY;
    MatrixBounds                bounds;
    float                       maxScale;
    private float               scaleFactor;
    private int                 tapCount;
    private long                lastTapTime;
    private VelocityTracker     velocityTracker;
    /**
     * Time base for the velocities and the delay between fling steps, in milliseconds.
     */
    private int                 velocityUnits;
    private boolean             pinchStarted;
    private boolean             dragging;
    /**
     * Cleared once a drag moves more vertically than horizontally, which stops clampToBounds from
     * releasing the gesture to the parent at the side edges.
     */
    private boolean             allowParentIntercept;
    private int                 contentHeight;
    private int                 contentWidth;
    private int                 edgeSlop;
    /**
     * Set on down and cleared by any drag, pinch or double tap; ScrollCheckTask reads it 200 ms
     * after release.
     */
    boolean                     clickPending;
    private int                 touchSlop;
    private Runnable            clickRunnable;
    private Handler             flingHandler;
    private Runnable            flingRunnable;
    /**
     * Fling steps since release; FlingTask applies friction from the tenth step onward.
     */
    int                         flingTicks;
    Handler                     animHandler;
    Runnable                    animTask;

    public ZoomTouchListener(BannerEffect host)
    {
        this.deltaX = 0.0F;
        this.deltaY = 0.0F;
        this.downPoint = new PointF();
        this.midPoint = new PointF();
        this.currentMatrix = new Matrix();
        this.startMatrix = new Matrix();
        this.scratchMatrix = new Matrix();
        this.mode = 0;
        this.startSpan = 0.0F;
        this.velocityX = 0.0F;
        this.velocityY = 0.0F;
        this.maxScale = 2.5F;
        this.scaleFactor = 1.0F;
        this.tapCount = 0;
        this.lastTapTime = 0L;
        this.velocityUnits = 10;
        this.pinchStarted = false;
        this.dragging = false;
        this.allowParentIntercept = true;
        this.contentHeight = 0;
        this.contentWidth = 0;
        this.clickPending = false;
        this.clickRunnable = new ScrollCheckTask(this);
        this.flingTicks = 0;
        this.flingRunnable = new FlingTask(this);
        this.host = host;
        // Slops are converted from dp: an edge pull must exceed 30 dp before it goes to the
        // parent, and a touch must move more than 20 dp to become a drag.
        this.edgeSlop = EffectManager.dpToPx(host.context, 30.0F);
        this.touchSlop = EffectManager.dpToPx(host.context, 20.0F);

        if (host.autoScrollOffsetY != 0) {
            // Starts the content offset vertically by the same value clampToBounds adds to the top
            // limit.
            currentMatrix.postTranslate( 0, host.autoScrollOffsetY );
        }

        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
    }

    /**
     * Computes the allowed range, stores it on the host and pushes the content back inside it. The
     * top and bottom limits go in targetScrollX and targetScrollY, the left and right limits in
     * rowOffset and scale. The argument matrix is corrected even when callers ignore the result.
     */
    MatrixBounds clampToBounds( Matrix matrix )
    {
        if( host.bgLayer != null )
        {
            host.bgLayer.setVisibility( View.VISIBLE );
        }
        MatrixBounds result = new MatrixBounds( host, matrix );

        contentHeight = result.bottom - result.top;
        contentWidth = result.right - result.left;

        // Content shorter than the view is centred vertically.
        if( contentHeight < host.viewHeight )
        {
            // Example: viewHeight 800 and content height 600 give spacing 100; with savedY and
            // autoScrollOffsetY at 0 the limits are 100 and 700, which centres the content. The bg
            // layer takes the gap plus one pixel.
            int spacing = ( host.viewHeight - contentHeight ) / 2;

            host.targetScrollX = host.autoScrollOffsetY - ( host.savedY - spacing );
            host.targetScrollY = host.viewHeight - spacing - host.savedY;
            if (host.bgLayer != null) {
                host.bgLayer.getLayoutParams().height = spacing + 1;
            }
        }
        else
        {
        	host.targetScrollX = host.autoScrollOffsetY - host.savedY;
        	host.targetScrollY = host.viewHeight - host.savedY;

            if( host.bgLayer != null )
                host.bgLayer.getLayoutParams().height = 0;
        }

        host.rowOffset = 0;
        host.scale = host.width;

        if( host.horizontal )
        {
            // With width 400 and content width 600: an empty first bg path gives the range -100 to
            // 400; otherwise an empty second path gives 0 to 500.
            if( ( (String) host.bgPaths.get( 0 ) ).contentEquals( "" ) )
            {
            	host.rowOffset = -( contentWidth - host.width ) / 2;
            	host.scale = host.width;
            }
            else if( ( (String) host.bgPaths.get( 1 ) ).contentEquals( "" ) )
            {
            	host.rowOffset = 0;
            	host.scale = host.width + Math.abs( contentWidth - host.width ) / 2;
            }
        }

        if( result.top > host.targetScrollX )
        {
            result.setTranslateY( host.targetScrollX );
        }

        // This check reads the edges updated by the top snap, so when both checks fail the bottom
        // limit wins.
        if( result.bottom < host.targetScrollY )
        {
            result.setTranslateY( host.targetScrollY - contentHeight );
        }

        if( result.left > host.rowOffset )
        {
            // Pulling more than edgeSlop past the left limit lets the page layer intercept again,
            // unless this drag was judged vertical.
            if( ( mode == 1 ) && ( ( result.left - host.rowOffset ) > edgeSlop )
                    && allowParentIntercept )
            {
                EffectManager.getPageLayer().requestDisallowInterceptTouchEvent( false );
            }

            result.setTranslateX( host.rowOffset );
        }

        if( result.right < host.scale )
        {
            if( ( mode == 1 ) && ( ( host.scale - result.right ) > edgeSlop )
                    && allowParentIntercept )
            {
                EffectManager.getPageLayer().requestDisallowInterceptTouchEvent( false );
            }

            // Shifts the content right by the gap: right 380 with limit 400 and left -200 gives a
            // translation of -180.
            result.setTranslateX( ( host.scale - result.right ) + result.left );
        }

        return result;
    }

    @Override
    public boolean onTouch( View view, MotionEvent event )
    {
        // Blocks all input until ZoomInTask or ZoomOutTask clears the lock.
        if( host.clickLocked )
            return true;

        // Masking with 0xFF drops the pointer index; the cases are ACTION_DOWN 0, UP 1, MOVE 2,
        // POINTER_DOWN 5 and POINTER_UP 6.
        switch( event.getAction() & 0xFF )
        {
            case 0:
                mode = 1;
                dragging = false;
                allowParentIntercept = true;

                if (touchHandler == null) {
                    touchHandler = new Handler();
                }

                touchHandler.removeCallbacks( flingRunnable );
                clickPending = true;

                if( host.lastTouchArea.contentEquals( "bgImg" ) )
                {
                    // Only taps on the bgImg area are counted, and the count never exceeds 2,
                    // because a late second tap restarts it at 1.
                    tapCount++;

                    // A second tap within 300 ms toggles the zoom.
                    if( tapCount == 2 )
                        if( ( System.currentTimeMillis() - lastTapTime ) <= 300L )
                        {
                            clickPending = false;
                            tapCount = 0;
                            bounds = new MatrixBounds(host, currentMatrix);

                            // Returning skips the drag setup, and the lock set by the animation
                            // blocks events until it finishes.
                            if( bounds.getScaleX() < maxScale )
                            {
                                animateZoomIn( Math.abs( event.getX() ), Math
                                    .abs( event.getY() ) );
                                return true;
                            }

                            animateZoomOut( Math.abs( event.getX() ), Math
                                .abs( event.getY() ) );
                            return true;
                        }
                        else
                            tapCount = 1;

                    lastTapTime = System.currentTimeMillis();
                }

                deltaX = 0.0F;
                deltaY = 0.0F;
                downPoint.set( event.getX(), event.getY() );
                startMatrix.set( currentMatrix );
                velocityTracker.clear();
                velocityTracker.addMovement( event );
                cancelFling();
                break;

            case 5:
                // A second finger cancels any double tap. A spacing of 10 px or less leaves mode
                // at 1, so the drag continues.
                tapCount = 0;
                pinchStarted = false;
                startSpan = getSpacing( event );

                if( startSpan > 10F )
                {
                    startMatrix.set( currentMatrix );
                    mode = 2;
                    midPoint = getMidPoint( event );
                }

                cancelFling();
                // With zero velocity, the release of this gesture does not fling.
                velocityX = 0.0F;
                velocityY = 0.0F;
                break;

            case 1:
                // The release snaps the content inside the limits, schedules the click check
                // unless a drag or pinch cancelled it, and starts a fling from the last drag
                // velocity.
                clampToBounds( currentMatrix );

                if( clickPending )
                {
                    if( touchHandler == null )
                    {
                        touchHandler = new Handler();
                    }
                    touchHandler.postDelayed( clickRunnable, 200L );
                }

                velocityTracker.clear();
                resetFlingTicks();
                break;

            case 6:
                // After any finger lifts, moves only re-clamp and re-apply the matrix until the
                // next down.
                mode = 0;
                break;

            case 2:
                if( mode == 1 )
                {
                    velocityTracker.addMovement( event );
                    velocityTracker.computeCurrentVelocity( velocityUnits );
                    velocityX = velocityTracker.getXVelocity();
                    velocityY = velocityTracker.getYVelocity();

                    // A drag that is faster vertically than horizontally keeps the parent from
                    // taking the gesture at the side edges.
                    if( Math.floor( Math.abs( velocityY ) ) > Math.floor( Math
                            .abs( velocityX ) ) )
                    {
                        allowParentIntercept = false;
                    }

                    deltaX = event.getX() - downPoint.x;
                    deltaY = event.getY() - downPoint.y;

                    if( !dragging )
                    {
                        // Nothing moves until either axis passes touchSlop. On crossing it,
                        // downPoint is reset here so the content does not jump by the slop, and
                        // the touch stops counting as a tap.
                        if( Math.abs( deltaX ) <= touchSlop
                                && Math.abs( deltaY ) <= touchSlop )
                        {
                            return true;
                        }

                        dragging = true;
                        downPoint.set( event.getX(), event.getY() );
                        tapCount = 0;
                        clickPending = false;
                        return true;
                    }

                    currentMatrix.set( startMatrix );
                    currentMatrix.postTranslate( deltaX, deltaY );
                }

                if( mode == 2 )
                {
                    tapCount = 0;
                    clickPending = false;

                    // Pinches over the banner area do not scale; the matrix is only clamped and
                    // applied.
                    if( host.lastTouchArea.contentEquals( "banner" ) )
                        break;

                    float span = getSpacing( event );

                    // The first move that changes the span by more than 5 px re-bases startSpan
                    // there, so scaling starts at factor 1 from that spacing.
                    if( Math.abs( span - startSpan ) > 5F && !pinchStarted )
                    {
                        pinchStarted = true;
                        startSpan = span;
                        break;
                    }

                    if( span > 30F )
                    {
                        // Example: startSpan 200 and span 300 give 1.5. The pivot is the initial
                        // finger midpoint horizontally and the view centre vertically.
                        scaleFactor = span / startSpan;
                        scratchMatrix.set( startMatrix );
                        scratchMatrix.postScale( scaleFactor, scaleFactor,
                                            midPoint.x, host.viewHeight / 2 );
                        bounds = new MatrixBounds(host, scratchMatrix);

                        // A step past maxScale is dropped only if the current scale already
                        // reaches it; otherwise it is applied, so the scale can end above
                        // maxScale.
                        if( bounds.getScaleX() > maxScale )
                        {
                            bounds = new MatrixBounds(host, currentMatrix);

                            if( bounds.getScaleX() >= maxScale )
                                break;
                        }

                        if( bounds.getScaleX() < 1.0F )
                        {
                            bounds = new MatrixBounds(host, currentMatrix);
                            // bounds wraps currentMatrix, so these setters reset the live matrix
                            // to scale 1.
                            bounds.setTranslateX( 0 );
                            bounds.setScaleX( 1.0F );
                            bounds.setScaleY( 1.0F );
                            clampToBounds( currentMatrix );
                            break;
                        }

                        currentMatrix.set( startMatrix );
                        currentMatrix.postScale( scaleFactor,
                            scaleFactor, midPoint.x, host.viewHeight / 2 );
                    }
                }

                clampToBounds( currentMatrix );
                break;
        }

        // Down events leave currentMatrix unchanged, so only other actions push it to the host.
        if( event.getAction() != MotionEvent.ACTION_DOWN )
            host.applyMatrix( currentMatrix );

        return true;
    }

    private float getSpacing( MotionEvent event )
    {
        // Needs at least two pointers; offsets of 30 and 40 give 50.
        float x = event.getX( 1 ) - event.getX( 0 );
        float y = event.getY( 1 ) - event.getY( 0 );
        return (float)Math.sqrt( ( x * x ) + ( y * y ) );
    }

    private PointF getMidPoint( MotionEvent event )
    {
        float x = ( event.getX( 1 ) + event.getX( 0 ) ) / 2F;
        float y = ( event.getY( 1 ) + event.getY( 0 ) ) / 2F;
        return new PointF( x, y );
    }

    private void animateZoomIn( float pivotX, float pivotY )
    {
        host.clickLocked = true;
        // Each call makes a new handler on the calling thread and posts the first frame at once;
        // the task then reposts itself through animHandler and animTask.
        animHandler = new Handler();
        animTask = new ZoomInTask( this, pivotX, pivotY );
        animHandler.post( animTask );
    }

    @SuppressLint("HandlerLeak")
    private void animateZoomOut( float pivotX, float pivotY )
    {
        host.clickLocked = true;
        animHandler = new Handler();
        animTask = new ZoomOutTask( this,  pivotX, pivotY );
        animHandler.post( animTask );
    }

    final void stopAnimation()
    {
        // Removes only the pending frame and does not touch clickLocked.
        if( animHandler != null )
            animHandler.removeCallbacks( animTask );
    }

    private void resetFlingTicks()
    {
        flingTicks = 0;
        // Runs one step immediately; later steps come from FlingTask, which counts ticks from this
        // zero.
        stepFling();
    }

    final void cancelFling()
    {
        // flingHandler is created by the first stepFling, so there is nothing to cancel before
        // that.
        if( flingHandler != null )
            flingHandler.removeCallbacks( flingRunnable );
    }

    final void stepFling()
    {
        boolean stillMoving = false;
        // current wraps currentMatrix, so its setters move the content directly.
        MatrixBounds current = new MatrixBounds(host, currentMatrix);

        if( flingHandler == null )
            flingHandler = new Handler();

        // Truncating to whole pixels speeds the decay. A velocity of 50 stays at full speed for
        // ten steps, then falls 45, 40, 36 and so on, and becomes 0 on the 18th decayed step, when
        // 4 falls under 5.
        velocityX = (int)velocityX;
        velocityY = (int)velocityY;

        // Velocity is capped at 50 per step and ignored below 5.
        if( velocityX > 50 )
        {
            velocityX = 50;
        }
        if( velocityX < -50 )
        {
            velocityX = -50;
        }
        if( velocityY > 50 )
        {
            velocityY = 50;
        }
        if( velocityY < -50 )
        {
            velocityY = -50;
        }
        if( Math.abs( velocityX ) < 5 )
        {
            velocityX = 0.0F;
        }
        if( Math.abs( velocityY ) < 5 )
        {
            velocityY = 0.0F;
        }

        // An axis moves only while content extends past its limit in the direction of travel, and
        // a step that would cross the limit lands exactly on it. Example: left -30, limit 0 and
        // velocity 50 move the content by 30 and stop that axis.
        if( ( velocityX > 0.0F ) && ( current.left < host.rowOffset ) )
        {
            int nextStep;

            if( ( current.left + velocityX ) >= host.rowOffset )
            {
                nextStep = ( host.rowOffset - current.left );
            }
            else
            {
                // Only a full-size step keeps the fling going.
                stillMoving = true;
                nextStep = (int)velocityX;
            }

            current.setTranslateX( nextStep + current.left );
        }

        if( ( velocityX < 0.0F ) && ( current.right > host.scale ) )
        {
            int nextStep;

            if( ( current.right + velocityX ) <= host.scale )
            {
                nextStep = -( current.right - host.scale );
            }
            else
            {
                stillMoving = true;
                nextStep = (int)velocityX;
            }

            current.setTranslateX( nextStep + current.left );
        }

        if( ( velocityY > 0.0F ) && ( current.top < host.targetScrollX ) )
        {
            int nextStep;

            if( ( current.top + velocityY ) >= host.targetScrollX )
            {
                nextStep = ( host.targetScrollX - current.top );
            }
            else
            {
                stillMoving = true;
                nextStep = (int)velocityY;
            }

            current.setTranslateY( nextStep + current.top);
        }

        if( ( velocityY < 0.0F ) && ( current.bottom > host.targetScrollY) )
        {
            int nextStep;

            if( ( current.bottom + velocityY ) <= host.targetScrollY)
            {
                nextStep = -( current.bottom - host.targetScrollY);
            }
            else
            {
                stillMoving = true;
                nextStep = (int)velocityY;
            }

            current.setTranslateY( nextStep + current.top );
        }

        host.applyMatrix( currentMatrix );

        if( stillMoving )
            flingHandler.postDelayed( flingRunnable, velocityUnits );
    }

    final void releaseVelocityTracker()
    {
        if( velocityTracker != null )
        {
            // onTouch uses the tracker without a null check, so this call belongs after the
            // listener stops receiving touches.
            velocityTracker.clear();
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }
}
