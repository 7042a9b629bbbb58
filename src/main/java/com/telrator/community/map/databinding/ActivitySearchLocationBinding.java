/*
 * Holds the views of the activity_search_location layout: the title bar, the input field and the
 * result list. Both inflate overloads end in bind. bind finds each view by id in order and throws
 * naming the first one absent, so a returned holder always has all three.
 */
package com.telrator.community.map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.telrator.community.base.widget.TitleBarLayout;
import com.telrator.community.map.R;

public final class ActivitySearchLocationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TitleBarLayout toolbar;

  @NonNull
  public final EditText etInput;

  @NonNull
  public final RecyclerView rvLocation;

  private ActivitySearchLocationBinding(@NonNull LinearLayout rootView, @NonNull TitleBarLayout toolbar, @NonNull EditText etInput, @NonNull RecyclerView rvLocation) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.etInput = etInput;
    this.rvLocation = rvLocation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself. The root is added to parent only when attachToParent is
    // true, and that path needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_search_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchLocationBinding bind(@NonNull View rootView) {
    int id;
    // The break jumps past the constructor with id set to the view just searched. For example, if
    // rv_location alone is absent, the message names rv_location.
    missingId: {
      id = R.id.toolbar;
      TitleBarLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.et_input;
      EditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.rv_location;
      RecyclerView rvLocation = ViewBindings.findChildViewById(rootView, id);
      if (rvLocation == null) {
        break missingId;
      }

      // This throws ClassCastException when the layout's root is not a LinearLayout.
      return new ActivitySearchLocationBinding((LinearLayout) rootView, toolbar, etInput, rvLocation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
