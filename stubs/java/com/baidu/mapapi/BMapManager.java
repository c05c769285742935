// Stand-in for the Baidu map SDK (not served by any registry): hands out the application context
// SDKInitializer.initialize was given (null before that).
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {
    static Context context;

    private BMapManager() {
    }

    public static Context getContext() {
        return context;
    }
}
