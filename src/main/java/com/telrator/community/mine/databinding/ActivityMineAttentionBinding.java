/*
 * Binds the activity_mine_attention layout: a title bar and a FrameLayout with the id fl_fragment.
 * bind confirms both exist under the root, in that order, before constructing. A missing view
 * raises NullPointerException naming it, and a root other than a LinearLayout fails the cast.
 */
package com.telrator.community.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.telrator.community.base.widget.TitleBarLayout;
import com.telrator.community.mine.R;

public final class ActivityMineAttentionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TitleBarLayout toolbar;

  @NonNull
  public final FrameLayout flFragment;

  private ActivityMineAttentionBinding(@NonNull LinearLayout rootView, @NonNull TitleBarLayout toolbar, @NonNull FrameLayout flFragment) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.flFragment = flFragment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMineAttentionBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMineAttentionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so the parent only sets LayoutParams. addView attaches afterwards only
    // when asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_mine_attention, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMineAttentionBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress so the error path after the block can name the missing
    // view.
    missingId: {
      id = R.id.toolbar;
      TitleBarLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.fl_fragment;
      FrameLayout flFragment = ViewBindings.findChildViewById(rootView, id);
      if (flFragment == null) {
        break missingId;
      }

      // Reached only when both lookups returned views, which backs the @NonNull fields.
      return new ActivityMineAttentionBinding((LinearLayout) rootView, toolbar, flFragment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
