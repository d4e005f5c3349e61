/*
 * Toggles a ShareActivity's video between playing and paused on click, swapping the replay and
 * centre icons and starting or stopping the activity's progress runnable on its handler to match.
 */
package teldevio.musicvideomaster.videostatusmaker.magicaleffectmaster;

import android.view.View;

class PlayPauseToggleListener implements View.OnClickListener {
    final ShareActivity activity;

    PlayPauseToggleListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Nothing happens while the activity has no video view.
        if (this.activity.videoView != null) {
            if (this.activity.videoView.isPlaying()) {
                this.activity.videoView.pause();
                this.activity.replayButton.setImageResource(R.drawable.ic_play);
                this.activity.centerIcon.setImageResource(R.drawable.replay_icon);
                // Removing the runnable on pause stops it firing while the video is still; return
                // keeps the start branch from running.
                this.activity.handler.removeCallbacks(this.activity.progressRunnable);
                return;
            }
            this.activity.videoView.start();
            this.activity.replayButton.setImageResource(R.drawable.ic_pause);
            this.activity.centerIcon.setImageResource(R.drawable.pause_icon);
            // After a 50 ms delay the progress runnable runs again, undoing the removal done on
            // pause.
            this.activity.handler.postDelayed(this.activity.progressRunnable, 50);
        }
    }
}
