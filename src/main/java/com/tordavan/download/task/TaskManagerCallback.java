package com.tordavan.download.task;

import com.tordavan.download.listener.TaskStateListener;

/**
 * Callback through which a DownloadTask reports back to its owner.
 * 
 */
public interface TaskManagerCallback
{

    /**
     * timeOffset is the delay in milliseconds before the retry.
     */
    public void scheduleRetry(String courseId, String url, TaskStateListener listener, int timeOffset);
    
    /**
     * Called once a task ends, except when a retry was scheduled or its owner cancelled it.
     */
    public void onTaskFinished(String taskId);
}
