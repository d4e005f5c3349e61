package teldevio.musicvideomaster.videostatusmaker.magicaleffectmaster;

import android.media.MediaPlayer;
import android.widget.Toast;

class VideoErrorListener implements MediaPlayer.OnErrorListener {
    final ThemeActivity activity;

    VideoErrorListener(ThemeActivity themeActivity) {
        this.activity = themeActivity;
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        // Returning true marks the error handled, so VideoView shows no error dialog of its own
        // and does not call the completion listener.
        Toast.makeText(activity.getApplicationContext(), "Video Player Supporting issue.", Toast.LENGTH_SHORT).show();
        return true;
    }
}
