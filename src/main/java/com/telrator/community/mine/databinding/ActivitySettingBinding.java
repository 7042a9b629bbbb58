/*
 * Binds the activity_setting layout: a title bar and eight TextViews, from tv_accounts_security to
 * tv_unLogin. bind resolves the nine ids in declaration order and builds the instance only if all
 * are present. The first null ends the search and is reported by name in a NullPointerException.
 * inflate always inflates detached and attaches with addView only when asked.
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

public final class ActivitySettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TitleBarLayout toolbar;

  @NonNull
  public final TextView tvAccountsSecurity;

  @NonNull
  public final TextView tvHelp;

  @NonNull
  public final TextView tvUpgrade;

  @NonNull
  public final TextView tvPrivacyPolicy;

  @NonNull
  public final TextView tvUserAgreement;

  @NonNull
  public final TextView tvAbout;

  @NonNull
  public final TextView tvSignOut;

  /**
   * Bound from R.id.tv_unLogin. Resource ids are case-sensitive, so the layout must use exactly
   * this mixed-case spelling.
   */
  @NonNull
  public final TextView tvUnLogin;

  /**
   * Private, so the only way to get an instance is bind, which has already checked all nine views.
   */
  private ActivitySettingBinding(@NonNull LinearLayout rootView, @NonNull TitleBarLayout toolbar, @NonNull TextView tvAccountsSecurity, @NonNull TextView tvHelp, @NonNull TextView tvUpgrade, @NonNull TextView tvPrivacyPolicy, @NonNull TextView tvUserAgreement, @NonNull TextView tvAbout, @NonNull TextView tvSignOut, @NonNull TextView tvUnLogin) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.tvAccountsSecurity = tvAccountsSecurity;
    this.tvHelp = tvHelp;
    this.tvUpgrade = tvUpgrade;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
    this.tvUserAgreement = tvUserAgreement;
    this.tvAbout = tvAbout;
    this.tvSignOut = tvSignOut;
    this.tvUnLogin = tvUnLogin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false). Without a parent, the root's layout_
    // attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false still lets parent decide the LayoutParams. The addView below is
    // the only attaching step and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break leaves id on the failed view. For example, if tv_about
    // were missing, toolbar through tv_user_agreement would already have matched and the message
    // would name tv_about.
    missingId: {
      id = R.id.toolbar;
      TitleBarLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_accounts_security;
      TextView tvAccountsSecurity = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountsSecurity == null) {
        break missingId;
      }

      id = R.id.tv_help;
      TextView tvHelp = ViewBindings.findChildViewById(rootView, id);
      if (tvHelp == null) {
        break missingId;
      }

      id = R.id.tv_upgrade;
      TextView tvUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (tvUpgrade == null) {
        break missingId;
      }

      id = R.id.tv_privacy_policy;
      TextView tvPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.tv_user_agreement;
      TextView tvUserAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvUserAgreement == null) {
        break missingId;
      }

      id = R.id.tv_about;
      TextView tvAbout = ViewBindings.findChildViewById(rootView, id);
      if (tvAbout == null) {
        break missingId;
      }

      id = R.id.tv_sign_out;
      TextView tvSignOut = ViewBindings.findChildViewById(rootView, id);
      if (tvSignOut == null) {
        break missingId;
      }

      id = R.id.tv_unLogin;
      TextView tvUnLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvUnLogin == null) {
        break missingId;
      }

      // The LinearLayout cast throws ClassCastException if the view handed to bind is not a
      // LinearLayout.
      return new ActivitySettingBinding((LinearLayout) rootView, toolbar, tvAccountsSecurity, tvHelp, tvUpgrade, tvPrivacyPolicy, tvUserAgreement, tvAbout, tvSignOut, tvUnLogin);
    }
    // Turns id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
