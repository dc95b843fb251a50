/*
 * Binds the book detail screen: a bottom bar, a navigation bar, a style content area, reward and
 * fans controls, an included share-tip block, and four ViewStub placeholders for views inflated
 * later. inflate builds the tree and calls bind on its root. bind resolves the children in a fixed
 * order and binds the share-tip block through ShareTipBinding. rootLayout is not looked up; it is
 * the root itself, so rootLayout and rootView refer to the same object. Any missing child ends in
 * an exception naming the first absent ID.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.common.view.NavigationBar;
import com.tormelin.zone.style.view.StyleLayout;

public final class LayoutBookDetailBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottombar;

  /**
   * The stub fields keep the ViewStub objects themselves; once a stub is inflated it is replaced
   * in the hierarchy by its layout, and these references do not follow the new view.
   */
  @NonNull
  public final ViewStub buttomMenuStub;

  @NonNull
  public final ViewStub commentFloatView;

  @NonNull
  public final ViewStub commentZanStub;

  @NonNull
  public final ImageView editComment;

  @NonNull
  public final RelativeLayout fensButton;

  /**
   * Same object as rootView, because bind assigns the cast root to both fields.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextView sendreward;

  /**
   * Nested binding for the included share-tip block; its children are reached through this object.
   */
  @NonNull
  public final ShareTipBinding shareTip;

  @NonNull
  public final ViewStub stubDownloadAnim;

  @NonNull
  public final StyleLayout styleContent;

  @NonNull
  public final NavigationBar topBar;

  public LayoutBookDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottombar, @NonNull ViewStub buttomMenuStub,
      @NonNull ViewStub commentFloatView, @NonNull ViewStub commentZanStub,
      @NonNull ImageView editComment, @NonNull RelativeLayout fensButton,
      @NonNull RelativeLayout rootLayout, @NonNull TextView sendreward,
      @NonNull ShareTipBinding shareTip, @NonNull ViewStub stubDownloadAnim,
      @NonNull StyleLayout styleContent, @NonNull NavigationBar topBar) {
    this.rootView = rootView;
    this.bottombar = bottombar;
    this.buttomMenuStub = buttomMenuStub;
    this.commentFloatView = commentFloatView;
    this.commentZanStub = commentZanStub;
    this.editComment = editComment;
    this.fensButton = fensButton;
    this.rootLayout = rootLayout;
    this.sendreward = sendreward;
    this.shareTip = shareTip;
    this.stubDownloadAnim = stubDownloadAnim;
    this.styleContent = styleContent;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBookDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBookDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; when attachToParent is true the parent must be
    // non-null because addView is then called on it.
    View root = inflater.inflate(R.layout.layout_book_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBookDetailBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out with id still holding that view's ID, which the exception message
    // then reports.
    missingId: {
      id = R.id.bottombar;
      LinearLayout bottombar = ViewBindings.findChildViewById(rootView, id);
      if (bottombar == null) {
        break missingId;
      }

      id = R.id.buttom_menu_stub;
      // Stubs are looked up by their own IDs, so bind must run before any of them is inflated;
      // after inflation the stub is no longer in the tree and this lookup would return null.
      ViewStub buttomMenuStub = ViewBindings.findChildViewById(rootView, id);
      if (buttomMenuStub == null) {
        break missingId;
      }

      id = R.id.comment_float_view;
      ViewStub commentFloatView = ViewBindings.findChildViewById(rootView, id);
      if (commentFloatView == null) {
        break missingId;
      }

      id = R.id.comment_zan_stub;
      ViewStub commentZanStub = ViewBindings.findChildViewById(rootView, id);
      if (commentZanStub == null) {
        break missingId;
      }

      id = R.id.editComment;
      ImageView editComment = ViewBindings.findChildViewById(rootView, id);
      if (editComment == null) {
        break missingId;
      }

      id = R.id.fensButton;
      RelativeLayout fensButton = ViewBindings.findChildViewById(rootView, id);
      if (fensButton == null) {
        break missingId;
      }

      // The root carries the root_layout role itself, so it is cast rather than searched for; the
      // cast needs the root to be a RelativeLayout.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.sendreward;
      TextView sendreward = ViewBindings.findChildViewById(rootView, id);
      if (sendreward == null) {
        break missingId;
      }

      id = R.id.share_tip;
      View shareTip = ViewBindings.findChildViewById(rootView, id);
      if (shareTip == null) {
        break missingId;
      }
      // Binds the share-tip block as soon as it is found; that nested bind throws on its own
      // missing children before the stubs and bars below are checked.
      ShareTipBinding binding_shareTip = ShareTipBinding.bind(shareTip);

      id = R.id.stub_download_anim;
      ViewStub stubDownloadAnim = ViewBindings.findChildViewById(rootView, id);
      if (stubDownloadAnim == null) {
        break missingId;
      }

      id = R.id.style_content;
      StyleLayout styleContent = ViewBindings.findChildViewById(rootView, id);
      if (styleContent == null) {
        break missingId;
      }

      id = R.id.topBar;
      NavigationBar topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // All twelve children were found; the root is passed twice, once as rootView and once as
      // rootLayout.
      return new LayoutBookDetailBinding((RelativeLayout) rootView, bottombar, buttomMenuStub,
          commentFloatView, commentZanStub, editComment, fensButton, rootLayout, sendreward,
          binding_shareTip, stubDownloadAnim, styleContent, topBar);
    }
    // Converts the id left by the break into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
