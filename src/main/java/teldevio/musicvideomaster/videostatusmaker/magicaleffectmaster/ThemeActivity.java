/*
 * Shows a horizontal list of themes built from bundled asset folders and previews the chosen one
 * in a VideoView. On start it lists the video, thumbs and videothumb assets. fetchOrDownload then
 * copies the first video and videothumb asset into a .downloadvideo1 folder on external storage,
 * unless the video copy already exists, and a Handler plays the copied thumb_ file one second
 * later. position, musicPath and videoPath, set along the way, are read by the copy tasks,
 * LoadPageRunnable and the preview button. Two OkHttp tasks each download one file, and the second
 * is started from the first's onPostExecute.
 */
package teldevio.musicvideomaster.videostatusmaker.magicaleffectmaster;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.PowerManager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.appnext.ads.interstitial.Interstitial;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ThemeActivity extends Activity {
    /**
     * Static, so it is shared by every instance. A music download's onPreExecute clears it, and
     * the thumb download's onPostExecute or onCreate sets it again.
     */
    public static boolean isReady = true;
    public static RecyclerView recyclerView;
    public static String downloadedMusicPath;
    /**
     * Static, so each this.position assignment below writes the one value shared by all instances.
     * The copy tasks read it when they finish, not when they start.
     */
    public static int position;
    /**
     * startDownload stores the cover URL in musicUrl, and MusicDownloadTask later downloads that
     * URL to downloadedThumbPath.
     */
    public static String musicUrl, downloadedThumbPath;
    /**
     * These static lists outlive the activity, which is why onCreate clears them before
     * loadAssetLists appends to them.
     */
    public static ArrayList<OptionItem> videoThumbItems = new ArrayList<OptionItem>();
    public static ArrayList<OptionItem> thumbItems = new ArrayList<OptionItem>();
    /**
     * Shared by both download tasks; each one replaces it with a new two-element array of bytes
     * done and total bytes.
     */
    private Long[] progress;
    public static ArrayList<OptionItem> videoItems = new ArrayList();
    /**
     * Path of the thumb_ copy. LoadPageRunnable plays it, and PreviewClickListener passes it on as
     * the videopath extra.
     */
    String videoPath;
    private MusicDownloadTask musicDownloader;
    private ThumbDownloadTask thumbDownloader;
    VideoView videoView;
    int centerX;
    PowerManager.WakeLock wakeLock;
    ThemeAdapter adapter;
    String[] videoUrlParts;
    String[] thumbUrlParts;
    int centerY;
    ImageView backButton;
    ImageView previewButton;
    String[] videoNames, thumbNames, videoThumbNames;
    DisplayMetrics metrics;
    int screenHeight;
    int screenWidth;
    String downloadedMusic;
    /**
     * Holds the video copy's path. PreviewClickListener opens the preview only while it is
     * non-null.
     */
    String musicPath;
    String downloadedVideo;
    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
    /**
     * Sent to PreviewActivity as the flagbool extra.
     */
    public static boolean useFlag;

    /**
     * Downloads ulrPath[0] to the file ulrPath[1] and, if that file then exists, starts
     * thumbDownloader. doInBackground returns null on success or cancel, and false on a bad status
     * or an I/O error.
     */
    class MusicDownloadTask extends AsyncTask<String, Long, Boolean> {
        private File file;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Marks the screen busy until ThumbDownloadTask.onPostExecute sets the flag back.
            isReady = false;

        }

        @Override
        public Boolean doInBackground(String... ulrPath) {
            InputStream inputStream = null;
            FileOutputStream fos = null;
            try {

                OkHttpClient httpClient = new OkHttpClient();
                Request.Builder builder = new Request.Builder();
                builder.url(ulrPath[0]);
                builder.get();
                Request request = builder.build();
                Call call = httpClient.newCall(request);
                // execute() blocks until the response arrives, which is allowed here because
                // doInBackground runs off the main thread.
                Response response = call.execute();
                // Only 200 and 201 count as success; any other status returns false before a file
                // is created.
                int statusCode = response.code();

            /* Checking response */
                if ((statusCode == 200) || (statusCode == 201)) {
                    for (int i = 0; i < response.headers().size(); i++) {
                    }
                    inputStream = response.body().byteStream();
                    byte[] buf = new byte[4096];
                    int offset = 0;
                    // OkHttp reports -1 when the server sends no length.
                    long totalSize = response.body().contentLength();

                    file = new File(ulrPath[1]);
                    fos = new FileOutputStream(this.file);

                    // A single update of 0 out of totalSize is published before copying; nothing
                    // is published for each chunk.
                    progress = new Long[2];
                    progress[0] = 0L;
                    progress[1] = totalSize;
                    publishProgress(progress);

                    // Copies 4096 bytes at a time and checks for cancel after each write. On
                    // cancel the finally block still closes both streams.
                    while ((offset = inputStream.read(buf)) != -1) {
                        fos.write(buf, 0, offset);
                        if (isCancelled()) {
                            return null;
                        }
                    }
                } else {
                    return false;
                }
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                        return false;
                    }
                }
            }

            return null;
        }

        @Override
        public void onPostExecute(Boolean mResult) {
            super.onPostExecute(mResult);

            // Success is judged by whether the file exists, not by mResult. When the task is
            // cancelled, AsyncTask calls onCancelled instead of this method.
            if (file != null && file.exists()) {
                downloadedMusic = file.getAbsolutePath();
                // An AsyncTask runs only once, so thumbDownloader must be the fresh task created
                // by startDownload.
                thumbDownloader.execute(musicUrl, downloadedThumbPath);
            }

        }

    }

    /**
     * Uses the same download loop as MusicDownloadTask. Finishing it ends the busy period and
     * resets the adapter's play state.
     */
    class ThumbDownloadTask extends AsyncTask<String, Long, Boolean> {
        private File file;

        @Override
        public void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        public Boolean doInBackground(String... ulrPath) {
            InputStream inputStream = null;
            FileOutputStream fos = null;
            try {

                OkHttpClient httpClient = new OkHttpClient();
                Request.Builder builder = new Request.Builder();
                builder.url(ulrPath[0]);
                builder.get();
                Request request = builder.build();
                Call call = httpClient.newCall(request);
                Response response = call.execute();
                int statusCode = response.code();

            /* Checking response */
                if ((statusCode == 200) || (statusCode == 201)) {
                    for (int i = 0; i < response.headers().size(); i++) {
                    }
                    inputStream = response.body().byteStream();
                    byte[] buf = new byte[4096];
                    int offset = 0;
                    long totalSize = response.body().contentLength();

                    file = new File(ulrPath[1]);
                    fos = new FileOutputStream(this.file);

                    progress = new Long[2];
                    progress[0] = 0L;
                    progress[1] = totalSize;
                    publishProgress(progress);

                    while ((offset = inputStream.read(buf)) != -1) {
                        fos.write(buf, 0, offset);
                        if (isCancelled()) {
                            return null;
                        }
                    }
                } else {
                    return false;
                }
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                        return false;
                    }
                }
            }

            return null;
        }

        @Override
        public void onPostExecute(Boolean mResult) {
            super.onPostExecute(mResult);
            // Set back to true in every case, even when the download left no file.
            isReady = true;
            if (file != null && file.exists()) {
                downloadedVideo = file.getAbsolutePath();
                // adapter must already be set; onCreate assigns it.
                adapter.resetPlayState();
            }
        }

    }




    /**
     * Copies in 1024-byte chunks until read returns -1. It neither flushes nor closes either
     * stream, leaving both to the caller.
     */
    private void copyStream(InputStream input, OutputStream output) throws IOException {
        byte[] buffer = new byte[1024]; // Adjust if you want
        int bytesRead;
        while ((bytesRead = input.read(buffer)) != -1) {
            output.write(buffer, 0, bytesRead);
        }
    }

    /**
     * Closes the streams of a failed copy and deletes its partial output, so that it is never
     * taken for a finished copy. path is "" when the output never opened.
     */
    private void discardCopy(InputStream input, OutputStream output, String path) {
        try {
            if (input != null) {
                input.close();
            }
            if (output != null) {
                output.close();
            }
        } catch (IOException ignored) {
        }
        new File(path).delete();
    }

    /**
     * Prefixes each asset name with its folder, so clip.mp4 in video becomes video/clip.mp4, the
     * form AssetManager.open takes. It appends one item per index to each static list. The loop
     * runs over videoNames.length, so the thumbs and videothumb folders must each hold at least
     * that many entries, paired by index. If listing throws, the arrays stay null and the loop
     * throws, which onCreate catches.
     */
    public void loadAssetLists() {

        try {
            videoNames = getAssets().list("video");
            thumbNames = getAssets().list("thumbs");
            videoThumbNames = getAssets().list("videothumb");
        } catch (IOException e) {
            e.printStackTrace();
        }
        for (int i = 0; i < videoNames.length; i++) {
            videoNames[i] = "video" + "/" + videoNames[i];
            thumbNames[i] = "thumbs" + "/" + thumbNames[i];
            videoThumbNames[i] = "videothumb" + "/" + videoThumbNames[i];
            videoItems.add(new OptionItem(videoNames[i], false));
            videoThumbItems.add(new OptionItem(videoThumbNames[i], false));
            thumbItems.add(new OptionItem(thumbNames[i], false));

        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume. PowerManager wake locks are reference counted by default, so each
        // acquire is matched by the release in onPause.
        wakeLock.acquire();

    }

    @Override
    public void onPause() {
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        super.onPause();
    }

    /**
     * Loads dataPath into the retriever and the VideoView, then starts playback. If setDataSource
     * or a view call throws, the rest of the try is skipped and the exception is dropped. The
     * three listeners are set in every case. Preparation completes asynchronously, so listeners
     * set after start still receive its callbacks.
     */
    public void playVideo(int position, String dataPath) {
        try {
            retriever.setDataSource(getApplication(), Uri.parse(dataPath));
            videoView.setVideoURI(Uri.parse(dataPath));
            videoView.setBackgroundResource(R.drawable.player_bg);
            videoView.start();
        } catch (Exception e) {
        }
        videoView.setOnPreparedListener(new VideoPreparedListener(this));
        videoView.setOnErrorListener(new VideoErrorListener(this));
        videoView.setOnCompletionListener(new ThemeVideoCompletionListener(this));
    }

    /**
     * Computes both local paths as fetchOrDownload does, stores them in musicPath and videoPath,
     * stores the cover URL in musicUrl, and creates fresh download tasks. If the video copy
     * exists, it reopens the pair through openLocal. Otherwise it copies both assets only when
     * UseFlag is false, and does nothing when UseFlag is true.
     */
    public void startDownload(int position, String videoUrl, String CoverUrl, boolean UseFlag) {
        useFlag = UseFlag;
        musicUrl = CoverUrl;
        videoUrlParts = videoUrl.split("/");
        thumbUrlParts = CoverUrl.split("/");
        this.position = position;
        File file = new File(Environment.getExternalStorageDirectory() + File.separator + (getResources().getString(R.string.app_name) + "/.downloadvideo1"));
        file.mkdirs();
        // Example: videoUrl video/clip.mp4 splits to [video, clip.mp4], giving
        // .downloadvideo1/clip.mp4. The cover gets a thumb_ prefix, as in
        // .downloadvideo1/thumb_clip.mp4.
        downloadedMusicPath = file.getAbsolutePath()+File.separator+videoUrlParts[videoUrlParts.length-1];
        downloadedThumbPath = file.getAbsolutePath()+File.separator+"thumb_"+thumbUrlParts[thumbUrlParts.length-1];
        musicPath = downloadedMusicPath;
        videoPath = downloadedThumbPath;
        musicDownloader = new MusicDownloadTask();
        thumbDownloader = new ThumbDownloadTask();
        File localVideoFile = new File(downloadedMusicPath);
        if (localVideoFile.exists()) {
           useFlag=true;
            openLocal(videoUrl, CoverUrl, UseFlag);
        } else {
            if (!UseFlag) {
                musicCopyTask musg = new musicCopyTask();
                musg.execute(videoUrl, downloadedMusicPath);
                ThumbCopyTask thul = new ThumbCopyTask();
                thul.execute(CoverUrl, downloadedThumbPath);
            }

        }

    }

    /**
     * Recomputes the same two paths from the names and sets musicPath and videoPath. It then posts
     * ThemeRefreshRunnable to the calling thread's Handler, to run one second later.
     */
    public void openLocal(String videoUrl, String CoverUrl, boolean UseFlag) {
        useFlag = UseFlag;
        videoUrlParts = videoUrl.split("/");
        thumbUrlParts = CoverUrl.split("/");
        File file = new File(Environment.getExternalStorageDirectory() + File.separator + (getResources().getString(R.string.app_name) + "/.downloadvideo1"));
        file.mkdirs();
        if (!file.exists()) {
            file.mkdirs();
        }
        String ml = file.getAbsolutePath()+File.separator+videoUrlParts[videoUrlParts.length-1];
        String tl = file.getAbsolutePath()+File.separator+"thumb_"+thumbUrlParts[thumbUrlParts.length-1];
        musicPath = ml;
        videoPath = tl;
        Handler handler = new Handler();
        handler.postDelayed(new ThemeRefreshRunnable(this),1000);
    }

    /**
     * Scales a 70 px square from a 1080x1920 reference: on a 720x1280 screen, 70*720/1080 and
     * 70*1280/1920 both give 46 px after integer division. Both buttons share one LayoutParams
     * object, so they get the same size and centering.
     */
    public void sizeButtons() {
        RelativeLayout.LayoutParams paramsDeleteLayout = new RelativeLayout.LayoutParams(70 * getResources().getDisplayMetrics().widthPixels / 1080, 70 * getResources().getDisplayMetrics().heightPixels / 1920);
        paramsDeleteLayout.addRule(RelativeLayout.CENTER_IN_PARENT);
        backButton.setLayoutParams(paramsDeleteLayout);
        previewButton.setLayoutParams(paramsDeleteLayout);
    }

    /**
     * Called by fetchOrDownload and by musicCopyTask once the video copy exists; this.position
     * writes the static field.
     */
    public void setMusicPath(int position, String dataPath) {
        this.musicPath = dataPath;
        this.position = position;
    }

    /**
     * Entry point from onCreate with the first asset pair. Unlike startDownload, it always copies
     * when the video copy is missing, whatever UseFlag is. Only the video copy's existence is
     * checked; when it exists, the thumb_ path is scheduled for playback without checking that
     * file.
     */
    public void fetchOrDownload(int position, String videoUrl, String CoverUrl, boolean UseFlag) {
        useFlag = UseFlag;
        videoUrlParts = videoUrl.split("/");
        thumbUrlParts = CoverUrl.split("/");
        this.position = position;
        File file = new File(Environment.getExternalStorageDirectory() + File.separator + (getResources().getString(R.string.app_name) + "/.downloadvideo1"));
        file.mkdirs();
        downloadedMusicPath = null;
        downloadedThumbPath = null;
        downloadedMusicPath = file.getAbsolutePath()+File.separator+videoUrlParts[videoUrlParts.length-1];
        downloadedThumbPath = file.getAbsolutePath()+File.separator+"thumb_"+thumbUrlParts[thumbUrlParts.length-1];
        File localVideoFile = new File(downloadedMusicPath);
        if (localVideoFile.exists()) {
            setMusicPath(position, downloadedMusicPath);
            schedulePlayback(position, downloadedThumbPath);
        } else {
            // AsyncTask.execute runs tasks one at a time on its serial executor. The video copy
            // therefore finishes before the thumb copy starts, and its onPostExecute sets
            // musicPath first.
            musicCopyTask musg = new musicCopyTask();
            musg.execute(videoUrl, downloadedMusicPath);
            ThumbCopyTask thul = new ThumbCopyTask();
            thul.execute(CoverUrl, downloadedThumbPath);
        }
    }

    /**
     * Stores the path and position, then posts LoadPageRunnable to the calling thread's Handler.
     * The runnable reads videoPath when it runs one second later, so a newer call within that
     * second changes what plays.
     */
    public void schedulePlayback(int position, String videoPath) {
        this.videoPath = videoPath;
        this.position = position;
        Handler handler = new Handler();
        handler.postDelayed(new LoadPageRunnable(this, position), 1000);
    }

    /**
     * Sets the static position, then reopens the already copied pair through openLocal.
     */
    public void playLocal(int position, String videoUrl, String CoverUrl, boolean UseFlag) {
        this.position = position;
        openLocal(videoUrl, CoverUrl, UseFlag);
    }

    /**
     * Copies the asset named by ulrPath[0] to the file ulrPath[1]. It returns true on success, or
     * false after discardCopy closes the streams and deletes the partial file.
     */
    class musicCopyTask extends AsyncTask<String, Long, Boolean> {
        OutputStream output = null;
        String path = "";

        @Override
        public void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        public Boolean doInBackground(String... ulrPath) {
            InputStream input = null;
            try {
                input = getAssets().open(ulrPath[0]);
                output = new FileOutputStream(ulrPath[1]);
                path = ulrPath[1];
                copyStream(input, output);
                // A throw from any close or flush below also counts as a failure, and the file
                // that was just written is then deleted.
                input.close();
                output.flush();
                output.close();
                output = null;

            } catch (Exception e) {
                discardCopy(input, output, path);
                return false;
            }

            return true;
        }

        @Override
        public void onPostExecute(Boolean mResult) {
            super.onPostExecute(mResult);

            // Checks for the file, not mResult. position is the static value when the task
            // finishes, which can differ from its value when the task started.
            File file = new File(path);
            if (file.exists()) {
                setMusicPath(position, path);
            }
        }

    }

    /**
     * Performs the same asset copy as musicCopyTask, but when the file exists it schedules
     * playback of that file instead of setting musicPath.
     */
    class ThumbCopyTask extends AsyncTask<String, Long, Boolean> {
        OutputStream output = null;
        String path = "";

        @Override
        public void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        public Boolean doInBackground(String... ulrPath) {
            InputStream input = null;
            try {
                input = getAssets().open(ulrPath[0]);
                output = new FileOutputStream(ulrPath[1]);
                path = ulrPath[1];
                copyStream(input, output);
                input.close();
                output.flush();
                output.close();
                output = null;

            } catch (Exception e) {
                discardCopy(input, output, path);
                return false;
            }

            return true;
        }

        @Override
        public void onPostExecute(Boolean mResult) {
            super.onPostExecute(mResult);

            File file = new File(path);
            if (file.exists()) {
                schedulePlayback(position, path);
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 is the request code PreviewClickListener uses. A RESULT_OK from PreviewActivity is
        // passed on to this activity's caller, and this screen closes.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            this.setResult(RESULT_OK);
            this.finish();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.theme_layout);
        // Loads and shows an interstitial ad keyed by AppKeys.key before the rest of the screen is
        // set up.
        Interstitial interstitial = new Interstitial(this,AppKeys.key);
        interstitial.loadAd();
        interstitial.showAd();

        // The static lists keep items from earlier instances, so they are cleared before
        // loadAssetLists appends again.
        videoItems.clear();
        thumbItems.clear();
        videoThumbItems.clear();
        videoUrlParts = null;
        thumbUrlParts = null;
        // Resets the static flag, which a previous instance may have left false in the middle of a
        // download.
        isReady=true;
        metrics = new DisplayMetrics();
        centerX = metrics.widthPixels / 2;
        centerY = metrics.heightPixels / 2;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        recyclerView = findViewById(R.id.theme_recycler_view);
        backButton = findViewById(R.id.theme_back_button);
        previewButton=findViewById(R.id.preview_dimension) ;
        videoView= findViewById(R.id.theme_player);
        // backButton and previewButton must be found above before they are sized.
        sizeButtons();
        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        // This lock is acquired in onResume and released in onPause.
        wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "DoNjfdhotDimScreen");
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        // Creates the app folder on external storage; fetchOrDownload creates its .downloadvideo1
        // subfolder.
        File initFolder=new File(Environment.getExternalStorageDirectory() + File.separator + getResources().getString(R.string.app_name));
        initFolder.mkdirs();
        // A failure in loadAssetLists is swallowed here. The get(0) below then throws on an empty
        // list, so at least one video asset is required.
        try {
            loadAssetLists();
        }catch (Exception e){}
        fetchOrDownload(0,videoItems.get(0).getText(), videoThumbItems.get(0).getText(), false);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1, GridLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        adapter = new ThemeAdapter(this, videoItems,videoThumbItems,thumbItems);
        recyclerView.setAdapter(adapter);
        previewButton.setOnClickListener(new PreviewClickListener(this));
        backButton.setOnClickListener(new ThemeBackClickListener(this));

        }
   }
