/*
 * Gives an activity typed handles to the views of the merchant list layout. Both inflate overloads
 * inflate the layout and pass the tree to bind, and callers holding an already inflated tree can
 * call bind directly. bind looks up each required child by id and throws on the first one it
 * cannot find, so an instance only exists with every field set. The layout's root must be a
 * SwipeRefreshLayout; it is both what getRoot() returns and the refresh field.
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

import com.google.android.material.appbar.AppBarLayout;
import com.telrator.community.service.R;

public final class ActivityMerchantListBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final FrameLayout flSearch;

  @NonNull
  public final LinearLayout llPersonTitle;

  @NonNull
  public final LinearLayout llSearch;

  /**
   * Same object as rootView: the swipe-to-refresh container is the layout's root, not a child
   * found by id.
   */
  @NonNull
  public final SwipeRefreshLayout refresh;

  @NonNull
  public final RecyclerView rvIndustry;

  @NonNull
  public final RecyclerView rvMerchantService;

  @NonNull
  public final RecyclerView rvPersonService;

  @NonNull
  public final FrameLayout toolbar;

  @NonNull
  public final ImageView tvClearSearch;

  @NonNull
  public final TextView tvIndustry;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvSearch;

  @NonNull
  public final View vLine;

  /**
   * Only bind calls this, and only after every lookup succeeded, so no argument arrives null.
   */
  private ActivityMerchantListBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull FrameLayout flSearch,
      @NonNull LinearLayout llPersonTitle, @NonNull LinearLayout llSearch,
      @NonNull SwipeRefreshLayout refresh, @NonNull RecyclerView rvIndustry,
      @NonNull RecyclerView rvMerchantService, @NonNull RecyclerView rvPersonService,
      @NonNull FrameLayout toolbar, @NonNull ImageView tvClearSearch, @NonNull TextView tvIndustry,
      @NonNull TextView tvLocation, @NonNull TextView tvMore, @NonNull TextView tvSearch,
      @NonNull View vLine) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.flSearch = flSearch;
    this.llPersonTitle = llPersonTitle;
    this.llSearch = llSearch;
    this.refresh = refresh;
    this.rvIndustry = rvIndustry;
    this.rvMerchantService = rvMerchantService;
    this.rvPersonService = rvPersonService;
    this.toolbar = toolbar;
    this.tvClearSearch = tvClearSearch;
    this.tvIndustry = tvIndustry;
    this.tvLocation = tvLocation;
    this.tvMore = tvMore;
    this.tvSearch = tvSearch;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMerchantListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container and is attached nowhere; the
    // caller must add getRoot() to a window or view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMerchantListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent still goes to the inflater so it can build layout params for the root, but
    // attaching is left to the next step instead of being done by the inflater.
    View root = inflater.inflate(R.layout.activity_merchant_list, parent, false);
    // Precondition: parent must be non-null when attachToParent is true, because addView is called
    // on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMerchantListBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it still names the view that was
    // not found.
    int id;
    // Any break leaves this block without reaching the constructor and falls through to the
    // exception below; only a run where every lookup succeeds reaches the return.
    missingId: {
      id = R.id.appbar;
      // Searches the descendants of rootView; the checks run in this order, so if several views
      // are missing only the first one met, starting with the app bar, is reported.
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.fl_search;
      FrameLayout flSearch = ViewBindings.findChildViewById(rootView, id);
      if (flSearch == null) {
        break missingId;
      }

      id = R.id.ll_person_title;
      LinearLayout llPersonTitle = ViewBindings.findChildViewById(rootView, id);
      if (llPersonTitle == null) {
        break missingId;
      }

      id = R.id.ll_search;
      LinearLayout llSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }

      // Not looked up: the root itself is the refresh container, and this cast throws
      // ClassCastException if the layout's root is any other type.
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

      id = R.id.rv_person_service;
      RecyclerView rvPersonService = ViewBindings.findChildViewById(rootView, id);
      if (rvPersonService == null) {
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

      id = R.id.tv_more;
      TextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.tv_search;
      TextView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      return new ActivityMerchantListBinding((SwipeRefreshLayout) rootView, appbar, flSearch,
          llPersonTitle, llSearch, refresh, rvIndustry, rvMerchantService, rvPersonService, toolbar,
          tvClearSearch, tvIndustry, tvLocation, tvMore, tvSearch, vLine);
    }
    // Turns the numeric id into its resource name, for example an entry ending in id/tv_more when
    // that view is absent, so the message says which view the layout lacks instead of a bare
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
