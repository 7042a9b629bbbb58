/*
 * Binds the mine_order_view_open layout, whose LinearLayout root must contain a RecyclerView,
 * rv_service, and a TextView, tv_open. inflate builds the tree and passes the root to bind. bind
 * looks up the two children in that order, throws a NullPointerException naming the first one
 * absent, and otherwise returns a binding holding all three views.
 */
package com.telrator.community.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrator.community.mine.R;

public final class MineOrderViewOpenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Only the reference is bound; this class sets neither an adapter nor a layout manager on the
   * RecyclerView.
   */
  @NonNull
  public final RecyclerView rvService;

  @NonNull
  public final TextView tvOpen;

  private MineOrderViewOpenBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvService,
      @NonNull TextView tvOpen) {
    this.rootView = rootView;
    this.rvService = rvService;
    this.tvOpen = tvOpen;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineOrderViewOpenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineOrderViewOpenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.mine_order_view_open, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineOrderViewOpenBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its id.
    int id;
    // rv_service is checked before tv_open, so when both are absent the message names rv_service.
    // The id tv_open also appears in MineOrderViewNoOpenBinding, but each bind searches only below
    // its own root, so the two never clash.
    missingId: {
      id = R.id.rv_service;
      RecyclerView rvService = ViewBindings.findChildViewById(rootView, id);
      if (rvService == null) {
        break missingId;
      }

      id = R.id.tv_open;
      TextView tvOpen = ViewBindings.findChildViewById(rootView, id);
      if (tvOpen == null) {
        break missingId;
      }

      return new MineOrderViewOpenBinding((LinearLayout) rootView, rvService, tvOpen);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
