/*
 * Binds one card row: a LinearLayout root holding the name, merchant and validity text views that
 * CardListAdapter fills. bind searches below the root by id, in the order name, merchant,
 * validity. It throws a NullPointerException naming the first id not found. The root cast throws
 * if the row layout's root is not a LinearLayout.
 */
package com.telrator.community.card.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.telrator.community.R;

public final class AdapterCardListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvMerchant;

  @NonNull
  public final TextView tvValidity;

  private AdapterCardListBinding(@NonNull LinearLayout rootView, @NonNull TextView tvName, @NonNull TextView tvMerchant, @NonNull TextView tvValidity) {
    this.rootView = rootView;
    this.tvName = tvName;
    this.tvMerchant = tvMerchant;
    this.tvValidity = tvValidity;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterCardListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterCardListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching gives the root the parent's layout params.
    // The root is then added by hand only when attachToParent is true, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.adapter_card_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterCardListBinding bind(@NonNull View rootView) {
    int id;
    // Setting id before each lookup means a break leaves id on the missing view. This lets one
    // throw serve all three lookups.
    missingId: {
      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_merchant;
      TextView tvMerchant = ViewBindings.findChildViewById(rootView, id);
      if (tvMerchant == null) {
        break missingId;
      }

      id = R.id.tv_validity;
      TextView tvValidity = ViewBindings.findChildViewById(rootView, id);
      if (tvValidity == null) {
        break missingId;
      }

      return new AdapterCardListBinding((LinearLayout) rootView, tvName, tvMerchant, tvValidity);
    }
    // The message names the missing view by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
