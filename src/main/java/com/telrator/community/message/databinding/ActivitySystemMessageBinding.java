/*
 * Holds the views of the activity_system_message layout: the swipe-refresh container, the message
 * list, the title bar and the clear text. inflate builds the tree and calls bind. bind resolves
 * refresh, rv_message, toolbar and tv_clear in that order before building the holder. Any miss
 * ends in a NullPointerException carrying the resource name, so callers never get a holder with a
 * null field.
 */
package com.telrator.community.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.telrator.community.base.widget.TitleBarLayout;
import com.telrator.community.message.R;

public final class ActivitySystemMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwipeRefreshLayout refresh;

  @NonNull
  public final RecyclerView rvMessage;

  @NonNull
  public final TitleBarLayout toolbar;

  @NonNull
  public final TextView tvClear;

  private ActivitySystemMessageBinding(@NonNull LinearLayout rootView, @NonNull SwipeRefreshLayout refresh, @NonNull RecyclerView rvMessage, @NonNull TitleBarLayout toolbar, @NonNull TextView tvClear) {
    this.rootView = rootView;
    this.refresh = refresh;
    this.rvMessage = rvMessage;
    this.toolbar = toolbar;
    this.tvClear = tvClear;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySystemMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySystemMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed for layout params only. Attaching happens in the next step, and only on
    // request.
    View root = inflater.inflate(R.layout.activity_system_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySystemMessageBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first miss. For example, if toolbar and tv_clear
    // were both absent, only toolbar would be reported, because its id is the last one stored
    // before the break.
    missingId: {
      id = R.id.refresh;
      SwipeRefreshLayout refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.rv_message;
      RecyclerView rvMessage = ViewBindings.findChildViewById(rootView, id);
      if (rvMessage == null) {
        break missingId;
      }

      id = R.id.toolbar;
      TitleBarLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_clear;
      TextView tvClear = ViewBindings.findChildViewById(rootView, id);
      if (tvClear == null) {
        break missingId;
      }

      // rootView is cast without a check, so any other root type throws ClassCastException here.
      return new ActivitySystemMessageBinding((LinearLayout) rootView, refresh, rvMessage, toolbar, tvClear);
    }
    // This is reached only through a break, and id names the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
