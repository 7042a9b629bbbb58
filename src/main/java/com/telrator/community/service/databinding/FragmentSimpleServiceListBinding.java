/*
 * Gives typed access to the views of the fragment_simple_service_list layout. inflate builds the
 * tree and passes its root to bind. bind finds one RecyclerView and two TextViews by id and passes
 * them, with the LinearLayout root, to the private constructor. The fields are set only once all
 * three views are found.
 */
package com.telrator.community.service.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrator.community.service.R;

public final class FragmentSimpleServiceListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvService;

  @NonNull
  public final TextView tvEditService;

  @NonNull
  public final TextView tvShowMore;

  /**
   * Private, so an instance can come only from bind, after every view has been found.
   */
  private FragmentSimpleServiceListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvService, @NonNull TextView tvEditService,
      @NonNull TextView tvShowMore) {
    this.rootView = rootView;
    this.rvService = rvService;
    this.tvEditService = tvEditService;
    this.tvShowMore = tvShowMore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSimpleServiceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSimpleServiceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent only supplies layout params; attachToParent true with a
    // null parent makes addView throw.
    View root = inflater.inflate(R.layout.fragment_simple_service_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSimpleServiceListBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup so that the code after the block can name whichever view was
    // missing. Checks run rvService, tvEditService, then tvShowMore, and the first failure stops
    // the rest.
    missingId: {
      id = R.id.rv_service;
      RecyclerView rvService = ViewBindings.findChildViewById(rootView, id);
      if (rvService == null) {
        break missingId;
      }

      id = R.id.tv_edit_service;
      TextView tvEditService = ViewBindings.findChildViewById(rootView, id);
      if (tvEditService == null) {
        break missingId;
      }

      id = R.id.tv_show_more;
      TextView tvShowMore = ViewBindings.findChildViewById(rootView, id);
      if (tvShowMore == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException.
      return new FragmentSimpleServiceListBinding((LinearLayout) rootView, rvService,
          tvEditService, tvShowMore);
    }
    // The resource name of the failed id is used in the message, so it reads as the id name and
    // not a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
