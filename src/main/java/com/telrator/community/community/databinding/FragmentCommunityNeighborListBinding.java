/*
 * Wraps a layout whose one required child is a RecyclerView. inflate builds the view tree, and
 * bind finds the RecyclerView by ID and keeps it in a public final field next to the private
 * LinearLayout root returned by getRoot. If the RecyclerView is absent, bind throws a
 * NullPointerException naming its ID, so an instance always holds both views.
 */
package com.telrator.community.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrator.community.community.R;

public final class FragmentCommunityNeighborListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvDynamic;

  private FragmentCommunityNeighborListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvDynamic) {
    this.rootView = rootView;
    this.rvDynamic = rvDynamic;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCommunityNeighborListBinding inflate(@NonNull LayoutInflater inflater) {
    // This equals the three-argument form with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCommunityNeighborListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the LinearLayout root is returned; addView below attaches it only on
    // request, and then parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_community_neighbor_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCommunityNeighborListBinding bind(@NonNull View rootView) {
    // The required child is looked up; if it is missing, the error below is thrown.
    int id;
    // With a single lookup, a break here can only mean rv_dynamic was not found.
    missingId: {
      id = R.id.rv_dynamic;
      RecyclerView rvDynamic = ViewBindings.findChildViewById(rootView, id);
      if (rvDynamic == null) {
        break missingId;
      }

      // The cast needs rootView to be this layout's LinearLayout root.
      return new FragmentCommunityNeighborListBinding((LinearLayout) rootView, rvDynamic);
    }
    // The resource name for rv_dynamic is looked up from rootView's resources so the message shows
    // a readable name rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
