// Stand-in for Matisse (com.zhihu.android:matisse), not the vendor's code: collects the picker options and starts the picker.
package com.zhihu.matisse;

import android.content.Intent;

import com.zhihu.matisse.engine.ImageEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zhihu.matisse.ui.MatisseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Set;

public final class SelectionCreator {
    private final Matisse matisse;
    private final Set<MimeType> mimeTypes;
    private int maxSelectable = 1;

    SelectionCreator(Matisse matisse, Set<MimeType> mimeTypes) {
        this.matisse = matisse;
        this.mimeTypes = mimeTypes;
    }

    public SelectionCreator countable(boolean countable) {
        return this;
    }

    public SelectionCreator maxSelectable(int maxSelectable) {
        this.maxSelectable = maxSelectable;
        return this;
    }

    /** Capture is not offered: there is no camera here. */
    public SelectionCreator captureStrategy(CaptureStrategy captureStrategy) {
        return this;
    }

    public SelectionCreator restrictOrientation(int orientation) {
        return this;
    }

    public SelectionCreator thumbnailScale(float scale) {
        return this;
    }

    public SelectionCreator capture(boolean enable) {
        return this;
    }

    /**
     * The engine is ignored, unlike Matisse, which draws its thumbnails with it.
     */
    public SelectionCreator imageEngine(ImageEngine imageEngine) {
        return this;
    }

    public SelectionCreator theme(int themeId) {
        return this;
    }

    /** Starts ui.MatisseActivity for a result; obtainResult / obtainPathResult read the chosen files from it. */
    public void forResult(int requestCode) {
        // Lists the files of a single folder, unlike Matisse, which lists the device's media
        // through MediaStore.
        String dir = System.getProperty("stub.pick.dir");
        if (dir == null || dir.isEmpty()) {
            dir = matisse.context().getCacheDir().getAbsolutePath();
        }
        ArrayList<String> extensions = new ArrayList<>();
        for (MimeType type : mimeTypes) {
            for (String ext : type.extensions) {
                extensions.add(ext);
            }
        }
        Intent intent = new Intent(matisse.context(), MatisseActivity.class)
                .putExtra(MatisseActivity.EXTRA_DIR, new File(dir).getAbsolutePath())
                .putExtra(MatisseActivity.EXTRA_MAX, maxSelectable)
                .putStringArrayListExtra(MatisseActivity.EXTRA_EXTENSIONS, extensions);
        matisse.start(intent, requestCode);
    }
}
