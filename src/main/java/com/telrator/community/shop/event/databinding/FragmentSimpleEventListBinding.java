/*
 * Binds the simple event-list screen's layout, whose only required child is the RecyclerView
 * rv_dynamic. inflate builds the view tree and passes it to bind, which either wraps the
 * LinearLayout root and the list or throws, naming rv_dynamic, when the list is absent.
 */
package com.telrator.community.shop.event.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrator.community.shop.event.R;

public final class FragmentSimpleEventListBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final RecyclerView rvDynamic;

    private FragmentSimpleEventListBinding(LinearLayout rootView, RecyclerView rvDynamic) {
        this.rootView = rootView;
        this.rvDynamic = rvDynamic;
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with no parent and leaves the root detached.
     */
    public static FragmentSimpleEventListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentSimpleEventListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false lets the parent supply layout params only; attaching happens through the
        // addView below when requested.
        View root = inflater.inflate(R.layout.fragment_simple_event_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentSimpleEventListBinding bind(View rootView) {
        int id = R.id.rv_dynamic;
        RecyclerView rvDynamic = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
        if (rvDynamic != null) {
            // The root is cast to LinearLayout, so the layout's root must be one or the cast
            // fails.
            return new FragmentSimpleEventListBinding((LinearLayout) rootView, rvDynamic);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
