/*
 * Binds the style_hero_view_new layout: a RelativeLayout root with an avatar, several icons and
 * text views. bind resolves seven children in a fixed order, stores each in a field of the
 * matching type, and throws for the first one that is absent. Both inflate overloads end in that
 * call.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.UserHeadView;

public final class StyleHeroViewNewBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final ImageView author;

  @NonNull
  public final UserHeadView avatar;

  @NonNull
  public final TextView hint;

  @NonNull
  public final ImageView level;

  @NonNull
  public final TextView statInfo;

  @NonNull
  public final TextView userAccount;

  /**
   * Bound from R.id.vip_v, the only field in this class whose id does not match its own name.
   */
  @NonNull
  public final ImageView vipIcon;

  /**
   * Performs no checks; only bind guarantees that each argument was found in the layout.
   */
  public StyleHeroViewNewBinding(@NonNull RelativeLayout rootLayout, @NonNull ImageView author,
      @NonNull UserHeadView avatar, @NonNull TextView hint, @NonNull ImageView level,
      @NonNull TextView statInfo, @NonNull TextView userAccount, @NonNull ImageView vipIcon) {
    this.rootLayout = rootLayout;
    this.author = author;
    this.avatar = avatar;
    this.hint = hint;
    this.level = level;
    this.statInfo = statInfo;
    this.userAccount = userAccount;
    this.vipIcon = vipIcon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public RelativeLayout getRootLayout() {
    return rootLayout;
  }

  @NonNull
  public static StyleHeroViewNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StyleHeroViewNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value equal to the inflated root, which bind needs. With
    // attachToParent true, the same root is then added through addView, so parent must be
    // non-null.
    View root = inflater.inflate(R.layout.style_hero_view_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StyleHeroViewNewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // id moves forward before each lookup, so on a break it names the failing view. If avatar and
    // everything after it are absent, the block ends at R.id.avatar and the message names only
    // that resource.
    missingId: {
      id = R.id.author;
      ImageView author = ViewBindings.findChildViewById(rootView, id);
      if (author == null) {
        break missingId;
      }

      id = R.id.avatar;
      UserHeadView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.hint;
      TextView hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.level;
      ImageView level = ViewBindings.findChildViewById(rootView, id);
      if (level == null) {
        break missingId;
      }

      id = R.id.statInfo;
      TextView statInfo = ViewBindings.findChildViewById(rootView, id);
      if (statInfo == null) {
        break missingId;
      }

      id = R.id.userAccount;
      TextView userAccount = ViewBindings.findChildViewById(rootView, id);
      if (userAccount == null) {
        break missingId;
      }

      id = R.id.vip_v;
      ImageView vipIcon = ViewBindings.findChildViewById(rootView, id);
      if (vipIcon == null) {
        break missingId;
      }

      // Casting the root to RelativeLayout ties this binding to layouts with that root type; any
      // other root throws ClassCastException before the constructor runs.
      return new StyleHeroViewNewBinding((RelativeLayout) rootView, author, avatar, hint, level,
          statInfo, userAccount, vipIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
