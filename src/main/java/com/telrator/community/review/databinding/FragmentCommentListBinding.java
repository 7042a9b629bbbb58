/*
 * Binds the fragment_comment_list layout, whose root is itself a RecyclerView. The layout exposes
 * no child views, so the binding holds only that root.
 */
package com.telrator.community.review.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.telrator.community.review.R;

public final class FragmentCommentListBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  private FragmentCommentListBinding(@NonNull RecyclerView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCommentListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCommentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_comment_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCommentListBinding bind(@NonNull View rootView) {
    // The explicit check turns a null root into a NullPointerException carrying the message
    // rootView, before the cast is reached.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No children are looked up. The cast alone checks the root and throws ClassCastException if
    // it is not a RecyclerView.
    return new FragmentCommentListBinding((RecyclerView) rootView);
  }
}
