/*
 * Click handler that toggles a ShareActivity's video between playing and paused by reading and
 * writing the activity's video view, its two icons, its handler and its progress runnable
 * directly.
 */
package teldevio.musicvideomaster.videostatusmaker.magicaleffectmaster;

import android.view.View;

class PlayPauseListener implements View.OnClickListener {
    final ShareActivity activity;

    PlayPauseListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A null video view makes the click do nothing.
        if (this.activity.videoView != null) {
            if (this.activity.videoView.isPlaying()) {
                this.activity.videoView.pause();
                this.activity.replayButton.setImageResource(R.drawable.ic_play);
                this.activity.centerIcon.setImageResource(R.drawable.replay_icon);
                // The progress runnable is removed while paused; the return skips the start branch
                // below.
                this.activity.handler.removeCallbacks(this.activity.progressRunnable);
                return;
            }
            this.activity.videoView.start();
            this.activity.replayButton.setImageResource(R.drawable.ic_pause);
            this.activity.centerIcon.setImageResource(R.drawable.pause_icon);
            // Reposting after 50 ms restarts the progress runnable that the pause branch removed.
            this.activity.handler.postDelayed(this.activity.progressRunnable, 50);
        }
    }
}
