/*
 * Turns the activity_product_detail layout into typed references: an AdView, an image view, a
 * LinearLayout of attributes, a toolbar and five text views for category, description, price,
 * product name and store name. Both inflate overloads end in bind, which searches for the nine
 * children by id in a fixed order and builds the object only when every one exists; otherwise it
 * throws with the resource name of the first missing id.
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

/**
 * Holds the views of activity_product_detail; bind throws if a required child is missing.
 */
public final class ActivityProductDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AdView adView;

  @NonNull
  public final ImageView ivProduct;

  /**
   * A LinearLayout rather than a TextView, so unlike the text fields it can hold child views added
   * at run time.
   */
  @NonNull
  public final LinearLayout llAttributes;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvCategory;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvProductName;

  @NonNull
  public final TextView tvStoreName;

  /**
   * Parameters follow the order bind resolves them in, which is the alphabetical order of the
   * field names, adView first and tvStoreName last.
   */
  private ActivityProductDetailBinding(@NonNull LinearLayout rootView, @NonNull AdView adView,
      @NonNull ImageView ivProduct, @NonNull LinearLayout llAttributes, @NonNull Toolbar toolbar,
      @NonNull TextView tvCategory, @NonNull TextView tvDesc, @NonNull TextView tvPrice,
      @NonNull TextView tvProductName, @NonNull TextView tvStoreName) {
    this.rootView = rootView;
    this.adView = adView;
    this.ivProduct = ivProduct;
    this.llAttributes = llAttributes;
    this.toolbar = toolbar;
    this.tvCategory = tvCategory;
    this.tvDesc = tvDesc;
    this.tvPrice = tvPrice;
    this.tvProductName = tvProductName;
    this.tvStoreName = tvStoreName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Typed as LinearLayout, a narrower return type than ViewBinding's getRoot, so callers need no
    // cast.
    return rootView;
  }

  @NonNull
  public static ActivityProductDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so nothing is attached and the caller adds the root, for example
    // through setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProductDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_product_detail, parent, false);
    if (attachToParent) {
      // parent is @Nullable only for the false case; passing true with null fails here with
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProductDetailBinding bind(@NonNull View rootView) {
    // On the first missing child view, leave the block with its id set for the error message.
    int id;
    // Nine lookups run in a fixed order, so when tv_price and tv_desc are both absent the message
    // names tv_desc, which is checked first.
    missingId: {
      id = R.id.adView;
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.iv_product;
      ImageView ivProduct = ViewBindings.findChildViewById(rootView, id);
      if (ivProduct == null) {
        break missingId;
      }

      id = R.id.ll_attributes;
      LinearLayout llAttributes = ViewBindings.findChildViewById(rootView, id);
      if (llAttributes == null) {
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

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_product_name;
      TextView tvProductName = ViewBindings.findChildViewById(rootView, id);
      if (tvProductName == null) {
        break missingId;
      }

      id = R.id.tv_store_name;
      TextView tvStoreName = ViewBindings.findChildViewById(rootView, id);
      if (tvStoreName == null) {
        break missingId;
      }

      // Reached only once all nine children are found; the cast can still fail with
      // ClassCastException if the layout's root is some other view type.
      return new ActivityProductDetailBinding((LinearLayout) rootView, adView, ivProduct,
          llAttributes, toolbar, tvCategory, tvDesc, tvPrice, tvProductName, tvStoreName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
