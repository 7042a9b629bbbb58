/*
 * Binds the dialog_action_bankcard layout, a LinearLayout holding tv_set_default and tv_unbind.
 * inflate creates and optionally attaches the tree, then bind finds both TextViews or throws a
 * NullPointerException naming the first one missing.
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

public final class DialogActionBankcardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvSetDefault;

  @NonNull
  public final TextView tvUnbind;

  private DialogActionBankcardBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvSetDefault, @NonNull TextView tvUnbind) {
    this.rootView = rootView;
    this.tvSetDefault = tvSetDefault;
    this.tvUnbind = tvUnbind;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogActionBankcardBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogActionBankcardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so the returned view is the layout root; attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.dialog_action_bankcard, parent, false);
    // A true flag needs a non-null parent, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogActionBankcardBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the first missing view can be reported by name.
    int id;
    // If tv_set_default is missing, the break happens before tv_unbind is searched for, and only
    // tv_set_default is reported.
    missingId: {
      id = R.id.tv_set_default;
      TextView tvSetDefault = ViewBindings.findChildViewById(rootView, id);
      if (tvSetDefault == null) {
        break missingId;
      }

      id = R.id.tv_unbind;
      TextView tvUnbind = ViewBindings.findChildViewById(rootView, id);
      if (tvUnbind == null) {
        break missingId;
      }

      return new DialogActionBankcardBinding((LinearLayout) rootView, tvSetDefault, tvUnbind);
    }
    // Reached only by a break; getResourceName gives text such as package:id/tv_unbind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
