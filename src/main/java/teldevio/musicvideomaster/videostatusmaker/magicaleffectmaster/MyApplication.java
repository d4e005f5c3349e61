/*
 * Initialises the Appnext and Audience Network ad SDKs once per process in Application.onCreate,
 * which runs before any activity of the app is created.
 */
package teldevio.musicvideomaster.videostatusmaker.magicaleffectmaster;

import android.app.Application;

import com.appnext.base.Appnext;
import com.facebook.ads.AudienceNetworkAds;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Appnext.init(getApplicationContext());
        AudienceNetworkAds.initialize(this);
    }

}
