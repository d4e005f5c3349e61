/*
 * Loops theme playback: when the video ends, it seeks to 100 milliseconds and starts again, so
 * playback restarts just after the start.
 */
package teldevio.musicvideomaster.videostatusmaker.magicaleffectmaster;

import android.media.MediaPlayer;

class ThemeVideoCompletionListener implements MediaPlayer.OnCompletionListener
{
    final ThemeActivity themeActivity;

    ThemeVideoCompletionListener(ThemeActivity themeactivity)
    {
        themeActivity = themeactivity;
    }

    @Override
    public void onCompletion(MediaPlayer mediaplayer)
    {
        themeActivity.videoView.seekTo(100);
        themeActivity.videoView.start();
    }
}
