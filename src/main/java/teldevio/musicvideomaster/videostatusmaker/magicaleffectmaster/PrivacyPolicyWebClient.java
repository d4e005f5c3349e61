package teldevio.musicvideomaster.videostatusmaker.magicaleffectmaster;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

class PrivacyPolicyWebClient extends WebViewClient {
    final ProgressDialog dialog;
    final Priv_policy owner;

    PrivacyPolicyWebClient(Priv_policy priv_policy, ProgressDialog progressDialog) {
        this.owner = priv_policy;
        this.dialog = progressDialog;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Web links stay inside the WebView; any other scheme, such as mailto: or tel:, is handed
        // to the system. Where no app handles it, the tap does nothing.
        if (url.startsWith("http:") || url.startsWith("https:")) {
            return false;
        }
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
        try {
            this.owner.startActivity(intent);
        } catch (ActivityNotFoundException e) {
        }
        return true;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        Toast.makeText(this.owner, description, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Guarded because onPageFinished can fire more than once, for example on redirects.
        if (this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }
}
