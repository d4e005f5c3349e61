// Stand-in for the ffmpeg-android library's execute callback (obfuscated name); all do nothing.
package com.github.hiteshsondhi88.libffmpeg;

public class d_2 {

    public void onStart() {
    }

    /**
     * One line of ffmpeg output.
     */
    public void b(String message) {
    }

    /**
     * ffmpeg exited with a non-zero code; gets the whole output.
     */
    public void a(String message) {
    }

    /**
     * ffmpeg exited with code 0; gets the whole output.
     */
    public void c(String message) {
    }

    /**
     * Called last, after a(String) or c(String).
     */
    public void a() {
    }
}
