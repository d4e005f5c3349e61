/*
 * Exercises MainActivity under Robolectric: what it shows and requests on start, where each button
 * leads, the cover image it shares, its exit dialog on back, and the privacy screen it opens.
 * Helpers build the home screen, click a view and pop the next started intent from the shadow's
 * queue. They idle the paused main looper after each step so that posted work has finished before
 * any check.
 */
package teldevio.musicvideomaster.videostatusmaker.magicaleffectmaster;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.os.ParcelFileDescriptor;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.facebook.ads.AdChoicesView;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The home screen, its buttons, its exit dialog and the privacy screen. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Storage permissions the home screen is expected to request, in this order.
     */
    private static final String WRITE = "android.permission.WRITE_EXTERNAL_STORAGE";
    private static final String READ = "android.permission.READ_EXTERNAL_STORAGE";

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds and resumes MainActivity, then idles so the work it posted during start-up has run.
     */
    private static MainActivity home() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns null when the click started nothing; each call removes from the queue the intent it
     * returns.
     */
    private static Intent click(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Back on the home screen must open an alert dialog instead of leaving; the latest dialog
     * shown is taken to be that dialog.
     */
    private static AlertDialog exitDialog(MainActivity activity) {
        activity.onBackPressed();
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void homeShowsLoadsAdsAndAsksForStorage() {
        MainActivity activity = home();
        // isShown is true only if every parent is visible too.
        assertTrue(activity.findViewById(R.id.share).isShown());
        // The interstitial logs in a fixed order: its first entry must be the load and its second
        // the show.
        assertTrue(ShadowLog.getLogsForTag("Interstitial").get(0).msg.startsWith("loadAd"));
        assertTrue(ShadowLog.getLogsForTag("Interstitial").get(1).msg.startsWith("showAd"));
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Request code 1, with write before read; any other order fails the array check.
        assertEquals(1, request.requestCode);
        assertArrayEquals(new String[] {WRITE, READ}, request.requestedPermissions);
        ViewGroup container = activity.findViewById(R.id.native_ad_container);
        // Exactly one native ad view is inflated into the container, and it carries a title and an
        // ad-choices view.
        assertEquals(1, container.getChildCount());
        ViewGroup choices = container.getChildAt(0).findViewById(R.id.ad_choices_container);
        assertTrue(container.getChildAt(0).findViewById(R.id.native_ad_title) != null);
        assertTrue(choices.getChildAt(0) instanceof AdChoicesView);
    }

    @Test
    public void storageNotRequestedWhenGranted() {
        shadowOf(app).grantPermissions(WRITE, READ);
        // With both permissions granted before start, no request is made at all.
        assertNull(shadowOf(home()).getLastRequestedPermission());
    }

    @Test
    public void moreViewImageAndPrivacyOpenTheirScreens() {
        MainActivity activity = home();
        // Each click pops its own intent, so the three checks never see each other's intents.
        assertEquals(ThemeActivity.class.getName(), click(activity, R.id.more).getComponent().getClassName());
        assertEquals(View_ImageActivity.class.getName(), click(activity, R.id.viewimage).getComponent().getClassName());
        assertEquals(Priv_policy.class.getName(), click(activity, R.id.privacy).getComponent().getClassName());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void menuAndShareShareTheCoverPng() throws Exception {
        // Robolectric gives each test new storage folders: FileProvider forgets the old roots.
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
        MainActivity activity = home();
        // Both menu and share must lead to the same chooser with the same content.
        for (int id : new int[] {R.id.menu, R.id.share}) {
            Intent chooser = click(activity, id);
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals("image/*", send.getType());
            // The shared text is the store page link for this package.
            assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(),
                    send.getStringExtra(Intent.EXTRA_TEXT));
            Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
            assertEquals("content", uri.getScheme());
            assertEquals(app.getPackageName() + ".provider", uri.getAuthority());
            // The file the app wrote to external cache; the bytes served through the provider URI
            // must equal it.
            byte[] file = Files.readAllBytes(new File(activity.getExternalCacheDir(), "image.png").toPath());
            // Closing the ParcelFileDescriptor itself needs --add-opens java.base/java.io on JDK 17.
            ParcelFileDescriptor pfd = app.getContentResolver().openFileDescriptor(uri, "r");
            byte[] read;
            try (InputStream in = new FileInputStream(pfd.getFileDescriptor())) {
                read = in.readAllBytes();
            }
            assertArrayEquals(file, read);
            // The first eight bytes must be the PNG file signature, so the shared cover is a real
            // PNG.
            assertArrayEquals(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, Arrays.copyOf(read, 8));
        }
    }

    @Test
    public void rateOpensTheRateLink() {
        Intent rate = click(home(), R.id.rate);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // The rate button views the URI held in the rate_more_apps string.
        assertEquals(Uri.parse(app.getString(R.string.rate_more_apps)), rate.getData());
    }

    @Test
    public void backShowsExitDialogWhoseButtonsRateOrExit() {
        MainActivity rating = home();
        // The positive button views a market details link for this package, then the home screen
        // finishes.
        exitDialog(rating).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent store = shadowOf(rating).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("market://details?id=" + app.getPackageName()), store.getData());
        assertTrue(rating.isFinishing());

        // A second home screen is built because the first one is now finishing.
        MainActivity leaving = home();
        // The negative button only finishes.
        exitDialog(leaving).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(leaving.isFinishing());
    }

    @Test
    public void rateWithoutStoreShowsToastAndFinishes() {
        MainActivity activity = home();
        // With activity checking on, startActivity throws when no activity resolves the market
        // link, and the app turns that into a toast.
        shadowOf(app).checkActivities(true);
        exitDialog(activity).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
        // The screen still finishes after the failure.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void privacyScreenLoadsThePageAndLeaves() throws Exception {
        Intent open = click(home(), R.id.privacy);
        // Builds the privacy screen from the intent the home screen started.
        Priv_policy privacy = Robolectric.buildActivity(Priv_policy.class, open).setup().get();
        idle();
        WebView web = privacy.findViewById(R.id.privView);
        // The page comes from the app's assets.
        assertEquals("file:///android_asset/privacy.html", shadowOf(web).getLastLoadedUrl());
        // Opening the asset throws if privacy.html is missing, so the loaded URL must point at a
        // real file.
        privacy.getAssets().open("privacy.html").close();
        Dialog progress = ShadowDialog.getLatestDialog();
        // A progress dialog stays up until the page has finished.
        assertTrue(progress instanceof ProgressDialog && progress.isShowing());
        // The shadow WebView loads nothing, so the client's onPageFinished is called directly to
        // end the loading.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        assertFalse(progress.isShowing());
        // A mail link on a device with no mail app: the tap is taken and nothing opens.
        shadowOf(app).checkActivities(true);
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "mailto:help@example.com"));
        privacy.findViewById(R.id.imgback).performClick();
        assertTrue(privacy.isFinishing());
    }
}
