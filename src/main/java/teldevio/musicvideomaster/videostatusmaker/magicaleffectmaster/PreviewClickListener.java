/*
 * Click handler for the preview button. Once a music path is set, it opens PreviewActivity with
 * the activity's music path, video path, position and flag, and expects a result under request
 * code 1001.
 */
package teldevio.musicvideomaster.videostatusmaker.magicaleffectmaster;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

class PreviewClickListener implements View.OnClickListener {
    final ThemeActivity activity;

    PreviewClickListener(ThemeActivity themeActivity) {
        this.activity = themeActivity;
    }

    @Override
    public void onClick(View view) {
        if (activity.musicPath != null) {
            Intent intent = new Intent(activity, PreviewActivity.class);
            intent.putExtra("musicpath", activity.musicPath);
            intent.putExtra("videopath", activity.videoPath);
            intent.putExtra("position", activity.position);
            intent.putExtra("flagbool", activity.useFlag);
            // ThemeActivity.onActivityResult matches 1001 and finishes itself on RESULT_OK.
            activity.startActivityForResult(intent, 1001);
        } else {
            Toast.makeText(activity.getApplicationContext(), "", 1000).show();
        }
    }
}
