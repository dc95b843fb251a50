/*
 * Binds the chapter sub-module watch-ad layout to typed fields. inflate builds the layout and can
 * attach it to a parent, then calls bind. bind looks up eight child views by id in a fixed order
 * and either builds the binding or throws, naming the first id it could not find.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.widgets.SpaceView;

public final class LayoutChapterSubModuleWatchAdBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SpaceView bg;

  @NonNull
  public final SpaceView bgAd;

  @NonNull
  public final SpaceView bgAdCold;

  @NonNull
  public final ImageView iconAd;

  @NonNull
  public final SpaceView mask;

  @NonNull
  public final TextView textAd;

  @NonNull
  public final TextView tip;

  @NonNull
  public final TextView title;

  private LayoutChapterSubModuleWatchAdBinding(@NonNull ConstraintLayout rootView,
      @NonNull SpaceView bg, @NonNull SpaceView bgAd, @NonNull SpaceView bgAdCold,
      @NonNull ImageView iconAd, @NonNull SpaceView mask, @NonNull TextView textAd,
      @NonNull TextView tip, @NonNull TextView title) {
    this.rootView = rootView;
    this.bg = bg;
    this.bgAd = bgAd;
    this.bgAdCold = bgAdCold;
    this.iconAd = iconAd;
    this.mask = mask;
    this.textAd = textAd;
    this.tip = tip;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChapterSubModuleWatchAdBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the layout's root layout parameters have nothing to resolve against, so
    // they are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChapterSubModuleWatchAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; the view is added below only on request. A true
    // flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_chapter_sub_module_watch_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChapterSubModuleWatchAdBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup first stores its id in id. A break therefore leaves the id of the failing view
    // for the error message after the block.
    missingId: {
      id = R.id.bg;
      SpaceView bg = ViewBindings.findChildViewById(rootView, id);
      // The checks run in field order, so when several views are missing, bg is reported before
      // the others.
      if (bg == null) {
        break missingId;
      }

      id = R.id.bg_ad;
      SpaceView bgAd = ViewBindings.findChildViewById(rootView, id);
      if (bgAd == null) {
        break missingId;
      }

      id = R.id.bg_ad_cold;
      SpaceView bgAdCold = ViewBindings.findChildViewById(rootView, id);
      if (bgAdCold == null) {
        break missingId;
      }

      id = R.id.icon_ad;
      ImageView iconAd = ViewBindings.findChildViewById(rootView, id);
      if (iconAd == null) {
        break missingId;
      }

      id = R.id.mask;
      SpaceView mask = ViewBindings.findChildViewById(rootView, id);
      if (mask == null) {
        break missingId;
      }

      id = R.id.text_ad;
      TextView textAd = ViewBindings.findChildViewById(rootView, id);
      if (textAd == null) {
        break missingId;
      }

      id = R.id.tip;
      TextView tip = ViewBindings.findChildViewById(rootView, id);
      if (tip == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a ConstraintLayout.
      return new LayoutChapterSubModuleWatchAdBinding((ConstraintLayout) rootView, bg, bgAd,
          bgAdCold, iconAd, mask, textAd, tip, title);
    }
    // Turns the numeric id into its full resource name, so the message shows a readable name
    // instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException, not returned as null, so callers never
    // get a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
