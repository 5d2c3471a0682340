/*
 * Wraps the xactivity_result layout so callers reach its views through typed fields instead of
 * repeated ID lookups. Either inflate overload inflates the layout and hands the root to bind,
 * which resolves all sixteen child views by ID before the private constructor stores them. If any
 * child is absent, no binding is built and bind throws a NullPointerException that names the
 * missing ID. getRoot returns the root LinearLayout for use as the screen's content view.
 */
package com.devs.productcountryfinder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.devs.productcountryfinder.R;
import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.AppBarLayout;

public final class XactivityResultBinding implements ViewBinding {
  /**
   * Root of the inflated layout; bind casts it to LinearLayout, so the layout's top-level element
   * must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public view field is set exactly once and is never null, because bind only reaches the
   * constructor after all sixteen lookups have succeeded.
   */
  @NonNull
  public final AdView adView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final ImageView ivCode;

  @NonNull
  public final ImageView ivFlag1;

  @NonNull
  public final ImageView ivFlag2;

  @NonNull
  public final LinearLayout llAction;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout topLayout;

  @NonNull
  public final TextView tvCountry;

  @NonNull
  public final TextView tvFormat;

  @NonNull
  public final TextView tvProduct;

  @NonNull
  public final TextView tvResult;

  @NonNull
  public final TextView tvShare;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvType;

  @NonNull
  public final TextView tvWeb;

  /**
   * Private so that bind is the only way in, which keeps the non-null guarantee on every field.
   */
  private XactivityResultBinding(@NonNull LinearLayout rootView, @NonNull AdView adView,
      @NonNull AppBarLayout appbar, @NonNull ImageView ivCode, @NonNull ImageView ivFlag1,
      @NonNull ImageView ivFlag2, @NonNull LinearLayout llAction, @NonNull Toolbar toolbar,
      @NonNull LinearLayout topLayout, @NonNull TextView tvCountry, @NonNull TextView tvFormat,
      @NonNull TextView tvProduct, @NonNull TextView tvResult, @NonNull TextView tvShare,
      @NonNull TextView tvTime, @NonNull TextView tvType, @NonNull TextView tvWeb) {
    this.rootView = rootView;
    this.adView = adView;
    this.appbar = appbar;
    this.ivCode = ivCode;
    this.ivFlag1 = ivFlag1;
    this.ivFlag2 = ivFlag2;
    this.llAction = llAction;
    this.toolbar = toolbar;
    this.topLayout = topLayout;
    this.tvCountry = tvCountry;
    this.tvFormat = tvFormat;
    this.tvProduct = tvProduct;
    this.tvResult = tvResult;
    this.tvShare = tvShare;
    this.tvTime = tvTime;
    this.tvType = tvType;
    this.tvWeb = tvWeb;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the layout root's own layout parameters have no parent to be
   * resolved against and the view is left unattached.
   */
  @NonNull
  public static XactivityResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XactivityResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, because inflating with true would return the parent rather
    // than the layout root, and bind needs the root itself.
    View root = inflater.inflate(R.layout.xactivity_result, parent, false);
    // When attachToParent is true, parent must be non-null or addView fails.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds the expected IDs, such as one inflated elsewhere, not
   * only views produced by inflate.
   */
  @NonNull
  public static XactivityResultBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // A break leaves this block with id still holding the ID that failed, so the code after the
    // block can report it; if every lookup succeeds, the return inside the block is taken instead.
    missingId: {
      id = R.id.adView;
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.iv_code;
      ImageView ivCode = ViewBindings.findChildViewById(rootView, id);
      if (ivCode == null) {
        break missingId;
      }

      id = R.id.iv_flag1;
      ImageView ivFlag1 = ViewBindings.findChildViewById(rootView, id);
      if (ivFlag1 == null) {
        break missingId;
      }

      id = R.id.iv_flag2;
      ImageView ivFlag2 = ViewBindings.findChildViewById(rootView, id);
      if (ivFlag2 == null) {
        break missingId;
      }

      id = R.id.ll_action;
      LinearLayout llAction = ViewBindings.findChildViewById(rootView, id);
      if (llAction == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.top_layout;
      LinearLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.tv_country;
      TextView tvCountry = ViewBindings.findChildViewById(rootView, id);
      if (tvCountry == null) {
        break missingId;
      }

      id = R.id.tv_format;
      TextView tvFormat = ViewBindings.findChildViewById(rootView, id);
      if (tvFormat == null) {
        break missingId;
      }

      id = R.id.tv_product;
      TextView tvProduct = ViewBindings.findChildViewById(rootView, id);
      if (tvProduct == null) {
        break missingId;
      }

      id = R.id.tv_result;
      TextView tvResult = ViewBindings.findChildViewById(rootView, id);
      if (tvResult == null) {
        break missingId;
      }

      id = R.id.tv_share;
      TextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      id = R.id.tv_web;
      TextView tvWeb = ViewBindings.findChildViewById(rootView, id);
      if (tvWeb == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with a ClassCastException, even after every
      // child view was found.
      return new XactivityResultBinding((LinearLayout) rootView, adView, appbar, ivCode, ivFlag1,
          ivFlag2, llAction, toolbar, topLayout, tvCountry, tvFormat, tvProduct, tvResult, tvShare,
          tvTime, tvType, tvWeb);
    }
    // Resolves the ID to its full resource name, for example
    // "com.devs.productcountryfinder:id/tv_web", so the message is readable rather than a raw
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
