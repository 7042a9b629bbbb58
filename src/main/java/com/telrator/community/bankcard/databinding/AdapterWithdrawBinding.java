/*
 * Binds the adapter_withdraw layout to eight required TextViews under a LinearLayout root. inflate
 * creates the tree, optionally attaches it, and calls bind. bind fills every field or throws a
 * NullPointerException naming the first missing id, so code that reads the fields never sees null.
 */
package com.telrator.community.bankcard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrator.community.bankcard.R;

public final class AdapterWithdrawBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvApplyMonty;

  @NonNull
  public final TextView tvApplyTime;

  @NonNull
  public final TextView tvBlankName;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvFeeMonty;

  @NonNull
  public final TextView tvFinishTime;

  @NonNull
  public final TextView tvRealMonty;

  @NonNull
  public final TextView tvResult;

  /**
   * Private, so only bind creates instances, and only after all eight lookups have returned
   * non-null.
   */
  private AdapterWithdrawBinding(@NonNull LinearLayout rootView, @NonNull TextView tvApplyMonty,
      @NonNull TextView tvApplyTime, @NonNull TextView tvBlankName, @NonNull TextView tvError,
      @NonNull TextView tvFeeMonty, @NonNull TextView tvFinishTime, @NonNull TextView tvRealMonty,
      @NonNull TextView tvResult) {
    this.rootView = rootView;
    this.tvApplyMonty = tvApplyMonty;
    this.tvApplyTime = tvApplyTime;
    this.tvBlankName = tvBlankName;
    this.tvError = tvError;
    this.tvFeeMonty = tvFeeMonty;
    this.tvFinishTime = tvFinishTime;
    this.tvRealMonty = tvRealMonty;
    this.tvResult = tvResult;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterWithdrawBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach; the root then has no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterWithdrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false means root is the layout's top view, not the parent; a given parent only
    // determines its layout params.
    View root = inflater.inflate(R.layout.adapter_withdraw, parent, false);
    // Attaching here calls addView directly on parent, so a true flag with a null parent throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterWithdrawBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the first missing view can be reported by name.
    int id;
    // The eight lookups stop at the first null. For example, if tv_error and tv_result are both
    // absent, the first three succeed, id is R.id.tv_error at the break, and tv_result is never
    // searched for.
    missingId: {
      id = R.id.tv_apply_monty;
      TextView tvApplyMonty = ViewBindings.findChildViewById(rootView, id);
      if (tvApplyMonty == null) {
        break missingId;
      }

      id = R.id.tv_apply_time;
      TextView tvApplyTime = ViewBindings.findChildViewById(rootView, id);
      if (tvApplyTime == null) {
        break missingId;
      }

      id = R.id.tv_blank_name;
      TextView tvBlankName = ViewBindings.findChildViewById(rootView, id);
      if (tvBlankName == null) {
        break missingId;
      }

      id = R.id.tv_error;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tv_fee_monty;
      TextView tvFeeMonty = ViewBindings.findChildViewById(rootView, id);
      if (tvFeeMonty == null) {
        break missingId;
      }

      id = R.id.tv_finish_time;
      TextView tvFinishTime = ViewBindings.findChildViewById(rootView, id);
      if (tvFinishTime == null) {
        break missingId;
      }

      id = R.id.tv_real_monty;
      TextView tvRealMonty = ViewBindings.findChildViewById(rootView, id);
      if (tvRealMonty == null) {
        break missingId;
      }

      id = R.id.tv_result;
      TextView tvResult = ViewBindings.findChildViewById(rootView, id);
      if (tvResult == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; any other top-level view type fails here with
      // ClassCastException.
      return new AdapterWithdrawBinding((LinearLayout) rootView, tvApplyMonty, tvApplyTime,
          tvBlankName, tvError, tvFeeMonty, tvFinishTime, tvRealMonty, tvResult);
    }
    // The resource name of the failing id, such as package:id/tv_error, is added to the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
