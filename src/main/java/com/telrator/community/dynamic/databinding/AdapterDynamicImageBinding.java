/*
 * Binds the three views of one image cell under a FrameLayout root: ivImage, a delete icon and a
 * take icon. It finds them once so they can be reached as fields instead of through repeated
 * lookups. bind either returns all three views or throws naming the missing one.
 */
package com.telrator.community.dynamic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.telrator.community.dynamic.R;

public final class AdapterDynamicImageBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final ImageView ivDelete;
    @NonNull
    public final ShapeableImageView ivImage;
    @NonNull
    public final ImageView ivTake;

    /**
     * Only bind calls this, after all three views were found.
     */
    private AdapterDynamicImageBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivDelete,
            @NonNull ShapeableImageView ivImage, @NonNull ImageView ivTake) {
        this.rootView = rootView;
        this.ivDelete = ivDelete;
        this.ivImage = ivImage;
        this.ivTake = ivTake;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdapterDynamicImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The root is always inflated unattached, and parent only supplies its layout parameters; with
     * attachToParent true, parent must be non-null for addView.
     */
    @NonNull
    public static AdapterDynamicImageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.adapter_dynamic_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks iv_delete, then iv_image, then iv_take. If only iv_image is missing, the search stops
     * there, id equals R.id.iv_image and the exception names it. iv_take is then never looked up.
     */
    @NonNull
    public static AdapterDynamicImageBinding bind(@NonNull View rootView) {
        // Each lookup leaves the block with the id of the first missing view.
        int id;
        missingId:
        {
            id = R.id.iv_delete;
            ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
            if (ivDelete == null) {
                break missingId;
            }

            id = R.id.iv_image;
            ShapeableImageView ivImage = ViewBindings.findChildViewById(rootView, id);
            if (ivImage == null) {
                break missingId;
            }

            id = R.id.iv_take;
            ImageView ivTake = ViewBindings.findChildViewById(rootView, id);
            if (ivTake == null) {
                break missingId;
            }

            // The cast requires the layout root to be a FrameLayout, otherwise ClassCastException.
            return new AdapterDynamicImageBinding((FrameLayout) rootView, ivDelete, ivImage, ivTake);
        }
        // Reached only by a break; the name of the unresolved id goes into the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
