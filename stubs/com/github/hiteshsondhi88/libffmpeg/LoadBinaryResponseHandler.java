// Stand-in for the ffmpeg-android library's load callback: onFailure() when ffmpeg can't be run,
// onSuccess() when it can. Both do nothing here.
package com.github.hiteshsondhi88.libffmpeg;

public class LoadBinaryResponseHandler {

    public void onFailure() {
    }

    public void onSuccess() {
    }
}
