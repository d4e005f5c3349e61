/*
 * Deferred task that plays the activity's videoPath, read when it runs rather than when posted,
 * for the captured position.
 */
package teldevio.musicvideomaster.videostatusmaker.magicaleffectmaster;

class LoadPageRunnable implements Runnable {
    final ThemeActivity activity;
    final int position;

    LoadPageRunnable(ThemeActivity activity,int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void run() {
        activity.playVideo(position, activity.videoPath);
    }

}
