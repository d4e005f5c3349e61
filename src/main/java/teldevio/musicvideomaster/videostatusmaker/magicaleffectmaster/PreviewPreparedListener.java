package teldevio.musicvideomaster.videostatusmaker.magicaleffectmaster;

import android.media.MediaPlayer;

/**
 * When the preview video is prepared, seeks the activity's video view to 100 ms without starting
 * playback.
 */
class PreviewPreparedListener implements MediaPlayer.OnPreparedListener {
    final PreviewActivity activity;

    PreviewPreparedListener(PreviewActivity previewActivity) {
        this.activity = previewActivity;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        this.activity.videoView.seekTo(100);
    }
}
