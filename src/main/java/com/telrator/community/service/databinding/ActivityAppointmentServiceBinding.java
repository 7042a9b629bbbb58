package com.telrator.community.service.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.telrator.community.base.widget.TitleBarLayout;
import com.telrator.community.service.R;

/**
 * Instances can be made only inside bind, after all nine lookups succeed, so none of the public
 * fields is null.
 */
public final class ActivityAppointmentServiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etRemark;

  /**
   * Typed as ShapeableImageView rather than a plain ImageView, so its shape APIs are reachable
   * without a cast.
   */
  @NonNull
  public final ShapeableImageView ivServiceImage;

  @NonNull
  public final TitleBarLayout toolbar;

  @NonNull
  public final TextView tvApply;

  @NonNull
  public final AppCompatTextView tvCheck;

  @NonNull
  public final AppCompatTextView tvContacts;

  @NonNull
  public final AppCompatTextView tvServiceAddress;

  @NonNull
  public final TextView tvServiceNickname;

  @NonNull
  public final AppCompatTextView tvTime;

  private ActivityAppointmentServiceBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etRemark, @NonNull ShapeableImageView ivServiceImage,
      @NonNull TitleBarLayout toolbar, @NonNull TextView tvApply,
      @NonNull AppCompatTextView tvCheck, @NonNull AppCompatTextView tvContacts,
      @NonNull AppCompatTextView tvServiceAddress, @NonNull TextView tvServiceNickname,
      @NonNull AppCompatTextView tvTime) {
    this.rootView = rootView;
    this.etRemark = etRemark;
    this.ivServiceImage = ivServiceImage;
    this.toolbar = toolbar;
    this.tvApply = tvApply;
    this.tvCheck = tvCheck;
    this.tvContacts = tvContacts;
    this.tvServiceAddress = tvServiceAddress;
    this.tvServiceNickname = tvServiceNickname;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppointmentServiceBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppointmentServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater only for layout params. With attachToRoot false, the
    // returned view is the layout root itself, which addView attaches when requested. So parent
    // may be null only while attachToParent is false.
    View root = inflater.inflate(R.layout.activity_appointment_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppointmentServiceBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported.
    int id;
    // Any break jumps past the return to the throw, carrying the id of the view that was not
    // found. If et_remark and iv_service_image exist but toolbar does not, the message names
    // toolbar, and tv_apply through tv_time are not looked up.
    missingId: {
      id = R.id.et_remark;
      EditText etRemark = ViewBindings.findChildViewById(rootView, id);
      if (etRemark == null) {
        break missingId;
      }

      id = R.id.iv_service_image;
      ShapeableImageView ivServiceImage = ViewBindings.findChildViewById(rootView, id);
      if (ivServiceImage == null) {
        break missingId;
      }

      id = R.id.toolbar;
      TitleBarLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_apply;
      TextView tvApply = ViewBindings.findChildViewById(rootView, id);
      if (tvApply == null) {
        break missingId;
      }

      id = R.id.tv_check;
      AppCompatTextView tvCheck = ViewBindings.findChildViewById(rootView, id);
      if (tvCheck == null) {
        break missingId;
      }

      id = R.id.tv_contacts;
      AppCompatTextView tvContacts = ViewBindings.findChildViewById(rootView, id);
      if (tvContacts == null) {
        break missingId;
      }

      id = R.id.tv_service_address;
      AppCompatTextView tvServiceAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceAddress == null) {
        break missingId;
      }

      id = R.id.tv_service_nickname;
      TextView tvServiceNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceNickname == null) {
        break missingId;
      }

      id = R.id.tv_time;
      AppCompatTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // Casting the root to LinearLayout fails with ClassCastException if the layout's top view is
      // of another type.
      return new ActivityAppointmentServiceBinding((LinearLayout) rootView, etRemark, ivServiceImage,
          toolbar, tvApply, tvCheck, tvContacts, tvServiceAddress, tvServiceNickname, tvTime);
    }
    // The id left by the failed lookup becomes a resource name here, so the NullPointerException
    // text identifies the view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
