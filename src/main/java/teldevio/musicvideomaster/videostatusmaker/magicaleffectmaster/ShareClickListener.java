/*
 * Share button for ShareActivity: pauses playback if it is running, then sends the activity's
 * video file through a system chooser as video/mp4 with a line of text naming the app and its
 * store page. When the file is missing, only a toast is shown.
 */
package teldevio.musicvideomaster.videostatusmaker.magicaleffectmaster;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

class ShareClickListener implements View.OnClickListener {
    final ShareActivity activity;

    ShareClickListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Pausing also swaps the icons and stops the progress runnable, as the play/pause listener
        // does, before another app takes over.
        if (this.activity.videoView.isPlaying()) {
            this.activity.videoView.pause();
            this.activity.replayButton.setImageResource(R.drawable.ic_play);
            this.activity.centerIcon.setImageResource(R.drawable.replay_icon);
            this.activity.handler.removeCallbacks(this.activity.progressRunnable);
        }
        Intent shareIntent = new Intent("android.intent.action.SEND");
        Uri path;
        if (this.activity.videoFile.exists()) {
            Log.e("Share Video FIle", "Exists");
            // From API 23 the Uri comes from FileProvider under the authority <package>.provider,
            // which the manifest must declare; older versions share a file Uri directly.
            if (Build.VERSION.SDK_INT >= 23) {
                path = FileProvider.getUriForFile(this.activity.getApplicationContext(), this.activity.getApplicationContext().getPackageName() + ".provider", this.activity.videoFile);
            } else {
                path = Uri.fromFile(this.activity.videoFile);
            }
            shareIntent.setType("video/mp4");
            // The text is the app name plus a store link built from the package name.
            shareIntent.putExtra("android.intent.extra.TEXT", this.activity.getResources().getString(R.string.app_name) + " Create By : https://play.google.com/store/apps/details?id=" + this.activity.getPackageName());
            shareIntent.putExtra("android.intent.extra.STREAM", path);
            this.activity.startActivity(Intent.createChooser(shareIntent, "Share video using"));
            return;
        }
        Toast.makeText(this.activity, "File Does Not Exist!!", Toast.LENGTH_SHORT).show();
    }
}
