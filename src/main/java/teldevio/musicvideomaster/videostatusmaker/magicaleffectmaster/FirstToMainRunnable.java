/*
 * Opens MainActivity and finishes FirstActivity, so back from the main screen does not return to
 * it.
 */
package teldevio.musicvideomaster.videostatusmaker.magicaleffectmaster;

import android.content.Intent;

class FirstToMainRunnable
    implements Runnable
{

    final FirstActivity activity;

    FirstToMainRunnable(FirstActivity firstactivity)
    {
        activity = firstactivity;
    }

    public void run()
    {
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }
}
