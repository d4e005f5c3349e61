/*
 * Toggles playback of the held SaveVideoActivity. Pausing swaps in the play and pause icons and
 * stops progress polling; resuming restores the playing icons and restarts polling after 50 ms.
 * Nothing happens if there is no video view.
 */
package teldevio.musicvideomaster.videostatusmaker.magicaleffectmaster;

import android.view.View;

class SaveVideoPlayPauseListener implements View.OnClickListener {
    final SaveVideoActivity activity;

    SaveVideoPlayPauseListener(SaveVideoActivity ca) { this.activity = ca; }

    @Override
    public void onClick(View v) {
        if (activity.videoView == null) return;
        if (activity.videoView.isPlaying()) {
            activity.videoView.pause();
            activity.replayButton.setImageResource(R.drawable.ico_play);
            activity.centerIcon.setImageResource(R.drawable.ico_pause);
            activity.handler.removeCallbacks(activity.progressRunnable);
        } else {
            activity.videoView.start();
            activity.replayButton.setImageResource(R.drawable.ic_pause);
            activity.centerIcon.setImageResource(R.drawable.ico_replay);
            activity.handler.postDelayed(activity.progressRunnable, 50);
        }
    }
}
