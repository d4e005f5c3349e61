// Stand-in for the ffmpeg-android library's error (obfuscated package): the binary could not be
// loaded.
package ffmpegerrors;

public class LoadBinaryException extends Exception {

    public LoadBinaryException(String message) {
        super(message);
    }
}
