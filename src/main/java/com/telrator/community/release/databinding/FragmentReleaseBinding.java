/*
 * Binds the fragment_release layout to typed fields. inflate builds the view tree from that layout
 * and hands its root to bind. bind looks up the two LinearLayout children by id and stores them
 * with the ConstraintLayout root. A child that cannot be found stops binding with a
 * NullPointerException naming that view's resource.
 */
package com.telrator.community.release.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrator.community.release.R;

public final class FragmentReleaseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llCreateService;

  @NonNull
  public final LinearLayout llPublishDynamic;

  private FragmentReleaseBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llCreateService, @NonNull LinearLayout llPublishDynamic) {
    this.rootView = rootView;
    this.llCreateService = llCreateService;
    this.llPublishDynamic = llPublishDynamic;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReleaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReleaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout's own root rather than the parent,
    // while a non-null parent still supplies layout params; the root is added by hand below so
    // bind always receives it.
    View root = inflater.inflate(R.layout.fragment_release, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReleaseBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The two views are checked in order, and the first null lookup ends the search, so only that
    // view is reported.
    missingId: {
      id = R.id.ll_create_service;
      LinearLayout llCreateService = ViewBindings.findChildViewById(rootView, id);
      if (llCreateService == null) {
        break missingId;
      }

      id = R.id.ll_publish_dynamic;
      LinearLayout llPublishDynamic = ViewBindings.findChildViewById(rootView, id);
      if (llPublishDynamic == null) {
        break missingId;
      }

      return new FragmentReleaseBinding((ConstraintLayout) rootView, llCreateService,
          llPublishDynamic);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
