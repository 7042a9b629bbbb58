/*
 * Binds the bankcard manager layout: inflate builds the tree and optionally attaches it, then bind
 * resolves the RecyclerView rv_blank, the title bar and tv_add_bankcard into final fields. Callers
 * get either a binding with all three views set or a NullPointerException naming the first id that
 * was absent.
 */
package com.telrator.community.bankcard.databinding;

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

import com.telrator.community.bankcard.R;
import com.telrator.community.base.widget.TitleBarLayout;

public final class ActivityBankcardManagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvBlank;

  @NonNull
  public final TitleBarLayout toolbar;

  @NonNull
  public final TextView tvAddBankcard;

  private ActivityBankcardManagerBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvBlank, @NonNull TitleBarLayout toolbar,
      @NonNull TextView tvAddBankcard) {
    this.rootView = rootView;
    this.rvBlank = rvBlank;
    this.toolbar = toolbar;
    this.tvAddBankcard = tvAddBankcard;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBankcardManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, leaving the root without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBankcardManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so root is the layout's own top view; attaching happens just
    // below only when asked.
    View root = inflater.inflate(R.layout.activity_bankcard_manager, parent, false);
    // A true flag with a null parent reaches addView on null and throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBankcardManagerBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the first missing view can be reported by name.
    int id;
    // If rv_blank is missing, id still equals R.id.rv_blank when the break leaves the block, so
    // toolbar and tv_add_bankcard are never searched for.
    missingId: {
      id = R.id.rv_blank;
      RecyclerView rvBlank = ViewBindings.findChildViewById(rootView, id);
      if (rvBlank == null) {
        break missingId;
      }

      id = R.id.toolbar;
      TitleBarLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_add_bankcard;
      TextView tvAddBankcard = ViewBindings.findChildViewById(rootView, id);
      if (tvAddBankcard == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ActivityBankcardManagerBinding((LinearLayout) rootView, rvBlank, toolbar,
          tvAddBankcard);
    }
    // Builds the message from the resource name of the id that failed, for example
    // package:id/tv_add_bankcard.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
