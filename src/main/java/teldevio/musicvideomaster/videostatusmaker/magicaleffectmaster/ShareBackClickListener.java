/*
 * Forwards any click to its ShareActivity's onBackPressed, keeping a final reference to the
 * activity given at construction and ignoring the clicked view.
 */
package teldevio.musicvideomaster.videostatusmaker.magicaleffectmaster;

import android.view.View;

/**
 * Hands a click to ShareActivity's own back handling, so the button and the back key behave the
 * same.
 */
class ShareBackClickListener implements View.OnClickListener {
    final ShareActivity activity;

    ShareBackClickListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.onBackPressed();
    }
}
