/*
 * Binds the views of the facilitator center layout to typed fields, so callers can reach them
 * without repeated lookups. A caller gets an instance from inflate, which builds the layout and
 * hands its root to bind, or from bind directly on an already inflated view. bind looks up each
 * required child by id in a fixed order and builds the binding only when every one is found. The
 * first absent id is reported by resource name in a NullPointerException. The root is a
 * SwipeRefreshLayout that is also exposed as refresh.
 */
package com.telrator.community.vip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.tabs.TabLayout;
import com.telrator.community.vip.R;

public final class ActivityFacilitatorCenterBinding implements ViewBinding {
  /**
   * Top of the inflated hierarchy and the value returned by getRoot; it is the same object as
   * refresh.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final AppBarLayout appbarLayout;

  @NonNull
  public final FrameLayout flCode;

  @NonNull
  public final ImageView ivCode;

  @NonNull
  public final ShapeableImageView ivIcon;

  @NonNull
  public final TextView ivWithDraw;

  @NonNull
  public final LinearLayout llCode;

  @NonNull
  public final SwipeRefreshLayout refresh;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvCode;

  @NonNull
  public final TextView tvCopy;

  @NonNull
  public final TextView tvExtendTip;

  @NonNull
  public final ViewPager2 viewPager2;

  /**
   * Private, so instances come only from bind, after every required view has been found and is
   * known to be non-null.
   */
  private ActivityFacilitatorCenterBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull AppBarLayout appbarLayout, @NonNull FrameLayout flCode, @NonNull ImageView ivCode,
      @NonNull ShapeableImageView ivIcon, @NonNull TextView ivWithDraw,
      @NonNull LinearLayout llCode, @NonNull SwipeRefreshLayout refresh,
      @NonNull TabLayout tabLayout, @NonNull Toolbar toolbar, @NonNull TextView tvCode,
      @NonNull TextView tvCopy, @NonNull TextView tvExtendTip, @NonNull ViewPager2 viewPager2) {
    this.rootView = rootView;
    this.appbarLayout = appbarLayout;
    this.flCode = flCode;
    this.ivCode = ivCode;
    this.ivIcon = ivIcon;
    this.ivWithDraw = ivWithDraw;
    this.llCode = llCode;
    this.refresh = refresh;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.tvCode = tvCode;
    this.tvCopy = tvCopy;
    this.tvExtendTip = tvExtendTip;
    this.viewPager2 = viewPager2;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFacilitatorCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFacilitatorCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets it supply layout parameters for the root, while false keeps the
    // inflater from attaching it; attachment happens below, so bind always receives the layout's
    // own root rather than the parent.
    View root = inflater.inflate(R.layout.activity_facilitator_center, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFacilitatorCenterBinding bind(@NonNull View rootView) {
    // Each lookup stores its id here before searching, so when a break leaves the labeled block,
    // id names exactly the view that was missing.
    int id;
    missingId: {
      id = R.id.appbar_layout;
      AppBarLayout appbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appbarLayout == null) {
        break missingId;
      }

      id = R.id.fl_code;
      FrameLayout flCode = ViewBindings.findChildViewById(rootView, id);
      if (flCode == null) {
        break missingId;
      }

      id = R.id.iv_code;
      ImageView ivCode = ViewBindings.findChildViewById(rootView, id);
      if (ivCode == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ShapeableImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_with_draw;
      TextView ivWithDraw = ViewBindings.findChildViewById(rootView, id);
      if (ivWithDraw == null) {
        break missingId;
      }

      id = R.id.ll_code;
      LinearLayout llCode = ViewBindings.findChildViewById(rootView, id);
      if (llCode == null) {
        break missingId;
      }

      // The refresh view is not searched for among the children: it is the root itself cast to
      // SwipeRefreshLayout, so a layout with a different root type fails here with a
      // ClassCastException.
      SwipeRefreshLayout refresh = (SwipeRefreshLayout) rootView;

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_code;
      TextView tvCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCode == null) {
        break missingId;
      }

      id = R.id.tv_copy;
      TextView tvCopy = ViewBindings.findChildViewById(rootView, id);
      if (tvCopy == null) {
        break missingId;
      }

      id = R.id.tv_extend_tip;
      TextView tvExtendTip = ViewBindings.findChildViewById(rootView, id);
      if (tvExtendTip == null) {
        break missingId;
      }

      id = R.id.view_pager2;
      ViewPager2 viewPager2 = ViewBindings.findChildViewById(rootView, id);
      if (viewPager2 == null) {
        break missingId;
      }

      return new ActivityFacilitatorCenterBinding((SwipeRefreshLayout) rootView, appbarLayout,
          flCode, ivCode, ivIcon, ivWithDraw, llCode, refresh, tabLayout, toolbar, tvCode, tvCopy,
          tvExtendTip, viewPager2);
    }
    // Converts the numeric id into its resource name, such as package:id/tab_layout when the tab
    // layout is absent, so the message points at the layout entry rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
