/*
 * While the held ShareActivity's video plays, copies the position into the seek bar and elapsed
 * text every 50 ms and reposts itself. Once playback stops it is not reposted, so the chain ends
 * until another handler posts it.
 */
package teldevio.musicvideomaster.videostatusmaker.magicaleffectmaster;

import android.net.ParseException;

class ShareVideoProgressRunnable implements Runnable {
    final ShareActivity activity;

    ShareVideoProgressRunnable(ShareActivity ca) { this.activity = ca; }

    @Override
    public void run() {
        if (activity.videoView != null && activity.videoView.isPlaying()) {
            int pos = activity.videoView.getCurrentPosition();
            activity.seekBar.setProgress(pos);
            try { activity.elapsedTimeText.setText("" + ShareActivity.formatDuration(pos)); } catch (ParseException e) { e.printStackTrace(); }
            activity.handler.postDelayed(activity.progressRunnable, 50);
        }
    }
}
