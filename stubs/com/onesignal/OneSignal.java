// Stand-in for the OneSignal push SDK: the builder keeps its settings and starting only logs under
// the tag "OneSignal"; no push service is contacted.
package com.onesignal;

import android.content.Context;
import android.util.Log;

public class OneSignal {

    public enum OSInFocusDisplayOption {
        None, InAppAlert, Notification
    }

    public static Builder g(Context context) {
        return new Builder();
    }

    public static class Builder {
        private OSInFocusDisplayOption displayOption;
        private boolean flag;

        public Builder inFocusDisplaying(OSInFocusDisplayOption option) {
            this.displayOption = option;
            return this;
        }

        public Builder a(boolean value) {
            this.flag = value;
            return this;
        }

        public void a() {
            Log.i("OneSignal", "started (inFocusDisplaying=" + displayOption + ", " + flag + ")");
        }
    }
}
