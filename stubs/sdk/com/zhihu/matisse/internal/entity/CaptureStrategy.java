// Stand-in for Matisse (com.zhihu.android:matisse), not the vendor's code: where a camera capture would be stored (no camera here).
package com.zhihu.matisse.internal.entity;

public class CaptureStrategy {
    public final boolean isPublic;
    public final String authority;

    public CaptureStrategy(boolean isPublic, String authority) {
        this.isPublic = isPublic;
        this.authority = authority;
    }
}
