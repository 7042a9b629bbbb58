/*
 * Holds typed references to the views of the dynamic-detail layout, so callers reach them as
 * fields instead of looking each one up by id. A caller either inflates the layout through one of
 * the inflate methods, which pass the new root to bind, or hands an already-inflated root straight
 * to bind. bind resolves every required view under the root in a fixed order and throws a
 * NullPointerException naming the first id it cannot find, so a binding object exists only when
 * all seventeen views were present. It holds the same twelve views as the list-item binding, plus
 * the app bar, collapsing toolbar, toolbar, top container and fragment frame.
 */
package com.telrator.community.dynamic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.imageview.ShapeableImageView;
import com.telrator.community.dynamic.R;

public final class ActivityDynamicDetailBinding implements ViewBinding {

    /**
     * Root of the inflated layout, kept private and exposed only through getRoot, which returns it
     * typed as CoordinatorLayout.
     */
    @NonNull
    private final CoordinatorLayout rootView;
    /**
     * Each public field is assigned once in the constructor from a view that bind found, so none
     * is null on a constructed binding.
     */
    @NonNull
    public final AppBarLayout appBarLayout;
    @NonNull
    public final ConstraintLayout clTop;
    @NonNull
    public final CollapsingToolbarLayout ctl;
    @NonNull
    public final FrameLayout flFragment;
    @NonNull
    public final ImageView ivDelete;
    @NonNull
    public final ShapeableImageView ivIcon;
    @NonNull
    public final RecyclerView rvImage;
    @NonNull
    public final Toolbar toolbar;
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
     * Private so the only way to build a binding is through bind, which has already checked every
     * argument; the constructor only stores them.
     */
    private ActivityDynamicDetailBinding(@NonNull CoordinatorLayout rootView,
            @NonNull AppBarLayout appBarLayout, @NonNull ConstraintLayout clTop,
            @NonNull CollapsingToolbarLayout ctl, @NonNull FrameLayout flFragment,
            @NonNull ImageView ivDelete, @NonNull ShapeableImageView ivIcon,
            @NonNull RecyclerView rvImage, @NonNull Toolbar toolbar,
            @NonNull AppCompatTextView tvComment, @NonNull TextView tvDetails,
            @NonNull TextView tvFans, @NonNull AppCompatTextView tvLike,
            @NonNull TextView tvLocation, @NonNull TextView tvName,
            @NonNull AppCompatTextView tvShare, @NonNull TextView tvTime, @NonNull View vLine) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.clTop = clTop;
        this.ctl = ctl;
        this.flFragment = flFragment;
        this.ivDelete = ivDelete;
        this.ivIcon = ivIcon;
        this.rvImage = rvImage;
        this.toolbar = toolbar;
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
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and without attaching, so the root gets no layout parameters from a
     * parent until it is added somewhere.
     */
    @NonNull
    public static ActivityDynamicDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent is used only to build the root's layout parameters; attaching is done separately by
     * addView, so attachToParent true with a null parent throws a NullPointerException.
     */
    @NonNull
    public static ActivityDynamicDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes inflate return the layout's own root rather than parent, which bind
        // needs so that it can cast it to CoordinatorLayout.
        View root = inflater.inflate(R.layout.activity_dynamic_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Resolves the seventeen views in alphabetical order of their ids and constructs the binding
     * only once all are found; the first absent view ends the search, so only one missing id is
     * reported even if several are absent. rootView must itself be a CoordinatorLayout or the
     * final cast throws ClassCastException.
     */
    @NonNull
    public static ActivityDynamicDetailBinding bind(@NonNull View rootView) {
        // Each lookup leaves the block with the id of the first missing view.
        int id;
        missingId:
        {
            id = R.id.app_bar_layout;
            // The declared type of the local fixes the generic result type, so a view of another
            // class under this id fails with ClassCastException at this assignment instead of
            // being treated as missing.
            AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }

            id = R.id.cl_top;
            ConstraintLayout clTop = ViewBindings.findChildViewById(rootView, id);
            if (clTop == null) {
                break missingId;
            }

            id = R.id.ctl;
            CollapsingToolbarLayout ctl = ViewBindings.findChildViewById(rootView, id);
            if (ctl == null) {
                break missingId;
            }

            id = R.id.fl_fragment;
            FrameLayout flFragment = ViewBindings.findChildViewById(rootView, id);
            if (flFragment == null) {
                break missingId;
            }

            id = R.id.iv_delete;
            ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
            if (ivDelete == null) {
                break missingId;
            }

            id = R.id.iv_icon;
            ShapeableImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.rv_image;
            RecyclerView rvImage = ViewBindings.findChildViewById(rootView, id);
            if (rvImage == null) {
                break missingId;
            }

            // The publish layout uses the same toolbar id but binds it as a TitleBarLayout, so
            // each binding must be used only with its own layout.
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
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

            // Every lookup succeeded, so the block is left by this return and the throw below is
            // skipped.
            return new ActivityDynamicDetailBinding((CoordinatorLayout) rootView, appBarLayout, clTop, ctl, flFragment, ivDelete, ivIcon, rvImage, toolbar, tvComment, tvDetails, tvFans, tvLike, tvLocation, tvName, tvShare, tvTime, vLine);
        }
        // Reached only by a break, with id still holding the failed lookup. For example, if
        // tv_fans is absent, the search stops right after tv_details succeeds and the message ends
        // with a name of the form package:id/tv_fans.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
