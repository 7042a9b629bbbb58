/*
 * Maps the adapter_merchant_person_service_list layout, a LinearLayout root with one
 * ShapeableImageView and three TextViews, onto typed fields. Inflating through either inflate
 * overload ends in bind, which looks up the four children by ID in declaration order. bind returns
 * a binding only when all four are found; otherwise it throws before any object is built.
 */
package com.telrator.community.service.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.telrator.community.service.R;

public final class AdapterMerchantPersonServiceListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShapeableImageView ivImage;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvServiceName;

  @NonNull
  public final TextView tvTitle;

  private AdapterMerchantPersonServiceListBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeableImageView ivImage, @NonNull TextView tvPrice,
      @NonNull TextView tvServiceName, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.tvPrice = tvPrice;
    this.tvServiceName = tvServiceName;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterMerchantPersonServiceListBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent; callers that need container layout params should
    // use the three-argument form.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterMerchantPersonServiceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater size the root for the container without
    // adding it; addView then attaches it only when requested.
    View root = inflater.inflate(R.layout.adapter_merchant_person_service_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterMerchantPersonServiceListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path below, skipping the
    // remaining lookups and the constructor.
    missingId: {
      id = R.id.iv_image;
      ShapeableImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_service_name;
      TextView tvServiceName = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceName == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout only here, after the children are found; a root of
      // another type throws ClassCastException.
      return new AdapterMerchantPersonServiceListBinding((LinearLayout) rootView, ivImage, tvPrice,
          tvServiceName, tvTitle);
    }
    // getResourceName turns the numeric ID held in id into its package:type/entry name for the
    // message, and throws Resources.NotFoundException if the ID is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
