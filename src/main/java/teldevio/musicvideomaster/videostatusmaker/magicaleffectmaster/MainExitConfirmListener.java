package teldevio.musicvideomaster.videostatusmaker.magicaleffectmaster;

import android.content.DialogInterface;

/**
 * Dialog button that finishes the main activity and ignores which button was pressed.
 */
class MainExitConfirmListener
    implements android.content.DialogInterface.OnClickListener
{

    final MainActivity activity;

    MainExitConfirmListener(MainActivity mainactivity)
    {
        activity = mainactivity;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
        activity.finish();
    }
}
