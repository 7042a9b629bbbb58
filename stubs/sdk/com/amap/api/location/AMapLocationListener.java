// Stand-in for the AMap location SDK (com.amap.api:location), not the vendor's code: a fix read from a setting.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
