/*
 * Inflates para_mark_show_item and keeps typed references to its LinearLayout root and thirteen
 * views inside it, including a UserHeadView, four ImageViews named icon_1 to icon_4, text fields
 * for name, time, content and zan, and a RelativeLayout zan_wrapper holding zan_icon. bind looks
 * up every child by id in a fixed order and builds the holder only if all are present. Otherwise
 * it throws with the resource name of the first missing view. The inflate overloads always go
 * through bind, and the fields are final once constructed.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.UserHeadView;

public final class ParaMarkShowItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final View divider;

  @NonNull
  public final UserHeadView header;

  @NonNull
  public final ImageView icon1;

  @NonNull
  public final ImageView icon2;

  @NonNull
  public final ImageView icon3;

  @NonNull
  public final ImageView icon4;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView readSelf;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView zan;

  @NonNull
  public final ImageView zanIcon;

  @NonNull
  public final RelativeLayout zanWrapper;

  /**
   * Assigns references as given, with no null checks. The guarantee that they are non-null comes
   * only from bind.
   */
  public ParaMarkShowItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView content, @NonNull View divider,
      @NonNull UserHeadView header, @NonNull ImageView icon1, @NonNull ImageView icon2,
      @NonNull ImageView icon3, @NonNull ImageView icon4, @NonNull TextView name,
      @NonNull ImageView readSelf, @NonNull TextView time, @NonNull TextView zan,
      @NonNull ImageView zanIcon, @NonNull RelativeLayout zanWrapper) {
    this.rootView = rootView;
    this.content = content;
    this.divider = divider;
    this.header = header;
    this.icon1 = icon1;
    this.icon2 = icon2;
    this.icon3 = icon3;
    this.icon4 = icon4;
    this.name = name;
    this.readSelf = readSelf;
    this.time = time;
    this.zan = zan;
    this.zanIcon = zanIcon;
    this.zanWrapper = zanWrapper;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ParaMarkShowItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ParaMarkShowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated item itself, not the parent, reaches bind. A non-null
    // parent still supplies layout params, and a true attachToParent with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.para_mark_show_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ParaMarkShowItemBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id of the lookup in progress. A null result breaks out of this block, so
    // every later lookup is skipped.
    missingId: {
      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.divider;
      // divider is typed as a plain View, so the check only requires that some view carries this
      // id.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.header;
      UserHeadView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.icon_1;
      ImageView icon1 = ViewBindings.findChildViewById(rootView, id);
      if (icon1 == null) {
        break missingId;
      }

      id = R.id.icon_2;
      ImageView icon2 = ViewBindings.findChildViewById(rootView, id);
      if (icon2 == null) {
        break missingId;
      }

      id = R.id.icon_3;
      ImageView icon3 = ViewBindings.findChildViewById(rootView, id);
      if (icon3 == null) {
        break missingId;
      }

      id = R.id.icon_4;
      ImageView icon4 = ViewBindings.findChildViewById(rootView, id);
      if (icon4 == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.read_self;
      ImageView readSelf = ViewBindings.findChildViewById(rootView, id);
      if (readSelf == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.zan;
      TextView zan = ViewBindings.findChildViewById(rootView, id);
      if (zan == null) {
        break missingId;
      }

      id = R.id.zan_icon;
      ImageView zanIcon = ViewBindings.findChildViewById(rootView, id);
      if (zanIcon == null) {
        break missingId;
      }

      id = R.id.zan_wrapper;
      RelativeLayout zanWrapper = ViewBindings.findChildViewById(rootView, id);
      if (zanWrapper == null) {
        break missingId;
      }

      // This line runs only after all thirteen lookups succeed. The root must be a LinearLayout or
      // the cast throws.
      return new ParaMarkShowItemBinding((LinearLayout) rootView, content, divider,
          header, icon1, icon2, icon3, icon4, name, readSelf, time, zan, zanIcon, zanWrapper);
    }
    // For example, if icon_3 is absent, icon_1 and icon_2 were already found, the block exits with
    // id equal to R.id.icon_3, and the message ends in id/icon_3.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
