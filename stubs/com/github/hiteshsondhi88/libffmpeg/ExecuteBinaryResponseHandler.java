// Stand-in for the ffmpeg-android library's execute callback; all do nothing.
package com.github.hiteshsondhi88.libffmpeg;

public class ExecuteBinaryResponseHandler {

    public void onStart() {
    }

    /**
     * One line of ffmpeg output.
     */
    public void onProgress(String message) {
    }

    /**
     * ffmpeg exited with a non-zero code; gets the whole output.
     */
    public void onFailure(String message) {
    }

    /**
     * ffmpeg exited with code 0; gets the whole output.
     */
    public void onSuccess(String message) {
    }

    /**
     * Called last, after onFailure or onSuccess.
     */
    public void onFinish() {
    }
}
