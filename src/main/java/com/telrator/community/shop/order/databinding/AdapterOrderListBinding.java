/*
 * Binds the views of one order list item: a CardView root holding two ShapeableImageViews, an
 * OrderActionView and four TextViews, so callers can fill them without repeated lookups. inflate
 * creates the item layout and hands it to bind. bind finds each required child by ID and either
 * returns the binding or throws, naming the first view that is missing.
 */
package com.telrator.community.shop.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.telrator.community.order.widget.OrderActionView;
import com.telrator.community.shop.order.R;

public final class AdapterOrderListBinding implements ViewBinding {
    /**
     * The card root; unlike the other fields it is not looked up, only cast from the view given to
     * bind.
     */
    @NonNull
    private final CardView rootView;

    @NonNull
    public final ShapeableImageView ivAvatar;

    @NonNull
    public final ShapeableImageView ivIcon;

    @NonNull
    public final OrderActionView llAction;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvPrice;

    @NonNull
    public final TextView tvState;

    private AdapterOrderListBinding(@NonNull CardView rootView, @NonNull ShapeableImageView ivAvatar,
                                    @NonNull ShapeableImageView ivIcon, @NonNull OrderActionView llAction,
                                    @NonNull TextView tvContent, @NonNull TextView tvName, @NonNull TextView tvPrice,
                                    @NonNull TextView tvState) {
        this.rootView = rootView;
        this.ivAvatar = ivAvatar;
        this.ivIcon = ivIcon;
        this.llAction = llAction;
        this.tvContent = tvContent;
        this.tvName = tvName;
        this.tvPrice = tvPrice;
        this.tvState = tvState;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so nothing is attached and the root's layout parameters are not
     * resolved against a container.
     */
    @NonNull
    public static AdapterOrderListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater always receives false for attaching, and the root is added by hand only when
     * the flag is true. parent may therefore be null only when attachToParent is false.
     */
    @NonNull
    public static AdapterOrderListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                  boolean attachToParent) {
        View root = inflater.inflate(R.layout.adapter_order_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up the seven children in declaration order. id is updated before each lookup, so a
     * break leaves it pointing at the missing view, which the exception then names by resource
     * name.
     */
    @NonNull
    public static AdapterOrderListBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.iv_avatar;
            ShapeableImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivAvatar == null) {
                break missingId;
            }

            id = R.id.iv_icon;
            ShapeableImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.ll_action;
            OrderActionView llAction = ViewBindings.findChildViewById(rootView, id);
            if (llAction == null) {
                break missingId;
            }

            id = R.id.tv_content;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tv_price;
            TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvPrice == null) {
                break missingId;
            }

            id = R.id.tv_state;
            TextView tvState = ViewBindings.findChildViewById(rootView, id);
            if (tvState == null) {
                break missingId;
            }

            // The cast happens only after all lookups succeed, so a root that is not a CardView
            // raises ClassCastException here rather than a missing-view error.
            return new AdapterOrderListBinding((CardView) rootView, ivAvatar, ivIcon, llAction, tvContent,
                    tvName, tvPrice, tvState);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
