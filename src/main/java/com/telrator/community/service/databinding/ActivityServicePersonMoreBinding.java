/*
 * Wraps the activity_service_person_more layout: a title bar, the rv_industry list, and a search
 * area made of the tv_search text inside or beside the fl_search frame. Inflating always goes
 * through bind. bind checks the four required views in order and throws on the first one that is
 * missing, so a returned binding never holds a null field.
 */
package com.telrator.community.service.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.telrator.community.base.widget.TitleBarLayout;
import com.telrator.community.service.R;

public final class ActivityServicePersonMoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TitleBarLayout toolbar;

  @NonNull
  public final RecyclerView rvIndustry;

  @NonNull
  public final TextView tvSearch;

  @NonNull
  public final FrameLayout flSearch;

  /**
   * Private, so every instance comes from bind with all four views resolved.
   */
  private ActivityServicePersonMoreBinding(@NonNull LinearLayout rootView, @NonNull TitleBarLayout toolbar, @NonNull RecyclerView rvIndustry, @NonNull TextView tvSearch, @NonNull FrameLayout flSearch) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.rvIndustry = rvIndustry;
    this.tvSearch = tvSearch;
    this.flSearch = flSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityServicePersonMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityServicePersonMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached here, even when attachToParent is true. That step is done
    // separately by parent.addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_service_person_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityServicePersonMoreBinding bind(@NonNull View rootView) {
    // The labeled block lets each failed lookup jump to the shared error path, with id naming the
    // view that was being searched for.
    int id;
    missingId: {
      id = R.id.toolbar;
      TitleBarLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.rv_industry;
      RecyclerView rvIndustry = ViewBindings.findChildViewById(rootView, id);
      if (rvIndustry == null) {
        break missingId;
      }

      id = R.id.tv_search;
      TextView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      id = R.id.fl_search;
      // The search frame is checked last, so if it is the only one missing, the error names
      // fl_search.
      FrameLayout flSearch = ViewBindings.findChildViewById(rootView, id);
      if (flSearch == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so bind only accepts the root of this layout or a view
      // of that type.
      return new ActivityServicePersonMoreBinding((LinearLayout) rootView, toolbar, rvIndustry, tvSearch, flSearch);
    }
    // getResourceName turns the int id into its full package:type/entry name, so the exception
    // message reads like ...:id/tv_search rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
