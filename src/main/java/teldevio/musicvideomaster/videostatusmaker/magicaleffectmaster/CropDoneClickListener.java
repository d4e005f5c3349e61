/*
 * Handles the crop screen's done tap: it crops once, shows the scaled result, then hands off after
 * a delay.
 */
package teldevio.musicvideomaster.videostatusmaker.magicaleffectmaster;

import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

class CropDoneClickListener
    implements android.view.View.OnClickListener
{

    final CropImageActivitymain cropActivity;

    CropDoneClickListener(CropImageActivitymain cropimageactivitymain)
    {
        cropActivity = cropimageactivitymain;
    }

    public void onClick(View view)
    {
        try
        {
            // The static isCropEnabled flag lets only one crop run; it stays false after a
            // success, so later taps only get the toast.
            if (CropImageActivitymain.isCropEnabled)
            {
                CropImageActivitymain.isCropEnabled = false;
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 2;
                // getCroppedImage can return null; then the preview is left as it was, but the
                // delayed step still runs.
                cropActivity.sourceBitmap = cropActivity.cropView.getCroppedImage();
                if (cropActivity.sourceBitmap != null)
                {
                    cropActivity.sourceBitmap = cropActivity.scaleToFit(cropActivity.sourceBitmap);
                    cropActivity.leftIcon.setImageBitmap(cropActivity.sourceBitmap);
                }
                (new Handler()).postDelayed(new StartProgressRunnable(this), 1000L);
            } else
            {
                Toast.makeText(cropActivity.getApplicationContext(), "Please Wait...", Toast.LENGTH_SHORT).show();
            }
        }
        catch (Exception exception)
        {
            // A failed crop lets the next tap try again.
            CropImageActivitymain.isCropEnabled = true;
        }
    }


}
