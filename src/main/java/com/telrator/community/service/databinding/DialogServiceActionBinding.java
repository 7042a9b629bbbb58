/*
 * Wraps the dialog_service_action layout, a LinearLayout holding three action texts for open,
 * delete and edit. Whether a caller inflates the layout or passes an existing view, bind resolves
 * the three texts in that order. A missing one ends the lookup with an exception naming its id.
 * The binding keeps only these references and the root.
 */
package com.telrator.community.service.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.telrator.community.service.R;

public final class DialogServiceActionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvOpen;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvEdit;

  /**
   * Private; bind calls it only after tv_open, tv_delete and tv_edit are all found.
   */
  private DialogServiceActionBinding(@NonNull LinearLayout rootView, @NonNull TextView tvOpen, @NonNull TextView tvDelete, @NonNull TextView tvEdit) {
    this.rootView = rootView;
    this.tvOpen = tvOpen;
    this.tvDelete = tvDelete;
    this.tvEdit = tvEdit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogServiceActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogServiceActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only uses parent for layout params. Attaching is left to the addView call
    // below, which fails on a null parent.
    View root = inflater.inflate(R.layout.dialog_service_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogServiceActionBinding bind(@NonNull View rootView) {
    // Records the id being searched for, so the error path can report exactly which action view is
    // absent.
    int id;
    missingId: {
      id = R.id.tv_open;
      TextView tvOpen = ViewBindings.findChildViewById(rootView, id);
      if (tvOpen == null) {
        break missingId;
      }

      // Lookup order is open, delete, edit; with tv_delete and tv_edit both missing, the error
      // names tv_delete.
      id = R.id.tv_delete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_edit;
      TextView tvEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvEdit == null) {
        break missingId;
      }

      // The cast ties bind to a LinearLayout root; another root type throws here.
      return new DialogServiceActionBinding((LinearLayout) rootView, tvOpen, tvDelete, tvEdit);
    }
    // The id is turned into its resource name so the thrown message reads as a named id rather
    // than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
