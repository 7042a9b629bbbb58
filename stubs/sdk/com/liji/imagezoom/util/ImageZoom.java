// Stand-in for ImageZoom (liji.library.dev:imagezoom), not the vendor's code: the PhotoViewer stand-in's full-screen pager
// over the images (loaded with Glide) starting at position; a tap closes it. No pinch zoom.
package com.liji.imagezoom.util;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.wanglu.photoviewerlibrary.PhotoViewer;

import java.util.ArrayList;
import java.util.List;

public class ImageZoom {
    public static void show(Context context, int position, List<String> images) {
        if (images == null) {
            return;
        }
        PhotoViewer.setData(new ArrayList<>(images))
                .setCurrentPage(position)
                .setShowImageViewInterface((image, url) -> Glide.with(image).load(url).into(image))
                .show(context);
    }
}
