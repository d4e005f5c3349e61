/*
 * Holds one static, mutable string key shared across the app.
 */
package teldevio.musicvideomaster.videostatusmaker.magicaleffectmaster;

public class AppKeys {
    public static String key= "YOUR_APP_ID";

    public AppKeys() {
    }
}
