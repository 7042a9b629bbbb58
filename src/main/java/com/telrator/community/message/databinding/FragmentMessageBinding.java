/*
 * Binds the message-list fragment layout to typed fields: inflate builds the view tree, bind finds
 * ten required child views by id, and the private constructor stores them with the root. Both
 * inflate overloads end in bind, so every instance comes from one successful pass of lookups. A
 * missing child stops binding with an exception instead of giving a partial object. Fields are
 * final and never reassigned, so the binding stays tied to the tree it was built from.
 */
package com.telrator.community.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrator.community.base.widget.TitleBarLayout;
import com.telrator.community.message.R;

/**
 * Fragment--消息列表
 */
public final class FragmentMessageBinding implements ViewBinding {
  /**
   * Kept private and typed as SwipeRefreshLayout; callers reach it only through getRoot.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final ConstraintLayout clSystem;

  @NonNull
  public final FrameLayout flFragment;

  @NonNull
  public final ImageView ivSystem;

  @NonNull
  public final LinearLayout llLoading;

  @NonNull
  public final TitleBarLayout toolbar;

  @NonNull
  public final TextView tvAction;

  @NonNull
  public final TextView tvMessageContent;

  @NonNull
  public final TextView tvRed;

  @NonNull
  public final TextView tvSystemTime;

  @NonNull
  public final TextView tvSystemTip;

  /**
   * Only bind calls this, after checking each view for null, which is what backs the NonNull marks
   * on the fields.
   */
  private FragmentMessageBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull ConstraintLayout clSystem, @NonNull FrameLayout flFragment,
      @NonNull ImageView ivSystem, @NonNull LinearLayout llLoading,
      @NonNull TitleBarLayout toolbar, @NonNull TextView tvAction,
      @NonNull TextView tvMessageContent, @NonNull TextView tvRed, @NonNull TextView tvSystemTime,
      @NonNull TextView tvSystemTip) {
    this.rootView = rootView;
    this.clSystem = clSystem;
    this.flFragment = flFragment;
    this.ivSystem = ivSystem;
    this.llLoading = llLoading;
    this.toolbar = toolbar;
    this.tvAction = tvAction;
    this.tvMessageContent = tvMessageContent;
    this.tvRed = tvRed;
    this.tvSystemTime = tvSystemTime;
    this.tvSystemTip = tvSystemTip;
  }

  /**
   * Returns the same root stored at construction, so a fragment can hand it back as its view.
   */
  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the view comes back detached and is not measured against
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; the parent is passed only so the root gets layout
    // params, and it is added below by hand. If attachToParent is true, parent must be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.fragment_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMessageBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block on the first missing child, keeping its id for the error.
    int id;
    missingId: {
      id = R.id.cl_system;
      // findChildViewById returns null when nothing under the root has this id, which sends
      // control out of the block with id still set to this lookup.
      ConstraintLayout clSystem = ViewBindings.findChildViewById(rootView, id);
      if (clSystem == null) {
        break missingId;
      }

      id = R.id.fl_fragment;
      FrameLayout flFragment = ViewBindings.findChildViewById(rootView, id);
      if (flFragment == null) {
        break missingId;
      }

      id = R.id.iv_system;
      ImageView ivSystem = ViewBindings.findChildViewById(rootView, id);
      if (ivSystem == null) {
        break missingId;
      }

      id = R.id.ll_loading;
      LinearLayout llLoading = ViewBindings.findChildViewById(rootView, id);
      if (llLoading == null) {
        break missingId;
      }

      id = R.id.toolbar;
      TitleBarLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_action;
      TextView tvAction = ViewBindings.findChildViewById(rootView, id);
      if (tvAction == null) {
        break missingId;
      }

      id = R.id.tv_message_content;
      TextView tvMessageContent = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageContent == null) {
        break missingId;
      }

      id = R.id.tv_red;
      TextView tvRed = ViewBindings.findChildViewById(rootView, id);
      if (tvRed == null) {
        break missingId;
      }

      id = R.id.tv_system_time;
      TextView tvSystemTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSystemTime == null) {
        break missingId;
      }

      id = R.id.tv_system_tip;
      TextView tvSystemTip = ViewBindings.findChildViewById(rootView, id);
      if (tvSystemTip == null) {
        break missingId;
      }

      // The cast needs the layout's root element to be a SwipeRefreshLayout; any other root type
      // throws ClassCastException here.
      return new FragmentMessageBinding((SwipeRefreshLayout) rootView, clSystem, flFragment,
          ivSystem, llLoading, toolbar, tvAction, tvMessageContent, tvRed, tvSystemTime,
          tvSystemTip);
    }
    // Reached only through a break, so id names the first view not found, and the message shows
    // its full resource name rather than the bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
