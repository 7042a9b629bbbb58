/*
 * Holds typed references to the six child views of a facilitator income list row, looked up once
 * so code filling the row needs no repeated id searches. Both inflate methods end in bind. bind
 * finds each view by id and builds the holder only when all six exist; otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package com.telrator.community.vip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.telrator.community.vip.R;

public final class AdapterFacilitatorIncomeListBinding implements ViewBinding {
  /**
   * bind casts the given view to LinearLayout, so the row layout's top element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llPrice;

  @NonNull
  public final TextView tvTopName;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvAction;

  private AdapterFacilitatorIncomeListBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llPrice, @NonNull TextView tvTopName, @NonNull TextView tvTime, @NonNull TextView tvName, @NonNull TextView tvPrice, @NonNull TextView tvAction) {
    this.rootView = rootView;
    this.llPrice = llPrice;
    this.tvTopName = tvTopName;
    this.tvTime = tvTime;
    this.tvName = tvName;
    this.tvPrice = tvPrice;
    this.tvAction = tvAction;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterFacilitatorIncomeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent false, the root gets layout params from parent but stays detached, for
   * containers that add rows themselves. true with a null parent throws at addView.
   */
  @NonNull
  public static AdapterFacilitatorIncomeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_facilitator_income_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterFacilitatorIncomeListBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out here with id still holding the id it was looking for. For
    // example, a missing tv_time stops after ll_price and tv_top_name were found, and the message
    // names tv_time.
    missingId: {
      id = R.id.ll_price;
      LinearLayout llPrice = ViewBindings.findChildViewById(rootView, id);
      if (llPrice == null) {
        break missingId;
      }

      id = R.id.tv_top_name;
      TextView tvTopName = ViewBindings.findChildViewById(rootView, id);
      if (tvTopName == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_action;
      TextView tvAction = ViewBindings.findChildViewById(rootView, id);
      if (tvAction == null) {
        break missingId;
      }

      return new AdapterFacilitatorIncomeListBinding((LinearLayout) rootView, llPrice, tvTopName, tvTime, tvName, tvPrice, tvAction);
    }
    // getResourceName gives the id's package:type/name text for the error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
