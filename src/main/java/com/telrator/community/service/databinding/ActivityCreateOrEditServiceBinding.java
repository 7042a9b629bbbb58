package com.telrator.community.service.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.telrator.community.base.widget.TitleBarLayout;
import com.telrator.community.service.R;

/**
 * Instances come only from bind, after all twenty-nine lookups succeed, so code holding a binding
 * can use any field without a null check.
 */
public final class ActivityCreateOrEditServiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editContact;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final EditText etHomePrice;

  @NonNull
  public final EditText etPrice;

  @NonNull
  public final EditText etTitle;

  @NonNull
  public final ImageView ivDeleteMerchant;

  @NonNull
  public final ImageView ivIsCall;

  /**
   * Typed as ShapeableImageView, and bind assigns the lookup to this type. A plain ImageView under
   * iv_merchant_icon would therefore fail with ClassCastException rather than return null.
   */
  @NonNull
  public final ShapeableImageView ivMerchantIcon;

  @NonNull
  public final LinearLayout llAddMerchant;

  @NonNull
  public final LinearLayout llContent;

  /**
   * Despite the ll prefix this is a NestedScrollView, so LinearLayout methods are not available on
   * it.
   */
  @NonNull
  public final NestedScrollView llMain;

  @NonNull
  public final LinearLayout llPrice;

  @NonNull
  public final LinearLayout llServiceContact;

  @NonNull
  public final LinearLayout llServiceLocation;

  @NonNull
  public final RecyclerView rvCover;

  @NonNull
  public final RecyclerView rvImage;

  @NonNull
  public final RecyclerView rvPerson;

  @NonNull
  public final RecyclerView rvQualification;

  /**
   * bind requires the view under the toolbar id to be a TitleBarLayout, not any toolbar class.
   */
  @NonNull
  public final TitleBarLayout toolbar;

  @NonNull
  public final TextView tvBeginTime;

  @NonNull
  public final TextView tvContentCount;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvIsAppointment;

  @NonNull
  public final TextView tvMerchantName;

  @NonNull
  public final TextView tvOption;

  @NonNull
  public final TextView tvPriceUnit;

  /**
   * Unlike the other tv fields, this is an AppCompatTextView, and bind requires the view under
   * tv_service_location to be one.
   */
  @NonNull
  public final AppCompatTextView tvServiceLocation;

  @NonNull
  public final TextView tvSubmit;

  @NonNull
  public final TextView tvWeek;

  /**
   * A new required view needs a field, a parameter here and a lookup in bind. Its argument must
   * sit at the same position in the bind call, since many parameters share a type and a misplaced
   * one would still compile.
   */
  private ActivityCreateOrEditServiceBinding(@NonNull LinearLayout rootView,
      @NonNull EditText editContact, @NonNull EditText etContent, @NonNull EditText etHomePrice,
      @NonNull EditText etPrice, @NonNull EditText etTitle, @NonNull ImageView ivDeleteMerchant,
      @NonNull ImageView ivIsCall, @NonNull ShapeableImageView ivMerchantIcon,
      @NonNull LinearLayout llAddMerchant, @NonNull LinearLayout llContent,
      @NonNull NestedScrollView llMain, @NonNull LinearLayout llPrice,
      @NonNull LinearLayout llServiceContact, @NonNull LinearLayout llServiceLocation,
      @NonNull RecyclerView rvCover, @NonNull RecyclerView rvImage, @NonNull RecyclerView rvPerson,
      @NonNull RecyclerView rvQualification, @NonNull TitleBarLayout toolbar,
      @NonNull TextView tvBeginTime, @NonNull TextView tvContentCount, @NonNull TextView tvEndTime,
      @NonNull TextView tvIsAppointment, @NonNull TextView tvMerchantName,
      @NonNull TextView tvOption, @NonNull TextView tvPriceUnit,
      @NonNull AppCompatTextView tvServiceLocation, @NonNull TextView tvSubmit,
      @NonNull TextView tvWeek) {
    this.rootView = rootView;
    this.editContact = editContact;
    this.etContent = etContent;
    this.etHomePrice = etHomePrice;
    this.etPrice = etPrice;
    this.etTitle = etTitle;
    this.ivDeleteMerchant = ivDeleteMerchant;
    this.ivIsCall = ivIsCall;
    this.ivMerchantIcon = ivMerchantIcon;
    this.llAddMerchant = llAddMerchant;
    this.llContent = llContent;
    this.llMain = llMain;
    this.llPrice = llPrice;
    this.llServiceContact = llServiceContact;
    this.llServiceLocation = llServiceLocation;
    this.rvCover = rvCover;
    this.rvImage = rvImage;
    this.rvPerson = rvPerson;
    this.rvQualification = rvQualification;
    this.toolbar = toolbar;
    this.tvBeginTime = tvBeginTime;
    this.tvContentCount = tvContentCount;
    this.tvEndTime = tvEndTime;
    this.tvIsAppointment = tvIsAppointment;
    this.tvMerchantName = tvMerchantName;
    this.tvOption = tvOption;
    this.tvPriceUnit = tvPriceUnit;
    this.tvServiceLocation = tvServiceLocation;
    this.tvSubmit = tvSubmit;
    this.tvWeek = tvWeek;
  }

  /**
   * Covariant return: the root comes back as LinearLayout, the type bind cast it to.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateOrEditServiceBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent, no layout params from a container, not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateOrEditServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root, not the parent.
    // Attachment, if requested, is the explicit addView below and needs parent non-null.
    View root = inflater.inflate(R.layout.activity_create_or_edit_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateOrEditServiceBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported.
    int id;
    // Each failed lookup breaks here with id naming the absent view, skipping every later lookup
    // and the return. A layout lacking both rv_image and tv_week reports only rv_image, since it
    // is searched first. tv_week is reported only once rv_image is present.
    missingId: {
      id = R.id.edit_contact;
      // findChildViewById returns null when no view has the id. A view that exists with a
      // different class instead fails with ClassCastException at this assignment, before the null
      // check is reached.
      EditText editContact = ViewBindings.findChildViewById(rootView, id);
      if (editContact == null) {
        break missingId;
      }

      id = R.id.et_content;
      EditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.et_home_price;
      EditText etHomePrice = ViewBindings.findChildViewById(rootView, id);
      if (etHomePrice == null) {
        break missingId;
      }

      id = R.id.et_price;
      EditText etPrice = ViewBindings.findChildViewById(rootView, id);
      if (etPrice == null) {
        break missingId;
      }

      id = R.id.et_title;
      EditText etTitle = ViewBindings.findChildViewById(rootView, id);
      if (etTitle == null) {
        break missingId;
      }

      id = R.id.iv_delete_merchant;
      ImageView ivDeleteMerchant = ViewBindings.findChildViewById(rootView, id);
      if (ivDeleteMerchant == null) {
        break missingId;
      }

      id = R.id.iv_is_call;
      ImageView ivIsCall = ViewBindings.findChildViewById(rootView, id);
      if (ivIsCall == null) {
        break missingId;
      }

      id = R.id.iv_merchant_icon;
      ShapeableImageView ivMerchantIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivMerchantIcon == null) {
        break missingId;
      }

      id = R.id.ll_add_merchant;
      LinearLayout llAddMerchant = ViewBindings.findChildViewById(rootView, id);
      if (llAddMerchant == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.ll_main;
      NestedScrollView llMain = ViewBindings.findChildViewById(rootView, id);
      if (llMain == null) {
        break missingId;
      }

      id = R.id.ll_price;
      LinearLayout llPrice = ViewBindings.findChildViewById(rootView, id);
      if (llPrice == null) {
        break missingId;
      }

      id = R.id.ll_service_contact;
      LinearLayout llServiceContact = ViewBindings.findChildViewById(rootView, id);
      if (llServiceContact == null) {
        break missingId;
      }

      id = R.id.ll_service_location;
      LinearLayout llServiceLocation = ViewBindings.findChildViewById(rootView, id);
      if (llServiceLocation == null) {
        break missingId;
      }

      id = R.id.rv_cover;
      RecyclerView rvCover = ViewBindings.findChildViewById(rootView, id);
      if (rvCover == null) {
        break missingId;
      }

      id = R.id.rv_image;
      RecyclerView rvImage = ViewBindings.findChildViewById(rootView, id);
      if (rvImage == null) {
        break missingId;
      }

      id = R.id.rv_person;
      RecyclerView rvPerson = ViewBindings.findChildViewById(rootView, id);
      if (rvPerson == null) {
        break missingId;
      }

      id = R.id.rv_qualification;
      RecyclerView rvQualification = ViewBindings.findChildViewById(rootView, id);
      if (rvQualification == null) {
        break missingId;
      }

      id = R.id.toolbar;
      TitleBarLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_begin_time;
      TextView tvBeginTime = ViewBindings.findChildViewById(rootView, id);
      if (tvBeginTime == null) {
        break missingId;
      }

      id = R.id.tv_content_count;
      TextView tvContentCount = ViewBindings.findChildViewById(rootView, id);
      if (tvContentCount == null) {
        break missingId;
      }

      id = R.id.tv_end_time;
      TextView tvEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvEndTime == null) {
        break missingId;
      }

      id = R.id.tv_is_appointment;
      TextView tvIsAppointment = ViewBindings.findChildViewById(rootView, id);
      if (tvIsAppointment == null) {
        break missingId;
      }

      id = R.id.tv_merchant_name;
      TextView tvMerchantName = ViewBindings.findChildViewById(rootView, id);
      if (tvMerchantName == null) {
        break missingId;
      }

      id = R.id.tv_option;
      TextView tvOption = ViewBindings.findChildViewById(rootView, id);
      if (tvOption == null) {
        break missingId;
      }

      id = R.id.tv_price_unit;
      TextView tvPriceUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceUnit == null) {
        break missingId;
      }

      id = R.id.tv_service_location;
      AppCompatTextView tvServiceLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceLocation == null) {
        break missingId;
      }

      id = R.id.tv_submit;
      TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      id = R.id.tv_week;
      TextView tvWeek = ViewBindings.findChildViewById(rootView, id);
      if (tvWeek == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order exactly. Because most share the
      // TextView, LinearLayout, EditText or RecyclerView type, a swap would compile and attach the
      // wrong view to a field. The cast throws ClassCastException if the root is not a
      // LinearLayout.
      return new ActivityCreateOrEditServiceBinding((LinearLayout) rootView, editContact, etContent,
          etHomePrice, etPrice, etTitle, ivDeleteMerchant, ivIsCall, ivMerchantIcon, llAddMerchant,
          llContent, llMain, llPrice, llServiceContact, llServiceLocation, rvCover, rvImage,
          rvPerson, rvQualification, toolbar, tvBeginTime, tvContentCount, tvEndTime,
          tvIsAppointment, tvMerchantName, tvOption, tvPriceUnit, tvServiceLocation, tvSubmit,
          tvWeek);
    }
    // Converts the id left by the failed lookup into its resource name. The NullPointerException
    // below carries that name, so a crash log points at the view directly.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
