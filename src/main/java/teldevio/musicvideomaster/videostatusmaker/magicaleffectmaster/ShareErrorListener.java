/*
 * Playback error handler for ShareActivity: it marks the player as not prepared, shows a toast and
 * stops the posted progress updates.
 */
package teldevio.musicvideomaster.videostatusmaker.magicaleffectmaster;

import android.media.MediaPlayer;
import android.widget.Toast;

class ShareErrorListener implements MediaPlayer.OnErrorListener {
    final ShareActivity activity;

    ShareErrorListener(ShareActivity shareActivity) {
        this.activity = shareActivity;
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        activity.prepared = false;
        Toast.makeText(activity.getApplicationContext(), "Video Player Supporting issue.", Toast.LENGTH_SHORT).show();
        try {
            activity.handler.removeCallbacks(activity.progressRunnable);
        } catch (Exception e) {
        }
        // Returning true reports the error as handled, so MediaPlayer does not go on to call the
        // completion listener.
        return true;
    }
}
