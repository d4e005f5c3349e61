// Stand-in for the ffmpeg-android library's error (obfuscated package): the ffmpeg process could
// not be started.
package ffmpegerrors;

public class ExecuteException extends Exception {

    public ExecuteException(String message) {
        super(message);
    }
}
