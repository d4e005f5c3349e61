/*
 * Polls the held SaveVideoActivity's video every 50 ms, copying the playback position into the
 * seek bar and the elapsed text.
 */
package teldevio.musicvideomaster.videostatusmaker.magicaleffectmaster;

import android.net.ParseException;

class SaveVideoProgressRunnable implements Runnable {
    final SaveVideoActivity activity;

    SaveVideoProgressRunnable(SaveVideoActivity ca) { this.activity = ca; }

    @Override
    public void run() {
        // Once playback stops it is not reposted, so the chain ends until a play, prepare or
        // completion handler posts it again.
        if (activity.videoView != null && activity.videoView.isPlaying()) {
            int currentPosition = activity.videoView.getCurrentPosition();
            activity.seekBar.setProgress(currentPosition);
            try { activity.elapsedTimeText.setText("" + SaveVideoActivity.formatDuration(currentPosition)); } catch (ParseException e) { e.printStackTrace(); }
            activity.handler.postDelayed(activity.progressRunnable, 50);
        }
    }
}
