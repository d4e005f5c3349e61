/*
 * Click listener holding the ThemeActivity passed at construction and calling its onBackPressed on
 * every click, whichever view was clicked.
 */
package teldevio.musicvideomaster.videostatusmaker.magicaleffectmaster;

import android.view.View;

class ThemeBackClickListener implements View.OnClickListener {
    final ThemeActivity activity;

    ThemeBackClickListener(ThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Delegates to the activity's own back handling, the same path as the system back key.
        this.activity.onBackPressed();
    }
}
