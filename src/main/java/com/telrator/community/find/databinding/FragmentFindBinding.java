/*
 * Binds the find screen layout, R.layout.fragment_find, whose root is a SwipeRefreshLayout holding
 * an EditText, a FrameLayout, a LinearLayout and two TextViews. Both inflate overloads end in
 * bind, which resolves all five children or throws, so a returned instance never has a null field.
 */
package com.telrator.community.find.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrator.community.find.R;

public final class FragmentFindBinding implements ViewBinding {
    public final EditText etInput;
    public final FrameLayout flFragment;
    public final LinearLayout llTop;
    private final SwipeRefreshLayout rootView;
    public final TextView tvTab1;
    public final TextView tvTab2;

    private FragmentFindBinding(SwipeRefreshLayout rootView, EditText etInput, FrameLayout flFragment, LinearLayout llTop, TextView tvTab1, TextView tvTab2) {
        this.rootView = rootView;
        this.etInput = etInput;
        this.flFragment = flFragment;
        this.llTop = llTop;
        this.tvTab1 = tvTab1;
        this.tvTab2 = tvTab2;
    }

    @Override // androidx.viewbinding.ViewBinding
    public SwipeRefreshLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with no parent and without attaching; the caller must add getRoot() to a view
     * hierarchy itself.
     */
    public static FragmentFindBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflation never attaches directly; if attachToParent is true, parent must not be null
     * because parent.addView is called on it.
     */
    public static FragmentFindBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_find, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in a fixed order (et_input, fl_fragment, ll_top, tv_tab1, tv_tab2), and viewId
     * always holds the id just searched. If the first four are found and tv_tab2 is absent,
     * control falls out of the nested ifs with viewId equal to R.id.tv_tab2, and the exception
     * names that resource.
     */
    public static FragmentFindBinding bind(View rootView) {
        int viewId = R.id.et_input;
        EditText etInput = (EditText) ViewBindings.findChildViewById(rootView, viewId);
        if (etInput != null) {
            viewId = R.id.fl_fragment;
            FrameLayout flFragment = (FrameLayout) ViewBindings.findChildViewById(rootView, viewId);
            if (flFragment != null) {
                viewId = R.id.ll_top;
                LinearLayout llTop = (LinearLayout) ViewBindings.findChildViewById(rootView, viewId);
                if (llTop != null) {
                    viewId = R.id.tv_tab1;
                    TextView tvTab1 = (TextView) ViewBindings.findChildViewById(rootView, viewId);
                    if (tvTab1 != null) {
                        viewId = R.id.tv_tab2;
                        TextView tvTab2 = (TextView) ViewBindings.findChildViewById(rootView, viewId);
                        if (tvTab2 != null) {
                            // Reached only when all five lookups succeed; the root must also be a
                            // SwipeRefreshLayout or this cast fails.
                            return new FragmentFindBinding((SwipeRefreshLayout) rootView, etInput, flFragment, llTop, tvTab1, tvTab2);
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
