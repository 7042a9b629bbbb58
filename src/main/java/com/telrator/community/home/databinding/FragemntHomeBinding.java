/*
 * Binds the fragemnt_home layout, whose root is a SwipeRefreshLayout, to 24 public fields. These
 * cover a toolbar, text views, two RecyclerViews, several containers and seven unit views. inflate
 * always routes through bind, which looks up 23 children by ID in a fixed order and uses the root
 * itself as the refresh view. Every lookup is required: the first one absent stops binding with a
 * NullPointerException naming that ID, and no partial binding is returned. Field types follow the
 * view classes the layout is expected to use, so llSupermarket is a ConstraintLayout and unit2 is
 * typed only as View.
 */
package com.telrator.community.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrator.community.home.R;

public final class FragemntHomeBinding implements ViewBinding {
  /**
   * This is the same object as refresh. getRoot returns it with its SwipeRefreshLayout type, so
   * callers need no cast.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final ConstraintLayout clBanner;

  @NonNull
  public final ConstraintLayout clToolsAndBanner;

  @NonNull
  public final LinearLayout llCommunity;

  @NonNull
  public final LinearLayout llCoupon;

  @NonNull
  public final ConstraintLayout llSupermarket;

  /**
   * Not looked up by ID: bind assigns the root itself here, so it can never be missing and is
   * always the same object getRoot() returns.
   */
  @NonNull
  public final SwipeRefreshLayout refresh;

  @NonNull
  public final RecyclerView rvActivity;

  @NonNull
  public final RecyclerView rvService;

  @NonNull
  public final ConstraintLayout tab1;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView tvCardPack;

  @NonNull
  public final TextView tvCommunityName;

  @NonNull
  public final TextView tvHotActivity;

  @NonNull
  public final AppCompatTextView tvInput;

  @NonNull
  public final AppCompatTextView tvMemCode;

  @NonNull
  public final AppCompatTextView tvPromotionCode;

  @NonNull
  public final AppCompatTextView tvScan;

  @NonNull
  public final TextView unit0;

  @NonNull
  public final LinearLayout unit1;

  /**
   * Declared as a plain View, so only View methods are available without a cast, and a view of any
   * class with the unit_2 ID binds.
   */
  @NonNull
  public final View unit2;

  @NonNull
  public final ImageView unit3;

  @NonNull
  public final ImageView unit4;

  @NonNull
  public final LinearLayout unit5;

  @NonNull
  public final LinearLayout unit6;

  /**
   * Argument order must match the field list. The call in bind passes the 25 views in that order.
   * Several neighbouring arguments share a type, so a swap would still compile.
   */
  private FragemntHomeBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull ConstraintLayout clBanner, @NonNull ConstraintLayout clToolsAndBanner,
      @NonNull LinearLayout llCommunity, @NonNull LinearLayout llCoupon,
      @NonNull ConstraintLayout llSupermarket, @NonNull SwipeRefreshLayout refresh,
      @NonNull RecyclerView rvActivity, @NonNull RecyclerView rvService,
      @NonNull ConstraintLayout tab1, @NonNull Toolbar toolbar,
      @NonNull AppCompatTextView tvCardPack, @NonNull TextView tvCommunityName,
      @NonNull TextView tvHotActivity, @NonNull AppCompatTextView tvInput,
      @NonNull AppCompatTextView tvMemCode, @NonNull AppCompatTextView tvPromotionCode,
      @NonNull AppCompatTextView tvScan, @NonNull TextView unit0, @NonNull LinearLayout unit1,
      @NonNull View unit2, @NonNull ImageView unit3, @NonNull ImageView unit4,
      @NonNull LinearLayout unit5, @NonNull LinearLayout unit6) {
    this.rootView = rootView;
    this.clBanner = clBanner;
    this.clToolsAndBanner = clToolsAndBanner;
    this.llCommunity = llCommunity;
    this.llCoupon = llCoupon;
    this.llSupermarket = llSupermarket;
    this.refresh = refresh;
    this.rvActivity = rvActivity;
    this.rvService = rvService;
    this.tab1 = tab1;
    this.toolbar = toolbar;
    this.tvCardPack = tvCardPack;
    this.tvCommunityName = tvCommunityName;
    this.tvHotActivity = tvHotActivity;
    this.tvInput = tvInput;
    this.tvMemCode = tvMemCode;
    this.tvPromotionCode = tvPromotionCode;
    this.tvScan = tvScan;
    this.unit0 = unit0;
    this.unit1 = unit1;
    this.unit2 = unit2;
    this.unit3 = unit3;
    this.unit4 = unit4;
    this.unit5 = unit5;
    this.unit6 = unit6;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragemntHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragemntHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives the root its layout params without attaching it. Attaching happens below only
    // when asked, and that requires a non-null parent.
    View root = inflater.inflate(R.layout.fragemnt_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragemntHomeBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its ID so the error can name it.
    int id;
    // ViewBindings.findChildViewById searches the root's descendants but not the root itself. That
    // is why refresh is taken from rootView rather than looked up.
    missingId: {
      id = R.id.cl_banner;
      ConstraintLayout clBanner = ViewBindings.findChildViewById(rootView, id);
      if (clBanner == null) {
        break missingId;
      }

      id = R.id.cl_tools_and_banner;
      ConstraintLayout clToolsAndBanner = ViewBindings.findChildViewById(rootView, id);
      if (clToolsAndBanner == null) {
        break missingId;
      }

      id = R.id.ll_community;
      LinearLayout llCommunity = ViewBindings.findChildViewById(rootView, id);
      if (llCommunity == null) {
        break missingId;
      }

      id = R.id.ll_coupon;
      LinearLayout llCoupon = ViewBindings.findChildViewById(rootView, id);
      if (llCoupon == null) {
        break missingId;
      }

      id = R.id.ll_supermarket;
      ConstraintLayout llSupermarket = ViewBindings.findChildViewById(rootView, id);
      if (llSupermarket == null) {
        break missingId;
      }

      // This cast runs mid-sequence, so a root that is not a SwipeRefreshLayout throws
      // ClassCastException here, before rv_activity and later IDs are checked.
      SwipeRefreshLayout refresh = (SwipeRefreshLayout) rootView;

      id = R.id.rv_activity;
      RecyclerView rvActivity = ViewBindings.findChildViewById(rootView, id);
      if (rvActivity == null) {
        break missingId;
      }

      id = R.id.rv_service;
      RecyclerView rvService = ViewBindings.findChildViewById(rootView, id);
      if (rvService == null) {
        break missingId;
      }

      id = R.id.tab_1;
      ConstraintLayout tab1 = ViewBindings.findChildViewById(rootView, id);
      if (tab1 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // An androidx Toolbar is expected. A platform android.widget.Toolbar with this ID would fail
      // with ClassCastException, not with the missing-view error.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_card_pack;
      AppCompatTextView tvCardPack = ViewBindings.findChildViewById(rootView, id);
      if (tvCardPack == null) {
        break missingId;
      }

      id = R.id.tv_community_name;
      TextView tvCommunityName = ViewBindings.findChildViewById(rootView, id);
      if (tvCommunityName == null) {
        break missingId;
      }

      id = R.id.tv_hot_activity;
      TextView tvHotActivity = ViewBindings.findChildViewById(rootView, id);
      if (tvHotActivity == null) {
        break missingId;
      }

      id = R.id.tv_input;
      AppCompatTextView tvInput = ViewBindings.findChildViewById(rootView, id);
      if (tvInput == null) {
        break missingId;
      }

      id = R.id.tv_mem_code;
      AppCompatTextView tvMemCode = ViewBindings.findChildViewById(rootView, id);
      if (tvMemCode == null) {
        break missingId;
      }

      id = R.id.tv_promotion_code;
      AppCompatTextView tvPromotionCode = ViewBindings.findChildViewById(rootView, id);
      if (tvPromotionCode == null) {
        break missingId;
      }

      id = R.id.tv_scan;
      AppCompatTextView tvScan = ViewBindings.findChildViewById(rootView, id);
      if (tvScan == null) {
        break missingId;
      }

      // Seven unit views of mixed types follow, each checked for null like the named ones, so the
      // layout must contain all of unit_0 through unit_6.
      id = R.id.unit_0;
      TextView unit0 = ViewBindings.findChildViewById(rootView, id);
      if (unit0 == null) {
        break missingId;
      }

      id = R.id.unit_1;
      LinearLayout unit1 = ViewBindings.findChildViewById(rootView, id);
      if (unit1 == null) {
        break missingId;
      }

      id = R.id.unit_2;
      View unit2 = ViewBindings.findChildViewById(rootView, id);
      if (unit2 == null) {
        break missingId;
      }

      id = R.id.unit_3;
      ImageView unit3 = ViewBindings.findChildViewById(rootView, id);
      if (unit3 == null) {
        break missingId;
      }

      id = R.id.unit_4;
      ImageView unit4 = ViewBindings.findChildViewById(rootView, id);
      if (unit4 == null) {
        break missingId;
      }

      id = R.id.unit_5;
      LinearLayout unit5 = ViewBindings.findChildViewById(rootView, id);
      if (unit5 == null) {
        break missingId;
      }

      id = R.id.unit_6;
      LinearLayout unit6 = ViewBindings.findChildViewById(rootView, id);
      if (unit6 == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as refresh, and only after all 23
      // lookups have succeeded.
      return new FragemntHomeBinding((SwipeRefreshLayout) rootView, clBanner, clToolsAndBanner,
          llCommunity, llCoupon, llSupermarket, refresh, rvActivity, rvService, tab1, toolbar,
          tvCardPack, tvCommunityName, tvHotActivity, tvInput, tvMemCode, tvPromotionCode, tvScan,
          unit0, unit1, unit2, unit3, unit4, unit5, unit6);
    }
    // Example: if tv_scan alone is absent, the 15 earlier lookups succeed and the 16th breaks with
    // id still equal to R.id.tv_scan. The message then ends in ":id/tv_scan".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
