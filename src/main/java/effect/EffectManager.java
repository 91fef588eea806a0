/*
 * Keeps the page's effects in static state and drives them by commands. createEffect builds and
 * loads an effect from its JSON "effectType". addEffect keeps effects for startAll and clearAll,
 * and the media, slideshow, button and web view types are also indexed by type and id so later
 * commands can find them. Because every field is static, there is one current effect, one overlay
 * layer and one page layer at a time, and handleUrl turns link schemes into intents, activity
 * results, page navigation or new child effects. Bitmap decoding uses the density from
 * initScreenMetrics and the size cap from detectMaxTextureSize, and falls back to 0 and 2048 until
 * those run.
 */
package effect;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.book.PageManager;

import eps.component.flipper.FlipperPage;

import com.activity.IdRes;
import com.activity.WebViewActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ThreadPoolExecutor;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

import org.json.JSONException;
import org.json.JSONObject;

public class EffectManager {
    /**
     * Holds every effect passed to addEffect; startAll starts them and clearAll destroys them, in
     * insertion order.
     */
    private static ArrayList effects;
    /**
     * Maps a type name ("Audio", "Video", "SlideShow", "Button", "WebView") to a SparseArray of
     * those effects keyed by nonzero id; only registerEffect fills it.
     */
    private static HashMap effectsByType;
    private static ThreadPoolExecutor executor;
    /**
     * Each entry is an Integer[3] of button id, state and target button id, added by
     * addButtonBinding and read by dispatchButtonClick.
     */
    private static ArrayList buttonBindings;
    /**
     * defaultX, defaultY, defaultWidth and defaultHeight place layers made by
     * addOverlayLayerAtDefault; all four start at 0.
     */
    private static int defaultX;
    private static int defaultY;
    private static int defaultWidth;
    private static int defaultHeight;
    private static float scaleFactor;
    private static int screenWidth;
    private static int screenHeight;
    private static FrameLayout pageLayer;
    /**
     * Holds densityDpi stored by initScreenMetrics; while it is 0, decodeScaledBitmap skips its
     * density scaling step.
     */
    private static int screenDensity;
    /**
     * decodeBitmap and decodeBitmapWithConfig pass this scale; no method here changes it from 1.0.
     */
    private static float defaultScale;
    /**
     * Caps the decoded bitmap size in decodeScaledBitmap; it is 2048 until detectMaxTextureSize
     * recomputes it.
     */
    private static int maxTextureSize;
    private static int orientation;
    private static FrameLayout overlayLayer;
    /**
     * Holds the one Video or Audio effect treated as active; setCurrentEffect decides when the old
     * one is stopped or released.
     */
    private static BaseEffect currentEffect;
    /**
     * notSuspended is false only between suspend and resume; wasPlaying records whether the
     * current media was playing when suspend ran.
     */
    private static boolean wasPlaying;
    private static boolean notSuspended;
    /**
     * While true, createEffect returns null for every input; reset clears it.
     */
    private static boolean creationLocked;
    private static boolean standardMode;
    private static boolean webViewUsable;
    private static boolean pendingFlag;
    /**
     * Holds the view that PendingViewRemover detaches after removePendingViewLater; the field is
     * package-private so that handler can reach it.
     */
    static View pendingView;

    /**
     * Builds the effect named by "effectType" on container, calls load and returns it. It returns
     * null when creation is locked, when the key is missing or empty (the JSONException is logged
     * and treated as empty), or when the type is unknown. The effect is not put in effects here,
     * so startAll and clearAll reach it only after addEffect.
     */
    public static BaseEffect createEffect(final Context context, final JSONObject effectData, final FrameLayout container, final String workDir) {
        if (EffectManager.creationLocked) {
            return null;
        }
        BaseEffect effect = null;
        String effectType = "";
        try {
            effectType = effectData.getString("effectType");
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        if (effectType.contentEquals("")) {
            effect = null;
        }
        else {
            // Standard and PDF set standardMode, Standard also sets pendingFlag, and WebView and
            // PDF clear webViewUsable; these stay set until reset.
            if (effectType.contentEquals("Standard")) {
                setStandardMode(true);
                setPendingFlag(true);
                effect = new BannerEffect(context, container, effectData, workDir);
            }
            if (effectType.contentEquals("Audio")) {
                effect = new AudioLayer(context, container, effectData, workDir);
                // Indexing happens before load and reads the id the constructor set, so an effect
                // with id 0 is never indexed.
                registerEffect(effect, "Audio");
            }
            if (effectType.contentEquals("Video")) {
                effect = new VideoEffect(context, container, effectData, workDir);
                registerEffect(effect, "Video");
            }
            if (effectType.contentEquals("ImageSequence")) {
                effect = new SlideshowLayer(context, container, effectData, workDir);
            }
            if (effectType.contentEquals("Parallax")) {
                effect = new TouchGroupLayer(context, container, effectData, workDir);
            }
            if (effectType.contentEquals("Scroller")) {
                effect = new ScrollElement(context, container, effectData, workDir);
            }
            if (effectType.contentEquals("SlideShow")) {
                effect = new SlideshowSwitcher(context, container, effectData, workDir);
                registerEffect(effect, "SlideShow");
            }
            if (effectType.contentEquals("Button")) {
                effect = new ImageButtonLayer(context, container, effectData, workDir);
                registerEffect(effect, "Button");
            }
            if (effectType.contentEquals("WebView")) {
                setWebViewUsable(false);
                effect = new WebEffect(context, container, effectData, workDir);
                registerEffect(effect, "WebView");
            }
            if (effectType.contentEquals("FullScreenWebView")) {
                effect = new FullScreenWebViewEffect(context, container, effectData, workDir);
            }
            if (effectType.contentEquals("Panorama")) {
                effect = new PanoramaLayer(context, container, effectData, workDir);
            }
            if (effectType.contentEquals("Hyperlink")) {
                effect = new LinkImageLayer(context, container, effectData, workDir);
            }
            if (effectType.contentEquals("Group")) {
                effect = new GroupLayer(context, container, effectData, workDir);
            }
            if (effectType.contentEquals("StaticImage")) {
                effect = new BitmapItem(context, container, effectData, workDir);
            }
            if (effectType.contentEquals("DragDrop")) {
                effect = new DragLayer(context, container, effectData, workDir);
            }
            if (effectType.contentEquals("Scratch")) {
                effect = new BrushElement(context, container, effectData, workDir);
            }
            if (effectType.contentEquals("PDF")) {
                setStandardMode(true);
                setWebViewUsable(false);
                effect = new PdfElement(context, container, effectData, workDir);
            }
            if (effectType.contentEquals("BlockedZone")) {
                effect = new TouchLayer(context, container, effectData, workDir);
            }
            // load runs only once a type has matched; an unknown type leaves effect null.
            if (effect != null) {
                effect.load();
            }
        }
        return effect;
    }

    /**
     * Restores the four mode flags to their starting values; the effects and registries are left
     * as they are.
     */
    public static void reset() {
        setCreationLocked(false);
        setStandardMode(false);
        setWebViewUsable(true);
        setPendingFlag(false);
    }

    /**
     * Creates the type's SparseArray on first use. A second effect with the same type and id
     * replaces the first, and an id of 0 is not stored.
     */
    private static void registerEffect(final BaseEffect effect, final String type) {
        SparseArray typeMap = (SparseArray)EffectManager.effectsByType.get((Object)type);
        if (typeMap == null) {
            typeMap = new SparseArray();
            EffectManager.effectsByType.put((Object)type, (Object)typeMap);
        }
        if (effect.id != 0) {
            typeMap.put(effect.id, (Object)effect);
        }
    }

    /**
     * Returns null when no effect of that type was ever registered or none has this id; callers
     * cast the result to the class of that type.
     */
    public static BaseEffect findEffect(final String type, final int id) {
        final SparseArray typeMap = (SparseArray)EffectManager.effectsByType.get((Object)type);
        if (typeMap == null) {
            return null;
        }
        final BaseEffect found = (BaseEffect)typeMap.get(id);
        return found;
    }

    /**
     * Returns the stored map itself, so changes made through it affect later lookups; returns null
     * if the type was never registered.
     */
    public static SparseArray getEffectsOfType(final String type) {
        final SparseArray typeMap = (SparseArray)EffectManager.effectsByType.get((Object)type);
        if (typeMap == null) {
            return null;
        }
        return typeMap;
    }

    /**
     * Destroys every effect in the list, then empties all three registries. setOverlayLayer(null)
     * strips the old overlay's children, and setCurrentEffect(null) stops or releases the current
     * media under its rules; an Audio effect that does not stop on page turn stays current.
     */
    public static void clearAll() {
        for (int i = 0; i < EffectManager.effects.size(); ++i) {
            ((BaseEffect)EffectManager.effects.get(i)).destroy();
        }
        EffectManager.effects.clear();
        EffectManager.effectsByType.clear();
        EffectManager.buttonBindings.clear();
        setOverlayLayer(null);
        setCurrentEffect(null);
        setPageLayer(null);
        setPendingView(null);
        System.gc();
    }

    /**
     * Acts once per suspend/resume pair, so a second suspend before resume leaves wasPlaying as
     * the first call set it. It pauses the current media and cancels pending autoplay on every
     * indexed video and audio.
     */
    public static void suspend() {
        if (EffectManager.notSuspended) {
            if (isCurrentPlaying()) {
                EffectManager.wasPlaying = true;
            }
            else {
                EffectManager.wasPlaying = false;
            }
            stopCurrentMedia();
            suspendAllMedia();
            EffectManager.notSuspended = false;
        }
    }

    /**
     * Playback restarts only if the current media was playing at suspend; pauseCurrent starts
     * playback of the current Video or Audio effect.
     */
    public static void resume() {
        if (!EffectManager.notSuspended) {
            if (EffectManager.wasPlaying) {
                pauseCurrent();
            }
            EffectManager.notSuspended = true;
        }
    }

    /**
     * Resets the suspend state so a later suspend is accepted, then clears everything.
     * clearCurrent runs last to release an Audio effect that clearAll left current.
     */
    public static void release() {
        EffectManager.executor = null;
        EffectManager.wasPlaying = false;
        EffectManager.notSuspended = true;
        clearAll();
        clearCurrent();
    }

    /**
     * null is ignored, and this is the only method that adds to effects, so the list never holds
     * null.
     */
    public static void addEffect(final BaseEffect effect) {
        if (effect != null) {
            EffectManager.effects.add(effect);
        }
    }

    public static void startAll() {
        for (int i = 0; i < EffectManager.effects.size(); ++i) {
            ((BaseEffect)EffectManager.effects.get(i)).start();
        }
    }

    public static void stopCurrentEffect() {
        stopCurrentMedia();
    }

    /**
     * Several bindings may share a button id; dispatchButtonClick applies all of them.
     */
    public static void addButtonBinding(final int buttonId, final int state, final int targetId) {
        EffectManager.buttonBindings.add((Object)new Integer[] { buttonId, state, targetId });
    }

    /**
     * Every binding for this button sets its target: the target is highlighted when its stored
     * state matches and shown normal otherwise. For example, with bindings (7,1,20) and (7,2,21),
     * clicking 7 with state 2 shows 20 normal and highlights 21.
     */
    public static void dispatchButtonClick(final int buttonId, final int state) {
        for (int i = 0; i < EffectManager.buttonBindings.size(); ++i) {
            final Integer[] bind = (Integer[])EffectManager.buttonBindings.get(i);
            if (buttonId == bind[0]) {
                final ImageButtonLayer button = (ImageButtonLayer)findEffect("Button", bind[2]);
                if (button != null) {
                    if (state == bind[1]) {
                        button.showHighlight();
                    }
                    else {
                        button.showNormal();
                    }
                }
            }
        }
    }

    /**
     * Returns false when no slideshow has this id, and otherwise whatever advanceFrame reports.
     */
    public static boolean slideShowJumpTo(final int id, final int frameIndex) {
        final SlideshowSwitcher slide = (SlideshowSwitcher)findEffect("SlideShow", id);
        if (slide == null) {
            return false;
        }
        return slide.advanceFrame(frameIndex);
    }

    public static void slideShowNext(final int id) {
        final SlideshowSwitcher slide = (SlideshowSwitcher)findEffect("SlideShow", id);
        if (slide != null) {
            slide.showNext();
        }
    }

    public static void slideShowPrevious(final int id) {
        final SlideshowSwitcher slide = (SlideshowSwitcher)findEffect("SlideShow", id);
        if (slide != null) {
            slide.showPrevious();
        }
    }

    public static void seekMediaToStart(final int id) {
        seekMedia(id, 0);
    }

    /**
     * Video is looked up first, so when a video and an audio share an id, only the video moves.
     * Audio seeks its player and then plays, while video only seeks.
     */
    public static void seekMedia(final int id, final int pos) {
        final VideoEffect video = (VideoEffect)findEffect("Video", id);
        if (video != null) {
            video.seekTo(pos);
        }
        else {
            final AudioLayer audio = (AudioLayer)findEffect("Audio", id);
            if (audio != null) {
                audio.player.seekTo(pos);
                audio.play();
            }
        }
    }

    /**
     * Uses the same video-then-audio lookup and pauses the one found; it does nothing if neither
     * exists.
     */
    public static void pauseMedia(final int id) {
        final VideoEffect video = (VideoEffect)findEffect("Video", id);
        if (video != null) {
            video.pausePlayback();
        }
        else {
            final AudioLayer audio = (AudioLayer)findEffect("Audio", id);
            if (audio != null) {
                audio.pause();
            }
        }
    }

    public static void resumeMedia(final int id) {
        final VideoEffect video = (VideoEffect)findEffect("Video", id);
        if (video != null) {
            video.startPlayback();
        }
        else {
            final AudioLayer audio = (AudioLayer)findEffect("Audio", id);
            if (audio != null) {
                audio.play();
            }
        }
    }

    /**
     * A video releases its player, while an audio is only stopped.
     */
    public static void destroyMedia(final int id) {
        final VideoEffect video = (VideoEffect)findEffect("Video", id);
        if (video != null) {
            video.releasePlayer();
        }
        else {
            final AudioLayer audio = (AudioLayer)findEffect("Audio", id);
            if (audio != null) {
                audio.stop();
            }
        }
    }

    /**
     * Passes a null workDir, container and effect, so handleUrl skips the local video and openwin
     * branches, which need workDir and container.
     */
    public static void openLink(final Context context, final String target, final String url) {
        handleUrl(context, target, url, null, null, null);
    }

    /**
     * Dispatches on the URL prefix in the order below; the first match wins and unknown schemes do
     * nothing. The local video and openwin branches call effect.addChild, so effect must be
     * non-null whenever workDir and container are given.
     */
    public static void handleUrl(final Context context, final String target, String url, String workDir, final FrameLayout container, final BaseEffect effect) {
        if (url.startsWith("action://close")) {
            CellEffectManager.get().getActivity().finish();
            return;
        }
        if (url.startsWith("openwin://") && url.endsWith(".mp4")) {
            url = url.replace("openwin://", "videofile://");
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            // Pauses the current media before leaving for a browser or web view.
            stopCurrentEffect();
            Intent launch;
            // "_blank" hands the URL to any app that handles ACTION_VIEW; any other target opens
            // WebViewActivity with the URL in the "url" extra.
            if (target.contentEquals("_blank")) {
                final Uri uri = Uri.parse(url);
                launch = new Intent(Intent.ACTION_VIEW, uri);
            }
            else {
                launch = new Intent(context, (Class)WebViewActivity.class);
                launch.putExtra("url", url);
            }
            // NEW_TASK lets this start even when context is not an Activity.
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(launch);
        }
        else if (url.startsWith("mailto:")) {
            final String address = url.replaceFirst("mailto:", "").trim();
            final Intent it = new Intent(Intent.ACTION_SEND);
            it.setType("plain/text").putExtra(Intent.EXTRA_EMAIL, new String[] { address });
            context.startActivity(it);
        }
        else if (url.startsWith("navto://") || url.startsWith("jump://")) {
            final String[] parts = url.substring(url.indexOf(":") + 3).split("#");
            if (parts.length == 0) {
                return;
            }
            // page names are zero-padded to three digits
            String page = parts[0];
            if (page.length() == 1) {
                // "5" becomes "005" here, and the next check then sees length 3 and leaves it;
                // "12" becomes "012".
                page = "00" + page;
            }
            if (page.length() == 2) {
                page = "0" + page;
            }
            int topic = 0;
            if (parts.length > 1) {
                // The topic after "#" is 1-based in the URL and kept 0-based, so "#2" gives 1; a
                // non-numeric topic throws NumberFormatException.
                topic = Integer.parseInt(parts[1]) - 1;
            }
            final String path = PageManager.peekInstance().getPathForName(page);
            // Navigation happens only when a page layer is set, and that layer must be a
            // FlipperPage for the cast to work.
            if (EffectManager.pageLayer != null) {
                ((FlipperPage)EffectManager.pageLayer).navigateTo(path, topic);
            }
        }
        else if (url.startsWith("action://") || url.startsWith("preview://")) {
            final Activity activity = CellEffectManager.get().getActivity();
            final Intent intent = new Intent();
            intent.putExtra("url", url);
            // -1 is Activity.RESULT_OK, and the whole URL goes back in the "url" extra.
            activity.setResult(-1, intent);
            activity.finish();
            // Zero animations make the activity close with no transition.
            activity.overridePendingTransition(0, 0);
        }
        else if ((url.startsWith("videofile://") || url.startsWith("localvideo://")) && workDir != null && container != null) {
            // Removes both prefixes, leaving a path relative to workDir.
            url = url.replace("videofile://", "").replace("localvideo://", "");
            if (!url.contentEquals("")) {
                final String checkFile = workDir + url;
                File file = new File(checkFile);
                // If the path is missing, the first segment is dropped and the rest tried:
                // "book/media/a.mp4" is tried as workDir + "book/media/a.mp4", then as workDir +
                // "media/a.mp4". A path with no "/" stops after the first miss.
                if (!file.exists()) {
                    final String[] parts = url.split("/");
                    if (parts.length < 2) {
                        return;
                    }
                    url = url.replace(parts[0] + "/", "");
                    final String newPath = workDir + url;
                    file = new File(newPath);
                    if (!file.exists()) {
                        return;
                    }
                }
                if (file.isFile()) {
                    final JSONObject jobj = new JSONObject();
                    try {
                        // A layer tagged with this path means the video is already open, so it
                        // restarts from 0 and no second player is added.
                        final FrameLayout found = (FrameLayout)container.findViewWithTag((Object)url);
                        if (found != null) {
                            ((VideoEffect)found.getTag(IdRes.videoEffect)).seekTo(0);
                        }
                        else {
                            // Describes a full-screen video with autoplay, controls and no repeat,
                            // on a 1x1 frame and layer.
                            jobj.put("effectType", (Object)"Video");
                            jobj.put("frame", (Object)new JSONObject("{left:0,top:0,width:1,height:1}"));
                            jobj.put("id", 0);
                            jobj.put("properties", (Object)new JSONObject("{fullScreen:true,autoplay:true,autoplayDelay:0,clickEnabled:true,poster:'',repeats:false,showControl:true}").put("filePath", url));
                            final FrameLayout layer = createLayer(context, 0, 0, 1, 1);
                            final VideoEffect effect2 = new VideoEffect(context, layer, jobj, workDir);
                            // The video is built directly rather than through createEffect, so it
                            // is not indexed or put in effects; only the parent effect holds it.
                            effect.addChild(effect2);
                            // The path tag lets a later call find this layer, and the
                            // IdRes.videoEffect tag lets it reach the effect inside.
                            layer.setTag((Object)url);
                            layer.setTag(IdRes.videoEffect, (Object)effect2);
                            container.addView((View)layer);
                            // load runs only after the layer is attached to container, and start
                            // follows it.
                            effect2.load();
                            effect2.start();
                        }
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        else if (url.startsWith("openwin://") && workDir != null && container != null) {
            final String[] parts = url.split("/");
            if (parts.length < 3) {
                return;
            }
            final String subtype = parts[parts.length - 2] + "/" + parts[parts.length - 1];
            final String checkFile = workDir + subtype;
            final File file = new File(checkFile);
            if (!file.exists()) {
                return;
            }
            final JSONObject jobj = new JSONObject();
            try {
                jobj.put("effectType", (Object)"FullScreenWebView");
                jobj.put("frame", (Object)new JSONObject("{left:0,top:0,width:0,height:0}"));
                jobj.put("id", 0);
                jobj.put("properties", (Object)new JSONObject().put("url", subtype));
                // The page is shown on container as a child of effect and is not indexed.
                final FullScreenWebViewEffect effect2 = new FullScreenWebViewEffect(context, container, jobj, workDir);
                effect.addChild(effect2);
                effect2.load();
                effect2.show();
            }
            catch (JSONException e2) {
                e2.printStackTrace();
            }
        }
        else if (url.startsWith("bookshelf://")) {
            final Activity activity = CellEffectManager.get().getActivity();
            final Intent intent = new Intent();
            intent.setAction("BookShelf_Action");
            intent.putExtra("url", url);
            activity.sendBroadcast(intent);
        }
    }

    /**
     * Position is set by setX and setY, and size by the layout params, where -1 means
     * MATCH_PARENT.
     */
    public static FrameLayout createLayer(final Context context, final int x, final int y, final int width, final int height) {
        final FrameLayout layer = new FrameLayout(context);
        layer.setX((float)x);
        layer.setY((float)y);
        layer.setLayoutParams(new FrameLayout.LayoutParams(width, height));
        return layer;
    }

    /**
     * Repositions an existing layer the same way; its layout params are replaced outright.
     */
    public static void placeLayer(final FrameLayout parent, final int x, final int y, final int width, final int height) {
        parent.setX((float)x);
        parent.setY((float)y);
        parent.setLayoutParams(new FrameLayout.LayoutParams(width, height));
    }

    public static ImageView createImageView(final Context context, final int x, final int y, final int width, final int height) {
        final ImageView view = new ImageView(context);
        view.setX((float)x);
        view.setY((float)y);
        view.setLayoutParams(new FrameLayout.LayoutParams(width, height));
        // FIT_XY stretches the image to the view size without keeping the aspect ratio.
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        return view;
    }

    /**
     * Decodes the file to about width*scale pixels wide, capped by maxTextureSize. It returns null
     * for a zero width or height and on any read or decode failure. Being synchronized on the
     * class, only one decode runs at a time.
     */
    public static synchronized Bitmap decodeScaledBitmap(final String path, final int width, final int height, final float scale, final Bitmap.Config config) {
        if (width == 0 || height == 0) {
            return null;
        }
        // Only the width is capped, and the height only chooses how: width 1000 and height 3000 at
        // scale 1 with a cap of 2048 give 1000*2048/3000 = 682, keeping the aspect ratio, while
        // 5000x1000 gives 2048.
        int targetWidth = (int)(width * scale);
        final int targetHeight = (int)(height * scale);
        if (targetWidth >= targetHeight && targetWidth > EffectManager.maxTextureSize) {
            targetWidth = EffectManager.maxTextureSize;
        }
        if (targetWidth < targetHeight && targetHeight > EffectManager.maxTextureSize) {
            targetWidth = targetWidth * EffectManager.maxTextureSize / targetHeight;
        }
        Bitmap result = null;
        final BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inDither = false;
        opts.inScaled = true;
        opts.inPurgeable = true;
        opts.inInputShareable = true;
        // This pass returns no bitmap; it only fills outWidth with the file's width.
        opts.inJustDecodeBounds = true;
        opts.inTempStorage = new byte[131072];
        opts.inPreferredConfig = config;
        result = BitmapFactory.decodeFile(path, opts);
        int outWidth = opts.outWidth;
        // A file 4000 wide with a target of 1000 gives a factor of 4, and the second bounds pass
        // then reports 1000. Because of rounding, a ratio of 1.4 gives 1, so no sampling, while
        // 1.5 gives 2.
        final int factor = Math.round(outWidth / (float)targetWidth);
        if (factor > 1) {
            opts.inSampleSize = factor;
            BitmapFactory.decodeFile(path, opts);
            outWidth = opts.outWidth;
        }
        opts.inJustDecodeBounds = false;
        // Any excess left after sampling is removed through density: a file 1300 wide with a
        // target of 1000 and a screenDensity of 320 gives 320*1300/1000 = 416, so the decoder
        // scales by 320/416 to about 1000.
        if (outWidth > targetWidth) {
            if (EffectManager.screenDensity > 0) {
                final int density = EffectManager.screenDensity * outWidth / targetWidth;
                if (density > EffectManager.screenDensity) {
                    opts.inDensity = density;
                    opts.inTargetDensity = EffectManager.screenDensity;
                }
            }
        }
        FileInputStream fis = null;
        try {
            final File file = new File(path);
            fis = new FileInputStream(file);
            // Decodes from the descriptor of an open stream, which is closed below whether or not
            // decoding worked.
            result = BitmapFactory.decodeFileDescriptor(fis.getFD(), null, opts);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        if (fis != null) {
            try {
                fis.close();
            }
            catch (IOException e2) {
                e2.printStackTrace();
            }
        }
        return result;
    }

    public static Bitmap decodeBitmap(final String path, final int width, final int height) {
        // Uses defaultScale and ARGB_8888.
        return decodeScaledBitmap(path, width, height, EffectManager.defaultScale, Bitmap.Config.ARGB_8888);
    }

    public static Bitmap decodeBitmapScaled(final String path, final int width, final int height, final float scale) {
        return decodeScaledBitmap(path, width, height, scale, Bitmap.Config.ARGB_8888);
    }

    public static Bitmap decodeBitmapWithConfig(final String path, final int width, final int height, final Bitmap.Config config) {
        return decodeScaledBitmap(path, width, height, EffectManager.defaultScale, config);
    }

    public static void setStandardMode(final boolean value) {
        EffectManager.standardMode = value;
    }

    public static boolean isStandardMode() {
        return EffectManager.standardMode;
    }

    public static void setPendingFlag(final boolean value) {
        EffectManager.pendingFlag = value;
    }

    public static void setDefaultX(final int value) {
        EffectManager.defaultX = value;
    }

    public static void setDefaultY(final int value) {
        EffectManager.defaultY = value;
    }

    public static void setDefaultWidth(final int value) {
        EffectManager.defaultWidth = value;
    }

    public static void setDefaultHeight(final int value) {
        EffectManager.defaultHeight = value;
    }

    public static void setScaleFactor(final float value) {
        EffectManager.scaleFactor = value;
    }

    public static int getScreenWidth() {
        return EffectManager.screenWidth;
    }

    public static void setScreenWidth(final int value) {
        EffectManager.screenWidth = value;
    }

    public static int getScreenHeight() {
        return EffectManager.screenHeight;
    }

    public static void setScreenHeight(final int value) {
        EffectManager.screenHeight = value;
    }

    public static FrameLayout getPageLayer() {
        return EffectManager.pageLayer;
    }

    public static void setPageLayer(final FrameLayout value) {
        EffectManager.pageLayer = value;
    }

    public static void setCreationLocked(final boolean value) {
        EffectManager.creationLocked = value;
    }

    public static boolean isWebViewUsable() {
        return EffectManager.webViewUsable;
    }

    public static void setWebViewUsable(final boolean value) {
        EffectManager.webViewUsable = value;
    }

    /**
     * Only one view can be pending; setting another before the removal fires replaces the target.
     */
    public static void setPendingView(final View view) {
        EffectManager.pendingView = view;
    }

    /**
     * The Handler attaches to the calling thread's Looper, so this must be called on a thread that
     * has one. When the delay ends, it removes whatever pendingView is at that moment, not at call
     * time.
     */
    public static void removePendingViewLater(final int delay) {
        final PendingViewRemover remover = new PendingViewRemover();
        remover.sendEmptyMessageDelayed(1, (long)delay);
    }

    public static void setOrientation(final int value) {
        EffectManager.orientation = value;
    }

    public static int getOrientation() {
        return EffectManager.orientation;
    }

    /**
     * The old layer's children are removed before the swap, so its overlays vanish even if the old
     * layer stays on screen.
     */
    public static void setOverlayLayer(final FrameLayout value) {
        if (EffectManager.overlayLayer != null) {
            EffectManager.overlayLayer.removeAllViews();
        }
        EffectManager.overlayLayer = value;
    }

    /**
     * overlayLayer must already be set. TouchConsumer keeps touches from reaching views below, and
     * each add makes the overlay visible again.
     */
    public static FrameLayout addOverlayLayer(final Context context, final int x, final int y, final int width, final int height, final String tag) {
        final FrameLayout layer = createLayer(context, x, y, width, height);
        layer.setTag((Object)tag);
        layer.setOnTouchListener((View.OnTouchListener)new TouchConsumer());
        EffectManager.overlayLayer.addView((View)layer);
        EffectManager.overlayLayer.setVisibility(View.VISIBLE);
        return layer;
    }

    public static FrameLayout addOverlayLayerAtOrigin(final Context context, final String name) {
        // Sizes of -1 (MATCH_PARENT) make the layer fill the overlay.
        return addOverlayLayer(context, 0, 0, -1, -1, name);
    }

    public static FrameLayout addOverlayLayerAtDefault(final Context context, final String name) {
        return addOverlayLayer(context, EffectManager.defaultX, EffectManager.defaultY, EffectManager.defaultWidth, EffectManager.defaultHeight, name);
    }

    /**
     * Hides the overlay once its last child is gone, and does nothing if no overlay is set.
     */
    public static void removeOverlayLayer(final String name) {
        if (EffectManager.overlayLayer == null) {
            return;
        }
        final FrameLayout found = (FrameLayout)EffectManager.overlayLayer.findViewWithTag((Object)name);
        if (found != null) {
            EffectManager.overlayLayer.removeView((View)found);
        }
        if (EffectManager.overlayLayer.getChildCount() == 0) {
            EffectManager.overlayLayer.setVisibility(View.GONE);
        }
    }

    /**
     * Returns true only when it took a current Video out of full screen; in every other case
     * nothing changes.
     */
    public static boolean pauseCurrentVideo() {
        if (EffectManager.currentEffect == null) {
            return false;
        }
        if (EffectManager.currentEffect.getType().contentEquals("Video")) {
            final VideoEffect video = (VideoEffect)EffectManager.currentEffect;
            if (video != null && video.isInFullScreen()) {
                video.exitFullScreen();
                return true;
            }
        }
        return false;
    }

    public static BaseEffect getCurrentEffect() {
        return EffectManager.currentEffect;
    }

    /**
     * With no current effect, or the same one, this just stores value. A current Video releases
     * its player unless value has the same id, and is then replaced. A current Audio is stopped
     * and replaced only when value is non-null or it stops on page turn, so a null value otherwise
     * keeps it playing and current. A current effect of any other type is never replaced.
     */
    public static void setCurrentEffect(final BaseEffect value) {
        if (EffectManager.currentEffect == null) {
            EffectManager.currentEffect = value;
            return;
        }
        final BaseEffect effect = EffectManager.currentEffect;
        if (effect.equals(value)) {
            return;
        }
        if (EffectManager.currentEffect.getType().contentEquals("Video")) {
            if (value == null || ((VideoEffect)EffectManager.currentEffect).id != value.id) {
                ((VideoEffect)EffectManager.currentEffect).releasePlayer();
            }
            EffectManager.currentEffect = value;
        }
        else if (EffectManager.currentEffect.getType().contentEquals("Audio")) {
            if (value != null || ((AudioLayer)EffectManager.currentEffect).getStopOnPageTurn()) {
                ((AudioLayer)EffectManager.currentEffect).stop();
                EffectManager.currentEffect = value;
            }
            else {
                return;
            }
        }
    }

    /**
     * Starts or resumes playback of the current Video or Audio effect; other types are ignored.
     */
    public static void pauseCurrent() {
        if (EffectManager.currentEffect == null) {
            return;
        }
        if (EffectManager.currentEffect.getType().contentEquals("Video")) {
            ((VideoEffect)EffectManager.currentEffect).startPlayback();
        }
        if (EffectManager.currentEffect.getType().contentEquals("Audio")) {
            ((AudioLayer)EffectManager.currentEffect).play();
        }
    }

    /**
     * Pauses the current Video or Audio effect; other types are ignored.
     */
    public static void stopCurrentMedia() {
        if (EffectManager.currentEffect == null) {
            return;
        }
        if (EffectManager.currentEffect.getType().contentEquals("Video")) {
            ((VideoEffect)EffectManager.currentEffect).pausePlayback();
        }
        if (EffectManager.currentEffect.getType().contentEquals("Audio")) {
            ((AudioLayer)EffectManager.currentEffect).pause();
        }
    }

    /**
     * Reports false for no current effect or for any type other than Video and Audio.
     */
    public static boolean isCurrentPlaying() {
        if (EffectManager.currentEffect == null) {
            return false;
        }
        if (EffectManager.currentEffect.getType().contentEquals("Video")) {
            return ((VideoEffect)EffectManager.currentEffect).isPlaying();
        }
        if (EffectManager.currentEffect.getType().contentEquals("Audio")) {
            return ((AudioLayer)EffectManager.currentEffect).isPlaying();
        }
        return false;
    }

    /**
     * Only Audio is released; any other current effect is just dropped.
     */
    public static void clearCurrent() {
        if (EffectManager.currentEffect == null) {
            return;
        }
        if (EffectManager.currentEffect.getType().contentEquals("Audio")) {
            ((AudioLayer)EffectManager.currentEffect).release();
        }
        EffectManager.currentEffect = null;
    }

    /**
     * Cancels pending autoplay on every indexed video and audio, walking each SparseArray by
     * keyAt.
     */
    public static void suspendAllMedia() {
        final SparseArray videos = (SparseArray)EffectManager.effectsByType.get((Object)"Video");
        if (videos != null) {
            for (int i = 0; i < videos.size(); ++i) {
                ((VideoEffect)videos.get(videos.keyAt(i))).cancelAutoplay();
            }
        }
        final SparseArray audios = (SparseArray)EffectManager.effectsByType.get((Object)"Audio");
        if (audios != null) {
            for (int j = 0; j < audios.size(); ++j) {
                ((AudioLayer)audios.get(audios.keyAt(j))).cancelAutoPlay();
            }
        }
    }

    /**
     * Returns {width, height} in pixels from the application context's display metrics.
     */
    public static int[] getScreenSize(final Context context) {
        new DisplayMetrics();
        final Resources resources = context.getApplicationContext().getResources();
        final DisplayMetrics metrics = resources.getDisplayMetrics();
        return new int[] { metrics.widthPixels, metrics.heightPixels };
    }

    /**
     * Stores the density first, then the screen size, both of which decodeScaledBitmap and callers
     * of getScreenWidth read later.
     */
    public static void initScreenMetrics(final Context context) {
        new DisplayMetrics();
        final Resources resources = context.getApplicationContext().getResources();
        final DisplayMetrics metrics = resources.getDisplayMetrics();
        EffectManager.screenDensity = metrics.densityDpi;
        final int[] dims = getScreenSize(context);
        setScreenWidth(dims[0]);
        setScreenHeight(dims[1]);
    }

    public static int dpToPx(final Context context, final float dp) {
        new DisplayMetrics();
        final Resources resources = context.getResources();
        final DisplayMetrics metrics = resources.getDisplayMetrics();
        // Adding 0.5 before truncating rounds the result: 5 dp at 240 dpi gives 5*1.5 + 0.5 = 8.
        final float px = dp * (metrics.densityDpi / 160.0f) + 0.5f;
        return (int)px;
    }

    public static int pxToDp(final Context context, final float px) {
        new DisplayMetrics();
        final Resources resources = context.getResources();
        final DisplayMetrics metrics = resources.getDisplayMetrics();
        // 15 px at 240 dpi gives 15/1.5 + 0.5 = 10.5, which truncates to 10.
        final float dp = px / (metrics.densityDpi / 160.0f) + 0.5f;
        return (int)dp;
    }

    /**
     * Asks EGL for the config count with a null array, fetches that many configs and keeps the
     * largest attribute value among them. The result is clamped to at least the previous cap and
     * at most 4096, then reduced by 10.
     */
    public static void detectMaxTextureSize() {
        final EGL10 egl = (EGL10)EGLContext.getEGL();
        final EGLDisplay dpy = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
        egl.eglInitialize(dpy, new int[2]);
        final int[] totalConfigs = new int[1];
        egl.eglGetConfigs(dpy, (EGLConfig[])null, 0, totalConfigs);
        final EGLConfig[] configs = new EGLConfig[totalConfigs[0]];
        egl.eglGetConfigs(dpy, configs, totalConfigs[0], totalConfigs);
        int maxSize = 0;
        final int[] value = new int[1];
        for (int i = 0; i < totalConfigs[0]; ++i) {
            // 12332 is EGL_MAX_PBUFFER_WIDTH
            egl.eglGetConfigAttrib(dpy, configs[i], 12332, value);
            if (maxSize < value[0]) {
                maxSize = value[0];
            }
        }
        egl.eglTerminate(dpy);
        // For example, a largest value of 8192 gives max(8192, 2048) = 8192, then min 4096, then
        // 4086.
        EffectManager.maxTextureSize = Math.max(maxSize, EffectManager.maxTextureSize);
        EffectManager.maxTextureSize = Math.min(4096, EffectManager.maxTextureSize);
        EffectManager.maxTextureSize -= 10;
    }

    static {
        EffectManager.effects = new ArrayList();
        EffectManager.effectsByType = new HashMap();
        EffectManager.executor = null;
        EffectManager.buttonBindings = new ArrayList();
        EffectManager.defaultX = 0;
        EffectManager.defaultY = 0;
        EffectManager.defaultWidth = 0;
        EffectManager.defaultHeight = 0;
        EffectManager.scaleFactor = 0.0f;
        EffectManager.screenWidth = 0;
        EffectManager.screenHeight = 0;
        EffectManager.screenDensity = 0;
        EffectManager.defaultScale = 1.0f;
        EffectManager.maxTextureSize = 2048;
        EffectManager.orientation = -1;
        EffectManager.wasPlaying = false;
        EffectManager.notSuspended = true;
        EffectManager.creationLocked = false;
        EffectManager.standardMode = false;
        EffectManager.webViewUsable = true;
        EffectManager.pendingFlag = false;
    }
}
