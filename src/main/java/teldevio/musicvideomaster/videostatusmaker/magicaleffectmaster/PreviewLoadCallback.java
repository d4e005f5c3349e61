package teldevio.musicvideomaster.videostatusmaker.magicaleffectmaster;

import android.util.Log;

import com.github.hiteshsondhi88.libffmpeg.m_2;

/**
 * Only logs the load outcome; the held activity is never used here.
 */
class PreviewLoadCallback extends m_2 {
    final PreviewActivity activity;

    PreviewLoadCallback(PreviewActivity previewActivity) {
        this.activity = previewActivity;
    }

    // Called when the ffmpeg binary fails to load
    @Override
    public void b() {
        Log.e("Fail to Load Libarary", "sdsf");
    }

    @Override
    public void onSuccess() {
        super.onSuccess();
        Log.e("Sucess to Load Libarary", "sdsf");
    }
}
