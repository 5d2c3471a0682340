/*
 * Binds the frag_scan layout to typed fields: an AdView found under ad_view and an ImageView found
 * under iv_scaner, both inside a RelativeLayout root. Each inflate overload ends in bind, and bind
 * looks up both children before it builds the binding. As a result, any way of getting an instance
 * either yields all three views non-null or throws.
 */
package com.devs.productcountryfinder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.devs.productcountryfinder.R;
import com.google.android.gms.ads.AdView;

public final class FragScanBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AdView adView;

  @NonNull
  public final ImageView ivScaner;

  private FragScanBinding(@NonNull RelativeLayout rootView, @NonNull AdView adView,
      @NonNull ImageView ivScaner) {
    this.rootView = rootView;
    this.adView = adView;
    this.ivScaner = ivScaner;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragScanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflation never attaches on its own; parent only supplies layout parameters here, and
    // attaching is done by hand below. So parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.frag_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragScanBinding bind(@NonNull View rootView) {
    // On the first missing child view, leave the block with its id set for the error message.
    int id;
    missingId: {
      id = R.id.ad_view;
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.iv_scaner;
      ImageView ivScaner = ViewBindings.findChildViewById(rootView, id);
      if (ivScaner == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; the cast throws ClassCastException if the layout
      // root is not a RelativeLayout.
      return new FragScanBinding((RelativeLayout) rootView, adView, ivScaner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
