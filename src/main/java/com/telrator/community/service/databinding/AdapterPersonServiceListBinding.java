/*
 * Binds the adapter_person_service_list layout, a ConstraintLayout root with thirteen required
 * children: two CardViews, two ShapeableImageViews, an ImageView, a StarView and seven TextViews.
 * Either inflate overload creates the view tree and passes it to bind, which can also wrap an
 * existing view. bind looks up all thirteen IDs in a fixed order and constructs the binding only
 * when every one is found; the first missing one ends binding with an exception naming it. Each
 * field therefore refers to a view inside the same root tree that getRoot returns.
 */
package com.telrator.community.service.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.telrator.community.base.widget.StarView;
import com.telrator.community.service.R;

public final class AdapterPersonServiceListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * cvFollow and tvFollow are separate views with IDs cv_follow and tv_follow.
   */
  @NonNull
  public final CardView cvFollow;

  @NonNull
  public final CardView cvInfo;

  /**
   * ivCover and ivImage share a type, so only their IDs, iv_cover and iv_image, tell them apart.
   */
  @NonNull
  public final ShapeableImageView ivCover;

  @NonNull
  public final ShapeableImageView ivImage;

  @NonNull
  public final ImageView ivSex;

  @NonNull
  public final StarView start;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvApply;

  @NonNull
  public final TextView tvFollow;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPriceUnit;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvYear;

  private AdapterPersonServiceListBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cvFollow, @NonNull CardView cvInfo, @NonNull ShapeableImageView ivCover,
      @NonNull ShapeableImageView ivImage, @NonNull ImageView ivSex, @NonNull StarView start,
      @NonNull TextView tvAddress, @NonNull TextView tvApply, @NonNull TextView tvFollow,
      @NonNull TextView tvName, @NonNull TextView tvPriceUnit, @NonNull TextView tvTitle,
      @NonNull TextView tvYear) {
    this.rootView = rootView;
    this.cvFollow = cvFollow;
    this.cvInfo = cvInfo;
    this.ivCover = ivCover;
    this.ivImage = ivImage;
    this.ivSex = ivSex;
    this.start = start;
    this.tvAddress = tvAddress;
    this.tvApply = tvApply;
    this.tvFollow = tvFollow;
    this.tvName = tvName;
    this.tvPriceUnit = tvPriceUnit;
    this.tvTitle = tvTitle;
    this.tvYear = tvYear;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterPersonServiceListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without a parent, so the returned root has no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterPersonServiceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater; the root is attached by addView below, so a
    // true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.adapter_person_service_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterPersonServiceListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Thirteen lookups in order; if only tv_year is absent, twelve succeed and the last break
    // leaves id equal to R.id.tv_year, which the message then names.
    missingId: {
      id = R.id.cv_follow;
      // findChildViewById returns a generic type, so a view with this ID that is not a CardView
      // throws ClassCastException here instead of yielding null.
      CardView cvFollow = ViewBindings.findChildViewById(rootView, id);
      if (cvFollow == null) {
        break missingId;
      }

      id = R.id.cv_info;
      CardView cvInfo = ViewBindings.findChildViewById(rootView, id);
      if (cvInfo == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ShapeableImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_image;
      ShapeableImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.iv_sex;
      ImageView ivSex = ViewBindings.findChildViewById(rootView, id);
      if (ivSex == null) {
        break missingId;
      }

      id = R.id.start;
      // Bound from the child with ID R.id.start.
      StarView start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      id = R.id.tv_address;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_apply;
      TextView tvApply = ViewBindings.findChildViewById(rootView, id);
      if (tvApply == null) {
        break missingId;
      }

      id = R.id.tv_follow;
      TextView tvFollow = ViewBindings.findChildViewById(rootView, id);
      if (tvFollow == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_price_unit;
      TextView tvPriceUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceUnit == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_year;
      TextView tvYear = ViewBindings.findChildViewById(rootView, id);
      if (tvYear == null) {
        break missingId;
      }

      // The constructor receives the children in declaration order, after rootView is cast to
      // ConstraintLayout; a root of another type throws ClassCastException here.
      return new AdapterPersonServiceListBinding((ConstraintLayout) rootView, cvFollow, cvInfo,
          ivCover, ivImage, ivSex, start, tvAddress, tvApply, tvFollow, tvName, tvPriceUnit,
          tvTitle, tvYear);
    }
    // id still holds the ID whose lookup returned null, because every step assigns id before
    // searching and breaks right after a null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
