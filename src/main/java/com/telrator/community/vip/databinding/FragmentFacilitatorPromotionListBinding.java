/*
 * Binds the facilitator promotion list fragment layout, a FrameLayout root around one
 * RecyclerView, to typed fields. A caller can inflate through inflate or pass an existing root to
 * bind. Either way, the holder is built only if the RecyclerView with id rv_promotion is found;
 * otherwise a NullPointerException names it.
 */
package com.telrator.community.vip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.telrator.community.vip.R;

public final class FragmentFacilitatorPromotionListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvPromotion;

  private FragmentFacilitatorPromotionListBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView rvPromotion) {
    this.rootView = rootView;
    this.rvPromotion = rvPromotion;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFacilitatorPromotionListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null. The root is added after inflation, so the
   * holder still wraps the layout root, not parent.
   */
  @NonNull
  public static FragmentFacilitatorPromotionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_facilitator_promotion_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFacilitatorPromotionListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rv_promotion;
      RecyclerView rvPromotion = ViewBindings.findChildViewById(rootView, id);
      if (rvPromotion == null) {
        break missingId;
      }

      // Reached only once rvPromotion is non-null. The cast needs a FrameLayout root.
      return new FragmentFacilitatorPromotionListBinding((FrameLayout) rootView, rvPromotion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
