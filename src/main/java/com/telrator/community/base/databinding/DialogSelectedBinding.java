/*
 * Binds the dialog_selected layout, whose root must be a LinearLayout. No child view is bound, so
 * bind only casts the root and never fails on a missing id. Both inflate overloads end in bind.
 */
package com.telrator.community.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.telrator.community.base.R;

public final class DialogSelectedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private DialogSelectedBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach false so that the inflater gives the root the parent's
    // layout params and still returns the root itself. A true attachToParent then adds the root by
    // hand, so it needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_selected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectedBinding bind(@NonNull View rootView) {
    return new DialogSelectedBinding((LinearLayout) rootView);
  }
}
