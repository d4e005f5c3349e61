/*
 * Starts playback once the held SaveVideoActivity's video is ready. It seeks to the position the
 * view reports, sets the playing icons and resets the seek bar and elapsed text. It then sizes the
 * seek bar to the duration in milliseconds, marks the activity prepared and starts polling.
 */
package teldevio.musicvideomaster.videostatusmaker.magicaleffectmaster;

import android.media.MediaPlayer;

class SaveVideoPreparedListener implements MediaPlayer.OnPreparedListener {
    final SaveVideoActivity activity;

    SaveVideoPreparedListener(SaveVideoActivity ca) { this.activity = ca; }

    @Override
    public void onPrepared(MediaPlayer mp) {
        activity.videoView.seekTo(activity.videoView.getCurrentPosition());
        activity.replayButton.setImageResource(R.drawable.ic_pause);
        activity.centerIcon.setImageResource(R.drawable.ico_replay);
        activity.videoView.start();
        activity.seekBar.setProgress(0);
        activity.elapsedTimeText.setText("00:00");
        activity.duration = mp.getDuration();
        activity.seekBar.setMax(activity.duration);
        try { activity.durationText.setText("" + SaveVideoActivity.formatDuration(activity.duration)); } catch (Exception ignored) {}
        activity.prepared = true;
        activity.handler.postDelayed(activity.progressRunnable, 50);
    }
}
