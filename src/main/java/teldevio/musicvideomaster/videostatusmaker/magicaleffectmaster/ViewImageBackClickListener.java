/*
 * Routes the image viewer's back control to onBackPressed, so it behaves like the system back key.
 */
package teldevio.musicvideomaster.videostatusmaker.magicaleffectmaster;

import android.view.View;

class ViewImageBackClickListener
    implements android.view.View.OnClickListener
{

    final View_ImageActivity activity;

    ViewImageBackClickListener(View_ImageActivity viewimageactivity)
    {
        activity = viewimageactivity;
    }

    public void onClick(View view)
    {
        activity.onBackPressed();
    }
}
