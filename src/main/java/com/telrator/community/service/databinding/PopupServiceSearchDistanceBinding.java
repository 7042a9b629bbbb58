/*
 * Gives typed access to the views of the popup_service_search_distance layout, whose root is a
 * FrameLayout. inflate builds the tree and passes the root to bind. bind looks up four TextViews
 * in the order tvDistance0, tvDistance10, tvDistance20, tvDistance50. It builds the binding only
 * when all four exist; otherwise it throws with the name of the first one missing.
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

public final class PopupServiceSearchDistanceBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvDistance0;

  @NonNull
  public final TextView tvDistance10;

  @NonNull
  public final TextView tvDistance20;

  @NonNull
  public final TextView tvDistance50;

  /**
   * Private; bind is the only caller and passes views it has already null-checked.
   */
  private PopupServiceSearchDistanceBinding(@NonNull FrameLayout rootView,
      @NonNull TextView tvDistance0, @NonNull TextView tvDistance10, @NonNull TextView tvDistance20,
      @NonNull TextView tvDistance50) {
    this.rootView = rootView;
    this.tvDistance0 = tvDistance0;
    this.tvDistance10 = tvDistance10;
    this.tvDistance20 = tvDistance20;
    this.tvDistance50 = tvDistance50;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupServiceSearchDistanceBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument inflate with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupServiceSearchDistanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params during inflation; when attachToParent is true it
    // must be non-null, because the root is added to it here by hand.
    View root = inflater.inflate(R.layout.popup_service_search_distance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupServiceSearchDistanceBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before looking it up, so after a break id still holds the id of the view
    // that was not found.
    missingId: {
      id = R.id.tv_distance0;
      TextView tvDistance0 = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance0 == null) {
        break missingId;
      }

      id = R.id.tv_distance10;
      TextView tvDistance10 = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance10 == null) {
        break missingId;
      }

      id = R.id.tv_distance20;
      TextView tvDistance20 = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance20 == null) {
        break missingId;
      }

      id = R.id.tv_distance50;
      TextView tvDistance50 = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance50 == null) {
        break missingId;
      }

      // Casting requires the layout's root to be a FrameLayout, or a ClassCastException is thrown.
      return new PopupServiceSearchDistanceBinding((FrameLayout) rootView, tvDistance0, tvDistance10,
          tvDistance20, tvDistance50);
    }
    // Converts the failed id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
