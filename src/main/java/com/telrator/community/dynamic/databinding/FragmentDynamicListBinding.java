/*
 * Wraps the dynamic-list fragment layout, whose LinearLayout root holds one RecyclerView. Callers
 * inflate the layout or pass its root to bind, then reach the list through rvDynamic.
 */
package com.telrator.community.dynamic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrator.community.dynamic.R;

public final class FragmentDynamicListBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final RecyclerView rvDynamic;

    /**
     * Only bind calls this, after the RecyclerView was found.
     */
    private FragmentDynamicListBinding(@NonNull LinearLayout rootView,
            @NonNull RecyclerView rvDynamic) {
        this.rootView = rootView;
        this.rvDynamic = rvDynamic;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDynamicListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null because addView is called on it; the
     * inflater itself never attaches the root.
     */
    @NonNull
    public static FragmentDynamicListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_dynamic_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * With a single view there is no labeled block. A failed lookup goes straight to the exception
     * naming rv_dynamic, and a root that is not a LinearLayout fails the cast with
     * ClassCastException.
     */
    @NonNull
    public static FragmentDynamicListBinding bind(@NonNull View rootView) {
        int id = R.id.rv_dynamic;
        RecyclerView rvDynamic = ViewBindings.findChildViewById(rootView, id);
        if (rvDynamic == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        return new FragmentDynamicListBinding((LinearLayout) rootView, rvDynamic);
    }
}
