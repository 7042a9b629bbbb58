/*
 * Wraps one row layout holding a community's address, distance and name. inflate builds the row
 * from its layout and passes it to bind. bind finds the three text views by ID and keeps them in
 * public final fields for the caller to fill. bind either returns an instance with all three views
 * or throws a NullPointerException naming the first missing ID. getRoot gives the row's
 * ConstraintLayout.
 */
package com.telrator.community.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrator.community.community.R;

public final class AdapterCommunityListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvCommunityAddress;

  @NonNull
  public final AppCompatTextView tvCommunityDistance;

  @NonNull
  public final TextView tvCommunityName;

  private AdapterCommunityListBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvCommunityAddress, @NonNull AppCompatTextView tvCommunityDistance,
      @NonNull TextView tvCommunityName) {
    this.rootView = rootView;
    this.tvCommunityAddress = tvCommunityAddress;
    this.tvCommunityDistance = tvCommunityDistance;
    this.tvCommunityName = tvCommunityName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterCommunityListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterCommunityListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the row take layout params suited to parent
    // without being added to it. A list that adds rows itself needs attachToParent false here.
    View root = inflater.inflate(R.layout.adapter_community_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterCommunityListBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends up in the error below.
    int id;
    // A break can leave id at any of the three IDs; the block's only normal exit is the return.
    missingId: {
      id = R.id.tv_community_address;
      TextView tvCommunityAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvCommunityAddress == null) {
        break missingId;
      }

      id = R.id.tv_community_distance;
      AppCompatTextView tvCommunityDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvCommunityDistance == null) {
        break missingId;
      }

      id = R.id.tv_community_name;
      TextView tvCommunityName = ViewBindings.findChildViewById(rootView, id);
      if (tvCommunityName == null) {
        break missingId;
      }

      // Casting to ConstraintLayout needs rootView to be this layout's root, as inflate supplies;
      // any other root type throws ClassCastException.
      return new AdapterCommunityListBinding((ConstraintLayout) rootView, tvCommunityAddress,
          tvCommunityDistance, tvCommunityName);
    }
    // Suppose tv_community_address and tv_community_distance pass but tv_community_name is absent.
    // Then the message ends with id/tv_community_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
