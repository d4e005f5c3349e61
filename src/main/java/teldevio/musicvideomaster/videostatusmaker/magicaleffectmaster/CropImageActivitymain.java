/*
 * Shows the image chosen in PreviewActivity in a crop view locked to a 2:3 aspect ratio, under
 * full-screen and keep-screen-on flags, with an interstitial ad on entry. The done and back
 * buttons hand control to CropDoneClickListener and CropBackClickListener, which hold this
 * activity. The helpers here capture a layout, scale to the 720x1280 bounds set in onCreate and
 * write a temporary PNG. The static tempImageFile and isCropEnabled outlive any one instance.
 */
package teldevio.musicvideomaster.videostatusmaker.magicaleffectmaster;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.appnext.ads.interstitial.Interstitial;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.FileOutputStream;

public class CropImageActivitymain extends Activity {

    /**
     * Static, so it keeps its value across activity instances; onCreate sets it back to true each
     * time.
     */
    public static boolean isCropEnabled = true;
    public static File tempImageFile;
    DisplayMetrics displayMetrics;
    CropImageView cropView;
    Bitmap croppedBitmap = null;
    ImageView leftButton;
    ImageView leftIcon;
    ImageView rightButton;
    Bitmap sourceBitmap;
    int maxHeight;
    int maxWidth;
    RelativeLayout bottomLayout;
    RelativeLayout topLayout;

    /**
     * Needs a laid-out layout, because a width or height of 0 makes createBitmap throw. The
     * background drawable is painted first, or a transparent fill if there is none, and then the
     * layout draws itself on top.
     */
    public static Bitmap captureLayout(RelativeLayout layout) {
        Bitmap bitmap = Bitmap.createBitmap(layout.getWidth(), layout.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Drawable drawable = layout.getBackground();
        if (drawable != null) {
            drawable.draw(canvas);
        } else {
            canvas.drawColor(0);
        }
        layout.draw(canvas);
        return bitmap;
    }

    final void saveBitmapToTemp(Bitmap bitmap) {
        // Writes under external storage, in a folder named after the app-name string plus /temp;
        // mkdirs creates any missing levels.
        File file = new File(Environment.getExternalStorageDirectory().getPath() + "/" + getResources().getString(R.string.app_name) + "/temp");
        file.mkdirs();
        // The millisecond timestamp keeps names apart; a file that already has the name is deleted
        // before writing, and tempImageFile points at it.
        File new_file = new File(file, "Image-" + System.currentTimeMillis() + ".png");
        tempImageFile = new_file;
        if (new_file.exists()) {
            CropImageActivitymain.tempImageFile.delete();
        }
        try {
            FileOutputStream fOut = new FileOutputStream(CropImageActivitymain.tempImageFile);
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, fOut);
            fOut.flush();
            fOut.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Scales the bitmap to fit inside maxWidth x maxHeight, keeping its aspect ratio.
    public Bitmap scaleToFit(Bitmap bitmap) {
        // With the 720x1280 bounds: a 1000x500 source takes the first branch, where h =
        // 500*720/1000 = 360 fits, so the result is 720x360. A 2000x4000 source takes the second
        // branch, where w = 2000*1280/4000 = 640 fits, giving 640x1280. Integer division rounds
        // down.
        int width = this.maxWidth;
        int height = this.maxHeight;
        int srcWidth = bitmap.getWidth();
        int srcHeight = bitmap.getHeight();
        if (srcWidth >= srcHeight) {
            int h = (srcHeight * width) / srcWidth;
            // If the height scaled to the full width would pass the bound, the width shrinks
            // instead and the height stays at the limit.
            if (h > height) {
                width = (width * height) / h;
            } else {
                height = h;
            }
        } else {
            int w = (srcWidth * height) / srcHeight;
            if (w > width) {
                height = (height * width) / w;
            } else {
                width = w;
            }
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    public void updateButtonLayout() {
        // Sizes both buttons at 70 pixels on a 1080x1920 reference screen, scaled per axis. On a
        // 720x1280 screen each side is 70*720/1080 = 46 pixels after integer division.
        int rightbuttonWidth = (70 * getResources().getDisplayMetrics().widthPixels) / 1080;
        int buttonHeight = (70 * getResources().getDisplayMetrics().heightPixels) / 1920;
        RelativeLayout.LayoutParams buttonLayout = new RelativeLayout.LayoutParams(rightbuttonWidth, buttonHeight);
        buttonLayout.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.leftButton.setLayoutParams(buttonLayout);
        RelativeLayout.LayoutParams buttonLayout2 = new RelativeLayout.LayoutParams(rightbuttonWidth, buttonHeight);
        buttonLayout2.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.rightButton.setLayoutParams(buttonLayout2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the activity started with request code 1003 returns OK, this one also finishes with
        // OK, passing success back to whoever started the crop screen.
        if (requestCode == 1003 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_crop);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Interstitial interstitial_2 = new Interstitial(this, AppKeys.key);
        interstitial_2.loadAd();
        interstitial_2.showAd();
        this.cropView = findViewById(R.id.cropImageView);
        this.rightButton = findViewById(R.id.rightButton);
        this.leftIcon = findViewById(R.id.leftIcon);
        this.topLayout = findViewById(R.id.topLayout);
        this.bottomLayout = findViewById(R.id.bottomlayout);
        this.leftButton = findViewById(R.id.leftButton);
        this.displayMetrics = getResources().getDisplayMetrics();
        this.maxHeight = 1280;
        this.maxWidth = 720;
        isCropEnabled = true;
        this.cropView.setImageUriAsync(PreviewActivity.selectedImageUri);
        this.cropView.setBackgroundResource(R.drawable.background_gradient);
        this.cropView.setFixedAspectRatio(true);
        this.cropView.setAspectRatio(2, 3);
        updateButtonLayout();
        this.rightButton.setOnClickListener(new CropDoneClickListener(this));
        this.leftButton.setOnClickListener(new CropBackClickListener(this));
    }
}
