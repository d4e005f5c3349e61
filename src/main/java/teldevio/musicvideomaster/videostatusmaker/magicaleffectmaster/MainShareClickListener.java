package teldevio.musicvideomaster.videostatusmaker.magicaleffectmaster;

import android.view.View;

/**
 * Share button: delegates to MainActivity.shareImage; the clicked view is ignored.
 */
class MainShareClickListener
    implements android.view.View.OnClickListener
{

    final MainActivity activity;

    MainShareClickListener(MainActivity mainactivity)
    {
        activity = mainactivity;
    }

    public void onClick(View view)
    {
        activity.shareImage();
    }
}
