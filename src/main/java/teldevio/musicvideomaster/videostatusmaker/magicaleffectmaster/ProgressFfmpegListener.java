package teldevio.musicvideomaster.videostatusmaker.magicaleffectmaster;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.util.Log;

import com.github.hiteshsondhi88.libffmpeg.d_2;

import java.io.File;

class ProgressFfmpegListener extends d_2 {
    final ProgressActivity activity;

    ProgressFfmpegListener(ProgressActivity progressActivity) {
        this.activity = progressActivity;
    }

    @Override
    public void onStart() {
        Log.e(" FFMPEG onStart :", "data");
    }

    // Progress output from ffmpeg
    @Override
    public void b(String message) {
        Log.e(" FFMPEG onProgress :", message);
        long progress = this.activity.parseProgress(message);
        Log.e(" FFMPEG onProgress :", "" + progress);
        // Values above 100 are dropped, so the label never shows more than 100%.
        if (progress <= 100) {
            this.activity.percentText.setText("" + progress + "%");
            this.activity.percentText.setTextColor(this.activity.getResources().getColor(R.color.appDarkWhiteTransGreen));
        }
    }

    // ffmpeg command failed
    @Override
    public void a(String message) {
        Log.e(" FFMPEG Failed :", message);
    }

    // ffmpeg command succeeded: clean up temp files, scan the output and open the save screen
    @Override
    public void c(String message) {
        // Temp files live under the external storage root, in <app name>/temp.
        String Dirpath = Environment.getExternalStorageDirectory().getPath() + "/" + this.activity.getResources().getString(R.string.app_name);
        this.activity.deleteImages(Dirpath + "/temp");
        File file = new File(PreviewActivity.outputPath);
        // Scanning makes the new video visible in the media library and gallery apps.
        MediaScannerConnection.scanFile(this.activity.getApplicationContext(), new String[]{file.getAbsolutePath()}, new String[]{"mp4"}, null);
        // While the activity is paused the save screen is not opened here, though the output is
        // still scanned.
        if (!this.activity.paused) {
            Intent intSave = new Intent(this.activity, SaveVideoActivity.class);
            intSave.putExtra("videopath", PreviewActivity.outputPath);
            this.activity.startActivityForResult(intSave, 1004);
        }
    }

    @Override
    public void a() {
    }
}
