package teldevio.musicvideomaster.videostatusmaker.magicaleffectmaster;

import android.media.MediaPlayer;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    final ThemeActivity activity;

    VideoPreparedListener(ThemeActivity themeActivity) {
        this.activity = themeActivity;
    }

    @Override
    public void onPrepared(MediaPlayer mPlayer) {
        // Runs on every prepare, so each newly set video is moved to the 100 ms position.
        activity.videoView.seekTo(100);
    }

}
