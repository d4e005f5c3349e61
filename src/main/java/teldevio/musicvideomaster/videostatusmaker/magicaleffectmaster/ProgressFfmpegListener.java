package teldevio.musicvideomaster.videostatusmaker.magicaleffectmaster;

import android.media.MediaScannerConnection;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler;

import java.io.File;

class ProgressFfmpegListener extends ExecuteBinaryResponseHandler {
    final ProgressActivity activity;

    ProgressFfmpegListener(ProgressActivity progressActivity) {
        this.activity = progressActivity;
    }

    @Override
    public void onStart() {
        Log.e(" FFMPEG onStart :", "data");
    }

    @Override
    public void onProgress(String message) {
        Log.e(" FFMPEG onProgress :", message);
        long progress = this.activity.parseProgress(message);
        Log.e(" FFMPEG onProgress :", "" + progress);
        // Values above 100 are dropped, so the label never shows more than 100%.
        if (progress <= 100) {
            this.activity.percentText.setText("" + progress + "%");
            this.activity.percentText.setTextColor(this.activity.getResources().getColor(R.color.appDarkWhiteTransGreen));
        }
    }

    // ffmpeg command failed: tell the user and leave, since back is disabled on this screen
    @Override
    public void onFailure(String message) {
        Log.e(" FFMPEG Failed :", message);
        Toast.makeText(this.activity.getApplicationContext(), "Video not created.", Toast.LENGTH_LONG).show();
        this.activity.finish();
    }

    // ffmpeg command succeeded: clean up temp files, scan the output and open the save screen
    @Override
    public void onSuccess(String message) {
        // Temp files live under the external storage root, in <app name>/temp.
        String Dirpath = Environment.getExternalStorageDirectory().getPath() + "/" + this.activity.getResources().getString(R.string.app_name);
        this.activity.deleteImages(Dirpath + "/temp");
        File file = new File(PreviewActivity.outputPath);
        // Scanning makes the new video visible in the media library and gallery apps.
        MediaScannerConnection.scanFile(this.activity.getApplicationContext(), new String[]{file.getAbsolutePath()}, new String[]{"mp4"}, null);
        // While the activity is paused the save screen is opened by onResume instead, though the
        // output is scanned here.
        if (!this.activity.paused) {
            this.activity.openSaveScreen();
        } else {
            this.activity.savePending = true;
        }
    }

    @Override
    public void onFinish() {
    }
}
