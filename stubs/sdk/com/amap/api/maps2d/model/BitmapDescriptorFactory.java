// Stand-in for the AMap 2D map SDK's BitmapDescriptorFactory (com.amap.api:map2d), not the vendor's code.
package com.amap.api.maps2d.model;

import android.graphics.Bitmap;

public final class BitmapDescriptorFactory {
    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return bitmap == null ? null : new BitmapDescriptor(bitmap);
    }
}
