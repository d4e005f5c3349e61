/*
 * Restarts the held SaveVideoActivity's video when playback ends, so it loops. It resets the seek
 * bar, elapsed text and duration text, then resumes 50 ms progress polling.
 */
package teldevio.musicvideomaster.videostatusmaker.magicaleffectmaster;

import android.media.MediaPlayer;

class SaveVideoCompletionListener implements MediaPlayer.OnCompletionListener {
    final SaveVideoActivity activity;

    SaveVideoCompletionListener(SaveVideoActivity ca) { this.activity = ca; }

    @Override
    public void onCompletion(MediaPlayer mp) {
        activity.replayButton.setImageResource(R.drawable.ic_pause);
        activity.centerIcon.setImageResource(R.drawable.ico_replay);
        activity.videoView.start();
        activity.seekBar.setProgress(0);
        activity.elapsedTimeText.setText("00:00");
        activity.duration = mp.getDuration();
        activity.seekBar.setMax(activity.duration);
        // A formatting failure leaves only the duration text unchanged; the steps after it still
        // run.
        try { activity.durationText.setText("" + SaveVideoActivity.formatDuration(activity.duration)); } catch (Exception ignored) {}
        activity.prepared = true;
        activity.handler.postDelayed(activity.progressRunnable, 50);
    }
}
