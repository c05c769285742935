// Stand-in for the Baidu map SDK (not served by any registry): the app's Application calls
// initialize once, which keeps the application context for BMapManager.getContext().
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private SDKInitializer() {
    }

    public static void initialize(Context context) {
        // This only keeps the context, whereas Baidu's initialize also starts checking the app's
        // API key.
        BMapManager.context = context.getApplicationContext();
    }
}
