/*
 * Binds R.layout.shelf_book_layout, a ConstraintLayout root with twelve required children, into
 * final fields. One of those fields is a nested ShelfBookDownloadLayoutBinding for the included
 * download view. inflate hands the root to bind, which looks up the children in a fixed order and
 * throws a NullPointerException naming the first id not found. For shelf_book_item_download, bind
 * finds the view and then delegates to ShelfBookDownloadLayoutBinding.bind, so failures inside
 * that view surface from there, naming the nested id.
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
import com.tormelin.bookshelf.BookShelfImageView;
import com.tormelin.bookshelf.DeclareTextView;
import com.tormelin.zone.bookstore.ConnerMarkView;

public final class ShelfBookLayoutBinding implements ViewBinding {
  /**
   * Root of the layout; getRootLayout and getRoot both return it.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final View bookCoverBg;

  /**
   * 书籍名称
   */
  @NonNull
  public final DeclareTextView bookName;

  @NonNull
  public final ConnerMarkView corner;

  @NonNull
  public final ImageView game;

  /**
   * 提示标
   */
  @NonNull
  public final TextView hintTip;

  @NonNull
  public final ImageView leftIcon;

  /**
   * 进度
   */
  @NonNull
  public final TextView progress;

  @NonNull
  public final TextView selectCount;

  /**
   * 下载标识
   */
  @NonNull
  public final ShelfBookDownloadLayoutBinding shelfBookItemDownload;

  /**
   * 书籍封面
   */
  @NonNull
  public final BookShelfImageView shelfCover;

  /**
   * 删除按钮
   */
  @NonNull
  public final ImageView shelfDelete;

  @NonNull
  public final TextView supportDes;

  /**
   * Takes views that have already been found and does no checking of its own, so bind is the path
   * that guarantees the non-null fields.
   */
  public ShelfBookLayoutBinding(@NonNull ConstraintLayout rootLayout, @NonNull View bookCoverBg,
      @NonNull DeclareTextView bookName, @NonNull ConnerMarkView corner, @NonNull ImageView game,
      @NonNull TextView hintTip, @NonNull ImageView leftIcon, @NonNull TextView progress,
      @NonNull TextView selectCount,
      @NonNull ShelfBookDownloadLayoutBinding shelfBookItemDownload,
      @NonNull BookShelfImageView shelfCover, @NonNull ImageView shelfDelete,
      @NonNull TextView supportDes) {
    this.rootLayout = rootLayout;
    this.bookCoverBg = bookCoverBg;
    this.bookName = bookName;
    this.corner = corner;
    this.game = game;
    this.hintTip = hintTip;
    this.leftIcon = leftIcon;
    this.progress = progress;
    this.selectCount = selectCount;
    this.shelfBookItemDownload = shelfBookItemDownload;
    this.shelfCover = shelfCover;
    this.shelfDelete = shelfDelete;
    this.supportDes = supportDes;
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
  public static ShelfBookLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShelfBookLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only provides layout params; attachToParent true with a
    // null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.shelf_book_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShelfBookLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so a break from this labeled block leaves it naming the
    // missing view; e.g. if corner and game are both absent, only corner is reported because
    // corner is tried first.
    missingId: {
      id = R.id.book_cover_bg;
      // Searches only the root's descendants, in child order; the root itself is never matched.
      View bookCoverBg = ViewBindings.findChildViewById(rootView, id);
      if (bookCoverBg == null) {
        break missingId;
      }

      id = R.id.book_name;
      DeclareTextView bookName = ViewBindings.findChildViewById(rootView, id);
      if (bookName == null) {
        break missingId;
      }

      id = R.id.corner;
      ConnerMarkView corner = ViewBindings.findChildViewById(rootView, id);
      if (corner == null) {
        break missingId;
      }

      id = R.id.game;
      ImageView game = ViewBindings.findChildViewById(rootView, id);
      if (game == null) {
        break missingId;
      }

      id = R.id.hint_tip;
      TextView hintTip = ViewBindings.findChildViewById(rootView, id);
      if (hintTip == null) {
        break missingId;
      }

      id = R.id.left_icon;
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.progress;
      TextView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.select_count;
      TextView selectCount = ViewBindings.findChildViewById(rootView, id);
      if (selectCount == null) {
        break missingId;
      }

      id = R.id.shelf_book_item_download;
      // Typed as a plain View because only the nested bind below needs its concrete type.
      View shelfBookItemDownload = ViewBindings.findChildViewById(rootView, id);
      if (shelfBookItemDownload == null) {
        break missingId;
      }
      // Binds the included view's own children; this can throw a NullPointerException naming
      // img_download_state or shelf_download_textview, or a ClassCastException if the included
      // root is not a RelativeLayout, before the later ids here are checked.
      ShelfBookDownloadLayoutBinding binding__shelfBookItemDownload = ShelfBookDownloadLayoutBinding.bind(shelfBookItemDownload);

      id = R.id.shelf_cover;
      BookShelfImageView shelfCover = ViewBindings.findChildViewById(rootView, id);
      if (shelfCover == null) {
        break missingId;
      }

      id = R.id.shelf_delete;
      ImageView shelfDelete = ViewBindings.findChildViewById(rootView, id);
      if (shelfDelete == null) {
        break missingId;
      }

      id = R.id.supportDes;
      TextView supportDes = ViewBindings.findChildViewById(rootView, id);
      if (supportDes == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ShelfBookLayoutBinding((ConstraintLayout) rootView, bookCoverBg, bookName, corner,
          game, hintTip, leftIcon, progress, selectCount, binding__shelfBookItemDownload,
          shelfCover, shelfDelete, supportDes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
