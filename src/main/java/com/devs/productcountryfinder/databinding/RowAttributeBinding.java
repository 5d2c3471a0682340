/*
 * Binds one attribute row from row_attribute: a RelativeLayout root, exposed again as rlRow,
 * holding two TextViews found under tv_level and tv_value. inflate builds the row and passes its
 * root to bind, which finds both labels before creating the binding. An instance therefore always
 * has both labels non-null.
 */
package com.devs.productcountryfinder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.devs.productcountryfinder.R;

public final class RowAttributeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rlRow;

  @NonNull
  public final TextView tvLevel;

  @NonNull
  public final TextView tvValue;

  private RowAttributeBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout rlRow,
      @NonNull TextView tvLevel, @NonNull TextView tvValue) {
    this.rootView = rootView;
    this.rlRow = rlRow;
    this.tvLevel = tvLevel;
    this.tvValue = tvValue;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowAttributeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowAttributeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_attribute, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowAttributeBinding bind(@NonNull View rootView) {
    // On the first missing child view, leave the block with its id set for the error message.
    int id;
    missingId: {
      // rlRow is the root itself, not a child, so it needs no lookup and can never cause a
      // missing-id error. A root that is not a RelativeLayout fails here with ClassCastException.
      RelativeLayout rlRow = (RelativeLayout) rootView;

      id = R.id.tv_level;
      TextView tvLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvLevel == null) {
        break missingId;
      }

      // Reached only after tv_level was found; if both labels are missing, the exception names
      // tv_level.
      id = R.id.tv_value;
      TextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      return new RowAttributeBinding((RelativeLayout) rootView, rlRow, tvLevel, tvValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
