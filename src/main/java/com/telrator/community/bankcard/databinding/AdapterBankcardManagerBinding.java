/*
 * Binds one adapter_bankcard_manager layout, whose root is a ConstraintLayout, to five required
 * views: two ImageViews and three TextViews. inflate creates the tree and optionally adds it to a
 * parent before bind resolves the views. bind returns a binding with all five set or throws a
 * NullPointerException naming the first one missing.
 */
package com.telrator.community.bankcard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrator.community.bankcard.R;

public final class AdapterBankcardManagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icMore;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvCode;

  @NonNull
  public final TextView tvIsDefault;

  @NonNull
  public final TextView tvName;

  private AdapterBankcardManagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView icMore, @NonNull ImageView ivIcon, @NonNull TextView tvCode,
      @NonNull TextView tvIsDefault, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.icMore = icMore;
    this.ivIcon = ivIcon;
    this.tvCode = tvCode;
    this.tvIsDefault = tvIsDefault;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterBankcardManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root keeps no container layout params, which can change how it is sized
    // once it is placed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterBankcardManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The three-argument inflate lets a parent supply layout params while attachToRoot false keeps
    // the returned view as this layout's root.
    View root = inflater.inflate(R.layout.adapter_bankcard_manager, parent, false);
    // With a true flag the parent must be non-null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterBankcardManagerBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the first missing view can be reported by name.
    int id;
    // Checked in order ic_more, iv_icon, tv_code, tv_is_default, tv_name; the first null ends the
    // search, so a missing tv_code is reported and the last two are not searched for.
    missingId: {
      id = R.id.ic_more;
      ImageView icMore = ViewBindings.findChildViewById(rootView, id);
      if (icMore == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_code;
      TextView tvCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCode == null) {
        break missingId;
      }

      id = R.id.tv_is_default;
      TextView tvIsDefault = ViewBindings.findChildViewById(rootView, id);
      if (tvIsDefault == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The cast is to ConstraintLayout, matching getRoot's return type; a different root type
      // throws ClassCastException here.
      return new AdapterBankcardManagerBinding((ConstraintLayout) rootView, icMore, ivIcon, tvCode,
          tvIsDefault, tvName);
    }
    // id still holds the lookup that failed, and its resource name, such as package:id/tv_code,
    // goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
