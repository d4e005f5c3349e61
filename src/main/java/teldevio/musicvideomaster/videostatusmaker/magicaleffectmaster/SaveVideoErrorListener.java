/*
 * Handles a playback error on SaveVideoActivity by clearing the prepared flag, showing a short
 * toast and stopping progress polling.
 */
package teldevio.musicvideomaster.videostatusmaker.magicaleffectmaster;

import android.media.MediaPlayer;
import android.widget.Toast;

class SaveVideoErrorListener implements MediaPlayer.OnErrorListener {
    final SaveVideoActivity activity;

    SaveVideoErrorListener(SaveVideoActivity ca) { this.activity = ca; }

    @Override
    public boolean onError(MediaPlayer player, int what, int extra) {
        activity.prepared = false;
        Toast.makeText(activity.getApplicationContext(), "Video Player Supporting issue.", Toast.LENGTH_SHORT).show();
        try { activity.handler.removeCallbacks(activity.progressRunnable); } catch (Exception ignored) {}
        // Returning true marks the error handled, so the completion listener is not called.
        return true;
    }
}
