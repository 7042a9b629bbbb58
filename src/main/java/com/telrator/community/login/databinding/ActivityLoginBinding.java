/*
 * Holds direct references to the eight views of the activity_login layout: logo, phone and code
 * inputs, send-code and login buttons, agreement checkbox and text, and the WeChat login icon. The
 * one-argument inflate passes a null parent and no attach. The three-argument inflate inflates the
 * layout and hands the tree to bind. bind looks the views up in a fixed order and returns a holder
 * only when every one is found.
 */
package com.telrator.community.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.telrator.community.login.R;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final TextView tvSendCode;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final CheckBox cbAgreement;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final ImageView ivLoginWx;

  private ActivityLoginBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivLogo, @NonNull EditText etPhone, @NonNull EditText etCode, @NonNull TextView tvSendCode, @NonNull TextView tvLogin, @NonNull CheckBox cbAgreement, @NonNull TextView tvAgreement, @NonNull ImageView ivLoginWx) {
    this.rootView = rootView;
    this.ivLogo = ivLogo;
    this.etPhone = etPhone;
    this.etCode = etCode;
    this.tvSendCode = tvSendCode;
    this.tvLogin = tvLogin;
    this.cbAgreement = cbAgreement;
    this.tvAgreement = tvAgreement;
    this.ivLoginWx = ivLoginWx;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_width and layout_height from XML are not turned into
    // LayoutParams until the root is added to some container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, and the root is added by hand below. A null
    // parent with attachToParent true throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    int id;
    // The lookups stop at the first miss, and id still holds that view's id. For example, if both
    // et_code and tv_login were absent, the exception would name et_code, because it is searched
    // first.
    missingId: {
      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.et_phone;
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.et_code;
      EditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.tv_send_code;
      TextView tvSendCode = ViewBindings.findChildViewById(rootView, id);
      if (tvSendCode == null) {
        break missingId;
      }

      id = R.id.tv_login;
      TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.cb_agreement;
      // Only an id match is checked here; a view of another type under cb_agreement fails at this
      // assignment with ClassCastException rather than with the missing-view message.
      CheckBox cbAgreement = ViewBindings.findChildViewById(rootView, id);
      if (cbAgreement == null) {
        break missingId;
      }

      id = R.id.tv_agreement;
      TextView tvAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreement == null) {
        break missingId;
      }

      id = R.id.iv_login_wx;
      ImageView ivLoginWx = ViewBindings.findChildViewById(rootView, id);
      if (ivLoginWx == null) {
        break missingId;
      }

      // The top view must be a LinearLayout, or this cast throws.
      return new ActivityLoginBinding((LinearLayout) rootView, ivLogo, etPhone, etCode, tvSendCode, tvLogin, cbAgreement, tvAgreement, ivLoginWx);
    }
    // The id is resolved to its resource name only on this failure path, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
