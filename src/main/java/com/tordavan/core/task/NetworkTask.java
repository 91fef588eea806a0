/*
 * Runs one HttpRequest on an AsyncTask worker and reports the text, or a cancellation, to its
 * TaskListener on the main thread. cancelTask sets a shared flag, aborts the request and notifies
 * the listener at once; with the flag set, onPostExecute reports a cancel instead of a result and
 * the AsyncTask onCancelled hook stays silent.
 */
package com.tordavan.core.task;

import android.os.AsyncTask;

import com.activity.Logger;

public class NetworkTask
        extends AsyncTask {
    protected String path;
    protected String url;
    protected TaskListener listener;
    private HttpRequest httpRequest;
    protected String tag = "NetworkTask";
    protected String displayUrl = "";
    protected boolean cancelled = false;
    protected boolean finished = false;

    public NetworkTask(String url, String localPath) {
        this.url = url;
        this.path = localPath;
        displayUrl = url;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        Object buf = "";

        try {
            if (cancelled)
                return buf;

            // The 200 ms pause, checked on both sides, lets a task cancelled right after start
            // skip the network; cancel(true) interrupting the sleep lands in the catch and returns
            // null.
            Thread.sleep(200L);

            if (cancelled) {
                return buf;
            }

            httpRequest = new HttpRequest();
            // The local path is passed as the request type, so unless it reads GET ignoring case
            // the call is a POST.
            httpRequest.request(url, path, null);

            buf = httpRequest.getResult();

        } catch (Exception ex) {
            ex.printStackTrace();
            Logger.log("task", "&&&&&&&&&&&&& issues/books/articles... task cancel");
            buf = null;
        }

        return buf;
    }

    @Override
    protected void onPostExecute(Object result) {
        if (listener != null) {
            if (!cancelled)
                listener.onResult(url, ((String) result));
            else
                listener.onCancelled(url);
        }
    }

    protected void onCancelled() {
        if (httpRequest != null) {
            httpRequest.cancel();
        }

        if (!cancelled && listener != null) {
            listener.onCancelled(url);
        }

    }

    public void cancelTask() {
        cancelled = true;
        if (httpRequest != null)
            httpRequest.cancel();

        if (listener != null) {
            listener.onCancelled(url);
        }
    }

    public String getUrl() {
        return url;
    }

    public void setListener(TaskListener listener) {
        this.listener = listener;
    }

    public String getTag() {
        return tag;
    }

    public String getDisplayUrl() {
        return displayUrl;
    }
}
