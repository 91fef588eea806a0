/*
 * A dialog that shows combined progress for several downloads, plus static helpers that build
 * info, error and update dialogs. Callers report each URL's percentage through updateProgress.
 * That method stores the URL's scaled share in progressMap, sums the shares and, no more than
 * about every 100 ms, posts the total to DialogHandler. The handler updates the bar or switches to
 * the unzip label. markItemDone records each URL's outcome in completedMap and posts a single
 * completion message when every recorded outcome is true. Only createDownloadDialog assigns the
 * progress views, so progress messages need a dialog built that way.
 */
package com.tordavan.tablibs;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tordavan.viewer.R;
import com.tordavan.viewer.articlepagemanager.cache.ArticleDatabase;
import com.tordavan.viewer.model.BookIssue;
import com.tordavan.viewer.model.BookPlan;
import app.book.Article;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

@SuppressLint("SimpleDateFormat")
public class DownloadDialog extends Dialog {

    /**
     * Null until createDownloadDialog assigns it, and DialogHandler dereferences both views.
     */
    protected TextView titleView;
    protected Context context;
    protected ProgressBar progressBar;

    public DownloadDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;

    }

    /**
     * Time of the last dispatched update in milliseconds; -1 means nothing has been dispatched
     * yet.
     */
    protected long startTime = -1;
    /**
     * Set once completion is decided, so MSG_COMPLETE is posted at most once per dialog.
     */
    protected boolean finished = false;
    protected DownloadListener completionListener;
    /**
     * Maps a download URL to its Float share of 100; completedMap maps a URL to a Boolean success
     * flag.
     */
    public HashMap progressMap = new HashMap();
    public HashMap completedMap = new HashMap();
    /**
     * The highest whole-percent total already posted; it only ever rises.
     */
    int lastProgress = 0;
    /**
     * These codes travel in Message.arg1 and match the cases in DialogHandler.
     */
    final int MSG_PROGRESS = 1;
    final int MSG_UNZIP = 2;
    final int MSG_COMPLETE = 3;
    /**
     * The Handler created by the implicit super() binds to the Looper of the thread that
     * constructs the dialog, so view updates run on that thread.
     */
    Handler handler = new DialogHandler(this);

    /**
     * Stores a URL's 0 to 100 progress as a share and dispatches a new total. Throttling limits
     * this to about one dispatch per 100 ms, except for a report of exactly 100.
     */
    public void updateProgress(String downloadUrl, float progress) {
        // each entry contributes its share of the overall 100%
        float share = progress / 100f * (100f / progressMap.size());
        // With four entries already in the map and progress 50, the share is 50/100*(100/4)=12.5.
        // The size is read before this put, so for a new URL the divisor counts only the others.
        // On an empty map, float division gives Infinity, or NaN at progress 0.
        progressMap.put(downloadUrl, share);
        // A completed item bypasses the throttle, so its final share is always dispatched.
        if (progress == 100) {

        } else {
            // The first report starts the clock and dispatches at once.
            if (startTime == -1) {
                startTime = System.currentTimeMillis();
            } else {
                long now = System.currentTimeMillis();
                // Within 100 ms only the dispatch is skipped; the share stored above still counts
                // in the next total.
                if (now - startTime < 100) {
                    return;
                } else {
                    startTime = now;
                }
            }
        }
        dispatchProgress();
    }

    /**
     * Sums every stored share and posts the truncated total to the handler when it exceeds the
     * last posted value.
     */
    protected void dispatchProgress() {
        float totalProgress = 0f;
        Iterator<HashMap.Entry<String, Float>> iterator = progressMap.entrySet().iterator();
        HashMap.Entry<String, Float> e = null;
        while (iterator.hasNext()) {
            e = iterator.next();
            totalProgress += e.getValue();
        }
        // Only a rising whole number is posted; for example, totals from 41.2 to 41.9 all stay 41
        // and send nothing, and so does any drop.
        if (lastProgress < (int) totalProgress) {
            lastProgress = (int) totalProgress;
            Message msg = Message.obtain();
            // A total of 97.9 is still plain progress, while 98.0 or more is sent as MSG_UNZIP,
            // which hides the bar and shows the unzip label.
            if (totalProgress < 98) {
                msg.arg1 = MSG_PROGRESS;
            } else {
                msg.arg1 = MSG_UNZIP;
            }
            msg.obj = lastProgress;
            handler.sendMessage(msg);
        }
    }

    /**
     * Records one URL's outcome and decides whether the whole download has finished.
     */
    public void markItemDone(String downloadUrl, boolean success) {
        completedMap.put(downloadUrl, success);
        Iterator<HashMap.Entry<String, Boolean>> iterator = completedMap.entrySet().iterator();
        HashMap.Entry<String, Boolean> e = null;
        // Only URLs already reported are checked, so the first successful report on an empty map
        // already counts as finished. A single false result holds off completion until that URL is
        // reported again as true.
        boolean totalFinished = true;
        while (iterator.hasNext()) {
            e = iterator.next();
            if (!e.getValue()) {
                totalFinished = false;
                break;
            }
        }
        // finished is set even when no listener is registered, so a listener set afterwards never
        // receives a completion message.
        if (totalFinished && !finished) {
            finished = true;
            if (completionListener != null) {
                Message msg = Message.obtain();
                msg.arg1 = MSG_COMPLETE;
                handler.sendMessage(msg);
            }
        }
    }

    @Override
    public void dismiss() {
        // Drops pending progress and completion messages so the handler cannot touch the views or
        // call the listener after the dialog closes.
        handler.removeCallbacksAndMessages(null);
        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void setCompletionListener(DownloadListener completionListener) {
        this.completionListener = completionListener;
    }

    /**
     * Builds a dialog describing a book issue, fills it from info, and returns it already shown.
     */
    public static Dialog showIssueDialog(Context context, int theme, BookIssue info) {
        Dialog issueDialog = new DownloadDialog(context, R.style.MyDialog);
        LayoutInflater inflater = LayoutInflater.from(context);
        View issueview = inflater.inflate(R.layout.eps_dialog_issues_layout, null);
        ((TextView) issueview.findViewById(R.id.issues_title)).setText(info.getIssueTitle());
        ((TextView) issueview.findViewById(R.id.issues_kicker)).setText(info.getIssueKicker());
        ((TextView) issueview.findViewById(R.id.issues_bookNo)).setText(info.getBookNo());
        ((TextView) issueview.findViewById(R.id.issues_totalSize)).setText(info.getTotalSize());
        ((TextView) issueview.findViewById(R.id.issues_updateBy)).setText(info.getUpdateBy());
        ((TextView) issueview.findViewById(R.id.issues_lastUpdate)).setText(info.getLastUpdate());
        issueDialog.setContentView(issueview);
        issueDialog.show();
        return issueDialog;
    }

    /**
     * Same as the issue dialog but for a book plan; the page count is concatenated with "" so
     * setText receives text rather than a resource id.
     */
    public static Dialog showBookDialog(Context context, int theme, BookPlan info) {
        Dialog infoDialog = new DownloadDialog(context, R.style.MyDialog);
        LayoutInflater inflater = LayoutInflater.from(context);
        View infoview = inflater.inflate(R.layout.eps_dialog_book_layout, null);
        ((TextView) infoview.findViewById(R.id.book_title)).setText(info.getBookTitle());
        ((TextView) infoview.findViewById(R.id.book_kicker)).setText(info.getBookKicker());
        ((TextView) infoview.findViewById(R.id.book_bookNo)).setText(info.getPageCount() + "");
        ((TextView) infoview.findViewById(R.id.book_totalSize)).setText(info.getTotalSize());
        ((TextView) infoview.findViewById(R.id.book_updateBy)).setText(info.getUpdateBy());
        ((TextView) infoview.findViewById(R.id.book_lastUpdate)).setText(info.getLastUpdate());
        infoDialog.setContentView(infoview);
        infoDialog.show();
        return infoDialog;
    }

    /**
     * Shows an article's details; the folder name and plugin version are concatenated with "" for
     * the same setText reason.
     */
    public static Dialog showArticleDialog(Context context, int theme, Article info) {
        Dialog infoDialog = new DownloadDialog(context, R.style.MyDialog);
        LayoutInflater inflater = LayoutInflater.from(context);
        View infoview = inflater.inflate(R.layout.eps_dialog_article_layout, null);
        ((TextView) infoview.findViewById(R.id.article_title)).setText(info.getArticleTitle());
        ((TextView) infoview.findViewById(R.id.article_kicker)).setText(info.getKicker());
        ((TextView) infoview.findViewById(R.id.article_folderName)).setText(info.getFolderName() + "");
        ((TextView) infoview.findViewById(R.id.article_pluginVersion)).setText(info.getPluginVersion() + "");
        ((TextView) infoview.findViewById(R.id.article_fileSize)).setText(info.getFileSize());
        ((TextView) infoview.findViewById(R.id.article_updateBy)).setText(info.getUpdateBy());
        ((TextView) infoview.findViewById(R.id.article_lastUpdate)).setText(info.getLastUpdate());
        infoDialog.setContentView(infoview);
        infoDialog.show();
        return infoDialog;
    }

    /**
     * Builds a separate progress dialog without showing it; the caller must call show(). The
     * views, cancel button and cleared maps belong to the new dialog, not to this instance, and
     * touches outside it do not cancel it.
     */
    public DownloadDialog createDownloadDialog(Context context, int theme, Article info) {
        DownloadDialog dialog = new DownloadDialog(context, R.style.MyDialog);
        dialog.setCanceledOnTouchOutside(false);
        LayoutInflater inflater = LayoutInflater.from(context);
        View downloadView = inflater.inflate(R.layout.eps_dialog_download_layout, null);
        //noinspection ConstantConditions
        dialog.titleView = ((TextView) downloadView.findViewById(R.id.download_title));
        dialog.titleView.setText(info.getArticleTitle());
        // The dialog was just created, so progressBar is null here and is always assigned.
        if (dialog.progressBar == null) {
            dialog.progressBar = (ProgressBar) downloadView.findViewById(R.id.progressbar_download);
        }
        ((Button) downloadView.findViewById(R.id.download_progressbar_cancel))
                .setOnClickListener(new CancelClickListener(this, dialog));
        dialog.setContentView(downloadView);
        dialog.progressMap.clear();
        dialog.completedMap.clear();
        return dialog;
    }

    /**
     * Builds an error dialog titled with articleTitle but does not show it; only its cancel button
     * or the back key closes it.
     */
    public static DownloadDialog createErrorDialog(Context context, int theme, String articleTitle) {
        DownloadDialog dialog = new DownloadDialog(context, R.style.MyDialog);
        dialog.setCanceledOnTouchOutside(false);
        LayoutInflater inflater = LayoutInflater.from(context);
        View errorView = inflater.inflate(R.layout.eps_dialog_error, null);
        //noinspection ConstantConditions
        ((TextView) errorView.findViewById(R.id.eps_error_title)).setText(articleTitle);
        ((Button) errorView.findViewById(R.id.eps_error_cancel)).setOnClickListener(new ErrorCancelListener(dialog));
        dialog.setContentView(errorView);
        return dialog;
    }

    /**
     * Shows the article's locally stored details, read from ArticleDatabase by id, beside the
     * incoming values from info.
     */
    public static Dialog showArticleUpdateDialog(Context context, int theme,
                                                 Article info, View.OnClickListener openArticle, View.OnClickListener updateArticle) {
        Dialog infoDialog = new DownloadDialog(context, R.style.MyDialog);
        // Any failure, such as getString throwing JSONException for a missing key, is printed. The
        // dialog is then returned without being shown, because show() sits inside the try.
        try {
            LayoutInflater inflater = LayoutInflater.from(context);
            View infoview = inflater.inflate(R.layout.eps_dialog_articleupdate_layout, null);
            ArticleDatabase articleDatabase = ArticleDatabase.getInstance(context.getApplicationContext());
            JSONObject articleLocalInfo = articleDatabase.getArticle(info.getArticleId());
            ((TextView) infoview.findViewById(R.id.articleupdate_title)).setText(info.getArticleTitle());
            ((TextView) infoview.findViewById(R.id.articleupdate_kicker)).setText(info.getKicker());
            ((TextView) infoview.findViewById(R.id.articleupdate_folderName)).
                    setText(articleLocalInfo.getString("folderName") + "");
            ((TextView) infoview.findViewById(R.id.articleupdate_pluginVersion)).setText(articleLocalInfo.getString("pluginVersion"));
            ((TextView) infoview.findViewById(R.id.articleupdate_fileSize)).setText(articleLocalInfo.getString("fileSize"));
            ((TextView) infoview.findViewById(R.id.articleupdate_updateBy)).setText(articleLocalInfo.getString("updateBy"));
            ((TextView) infoview.findViewById(R.id.articleupdate_lastUpdate)).setText(articleLocalInfo.getString("lastUpdate"));
            // A null listener leaves that button without a click handler; the same holds for
            // updateArticle below.
            if (openArticle != null) {
                ((TextView) infoview.findViewById(R.id.articleupdate_openarticle)).setOnClickListener(openArticle);
            }
            ((TextView) infoview.findViewById(R.id.articleupdate_folderName_new)).setText(info.getFolderName() + "");
            ((TextView) infoview.findViewById(R.id.articleupdate_pluginVersion_new)).setText(info.getPluginVersion() + "");
            ((TextView) infoview.findViewById(R.id.articleupdate_fileSize_new)).setText(info.getFileSize());
            ((TextView) infoview.findViewById(R.id.articleupdate_updateBy_new)).setText(info.getUpdateBy());
            ((TextView) infoview.findViewById(R.id.articleupdate_lastUpdate_new)).setText(info.getLastUpdate());
            if (updateArticle != null) {
                ((TextView) infoview.findViewById(R.id.articleupdate_updatearticle)).setOnClickListener(updateArticle);
            }
            infoDialog.setContentView(infoview);
            infoDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return infoDialog;
    }
}
