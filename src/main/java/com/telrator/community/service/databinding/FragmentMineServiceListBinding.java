/*
 * Binds the fragment_mine_service_list layout, a LinearLayout root with a SwipeRefreshLayout, a
 * RecyclerView and a TitleBarLayout. Either inflate overload builds the view tree and calls bind,
 * which resolves the three children by ID in declaration order. The binding only exists once all
 * three are found, so callers can use every field without null checks.
 */
package com.telrator.community.service.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrator.community.base.widget.TitleBarLayout;
import com.telrator.community.service.R;

public final class FragmentMineServiceListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwipeRefreshLayout refresh;

  @NonNull
  public final RecyclerView rvServiceManage;

  /**
   * TitleBarLayout is a project widget, bound from the child with ID R.id.toolbar.
   */
  @NonNull
  public final TitleBarLayout toolbar;

  private FragmentMineServiceListBinding(@NonNull LinearLayout rootView,
      @NonNull SwipeRefreshLayout refresh, @NonNull RecyclerView rvServiceManage,
      @NonNull TitleBarLayout toolbar) {
    this.rootView = rootView;
    this.refresh = refresh;
    this.rvServiceManage = rvServiceManage;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineServiceListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching; the caller must add the root to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineServiceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params to the inflater, and addView attaches the root only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_mine_service_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineServiceListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run refresh, rv_service_manage, toolbar; with only toolbar missing, two succeed and
    // the message names toolbar.
    missingId: {
      id = R.id.refresh;
      SwipeRefreshLayout refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.rv_service_manage;
      RecyclerView rvServiceManage = ViewBindings.findChildViewById(rootView, id);
      if (rvServiceManage == null) {
        break missingId;
      }

      id = R.id.toolbar;
      TitleBarLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The LinearLayout cast runs after the three lookups and throws ClassCastException if the
      // root is another view type.
      return new FragmentMineServiceListBinding((LinearLayout) rootView, refresh, rvServiceManage,
          toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
