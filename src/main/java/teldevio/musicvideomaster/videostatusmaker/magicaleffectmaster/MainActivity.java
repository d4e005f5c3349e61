/*
 * Home screen. On creation it sets full-screen and keep-screen-on flags, shows an interstitial ad,
 * asks for storage permissions, starts loading a native ad and wires six image buttons to click
 * listeners that hold this activity. MainNativeAdListener receives the native ad's load result,
 * and inflateAd fills the ad container with a given ad. inflateAd, shareImage and nativeAd are
 * package-private, so listener classes in the package can reach them.
 */
package teldevio.musicvideomaster.videostatusmaker.magicaleffectmaster;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.appnext.ads.interstitial.Interstitial;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {
    private Uri shareImageUri;
    private NativeAdLayout nativeAdLayout;
    private LinearLayout adView;
    NativeAd nativeAd;

    void inflateAd(NativeAd ad) {
        // Unregistering first clears any views that an earlier call bound to this ad.
        ad.unregisterView();
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated with attachToRoot false and then added by hand; loadNativeAd must have set
        // nativeAdLayout before this runs.
        LinearLayout inflate = (LinearLayout) inflater.inflate(R.layout.native_ad_layout1, this.nativeAdLayout, false);
        this.adView = inflate;
        // The ad layout must be in the window before the next statement, which finds the AdChoices
        // container through the activity and inserts the AdChoices view at index 0.
        this.nativeAdLayout.addView(inflate);
        ((LinearLayout) findViewById(R.id.ad_choices_container)).addView(new AdChoicesView(this, ad, true), 0);
        AdIconView adIconView = this.adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = this.adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = this.adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = this.adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = this.adView.findViewById(R.id.native_ad_body);
        Button nativeAdCallToAction = this.adView.findViewById(R.id.native_ad_call_to_action);
        nativeAdTitle.setText(ad.getAdvertiserName());
        nativeAdBody.setText(ad.getAdBodyText());
        nativeAdSocialContext.setText(ad.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(ad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(ad.getAdCallToAction());
        // Only the title and the call-to-action button respond to taps; the media and icon views
        // are passed separately.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        ad.registerViewForInteraction(this.adView, nativeAdMedia, adIconView, clickableViews);
    }

    private void loadNativeAd() {
        this.nativeAdLayout = findViewById(R.id.native_ad_container);
        this.nativeAd = new NativeAd(this, "YOUR_FACEBOOK_PLACEMENT_ID");
        // Load results arrive later in MainNativeAdListener; this method does not wait for them.
        this.nativeAd.setAdListener(new MainNativeAdListener(this));

        this.nativeAd.loadAd();
    }

    final void shareImage() {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.cover);
        // The same file in the external cache is overwritten on each share.
        File file = new File(getExternalCacheDir() + "/image.png");
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
        }
        catch (Exception e) {
            // A write failure becomes a RuntimeException, so no share sheet opens for a missing or
            // partial file.
            throw new RuntimeException(e);
        }
        Intent shareIntent = new Intent("android.intent.action.SEND");
        shareIntent.setType("image/*");
        shareIntent.putExtra("android.intent.extra.TEXT", "https://play.google.com/store/apps/details?id=" + getPackageName());
        // From API 23 the file goes through a FileProvider whose authority is the package name
        // plus .provider, which must match the provider declared in the manifest. Older versions
        // pass a plain file URI.
        if (Build.VERSION.SDK_INT >= 23) {
            shareImageUri = FileProvider.getUriForFile(MainActivity.this,
                    getPackageName() + ".provider", file);
        } else {
            shareImageUri = Uri.fromFile(file);
        }
        shareIntent.putExtra("android.intent.extra.STREAM", shareImageUri);
        startActivity(Intent.createChooser(shareIntent, "Share Image using"));
    }

    @Override
    public void onBackPressed() {
        // Back does not call super, so the activity closes only if a dialog listener does so. The
        // positive button carries the rate text and the negative button the exit text.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.dialog_exit_title);
        builder.setMessage(R.string.dialog_exit_msg);
        builder.setIcon(R.drawable.ic_dialog_alert);
        builder.setPositiveButton(R.string.rate_dialog_button, new MainExitDialogListener(this));
        builder.setNegativeButton(R.string.Exit, new MainExitConfirmListener(this));
        builder.create().show();
    }

    ImageView privacyButton;
    ImageView galleryButton;
    ImageView rateButton;
    ImageView shareButton;
    ImageView menuButton;
    ImageView moreButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.home_chitralekha_status);
        Interstitial interstitial = new Interstitial(this, AppKeys.key);
        interstitial.loadAd();
        interstitial.showAd();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Asks for storage read and write together with request code 1 unless already granted.
        if (Build.VERSION.SDK_INT >= 23 && android.support.v4.content.ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, 1);
        }
        // Needs setContentView to have run, since it looks up the ad container in the content
        // view.
        loadNativeAd();
        moreButton = findViewById(R.id.more);
        this.galleryButton = findViewById(R.id.viewimage);
        this.privacyButton = findViewById(R.id.privacy);
        this.menuButton = findViewById(R.id.menu);
        this.rateButton = findViewById(R.id.rate);
        this.shareButton = findViewById(R.id.share);

        moreButton.setOnClickListener(new MainMoreClickListener(this));
        this.galleryButton.setOnClickListener(new MainViewImageClickListener(this));
        this.privacyButton.setOnClickListener(new MainPrivacyClickListener(this));
        this.menuButton.setOnClickListener(new MainMenuClickListener(this));
        this.rateButton.setOnClickListener(new MainRateClickListener(this));
        this.shareButton.setOnClickListener(new MainShareClickListener(this));
    }
}
