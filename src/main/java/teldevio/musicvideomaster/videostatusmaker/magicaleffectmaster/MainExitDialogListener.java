/*
 * Dialog button that opens this app's Play Store page and then finishes the main activity.
 */
package teldevio.musicvideomaster.videostatusmaker.magicaleffectmaster;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

class MainExitDialogListener
    implements android.content.DialogInterface.OnClickListener
{

    final MainActivity activity;

    MainExitDialogListener(MainActivity mainactivity)
    {
        activity = mainactivity;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
        try
        {
            // The market scheme needs a store app; without one the call throws, and only a toast
            // is shown.
            activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + activity.getPackageName())));
        }
        catch (ActivityNotFoundException activitynotfoundexception)
        {
            Toast.makeText(activity, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
        // Runs in both branches, so the activity closes even when the store could not open.
        activity.finish();
    }
}
