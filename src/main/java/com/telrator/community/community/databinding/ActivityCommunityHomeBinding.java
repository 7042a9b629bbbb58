/*
 * Wraps the home screen layout. inflate turns the layout resource into a view tree, then bind
 * looks up seven required children by ID in a fixed order. Only when all seven are found does bind
 * build an instance holding them in public final fields. If a lookup fails, bind throws a
 * NullPointerException naming the first ID it could not find, so an instance never holds a null
 * view. getRoot returns the outer LinearLayout so the tree can be used as the screen's content.
 */
package com.telrator.community.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrator.community.community.R;

public final class ActivityCommunityHomeBinding implements ViewBinding {
  /**
   * This is the top of the inflated layout; it stays private and is reached only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etInput;

  @NonNull
  public final FrameLayout flFragment;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tab1;

  @NonNull
  public final TextView tab3;

  @NonNull
  public final LinearLayout toolbar;

  @NonNull
  public final AppCompatTextView tvCommunityName;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so each argument is non-null.
   */
  private ActivityCommunityHomeBinding(@NonNull LinearLayout rootView, @NonNull EditText etInput,
      @NonNull FrameLayout flFragment, @NonNull ImageView ivBack, @NonNull TextView tab1,
      @NonNull TextView tab3, @NonNull LinearLayout toolbar,
      @NonNull AppCompatTextView tvCommunityName) {
    this.rootView = rootView;
    this.etInput = etInput;
    this.flFragment = flFragment;
    this.ivBack = ivBack;
    this.tab1 = tab1;
    this.tab3 = tab3;
    this.toolbar = toolbar;
    this.tvCommunityName = tvCommunityName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCommunityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and is not attached
    // to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommunityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, parent only supplies layout params and the layout root itself is
    // returned. Attaching is done separately below, so bind always receives the root of this
    // layout.
    View root = inflater.inflate(R.layout.activity_community_home, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent has to be non-null here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCommunityHomeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends up in the error below.
    int id;
    // A break out of this labeled block skips the return and lands on the throw, with id still
    // holding the ID whose lookup failed.
    missingId: {
      id = R.id.et_input;
      EditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.fl_fragment;
      FrameLayout flFragment = ViewBindings.findChildViewById(rootView, id);
      if (flFragment == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tab1;
      TextView tab1 = ViewBindings.findChildViewById(rootView, id);
      if (tab1 == null) {
        break missingId;
      }

      id = R.id.tab3;
      TextView tab3 = ViewBindings.findChildViewById(rootView, id);
      if (tab3 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LinearLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_community_name;
      AppCompatTextView tvCommunityName = ViewBindings.findChildViewById(rootView, id);
      if (tvCommunityName == null) {
        break missingId;
      }

      // The cast needs rootView to be the LinearLayout at the top of this layout, which inflate
      // supplies.
      return new ActivityCommunityHomeBinding((LinearLayout) rootView, etInput, flFragment, ivBack,
          tab1, tab3, toolbar, tvCommunityName);
    }
    // Suppose et_input and fl_fragment were found but iv_back is missing. Then id is R.id.iv_back
    // here, and the message ends with the resource name for id/iv_back.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
