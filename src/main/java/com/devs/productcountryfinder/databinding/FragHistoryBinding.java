/*
 * Turns the frag_history layout into typed references: a RelativeLayout root holding a button, an
 * error LinearLayout and a RecyclerView. Both inflate overloads end in bind, which resolves the
 * three children by id in order and constructs the binding only when all exist.
 */
package com.devs.productcountryfinder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.devs.productcountryfinder.R;

/**
 * Holds the views of frag_history; bind throws if a required child is missing.
 */
public final class FragHistoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnScan;

  @NonNull
  public final LinearLayout llError;

  @NonNull
  public final RecyclerView rvReminders;

  private FragHistoryBinding(@NonNull RelativeLayout rootView, @NonNull Button btnScan,
      @NonNull LinearLayout llError, @NonNull RecyclerView rvReminders) {
    this.rootView = rootView;
    this.btnScan = btnScan;
    this.llError = llError;
    this.rvReminders = rvReminders;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Typed as RelativeLayout to match the cast in bind, unlike the LinearLayout roots of the
    // activity bindings.
    return rootView;
  }

  @NonNull
  public static FragHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A fragment manager adds a fragment's returned view itself, so from onCreateView this must be
    // called with attachToParent false.
    View root = inflater.inflate(R.layout.frag_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragHistoryBinding bind(@NonNull View rootView) {
    // On the first missing child view, leave the block with its id set for the error message.
    int id;
    // Order is btn_scan, ll_error, rv_reminders; a layout missing only rv_reminders passes the
    // first two lookups before failing.
    missingId: {
      id = R.id.btn_scan;
      Button btnScan = ViewBindings.findChildViewById(rootView, id);
      if (btnScan == null) {
        break missingId;
      }

      id = R.id.ll_error;
      LinearLayout llError = ViewBindings.findChildViewById(rootView, id);
      if (llError == null) {
        break missingId;
      }

      id = R.id.rv_reminders;
      RecyclerView rvReminders = ViewBindings.findChildViewById(rootView, id);
      if (rvReminders == null) {
        break missingId;
      }

      // The RelativeLayout cast throws ClassCastException if the layout's root changes type, even
      // when all three children are present.
      return new FragHistoryBinding((RelativeLayout) rootView, btnScan, llError, rvReminders);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
