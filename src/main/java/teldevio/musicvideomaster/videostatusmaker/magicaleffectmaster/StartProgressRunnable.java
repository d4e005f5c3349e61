/*
 * Captures the crop screen's top layout as a bitmap, saves it to a temporary file, then opens
 * ProgressActivity for a result under request code 1003.
 */
package teldevio.musicvideomaster.videostatusmaker.magicaleffectmaster;

import android.content.Intent;

class StartProgressRunnable implements Runnable {
    final CropDoneClickListener task;

    StartProgressRunnable(CropDoneClickListener task) {
        this.task = task;
    }

    @Override
    public void run() {

        ((CropImageActivitymain) this.task.cropActivity).croppedBitmap = ((CropImageActivitymain) this.task.cropActivity).captureLayout(((CropImageActivitymain) this.task.cropActivity).topLayout);
        ((CropImageActivitymain) this.task.cropActivity).saveBitmapToTemp(((CropImageActivitymain) this.task.cropActivity).croppedBitmap);
        // The activity opens only after capture and save have returned, because all three steps
        // run in order on this thread.
        Intent i = new Intent(this.task.cropActivity, ProgressActivity.class);
        this.task.cropActivity.startActivityForResult(i, 1003);
    }
}
