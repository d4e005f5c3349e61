/*
 * Opens the address stored in the rate_more_apps string resource with a generic view intent,
 * letting the system pick the app that handles it.
 */
package teldevio.musicvideomaster.videostatusmaker.magicaleffectmaster;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class MainRateClickListener
    implements android.view.View.OnClickListener
{

    final MainActivity activity;

    MainRateClickListener(MainActivity mainactivity)
    {
        activity = mainactivity;
    }

    public void onClick(View view)
    {
        activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(activity.getResources().getString(R.string.rate_more_apps))));
    }
}
