/*
 * Click handler holding a SaveVideoActivity; a tap calls deleteVideoAndGoHome on that activity.
 */
package teldevio.musicvideomaster.videostatusmaker.magicaleffectmaster;

import android.view.View;

class SaveVideoActionClickListener implements View.OnClickListener {
    final SaveVideoActivity activity;

    SaveVideoActionClickListener(SaveVideoActivity ca) { this.activity = ca; }

    @Override
    public void onClick(View v) { activity.deleteVideoAndGoHome(); }
}
