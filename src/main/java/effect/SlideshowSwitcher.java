/*
 * Chooses the slideshow implementation in load() from the animationType key and forwards load,
 * start, destroy and the navigation calls to it. useFadeAnimator records which type was built so
 * the navigation methods can cast the delegate to it. load() must run before any other call, since
 * the delegate is created there.
 */
package effect;

import android.content.Context;
import android.widget.FrameLayout;

import effect.slideshow.PagerSlideshowEffect;
import effect.slideshow.SlideshowEffect;

import org.json.JSONObject;

/**
 * 全部由this.delegate代替SlideshowSwitcher执行
 */
public class SlideshowSwitcher extends BaseEffect {
    private BaseEffect delegate;
    private boolean useFadeAnimator = false;

    public SlideshowSwitcher(Context context, FrameLayout container,
                             JSONObject config, String folderPath) {
        super(context, container, config, folderPath);
    }

    @Override
    public void load() {
        // A missing key, "fadeIn" or "normal" selects the fading SlideshowEffect; any other value,
        // including an empty one, selects PagerSlideshowEffect.
        if (config.has("animationType")) {
            String animationType = config.optString("animationType");
            if (!animationType.equals("fadeIn") && !animationType.equals("normal")) {
                delegate = new PagerSlideshowEffect(context, this.container, this.json,
                        this.basePath);
            } else {
                useFadeAnimator = true;
                delegate = new SlideshowEffect(context, this.container, this.json,
                        this.basePath);
            }
        } else {
            useFadeAnimator = true;
            delegate = new SlideshowEffect(context, this.container, this.json,
                    this.basePath);
        }
        if (delegate != null)
            delegate.load();
    }


    /**
     * Returns whatever goToState of the chosen implementation returns for the index.
     */
    public boolean advanceFrame(int index) {
        return (useFadeAnimator) ? ((SlideshowEffect) delegate).goToState(index) : ((PagerSlideshowEffect) delegate).goToState(index);
    }


    public void showNext() {
        if (useFadeAnimator) {
            ((SlideshowEffect) delegate).showNext();
        } else {
            ((PagerSlideshowEffect) delegate).showNext();
        }
    }


    public void showPrevious() {
        if (useFadeAnimator) {
            ((SlideshowEffect) delegate).showPrevious();
        } else {
            ((PagerSlideshowEffect) delegate).showPrevious();
        }
    }

    /**
     * The base effect is destroyed before the delegate; start runs in the same base-first order.
     */
    @Override
    public void destroy() {
        super.destroy();
        if (delegate != null) {
            delegate.destroy();
        }
    }

    @Override
    public void start() {
        super.start();
        if (delegate != null) {
            delegate.start();
        }
    }

}
