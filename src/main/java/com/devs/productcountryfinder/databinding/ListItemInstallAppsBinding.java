/*
 * Binds the list_item_install_apps row: a CardView root, exposed both through getRoot and as
 * cardlistItem, and one TextView found under tv_name. inflate builds the row and forwards its root
 * to bind, which returns a binding only if tv_name exists.
 */
package com.devs.productcountryfinder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.devs.productcountryfinder.R;

public final class ListItemInstallAppsBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cardlistItem;

  @NonNull
  public final TextView tvName;

  private ListItemInstallAppsBinding(@NonNull CardView rootView, @NonNull CardView cardlistItem,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.cardlistItem = cardlistItem;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemInstallAppsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemInstallAppsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_install_apps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemInstallAppsBinding bind(@NonNull View rootView) {
    // The cast comes first, so a root that is not a CardView throws ClassCastException before
    // tv_name is looked up.
    CardView cardlistItem = (CardView) rootView;

    int id = R.id.tv_name;
    TextView tvName = ViewBindings.findChildViewById(rootView, id);
    // With a single child to find, a plain if stands in for the labeled block. A miss falls
    // through to the exception, which names tv_name by its resource name.
    if (tvName != null) {
      return new ListItemInstallAppsBinding((CardView) rootView, cardlistItem, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
