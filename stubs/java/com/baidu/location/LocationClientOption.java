// Stand-in for the Baidu location SDK (not served by any registry): what a LocationClient is asked
// to do.
package com.baidu.location;

public class LocationClientOption {
    boolean needAddress;
    boolean openGps;
    int scanSpan;

    /** Whether each fix also carries its address (city, district, street, address string). */
    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    /** Whether the GPS provider is asked for updates besides the network and passive ones. */
    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    /**
     * Has no effect: this stand-in does no datum shift, so coordinates stay in the WGS84 system
     * Android's LocationManager gives, whatever type ("bd09ll", "gcj02") is asked for.
     */
    public void setCoorType(String coorType) {
    }

    /** Milliseconds between fixes; below 1000 the client locates once, as Baidu's SDK does. */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }
}
