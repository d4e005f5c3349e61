package teldevio.musicvideomaster.videostatusmaker.magicaleffectmaster;

import android.content.Intent;

/**
 * Removes pending posts of the activity's progressRunnable from its handler, then opens
 * SaveVideoActivity with PreviewActivity's output path under the extra key videopath, waiting for
 * a result with request code 1004.
 */
class ProgressSaveRunnable implements Runnable {
    final ProgressActivity activity;

    ProgressSaveRunnable(ProgressActivity progressActivity) {
        this.activity = progressActivity;
    }

    @Override
    public void run() {
        this.activity.handler.removeCallbacks(this.activity.progressRunnable);
        Intent intent = new Intent(this.activity, SaveVideoActivity.class);
        intent.putExtra("videopath", PreviewActivity.outputPath);
        this.activity.startActivityForResult(intent, 1004);
    }
}
