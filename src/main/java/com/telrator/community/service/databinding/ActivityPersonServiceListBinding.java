/*
 * Binds the person service list layout to typed view fields along the same path: both inflate
 * overloads inflate the layout and hand the tree to bind, which resolves every required child by
 * id or throws naming the first missing one. The root must be a SwipeRefreshLayout, returned by
 * getRoot() and also exposed as refresh. Compared with the merchant list binding it has no appbar,
 * llPersonTitle, rvPersonService, tvMore or vLine, and adds vTop.
 */
package com.telrator.community.service.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrator.community.service.R;

public final class ActivityPersonServiceListBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final FrameLayout flSearch;

  @NonNull
  public final LinearLayout llSearch;

  /**
   * The same object as rootView, since the layout's root is the refresh container rather than a
   * child with its own id.
   */
  @NonNull
  public final SwipeRefreshLayout refresh;

  @NonNull
  public final RecyclerView rvIndustry;

  @NonNull
  public final RecyclerView rvMerchantService;

  @NonNull
  public final FrameLayout toolbar;

  @NonNull
  public final ImageView tvClearSearch;

  @NonNull
  public final TextView tvIndustry;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvSearch;

  @NonNull
  public final View vTop;

  /**
   * Reached only from bind once every view has been found, so each argument is non-null.
   */
  private ActivityPersonServiceListBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull FrameLayout flSearch, @NonNull LinearLayout llSearch,
      @NonNull SwipeRefreshLayout refresh, @NonNull RecyclerView rvIndustry,
      @NonNull RecyclerView rvMerchantService, @NonNull FrameLayout toolbar,
      @NonNull ImageView tvClearSearch, @NonNull TextView tvIndustry, @NonNull TextView tvLocation,
      @NonNull TextView tvSearch, @NonNull View vTop) {
    this.rootView = rootView;
    this.flSearch = flSearch;
    this.llSearch = llSearch;
    this.refresh = refresh;
    this.rvIndustry = rvIndustry;
    this.rvMerchantService = rvMerchantService;
    this.toolbar = toolbar;
    this.tvClearSearch = tvClearSearch;
    this.tvIndustry = tvIndustry;
    this.tvLocation = tvLocation;
    this.tvSearch = tvSearch;
    this.vTop = vTop;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPersonServiceListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent: the root gets no container layout params and stays detached until
    // the caller adds getRoot() somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPersonServiceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params; attaching happens
    // separately below.
    View root = inflater.inflate(R.layout.activity_person_service_list, parent, false);
    // Requires a non-null parent whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPersonServiceListBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, after a break, it still holds the id that failed.
    int id;
    // A break jumps past the return to the exception after this block, so a binding is never built
    // with a missing view.
    missingId: {
      id = R.id.fl_search;
      FrameLayout flSearch = ViewBindings.findChildViewById(rootView, id);
      if (flSearch == null) {
        break missingId;
      }

      id = R.id.ll_search;
      LinearLayout llSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }

      // The root is used directly instead of being searched for; the cast throws
      // ClassCastException if the layout's root is not a SwipeRefreshLayout.
      SwipeRefreshLayout refresh = (SwipeRefreshLayout) rootView;

      id = R.id.rv_industry;
      RecyclerView rvIndustry = ViewBindings.findChildViewById(rootView, id);
      if (rvIndustry == null) {
        break missingId;
      }

      id = R.id.rv_merchant_service;
      RecyclerView rvMerchantService = ViewBindings.findChildViewById(rootView, id);
      if (rvMerchantService == null) {
        break missingId;
      }

      id = R.id.toolbar;
      FrameLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_clear_search;
      ImageView tvClearSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvClearSearch == null) {
        break missingId;
      }

      id = R.id.tv_industry;
      TextView tvIndustry = ViewBindings.findChildViewById(rootView, id);
      if (tvIndustry == null) {
        break missingId;
      }

      id = R.id.tv_location;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tv_search;
      TextView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      // Last check in the sequence: a layout missing only this view still fails the whole bind,
      // and it is reported only when every earlier lookup succeeded.
      id = R.id.v_top;
      View vTop = ViewBindings.findChildViewById(rootView, id);
      if (vTop == null) {
        break missingId;
      }

      return new ActivityPersonServiceListBinding((SwipeRefreshLayout) rootView, flSearch,
          llSearch, refresh, rvIndustry, rvMerchantService, toolbar, tvClearSearch, tvIndustry,
          tvLocation, tvSearch, vTop);
    }
    // Resolves the failing id to its resource name, for example an entry ending in id/v_top, so
    // the exception identifies the absent view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
