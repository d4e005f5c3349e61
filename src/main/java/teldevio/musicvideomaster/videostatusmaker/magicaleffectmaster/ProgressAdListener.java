package teldevio.musicvideomaster.videostatusmaker.magicaleffectmaster;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;

/**
 * Reacts to the Facebook native ad finishing loading for ProgressActivity: only when the loaded ad
 * is the same object the activity holds in nativeAd does it ask the activity to inflate it;
 * errors, clicks, impressions and media downloads are ignored.
 */
class ProgressAdListener implements NativeAdListener {
    final ProgressActivity activity;

    ProgressAdListener(ProgressActivity progressActivity) {
        this.activity = progressActivity;
    }

    @Override
    public void onError(Ad ad, AdError error) {
    }

    @Override
    public void onAdLoaded(Ad ad) {
        if (this.activity.nativeAd != null && this.activity.nativeAd == ad) {
            this.activity.inflateAd(this.activity.nativeAd);
        }
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
    }
}
