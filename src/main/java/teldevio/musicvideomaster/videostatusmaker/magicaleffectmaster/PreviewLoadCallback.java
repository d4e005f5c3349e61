package teldevio.musicvideomaster.videostatusmaker.magicaleffectmaster;

import android.util.Log;

import com.github.hiteshsondhi88.libffmpeg.LoadBinaryResponseHandler;

/**
 * Receives the result of loading the FFmpeg binary for PreviewActivity and only logs success or
 * failure at error level; neither outcome changes the activity or informs the user.
 */
class PreviewLoadCallback extends LoadBinaryResponseHandler {
    final PreviewActivity activity;

    PreviewLoadCallback(PreviewActivity previewActivity) {
        this.activity = previewActivity;
    }

    @Override
    public void onFailure() {
        Log.e("Fail to Load Libarary", "sdsf");
    }

    @Override
    public void onSuccess() {
        super.onSuccess();
        Log.e("Sucess to Load Libarary", "sdsf");
    }
}
