/*
 * Binds the order-list layout, whose root is a SwipeRefreshLayout, to typed references for two
 * RecyclerViews and a title bar. inflate builds the layout and may attach it, then bind checks
 * each child id in turn and throws, naming the first missing one. A successful bind passes all
 * views to the private constructor.
 */
package com.telrator.community.shop.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrator.community.base.widget.TitleBarLayout;
import com.telrator.community.shop.order.R;

public final class ActivityOrderListBinding implements ViewBinding {

    @NonNull
    private final SwipeRefreshLayout rootView;

    /**
     * Refers to the same object as rootView, offered as a named field so callers can control the
     * pull-to-refresh state without calling getRoot and casting.
     */
    @NonNull
    public final SwipeRefreshLayout refresh;

    @NonNull
    public final RecyclerView rvOrder;

    @NonNull
    public final RecyclerView rvOrderTab;

    @NonNull
    public final TitleBarLayout toolbar;

    private ActivityOrderListBinding(@NonNull SwipeRefreshLayout rootView,
            @NonNull SwipeRefreshLayout refresh, @NonNull RecyclerView rvOrder,
            @NonNull RecyclerView rvOrderTab, @NonNull TitleBarLayout toolbar) {
        this.rootView = rootView;
        this.refresh = refresh;
        this.rvOrder = rvOrder;
        this.rvOrderTab = rvOrderTab;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public SwipeRefreshLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityOrderListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityOrderListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the inflater returning the layout root rather than parent, so bind always
        // receives the SwipeRefreshLayout.
        View root = inflater.inflate(R.layout.activity_order_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityOrderListBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Taken from the root by a cast instead of a lookup, because findChildViewById only
            // searches below the root and would not find the root's own id. A root of any other
            // type throws ClassCastException.
            SwipeRefreshLayout refresh = (SwipeRefreshLayout) rootView;

            id = R.id.rv_order;
            RecyclerView rvOrder = ViewBindings.findChildViewById(rootView, id);
            if (rvOrder == null) {
                break missingId;
            }

            id = R.id.rv_order_tab;
            RecyclerView rvOrderTab = ViewBindings.findChildViewById(rootView, id);
            if (rvOrderTab == null) {
                break missingId;
            }

            id = R.id.toolbar;
            TitleBarLayout toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // Passes the root twice, once as rootView and once as refresh, so both fields name the
            // same view.
            return new ActivityOrderListBinding((SwipeRefreshLayout) rootView, refresh, rvOrder,
                    rvOrderTab, toolbar);
        }
        // id holds whichever of rv_order, rv_order_tab or toolbar was checked last, which is the
        // first one missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
