/*
 * Lists saved videos in a two-column grid. onCreate sets up the screen and starts LoadFilesTask,
 * which shows a progress dialog while loadVideoFiles runs off the main thread. loadVideoFiles
 * collects each file over 10 KB whose name ends in mp4 from the app's video folder on external
 * storage. The task then reverses the listing order and installs a VideoListAdapter when any file
 * was found. A full wake lock is taken in onResume and released in onPause.
 */
package teldevio.musicvideomaster.videostatusmaker.magicaleffectmaster;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.appnext.ads.interstitial.Interstitial;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class View_ImageActivity extends Activity {

    /**
     * Static, so the lists survive between instances; loadVideoFiles clears them first.
     */
    public static ArrayList<String> videoPaths = new ArrayList<>();
    public static ArrayList<String> videoNames = new ArrayList<>();
    public static RecyclerView recyclerView;
    GridLayoutManager layoutManager;
    ImageView backButton;
    String folderPath;
    static VideoListAdapter adapter;
    int screenWidth, screenHeight;
    ProgressDialog progressDialog;
    PowerManager.WakeLock wakeLock;


    /**
     * length/1024 truncates, so the size test means at least 11 KB: 10,500 bytes gives 10 and is
     * skipped, while 11,264 bytes gives 11 and is kept. The name test is case-sensitive and does
     * not require a dot before mp4.
     */
    public void loadVideoFiles() {
        videoPaths.clear();
        videoNames.clear();
        File parentFile=Environment.getExternalStorageDirectory();
        String folderName=getString(R.string.app_name);
        String videoFolderName=getResources().getString(R.string.videofolder);
        File folder = new File(parentFile, folderName+"/"+videoFolderName);
        if (folder.exists()) {
            File[] files = folder.listFiles();
            // listFiles returns null on an I/O error or when the path is not a directory, so no
            // files are added in those cases.
            if (files != null)
                for (File i_file : files) {
                    String str_path = i_file.getName().toString();
                    long length = i_file.length() / 1024L;
                    if (str_path.endsWith("mp4") && length > 10L) {
                        videoPaths.add(i_file.getAbsolutePath());
                        videoNames.add(i_file.getName().toString());
                    }
                }
        }
    }

    class LoadFilesTask extends AsyncTask<Void, Void, Boolean> {
        @Override
        public Boolean doInBackground(Void... params) {
            loadVideoFiles();
            return true;
        }

        @Override
        public void onPostExecute(Boolean mResult) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Both lists are reversed together, so index i still pairs a path with its name.
            Collections.reverse(videoPaths);
            Collections.reverse(videoNames);
            // With no files, no adapter is set and the grid stays empty.
            if (videoPaths.size() != 0) {
                adapter = new VideoListAdapter(View_ImageActivity.this, videoPaths);
                recyclerView.setAdapter(adapter);
            }
        }

        @Override
        public void onPreExecute() {
            progressDialog = new ProgressDialog(View_ImageActivity.this);
            progressDialog.setMessage("Loading...");
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(true);
            progressDialog.show();
        }
    }

    public void sizeBackButton() {
        // Same 70 px scaling from a 1080x1920 reference as ThemeActivity.
        RelativeLayout.LayoutParams paramsDelete = new RelativeLayout.LayoutParams((70 * getResources().getDisplayMetrics().widthPixels / 1080), (70 * getResources().getDisplayMetrics().heightPixels / 1920));
        paramsDelete.addRule(RelativeLayout.CENTER_IN_PARENT);
        backButton.setLayoutParams(paramsDelete);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.show_all_layout);
        Interstitial interstitial = new Interstitial(this,AppKeys.key);
        interstitial.loadAd();
        interstitial.showAd();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        recyclerView = findViewById(R.id.recycler);
        backButton = findViewById(R.id.back_button);
        sizeBackButton();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        PowerManager powerManager = (PowerManager) this.getSystemService(POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "DoNjfdhotDimScreen");
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        folderPath = getResources().getString(R.string.app_name) + "/" + getResources().getString(R.string.videofolder);
        layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        backButton.setOnClickListener(new ViewImageBackClickListener(this));
        // The task starts last, once recyclerView has its layout manager, because onPostExecute
        // sets the adapter on it.
        LoadFilesTask loadFiles = new LoadFilesTask();
        loadFiles.execute();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume. The reference-counted lock is released once in each onPause.
        wakeLock.acquire();

    }

    @Override
    public void onPause() {
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        super.onPause();
    }

}
