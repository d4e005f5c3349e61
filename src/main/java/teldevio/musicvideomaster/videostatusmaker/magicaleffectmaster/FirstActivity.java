/*
 * Splash screen: shows a full-screen layout, starts OneSignal push handling, then after 7000 ms
 * runs FirstToMainRunnable with this activity.
 */
package teldevio.musicvideomaster.videostatusmaker.magicaleffectmaster;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import com.onesignal.OneSignal;

public class FirstActivity extends AppCompatActivity {
    private static int splashDelayMs = 7000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_first);

        // Notifications that arrive while the app is in front are shown as system notifications,
        // and the device is unsubscribed when the user turns notifications off.
        OneSignal.Builder builder = OneSignal.startInit(this);
        builder.inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification);
        builder.unsubscribeWhenNotificationsAreDisabled(true);
        builder.init();

        new Handler().postDelayed(new FirstToMainRunnable(this), splashDelayMs);
    }
}
