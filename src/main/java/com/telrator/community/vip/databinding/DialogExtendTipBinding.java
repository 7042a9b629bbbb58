/*
 * Binds the extend-tip dialog layout: a FrameLayout root holding a LinearLayout and a tip text
 * view. Every way of getting a holder goes through bind. bind returns one only when both child
 * views exist, and otherwise throws a NullPointerException naming the first missing one.
 */
package com.telrator.community.vip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.telrator.community.vip.R;

public final class DialogExtendTipBinding implements ViewBinding {
  /**
   * Unlike the llRoot child, this is the layout's top FrameLayout. bind casts the given view to
   * it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final TextView tvTip;

  private DialogExtendTipBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout llRoot, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.llRoot = llRoot;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogExtendTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogExtendTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view the layout root; attaching is done by
    // hand next.
    View root = inflater.inflate(R.layout.dialog_extend_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogExtendTipBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // ll_root is looked up first, so if both views are absent the message names ll_root.
      id = R.id.ll_root;
      LinearLayout llRoot = ViewBindings.findChildViewById(rootView, id);
      if (llRoot == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      return new DialogExtendTipBinding((FrameLayout) rootView, llRoot, tvTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
