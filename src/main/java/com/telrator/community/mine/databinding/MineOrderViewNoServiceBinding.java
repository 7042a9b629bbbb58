/*
 * Binds the mine_order_view_no_service layout, whose LinearLayout root must contain one required
 * TextView, tv_create_or_open. Either inflate method builds the tree and calls bind, which finds
 * that view below the root or throws a NullPointerException carrying the id's resource name. A
 * successful call returns a binding with final fields.
 */
package com.telrator.community.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrator.community.mine.R;

public final class MineOrderViewNoServiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCreateOrOpen;

  private MineOrderViewNoServiceBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvCreateOrOpen) {
    this.rootView = rootView;
    this.tvCreateOrOpen = tvCreateOrOpen;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineOrderViewNoServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineOrderViewNoServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params during inflation. Attaching is done on
    // the next lines and calls addView on parent directly.
    View root = inflater.inflate(R.layout.mine_order_view_no_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * One lookup decides the outcome: a missing tv_create_or_open breaks out and throws. Otherwise
   * the root is cast to LinearLayout, which throws ClassCastException if the layout's root is of
   * another type.
   */
  @NonNull
  public static MineOrderViewNoServiceBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its id.
    int id;
    missingId: {
      id = R.id.tv_create_or_open;
      TextView tvCreateOrOpen = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateOrOpen == null) {
        break missingId;
      }

      return new MineOrderViewNoServiceBinding((LinearLayout) rootView, tvCreateOrOpen);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
