/*
 * Forwards a tap to MainActivity.shareImage and holds no state beyond the activity it calls.
 */
package teldevio.musicvideomaster.videostatusmaker.magicaleffectmaster;

import android.view.View;

class MainMenuClickListener
    implements android.view.View.OnClickListener
{

    final MainActivity activity;

    MainMenuClickListener(MainActivity mainactivity)
    {
        activity = mainactivity;
    }

    public void onClick(View view)
    {
        activity.shareImage();
    }
}
