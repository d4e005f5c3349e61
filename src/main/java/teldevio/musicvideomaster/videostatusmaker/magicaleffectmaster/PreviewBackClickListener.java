package teldevio.musicvideomaster.videostatusmaker.magicaleffectmaster;

import android.view.View;

/**
 * Click handler that makes PreviewActivity act as if the system back button were pressed, by
 * calling onBackPressed.
 */
class PreviewBackClickListener implements View.OnClickListener {
    final PreviewActivity activity;

    PreviewBackClickListener(PreviewActivity previewActivity) {
        this.activity = previewActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.onBackPressed();
    }
}
