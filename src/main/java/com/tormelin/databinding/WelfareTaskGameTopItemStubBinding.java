/*
 * Binds the welfare_task_game_top_item_stub layout, a ConstraintLayout holding an ImageView, a
 * RoundedImageView, two TextViews and two SpaceViews. The inflate overloads inflate the layout and
 * route the root through bind, which checks the six children in order and reports the first
 * missing id. The constructor runs only after all six are found. The same root object is returned
 * by getRootLayout as a ConstraintLayout and by getRoot as a View.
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
import com.syreno.imageviewlib.roundimageview.RoundedImageView;

public final class WelfareTaskGameTopItemStubBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView bgImage;

  @NonNull
  public final SpaceView bgPlay;

  @NonNull
  public final RoundedImageView headImage;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView playText;

  @NonNull
  public final SpaceView redPoint;

  public WelfareTaskGameTopItemStubBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ImageView bgImage, @NonNull SpaceView bgPlay, @NonNull RoundedImageView headImage,
      @NonNull TextView nameText, @NonNull TextView playText, @NonNull SpaceView redPoint) {
    this.rootLayout = rootLayout;
    this.bgImage = bgImage;
    this.bgPlay = bgPlay;
    this.headImage = headImage;
    this.nameText = nameText;
    this.playText = playText;
    this.redPoint = redPoint;
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static WelfareTaskGameTopItemStubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelfareTaskGameTopItemStubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.welfare_task_game_top_item_stub, parent, false);
    // Attaching happens only after inflation with attachToRoot false, so a non-null parent is
    // required when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelfareTaskGameTopItemStubBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child that is missing.
    int id;
    // The order is bg, bg_play, head, name, play, red_point; a missing bg_play, for instance,
    // stops the search with id set to R.id.bg_play and leaves the last four unchecked.
    missingId: {
      id = R.id.bg;
      ImageView bgImage = ViewBindings.findChildViewById(rootView, id);
      if (bgImage == null) {
        break missingId;
      }

      id = R.id.bg_play;
      SpaceView bgPlay = ViewBindings.findChildViewById(rootView, id);
      if (bgPlay == null) {
        break missingId;
      }

      // R.id.head and R.id.red_point are the same constants that WelfareTaskGameListItemSubBinding
      // uses, which works because each lookup searches only under this rootView.
      id = R.id.head;
      RoundedImageView headImage = ViewBindings.findChildViewById(rootView, id);
      if (headImage == null) {
        break missingId;
      }

      id = R.id.name;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.play;
      TextView playText = ViewBindings.findChildViewById(rootView, id);
      if (playText == null) {
        break missingId;
      }

      id = R.id.red_point;
      SpaceView redPoint = ViewBindings.findChildViewById(rootView, id);
      if (redPoint == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; the cast throws ClassCastException for any root
      // other than a ConstraintLayout.
      return new WelfareTaskGameTopItemStubBinding((ConstraintLayout) rootView, bgImage, bgPlay,
          headImage, nameText, playText, redPoint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
