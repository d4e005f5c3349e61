/*
 * Opens ThemeActivity from the main screen; the intent is built on the application context but
 * started by the activity, so no new-task flag is needed.
 */
package teldevio.musicvideomaster.videostatusmaker.magicaleffectmaster;

import android.content.Intent;
import android.view.View;

class MainMoreClickListener
    implements android.view.View.OnClickListener
{

    final MainActivity activity;

    MainMoreClickListener(MainActivity mainactivity)
    {
        activity = mainactivity;
    }

    public void onClick(View view)
    {
        activity.startActivity(new Intent(activity.getApplicationContext(), ThemeActivity.class));
    }
}
