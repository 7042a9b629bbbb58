/*
 * Binds the twelve views of one list entry under a ConstraintLayout root. These are an icon, a
 * delete ImageView, a RecyclerView for images, text views for name, fans, time, location and
 * details, AppCompatTextView fields for like, comment and share, and a plain View. The detail
 * binding holds the same twelve ids with the same field types, plus five more. A binding comes
 * from inflate, which passes the new root to bind, or from bind on an existing root. bind either
 * returns a fully populated object or throws.
 */
package com.telrator.community.dynamic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.telrator.community.dynamic.R;

public final class AdapterDynamicListBinding implements ViewBinding {

    /**
     * Returned by getRoot; bind casts the passed view to ConstraintLayout to fill it.
     */
    @NonNull
    private final ConstraintLayout rootView;
    /**
     * Public fields are set once in the constructor and are never null on a constructed binding.
     */
    @NonNull
    public final ImageView ivDelete;
    @NonNull
    public final ShapeableImageView ivIcon;
    @NonNull
    public final RecyclerView rvImage;
    @NonNull
    public final AppCompatTextView tvComment;
    @NonNull
    public final TextView tvDetails;
    @NonNull
    public final TextView tvFans;
    @NonNull
    public final AppCompatTextView tvLike;
    @NonNull
    public final TextView tvLocation;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final AppCompatTextView tvShare;
    @NonNull
    public final TextView tvTime;
    @NonNull
    public final View vLine;

    /**
     * Private so that construction always goes through the checks in bind.
     */
    private AdapterDynamicListBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView ivDelete, @NonNull ShapeableImageView ivIcon,
            @NonNull RecyclerView rvImage, @NonNull AppCompatTextView tvComment,
            @NonNull TextView tvDetails, @NonNull TextView tvFans, @NonNull AppCompatTextView tvLike,
            @NonNull TextView tvLocation, @NonNull TextView tvName, @NonNull AppCompatTextView tvShare,
            @NonNull TextView tvTime, @NonNull View vLine) {
        this.rootView = rootView;
        this.ivDelete = ivDelete;
        this.ivIcon = ivIcon;
        this.rvImage = rvImage;
        this.tvComment = tvComment;
        this.tvDetails = tvDetails;
        this.tvFans = tvFans;
        this.tvLike = tvLike;
        this.tvLocation = tvLocation;
        this.tvName = tvName;
        this.tvShare = tvShare;
        this.tvTime = tvTime;
        this.vLine = vLine;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * No parent and no attaching: the root keeps no parent layout parameters until it is added
     * somewhere.
     */
    @NonNull
    public static AdapterDynamicListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates without attaching so the returned view is the layout's root, which bind needs;
     * attaching is then done by addView, which needs a non-null parent when attachToParent is
     * true.
     */
    @NonNull
    public static AdapterDynamicListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.adapter_dynamic_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Tries the twelve ids alphabetically from iv_delete to v_line and stops at the first one not
     * found. Later ids are not looked up, so restoring one missing view can expose the next one on
     * the following run.
     */
    @NonNull
    public static AdapterDynamicListBinding bind(@NonNull View rootView) {
        // Each lookup leaves the block with the id of the first missing view.
        int id;
        missingId:
        {
            id = R.id.iv_delete;
            ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
            if (ivDelete == null) {
                break missingId;
            }

            id = R.id.iv_icon;
            // A ShapeableImageView is required here; a view of a different class under iv_icon
            // throws ClassCastException at this assignment instead of being reported as missing.
            ShapeableImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.rv_image;
            RecyclerView rvImage = ViewBindings.findChildViewById(rootView, id);
            if (rvImage == null) {
                break missingId;
            }

            id = R.id.tv_comment;
            AppCompatTextView tvComment = ViewBindings.findChildViewById(rootView, id);
            if (tvComment == null) {
                break missingId;
            }

            id = R.id.tv_details;
            TextView tvDetails = ViewBindings.findChildViewById(rootView, id);
            if (tvDetails == null) {
                break missingId;
            }

            id = R.id.tv_fans;
            TextView tvFans = ViewBindings.findChildViewById(rootView, id);
            if (tvFans == null) {
                break missingId;
            }

            id = R.id.tv_like;
            AppCompatTextView tvLike = ViewBindings.findChildViewById(rootView, id);
            if (tvLike == null) {
                break missingId;
            }

            id = R.id.tv_location;
            TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
            if (tvLocation == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tv_share;
            AppCompatTextView tvShare = ViewBindings.findChildViewById(rootView, id);
            if (tvShare == null) {
                break missingId;
            }

            id = R.id.tv_time;
            TextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            id = R.id.v_line;
            View vLine = ViewBindings.findChildViewById(rootView, id);
            if (vLine == null) {
                break missingId;
            }

            // All lookups succeeded; the root must be a ConstraintLayout or this cast throws
            // ClassCastException.
            return new AdapterDynamicListBinding((ConstraintLayout) rootView, ivDelete, ivIcon, rvImage, tvComment, tvDetails, tvFans, tvLike, tvLocation, tvName, tvShare, tvTime, vLine);
        }
        // Reached by break only. For example, with tv_location missing, id holds R.id.tv_location
        // and the message carries its name in package:id/tv_location form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
