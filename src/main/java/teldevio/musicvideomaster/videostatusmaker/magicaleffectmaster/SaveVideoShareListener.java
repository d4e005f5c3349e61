/*
 * Shares the held SaveVideoActivity's video file through the system chooser as video/mp4, with the
 * app name and a store link as text. If the file is missing it shows a toast instead.
 */
package teldevio.musicvideomaster.videostatusmaker.magicaleffectmaster;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

class SaveVideoShareListener implements View.OnClickListener {
    final SaveVideoActivity activity;

    SaveVideoShareListener(SaveVideoActivity ca) { this.activity = ca; }

    @Override
    public void onClick(View v) {
        // Pauses first in the same way as the play/pause handlers, so the icons and polling stay
        // in step with the player while the chooser is open.
        if (activity.videoView.isPlaying()) {
            activity.videoView.pause();
            activity.replayButton.setImageResource(R.drawable.ico_play);
            activity.centerIcon.setImageResource(R.drawable.ico_pause);
            activity.handler.removeCallbacks(activity.progressRunnable);
        }
        Intent shareIntent = new Intent("android.intent.action.SEND");
        if (activity.videoFile.exists()) {
            Log.e("Share Video FIle", "Exists");
            Uri contentUri;
            // From API 23 the file goes through a FileProvider with authority package name plus
            // .provider, which has to match the manifest's provider entry. Earlier versions use a
            // plain file URI.
            if (Build.VERSION.SDK_INT >= 23) {
                contentUri = FileProvider.getUriForFile(activity.getApplicationContext(),
                        activity.getApplicationContext().getPackageName() + ".provider", activity.videoFile);
            } else {
                contentUri = Uri.fromFile(activity.videoFile);
            }
            shareIntent.setType("video/mp4");
            shareIntent.putExtra("android.intent.extra.TEXT",
                    activity.getResources().getString(R.string.app_name) + " Create By : https://play.google.com/store/apps/details?id=" + activity.getPackageName());
            shareIntent.putExtra("android.intent.extra.STREAM", contentUri);
            activity.startActivity(Intent.createChooser(shareIntent, "Share video using"));
        } else {
            Toast.makeText(activity, "File Does Not Exist!!", Toast.LENGTH_SHORT).show();
        }
    }
}
