/*
 * Replays the current theme video; position and videoPath are read when it runs, not when it is
 * posted.
 */
package teldevio.musicvideomaster.videostatusmaker.magicaleffectmaster;

class ThemeRefreshRunnable
    implements Runnable
{

    final ThemeActivity themeActivity;

    ThemeRefreshRunnable(ThemeActivity themeactivity)
    {
        themeActivity = themeactivity;
    }

    public void run()
    {
        themeActivity.playVideo(ThemeActivity.position, themeActivity.videoPath);
    }
}
