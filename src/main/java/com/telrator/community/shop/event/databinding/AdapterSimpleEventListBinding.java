/*
 * Binds the views of the event-list row layout to typed fields. Callers go through inflate, which
 * hands the new root to bind; bind looks up each required child by ID in a fixed order and either
 * builds the binding or throws, naming the first view it could not find. getRoot returns the row's
 * root layout for use as the item view.
 */
package com.telrator.community.shop.event.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.telrator.community.shop.event.R;

public final class AdapterSimpleEventListBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ShapeableImageView ivImage;
    public final TextView tvAddress;
    public final TextView tvTag;
    public final TextView tvTime;
    public final TextView tvTitle;

    private AdapterSimpleEventListBinding(ConstraintLayout rootView, ShapeableImageView ivImage, TextView tvAddress, TextView tvTag, TextView tvTime, TextView tvTitle) {
        this.rootView = rootView;
        this.ivImage = ivImage;
        this.tvAddress = tvAddress;
        this.tvTag = tvTag;
        this.tvTime = tvTime;
        this.tvTitle = tvTitle;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * With no parent, the inflated root gets no parent-derived layout params and is left detached.
     */
    public static AdapterSimpleEventListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AdapterSimpleEventListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is inflated with attachToRoot false even when attaching, so the parent only
        // supplies layout params here and the addView below does the attaching.
        View root = inflater.inflate(R.layout.adapter_simple_event_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AdapterSimpleEventListBinding bind(View rootView) {
        // id tracks the view being looked up so a missing one can be named in the error
        int id = R.id.iv_image;
        // The lookups are nested, so a missing view ends the chain and later IDs are never
        // checked; for example, if tv_tag is absent, id still holds tv_tag when the error is
        // built.
        ShapeableImageView ivImage = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
        if (ivImage != null) {
            id = R.id.tv_address;
            TextView tvAddress = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvAddress != null) {
                id = R.id.tv_tag;
                TextView tvTag = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (tvTag != null) {
                    id = R.id.tv_time;
                    TextView tvTime = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (tvTime != null) {
                        id = R.id.tv_title;
                        TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (tvTitle != null) {
                            // The root is cast to ConstraintLayout, so the inflated layout's root
                            // must be one or the cast fails.
                            return new AdapterSimpleEventListBinding((ConstraintLayout) rootView, ivImage, tvAddress, tvTag, tvTime, tvTitle);
                        }
                    }
                }
            }
        }
        // Turns the failing ID into its resource name so the exception message says which view was
        // missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
