/*
 * Walks the video-making path from MainActivity through ThemeActivity, PreviewActivity,
 * CropImageActivitymain and ProgressActivity's real ffmpeg encode to SaveVideoActivity, then
 * passes results back so every screen finishes. The screens share static fields such as
 * PreviewActivity.outputPath, musicPath, ffmpegInstance and CropImageActivitymain.tempImageFile,
 * and encode sets these directly to start ProgressActivity alone. Copy tasks run on a replaced
 * executor and the paused main looper is advanced by hand, with polling loops while Glide or
 * ffmpeg work off the main thread. Other tests check that wake locks follow pause and resume, and
 * that an encode ending in the background opens the save screen on return.
 */
package teldevio.musicvideomaster.videostatusmaker.magicaleffectmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.PowerManager;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

/**
 * From the home screen's "more" button through theme, preview, crop and the ffmpeg
 * run (Debian's ffmpeg) to the save screen, and back out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MakeVideoTest {

    /**
     * Root of the app's folders on each test's fresh external storage; set in setUp.
     */
    private File appDir;

    @Before
    public void setUp() {
        // Robolectric gives each test new storage folders: FileProvider forgets the old roots.
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        // The copy tasks run when the test says so (or at once), not on a pool thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        appDir = new File(Environment.getExternalStorageDirectory(), "Effect Photo Video");
    }

    /**
     * Advances the main looper's clock by millis and runs everything that falls due; 0 runs only
     * what is due now.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Pops the next started intent from the source screen, checks its target, then builds and
     * resumes that screen.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Reaches ThemeActivity the way a user does, through the home screen's more button.
     */
    private ThemeActivity openThemes() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.more).performClick();
        return next(main, ThemeActivity.class);
    }

    @Test
    public void themeScreenListsCopiesAndPlaysThemes() throws Exception {
        ThemeActivity theme = openThemes();
        // One second of looper time lets the posted copy and playback steps run.
        idle(1000);
        // Copies go to a hidden .downloadvideo1 folder: the full theme and its thumb clip.
        File copies = new File(appDir, ".downloadvideo1");
        assertTrue(new File(copies, "theme1.mp4").isFile());
        assertTrue(new File(copies, "thumb_theme1.mp4").isFile());
        ShadowVideoView player = shadowOf(theme.videoView);
        // The player shows the thumb copy, not the full theme.
        assertEquals(new File(copies, "thumb_theme1.mp4").getPath(), player.getVideoURIString());
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
        theme.videoView.pause();
        // On completion the player starts again, so even after a pause its state returns to START;
        // it loops.
        player.getOnCompletionListener().onCompletion(null);
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());

        // The list is read from ThemeActivity's static field.
        RecyclerView list = ThemeActivity.recyclerView;
        assertEquals(2, list.getAdapter().getItemCount());
        ThemeAdapter.ThemeViewHolder second = (ThemeAdapter.ThemeViewHolder) list.findViewHolderForAdapterPosition(1);
        for (int i = 0; i < 500 && second.thumbImage.getDrawable() == null; i++, idle(0)) Thread.sleep(10); // Glide decodes off the main thread
        assertNotNull(second.thumbImage.getDrawable());
        // Tapping the second thumbnail selects it, copies theme2 and switches the player.
        second.thumbImage.performClick();
        idle(1000);
        // The holder is fetched again because the row may be rebound after the selection.
        second = (ThemeAdapter.ThemeViewHolder) list.findViewHolderForAdapterPosition(1);
        // The selected row gets the border drawable as its background.
        assertEquals(R.drawable.selected_container_border, shadowOf(second.container.getBackground()).getCreatedFromResId());
        assertTrue(new File(copies, "theme2.mp4").isFile());
        assertEquals(new File(copies, "thumb_theme2.mp4").getPath(), player.getVideoURIString());

        theme.findViewById(R.id.theme_back_button).performClick();
        assertTrue(theme.isFinishing());
    }

    @Test
    public void previewNeedsACopyAndBackIconsLeave() {
        // Copy tasks are collected here instead of running, so the theme's files do not exist yet.
        List<Runnable> copies = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(copies::add);
        ThemeActivity theme = openThemes();
        theme.findViewById(R.id.preview_dimension).performClick();
        // Preview before the copy shows one toast and starts nothing.
        assertEquals(1, ShadowToast.shownToastCount());
        assertNull(shadowOf(theme).getNextStartedActivity());

        // Running the held tasks and idling completes the copy; after that, preview opens.
        copies.forEach(Runnable::run);
        idle(1000);
        theme.findViewById(R.id.preview_dimension).performClick();
        PreviewActivity preview = next(theme, PreviewActivity.class);
        // imgOverlay leaves preview, and a crop screen built without an intent leaves through
        // leftButton.
        preview.findViewById(R.id.imgOverlay).performClick();
        assertTrue(preview.isFinishing());
        CropImageActivitymain crop = Robolectric.buildActivity(CropImageActivitymain.class).setup().get();
        crop.findViewById(R.id.leftButton).performClick();
        assertTrue(crop.isFinishing());
    }

    @Test
    public void makesAVideoFromAThemeAndAPhoto() throws Exception {
        ThemeActivity theme = openThemes();
        idle(1000);
        theme.findViewById(R.id.preview_dimension).performClick();
        // peek leaves the intent queued for next() below; the screen was started for a result with
        // request code 1001.
        ShadowActivity.IntentForResult toPreview = shadowOf(theme).peekNextStartedActivityForResult();
        assertEquals(1001, toPreview.requestCode);
        assertEquals(theme.musicPath, toPreview.intent.getStringExtra("musicpath"));
        // The default here is true, so the check shows the extra is explicitly set to false.
        assertFalse(toPreview.intent.getBooleanExtra("flagbool", true));

        // Preview: plays the preview clip, loads ffmpeg, fixes the output path.
        PreviewActivity preview = next(theme, PreviewActivity.class);
        // Preview plays the theme's video path.
        assertEquals(theme.videoPath, shadowOf(preview.videoView).getVideoURIString());
        // Log tag the app writes once the ffmpeg library has loaded.
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.tag.equals("Sucess to Load Libarary")));
        // The output goes to Videos under the app folder and is named Video_ followed by digits.
        assertTrue(PreviewActivity.outputPath.matches(new File(appDir, "Videos").getPath() + "/Video_\\d+\\.mp4"));
        preview.findViewById(R.id.imgCenter).performClick();
        // imgCenter asks for an image through a chooser.
        Intent chooser = shadowOf(preview).getNextStartedActivity();
        Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        // A 300x300 blue PNG is written and returned as the picked image's file URI.
        File photo = new File(Environment.getExternalStorageDirectory(), "photo.png");
        Bitmap image = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(preview).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        // Crop: 2:3 of the photo, scaled to fit 720x1280, saved as a PNG 1 s later.
        CropImageActivitymain crop = next(preview, CropImageActivitymain.class);
        crop.findViewById(R.id.rightButton).performClick();
        // 720x1080 is 2:3 and fits within 720x1280: the width reaches 720 while the height is
        // still below 1280.
        assertEquals(720, crop.sourceBitmap.getWidth());
        assertEquals(1080, crop.sourceBitmap.getHeight());
        // The left icon shows the cropped bitmap itself.
        assertEquals(crop.sourceBitmap, ((BitmapDrawable) crop.leftIcon.getDrawable()).getBitmap());
        // The second press saves the crop.
        crop.findViewById(R.id.rightButton).performClick();
        assertEquals("Please Wait...", ShadowToast.getTextOfLatestToast());
        idle(1000);
        File temp = new File(appDir, "temp");
        // The saved image lies in the temp folder and is not empty.
        assertTrue(CropImageActivitymain.tempImageFile.getParentFile().equals(temp));
        assertTrue(CropImageActivitymain.tempImageFile.length() > 0);

        // Progress: the theme's duration, then ffmpeg after 2 s.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(PreviewActivity.musicPath), new ShadowMediaPlayer.MediaInfo(2000, 0));
        ProgressActivity progress = next(crop, ProgressActivity.class);
        assertEquals(2, progress.durationSeconds);
        // The progress screen shows one ad-choices view.
        assertEquals(1, ((android.view.ViewGroup) progress.findViewById(R.id.ad_choices_container)).getChildCount());
        // Back is ignored while encoding, so the screen keeps running.
        progress.onBackPressed();
        assertFalse(progress.isFinishing());
        // Two seconds of looper time start ffmpeg, which then runs as a real process. The loop
        // therefore sleeps and idles up to 600 times, 60 s in all, until the save screen is
        // queued.
        idle(2000);
        Intent toSave = null;
        for (int i = 0; i < 600 && toSave == null; i++) {
            Thread.sleep(100);
            idle(0);
            // peek keeps the intent queued, both for next() below and for the result call later.
            toSave = shadowOf(progress).peekNextStartedActivity();
        }
        assertNotNull("ffmpeg finished", toSave);
        // ffmpeg's last time= line is 1.9x s of the 2 s theme.
        assertTrue(progress.lastProgress >= 90 && progress.lastProgress <= 100);
        // The shown text is the last percentage followed by %.
        assertEquals(progress.lastProgress + "%", progress.percentText.getText().toString());
        // The temp image is deleted once encoding ends.
        assertEquals(0, temp.listFiles().length);
        File video = new File(PreviewActivity.outputPath);
        // ffprobe reports the first video stream's codec, width and height.
        Process probe = new ProcessBuilder("ffprobe", "-v", "error", "-select_streams", "v:0", "-show_entries",
                "stream=codec_name,width,height", "-of", "csv=p=0", video.getPath()).start();
        // The output is H.264 at 720x1280.
        assertEquals("h264,720,1280", new String(probe.getInputStream().readAllBytes()).trim());

        // Save screen: plays the new mp4, toggles, shares, then back out through every screen.
        SaveVideoActivity save = next(progress, SaveVideoActivity.class);
        // The save screen plays the encoded file.
        assertEquals(video.getPath(), shadowOf(save.videoView).getVideoPath());
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getPath()), new ShadowMediaPlayer.MediaInfo(2000, 0));
        // A player prepared on the new file is handed to the app's OnPreparedListener, giving a
        // 2000 ms duration that is shown as 00:02.
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(video.getPath());
        player.prepare();
        shadowOf(save.videoView).getOnPreparedListener().onPrepared(player);
        assertEquals(2000, ((SeekBar) save.findViewById(R.id.save_video_seekbar)).getMax());
        assertEquals("00:02", ((TextView) save.findViewById(R.id.save_video_time_duration)).getText().toString());
        assertTrue(save.videoView.isPlaying());
        // The two buttons toggle playback: pause_play stops it and play_pause resumes it.
        save.findViewById(R.id.save_video_pause_play).performClick();
        assertFalse(save.videoView.isPlaying());
        save.findViewById(R.id.save_video_play_pause).performClick();
        assertTrue(save.videoView.isPlaying());
        // Share sends the video as video/mp4 through a content URI.
        save.findViewById(R.id.save_video_share_button).performClick();
        Intent send = shadowOf(save).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/mp4", send.getType());
        assertEquals("content", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());

        // Back reports RESULT_OK to the screen that started the save screen.
        save.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(save).getResultCode());
        // Each screen finishes on receiving OK and passes its own result code to the screen before
        // it, all the way down to ThemeActivity.
        shadowOf(progress).receiveResult(toSave, Activity.RESULT_OK, null);
        assertTrue(progress.isFinishing());
        shadowOf(crop).receiveResult(new Intent(crop, ProgressActivity.class), shadowOf(progress).getResultCode(), null);
        assertTrue(crop.isFinishing());
        shadowOf(preview).receiveResult(new Intent(preview, CropImageActivitymain.class), shadowOf(crop).getResultCode(), null);
        assertTrue(preview.isFinishing());
        shadowOf(theme).receiveResult(toPreview.intent, shadowOf(preview).getResultCode(), null);
        assertTrue(theme.isFinishing());

        // save_video_play deletes the video and opens the home screen; sharing afterwards only
        // shows a toast.
        save.findViewById(R.id.save_video_play).performClick();
        assertFalse(video.exists());
        assertEquals(MainActivity.class.getName(), shadowOf(save).getNextStartedActivity().getComponent().getClassName());
        save.findViewById(R.id.save_video_share_button).performClick();
        assertEquals("File Does Not Exist!!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void screensHoldTheirWakeLockOnlyWhileInFront() {
        // Every screen gets both path extras, whichever one it reads.
        Intent file = new Intent().putExtra("filepath", "v.mp4").putExtra("videopath", "v.mp4");
        for (Class<? extends Activity> type : List.of(ThemeActivity.class, View_ImageActivity.class, ShareActivity.class, SaveVideoActivity.class)) {
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(type, new Intent(file).setClass(RuntimeEnvironment.getApplication(), type)).setup();
            // The wake lock the screen has just acquired during setup.
            PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
            screen.pause();
            // The failure message names the screen.
            assertFalse(type.getSimpleName(), lock.isHeld());
            screen.resume();
            assertTrue(lock.isHeld());
        }
    }

    /** ProgressActivity on the theme clip and an image; waits at most 60 s for the image to be cleaned up (left) or the screen to finish. */
    private ActivityController<ProgressActivity> encode(File image, boolean leave) throws Exception {
        // Fills the static state that preview and crop would otherwise leave behind: the ffmpeg
        // instance, the theme asset on disk as music, an output file, and the image to encode.
        PreviewActivity.ffmpegInstance = com.github.hiteshsondhi88.libffmpeg.FFmpeg.getInstance(RuntimeEnvironment.getApplication());
        PreviewActivity.musicPath = new File("src/main/assets/video/theme1.mp4").getAbsolutePath();
        // A 2000 ms duration for the theme, as in the full run.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(PreviewActivity.musicPath), new ShadowMediaPlayer.MediaInfo(2000, 0));
        PreviewActivity.outputPath = new File(appDir, "out.mp4").getPath();
        CropImageActivitymain.tempImageFile = image;
        ActivityController<ProgressActivity> screen = Robolectric.buildActivity(ProgressActivity.class).setup();
        // Pausing at once makes the encode end while the screen is in the background.
        if (leave) {
            screen.pause();
        }
        idle(2000);
        // Waits up to 600 rounds of 100 ms: when the screen was left, until the image is deleted
        // at the end of encoding; otherwise, until the screen finishes.
        for (int i = 0; i < 600 && (leave ? image.exists() : !screen.get().isFinishing()); i++) {
            Thread.sleep(100);
            idle(0);
        }
        return screen;
    }

    @Test
    public void encodeEndingWhileAwayOpensSaveScreenOnReturnAndFailureLeaves() throws Exception {
        File image = new File(appDir, "temp/Image-1.png");
        image.getParentFile().mkdirs();
        // A 90x160 PNG, 9:16 like the 720x1280 output.
        Bitmap bitmap = Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(image)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ActivityController<ProgressActivity> screen = encode(image, true);
        // The deleted image shows ffmpeg finished, yet nothing starts while the screen is paused.
        assertFalse("ffmpeg finished", image.exists());
        assertNull(shadowOf(screen.get()).peekNextStartedActivity());
        // Resuming starts the save screen that was held back.
        screen.resume();
        assertEquals(SaveVideoActivity.class.getName(), shadowOf(screen.get()).getNextStartedActivity().getComponent().getClassName());

        // A missing image makes the encode fail, so the screen finishes and shows a toast.
        ProgressActivity failed = encode(new File(appDir, "temp/missing.png"), false).get();
        assertTrue(failed.isFinishing());
        assertEquals("Video not created.", ShadowToast.getTextOfLatestToast());
    }
}
