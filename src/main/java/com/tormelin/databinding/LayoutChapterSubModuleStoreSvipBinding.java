/*
 * Exposes the twelve required child views of layout_chapter_sub_module_store_svip through typed
 * fields. inflate creates the tree from that layout and optionally attaches it to a parent, then
 * delegates to bind. bind walks the ids in a fixed order and either builds the binding or throws a
 * NullPointerException naming the first id it could not find. The fields never change after
 * construction, so a binding always points at the views of the tree it was bound to.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.widgets.CustomCountDowView;
import com.tormelin.widgets.SpaceView;
import com.syreno.imageviewlib.roundimageview.RoundedImageView;

public final class LayoutChapterSubModuleStoreSvipBinding implements ViewBinding {
  /**
   * The view passed to bind, returned by getRoot; each child field below was found under it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView action;

  /**
   * Found under id bg and typed as the image library's RoundedImageView, so that id must hold that
   * class or bind throws ClassCastException.
   */
  @NonNull
  public final RoundedImageView background;

  /**
   * Typed as plain View, so any view class at bg_high_light is accepted, and callers get only the
   * base View methods on it.
   */
  @NonNull
  public final View bgHighLight;

  @NonNull
  public final TextView corner;

  @NonNull
  public final CustomCountDowView countDown;

  @NonNull
  public final LinearLayout groupCorner;

  @NonNull
  public final ImageView hint;

  /**
   * Another plain View field, found under hint_delegate_click; as with bgHighLight, no view class
   * is enforced for it.
   */
  @NonNull
  public final View hintDelegateClick;

  @NonNull
  public final ImageView iconSvip;

  /**
   * Found under id mask and typed SpaceView, so the layout must place that class there.
   */
  @NonNull
  public final SpaceView mask;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView title;

  /**
   * Private constructor with thirteen parameters whose order must match the call in bind. Several
   * share a type (TextView, View, ImageView), so swapping two of them would still compile but wire
   * the wrong views.
   */
  private LayoutChapterSubModuleStoreSvipBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView action, @NonNull RoundedImageView background, @NonNull View bgHighLight,
      @NonNull TextView corner, @NonNull CustomCountDowView countDown,
      @NonNull LinearLayout groupCorner, @NonNull ImageView hint, @NonNull View hintDelegateClick,
      @NonNull ImageView iconSvip, @NonNull SpaceView mask, @NonNull TextView subTitle,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.action = action;
    this.background = background;
    this.bgHighLight = bgHighLight;
    this.corner = corner;
    this.countDown = countDown;
    this.groupCorner = groupCorner;
    this.hint = hint;
    this.hintDelegateClick = hintDelegateClick;
    this.iconSvip = iconSvip;
    this.mask = mask;
    this.subTitle = subTitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflated root has no container-specific layout params until the caller
   * adds it somewhere.
   */
  @NonNull
  public static LayoutChapterSubModuleStoreSvipBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because the attach step dereferences it.
   */
  @NonNull
  public static LayoutChapterSubModuleStoreSvipBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the attach can be done separately by addView below.
    View root = inflater.inflate(R.layout.layout_chapter_sub_module_store_svip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing child throws here even if the root was already added to parent in the step
    // above.
    return bind(root);
  }

  /**
   * Performs twelve lookups in field order, and id always tracks the lookup in progress. For
   * example, if hint is the first missing view, the eight views checked before it (action, bg,
   * bg_high_light, corner, count_down, group_corner, hint itself being the ninth) stop at hint,
   * and the message names R.id.hint.
   */
  @NonNull
  public static LayoutChapterSubModuleStoreSvipBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.action;
      TextView action = ViewBindings.findChildViewById(rootView, id);
      if (action == null) {
        break missingId;
      }

      id = R.id.bg;
      RoundedImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.bg_high_light;
      View bgHighLight = ViewBindings.findChildViewById(rootView, id);
      if (bgHighLight == null) {
        break missingId;
      }

      id = R.id.corner;
      TextView corner = ViewBindings.findChildViewById(rootView, id);
      if (corner == null) {
        break missingId;
      }

      id = R.id.count_down;
      CustomCountDowView countDown = ViewBindings.findChildViewById(rootView, id);
      if (countDown == null) {
        break missingId;
      }

      id = R.id.group_corner;
      LinearLayout groupCorner = ViewBindings.findChildViewById(rootView, id);
      if (groupCorner == null) {
        break missingId;
      }

      id = R.id.hint;
      ImageView hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.hint_delegate_click;
      View hintDelegateClick = ViewBindings.findChildViewById(rootView, id);
      if (hintDelegateClick == null) {
        break missingId;
      }

      id = R.id.icon_svip;
      ImageView iconSvip = ViewBindings.findChildViewById(rootView, id);
      if (iconSvip == null) {
        break missingId;
      }

      id = R.id.mask;
      SpaceView mask = ViewBindings.findChildViewById(rootView, id);
      if (mask == null) {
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

      // Reached only when all twelve lookups succeeded. The root cast requires a ConstraintLayout.
      return new LayoutChapterSubModuleStoreSvipBinding((ConstraintLayout) rootView, action,
          background, bgHighLight, corner, countDown, groupCorner, hint, hintDelegateClick,
          iconSvip, mask, subTitle, title);
    }
    // Only a break leads here, so id is the id of the first failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
