/*
 * Binds the views of the open-facilitator layout to typed fields, following the same pattern as
 * the facilitator center binding. inflate builds the layout without attaching it, optionally adds
 * it to a parent, and hands the root to bind. bind searches for twenty required children by id, in
 * a fixed order, and stops at the first one that is missing by throwing a NullPointerException
 * that names it. Only when all twenty are present does it build the binding around the root
 * LinearLayout.
 */
package com.telrator.community.vip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrator.community.base.widget.TitleBarLayout;
import com.telrator.community.vip.R;

public final class ActivityOpenFacilitatorBinding implements ViewBinding {
  /**
   * Root of the layout and the value of getRoot; unlike the other fields it is not found by id but
   * is the view passed to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clTips;

  @NonNull
  public final EditText etCode;

  /**
   * Typed as LinearLayout here, while the facilitator center binding types its fl_code view as
   * FrameLayout; each binding follows the view type declared in its own layout.
   */
  @NonNull
  public final LinearLayout flCode;

  @NonNull
  public final ImageView ivEquity1;

  @NonNull
  public final ImageView ivEquity2;

  @NonNull
  public final ImageView ivScan;

  @NonNull
  public final ImageView ivWxPay;

  @NonNull
  public final ImageView ivZfbPay;

  @NonNull
  public final LinearLayout llCode;

  @NonNull
  public final LinearLayout llPay;

  @NonNull
  public final LinearLayout llWxPay;

  @NonNull
  public final LinearLayout llZfbPay;

  @NonNull
  public final NestedScrollView nsvRoot;

  /**
   * A TitleBarLayout from the community base widget package, not the AppCompat Toolbar used by the
   * facilitator center binding, though both sit under the id toolbar.
   */
  @NonNull
  public final TitleBarLayout toolbar;

  @NonNull
  public final TextView tvPay;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvPriceByCount;

  @NonNull
  public final TextView tvPriceByName;

  @NonNull
  public final TextView tvProtocol;

  @NonNull
  public final TextView tvTips;

  /**
   * Only bind calls this, once all twenty children are known to be non-null, so every public field
   * can be used without null checks.
   */
  private ActivityOpenFacilitatorBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clTips, @NonNull EditText etCode, @NonNull LinearLayout flCode,
      @NonNull ImageView ivEquity1, @NonNull ImageView ivEquity2, @NonNull ImageView ivScan,
      @NonNull ImageView ivWxPay, @NonNull ImageView ivZfbPay, @NonNull LinearLayout llCode,
      @NonNull LinearLayout llPay, @NonNull LinearLayout llWxPay, @NonNull LinearLayout llZfbPay,
      @NonNull NestedScrollView nsvRoot, @NonNull TitleBarLayout toolbar, @NonNull TextView tvPay,
      @NonNull TextView tvPrice, @NonNull TextView tvPriceByCount,
      @NonNull TextView tvPriceByName, @NonNull TextView tvProtocol, @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.clTips = clTips;
    this.etCode = etCode;
    this.flCode = flCode;
    this.ivEquity1 = ivEquity1;
    this.ivEquity2 = ivEquity2;
    this.ivScan = ivScan;
    this.ivWxPay = ivWxPay;
    this.ivZfbPay = ivZfbPay;
    this.llCode = llCode;
    this.llPay = llPay;
    this.llWxPay = llWxPay;
    this.llZfbPay = llZfbPay;
    this.nsvRoot = nsvRoot;
    this.toolbar = toolbar;
    this.tvPay = tvPay;
    this.tvPrice = tvPrice;
    this.tvPriceByCount = tvPriceByCount;
    this.tvPriceByName = tvPriceByName;
    this.tvProtocol = tvProtocol;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOpenFacilitatorBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attachment, so the root gets no layout
    // parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOpenFacilitatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed even when attaching, so the inflater returns the layout root itself instead
    // of the parent, and bind searches the right hierarchy.
    View root = inflater.inflate(R.layout.activity_open_facilitator, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOpenFacilitatorBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; after a break it still names the view that failed,
    // which the code after the block reports.
    int id;
    missingId: {
      // Lookup order matters only for reporting: if both cl_tips and tv_tips were absent, the
      // exception would name cl_tips because it is checked first.
      id = R.id.cl_tips;
      ConstraintLayout clTips = ViewBindings.findChildViewById(rootView, id);
      if (clTips == null) {
        break missingId;
      }

      id = R.id.et_code;
      EditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.fl_code;
      LinearLayout flCode = ViewBindings.findChildViewById(rootView, id);
      if (flCode == null) {
        break missingId;
      }

      id = R.id.iv_equity_1;
      ImageView ivEquity1 = ViewBindings.findChildViewById(rootView, id);
      if (ivEquity1 == null) {
        break missingId;
      }

      id = R.id.iv_equity_2;
      ImageView ivEquity2 = ViewBindings.findChildViewById(rootView, id);
      if (ivEquity2 == null) {
        break missingId;
      }

      id = R.id.iv_scan;
      ImageView ivScan = ViewBindings.findChildViewById(rootView, id);
      if (ivScan == null) {
        break missingId;
      }

      id = R.id.iv_wx_pay;
      ImageView ivWxPay = ViewBindings.findChildViewById(rootView, id);
      if (ivWxPay == null) {
        break missingId;
      }

      id = R.id.iv_zfb_pay;
      ImageView ivZfbPay = ViewBindings.findChildViewById(rootView, id);
      if (ivZfbPay == null) {
        break missingId;
      }

      id = R.id.ll_code;
      LinearLayout llCode = ViewBindings.findChildViewById(rootView, id);
      if (llCode == null) {
        break missingId;
      }

      id = R.id.ll_pay;
      LinearLayout llPay = ViewBindings.findChildViewById(rootView, id);
      if (llPay == null) {
        break missingId;
      }

      id = R.id.ll_wx_pay;
      LinearLayout llWxPay = ViewBindings.findChildViewById(rootView, id);
      if (llWxPay == null) {
        break missingId;
      }

      id = R.id.ll_zfb_pay;
      LinearLayout llZfbPay = ViewBindings.findChildViewById(rootView, id);
      if (llZfbPay == null) {
        break missingId;
      }

      id = R.id.nsv_root;
      NestedScrollView nsvRoot = ViewBindings.findChildViewById(rootView, id);
      if (nsvRoot == null) {
        break missingId;
      }

      id = R.id.toolbar;
      TitleBarLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_pay;
      TextView tvPay = ViewBindings.findChildViewById(rootView, id);
      if (tvPay == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_price_by_count;
      TextView tvPriceByCount = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceByCount == null) {
        break missingId;
      }

      id = R.id.tv_price_by_name;
      TextView tvPriceByName = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceByName == null) {
        break missingId;
      }

      id = R.id.tv_protocol;
      TextView tvProtocol = ViewBindings.findChildViewById(rootView, id);
      if (tvProtocol == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a layout whose top view is not a LinearLayout
      // fails here with ClassCastException instead of the missing-view exception.
      return new ActivityOpenFacilitatorBinding((LinearLayout) rootView, clTips, etCode, flCode,
          ivEquity1, ivEquity2, ivScan, ivWxPay, ivZfbPay, llCode, llPay, llWxPay, llZfbPay, nsvRoot,
          toolbar, tvPay, tvPrice, tvPriceByCount, tvPriceByName, tvProtocol, tvTips);
    }
    // Builds the message from the resource name of the missing id, giving something like
    // package:id/tv_price rather than a bare integer; NullPointerException is the type thrown for
    // any absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
