// Stand-in for the ffmpeg-android library's load callback (obfuscated name): b() on failure,
// onSuccess() when ffmpeg can be run. Both do nothing here.
package com.github.hiteshsondhi88.libffmpeg;

public class m_2 {

    public void b() {
    }

    public void onSuccess() {
    }
}
