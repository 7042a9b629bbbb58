/*
 * Binds the card detail layout. inflate builds the view tree, and bind looks up the title bar and
 * five text views under the root by id and holds them as final fields. bind stops at the first id
 * it cannot find and throws a NullPointerException naming that resource, so a layout lacking one
 * of these views fails when it is bound rather than later in the screen. The root must be a
 * LinearLayout, or the cast in bind throws.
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
import com.telrator.community.base.widget.TitleBarLayout;

public final class ActivityCardDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TitleBarLayout toolbar;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvMerchant;

  @NonNull
  public final TextView tvValidity;

  @NonNull
  public final TextView tvFrom;

  @NonNull
  public final TextView tvDetail;

  private ActivityCardDetailBinding(@NonNull LinearLayout rootView, @NonNull TitleBarLayout toolbar, @NonNull TextView tvName, @NonNull TextView tvMerchant, @NonNull TextView tvValidity, @NonNull TextView tvFrom, @NonNull TextView tvDetail) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.tvName = tvName;
    this.tvMerchant = tvMerchant;
    this.tvValidity = tvValidity;
    this.tvFrom = tvFrom;
    this.tvDetail = tvDetail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCardDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCardDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false lets the root take the parent's layout params while
    // inflate still returns the root. Attaching is then done by hand, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_card_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCardDetailBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so after a break id holds the view that was missing.
    // The labelled block lets every miss share the one throw below.
    missingId: {
      id = R.id.toolbar;
      TitleBarLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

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

      id = R.id.tv_from;
      TextView tvFrom = ViewBindings.findChildViewById(rootView, id);
      if (tvFrom == null) {
        break missingId;
      }

      id = R.id.tv_detail;
      TextView tvDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvDetail == null) {
        break missingId;
      }

      // Reached only when all six views were found.
      return new ActivityCardDetailBinding((LinearLayout) rootView, toolbar, tvName, tvMerchant, tvValidity, tvFrom, tvDetail);
    }
    // getResourceName gives the name in package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
