package teldevio.musicvideomaster.videostatusmaker.magicaleffectmaster;

import android.view.View;

/**
 * Click handler that calls PreviewActivity's openImageChooser and nothing else, so a click opens
 * the chooser rather than starting playback.
 */
class PreviewPlayClickListener implements View.OnClickListener {
    final PreviewActivity activity;

    PreviewPlayClickListener(PreviewActivity previewActivity) {
        this.activity = previewActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.openImageChooser();
    }
}
