/*
 * Binds the welfare_task_game_list_item_sub layout, a ConstraintLayout with three TextViews, a
 * RoundedImageView, an ImageView and a SpaceView. Inflate builds the layout and delegates to bind,
 * which resolves each child by id in a fixed order and throws on the first one missing, so a
 * binding built through bind never holds a null field. Callers then read the public final fields
 * directly, and getRootLayout and getRoot expose the same root.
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

public final class WelfareTaskGameListItemSubBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final RoundedImageView headImage;

  @NonNull
  public final SpaceView redPoint;

  @NonNull
  public final ImageView stateIcon;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView title;

  /**
   * Stores the references without checking them; bind is the path that verifies every view exists
   * before calling this constructor.
   */
  public WelfareTaskGameListItemSubBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull TextView actionText, @NonNull RoundedImageView headImage,
      @NonNull SpaceView redPoint, @NonNull ImageView stateIcon, @NonNull TextView subTitle,
      @NonNull TextView title) {
    this.rootLayout = rootLayout;
    this.actionText = actionText;
    this.headImage = headImage;
    this.redPoint = redPoint;
    this.stateIcon = stateIcon;
    this.subTitle = subTitle;
    this.title = title;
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
  public static WelfareTaskGameListItemSubBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no layout parameters from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelfareTaskGameListItemSubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as this layout's own root, which
    // bind needs; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.welfare_task_game_list_item_sub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelfareTaskGameListItemSubBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child that is missing.
    int id;
    // The lookups run in the order action, head, red_point, state, sub_title, title; if head is
    // missing, id still equals R.id.head at the break and the remaining four ids are never
    // searched.
    missingId: {
      id = R.id.action;
      TextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = R.id.head;
      RoundedImageView headImage = ViewBindings.findChildViewById(rootView, id);
      if (headImage == null) {
        break missingId;
      }

      id = R.id.red_point;
      SpaceView redPoint = ViewBindings.findChildViewById(rootView, id);
      if (redPoint == null) {
        break missingId;
      }

      id = R.id.state;
      ImageView stateIcon = ViewBindings.findChildViewById(rootView, id);
      if (stateIcon == null) {
        break missingId;
      }

      id = R.id.sub_title;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new WelfareTaskGameListItemSubBinding((ConstraintLayout) rootView, actionText,
          headImage, redPoint, stateIcon, subTitle, title);
    }
    // getResourceName turns the numeric id into its full resource name of the form
    // package:id/name, so the exception message shows a readable id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
