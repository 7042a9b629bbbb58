/*
 * Binds the open-VIP equity row layout, an image and three text lines, found by id once so the row
 * can be filled through fields. The inflate methods inflate the row layout and pass its root to
 * bind. bind returns a holder only when the image and all three text views exist; otherwise it
 * throws a NullPointerException naming the first missing id.
 */
package com.telrator.community.vip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.telrator.community.vip.R;

public final class AdapterOpenVipEquityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final TextView tvTops1;

  @NonNull
  public final TextView tvTops2;

  @NonNull
  public final TextView tvTops3;

  private AdapterOpenVipEquityBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivImage, @NonNull TextView tvTops1, @NonNull TextView tvTops2, @NonNull TextView tvTops3) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.tvTops1 = tvTops1;
    this.tvTops2 = tvTops2;
    this.tvTops3 = tvTops3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterOpenVipEquityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, since addView is called on it directly.
   */
  @NonNull
  public static AdapterOpenVipEquityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_open_vip_equity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterOpenVipEquityBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow the order ivImage, tvTops1, tvTops2, tvTops3. For example, if tv_tops_2 is
    // missing, the first two succeed, id is R.id.tv_tops_2 at the break, and the exception names
    // it.
    missingId: {
      id = R.id.iv_image;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.tv_tops_1;
      TextView tvTops1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTops1 == null) {
        break missingId;
      }

      id = R.id.tv_tops_2;
      TextView tvTops2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTops2 == null) {
        break missingId;
      }

      id = R.id.tv_tops_3;
      TextView tvTops3 = ViewBindings.findChildViewById(rootView, id);
      if (tvTops3 == null) {
        break missingId;
      }

      return new AdapterOpenVipEquityBinding((LinearLayout) rootView, ivImage, tvTops1, tvTops2, tvTops3);
    }
    // Turns the failing numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
