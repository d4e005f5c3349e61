/*
 * Shows the privacy page bundled in the app assets in a full-screen WebView with JavaScript on. A
 * progress dialog is opened before loading and handed with this activity to
 * PrivacyPolicyWebClient; the back image and the system back key both leave through onBackPressed.
 */
package teldevio.musicvideomaster.videostatusmaker.magicaleffectmaster;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

public class Priv_policy extends Activity implements View.OnClickListener {
    private ImageView backButton;
    private WebView webView;

    private void setupBackButton() {
        this.backButton = findViewById(R.id.imgback);
        // Must run after setContentView, because findViewById needs the inflated layout.
        this.backButton.setOnClickListener(this);
    }

    private void goBack() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // The back image is the only view setupBackButton registers with this listener; its id is
        // still checked before leaving.
        if (v.getId() == R.id.imgback) {
            goBack();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_privacy);
        ProgressDialog progressDialog = ProgressDialog.show(this, "", "Please Wait...");
        // Cancelable, so the back key can dismiss the dialog.
        progressDialog.setCancelable(true);
        this.webView = findViewById(R.id.privView);
        WebSettings webSettings = this.webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        this.webView.setWebViewClient(new PrivacyPolicyWebClient(this, progressDialog));
        this.webView.loadUrl("file:///android_asset/privacy.html");
        setupBackButton();
    }
}
