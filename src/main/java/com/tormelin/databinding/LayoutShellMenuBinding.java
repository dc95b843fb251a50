/*
 * Binds the shell menu layout: a LinearLayout root with two custom menu containers and an included
 * header. The header is exposed as its own LayoutShellMenuHeaderBinding rather than as a view.
 * bind looks up the three children in order and hands the header view to
 * LayoutShellMenuHeaderBinding.bind before checking the last child.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.home.newmenu.HeadGridLinearLayout;
import com.tormelin.home.newmenu.HeadMenuLinearLayout;

public final class LayoutShellMenuBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final HeadGridLinearLayout headGridLinearLayout;

  /**
   * Nested binding for the menu_header subtree. Reach the header's views through this object
   * rather than through rootView.
   */
  @NonNull
  public final LayoutShellMenuHeaderBinding menuHeader;

  @NonNull
  public final HeadMenuLinearLayout menuTopic;

  public LayoutShellMenuBinding(@NonNull LinearLayout rootView,
      @NonNull HeadGridLinearLayout headGridLinearLayout,
      @NonNull LayoutShellMenuHeaderBinding menuHeader,
      @NonNull HeadMenuLinearLayout menuTopic) {
    this.rootView = rootView;
    this.headGridLinearLayout = headGridLinearLayout;
    this.menuHeader = menuHeader;
    this.menuTopic = menuTopic;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutShellMenuBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.headGridLinearLayout;
      HeadGridLinearLayout headGridLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (headGridLinearLayout == null) {
        break missingId;
      }

      id = R.id.menu_header;
      // Looked up as a plain View, because only the nested bind below needs its concrete contents.
      View menuHeader = ViewBindings.findChildViewById(rootView, id);
      if (menuHeader == null) {
        break missingId;
      }
      // This runs before menu_topic is looked up, so if the header's bind throws, that exception
      // replaces any missing-ID report for menu_topic.
      LayoutShellMenuHeaderBinding binding_menuHeader = LayoutShellMenuHeaderBinding.bind(menuHeader);

      id = R.id.menu_topic;
      HeadMenuLinearLayout menuTopic = ViewBindings.findChildViewById(rootView, id);
      if (menuTopic == null) {
        break missingId;
      }

      return new LayoutShellMenuBinding((LinearLayout) rootView, headGridLinearLayout,
          binding_menuHeader, menuTopic);
    }
    // id here is always one of the three IDs set in this method, never an ID from inside the
    // header.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LayoutShellMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShellMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind receives the LinearLayout root itself rather than parent.
    View root = inflater.inflate(R.layout.layout_shell_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
