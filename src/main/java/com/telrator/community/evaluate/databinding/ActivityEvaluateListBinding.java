/*
 * Gives typed access to the evaluation list screen: a SwipeRefreshLayout root holding a
 * TitleBarLayout and two RecyclerViews, rvStar and rvEvaluate. inflate optionally adds the layout
 * to a parent and passes it to bind. bind checks the three ids in field order and throws a
 * NullPointerException naming the first one that is absent.
 */
package com.telrator.community.evaluate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.telrator.community.base.widget.TitleBarLayout;
import com.telrator.community.evaluate.R;

public final class ActivityEvaluateListBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final TitleBarLayout toolbar;

  @NonNull
  public final RecyclerView rvStar;

  @NonNull
  public final RecyclerView rvEvaluate;

  private ActivityEvaluateListBinding(@NonNull SwipeRefreshLayout rootView, @NonNull TitleBarLayout toolbar, @NonNull RecyclerView rvStar, @NonNull RecyclerView rvEvaluate) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.rvStar = rvStar;
    this.rvEvaluate = rvEvaluate;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEvaluateListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEvaluateListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_evaluate_list, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEvaluateListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.toolbar;
      TitleBarLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.rv_star;
      RecyclerView rvStar = ViewBindings.findChildViewById(rootView, id);
      if (rvStar == null) {
        break missingId;
      }

      id = R.id.rv_evaluate;
      RecyclerView rvEvaluate = ViewBindings.findChildViewById(rootView, id);
      if (rvEvaluate == null) {
        break missingId;
      }

      // This line is reached only after all three lookups succeed; the cast needs the layout root
      // to be a SwipeRefreshLayout.
      return new ActivityEvaluateListBinding((SwipeRefreshLayout) rootView, toolbar, rvStar, rvEvaluate);
    }
    // For a missing rv_star, id still equals R.id.rv_star here, so the message carries that
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
