/*
 * Gives typed access to the activity_city_pick layout: a LinearLayout root holding an EditText
 * (et_input), a RecyclerView (rv_city) and a TitleBarLayout (toolbar). Callers either inflate
 * through one of the two overloads or bind an existing view. bind finds all three children, throws
 * if any is absent, and otherwise builds an instance whose fields stay fixed.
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

public final class ActivityCityPickBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etInput;

  @NonNull
  public final RecyclerView rvCity;

  @NonNull
  public final TitleBarLayout toolbar;

  /**
   * Reached only from bind, so all three views are already known to be present.
   */
  private ActivityCityPickBinding(@NonNull LinearLayout rootView, @NonNull EditText etInput,
      @NonNull RecyclerView rvCity, @NonNull TitleBarLayout toolbar) {
    this.rootView = rootView;
    this.etInput = etInput;
    this.rvCity = rvCity;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCityPickBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCityPickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from adding the view while the parent still shapes the
    // root's layout params; the manual addView then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_city_pick, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCityPickBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found.
    int id;
    // The label sends every failed lookup to one error path, and id still holds the id being
    // searched, so with et_input present but rv_city missing the message names rv_city.
    missingId: {
      id = R.id.et_input;
      EditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.rv_city;
      RecyclerView rvCity = ViewBindings.findChildViewById(rootView, id);
      if (rvCity == null) {
        break missingId;
      }

      id = R.id.toolbar;
      TitleBarLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Casting assumes the layout's root view is a LinearLayout.
      return new ActivityCityPickBinding((LinearLayout) rootView, etInput, rvCity, toolbar);
    }
    // getResourceName turns the int id into its readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
