// Stand-in for the Appnext ad SDK: initialising does nothing, there is no network.
package com.appnext.base;

import android.content.Context;

public class Appnext {

    public static void init(Context context) {
    }
}
