/*
 * Drives the saved-video gallery end to end under Robolectric. saveVideos writes real mp4 files
 * into the app's video folder and registers their frames and durations with the shadows.
 * openGallery reaches View_ImageActivity from MainActivity and waits out its loading dialog, and
 * small helpers tap rows and buttons. Started activities are taken from a queue, so each tap or
 * share is checked against the next intent. play() hands a prepared MediaPlayer to ShareActivity
 * so the player controls can be tested.
 */
package teldevio.musicvideomaster.videostatusmaker.magicaleffectmaster;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.*;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.*;
import android.view.View;
import android.widget.*;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;

import java.io.*;
import java.nio.file.*;
import java.time.Duration;
import java.util.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** "My videos" lists the saved videos; a row plays, shares or deletes its own video. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest {
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Folder path relative to external storage, built from the app-name and video-folder strings;
     * share checks match URI paths against it.
     */
    final String dir = app.getString(R.string.app_name) + "/" + app.getString(R.string.videofolder);
    final File folder = new File(Environment.getExternalStorageDirectory(), dir);
    /**
     * Absolute paths in the order the gallery should show them; the list stays empty unless
     * saveVideos runs.
     */
    List<String> rows = new ArrayList<>();
    /**
     * Set by play() to the player given to the VideoView's listener, so tests can compare against
     * its duration.
     */
    MediaPlayer mp;

    /** Storage granted. Each test has its own external storage, so FileProvider must forget the roots it saw before. */
    @Before
    public void grantStorage() {
        // Both permissions are granted before any activity is built, so no screen stops to ask for
        // them.
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
    }

    /** v0..v2.mp4 (an ffmpeg clip over 10 KB; frame colour by number) and a 10 KB small.mp4; rows expected: v*, listing reversed. */
    void saveVideos() throws Exception {
        // mkdirs returning true also shows the folder did not exist yet, since each test starts
        // with fresh storage.
        assertTrue(folder.mkdirs());
        // Glide hands the retriever a file descriptor: frames are found by the file it is open on.
        DataSource.setFileDescriptorTransform((fd, offset) -> readLink("/proc/self/fd/" + ReflectionHelpers.getField(fd, "fd")));
        var clip = new File(folder, "v0.mp4");
        // One real three-second 320x240 test-pattern clip is encoded with the ffmpeg command line;
        // a nonzero exit code fails the test.
        assertEquals(0, new ProcessBuilder("ffmpeg", "-loglevel", "error", "-f", "lavfi", "-i",
                "testsrc=s=320x240:d=3", clip.getPath()).inheritIO().start().waitFor());
        assertTrue(clip.length() > 11 * 1024);
        for (int i = 0; i < 3; i++) {
            var f = new File(folder, "v" + i + ".mp4");
            // v1 and v2 are byte copies of v0, so only the frame registered for each path tells
            // them apart.
            if (i > 0) Files.copy(clip.toPath(), f.toPath());
            var frame = Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888);
            // Each file gets its own colour, color(i), which the thumbnail check reads back later.
            frame.eraseColor(color(i));
            ShadowMediaMetadataRetriever.addFrame(f.getPath(), 1, frame); // the time getFrameAtTime() asks for
            // Every file reports 186000 ms when prepared, which the player shows as 03:06.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(f.getPath()), new ShadowMediaPlayer.MediaInfo(186_000, 0));
        }
        // The file is 11*1024-1 bytes, one byte under the 11 KiB the clip must exceed, and it is
        // expected to be left out of the grid.
        Files.write(new File(folder, "small.mp4").toPath(), new byte[11 * 1024 - 1]);
        // Rows are the v files in listing order, reversed to match the gallery.
        for (File f : folder.listFiles()) if (f.getName().startsWith("v")) rows.add(f.getAbsolutePath());
        Collections.reverse(rows);
    }

    static String readLink(String link) {
        // Reads the symbolic link's target; an IOException is rethrown unchecked so the lambda
        // above can call this method.
        try { return Files.readSymbolicLink(Path.of(link)).toString(); } catch (IOException e) { throw new UncheckedIOException(e); }
    }

    /**
     * Shift binds tighter than OR: n=0 gives 0xff000050, n=1 gives 0xff005000 and n=2 gives
     * 0xff500000, an opaque colour with one channel set per video.
     */
    static int color(int n) { return 0xff000000 | 0x50 << (8 * n); }

    /**
     * Runs every task that is due on the paused main looper, without advancing its clock.
     */
    static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    /**
     * Opens the gallery the way a user does: through the home screen's viewimage button, then the
     * intent that button started.
     */
    View_ImageActivity openGallery() throws Exception {
        var main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.viewimage);
        return open(View_ImageActivity.class, shadowOf(main).getNextStartedActivity());
    }

    /** Builds the activity the intent starts; waits (at most 5 s) for the gallery's loading task. */
    static <T extends Activity> T open(Class<T> type, Intent intent) throws Exception {
        // Fails at once if the popped intent targets another screen.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        if (activity instanceof View_ImageActivity) {
            var loading = ((View_ImageActivity) activity).progressDialog;
            assertEquals("Loading...", shadowOf(loading).getMessage().toString());
            // Each round sleeps 10 ms for the background loader, then idles the looper so its
            // completion, posted to the main thread, can run; 500 rounds bound the wait.
            for (int i = 0; i < 500 && loading.isShowing(); i++, idle()) Thread.sleep(10);
            // Fails if the loop ended by timing out rather than by dismissal.
            assertTrue(shadowOf(loading).hasBeenDismissed());
            // A last idle lets any work posted after the dismissal run before the grid is read.
            idle();
        }
        return activity;
    }

    static RecyclerView grid(Activity gallery) { return gallery.findViewById(R.id.recycler); }

    /**
     * id 0 means the row's own view; any other id finds a child inside it.
     * findViewHolderForAdapterPosition returns null for a row that is not laid out, which would
     * throw here.
     */
    static View row(Activity gallery, int position, int id) {
        View item = grid(gallery).findViewHolderForAdapterPosition(position).itemView;
        return id == 0 ? item : item.findViewById(id);
    }

    /**
     * Taps a whole row and builds the ShareActivity it started, which must be the next queued
     * intent.
     */
    static ShareActivity tap(Activity gallery, int position) throws Exception {
        row(gallery, position, 0).performClick();
        return open(ShareActivity.class, shadowOf(gallery).getNextStartedActivity());
    }

    /** Each row opens the player on its own file and shares that file. */
    void assertRowsOpenAndShare(Activity gallery, List<String> files) throws Exception {
        for (int i = 0; i < files.size(); i++) {
            // The player receives its file through the filepath extra.
            assertEquals(files.get(i), tap(gallery, i).getIntent().getStringExtra("filepath"));
            // The share button inside the same row must send that row's file and no other.
            row(gallery, i, R.id.share_button).performClick();
            assertShares(shadowOf(gallery).getNextStartedActivity(), files.get(i));
        }
    }

    void assertShares(Intent chooser, String path) {
        // The chooser must wrap an ACTION_SEND of video/mp4 whose stream is a content URI under
        // the app's .provider authority.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND + " video/mp4", send.getAction() + " " + send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://" + app.getPackageName() + ".provider", uri.getScheme() + "://" + uri.getAuthority());
        // The URI path is also the failure message, so a mismatch shows it.
        assertTrue(uri.getPath(), uri.getPath().endsWith(dir + "/" + new File(path).getName()));
    }

    /**
     * Returns the resource id the ImageView's drawable was created from, so icons can be compared
     * as ids.
     */
    static int icon(Activity a, int id) { return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId(); }

    static String text(Activity a, int id) { return ((TextView) a.findViewById(id)).getText().toString(); }

    static void click(Activity a, int id) { a.findViewById(id).performClick(); }

    /** The player a row opens, its VideoView's file prepared in a media player handed to the listener the app set. */
    ShareActivity play(int position) throws Exception {
        saveVideos();
        var player = tap(openGallery(), position);
        // The VideoView must be given the tapped row's path.
        assertEquals(rows.get(position), shadowOf(player.videoView).getVideoPath());
        mp = new MediaPlayer();
        mp.setDataSource(rows.get(position));
        // prepare() takes its duration from the MediaInfo registered for this path in saveVideos.
        mp.prepare();
        // The app's OnPreparedListener is called directly with this player; this is how the screen
        // learns its duration and starts playing.
        shadowOf(player.videoView).getOnPreparedListener().onPrepared(mp);
        return player;
    }

    @Test
    public void listsBigMp4sInReverseOrderWithTheirFrames() throws Exception {
        saveVideos();
        var gallery = openGallery();
        assertEquals(2, ((GridLayoutManager) grid(gallery).getLayoutManager()).getSpanCount());
        // The adapter's list must equal rows exactly, order included, which also shows that
        // small.mp4 was left out.
        assertEquals(rows, ((VideoListAdapter) grid(gallery).getAdapter()).videoPaths);
        for (int i = 0; i < 3; i++) {
            var view = (ImageView) row(gallery, i, R.id.video_thumb);
            for (int wait = 0; wait < 500 && view.getDrawable() == null; wait++, idle()) Thread.sleep(10); // Glide decodes off the main thread
            var thumb = ((GlideBitmapDrawable) view.getDrawable()).getBitmap();
            // The digit before .mp4 names the video: for .../v2.mp4, charAt(length-5) is '2', so
            // the top-left pixel must be color(2).
            assertEquals(color(rows.get(i).charAt(rows.get(i).length() - 5) - '0'), thumb.getPixel(0, 0));
        }
        click(gallery, R.id.back_button);
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void missingOrEmptyFolderLeavesGridEmpty() throws Exception {
        // With no folder, the adapter is never set.
        assertNull(grid(openGallery()).getAdapter());
        assertTrue(folder.mkdirs());
        // An existing but empty folder also leaves the adapter unset, rather than setting an empty
        // one.
        assertNull(grid(openGallery()).getAdapter());
    }

    @Test
    public void rowTapOpensItsVideoAndShareSendsItOrToastsWhenGone() throws Exception {
        saveVideos();
        var gallery = openGallery();
        // Checks every row first, which also drains the queue of started intents.
        assertRowsOpenAndShare(gallery, rows);
        // Deleting the file on disk, without touching the adapter, leaves the row in place.
        assertTrue(new File(rows.get(1)).delete());
        row(gallery, 1, R.id.share_button).performClick();
        assertEquals("File Does Not Exist!!", ShadowToast.getTextOfLatestToast());
        // Nothing was started, because the earlier intents were all consumed.
        assertNull(shadowOf(gallery).getNextStartedActivity());
    }

    @Test
    public void deletingFirstRowLeavesOtherRowsOnTheirOwnFiles() throws Exception {
        saveVideos();
        var gallery = openGallery();
        row(gallery, 0, R.id.delete_button).performClick();
        // Runs whatever the delete posted before the file and the row count are checked.
        idle();
        assertFalse(new File(rows.get(0)).exists());
        assertEquals(2, grid(gallery).getAdapter().getItemCount());
        // Positions 0 and 1 must now open and share the second and third files, so the remaining
        // rows did not keep stale paths.
        assertRowsOpenAndShare(gallery, rows.subList(1, 3));
    }

    @Test
    public void playerPlaysItsFileWithDurationFromPrepare() throws Exception {
        var player = play(1);
        // The seek bar's max equals the prepared duration, 186000 ms, shown as 03:06 because 186 s
        // is 3 minutes 6 seconds.
        assertEquals(mp.getDuration(), ((SeekBar) player.findViewById(R.id.share_video_seekbar)).getMax());
        assertEquals("03:06", text(player, R.id.share_video_time_duration));
        // Preparation also starts playback and shows the pause icon.
        assertTrue(player.videoView.isPlaying());
        assertEquals(R.drawable.ic_pause, icon(player, R.id.play_mode_btn));
    }

    @Test
    public void playPauseButtonsToggleIconsAndPlayback() throws Exception {
        var player = play(0);
        // Two buttons toggle one shared state that starts as playing: clicks 0 and 2 pause, clicks
        // 1 and 3 resume, whichever button is used.
        int[] buttons = {R.id.play_mode_btn, R.id.share_video_play_pause, R.id.share_video_play_pause, R.id.play_mode_btn};
        for (int i = 0; i < 4; i++) {
            click(player, buttons[i]);
            boolean playing = i % 2 == 1;
            assertEquals(playing, player.videoView.isPlaying());
            assertEquals(playing ? R.drawable.ic_pause : R.drawable.ic_play, icon(player, R.id.play_mode_btn));
            // Both icons change on every click, so each button also reflects the state set by the
            // other.
            assertEquals(playing ? R.drawable.pause_icon : R.drawable.replay_icon, icon(player, R.id.share_video_play_pause));
        }
    }

    @Test
    public void draggingSeekBarSeeksAndShowsElapsedTime() throws Exception {
        var player = play(2);
        SeekBar bar = player.findViewById(R.id.share_video_seekbar);
        // fromUser true marks a drag; 61000 ms seeks there and shows 01:01, that is 61 s.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 61_000, true);
        assertEquals(61_000, player.videoView.getCurrentPosition());
        assertEquals("01:01", text(player, R.id.share_video_time_elapsed));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); // the progress runnable
        // The bar catches up with the position only after the posted runnable has run.
        assertEquals(61_000, bar.getProgress());
    }

    @Test
    public void playerSharePausesAndSendsItsFileOrToastsWhenGone() throws Exception {
        var player = play(1);
        click(player, R.id.share_video_share_id);
        // Sharing pauses playback first.
        assertFalse(player.videoView.isPlaying());
        assertShares(shadowOf(player).getNextStartedActivity(), rows.get(1));
        assertTrue(new File(rows.get(1)).delete());
        // After the file is deleted, the same button only shows a toast.
        click(player, R.id.share_video_share_id);
        assertEquals("File Does Not Exist!!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void playerDeleteRemovesFileAndReopensGallery() throws Exception {
        var player = play(0);
        // share_video_play deletes the file, finishes the player and starts a fresh gallery.
        click(player, R.id.share_video_play);
        assertFalse(new File(rows.get(0)).exists());
        assertTrue(player.isFinishing());
        var gallery = open(View_ImageActivity.class, shadowOf(player).getNextStartedActivity());
        // The new gallery lists only the two files left, in the same reversed order.
        assertEquals(rows.subList(1, 3), ((VideoListAdapter) grid(gallery).getAdapter()).videoPaths);
    }

    @Test
    public void playerBackLeaves() throws Exception {
        var player = play(0);
        // share_video_home leaves the player.
        click(player, R.id.share_video_home);
        assertTrue(player.isFinishing());
    }
}
