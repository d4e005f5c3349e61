package teldevio.musicvideomaster.videostatusmaker.magicaleffectmaster;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;

/**
 * Reacts to the Facebook native ad finishing loading for MainActivity: only when the loaded ad is
 * the same object the activity holds in nativeAd does it ask the activity to inflate it; errors,
 * clicks, impressions and media downloads are ignored.
 */
class MainNativeAdListener implements NativeAdListener {
    final MainActivity activity;

    MainNativeAdListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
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
