/*
 * Gives typed access to the evaluation detail screen. A CoordinatorLayout root holds an
 * AppBarLayout, a CollapsingToolbarLayout, a TitleBarLayout, a FrameLayout for a fragment, and an
 * included evaluation row exposed as an AdapterEvaluateListBinding. bind resolves the views by id
 * in field order. The included row is found as a plain View first and then bound by
 * AdapterEvaluateListBinding.bind. Any missing id ends in a NullPointerException that names it.
 */
package com.telrator.community.evaluate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.telrator.community.base.widget.TitleBarLayout;
import com.telrator.community.evaluate.R;

public final class ActivityEvaluateDetailBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CollapsingToolbarLayout ctl;

  /**
   * This is a nested binding rather than a View, so callers reach the row's children as
   * included.tvName and so on.
   */
  @NonNull
  public final AdapterEvaluateListBinding included;

  @NonNull
  public final TitleBarLayout toolbar;

  @NonNull
  public final FrameLayout flFragment;

  private ActivityEvaluateDetailBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBarLayout, @NonNull CollapsingToolbarLayout ctl, @NonNull AdapterEvaluateListBinding included, @NonNull TitleBarLayout toolbar, @NonNull FrameLayout flFragment) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.ctl = ctl;
    this.included = included;
    this.toolbar = toolbar;
    this.flFragment = flFragment;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEvaluateDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEvaluateDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached, so bind receives this layout's root rather than the
    // parent.
    View root = inflater.inflate(R.layout.activity_evaluate_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEvaluateDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.ctl;
      CollapsingToolbarLayout ctl = ViewBindings.findChildViewById(rootView, id);
      if (ctl == null) {
        break missingId;
      }

      id = R.id.included;
      View includedView = ViewBindings.findChildViewById(rootView, id);
      // This check covers only the include's own id; its children are checked by the nested bind
      // below.
      if (includedView == null) {
        break missingId;
      }
      // If a view is missing inside the included row, AdapterEvaluateListBinding.bind throws with
      // that inner id, for example tv_like_count, and this method's error path is not reached.
      AdapterEvaluateListBinding included = AdapterEvaluateListBinding.bind(includedView);

      id = R.id.toolbar;
      TitleBarLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.fl_fragment;
      FrameLayout flFragment = ViewBindings.findChildViewById(rootView, id);
      if (flFragment == null) {
        break missingId;
      }

      // The cast requires a CoordinatorLayout root; a different root type throws
      // ClassCastException.
      return new ActivityEvaluateDetailBinding((CoordinatorLayout) rootView, appBarLayout, ctl, included, toolbar, flFragment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
