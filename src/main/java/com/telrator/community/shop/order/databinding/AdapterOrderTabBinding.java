/*
 * Binds the order tab layout, whose root is a single TextView with no children to look up, so bind
 * only checks for null and casts.
 */
package com.telrator.community.shop.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.telrator.community.shop.order.R;

public final class AdapterOrderTabBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    private AdapterOrderTabBinding(@NonNull TextView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static AdapterOrderTabBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdapterOrderTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                 boolean attachToParent) {
        // Inflates with attach false and adds the TextView by hand when attachToParent is true,
        // which then requires a non-null parent.
        View root = inflater.inflate(R.layout.adapter_order_tab, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdapterOrderTabBinding bind(@NonNull View rootView) {
        // A null root fails here with a message naming the parameter. A root of another type
        // instead fails the cast below with ClassCastException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new AdapterOrderTabBinding((TextView) rootView);
    }
}
