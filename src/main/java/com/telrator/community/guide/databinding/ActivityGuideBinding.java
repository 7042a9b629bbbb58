/*
 * Binds the guide screen layout, R.layout.activity_guide, exposing only the tv_skip TextView
 * beside its ConstraintLayout root; inflate delegates to bind, which throws if tv_skip is absent.
 */
package com.telrator.community.guide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrator.community.guide.R;

public final class ActivityGuideBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final TextView tvSkip;

    private ActivityGuideBinding(ConstraintLayout rootView, TextView tvSkip) {
        this.rootView = rootView;
        this.tvSkip = tvSkip;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ActivityGuideBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, since the view is inflated unattached
     * and then passed to parent.addView.
     */
    public static ActivityGuideBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_guide, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityGuideBinding bind(View rootView) {
        int viewId = R.id.tv_skip;
        TextView tvSkip = (TextView) ViewBindings.findChildViewById(rootView, viewId);
        if (tvSkip == null) {
            String missingId = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The root must itself be a ConstraintLayout, or this cast throws ClassCastException.
        return new ActivityGuideBinding((ConstraintLayout) rootView, tvSkip);
    }
}
