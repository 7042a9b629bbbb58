/*
 * Binds the views of the publish-dynamic layout under a LinearLayout root: an EditText, a location
 * row with its text, an image RecyclerView, a TitleBarLayout and two text views. inflate creates
 * the layout and hands its root to bind, which either finds all seven views or throws a
 * NullPointerException naming the first missing id.
 */
package com.telrator.community.dynamic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrator.community.base.widget.TitleBarLayout;
import com.telrator.community.dynamic.R;

public final class ActivityPublishDynamicBinding implements ViewBinding {

    /**
     * Returned by getRoot typed as LinearLayout; bind casts the given root to this type, so a root
     * of another class throws ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final EditText etDynamicDetails;
    @NonNull
    public final LinearLayout llDynamicLocation;
    @NonNull
    public final RecyclerView rvDynamicImage;
    @NonNull
    public final TitleBarLayout toolbar;
    @NonNull
    public final AppCompatTextView tvDynamicLocation;
    @NonNull
    public final TextView tvMaxInput;
    @NonNull
    public final TextView tvPublish;

    /**
     * Reachable only through bind, so every stored view is non-null.
     */
    private ActivityPublishDynamicBinding(@NonNull LinearLayout rootView,
            @NonNull EditText etDynamicDetails, @NonNull LinearLayout llDynamicLocation,
            @NonNull RecyclerView rvDynamicImage, @NonNull TitleBarLayout toolbar,
            @NonNull AppCompatTextView tvDynamicLocation, @NonNull TextView tvMaxInput,
            @NonNull TextView tvPublish) {
        this.rootView = rootView;
        this.etDynamicDetails = etDynamicDetails;
        this.llDynamicLocation = llDynamicLocation;
        this.rvDynamicImage = rvDynamicImage;
        this.toolbar = toolbar;
        this.tvDynamicLocation = tvDynamicLocation;
        this.tvMaxInput = tvMaxInput;
        this.tvPublish = tvPublish;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and without attaching; the root gets no layout parameters from a
     * parent.
     */
    @NonNull
    public static ActivityPublishDynamicBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false, because otherwise addView is called on
     * it and throws a NullPointerException.
     */
    @NonNull
    public static ActivityPublishDynamicBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the returned view the layout's root rather than parent, which is what bind
        // expects.
        View root = inflater.inflate(R.layout.activity_publish_dynamic, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks the views up in alphabetical order of id. The first missing one becomes the id named
     * in the exception, for instance tv_max_input when the five before it exist, and later ids are
     * never checked.
     */
    @NonNull
    public static ActivityPublishDynamicBinding bind(@NonNull View rootView) {
        // Each lookup leaves the block with the id of the first missing view.
        int id;
        missingId:
        {
            id = R.id.et_dynamic_details;
            EditText etDynamicDetails = ViewBindings.findChildViewById(rootView, id);
            if (etDynamicDetails == null) {
                break missingId;
            }

            id = R.id.ll_dynamic_location;
            LinearLayout llDynamicLocation = ViewBindings.findChildViewById(rootView, id);
            if (llDynamicLocation == null) {
                break missingId;
            }

            id = R.id.rv_dynamic_image;
            RecyclerView rvDynamicImage = ViewBindings.findChildViewById(rootView, id);
            if (rvDynamicImage == null) {
                break missingId;
            }

            id = R.id.toolbar;
            // Uses the same toolbar id as the detail layout but reads it as TitleBarLayout; the
            // declared type decides the cast, so a plain Toolbar under this id would throw
            // ClassCastException.
            TitleBarLayout toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tv_dynamic_location;
            AppCompatTextView tvDynamicLocation = ViewBindings.findChildViewById(rootView, id);
            if (tvDynamicLocation == null) {
                break missingId;
            }

            id = R.id.tv_max_input;
            TextView tvMaxInput = ViewBindings.findChildViewById(rootView, id);
            if (tvMaxInput == null) {
                break missingId;
            }

            id = R.id.tv_publish;
            TextView tvPublish = ViewBindings.findChildViewById(rootView, id);
            if (tvPublish == null) {
                break missingId;
            }

            // Reached only when all seven lookups succeeded.
            return new ActivityPublishDynamicBinding((LinearLayout) rootView, etDynamicDetails, llDynamicLocation, rvDynamicImage, toolbar, tvDynamicLocation, tvMaxInput, tvPublish);
        }
        // id still holds the lookup that failed; getResourceName turns it into a readable
        // package:id/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
