/*
 * Once the ShareActivity's video is prepared, this starts playback and sets the play icons, the
 * seek-bar range, the time labels and the first progress update through the activity's fields.
 */
package teldevio.musicvideomaster.videostatusmaker.magicaleffectmaster;

import android.media.MediaPlayer;

class SharePreparedListener implements MediaPlayer.OnPreparedListener {
    final ShareActivity activity;

    SharePreparedListener(ShareActivity shareActivity) {
        this.activity = shareActivity;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        ShareActivity shareActivity = this.activity;
        // Seeks to wherever the view currently reports before start, so playback begins from that
        // position.
        shareActivity.videoView.seekTo(shareActivity.videoView.getCurrentPosition());
        this.activity.replayButton.setImageResource(R.drawable.ic_pause);
        this.activity.centerIcon.setImageResource(R.drawable.ico_replay);
        this.activity.videoView.start();
        // The bar and the elapsed label are reset to the start even though the seek above may have
        // used a different position.
        this.activity.seekBar.setProgress(0);
        this.activity.elapsedTimeText.setText("00:00");
        shareActivity = this.activity;
        // getDuration returns milliseconds, so duration and the seek bar below use millisecond
        // units.
        shareActivity.duration = mp.getDuration();
        shareActivity = this.activity;
        // With the maximum in milliseconds, progress can be set straight from a playback position,
        // e.g. a 125000 ms video gives a bar range of 0 to 125000.
        shareActivity.seekBar.setMax(shareActivity.duration);
        // If formatting fails, the exception is swallowed and the duration label keeps its
        // previous text.
        try {
            shareActivity = this.activity;
            shareActivity.durationText.setText("" + ShareActivity.formatDuration((long) shareActivity.duration));
        } catch (Exception e) {
        }
        // Start updating playback progress
        shareActivity = this.activity;
        // The first progress update runs 50 ms later on the activity's main-thread handler.
        shareActivity.handler.postDelayed(shareActivity.progressRunnable, 50);
        this.activity.prepared = true;
    }
}
