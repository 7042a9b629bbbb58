/*
 * Binds the authentication activity's layout to typed view fields. inflate loads the layout
 * resource and passes its root to bind, which looks up the code field, the name field, the title
 * bar and the publish text by ID. bind stores them with the root in one object whose fields are
 * final. getRoot returns that root LinearLayout to the caller.
 */
package com.telrator.module.authentication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrator.community.base.widget.TitleBarLayout;
import com.telrator.module.authentication.R;

public final class ActivityAuthenticationBinding implements ViewBinding {
    public final AppCompatEditText etCode;
    public final EditText etName;
    private final LinearLayout rootView;
    public final TitleBarLayout toolbar;
    public final TextView tvPublish;

    private ActivityAuthenticationBinding(LinearLayout rootView, AppCompatEditText etCode, EditText etName, TitleBarLayout toolbar, TextView tvPublish) {
        this.rootView = rootView;
        this.etCode = etCode;
        this.etName = etName;
        this.toolbar = toolbar;
        this.tvPublish = tvPublish;
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ActivityAuthenticationBinding inflate(LayoutInflater inflater) {
        // Passes a null parent and false, so the inflated root is returned unattached.
        return inflate(inflater, null, false);
    }

    public static ActivityAuthenticationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches to the parent. The view is added by hand only when requested,
        // so bind always gets the layout's own root rather than the parent.
        View root = inflater.inflate(R.layout.activity_authentication, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityAuthenticationBinding bind(View rootView) {
        // id is reassigned before each lookup. When a lookup returns null, id still holds the ID
        // of the view that was missing.
        int id = R.id.et_code;
        AppCompatEditText etCode = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
        if (etCode != null) {
            id = R.id.et_name;
            EditText etName = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (etName != null) {
                id = R.id.toolbar;
                TitleBarLayout toolbar = (TitleBarLayout) ViewBindings.findChildViewById(rootView, id);
                if (toolbar != null) {
                    id = R.id.tv_publish;
                    TextView tvPublish = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (tvPublish != null) {
                        // The cast requires a root inflated from this layout, whose top view is a
                        // LinearLayout.
                        return new ActivityAuthenticationBinding((LinearLayout) rootView, etCode, etName, toolbar, tvPublish);
                    }
                }
            }
        }
        // Reached only after a failed lookup. getResourceName turns the remembered id into its
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
