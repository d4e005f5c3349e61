/*
 * Loops the held ShareActivity's video when it ends. Playback restarts, the seek bar and elapsed
 * text reset to zero, the duration text and seek bar maximum are refreshed, and progress polling
 * resumes after 50 ms.
 */
package teldevio.musicvideomaster.videostatusmaker.magicaleffectmaster;

import android.media.MediaPlayer;

class ShareVideoCompletionListener implements MediaPlayer.OnCompletionListener {
    final ShareActivity activity;

    ShareVideoCompletionListener(ShareActivity ca) { this.activity = ca; }

    @Override
    public void onCompletion(MediaPlayer mp) {
        activity.replayButton.setImageResource(R.drawable.ic_pause);
        activity.centerIcon.setImageResource(R.drawable.ico_replay);
        activity.videoView.start();
        activity.seekBar.setProgress(0);
        activity.elapsedTimeText.setText("00:00");
        activity.duration = mp.getDuration();
        activity.seekBar.setMax(activity.duration);
        // A formatting failure skips only the duration text; the steps after it still run.
        try { activity.durationText.setText("" + ShareActivity.formatDuration(activity.duration)); } catch (Exception ignored) {}
        activity.handler.postDelayed(activity.progressRunnable, 50);
        activity.prepared = true;
    }
}
