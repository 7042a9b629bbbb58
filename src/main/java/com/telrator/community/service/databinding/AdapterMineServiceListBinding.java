/*
 * Binds the adapter_mine_service_list layout, whose root is a CardView, to typed references for an
 * ImageView, a ShapeableImageView and four TextViews. inflate creates the view tree and hands it
 * to bind; bind can also be used on a view that already exists, as long as its root is a CardView.
 * Six lookups run in a fixed order and must all succeed before the binding is constructed.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.telrator.community.service.R;

public final class AdapterMineServiceListBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it as a CardView.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivEditService;

  @NonNull
  public final ShapeableImageView ivIcon;

  @NonNull
  public final TextView tvClass;

  @NonNull
  public final TextView tvOpen;

  @NonNull
  public final TextView tvParentName;

  @NonNull
  public final TextView tvTitle;

  private AdapterMineServiceListBinding(@NonNull CardView rootView,
      @NonNull ImageView ivEditService, @NonNull ShapeableImageView ivIcon,
      @NonNull TextView tvClass, @NonNull TextView tvOpen, @NonNull TextView tvParentName,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivEditService = ivEditService;
    this.ivIcon = ivIcon;
    this.tvClass = tvClass;
    this.tvOpen = tvOpen;
    this.tvParentName = tvParentName;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterMineServiceListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root's layout params come only from
    // the layout file.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterMineServiceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_mine_service_list, parent, false);
    // When attachToParent is true the parent must be non-null; a null parent throws
    // NullPointerException here before bind is reached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterMineServiceListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups go iv_edit_service, iv_icon, tv_class, tv_open, tv_parent_name, tv_title; with
    // tv_open missing, three succeed and the fourth breaks out with id set to R.id.tv_open.
    missingId: {
      id = R.id.iv_edit_service;
      // Typed as plain ImageView, so any ImageView subclass with this ID is accepted.
      ImageView ivEditService = ViewBindings.findChildViewById(rootView, id);
      if (ivEditService == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ShapeableImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_class;
      TextView tvClass = ViewBindings.findChildViewById(rootView, id);
      if (tvClass == null) {
        break missingId;
      }

      id = R.id.tv_open;
      TextView tvOpen = ViewBindings.findChildViewById(rootView, id);
      if (tvOpen == null) {
        break missingId;
      }

      id = R.id.tv_parent_name;
      TextView tvParentName = ViewBindings.findChildViewById(rootView, id);
      if (tvParentName == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The CardView cast runs only after all six children are found; a root of another type
      // throws ClassCastException here.
      return new AdapterMineServiceListBinding((CardView) rootView, ivEditService, ivIcon, tvClass,
          tvOpen, tvParentName, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
