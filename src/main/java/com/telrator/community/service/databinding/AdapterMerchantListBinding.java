/*
 * Gives typed access to the adapter_merchant_list layout: a FrameLayout root with an image, an
 * info LinearLayout, a StarView and three TextViews. The one-argument inflate calls the
 * three-argument inflate, which calls bind; bind can also wrap a view that is already inflated.
 * All six child lookups must succeed before the private constructor runs, and the first one that
 * fails ends binding with an exception naming the missing ID.
 */
package com.telrator.community.service.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.telrator.community.base.widget.StarView;
import com.telrator.community.service.R;

public final class AdapterMerchantListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ShapeableImageView ivImage;

  @NonNull
  public final LinearLayout llInfo;

  /**
   * Bound from the child whose ID is R.id.start.
   */
  @NonNull
  public final StarView start;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvTitle;

  private AdapterMerchantListBinding(@NonNull FrameLayout rootView,
      @NonNull ShapeableImageView ivImage, @NonNull LinearLayout llInfo, @NonNull StarView start,
      @NonNull TextView tvAddress, @NonNull TextView tvPrice, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.llInfo = llInfo;
    this.start = start;
    this.tvAddress = tvAddress;
    this.tvPrice = tvPrice;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterMerchantListBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the three-argument inflate with a null parent and false, so the returned root
    // has no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterMerchantListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater; the root is attached with addView instead,
    // and bind then runs on that same root view either way.
    View root = inflater.inflate(R.layout.adapter_merchant_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterMerchantListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in a fixed order (iv_image, ll_info, start, tv_address, tv_price, tv_title) and
    // stop at the first null, so if both ll_info and tv_price are absent only ll_info is reported.
    missingId: {
      id = R.id.iv_image;
      ShapeableImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.ll_info;
      LinearLayout llInfo = ViewBindings.findChildViewById(rootView, id);
      if (llInfo == null) {
        break missingId;
      }

      id = R.id.start;
      // findChildViewById returns a generic type, so a view with this ID that is not a StarView
      // fails with ClassCastException at this assignment rather than returning null.
      StarView start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      id = R.id.tv_address;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a FrameLayout, even when all six
      // children were found.
      return new AdapterMerchantListBinding((FrameLayout) rootView, ivImage, llInfo, start,
          tvAddress, tvPrice, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
