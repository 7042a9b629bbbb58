/*
 * Holds typed references to the views of the order pay screen layout, whose root is a
 * SwipeRefreshLayout. Callers either inflate the layout through one of the two inflate methods or
 * pass an already inflated root to bind. Both routes end in bind, which looks up every required
 * child by ID and then either builds the binding or throws, naming the first view it could not
 * find. The instance holds nothing but these final references, so it describes exactly the view
 * tree it was bound to.
 */
package com.telrator.community.shop.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.telrator.community.base.widget.TitleBarLayout;
import com.telrator.community.shop.order.R;

public final class ActivityOrderPayBinding implements ViewBinding {
    /**
     * Root of the bound tree and the value of getRoot. It is the same object as refresh, because
     * bind casts the root itself rather than searching for a child.
     */
    @NonNull
    private final SwipeRefreshLayout rootView;

    @NonNull
    public final ImageView imgScan;

    @NonNull
    public final ShapeableImageView ivServiceImage;

    @NonNull
    public final LinearLayout llOrderInfo;

    /**
     * Not looked up by ID: bind passes the root view itself here, so this field and getRoot always
     * refer to one instance.
     */
    @NonNull
    public final SwipeRefreshLayout refresh;

    @NonNull
    public final TitleBarLayout toolbar;

    @NonNull
    public final TextView tvBuyer;

    @NonNull
    public final TextView tvCancelPayOrder;

    @NonNull
    public final TextView tvConfirmedPay;

    @NonNull
    public final TextView tvCopy;

    @NonNull
    public final TextView tvHomePrice;

    @NonNull
    public final TextView tvOrderCreateTime;

    @NonNull
    public final TextView tvOrderNo;

    @NonNull
    public final TextView tvOrderPrice;

    @NonNull
    public final TextView tvServiceCompleteTime;

    @NonNull
    public final TextView tvServiceNowPrice;

    @NonNull
    public final TextView tvServiceOldPrice;

    @NonNull
    public final TextView tvServicePrice;

    @NonNull
    public final TextView tvServiceTitle;

    /**
     * Private, so instances only come from bind, after every required view has been found
     * non-null.
     */
    private ActivityOrderPayBinding(@NonNull SwipeRefreshLayout rootView, @NonNull ImageView imgScan,
                                    @NonNull ShapeableImageView ivServiceImage, @NonNull LinearLayout llOrderInfo,
                                    @NonNull SwipeRefreshLayout refresh, @NonNull TitleBarLayout toolbar,
                                    @NonNull TextView tvBuyer, @NonNull TextView tvCancelPayOrder,
                                    @NonNull TextView tvConfirmedPay, @NonNull TextView tvCopy,
                                    @NonNull TextView tvHomePrice, @NonNull TextView tvOrderCreateTime,
                                    @NonNull TextView tvOrderNo, @NonNull TextView tvOrderPrice,
                                    @NonNull TextView tvServiceCompleteTime, @NonNull TextView tvServiceNowPrice,
                                    @NonNull TextView tvServiceOldPrice, @NonNull TextView tvServicePrice,
                                    @NonNull TextView tvServiceTitle) {
        this.rootView = rootView;
        this.imgScan = imgScan;
        this.ivServiceImage = ivServiceImage;
        this.llOrderInfo = llOrderInfo;
        this.refresh = refresh;
        this.toolbar = toolbar;
        this.tvBuyer = tvBuyer;
        this.tvCancelPayOrder = tvCancelPayOrder;
        this.tvConfirmedPay = tvConfirmedPay;
        this.tvCopy = tvCopy;
        this.tvHomePrice = tvHomePrice;
        this.tvOrderCreateTime = tvOrderCreateTime;
        this.tvOrderNo = tvOrderNo;
        this.tvOrderPrice = tvOrderPrice;
        this.tvServiceCompleteTime = tvServiceCompleteTime;
        this.tvServiceNowPrice = tvServiceNowPrice;
        this.tvServiceOldPrice = tvServiceOldPrice;
        this.tvServicePrice = tvServicePrice;
        this.tvServiceTitle = tvServiceTitle;
    }

    /**
     * Narrows the ViewBinding return type to SwipeRefreshLayout so callers get the concrete root
     * without a cast.
     */
    @Override
    @NonNull
    public SwipeRefreshLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the root's layout parameters are not resolved against any
     * container and nothing is attached.
     */
    @NonNull
    public static ActivityOrderPayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent is handed to the inflater only for layout parameters, with attach fixed to false;
     * the root is then added by hand when attachToParent is true. A true flag therefore needs a
     * non-null parent, since addView is called on it.
     */
    @NonNull
    public static ActivityOrderPayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                  boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_order_pay, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Resolves each required child of rootView by resource ID in a fixed order, from img_scan down
     * to tv_service_title, and stops at the first one that is absent. The int id is set before
     * each lookup so that, when a lookup fails and control breaks out of the labelled block, id
     * still names the missing view. The resulting NullPointerException carries that view's
     * resource name.
     */
    @NonNull
    public static ActivityOrderPayBinding bind(@NonNull View rootView) {
        int id;
        // Breaking out of this block skips the return and falls through to the error path; the
        // return inside is reached only when every lookup found its view.
        missingId:
        {
            id = R.id.img_scan;
            // findChildViewById searches the descendants of rootView, so a view with this ID
            // anywhere below the root satisfies the lookup, not only a direct child.
            ImageView imgScan = ViewBindings.findChildViewById(rootView, id);
            if (imgScan == null) {
                break missingId;
            }

            id = R.id.iv_service_image;
            ShapeableImageView ivServiceImage = ViewBindings.findChildViewById(rootView, id);
            if (ivServiceImage == null) {
                break missingId;
            }

            id = R.id.ll_order_info;
            LinearLayout llOrderInfo = ViewBindings.findChildViewById(rootView, id);
            if (llOrderInfo == null) {
                break missingId;
            }

            // The root view itself serves as the refresh view. The cast throws ClassCastException
            // if bind is handed a root of another type, and it does so before the remaining
            // lookups run.
            SwipeRefreshLayout refresh = (SwipeRefreshLayout) rootView;

            id = R.id.toolbar;
            TitleBarLayout toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tv_buyer;
            TextView tvBuyer = ViewBindings.findChildViewById(rootView, id);
            if (tvBuyer == null) {
                break missingId;
            }

            id = R.id.tv_cancel_pay_order;
            TextView tvCancelPayOrder = ViewBindings.findChildViewById(rootView, id);
            if (tvCancelPayOrder == null) {
                break missingId;
            }

            id = R.id.tv_confirmed_pay;
            TextView tvConfirmedPay = ViewBindings.findChildViewById(rootView, id);
            if (tvConfirmedPay == null) {
                break missingId;
            }

            id = R.id.tv_copy;
            TextView tvCopy = ViewBindings.findChildViewById(rootView, id);
            if (tvCopy == null) {
                break missingId;
            }

            id = R.id.tv_home_price;
            TextView tvHomePrice = ViewBindings.findChildViewById(rootView, id);
            if (tvHomePrice == null) {
                break missingId;
            }

            id = R.id.tv_order_create_time;
            TextView tvOrderCreateTime = ViewBindings.findChildViewById(rootView, id);
            if (tvOrderCreateTime == null) {
                break missingId;
            }

            id = R.id.tv_order_no;
            TextView tvOrderNo = ViewBindings.findChildViewById(rootView, id);
            if (tvOrderNo == null) {
                break missingId;
            }

            id = R.id.tv_order_price;
            TextView tvOrderPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvOrderPrice == null) {
                break missingId;
            }

            id = R.id.tv_service_complete_time;
            TextView tvServiceCompleteTime = ViewBindings.findChildViewById(rootView, id);
            if (tvServiceCompleteTime == null) {
                break missingId;
            }

            id = R.id.tv_service_now_price;
            TextView tvServiceNowPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvServiceNowPrice == null) {
                break missingId;
            }

            id = R.id.tv_service_old_price;
            TextView tvServiceOldPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvServiceOldPrice == null) {
                break missingId;
            }

            id = R.id.tv_service_price;
            TextView tvServicePrice = ViewBindings.findChildViewById(rootView, id);
            if (tvServicePrice == null) {
                break missingId;
            }

            id = R.id.tv_service_title;
            TextView tvServiceTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvServiceTitle == null) {
                break missingId;
            }

            return new ActivityOrderPayBinding((SwipeRefreshLayout) rootView, imgScan, ivServiceImage,
                    llOrderInfo, refresh, toolbar, tvBuyer, tvCancelPayOrder, tvConfirmedPay, tvCopy, tvHomePrice,
                    tvOrderCreateTime, tvOrderNo, tvOrderPrice, tvServiceCompleteTime, tvServiceNowPrice,
                    tvServiceOldPrice, tvServicePrice, tvServiceTitle);
        }
        // Reached only through a break, with id holding the first missing view in lookup order.
        // For example, if tv_buyer is absent, img_scan through toolbar were all found and the
        // message names tv_buyer's resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
