/*
 * Binds the withdraw record layout to its RecyclerView rv_withdraw_record and its title bar.
 * inflate creates and optionally attaches the tree, then bind finds both views or throws a
 * NullPointerException naming the one that is absent.
 */
package com.telrator.community.bankcard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrator.community.bankcard.R;
import com.telrator.community.base.widget.TitleBarLayout;

public final class ActivityWithdrawRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvWithdrawRecord;

  @NonNull
  public final TitleBarLayout toolbar;

  private ActivityWithdrawRecordBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvWithdrawRecord, @NonNull TitleBarLayout toolbar) {
    this.rootView = rootView;
    this.rvWithdrawRecord = rvWithdrawRecord;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWithdrawRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root carries no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWithdrawRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the returned view is the layout root; the parent only
    // shapes its layout params.
    View root = inflater.inflate(R.layout.activity_withdraw_record, parent, false);
    // A true flag needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWithdrawRecordBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the first missing view can be reported by name.
    int id;
    // If rv_withdraw_record is found but toolbar is not, id holds R.id.toolbar at the break and
    // the message names that id.
    missingId: {
      id = R.id.rv_withdraw_record;
      RecyclerView rvWithdrawRecord = ViewBindings.findChildViewById(rootView, id);
      if (rvWithdrawRecord == null) {
        break missingId;
      }

      id = R.id.toolbar;
      TitleBarLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Casting assumes a LinearLayout root.
      return new ActivityWithdrawRecordBinding((LinearLayout) rootView, rvWithdrawRecord, toolbar);
    }
    // Converts the failing id into a name such as package:id/toolbar for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
