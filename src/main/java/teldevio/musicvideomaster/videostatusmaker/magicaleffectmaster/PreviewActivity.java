/*
 * Previews the chosen video, prepares FFmpeg and an output path, and handles picking an image to
 * crop. onCreate copies the music path, video path, position and flag from the intent extras into
 * static fields, which ProgressActivity later reads through this class along with the FFmpeg
 * instance and output path. A gallery pick (request 10) stores the image Uri and opens
 * CropImageActivitymain as request 1002; when that returns RESULT_OK this screen also returns
 * RESULT_OK and finishes. A full wake lock is held between onResume and onPause.
 */
package teldevio.musicvideomaster.videostatusmaker.magicaleffectmaster;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.appnext.ads.interstitial.Interstitial;

import java.io.File;

public class PreviewActivity extends Activity {
    /**
     * ProgressActivity executes its command on this static instance, which onCreate assigns.
     */
    public static com.github.hiteshsondhi88.libffmpeg.FFmpeg ffmpegInstance;
    public static Bitmap sourceBitmap;
    public static Bitmap croppedBitmap;
    public static Uri selectedImageUri;
    public static Bitmap frameBitmap;
    public static String musicPath;
    public static String videoPath;
    /**
     * Built in onCreate from the current time in milliseconds, so each creation of this screen
     * names a new file; ProgressActivity writes the video here and passes it to the save screen.
     */
    public static String outputPath;
    public static int position;
    /**
     * Read with getBoolean, so a missing "flagbool" extra gives false.
     */
    public static Boolean flagEnabled;
    File videoDir;
    MediaMetadataRetriever metadataRetriever;
    int screenHeight;
    int screenWidth;
    File rootDir;
    VideoView videoView;
    ImageView centerImage;
    ImageView overlayImage;
    DisplayMetrics displayMetrics;
    PowerManager powerManager;
    private boolean paused = false;
    PowerManager.WakeLock wakeLock;

    public PreviewActivity() {
        // Created once per activity and reused by loadVideo to take a frame.
        metadataRetriever = new MediaMetadataRetriever();

    }


    /**
     * The load outcome is reported to PreviewLoadCallback; an unsupported device is only logged
     * and the screen carries on.
     */
    private void loadFfmpeg() {
        try {
            ffmpegInstance.loadBinary(new PreviewLoadCallback(this));
        } catch (com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException e) {
            Log.e("Fail to Load Libarary", "" + e);
        }
    }

    final void openImageChooser() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction("android.intent.action.GET_CONTENT");
        intent.addCategory("android.intent.category.OPENABLE");
        // Request code 10 is the one onActivityResult treats as the image pick.
        startActivityForResult(Intent.createChooser(intent, getString(R.string.select_picture)), 10);
    }

    /**
     * Sizes the two images against a 1080x1920 reference screen, scaling each side by the real
     * width or height over the reference, multiplying before the integer divide. On a 720x1280
     * screen the centre image becomes 245*720/1080 = 163 by 265*1280/1920 = 176 pixels, and the
     * overlay 46 by 46.
     */
    public void resizeViews() {


        Resources r = getResources();

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(245 * r.getDisplayMetrics().widthPixels / 1080, 265 * r.getDisplayMetrics().heightPixels / 1920);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        centerImage.setLayoutParams(params);


        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(70 *  r.getDisplayMetrics().widthPixels / 1080, 70 * r.getDisplayMetrics().heightPixels / 1920);
        params1.addRule(RelativeLayout.CENTER_IN_PARENT);
        overlayImage.setLayoutParams(params1);

    }



    /**
     * Points the retriever and the video view at the same Uri, starts playback and stores a
     * representative frame in the static frameBitmap. Any exception in this block is swallowed, so
     * a bad path leaves frameBitmap unchanged.
     */
    public void loadVideo(int index, String path) {



        try {
            this.metadataRetriever.setDataSource(getApplication(), Uri.parse(path));
            this.videoView.setVideoURI(Uri.parse(path));
            this.videoView.start();
            this.videoView.setBackgroundResource(R.drawable.player_bg);
            frameBitmap = this.metadataRetriever.getFrameAtTime();
        } catch (Exception e) {
        }
        // Set outside the try, so the listeners are attached even when loading threw.
        this.videoView.setOnPreparedListener(new PreviewPreparedListener(this));
        this.videoView.setOnErrorListener(new PreviewErrorListener(this));
        this.videoView.setOnCompletionListener(new PreviewCompletionListener(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The crop screen succeeded: success is passed back to whoever started this screen, which
        // then closes.
        if (requestCode == 1002 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
        // Request 10 is the gallery pick; a missing Uri leaves every field unchanged.
        if (requestCode == 10 && resultCode == RESULT_OK && data != null && data.getData() != null) {
            try {
                selectedImageUri = null;
                selectedImageUri = data.getData();
                // Both bitmaps are reset so no earlier image stays in the static fields before
                // cropping starts.
                sourceBitmap = null;
                croppedBitmap = null;
                if (selectedImageUri != null) {
                    startActivityForResult(new Intent(this, CropImageActivitymain.class), 1002);
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_preview);


        // An interstitial is requested and shown on every creation of this screen.
        com.appnext.ads.interstitial.Interstitial interstitialAd =
                new Interstitial(this, AppKeys.key);
        interstitialAd.loadAd();
        interstitialAd.showAd();

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Cleared before being read again from this intent's extras.
        musicPath = null;
        videoPath = null;

        powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        // Only created here; onResume acquires it and onPause releases it.
        wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "DoNjfdhotDimScreen");





        this.videoView = findViewById(R.id.videoViewLoad);
        centerImage = findViewById(R.id.imgCenter);
        overlayImage = findViewById(R.id.imgOverlay);

        // Must follow the findViewById calls, since it sets layout params on both images.
        resizeViews();

        this.displayMetrics = getResources().getDisplayMetrics();
        this.screenHeight = this.displayMetrics.heightPixels;
        this.screenWidth = this.displayMetrics.widthPixels;
        // The starting intent must carry extras, since getExtras() is dereferenced; a missing key
        // gives null, 0 or false.
        musicPath = getIntent().getExtras().getString("musicpath");
        videoPath = getIntent().getExtras().getString("videopath");
        position = getIntent().getExtras().getInt("position");
        flagEnabled = getIntent().getExtras().getBoolean("flagbool");
        centerImage.setOnClickListener(new PreviewPlayClickListener(this));
        loadVideo(position, videoPath);
        overlayImage.setOnClickListener(new PreviewBackClickListener(this));
        // Held in the static field so ProgressActivity can run commands on the same instance.
        ffmpegInstance = com.github.hiteshsondhi88.libffmpeg.FFmpeg.getInstance(getApplicationContext());
        loadFfmpeg();
        // mkdir creates one level only, so the app folder under external storage is made before
        // the video folder inside it.
        this.rootDir = new File(Environment.getExternalStorageDirectory() + "/" + getResources().getString(R.string.app_name));

        if (!rootDir.exists()) {
            this.rootDir.mkdir();
        }
        this.videoDir = new File(this.rootDir, getResources().getString(R.string.videofolder));
        if (!this.videoDir.exists()) {
            this.videoDir.mkdir();
        }
        outputPath = this.videoDir.getAbsolutePath() + "/Video_" + System.currentTimeMillis() + ".mp4";

    }





    @Override
    public void onPause() {
        // Released only when held, since releasing a lock that is not held throws.
        paused = true;
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
        // Acquired without a timeout; onPause releases it, so it is held only while this screen is
        // in the foreground.
        wakeLock.acquire();

    }




}
