package teldevio.musicvideomaster.videostatusmaker.magicaleffectmaster;

import android.os.AsyncTask;

/**
 * Starts a new CommandTask of the activity on the shared thread-pool executor, so it can run
 * alongside other async tasks; it passes no parameters.
 */
class ProgressTaskRunnable implements Runnable {
    final ProgressActivity activity;

    ProgressTaskRunnable(ProgressActivity progressActivity) {
        this.activity = progressActivity;
    }

    @Override
    public void run() {
        this.activity.new CommandTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Integer[0]);
    }
}
