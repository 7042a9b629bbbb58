/*
 * Gives typed access to the views of the fragment_service_search layout. inflate builds the view
 * tree and passes its root to bind. bind looks up three LinearLayout containers and three
 * TextViews by id and hands them to the private constructor. Every child reference is final and is
 * set only once all six lookups succeed, so it is never null and never changes. A missing view
 * makes bind throw rather than return a partly filled binding.
 */
package com.telrator.community.service.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrator.community.service.R;

public final class FragmentServiceSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llDistance;

  @NonNull
  public final LinearLayout llScreen;

  @NonNull
  public final LinearLayout llSort;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvScreen;

  @NonNull
  public final TextView tvSort;

  /**
   * Private, so an instance can come only from bind, which has already found every argument under
   * rootView.
   */
  private FragmentServiceSearchBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llDistance, @NonNull LinearLayout llScreen,
      @NonNull LinearLayout llSort, @NonNull TextView tvDistance, @NonNull TextView tvScreen,
      @NonNull TextView tvSort) {
    this.rootView = rootView;
    this.llDistance = llDistance;
    this.llScreen = llScreen;
    this.llSort = llSort;
    this.tvDistance = tvDistance;
    this.tvScreen = tvScreen;
    this.tvSort = tvSort;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentServiceSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentServiceSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; the parent is used only to build the root's layout params,
    // and attaching is done as a separate step below. If attachToParent is true, parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_service_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentServiceSearchBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id of the lookup in progress, so when a lookup returns null and break
    // leaves the block, id names the missing view. Lookups run in a fixed order, so only the first
    // missing view is reported.
    missingId: {
      id = R.id.ll_distance;
      LinearLayout llDistance = ViewBindings.findChildViewById(rootView, id);
      if (llDistance == null) {
        break missingId;
      }

      id = R.id.ll_screen;
      LinearLayout llScreen = ViewBindings.findChildViewById(rootView, id);
      if (llScreen == null) {
        break missingId;
      }

      id = R.id.ll_sort;
      LinearLayout llSort = ViewBindings.findChildViewById(rootView, id);
      if (llSort == null) {
        break missingId;
      }

      id = R.id.tv_distance;
      TextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.tv_screen;
      TextView tvScreen = ViewBindings.findChildViewById(rootView, id);
      if (tvScreen == null) {
        break missingId;
      }

      id = R.id.tv_sort;
      TextView tvSort = ViewBindings.findChildViewById(rootView, id);
      if (tvSort == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new FragmentServiceSearchBinding((LinearLayout) rootView, llDistance, llScreen, llSort,
          tvDistance, tvScreen, tvSort);
    }
    // Reached only through break; the numeric id is turned into its resource name so the message
    // says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
