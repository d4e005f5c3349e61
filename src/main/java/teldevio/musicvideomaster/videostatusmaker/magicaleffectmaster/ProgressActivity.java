/*
 * Runs an FFmpeg job that lays the first input, the file at PreviewActivity.musicPath with its key
 * colour removed, over the cropped image and writes the result to PreviewActivity.outputPath,
 * while showing a percent and a loading image. onCreate reads the input's length, then after two
 * seconds posts ProgressTaskRunnable; CommandTask builds the arguments and runFfmpeg hands them to
 * the shared FFmpeg instance. parseProgress turns FFmpeg's time= values into a percent of that
 * length. A pending save found in onResume opens the save screen, and its RESULT_OK finishes this
 * screen with RESULT_OK too.
 */
package teldevio.musicvideomaster.videostatusmaker.magicaleffectmaster;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.appnext.ads.interstitial.Interstitial;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ProgressActivity extends Activity {

    DisplayMetrics displayMetrics;

    Handler handler;
    ImageView loadingImage;
    boolean paused;
    /**
     * When set, onResume clears it and opens the save screen, so a finish that came while paused
     * is shown on return.
     */
    boolean savePending;
    TextView percentText;
    int screenHeight;
    int screenWidth;
    /**
     * Whole seconds from readDuration; parseProgress divides by it.
     */
    long durationSeconds;
    NativeAd nativeAd;
    private LinearLayout adView;
    private NativeAdLayout adContainer;


    /**
     * Matches time= then hh:mm:ss and two more digits; the dot is unescaped, so any character may
     * sit before the hundredths.
     */
    String timePattern;
    Runnable progressRunnable;
    /**
     * Last computed percent, returned as is for lines with no time value so the shown figure does
     * not fall back.
     */
    int lastProgress;

    public ProgressActivity() {
        this.handler = new Handler();
        this.paused = false;
        this.lastProgress = 0;
        this.progressRunnable = new ProgressSaveRunnable(this);
        this.timePattern = "\\btime=\\b\\d\\d:\\d\\d:\\d\\d.\\d\\d";
    }



    /**
     * The container is found first because inflateAd adds the ad view into it; ProgressAdListener
     * receives the load result.
     */
    private void loadNativeAd() {
        adContainer = findViewById(R.id.native_ad_container);

        nativeAd = new NativeAd(this, "YOUR_FACEBOOK_PLACEMENT_ID");
        nativeAd.setAdListener(new ProgressAdListener(this));

        nativeAd.loadAd();
    }

    /**
     * Clears any earlier registration of the ad, inflates the ad layout into the container and
     * fills its text from the ad. Only the title and the call-to-action button are registered as
     * clickable; the media view and icon are passed separately.
     */
    void inflateAd(NativeAd ad){
        ad.unregisterView();

        LayoutInflater inflater = LayoutInflater.from(this);
        adView = (LinearLayout) inflater.inflate(R.layout.fb_native_adview, adContainer, false);
        adContainer.addView(adView);

        LinearLayout adView_chosices = findViewById(R.id.ad_choices_container);
        AdChoicesView adChoicesView = new AdChoicesView(this, ad, true);
        adView_chosices.addView(adChoicesView, 0);

        AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);


        nativeAdTitle.setText(ad.getAdvertiserName());
        nativeAdBody.setText(ad.getAdBodyText());
        nativeAdSocialContext.setText(ad.getAdSocialContext());
        // INVISIBLE keeps the button's space in the layout when the ad has no call to action.
        nativeAdCallToAction.setVisibility( ad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(ad.getAdCallToAction());

        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        ad.registerViewForInteraction(
                adView,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);
    }



    /**
     * Reads every time= match in the line and keeps the last one. For "time=00:01:05.50" with a
     * length of 130 s: 0*3600 + 1*60 + 5.5 = 65.5 s, and 100*65.5/130 = 50.38 is cast to 50.
     */
    final int parseProgress(String line) {
        Matcher matcher = Pattern.compile(this.timePattern).matcher(line);
        if (TextUtils.isEmpty(line) || !line.contains("time=")) {
            Log.e("time", "not contain time " + line);
            return this.lastProgress;
        }
        int percent = 0;
        int total = (int) this.durationSeconds;
        while (matcher.find()) {
            String time = matcher.group();
            // Takes the text after the last '=' (character code 61) and splits hh:mm:ss.xx on
            // colons; the seconds part keeps its fraction.
            String[] times = time.substring(time.lastIndexOf(61) + 1).split(":");
            float sec = (Float.valueOf(times[0]) * 3600.0f) + (Float.valueOf(times[1]) * 60.0f);
            sec += Float.valueOf(times[2]);
            Log.e("time", "totalSecond:" + sec);
            percent = (int) ((100.0f * sec) / ((float) total));
        }
        this.lastProgress = percent;
        return percent;
    }

    /**
     * Duration comes from the music file, truncated to whole seconds: 130999 ms gives 130. A file
     * the player cannot open leaves 0.
     */
    private void readDuration() {

        MediaPlayer mp = MediaPlayer.create(this, Uri.parse(PreviewActivity.musicPath));
        if (mp == null) {
            return;
        }
        long millis = mp.getDuration();
        this.durationSeconds = TimeUnit.MILLISECONDS.toSeconds(millis);
        mp.release();
    }

    /**
     * Deletes .jpg and .png files directly inside path without searching subfolders; a missing or
     * empty folder does nothing and failed deletes are ignored.
     */
    public void deleteImages(String path) {
        File dir = new File(path);
        if (dir.exists()) {
            File[] files = dir.listFiles();
            if (!(files == null || files.length == 0)) {
                for (File file : files) {
                    if (file.getName().endsWith(".jpg") || file.getName().endsWith(".png")) {
                        file.delete();
                    }
                }
            }
        }
    }

    /**
     * Progress and completion are reported to ProgressFfmpegListener. An FFmpegCommandAlreadyRunningException is
     * swallowed.
     */
    public void runFfmpeg(String[] cmd) {
        try {
            PreviewActivity.ffmpegInstance.execute(cmd, new ProgressFfmpegListener(this));
        } catch (com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException e) {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1004 is the save screen opened by openSaveScreen.
        if (requestCode == 1004 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Empty, so the back key cannot leave this screen while the job runs.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_progress);

        Interstitial interstitialAd =
                new Interstitial(this, AppKeys.key);
        interstitialAd.loadAd();
        interstitialAd.showAd();

        // After setContentView, since it looks up the ad container in this layout.
        loadNativeAd();

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.loadingImage = findViewById(R.id.imgLoading);
        this.percentText = findViewById(R.id.txtPercent);
        this.displayMetrics = getResources().getDisplayMetrics();
        this.screenHeight = this.displayMetrics.heightPixels;
        this.screenWidth = this.displayMetrics.widthPixels;

        // Glide loads the loading drawable into the spinner image.
        Glide.with(this).load(R.drawable.loading).into(new GlideDrawableImageViewTarget(this.loadingImage));

        // Read before the delayed task is posted, so parseProgress has a length to divide by.
        readDuration();
        // The Handler is made on the main thread, so ProgressTaskRunnable runs there after 2000
        // ms.
        new Handler().postDelayed(new ProgressTaskRunnable(this), 2000);

    }

    @Override
    public void onPause() {
        this.paused = true;
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.paused = false;
        // The encode finished while this screen was paused.
        if (this.savePending) {
            this.savePending = false;
            openSaveScreen();
        }
    }

    /**
     * Opens the save screen for the finished video; its RESULT_OK comes back as request 1004.
     */
    void openSaveScreen() {
        Intent intSave = new Intent(this, SaveVideoActivity.class);
        intSave.putExtra("videopath", PreviewActivity.outputPath);
        startActivityForResult(intSave, 1004);
    }

    /**
     * Builds the FFmpeg arguments on a background thread and starts the job; it returns null, and
     * its pre and post hooks do nothing.
     */
    public class CommandTask extends AsyncTask<Integer, Integer, List<String>> {
        @Override
        public void onPreExecute() {
        }

        @Override
        @SuppressLint({"SdCardPath", "NewApi"})
        public List<String> doInBackground(Integer... voids) {
            getWindowManager().getDefaultDisplay().getMetrics(new DisplayMetrics());
            // One string split on '&', so no path may contain '&'. Input 0 is musicPath, input 1
            // the temp image from CropImageActivitymain; both are scaled to 720x1280 at 9:16,
            // colours near the key in input 0 are removed (similarity 0.2, blend 0.3), and the
            // rest is laid over the image. Output is H.264 video with AAC audio, ultrafast preset.
            String[] cmd = ("-i&" + PreviewActivity.musicPath + "&-i&" + CropImageActivitymain.tempImageFile + "&-filter_complex&[0:v]scale=720x1280,setdar=9:16,colorkey=0xff0000:0.2:0.3[ckout];[1:v]scale=720x1280,setdar=9:16[bg];[bg][ckout]overlay&-vcodec&libx264&-acodec&aac&-strict&experimental&-preset&ultrafast&" + PreviewActivity.outputPath).split("&");
            if (cmd.length != 0) {
                runFfmpeg(cmd);
            } else {
                Toast.makeText(getApplicationContext(), "Command Emty", Toast.LENGTH_LONG).show();
            }
            return null;
        }

        @Override
        public void onPostExecute(List<String> output) {
        }
    }
}
