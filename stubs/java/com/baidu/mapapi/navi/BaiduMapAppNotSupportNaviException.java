// Stand-in for the Baidu map SDK (not served by any registry): thrown when the Baidu Maps app,
// which does the navigating, is not installed. Checked, as every caller catches it.
package com.baidu.mapapi.navi;

public class BaiduMapAppNotSupportNaviException extends Exception {
    BaiduMapAppNotSupportNaviException(String message) {
        super(message);
    }
}
