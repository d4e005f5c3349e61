/*
 * Routes a tap on the crop screen's back control to the activity's normal back handling, the same
 * as the system back key.
 */
package teldevio.musicvideomaster.videostatusmaker.magicaleffectmaster;

import android.view.View;

class CropBackClickListener
    implements android.view.View.OnClickListener
{

    final CropImageActivitymain cropActivity;

    CropBackClickListener(CropImageActivitymain cropimageactivitymain)
    {
        cropActivity = cropimageactivitymain;
    }

    public void onClick(View view)
    {
        cropActivity.onBackPressed();
    }
}
