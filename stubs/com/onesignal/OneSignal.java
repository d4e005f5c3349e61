// Stand-in for the OneSignal push SDK: the builder keeps its settings and starting only logs under
// the tag "OneSignal"; no push service is contacted.
package com.onesignal;

import android.content.Context;
import android.util.Log;

public class OneSignal {

    public enum OSInFocusDisplayOption {
        None, InAppAlert, Notification
    }

    public static Builder startInit(Context context) {
        return new Builder();
    }

    public static class Builder {
        private OSInFocusDisplayOption displayOption;
        private boolean unsubscribeWhenDisabled;

        public Builder inFocusDisplaying(OSInFocusDisplayOption option) {
            this.displayOption = option;
            return this;
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean value) {
            this.unsubscribeWhenDisabled = value;
            return this;
        }

        public void init() {
            Log.i("OneSignal", "started (inFocusDisplaying=" + displayOption + ", unsubscribeWhenNotificationsAreDisabled=" + unsubscribeWhenDisabled + ")");
        }
    }
}
