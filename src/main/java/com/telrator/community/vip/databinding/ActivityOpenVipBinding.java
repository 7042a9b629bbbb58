/*
 * Binds the open-VIP screen layout to typed view fields, so calling code reaches its views without
 * id lookups. Code either inflates the layout through one of the two inflate methods or passes an
 * already inflated root to bind. Both paths end in bind, which looks up each of the 25 child views
 * by id and builds the holder only when every one is found. The first id that cannot be found
 * stops the lookup, and a NullPointerException reports it by resource name. The fields are final
 * and set once, so a holder keeps pointing at the views of the root it was bound to.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.telrator.community.base.widget.TitleBarLayout;
import com.telrator.community.vip.R;

public final class ActivityOpenVipBinding implements ViewBinding {
  /**
   * The layout's top view itself, not one of its children. bind casts the given view to
   * LinearLayout, so the layout's top element must be a LinearLayout, or binding throws
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Assigned from an untyped lookup, so the view with this id must really be a TitleBarLayout, or
   * bind throws ClassCastException.
   */
  @NonNull
  public final TitleBarLayout toolbar;

  @NonNull
  public final EditText etInviteCode;

  @NonNull
  public final ImageView ivInviteScan;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvVip;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final LinearLayout llYearVip;

  @NonNull
  public final TextView tvYearVipTips;

  @NonNull
  public final TextView tvYearVipPrice;

  @NonNull
  public final LinearLayout llAllYearVip;

  @NonNull
  public final TextView tvAllYearVipPrice;

  @NonNull
  public final TextView tvAllYearVipTips;

  @NonNull
  public final LinearLayout llInviteCode;

  @NonNull
  public final LinearLayout llInviteCodeGroup;

  @NonNull
  public final LinearLayout llPayGroup;

  @NonNull
  public final LinearLayout llActivateCodeGroup;

  @NonNull
  public final LinearLayout llWxPay;

  @NonNull
  public final ImageView ivWxPay;

  @NonNull
  public final LinearLayout llZfbPay;

  @NonNull
  public final ImageView ivZfbPay;

  @NonNull
  public final TextView tvPay;

  @NonNull
  public final TextView tvActivate;

  @NonNull
  public final TextView tvProtocol;

  /**
   * This holder only finds the list; setting its layout manager and adapter is left to the code
   * that uses the binding.
   */
  @NonNull
  public final RecyclerView rvEquity;

  /**
   * Private, so bind is the only way to get a holder. bind passes each view here only after
   * checking it is non-null, so every public field is set and non-null.
   */
  private ActivityOpenVipBinding(@NonNull LinearLayout rootView, @NonNull TitleBarLayout toolbar, @NonNull EditText etInviteCode, @NonNull ImageView ivInviteScan, @NonNull ImageView ivIcon, @NonNull TextView tvName, @NonNull TextView tvVip, @NonNull ImageView ivVip, @NonNull LinearLayout llYearVip, @NonNull TextView tvYearVipTips, @NonNull TextView tvYearVipPrice, @NonNull LinearLayout llAllYearVip, @NonNull TextView tvAllYearVipPrice, @NonNull TextView tvAllYearVipTips, @NonNull LinearLayout llInviteCode, @NonNull LinearLayout llInviteCodeGroup, @NonNull LinearLayout llPayGroup, @NonNull LinearLayout llActivateCodeGroup, @NonNull LinearLayout llWxPay, @NonNull ImageView ivWxPay, @NonNull LinearLayout llZfbPay, @NonNull ImageView ivZfbPay, @NonNull TextView tvPay, @NonNull TextView tvActivate, @NonNull TextView tvProtocol, @NonNull RecyclerView rvEquity) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.etInviteCode = etInviteCode;
    this.ivInviteScan = ivInviteScan;
    this.ivIcon = ivIcon;
    this.tvName = tvName;
    this.tvVip = tvVip;
    this.ivVip = ivVip;
    this.llYearVip = llYearVip;
    this.tvYearVipTips = tvYearVipTips;
    this.tvYearVipPrice = tvYearVipPrice;
    this.llAllYearVip = llAllYearVip;
    this.tvAllYearVipPrice = tvAllYearVipPrice;
    this.tvAllYearVipTips = tvAllYearVipTips;
    this.llInviteCode = llInviteCode;
    this.llInviteCodeGroup = llInviteCodeGroup;
    this.llPayGroup = llPayGroup;
    this.llActivateCodeGroup = llActivateCodeGroup;
    this.llWxPay = llWxPay;
    this.ivWxPay = ivWxPay;
    this.llZfbPay = llZfbPay;
    this.ivZfbPay = ivZfbPay;
    this.tvPay = tvPay;
    this.tvActivate = tvActivate;
    this.tvProtocol = tvProtocol;
    this.rvEquity = rvEquity;
  }

  /**
   * Narrows ViewBinding's View return type to LinearLayout, so callers get the root already typed,
   * for example to pass to setContentView.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root gets no layout params from a container
   * until some view adopts it.
   */
  @NonNull
  public static ActivityOpenVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, because parent.addView is called on it directly
   * and a null parent throws NullPointerException.
   */
  @NonNull
  public static ActivityOpenVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so that the layout's own root comes back (with true,
    // LayoutInflater would return parent). bind needs that root. Passing parent still gives the
    // root layout params that match the parent type.
    View root = inflater.inflate(R.layout.activity_open_vip, parent, false);
    // Attaching is done by hand after inflation, so the view handed to bind is the layout root
    // either way.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOpenVipBinding bind(@NonNull View rootView) {
    // Set before each lookup, so when a lookup fails, id still holds the id that was missing.
    int id;
    // Labeled block: break missingId jumps past the return to the error lines below and skips the
    // remaining lookups.
    missingId: {
      id = R.id.toolbar;
      // Lookups run in field order and stop at the first null. For example, if tv_vip is absent,
      // the five lookups before it succeed, id is R.id.tv_vip at the break, and the message names
      // tv_vip.
      TitleBarLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.et_invite_code;
      EditText etInviteCode = ViewBindings.findChildViewById(rootView, id);
      if (etInviteCode == null) {
        break missingId;
      }

      id = R.id.iv_invite_scan;
      ImageView ivInviteScan = ViewBindings.findChildViewById(rootView, id);
      if (ivInviteScan == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_vip;
      TextView tvVip = ViewBindings.findChildViewById(rootView, id);
      if (tvVip == null) {
        break missingId;
      }

      id = R.id.iv_vip;
      ImageView ivVip = ViewBindings.findChildViewById(rootView, id);
      if (ivVip == null) {
        break missingId;
      }

      id = R.id.ll_year_vip;
      LinearLayout llYearVip = ViewBindings.findChildViewById(rootView, id);
      if (llYearVip == null) {
        break missingId;
      }

      id = R.id.tv_year_vip_tips;
      TextView tvYearVipTips = ViewBindings.findChildViewById(rootView, id);
      if (tvYearVipTips == null) {
        break missingId;
      }

      id = R.id.tv_year_vip_price;
      TextView tvYearVipPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvYearVipPrice == null) {
        break missingId;
      }

      id = R.id.ll_all_year_vip;
      LinearLayout llAllYearVip = ViewBindings.findChildViewById(rootView, id);
      if (llAllYearVip == null) {
        break missingId;
      }

      id = R.id.tv_all_year_vip_price;
      TextView tvAllYearVipPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvAllYearVipPrice == null) {
        break missingId;
      }

      id = R.id.tv_all_year_vip_tips;
      TextView tvAllYearVipTips = ViewBindings.findChildViewById(rootView, id);
      if (tvAllYearVipTips == null) {
        break missingId;
      }

      id = R.id.ll_invite_code;
      LinearLayout llInviteCode = ViewBindings.findChildViewById(rootView, id);
      if (llInviteCode == null) {
        break missingId;
      }

      id = R.id.ll_invite_code_group;
      LinearLayout llInviteCodeGroup = ViewBindings.findChildViewById(rootView, id);
      if (llInviteCodeGroup == null) {
        break missingId;
      }

      id = R.id.ll_pay_group;
      LinearLayout llPayGroup = ViewBindings.findChildViewById(rootView, id);
      if (llPayGroup == null) {
        break missingId;
      }

      id = R.id.ll_activate_code_group;
      LinearLayout llActivateCodeGroup = ViewBindings.findChildViewById(rootView, id);
      if (llActivateCodeGroup == null) {
        break missingId;
      }

      id = R.id.ll_wx_pay;
      LinearLayout llWxPay = ViewBindings.findChildViewById(rootView, id);
      if (llWxPay == null) {
        break missingId;
      }

      id = R.id.iv_wx_pay;
      ImageView ivWxPay = ViewBindings.findChildViewById(rootView, id);
      if (ivWxPay == null) {
        break missingId;
      }

      id = R.id.ll_zfb_pay;
      LinearLayout llZfbPay = ViewBindings.findChildViewById(rootView, id);
      if (llZfbPay == null) {
        break missingId;
      }

      id = R.id.iv_zfb_pay;
      ImageView ivZfbPay = ViewBindings.findChildViewById(rootView, id);
      if (ivZfbPay == null) {
        break missingId;
      }

      id = R.id.tv_pay;
      TextView tvPay = ViewBindings.findChildViewById(rootView, id);
      if (tvPay == null) {
        break missingId;
      }

      id = R.id.tv_activate;
      TextView tvActivate = ViewBindings.findChildViewById(rootView, id);
      if (tvActivate == null) {
        break missingId;
      }

      id = R.id.tv_protocol;
      TextView tvProtocol = ViewBindings.findChildViewById(rootView, id);
      if (tvProtocol == null) {
        break missingId;
      }

      id = R.id.rv_equity;
      RecyclerView rvEquity = ViewBindings.findChildViewById(rootView, id);
      if (rvEquity == null) {
        break missingId;
      }

      // Reached only when all 25 lookups found a view. The cast assumes the root is a
      // LinearLayout.
      return new ActivityOpenVipBinding((LinearLayout) rootView, toolbar, etInviteCode, ivInviteScan, ivIcon, tvName, tvVip, ivVip, llYearVip, tvYearVipTips, tvYearVipPrice, llAllYearVip, tvAllYearVipPrice, tvAllYearVipTips, llInviteCode, llInviteCodeGroup, llPayGroup, llActivateCodeGroup, llWxPay, ivWxPay, llZfbPay, ivZfbPay, tvPay, tvActivate, tvProtocol, rvEquity);
    }
    // getResourceName turns the numeric id into its package:type/name text, so the message names
    // the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view fails here, at bind time, instead of later as a null field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
