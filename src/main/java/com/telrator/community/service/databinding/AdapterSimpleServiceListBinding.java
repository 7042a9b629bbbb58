/*
 * Gives typed access to the adapter_simple_service_list layout, a ConstraintLayout root holding an
 * image, a RecyclerView, a StarView and three TextViews. Inflation ends in bind, which first takes
 * the root itself as the constraint field and then looks up six children by ID. A binding is
 * returned only when every lookup succeeds, so all fields are non-null.
 */
package com.telrator.community.service.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.telrator.community.base.widget.StarView;
import com.telrator.community.service.R;

public final class AdapterSimpleServiceListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as the root: bind fills both from rootView, so constraint and getRoot() return
   * one view.
   */
  @NonNull
  public final ConstraintLayout constraint;

  @NonNull
  public final ShapeableImageView ivImage;

  /**
   * Only the RecyclerView itself is bound; nothing here sets its adapter or layout manager.
   */
  @NonNull
  public final RecyclerView rvTag;

  @NonNull
  public final StarView star;

  @NonNull
  public final TextView tvApply;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvTitle;

  private AdapterSimpleServiceListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraint, @NonNull ShapeableImageView ivImage,
      @NonNull RecyclerView rvTag, @NonNull StarView star, @NonNull TextView tvApply,
      @NonNull TextView tvPrice, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.constraint = constraint;
    this.ivImage = ivImage;
    this.rvTag = rvTag;
    this.star = star;
    this.tvApply = tvApply;
    this.tvPrice = tvPrice;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterSimpleServiceListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent, and therefore with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterSimpleServiceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below, so bind always receives the inflated root whether or not
    // it was added to parent.
    View root = inflater.inflate(R.layout.adapter_simple_service_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterSimpleServiceListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException here before any child is searched.
      ConstraintLayout constraint = (ConstraintLayout) rootView;

      id = R.id.iv_image;
      ShapeableImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      // Lookups continue in order (rv_tag, star, tv_apply, tv_price, tv_title); the first null
      // breaks out with id naming that view.
      id = R.id.rv_tag;
      RecyclerView rvTag = ViewBindings.findChildViewById(rootView, id);
      if (rvTag == null) {
        break missingId;
      }

      id = R.id.star;
      StarView star = ViewBindings.findChildViewById(rootView, id);
      if (star == null) {
        break missingId;
      }

      id = R.id.tv_apply;
      TextView tvApply = ViewBindings.findChildViewById(rootView, id);
      if (tvApply == null) {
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

      // rootView is passed twice, once as the private root and once as constraint, after being
      // cast again.
      return new AdapterSimpleServiceListBinding((ConstraintLayout) rootView, constraint, ivImage,
          rvTag, star, tvApply, tvPrice, tvTitle);
    }
    // The name comes from the ID left in id; an unknown ID makes getResourceName throw
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
