/*
 * Binds the layout_red_point layout, which exposes no child views, so the binding holds only its
 * root, and that root may be any View type.
 */
package com.telrator.community.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.telrator.community.main.R;

public final class LayoutRedPointBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private LayoutRedPointBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRedPointBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRedPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only and attaching happens in the next step, so a null
    // parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.layout_red_point, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRedPointBinding bind(@NonNull View rootView) {
    // With no children to look up, the only check is that a root was given at all; the message
    // names the missing argument.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutRedPointBinding(rootView);
  }
}
