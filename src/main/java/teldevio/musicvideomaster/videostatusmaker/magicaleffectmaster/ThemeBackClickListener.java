package teldevio.musicvideomaster.videostatusmaker.magicaleffectmaster;

import android.view.View;

class BackClickListener2 implements View.OnClickListener {
    final ThemeActivity activity;

    BackClickListener2(ThemeActivity activity1) {
        this.activity = activity1;
    }

    @Override
    public void onClick(View view) {
        // Delegates to the activity's own back handling, the same path as the system back key.
        this.activity.onBackPressed();
    }
}
