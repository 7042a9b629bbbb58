/*
 * Holds typed references to six views of the activity_accounts_security layout: the title bar, the
 * phone text, and two rows that are each a LinearLayout paired with a TextView. Both inflate
 * overloads end in bind. bind looks up every id under the root and builds the instance only when
 * all six are found, so no public field is ever null.
 */
package com.telrator.community.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.telrator.community.base.widget.TitleBarLayout;
import com.telrator.community.mine.R;

public final class ActivityAccountsSecurityBinding implements ViewBinding {
  /**
   * Private and handed out through getRoot, which returns LinearLayout instead of the plain View
   * the interface declares.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TitleBarLayout toolbar;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final LinearLayout llApply;

  @NonNull
  public final TextView tvApply;

  @NonNull
  public final LinearLayout llWx;

  @NonNull
  public final TextView tvWx;

  /**
   * Private, so every instance comes from bind after all six lookups have succeeded.
   */
  private ActivityAccountsSecurityBinding(@NonNull LinearLayout rootView, @NonNull TitleBarLayout toolbar, @NonNull TextView tvPhone, @NonNull LinearLayout llApply, @NonNull TextView tvApply, @NonNull LinearLayout llWx, @NonNull TextView tvWx) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.tvPhone = tvPhone;
    this.llApply = llApply;
    this.tvApply = tvApply;
    this.llWx = llWx;
    this.tvWx = tvWx;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountsSecurityBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout_ attributes on the layout's root get no LayoutParams. Use the
    // three-argument form to size the view against a real container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountsSecurityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build LayoutParams of the parent's type
    // without adding the view. Attaching happens next, only on request, so a true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_accounts_security, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountsSecurityBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks to the error path below. id is set before each lookup, so after a
    // break it holds the first missing view, in the order toolbar, tv_phone, ll_apply, tv_apply,
    // ll_wx, tv_wx.
    missingId: {
      id = R.id.toolbar;
      TitleBarLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.ll_apply;
      LinearLayout llApply = ViewBindings.findChildViewById(rootView, id);
      if (llApply == null) {
        break missingId;
      }

      id = R.id.tv_apply;
      TextView tvApply = ViewBindings.findChildViewById(rootView, id);
      if (tvApply == null) {
        break missingId;
      }

      id = R.id.ll_wx;
      LinearLayout llWx = ViewBindings.findChildViewById(rootView, id);
      if (llWx == null) {
        break missingId;
      }

      id = R.id.tv_wx;
      TextView tvWx = ViewBindings.findChildViewById(rootView, id);
      if (tvWx == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed to bind is not a LinearLayout.
      return new ActivityAccountsSecurityBinding((LinearLayout) rootView, toolbar, tvPhone, llApply, tvApply, llWx, tvWx);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
