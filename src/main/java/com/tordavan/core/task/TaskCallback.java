/*
 * Wraps the caller's listener for TaskManager: after the inherited handling of a result or cancel,
 * it removes the entry stored under that url.
 */
package com.tordavan.core.task;

class TaskCallback
        extends TaskListener {
    final TaskManager manager;

    TaskCallback(TaskManager manager, TaskListener callback) {
        super(callback);
        this.manager = manager;
    }

    @Override
    public void onCancelled(String url) {
        super.onCancelled(url);
        manager.removeTask(url);
    }

    @Override
    public void onResult(String url, String result) {
        super.onResult(url, result);
        manager.removeTask(url);
    }
}
