/*
 * Binds the withdraw layout to eleven required child views, found by id and kept in final public
 * fields. inflate creates the tree, optionally adds it to a parent, and then calls bind. bind
 * checks each view in a fixed order and throws a NullPointerException naming the first one absent,
 * so no binding with a null field is ever returned. The views include two nested LinearLayouts,
 * ll_bankcard_info and ll_money, which are separate from the root that getRoot() returns.
 */
package com.telrator.community.bankcard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrator.community.bankcard.R;
import com.telrator.community.base.widget.TitleBarLayout;

public final class ActivityWithdrawBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView addBankcard;

  @NonNull
  public final EditText etMonty;

  @NonNull
  public final ImageView ivBankcardName;

  /**
   * Found beneath the root rather than being the root, even though both are LinearLayouts.
   */
  @NonNull
  public final LinearLayout llBankcardInfo;

  @NonNull
  public final LinearLayout llMoney;

  @NonNull
  public final TitleBarLayout toolbar;

  @NonNull
  public final TextView tvAllMonty;

  @NonNull
  public final TextView tvApply;

  @NonNull
  public final AppCompatTextView tvBankcardCode;

  @NonNull
  public final TextView tvBankcardName;

  @NonNull
  public final TextView tvWithdrawRecord;

  /**
   * Only bind calls this, after every argument has passed its null check.
   */
  private ActivityWithdrawBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView addBankcard, @NonNull EditText etMonty,
      @NonNull ImageView ivBankcardName, @NonNull LinearLayout llBankcardInfo,
      @NonNull LinearLayout llMoney, @NonNull TitleBarLayout toolbar, @NonNull TextView tvAllMonty,
      @NonNull TextView tvApply, @NonNull AppCompatTextView tvBankcardCode,
      @NonNull TextView tvBankcardName, @NonNull TextView tvWithdrawRecord) {
    this.rootView = rootView;
    this.addBankcard = addBankcard;
    this.etMonty = etMonty;
    this.ivBankcardName = ivBankcardName;
    this.llBankcardInfo = llBankcardInfo;
    this.llMoney = llMoney;
    this.toolbar = toolbar;
    this.tvAllMonty = tvAllMonty;
    this.tvApply = tvApply;
    this.tvBankcardCode = tvBankcardCode;
    this.tvBankcardName = tvBankcardName;
    this.tvWithdrawRecord = tvWithdrawRecord;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWithdrawBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attach, so the root has no container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWithdrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so root is the layout's top view; a non-null parent is used only
    // to build its layout params.
    View root = inflater.inflate(R.layout.activity_withdraw, parent, false);
    // Adding manually means a true flag with a null parent throws from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWithdrawBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the first missing view can be reported by name.
    int id;
    // Eleven lookups run in order, and each one runs only if all earlier ones found their view. If
    // tv_apply is absent, the seven before it succeed, id is left as R.id.tv_apply, and the last
    // three views are never searched for.
    missingId: {
      id = R.id.add_bankcard;
      AppCompatTextView addBankcard = ViewBindings.findChildViewById(rootView, id);
      if (addBankcard == null) {
        break missingId;
      }

      id = R.id.et_monty;
      EditText etMonty = ViewBindings.findChildViewById(rootView, id);
      if (etMonty == null) {
        break missingId;
      }

      id = R.id.iv_bankcard_name;
      ImageView ivBankcardName = ViewBindings.findChildViewById(rootView, id);
      if (ivBankcardName == null) {
        break missingId;
      }

      id = R.id.ll_bankcard_info;
      LinearLayout llBankcardInfo = ViewBindings.findChildViewById(rootView, id);
      if (llBankcardInfo == null) {
        break missingId;
      }

      id = R.id.ll_money;
      LinearLayout llMoney = ViewBindings.findChildViewById(rootView, id);
      if (llMoney == null) {
        break missingId;
      }

      id = R.id.toolbar;
      TitleBarLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_all_monty;
      TextView tvAllMonty = ViewBindings.findChildViewById(rootView, id);
      if (tvAllMonty == null) {
        break missingId;
      }

      id = R.id.tv_apply;
      TextView tvApply = ViewBindings.findChildViewById(rootView, id);
      if (tvApply == null) {
        break missingId;
      }

      id = R.id.tv_bankcard_code;
      AppCompatTextView tvBankcardCode = ViewBindings.findChildViewById(rootView, id);
      if (tvBankcardCode == null) {
        break missingId;
      }

      id = R.id.tv_bankcard_name;
      TextView tvBankcardName = ViewBindings.findChildViewById(rootView, id);
      if (tvBankcardName == null) {
        break missingId;
      }

      id = R.id.tv_withdraw_record;
      TextView tvWithdrawRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvWithdrawRecord == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a layout with a different top-level type fails here with
      // a ClassCastException, not the missing-view message.
      return new ActivityWithdrawBinding((LinearLayout) rootView, addBankcard, etMonty,
          ivBankcardName, llBankcardInfo, llMoney, toolbar, tvAllMonty, tvApply, tvBankcardCode,
          tvBankcardName, tvWithdrawRecord);
    }
    // Only a break reaches this point; the resource name of the failing id, such as
    // package:id/tv_apply, is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
