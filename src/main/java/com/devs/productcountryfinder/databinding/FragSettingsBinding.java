/*
 * Binds the frag_settings layout to typed fields: an AdView, plus checkboxes, row containers and
 * title and summary labels for the confirm, sound and vibration settings, a LinearLayout under
 * layout_remove, and several single TextViews. inflate builds the view tree and passes its root to
 * bind. bind resolves each id in a fixed order and only then calls the private constructor, so a
 * live instance holds every view non-null. getRoot returns the same RelativeLayout that bind was
 * given.
 */
package com.devs.productcountryfinder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.devs.productcountryfinder.R;
import com.google.android.gms.ads.AdView;

/**
 * Each view field is public and final and is set once in the constructor; only the root is private
 * and reached through getRoot.
 */
public final class FragSettingsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AdView adView;

  @NonNull
  public final CheckBox cbConfirm;

  @NonNull
  public final CheckBox cbSound;

  @NonNull
  public final CheckBox cbVibration;

  @NonNull
  public final RelativeLayout layoutConfirm;

  @NonNull
  public final LinearLayout layoutRemove;

  @NonNull
  public final RelativeLayout layoutSound;

  @NonNull
  public final RelativeLayout layoutVibration;

  @NonNull
  public final TextView tvConfirmSumary;

  @NonNull
  public final TextView tvConfirmTitle;

  @NonNull
  public final TextView tvMoreApps;

  @NonNull
  public final TextView tvPp;

  @NonNull
  public final TextView tvShare;

  @NonNull
  public final TextView tvSoundSumary;

  @NonNull
  public final TextView tvSoundTitle;

  @NonNull
  public final TextView tvVersion;

  @NonNull
  public final TextView tvVibrationSumary;

  @NonNull
  public final TextView tvVibrationTitle;

  /**
   * Private, so instances come only from bind. The argument order must match the call at the end
   * of bind: many parameters share a type, so swapping two TextViews would still compile but bind
   * the wrong labels.
   */
  private FragSettingsBinding(@NonNull RelativeLayout rootView, @NonNull AdView adView,
      @NonNull CheckBox cbConfirm, @NonNull CheckBox cbSound, @NonNull CheckBox cbVibration,
      @NonNull RelativeLayout layoutConfirm, @NonNull LinearLayout layoutRemove,
      @NonNull RelativeLayout layoutSound, @NonNull RelativeLayout layoutVibration,
      @NonNull TextView tvConfirmSumary, @NonNull TextView tvConfirmTitle,
      @NonNull TextView tvMoreApps, @NonNull TextView tvPp, @NonNull TextView tvShare,
      @NonNull TextView tvSoundSumary, @NonNull TextView tvSoundTitle, @NonNull TextView tvVersion,
      @NonNull TextView tvVibrationSumary, @NonNull TextView tvVibrationTitle) {
    this.rootView = rootView;
    this.adView = adView;
    this.cbConfirm = cbConfirm;
    this.cbSound = cbSound;
    this.cbVibration = cbVibration;
    this.layoutConfirm = layoutConfirm;
    this.layoutRemove = layoutRemove;
    this.layoutSound = layoutSound;
    this.layoutVibration = layoutVibration;
    this.tvConfirmSumary = tvConfirmSumary;
    this.tvConfirmTitle = tvConfirmTitle;
    this.tvMoreApps = tvMoreApps;
    this.tvPp = tvPp;
    this.tvShare = tvShare;
    this.tvSoundSumary = tvSoundSumary;
    this.tvSoundTitle = tvSoundTitle;
    this.tvVersion = tvVersion;
    this.tvVibrationSumary = tvVibrationSumary;
    this.tvVibrationTitle = tvVibrationTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so parent lends only layout parameters. The manual
    // addView below then needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.frag_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragSettingsBinding bind(@NonNull View rootView) {
    // On the first missing child view, leave the block with its id set for the error message.
    int id;
    missingId: {
      // This layout's ad view is looked up under R.id.adView, not the ad_view id used by the scan
      // layout. Renaming the id in one XML file does not affect the other.
      id = R.id.adView;
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      // Lookups run in this fixed order and stop at the first miss. For example, if both cb_sound
      // and tv_version are absent, the exception names cb_sound, because it is checked earlier and
      // later ids are never reached.
      id = R.id.cb_confirm;
      CheckBox cbConfirm = ViewBindings.findChildViewById(rootView, id);
      if (cbConfirm == null) {
        break missingId;
      }

      id = R.id.cb_sound;
      CheckBox cbSound = ViewBindings.findChildViewById(rootView, id);
      if (cbSound == null) {
        break missingId;
      }

      id = R.id.cb_vibration;
      CheckBox cbVibration = ViewBindings.findChildViewById(rootView, id);
      if (cbVibration == null) {
        break missingId;
      }

      // The row containers are bound on their own. A checkbox found above is only required to
      // exist somewhere under rootView, not to sit inside the matching row.
      id = R.id.layout_confirm;
      RelativeLayout layoutConfirm = ViewBindings.findChildViewById(rootView, id);
      if (layoutConfirm == null) {
        break missingId;
      }

      id = R.id.layout_remove;
      LinearLayout layoutRemove = ViewBindings.findChildViewById(rootView, id);
      if (layoutRemove == null) {
        break missingId;
      }

      id = R.id.layout_sound;
      RelativeLayout layoutSound = ViewBindings.findChildViewById(rootView, id);
      if (layoutSound == null) {
        break missingId;
      }

      id = R.id.layout_vibration;
      RelativeLayout layoutVibration = ViewBindings.findChildViewById(rootView, id);
      if (layoutVibration == null) {
        break missingId;
      }

      id = R.id.tv_confirm_sumary;
      TextView tvConfirmSumary = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirmSumary == null) {
        break missingId;
      }

      id = R.id.tv_confirm_title;
      TextView tvConfirmTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirmTitle == null) {
        break missingId;
      }

      id = R.id.tv_more_apps;
      TextView tvMoreApps = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreApps == null) {
        break missingId;
      }

      id = R.id.tv_pp;
      TextView tvPp = ViewBindings.findChildViewById(rootView, id);
      if (tvPp == null) {
        break missingId;
      }

      id = R.id.tv_share;
      TextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.id.tv_sound_sumary;
      TextView tvSoundSumary = ViewBindings.findChildViewById(rootView, id);
      if (tvSoundSumary == null) {
        break missingId;
      }

      id = R.id.tv_sound_title;
      TextView tvSoundTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSoundTitle == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      id = R.id.tv_vibration_sumary;
      TextView tvVibrationSumary = ViewBindings.findChildViewById(rootView, id);
      if (tvVibrationSumary == null) {
        break missingId;
      }

      id = R.id.tv_vibration_title;
      TextView tvVibrationTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVibrationTitle == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeeded. The cast assumes the layout root is a
      // RelativeLayout and throws ClassCastException otherwise, after every lookup has already
      // run.
      return new FragSettingsBinding((RelativeLayout) rootView, adView, cbConfirm, cbSound,
          cbVibration, layoutConfirm, layoutRemove, layoutSound, layoutVibration, tvConfirmSumary,
          tvConfirmTitle, tvMoreApps, tvPp, tvShare, tvSoundSumary, tvSoundTitle, tvVersion,
          tvVibrationSumary, tvVibrationTitle);
    }
    // getResourceName turns the int id into its package:type/entry name, so the message ends in
    // something like id/cb_sound rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
