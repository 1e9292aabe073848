/*
 * Runs a task's background work on whichever thread executes this runnable, then posts the task's
 * completion callback to its activity's UI thread; if the work throws, the callback never runs.
 */
package app.support;

public final class BackgroundTaskRunner implements Runnable {

    public final SupportUtils.BackgroundTask task;

    public BackgroundTaskRunner(SupportUtils.BackgroundTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.doInBackground();
        task.activity.runOnUiThread(new Runnable() {
            public void run() {
                task.onBackgroundComplete();
            }
        });
    }
}
