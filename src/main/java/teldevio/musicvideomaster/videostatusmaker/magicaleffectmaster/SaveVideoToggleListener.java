/*
 * Toggles playback of the held SaveVideoActivity. A tap on a playing video pauses it, sets the
 * play and pause icons and stops polling; otherwise it starts playback, restores the playing icons
 * and polls again after 50 ms. Does nothing without a video view.
 */
package teldevio.musicvideomaster.videostatusmaker.magicaleffectmaster;

import android.view.View;

class SaveVideoToggleListener implements View.OnClickListener {
    final SaveVideoActivity activity;

    SaveVideoToggleListener(SaveVideoActivity ca) { this.activity = ca; }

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
