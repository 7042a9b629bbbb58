/*
 * Binds the dialog_blank layout, a LinearLayout holding tv_bank_of_china and tv_bank_of_traffic.
 * inflate creates the tree, optionally adds it to a parent, and calls bind, which returns both
 * TextViews or throws a NullPointerException naming the first missing one.
 */
package com.telrator.community.bankcard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrator.community.bankcard.R;

public final class DialogBlankBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvBankOfChina;

  @NonNull
  public final TextView tvBankOfTraffic;

  private DialogBlankBinding(@NonNull LinearLayout rootView, @NonNull TextView tvBankOfChina,
      @NonNull TextView tvBankOfTraffic) {
    this.rootView = rootView;
    this.tvBankOfChina = tvBankOfChina;
    this.tvBankOfTraffic = tvBankOfTraffic;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBlankBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no container layout params and is added to nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBlankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps root as the layout's top view; a non-null parent only shapes its
    // layout params.
    View root = inflater.inflate(R.layout.dialog_blank, parent, false);
    // With a true flag the parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBlankBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the first missing view can be reported by name.
    int id;
    // tv_bank_of_china is checked first; if it is absent, tv_bank_of_traffic is never searched for
    // and the message names tv_bank_of_china.
    missingId: {
      id = R.id.tv_bank_of_china;
      TextView tvBankOfChina = ViewBindings.findChildViewById(rootView, id);
      if (tvBankOfChina == null) {
        break missingId;
      }

      id = R.id.tv_bank_of_traffic;
      TextView tvBankOfTraffic = ViewBindings.findChildViewById(rootView, id);
      if (tvBankOfTraffic == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new DialogBlankBinding((LinearLayout) rootView, tvBankOfChina, tvBankOfTraffic);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
