/*
 * Wraps the community list screen layout. inflate builds the view tree from the layout resource
 * and hands it to bind. bind looks up five required children by ID in a fixed order and stores
 * them in public final fields. If any lookup fails, bind throws a NullPointerException naming that
 * ID instead of returning, so callers get either a fully populated instance or none. getRoot
 * exposes the outer LinearLayout.
 */
package com.telrator.community.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrator.community.base.widget.TitleBarLayout;
import com.telrator.community.community.R;

public final class ActivityCommunityListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etInput;

  @NonNull
  public final RecyclerView rvCommunity;

  /**
   * The field is typed as TitleBarLayout, so the view with ID toolbar in this layout must be that
   * class or a subclass. Otherwise the assignment in bind throws a ClassCastException.
   */
  @NonNull
  public final TitleBarLayout toolbar;

  @NonNull
  public final AppCompatTextView tvCity;

  @NonNull
  public final TextView tvOut;

  private ActivityCommunityListBinding(@NonNull LinearLayout rootView, @NonNull EditText etInput,
      @NonNull RecyclerView rvCommunity, @NonNull TitleBarLayout toolbar,
      @NonNull AppCompatTextView tvCity, @NonNull TextView tvOut) {
    this.rootView = rootView;
    this.etInput = etInput;
    this.rvCommunity = rvCommunity;
    this.toolbar = toolbar;
    this.tvCity = tvCity;
    this.tvOut = tvOut;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCommunityListBinding inflate(@NonNull LayoutInflater inflater) {
    // This behaves the same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommunityListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root. A given parent only lends
    // layout params until addView below.
    View root = inflater.inflate(R.layout.activity_community_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCommunityListBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends up in the error below.
    int id;
    // id is set before each lookup, so after a break it names the view that was not found.
    missingId: {
      id = R.id.et_input;
      EditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.rv_community;
      RecyclerView rvCommunity = ViewBindings.findChildViewById(rootView, id);
      if (rvCommunity == null) {
        break missingId;
      }

      id = R.id.toolbar;
      TitleBarLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_city;
      AppCompatTextView tvCity = ViewBindings.findChildViewById(rootView, id);
      if (tvCity == null) {
        break missingId;
      }

      id = R.id.tv_out;
      TextView tvOut = ViewBindings.findChildViewById(rootView, id);
      if (tvOut == null) {
        break missingId;
      }

      // The cast assumes rootView is the LinearLayout root of this layout; a different root type
      // throws ClassCastException.
      return new ActivityCommunityListBinding((LinearLayout) rootView, etInput, rvCommunity,
          toolbar, tvCity, tvOut);
    }
    // Suppose et_input and rv_community are present but toolbar is absent. Then id is
    // R.id.toolbar, and the message ends with id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
