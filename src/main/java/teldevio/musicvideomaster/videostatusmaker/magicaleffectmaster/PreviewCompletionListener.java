package teldevio.musicvideomaster.videostatusmaker.magicaleffectmaster;

import android.media.MediaPlayer;

/**
 * Loops the preview: when playback ends, the activity's video view seeks to 100 ms and starts
 * again, so each replay skips the first 100 ms.
 */
class PreviewCompletionListener implements MediaPlayer.OnCompletionListener {
    final PreviewActivity activity;

    PreviewCompletionListener(PreviewActivity previewActivity) {
        this.activity = previewActivity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        this.activity.videoView.seekTo(100);
        this.activity.videoView.start();
    }
}
