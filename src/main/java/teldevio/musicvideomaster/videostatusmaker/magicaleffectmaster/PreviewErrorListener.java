package teldevio.musicvideomaster.videostatusmaker.magicaleffectmaster;

import android.media.MediaPlayer;
import android.widget.Toast;

/**
 * Handles any playback error in PreviewActivity by showing a short toast, whatever the error
 * codes; returning true marks the error handled, so the completion listener is not called for it.
 */
class PreviewErrorListener implements MediaPlayer.OnErrorListener {
    final PreviewActivity activity;

    PreviewErrorListener(PreviewActivity previewActivity) {
        this.activity = previewActivity;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Toast.makeText(this.activity.getApplicationContext(), "Video Player Supporting issue.", Toast.LENGTH_SHORT).show();
        return true;
    }
}
