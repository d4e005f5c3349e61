/*
 * Opens the Priv_policy screen on top of the main activity, which stays in the back stack.
 */
package teldevio.musicvideomaster.videostatusmaker.magicaleffectmaster;

import android.content.Intent;
import android.view.View;

class MainPrivacyClickListener
    implements android.view.View.OnClickListener
{

    final MainActivity activity;

    MainPrivacyClickListener(MainActivity mainactivity)
    {
        activity = mainactivity;
    }

    public void onClick(View view)
    {
        activity.startActivity(new Intent(activity, Priv_policy.class));
    }
}
