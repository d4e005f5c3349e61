/*
 * Plays back a saved video full screen and can delete that video and return to MainActivity.
 * onCreate reads the path from the launching intent's "videopath" extra, binds the views, sizes
 * the buttons to the display, and attaches the video and control listeners. Each listener gets
 * this activity, so all of them share its package-private fields: the views, duration, prepared,
 * handler and progressRunnable. A full wake lock is acquired on every resume and released on every
 * pause.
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

import com.appnext.ads.interstitial.Interstitial;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class SaveVideoActivity extends Activity {

    ImageView homeButton, playButton, replayButton, pauseButton, centerIcon;
    VideoView videoView;
    SeekBar seekBar;
    TextView durationText, elapsedTimeText;
    int duration = 0;
    String videoPath;
    PowerManager powerManager;
    PowerManager.WakeLock wakeLock;
    /**
     * Created while the activity is constructed on the main thread, so runnables posted to it run
     * on the UI looper.
     */
    Handler handler = new Handler();
    private boolean paused = false;
    boolean prepared = true;
    DisplayMetrics displayMetrics;
    int videoWidth;
    int videoHeight;
    File videoFile;
    /**
     * Built by a field initializer, so it exists and holds this activity before onCreate has bound
     * any view.
     */
    Runnable progressRunnable = new SaveVideoProgressRunnable(this);

    @Override
    public void onBackPressed() {
        // Sets RESULT_OK for a caller that started this screen for a result, then finishes without
        // running the default back handling.
        setResult(Activity.RESULT_OK);
        finish();

    }

    @SuppressLint("NewApi")
    public static String formatDuration(long duration) {
        // Minutes are whole minutes and the seconds part is the remainder, e.g. 125000 ms gives 2
        // minutes and 125 − 120 = 5 seconds, so "02:05". Minutes are not wrapped at 60, so 3725000
        // ms prints "62:05".
        return String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(duration), TimeUnit.MILLISECONDS.toSeconds(duration) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration)));
    }

    public void deleteVideoAndGoHome() {
        // The file is removed before the media store is told about it, so a scan finds it gone.
        videoFile.delete();
        // Let the media store know the file is gone
        if (Build.VERSION.SDK_INT >= 19) {
            // From API 19 a scan is requested for just this file's URI.
            Intent mediaScanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            Uri contentUri = Uri.fromFile(videoFile);
            mediaScanIntent.setData(contentUri);
            sendBroadcast(mediaScanIntent);
        } else {
            // Older releases get a MEDIA_MOUNTED broadcast for the whole external storage root
            // instead.
            sendBroadcast(new Intent("android.intent.action.MEDIA_MOUNTED", Uri.parse("file://" + Environment.getExternalStorageDirectory())));
        }
        Intent intent = new Intent(getApplicationContext(),MainActivity.class);
        // CLEAR_TOP closes any activities above an existing MainActivity in the task instead of
        // stacking a new copy on top of them.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // Finishing keeps the deleted video's screen off the back stack.
        finish();
    }

    /**
     * Needs videoPath, videoWidth and videoHeight set and videoView bound first, so onCreate calls
     * it only after those steps.
     */
    public void setupVideoView() {
        this.videoView.setVideoPath(this.videoPath);
        // The view is given the full display size measured in onCreate.
        this.videoView.setLayoutParams(new LayoutParams(this.videoWidth, this.videoHeight));
        this.videoView.setOnPreparedListener(new SaveVideoPreparedListener(this));
        this.videoView.setOnErrorListener(new SaveVideoErrorListener(this));
        this.videoView.setOnCompletionListener(new SaveVideoCompletionListener(this));
    }

    public void setupButtonLayouts() {
        // Sizes are scaled from a 1080x1920 reference layout.
        LayoutParams shareLayoutParams = new LayoutParams((getResources().getDisplayMetrics().widthPixels * 70) / 1080, (getResources().getDisplayMetrics().heightPixels * 70) / 1920);
        shareLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.homeButton.setLayoutParams(shareLayoutParams);
        // A new instance is made because homeButton keeps the one above. playButton and
        // pauseButton then share this single object.
        shareLayoutParams = new LayoutParams((getResources().getDisplayMetrics().widthPixels * 70) / 1080, (getResources().getDisplayMetrics().heightPixels * 70) / 1920);
        shareLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.playButton.setLayoutParams(shareLayoutParams);
        this.pauseButton.setLayoutParams(shareLayoutParams);
        LayoutParams playPauseLayout = new LayoutParams((getResources().getDisplayMetrics().widthPixels * 85) / 1080, (getResources().getDisplayMetrics().heightPixels * 85) / 1920);
        playPauseLayout.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.replayButton.setLayoutParams(playPauseLayout);
        // The centre icon is the largest control. At 720x1280 it comes to 175*720/1080 = 116 by
        // 175*1280/1920 = 116 pixels.
        LayoutParams iconLayout = new LayoutParams((getResources().getDisplayMetrics().widthPixels * 175) / 1080, (getResources().getDisplayMetrics().heightPixels * 175) / 1920);
        iconLayout.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.centerIcon.setLayoutParams(iconLayout);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fullscreen without a title bar
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Window features must be requested before setContentView, which is the next call.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.save_video_screen);
        final Interstitial mInterstitialAd = new Interstitial(this, AppKeys.key);
        // The interstitial is created with the app key, and showing it is asked for right after
        // loading is started.
        mInterstitialAd.loadAd();
        mInterstitialAd.showAd();
        // Keep the screen on
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.homeButton = findViewById(R.id.save_video_home);
        this.playButton = findViewById(R.id.save_video_play);
        // pauseButton is bound to the layout's share-button id and replayButton to its pause/play
        // id. The listeners set below follow these bindings.
        this.pauseButton = findViewById(R.id.save_video_share_button);
        this.replayButton = findViewById(R.id.save_video_pause_play);
        this.playButton.setOnClickListener(new SaveVideoActionClickListener(this));
        this.homeButton.setOnClickListener(new SaveVideoBackClickListener(this));
        this.videoView = findViewById(R.id.save_video_video_view);
        this.seekBar = findViewById(R.id.save_video_seekbar);
        this.elapsedTimeText = findViewById(R.id.save_video_time_elapsed);
        this.durationText = findViewById(R.id.save_video_time_duration);
        this.centerIcon = findViewById(R.id.save_video_play_pause);
        this.displayMetrics = getResources().getDisplayMetrics();
        // The video is sized to the whole display, not to the video's own aspect ratio.
        this.videoHeight = this.displayMetrics.heightPixels;
        this.videoWidth = this.displayMetrics.widthPixels;
        this.powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // Created here but only acquired in onResume.
        this.wakeLock = this.powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "DoNjfdhotDimScreen");
        // Must run after the findViewById calls above, because it sets layout params on those
        // views.
        setupButtonLayouts();
        this.videoPath = null;
        // The intent must carry a "videopath" string. If it is absent the value is null, and the
        // File constructor below throws NullPointerException.
        this.videoPath = getIntent().getStringExtra("videopath");
        this.videoFile = new File(this.videoPath);
        // Runs only once the path and the display size are known.
        setupVideoView();
        this.seekBar.setOnSeekBarChangeListener(new SaveVideoSeekListener(this));
        this.replayButton.setOnClickListener(new SaveVideoPlayPauseListener(this));
        this.centerIcon.setOnClickListener(new SaveVideoToggleListener(this));
        this.pauseButton.setOnClickListener(new SaveVideoShareListener(this));
    }


    @Override
    public void onPause() {
        this.paused = true;
        // The isHeld check keeps release from running on a lock that is not held, because
        // releasing an unheld counted wake lock throws.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.paused = false;
        // Acquired without a timeout on each resume. The release in onPause is its only
        // counterpart.
        this.wakeLock.acquire();
    }


}
