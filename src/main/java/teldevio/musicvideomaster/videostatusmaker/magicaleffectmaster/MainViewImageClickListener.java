/*
 * Opens View_ImageActivity from the main screen; the main activity is not finished, so back
 * returns to it.
 */
package teldevio.musicvideomaster.videostatusmaker.magicaleffectmaster;

import android.content.Intent;
import android.view.View;

class MainViewImageClickListener
    implements android.view.View.OnClickListener
{
    final MainActivity activity;

    MainViewImageClickListener(MainActivity mainactivity)
    {
        activity = mainactivity;
    }

    public void onClick(View view)
    {
        activity.startActivity(new Intent(activity, View_ImageActivity.class));
    }
}
