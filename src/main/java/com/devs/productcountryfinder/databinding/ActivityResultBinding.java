/*
 * Turns the activity_result layout into typed references: a root LinearLayout, an AdView, two
 * image views, a RelativeLayout content area, a toolbar and fourteen text views. Both inflate
 * overloads end in bind, which looks up all nineteen children by id in a fixed order and
 * constructs the object only when each lookup succeeds; the first missing id stops the search and
 * its resource name goes into a NullPointerException. Nothing is cached, so each inflate or bind
 * call walks the view tree again and returns a new instance.
 */
package com.devs.productcountryfinder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.devs.productcountryfinder.R;
import com.google.android.gms.ads.AdView;

/**
 * Holds the views of activity_result; bind throws if a required child is missing.
 */
public final class ActivityResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AdView adView;

  @NonNull
  public final ImageView ivCode;

  @NonNull
  public final ImageView ivProduct;

  /**
   * The only child typed as a layout container; the rest are text, image, ad or toolbar views.
   */
  @NonNull
  public final RelativeLayout rlContent;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvCategory;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvFlag1;

  @NonNull
  public final TextView tvFlag2;

  @NonNull
  public final TextView tvFormat;

  @NonNull
  public final TextView tvLoading;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvProduct;

  @NonNull
  public final TextView tvProductName;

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
   * All nineteen children arrive in the order bind finds them, which is alphabetical by field
   * name; that order matters because neighbouring parameters share the TextView type, so a swapped
   * pair would still compile.
   */
  private ActivityResultBinding(@NonNull LinearLayout rootView, @NonNull AdView adView,
      @NonNull ImageView ivCode, @NonNull ImageView ivProduct, @NonNull RelativeLayout rlContent,
      @NonNull Toolbar toolbar, @NonNull TextView tvCategory, @NonNull TextView tvDesc,
      @NonNull TextView tvFlag1, @NonNull TextView tvFlag2, @NonNull TextView tvFormat,
      @NonNull TextView tvLoading, @NonNull TextView tvPrice, @NonNull TextView tvProduct,
      @NonNull TextView tvProductName, @NonNull TextView tvResult, @NonNull TextView tvShare,
      @NonNull TextView tvTime, @NonNull TextView tvType, @NonNull TextView tvWeb) {
    this.rootView = rootView;
    this.adView = adView;
    this.ivCode = ivCode;
    this.ivProduct = ivProduct;
    this.rlContent = rlContent;
    this.toolbar = toolbar;
    this.tvCategory = tvCategory;
    this.tvDesc = tvDesc;
    this.tvFlag1 = tvFlag1;
    this.tvFlag2 = tvFlag2;
    this.tvFormat = tvFormat;
    this.tvLoading = tvLoading;
    this.tvPrice = tvPrice;
    this.tvProduct = tvProduct;
    this.tvProductName = tvProductName;
    this.tvResult = tvResult;
    this.tvShare = tvShare;
    this.tvTime = tvTime;
    this.tvType = tvType;
    this.tvWeb = tvWeb;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root captured at bind time, already typed as LinearLayout, so callers need no
    // cast.
    return rootView;
  }

  @NonNull
  public static ActivityResultBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given layout params; setContentView
    // or a later addView supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it uses parent only to generate layout params
    // for the root, and this method decides about adding.
    View root = inflater.inflate(R.layout.activity_result, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityResultBinding bind(@NonNull View rootView) {
    // On the first missing child view, leave the block with its id set for the error message.
    int id;
    // With nineteen lookups in order, a layout lacking both tv_loading and tv_web reports only
    // tv_loading, so fixing one id can reveal the next missing one on the following run.
    missingId: {
      id = R.id.adView;
      // findChildViewById searches the descendants of rootView, so a child may sit at any depth,
      // not only directly under the root.
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.iv_code;
      ImageView ivCode = ViewBindings.findChildViewById(rootView, id);
      if (ivCode == null) {
        break missingId;
      }

      id = R.id.iv_product;
      ImageView ivProduct = ViewBindings.findChildViewById(rootView, id);
      if (ivProduct == null) {
        break missingId;
      }

      id = R.id.rl_content;
      RelativeLayout rlContent = ViewBindings.findChildViewById(rootView, id);
      if (rlContent == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_category;
      TextView tvCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvCategory == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_flag1;
      TextView tvFlag1 = ViewBindings.findChildViewById(rootView, id);
      if (tvFlag1 == null) {
        break missingId;
      }

      id = R.id.tv_flag2;
      TextView tvFlag2 = ViewBindings.findChildViewById(rootView, id);
      if (tvFlag2 == null) {
        break missingId;
      }

      id = R.id.tv_format;
      TextView tvFormat = ViewBindings.findChildViewById(rootView, id);
      if (tvFormat == null) {
        break missingId;
      }

      id = R.id.tv_loading;
      TextView tvLoading = ViewBindings.findChildViewById(rootView, id);
      if (tvLoading == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_product;
      TextView tvProduct = ViewBindings.findChildViewById(rootView, id);
      if (tvProduct == null) {
        break missingId;
      }

      id = R.id.tv_product_name;
      TextView tvProductName = ViewBindings.findChildViewById(rootView, id);
      if (tvProductName == null) {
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

      // The cast happens only after all children resolve; a root of another class throws
      // ClassCastException instead of the NullPointerException below.
      return new ActivityResultBinding((LinearLayout) rootView, adView, ivCode, ivProduct,
          rlContent, toolbar, tvCategory, tvDesc, tvFlag1, tvFlag2, tvFormat, tvLoading, tvPrice,
          tvProduct, tvProductName, tvResult, tvShare, tvTime, tvType, tvWeb);
    }
    // getResourceName gives the package-qualified form, package:id/name, so the message points
    // straight at the layout id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
