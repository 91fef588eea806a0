/*
 * Lets the user browse external storage for PDF files, starting in Downloads, and either opens the
 * chosen file in MuPDFActivity or returns it to the caller. The current directory and
 * per-directory scroll positions are static, so a new instance resumes where the last one left
 * off. Clicks read list rows in a fixed order: an optional parent row, then dirs, then pdfFiles.
 */
package effect.pdf;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.FileObserver;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import com.activity.StringRes;

public class ChoosePDFActivity extends ListActivity {
    /**
     * Keyed by absolute directory path; holds the first visible row saved when leaving that
     * directory or pausing.
     */
    private static Map<String, Integer> scrollPositions = new HashMap<String, Integer>();

    static File currentDir;

    File parentDir;
    File[] pdfFiles;
    File[] dirs;
    Runnable refreshTask;
    Handler handler;
    PickMode mode;

    PdfListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The key-file action makes a pick return its file to the caller; any other action opens
        // it for viewing.
        mode = "com.artifex.mupdfdemo.PICK_KEY_FILE".equals(getIntent().getAction()) ? PickMode.PickKeyFile : PickMode.PickPDF;

        String state = Environment.getExternalStorageState();

        // Read-only media is accepted. Otherwise only an alert is shown and nothing is listed,
        // with the adapter, handler and task left null.
        if (!Environment.MEDIA_MOUNTED.equals(state) && !Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(StringRes.storageUnavailableTitle);
            builder.setMessage(StringRes.storageUnavailableMessage);
            AlertDialog alert = builder.create();
            alert.setButton(AlertDialog.BUTTON_POSITIVE, getString(StringRes.dismiss), new FinishOnClick(this));
            alert.show();
        } else {
            if (currentDir == null) {
                currentDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            }

            adapter = new PdfListAdapter(getLayoutInflater());
            setListAdapter(adapter);

            handler = new Handler();
            refreshTask = new RefreshRunnable(this);

            handler.post(refreshTask);
            // The observer watches only the directory current at creation, for files created or
            // deleted there.
            new PdfDirObserver(this, currentDir.getPath(), FileObserver.CREATE | FileObserver.DELETE).startWatching();
        }
    }

    final void restoreScrollPosition() {
        String key = currentDir.getAbsolutePath();
        Integer posn = scrollPositions.get(key);
        if (posn != null)
            getListView().setSelection(posn);
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);

        scrollPositions.put(currentDir.getAbsolutePath(), getListView().getFirstVisiblePosition());

        // Example with a parent and two dirs: position 0 goes up, 2 opens dirs[1], and 4 opens
        // pdfFiles[1].
        if (position < (parentDir == null ? 0 : 1)) {
            currentDir = parentDir;
            handler.post(refreshTask);
        } else {
            position -= (parentDir != null ? 1 : 0);
            if (position < dirs.length) {
                currentDir = dirs[position];
                handler.post(refreshTask);
            } else {
                position -= dirs.length;
                // Uri.parse of a plain path gives a URI with no scheme.
                Uri uri = Uri.parse(pdfFiles[position].getAbsolutePath());
                Intent intent = new Intent(this, MuPDFActivity.class);
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(uri);

                switch (mode) {
                    case PickPDF:
                        startActivity(intent);
                        break;

                    case PickKeyFile:
                        // The intent is returned as the result rather than started, then the
                        // picker closes.
                        setResult(RESULT_OK, intent);
                        finish();
                        break;
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 存储不可用时目录未初始化
        if (currentDir != null) {
            scrollPositions.put(currentDir.getAbsolutePath(), getListView().getFirstVisiblePosition());
        }
    }

}
