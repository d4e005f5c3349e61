/*
 * Boots the app under Robolectric with native graphics. It checks the application class, the
 * launcher entry, and the splash screen's timed hand-off to MainActivity, then writes a drawn
 * picture of the home screen as a PNG. A second test checks that NotificationService is declared
 * in the manifest and returns its LocalBinder on bind. Start-up work is detected through the log
 * tags that ShadowLog records.
 */
package teldevio.musicvideomaster.videostatusmaker.magicaleffectmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

/**
 * The app starts from its launcher and reaches the home screen; the service binds.
 * Also the README's start command: it leaves a picture of the home screen in target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void launchShowsSplashThenOpensHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MyApplication);
        // The application class is expected to log under this tag while starting, before any
        // activity exists.
        assertTrue(logged("AudienceNetworkAds"));
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The package's launcher intent must resolve to the splash screen.
        assertEquals(FirstActivity.class.getName(), launch.getComponent().getClassName());

        FirstActivity splash = Robolectric.buildActivity(FirstActivity.class, launch).setup().get();
        // This tag is expected once the splash screen has been set up.
        assertTrue(logged("OneSignal"));
        // The main looper's clock is advanced by hand. At 6900 ms nothing has started, and 100 ms
        // more starts MainActivity, so the splash delay lies above 6900 ms and at most 7000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6900));
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The splash screen finishes itself when it hands off.
        assertTrue(splash.isFinishing());

        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class, next).setup();
        // Runs anything the home screen posted to the main looper before the picture is taken.
        shadowOf(Looper.getMainLooper()).idle();
        View root = home.get().getWindow().getDecorView();
        // The bitmap takes the decor view's measured size; a view that was never laid out would
        // give zero width, and createBitmap throws on that.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        // The path is relative to the working directory, and the target folder must already exist
        // or FileOutputStream throws.
        File png = new File("target/home-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertTrue(png.length() > 0);
    }

    @Test
    public void notificationServiceIsDeclaredAndBinds() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // getServiceInfo throws NameNotFoundException when the manifest lacks the service, which
        // fails the test; the returned info is not used.
        app.getPackageManager().getServiceInfo(new ComponentName(app, NotificationService.class), 0);
        NotificationService service = Robolectric.buildService(NotificationService.class).create().get();
        // Binding must return the service's own LocalBinder type.
        assertTrue(service.onBind(new Intent(app, NotificationService.class)) instanceof NotificationService.LocalBinder);
    }

    /**
     * Scans every log entry recorded so far and returns true at the first one whose tag matches
     * exactly.
     */
    private static boolean logged(String tag) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.tag.equals(tag)) {
                return true;
            }
        }
        return false;
    }
}
