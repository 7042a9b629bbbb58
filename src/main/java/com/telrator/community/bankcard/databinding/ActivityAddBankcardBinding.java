/*
 * Wraps the add-bankcard layout's view tree: inflate loads the layout, adds it to a parent if
 * asked, and passes the root to bind. bind looks up seven required child views and keeps them in
 * final public fields. It either returns a binding whose fields are all non-null or throws a
 * NullPointerException naming the first id it could not find. getRoot() returns the outer
 * LinearLayout that holds everything else.
 */
package com.telrator.community.bankcard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrator.community.bankcard.R;
import com.telrator.community.base.widget.TitleBarLayout;

public final class ActivityAddBankcardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatEditText etBankcardCode;

  @NonNull
  public final AppCompatEditText etIdCard;

  @NonNull
  public final AppCompatEditText etName;

  @NonNull
  public final AppCompatEditText etPhone;

  @NonNull
  public final TitleBarLayout toolbar;

  @NonNull
  public final TextView tvAdd;

  @NonNull
  public final AppCompatTextView tvBankName;

  /**
   * Private, so every instance comes from bind, which has already checked each argument for null.
   */
  private ActivityAddBankcardBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatEditText etBankcardCode, @NonNull AppCompatEditText etIdCard,
      @NonNull AppCompatEditText etName, @NonNull AppCompatEditText etPhone,
      @NonNull TitleBarLayout toolbar, @NonNull TextView tvAdd,
      @NonNull AppCompatTextView tvBankName) {
    this.rootView = rootView;
    this.etBankcardCode = etBankcardCode;
    this.etIdCard = etIdCard;
    this.etName = etName;
    this.etPhone = etPhone;
    this.toolbar = toolbar;
    this.tvAdd = tvAdd;
    this.tvBankName = tvBankName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddBankcardBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container and is added to nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddBankcardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so the inflater returns the layout root instead of the
    // parent, while a non-null parent still supplies matching layout params.
    View root = inflater.inflate(R.layout.activity_add_bankcard, parent, false);
    // Attaching by hand here means attachToParent true needs a non-null parent, or addView is
    // called on null and throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddBankcardBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the first missing view can be reported by name.
    int id;
    // Lookups run in field order and stop at the first null, so a layout missing both et_name and
    // tv_add reports only et_name and never searches for tv_add.
    missingId: {
      id = R.id.et_bankcard_code;
      AppCompatEditText etBankcardCode = ViewBindings.findChildViewById(rootView, id);
      if (etBankcardCode == null) {
        break missingId;
      }

      id = R.id.et_id_card;
      AppCompatEditText etIdCard = ViewBindings.findChildViewById(rootView, id);
      if (etIdCard == null) {
        break missingId;
      }

      id = R.id.et_name;
      AppCompatEditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.et_phone;
      AppCompatEditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.toolbar;
      TitleBarLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_add;
      TextView tvAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvAdd == null) {
        break missingId;
      }

      id = R.id.tv_bank_name;
      AppCompatTextView tvBankName = ViewBindings.findChildViewById(rootView, id);
      if (tvBankName == null) {
        break missingId;
      }

      // The cast expects the layout's outermost view to be a LinearLayout; any other root type
      // fails here with a ClassCastException instead of the missing-view error.
      return new ActivityAddBankcardBinding((LinearLayout) rootView, etBankcardCode, etIdCard,
          etName, etPhone, toolbar, tvAdd, tvBankName);
    }
    // Reached only through a break, so id still holds the lookup that failed; getResourceName
    // turns it into text such as package:id/et_phone for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
