/*
 * Gives typed access to the employee list screen layout: a TextView tvEditEmployee and a
 * RecyclerView rvEmployee under a LinearLayout root. Both inflate forms end in bind. bind resolves
 * the two children by id and fails with a NullPointerException naming the first one that is
 * absent.
 */
package com.telrator.community.employee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.telrator.community.employee.R;

public final class FragmentSimpleEmployeeListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvEditEmployee;

  @NonNull
  public final RecyclerView rvEmployee;

  private FragmentSimpleEmployeeListBinding(@NonNull LinearLayout rootView, @NonNull TextView tvEditEmployee, @NonNull RecyclerView rvEmployee) {
    this.rootView = rootView;
    this.tvEditEmployee = tvEditEmployee;
    this.rvEmployee = rvEmployee;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSimpleEmployeeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSimpleEmployeeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_simple_employee_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSimpleEmployeeListBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path while id still
    // names that view. For example, a missing rv_employee is reported by its own resource name.
    missingId: {
      id = R.id.tv_edit_employee;
      TextView tvEditEmployee = ViewBindings.findChildViewById(rootView, id);
      if (tvEditEmployee == null) {
        break missingId;
      }

      id = R.id.rv_employee;
      RecyclerView rvEmployee = ViewBindings.findChildViewById(rootView, id);
      if (rvEmployee == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new FragmentSimpleEmployeeListBinding((LinearLayout) rootView, tvEditEmployee, rvEmployee);
    }
    // getResourceName gives the package:type/name form, for example ending in id/rv_employee.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
