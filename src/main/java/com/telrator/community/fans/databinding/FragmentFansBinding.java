/*
 * Binds the fans screen layout, R.layout.fragment_fans, exposing its SwipeRefreshLayout and its
 * RecyclerView as final fields under a LinearLayout root. Both inflate overloads go through bind,
 * which checks that each view exists before the object is built.
 */
package com.telrator.community.fans.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrator.community.fans.R;

public final class FragmentFansBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final SwipeRefreshLayout refresh;
    public final RecyclerView rvFans;

    private FragmentFansBinding(LinearLayout rootView, SwipeRefreshLayout refresh, RecyclerView rvFans) {
        this.rootView = rootView;
        this.refresh = refresh;
        this.rvFans = rvFans;
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static FragmentFansBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true needs a non-null parent, because the view is inflated unattached and
     * then handed to parent.addView.
     */
    public static FragmentFansBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_fans, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup has its own id variable and throws as soon as it fails, so refresh is checked
     * first and a layout lacking both views reports only refresh.
     */
    public static FragmentFansBinding bind(View rootView) {
        int refreshId = R.id.refresh;
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, refreshId);
        if (refresh == null) {
            String missingId = rootView.getResources().getResourceName(refreshId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        int rvFansId = R.id.rv_fans;
        RecyclerView rvFans = (RecyclerView) ViewBindings.findChildViewById(rootView, rvFansId);
        if (rvFans == null) {
            String missingRvId = rootView.getResources().getResourceName(rvFansId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingRvId));
        }
        // The root must be a LinearLayout, or this cast throws ClassCastException.
        return new FragmentFansBinding((LinearLayout) rootView, refresh, rvFans);
    }
}
