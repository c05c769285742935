// Stand-in for the Baidu location SDK (not served by any registry): the listener a LocationClient
// calls, on the main thread, with each fix.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
