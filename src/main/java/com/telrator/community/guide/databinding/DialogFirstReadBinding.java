/*
 * Binds the dialog layout R.layout.dialog_first_read, a LinearLayout root with three TextViews:
 * tv_cancel, tv_content and tv_submit. Both inflate overloads go to bind, which finds the three
 * views in that order or throws, so a constructed binding always holds all three.
 */
package com.telrator.community.guide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrator.community.guide.R;

public final class DialogFirstReadBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView tvCancel;
    public final TextView tvContent;
    public final TextView tvSubmit;

    private DialogFirstReadBinding(LinearLayout rootView, TextView tvCancel, TextView tvContent, TextView tvSubmit) {
        this.rootView = rootView;
        this.tvCancel = tvCancel;
        this.tvContent = tvContent;
        this.tvSubmit = tvSubmit;
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static DialogFirstReadBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates unattached and attaches by hand; attachToParent true with a null parent fails at
     * addView.
     */
    public static DialogFirstReadBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_first_read, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * viewId tracks the lookup in progress, so the message names the first missing view; with
     * tv_cancel and tv_content present but tv_submit missing, it names tv_submit.
     */
    public static DialogFirstReadBinding bind(View rootView) {
        int viewId = R.id.tv_cancel;
        TextView tvCancel = (TextView) ViewBindings.findChildViewById(rootView, viewId);
        if (tvCancel != null) {
            viewId = R.id.tv_content;
            TextView tvContent = (TextView) ViewBindings.findChildViewById(rootView, viewId);
            if (tvContent != null) {
                viewId = R.id.tv_submit;
                TextView tvSubmit = (TextView) ViewBindings.findChildViewById(rootView, viewId);
                if (tvSubmit != null) {
                    // The root must be a LinearLayout, or this cast throws ClassCastException.
                    return new DialogFirstReadBinding((LinearLayout) rootView, tvCancel, tvContent, tvSubmit);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
