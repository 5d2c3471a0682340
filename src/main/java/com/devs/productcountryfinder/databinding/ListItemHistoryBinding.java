/*
 * Binds one history row from list_item_history: a CardView root plus two ImageViews, a
 * LinearLayout and three TextViews, all found by id beneath it. inflate creates the row and passes
 * its root to bind, which resolves every child before building the binding. Code holding an
 * instance can therefore use every field without null checks.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.devs.productcountryfinder.R;

public final class ListItemHistoryBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final TextView tvMadeby;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTime;

  private ListItemHistoryBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull ImageView ivDelete, @NonNull ImageView ivIcon, @NonNull LinearLayout layoutContent,
      @NonNull TextView tvMadeby, @NonNull TextView tvName, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.ivDelete = ivDelete;
    this.ivIcon = ivIcon;
    this.layoutContent = layoutContent;
    this.tvMadeby = tvMadeby;
    this.tvName = tvName;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent gives the row that parent's layout parameters without adding it.
    // attachToParent true adds the row by hand, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.list_item_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemHistoryBinding bind(@NonNull View rootView) {
    // On the first missing child view, leave the block with its id set for the error message.
    int id;
    missingId: {
      // The root doubles as cardView, so cardView and getRoot() return the same CardView. Because
      // this cast runs before any lookup, a wrong root type fails with ClassCastException ahead of
      // any missing-id check.
      CardView cardView = (CardView) rootView;

      // Children are checked in this order. If iv_icon and tv_time are both absent, the message
      // names iv_icon, the first miss reached.
      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.layout_content;
      LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.tv_madeby;
      TextView tvMadeby = ViewBindings.findChildViewById(rootView, id);
      if (tvMadeby == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      return new ListItemHistoryBinding((CardView) rootView, cardView, ivDelete, ivIcon,
          layoutContent, tvMadeby, tvName, tvTime);
    }
    // id still holds the first lookup that returned null, since every later assignment was skipped
    // by the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
