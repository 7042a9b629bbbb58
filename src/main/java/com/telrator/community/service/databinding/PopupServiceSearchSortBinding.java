/*
 * Gives typed access to the views of the popup_service_search_sort layout, whose root is a
 * FrameLayout. inflate builds the tree and passes the root to bind. bind looks up four TextViews
 * in the order tvSortDefault, tvSortHot, tvSortPrice, tvSortTime, and the first one not found ends
 * binding with an exception. The public fields are final and set together in the private
 * constructor, so they are all present or no instance exists.
 */
package com.telrator.community.service.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrator.community.service.R;

public final class PopupServiceSearchSortBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvSortDefault;

  @NonNull
  public final TextView tvSortHot;

  @NonNull
  public final TextView tvSortPrice;

  @NonNull
  public final TextView tvSortTime;

  /**
   * Private; only bind builds instances, after every lookup has returned a view.
   */
  private PopupServiceSearchSortBinding(@NonNull FrameLayout rootView,
      @NonNull TextView tvSortDefault, @NonNull TextView tvSortHot, @NonNull TextView tvSortPrice,
      @NonNull TextView tvSortTime) {
    this.rootView = rootView;
    this.tvSortDefault = tvSortDefault;
    this.tvSortHot = tvSortHot;
    this.tvSortPrice = tvSortPrice;
    this.tvSortTime = tvSortTime;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupServiceSearchSortBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload: no parent, not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupServiceSearchSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here; with attachToParent true it must be
    // non-null, since the root is added to it separately.
    View root = inflater.inflate(R.layout.popup_service_search_sort, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupServiceSearchSortBinding bind(@NonNull View rootView) {
    int id;
    // Setting id before each lookup lets the code after a break report exactly which view failed.
    missingId: {
      id = R.id.tv_sort_default;
      TextView tvSortDefault = ViewBindings.findChildViewById(rootView, id);
      if (tvSortDefault == null) {
        break missingId;
      }

      id = R.id.tv_sort_hot;
      TextView tvSortHot = ViewBindings.findChildViewById(rootView, id);
      if (tvSortHot == null) {
        break missingId;
      }

      id = R.id.tv_sort_price;
      TextView tvSortPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvSortPrice == null) {
        break missingId;
      }

      id = R.id.tv_sort_time;
      TextView tvSortTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSortTime == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout, or ClassCastException is thrown.
      return new PopupServiceSearchSortBinding((FrameLayout) rootView, tvSortDefault, tvSortHot,
          tvSortPrice, tvSortTime);
    }
    // Reached only on a failed lookup; the id is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
