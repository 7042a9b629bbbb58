/*
 * Holds typed references to the views of one fans list row, inflated from R.layout.adapter_fans.
 * Both inflate overloads end in bind, which looks up five child views by id, casts the root to
 * ConstraintLayout and stores them all in final fields, so callers use the views directly without
 * repeated lookups. A missing view stops construction with an exception, so a returned binding
 * never has a null field.
 */
package com.telrator.community.fans.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.telrator.community.fans.R;

public final class AdapterFansBinding implements ViewBinding {
    public final ShapeableImageView ivIcon;
    private final ConstraintLayout rootView;
    public final LinearLayout llName;
    public final TextView tvFans;
    public final TextView tvName;
    public final TextView tvTips;

    private AdapterFansBinding(ConstraintLayout rootView, ShapeableImageView ivIcon, LinearLayout llName, TextView tvFans, TextView tvName, TextView tvTips) {
        this.rootView = rootView;
        this.ivIcon = ivIcon;
        this.llName = llName;
        this.tvFans = tvFans;
        this.tvName = tvName;
        this.tvTips = tvTips;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Passes a null parent and no attach, so the row view comes back detached and the caller must
     * place getRoot() itself.
     */
    public static AdapterFansBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The view is inflated with attach false and added by hand afterwards; when attachToParent is
     * true, parent must be non-null or addView throws.
     */
    public static AdapterFansBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.adapter_fans, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * viewId is overwritten before each lookup, so on failure it still holds the id of the first
     * view not found; if iv_icon is found but ll_name is not, the message names ll_name.
     */
    public static AdapterFansBinding bind(View rootView) {
        int viewId = R.id.iv_icon;
        ShapeableImageView ivIcon = (ShapeableImageView) ViewBindings.findChildViewById(rootView, viewId);
        if (ivIcon != null) {
            viewId = R.id.ll_name;
            LinearLayout llName = (LinearLayout) ViewBindings.findChildViewById(rootView, viewId);
            if (llName != null) {
                viewId = R.id.tv_fans;
                TextView tvFans = (TextView) ViewBindings.findChildViewById(rootView, viewId);
                if (tvFans != null) {
                    viewId = R.id.tv_name;
                    TextView tvName = (TextView) ViewBindings.findChildViewById(rootView, viewId);
                    if (tvName != null) {
                        viewId = R.id.tv_tips;
                        TextView tvTips = (TextView) ViewBindings.findChildViewById(rootView, viewId);
                        if (tvTips != null) {
                            // The root itself must be a ConstraintLayout, otherwise this cast
                            // throws ClassCastException.
                            return new AdapterFansBinding((ConstraintLayout) rootView, ivIcon, llName, tvFans, tvName, tvTips);
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
