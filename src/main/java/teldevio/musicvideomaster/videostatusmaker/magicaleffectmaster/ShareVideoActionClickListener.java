/*
 * Click handler holding a ShareActivity; a tap calls deleteVideoAndOpenGallery on that activity.
 */
package teldevio.musicvideomaster.videostatusmaker.magicaleffectmaster;

import android.view.View;

class ShareVideoActionClickListener implements View.OnClickListener {
    final ShareActivity activity;

    ShareVideoActionClickListener(ShareActivity ca) { this.activity = ca; }

    @Override
    public void onClick(View v) { activity.deleteVideoAndOpenGallery(); }
}
