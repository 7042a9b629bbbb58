/*
 * Binds eight views of the activity_edit_user_info layout: the title bar, the save text, a
 * ShapeableImageView, a plain ImageView, the nickname EditText, and the sex, age and profile
 * TextViews. bind resolves them in that order under the root. It either returns a fully populated
 * instance or throws for the first absent id. inflate only creates the root and hands it to bind.
 */
package com.telrator.community.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.imageview.ShapeableImageView;
import com.telrator.community.base.widget.TitleBarLayout;
import com.telrator.community.mine.R;

public final class ActivityEditUserInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TitleBarLayout toolbar;

  @NonNull
  public final TextView tvSave;

  /**
   * Declared as ShapeableImageView. If iv_icon in the layout is another class, the assignment in
   * bind throws ClassCastException instead of returning a wrong type.
   */
  @NonNull
  public final ShapeableImageView ivIcon;

  @NonNull
  public final ImageView ivImg;

  @NonNull
  public final EditText etNickname;

  @NonNull
  public final TextView tvSex;

  @NonNull
  public final TextView tvAge;

  @NonNull
  public final TextView tvProfile;

  private ActivityEditUserInfoBinding(@NonNull LinearLayout rootView, @NonNull TitleBarLayout toolbar, @NonNull TextView tvSave, @NonNull ShapeableImageView ivIcon, @NonNull ImageView ivImg, @NonNull EditText etNickname, @NonNull TextView tvSex, @NonNull TextView tvAge, @NonNull TextView tvProfile) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.tvSave = tvSave;
    this.ivIcon = ivIcon;
    this.ivImg = ivImg;
    this.etNickname = etNickname;
    this.tvSex = tvSex;
    this.tvAge = tvAge;
    this.tvProfile = tvProfile;
  }

  /**
   * Returns the same LinearLayout that bind was given, without another lookup.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent, so the root's layout_ attributes are not
    // turned into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so parent only shapes the LayoutParams. Attaching is done by
    // addView on request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_edit_user_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditUserInfoBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before looking it up, so a break leaves id on the first missing
    // view. For example, if tv_age is absent, toolbar through tv_sex have passed and the message
    // names tv_age.
    missingId: {
      id = R.id.toolbar;
      TitleBarLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ShapeableImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_img;
      ImageView ivImg = ViewBindings.findChildViewById(rootView, id);
      if (ivImg == null) {
        break missingId;
      }

      id = R.id.et_nickname;
      EditText etNickname = ViewBindings.findChildViewById(rootView, id);
      if (etNickname == null) {
        break missingId;
      }

      id = R.id.tv_sex;
      TextView tvSex = ViewBindings.findChildViewById(rootView, id);
      if (tvSex == null) {
        break missingId;
      }

      id = R.id.tv_age;
      TextView tvAge = ViewBindings.findChildViewById(rootView, id);
      if (tvAge == null) {
        break missingId;
      }

      id = R.id.tv_profile;
      TextView tvProfile = ViewBindings.findChildViewById(rootView, id);
      if (tvProfile == null) {
        break missingId;
      }

      return new ActivityEditUserInfoBinding((LinearLayout) rootView, toolbar, tvSave, ivIcon, ivImg, etNickname, tvSex, tvAge, tvProfile);
    }
    // Converts the raw int into its readable resource name so the exception text identifies the
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
