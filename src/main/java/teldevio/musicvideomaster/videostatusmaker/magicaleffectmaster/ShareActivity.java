/*
 * Plays a video full screen from the path in the launching intent's "filepath" extra and offers a
 * routine that deletes the file and opens View_ImageActivity. onCreate binds the views, sizes the
 * buttons to the display, and gives each listener a reference to this activity. Through that
 * reference the listeners read and write the shared package-private fields. For example,
 * SharePreparedListener starts playback, stores the duration, sets the seek-bar range and posts
 * progressRunnable on handler. A full wake lock is held between each resume and the next pause.
 */
package teldevio.musicvideomaster.videostatusmaker.magicaleffectmaster;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class ShareActivity extends Activity {
	private boolean paused = false;
	ImageView centerIcon, homeButton, playButton, replayButton, pauseButton;
	PowerManager powerManager;
	TextView durationText, elapsedTimeText;
	File videoFile;
	/**
	 * duration is 0 until SharePreparedListener sets it from MediaPlayer.getDuration, in
	 * milliseconds.
	 */
	int videoHeight, videoWidth, duration = 0;
	Handler handler = new Handler();
	/**
	 * playbackPosition keeps the "position" extra as the raw string it was passed as, without
	 * parsing it.
	 */
	String playbackPosition, filePath;
    boolean prepared = true;
    DisplayMetrics displayMetrics;

	android.os.PowerManager.WakeLock wakeLock;
    VideoView videoView;
    SeekBar seekBar;

    @SuppressLint("NewApi")
    public static String formatDuration(long duration) {
        // For example, 59999 ms is 0 whole minutes and 59 seconds, so "00:59". 600000 ms gives
        // "10:00".
        return String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(duration), TimeUnit.MILLISECONDS.toSeconds(duration) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration)));
    }

    public void deleteVideoAndOpenGallery() {
        // The file is deleted before the media store is notified, so the scan finds it missing.
        this.videoFile.delete();
        // Let the media store know the file is gone
        if (Build.VERSION.SDK_INT >= 19) {
            // From API 19 a single-file scan is requested for the deleted path.
            Intent mediaScanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            Uri contentUri = Uri.fromFile(this.videoFile);
            mediaScanIntent.setData(contentUri);
            sendBroadcast(mediaScanIntent);
        } else {
            // Before API 19, a MEDIA_MOUNTED broadcast for the external storage root is sent
            // instead.
            sendBroadcast(new Intent("android.intent.action.MEDIA_MOUNTED", Uri.parse("file://" + Environment.getExternalStorageDirectory())));
        }
        Intent intent = new Intent(getApplicationContext(),View_ImageActivity.class);
        // CLEAR_TOP closes any activities above an existing View_ImageActivity in the task instead
        // of adding another copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Needs filePath, videoWidth and videoHeight already set and videoView bound.
     */
    public void setupVideoView() {
        this.videoView.setVideoPath(this.filePath);
        this.videoView.setLayoutParams(new LayoutParams(this.videoWidth, this.videoHeight));
        this.videoView.setOnPreparedListener(new SharePreparedListener(this));
        this.videoView.setOnErrorListener(new ShareErrorListener(this));
        this.videoView.setOnCompletionListener(new ShareVideoCompletionListener(this));
    }

    public void setupButtonLayouts() {
        // Sizes are scaled from a 1080x1920 reference layout.
        LayoutParams shareLayoutParams = new LayoutParams((getResources().getDisplayMetrics().widthPixels * 70) / 1080, (getResources().getDisplayMetrics().heightPixels * 70) / 1920);
        shareLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.homeButton.setLayoutParams(shareLayoutParams);
        // A second instance is made because homeButton keeps the first one. playButton and
        // pauseButton share this one object.
        shareLayoutParams = new LayoutParams((getResources().getDisplayMetrics().widthPixels * 70) / 1080, (getResources().getDisplayMetrics().heightPixels * 70) / 1920);
        shareLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.playButton.setLayoutParams(shareLayoutParams);
        this.pauseButton.setLayoutParams(shareLayoutParams);
        // Truncating division, e.g. at 720x1280: 85*720/1080 = 56 by 85*1280/1920 = 56 pixels.
        LayoutParams playPauseLayout = new LayoutParams((getResources().getDisplayMetrics().widthPixels * 85) / 1080, (getResources().getDisplayMetrics().heightPixels * 85) / 1920);
        playPauseLayout.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.replayButton.setLayoutParams(playPauseLayout);
        LayoutParams iconLayout = new LayoutParams((getResources().getDisplayMetrics().widthPixels * 175) / 1080, (getResources().getDisplayMetrics().heightPixels * 175) / 1920);
        iconLayout.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.centerIcon.setLayoutParams(iconLayout);
    }

    @Override
    public void onBackPressed() {
        // No result code is set here. The activity finishes, then the default back handling runs.
        finish();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fullscreen without a title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.share);
        // Keep the screen on
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.homeButton = findViewById(R.id.share_video_home);
        this.playButton = findViewById(R.id.share_video_play);
        // pauseButton is bound to the layout's share id and replayButton to play_mode_btn. The
        // listeners below follow these bindings.
        this.pauseButton = findViewById(R.id.share_video_share_id);
        this.replayButton = findViewById(R.id.play_mode_btn);
        this.powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        this.wakeLock = this.powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "DoNjfdhotDimScreen");
        this.playButton.setOnClickListener(new ShareVideoActionClickListener(this));
        this.homeButton.setOnClickListener(new ShareBackClickListener(this));
        this.videoView = findViewById(R.id.share_video_video_view);
        this.seekBar = findViewById(R.id.share_video_seekbar);
        this.centerIcon = findViewById(R.id.share_video_play_pause);
        this.elapsedTimeText = findViewById(R.id.share_video_time_elapsed);
        this.durationText = findViewById(R.id.share_video_time_duration);
        this.displayMetrics = getResources().getDisplayMetrics();
        // The video view will fill the full display size.
        this.videoHeight = this.displayMetrics.heightPixels;
        this.videoWidth = this.displayMetrics.widthPixels;
        // The views it sizes are bound above, so this call has to stay after those findViewById
        // calls.
        setupButtonLayouts();
        // The intent must carry an extras bundle with "filepath". A missing bundle throws
        // NullPointerException on this line, and a missing path throws it in the File constructor.
        this.filePath = getIntent().getExtras().getString("filepath");
        this.playbackPosition = getIntent().getExtras().getString("position");
        this.videoFile = new File(this.filePath);
        setupVideoView();
        this.seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
        this.replayButton.setOnClickListener(new PlayPauseListener(this));
        this.centerIcon.setOnClickListener(new PlayPauseToggleListener(this));
        this.pauseButton.setOnClickListener(new ShareClickListener(this));
    }

    /**
     * Initialised with the other field initializers at construction, before onCreate.
     * SharePreparedListener posts it 50 ms after the media is prepared.
     */
    Runnable progressRunnable = new ShareVideoProgressRunnable(this);

    @Override
    public void onPause() {
        this.paused = true;
        // Releasing only a held lock avoids the exception an unheld counted wake lock throws.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.paused = false;
        // Acquired with no timeout. Only the release in onPause balances it.
        this.wakeLock.acquire();
    }
}
