// Stand-in for Matisse (com.zhihu.android:matisse), not the vendor's code: the file kinds a selection may contain, by file extension.
package com.zhihu.matisse;

import java.util.EnumSet;
import java.util.Set;

public enum MimeType {
    JPEG(true, "jpg", "jpeg"),
    PNG(true, "png"),
    GIF(true, "gif"),
    BMP(true, "bmp"),
    WEBP(true, "webp"),
    MP4(false, "mp4"),
    THREEGPP(false, "3gp"),
    MKV(false, "mkv"),
    WEBM(false, "webm");

    final boolean image;
    final String[] extensions;

    MimeType(boolean image, String... extensions) {
        this.image = image;
        this.extensions = extensions;
    }

    public static Set<MimeType> ofAll() {
        return EnumSet.allOf(MimeType.class);
    }

    public static Set<MimeType> ofImage() {
        Set<MimeType> set = EnumSet.noneOf(MimeType.class);
        for (MimeType type : values()) {
            if (type.image) {
                set.add(type);
            }
        }
        return set;
    }
}
