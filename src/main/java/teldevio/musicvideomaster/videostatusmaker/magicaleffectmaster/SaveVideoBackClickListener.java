/*
 * Click handler that passes a tap to the held SaveVideoActivity's onBackPressed, so the button
 * acts like system back.
 */
package teldevio.musicvideomaster.videostatusmaker.magicaleffectmaster;

import android.view.View;

class SaveVideoBackClickListener implements View.OnClickListener {
    final SaveVideoActivity activity;

    SaveVideoBackClickListener(SaveVideoActivity ca) { this.activity = ca; }

    @Override
    public void onClick(View v) { activity.onBackPressed(); }
}
