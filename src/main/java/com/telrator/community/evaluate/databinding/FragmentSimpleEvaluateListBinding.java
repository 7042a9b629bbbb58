/*
 * Gives typed access to the simple evaluation list layout: TextViews tvCount and tvHpl and a
 * RecyclerView rvEvaluate under a LinearLayout root. Both inflate forms end in bind. bind checks
 * the three ids in that order and throws a NullPointerException naming the first one that is
 * absent.
 */
package com.telrator.community.evaluate.databinding;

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
import com.telrator.community.evaluate.R;

public final class FragmentSimpleEvaluateListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvHpl;

  @NonNull
  public final RecyclerView rvEvaluate;

  private FragmentSimpleEvaluateListBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCount, @NonNull TextView tvHpl, @NonNull RecyclerView rvEvaluate) {
    this.rootView = rootView;
    this.tvCount = tvCount;
    this.tvHpl = tvHpl;
    this.rvEvaluate = rvEvaluate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSimpleEvaluateListBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent drops the XML root's layout params; the three-argument form keeps them
    // when a parent is given.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSimpleEvaluateListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_simple_evaluate_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSimpleEvaluateListBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a layout lacking tv_hpl breaks at the second step and the
    // error names R.id.tv_hpl.
    missingId: {
      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_hpl;
      TextView tvHpl = ViewBindings.findChildViewById(rootView, id);
      if (tvHpl == null) {
        break missingId;
      }

      id = R.id.rv_evaluate;
      RecyclerView rvEvaluate = ViewBindings.findChildViewById(rootView, id);
      if (rvEvaluate == null) {
        break missingId;
      }

      // All three views were found; the cast still requires the root to be a LinearLayout.
      return new FragmentSimpleEvaluateListBinding((LinearLayout) rootView, tvCount, tvHpl, rvEvaluate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
