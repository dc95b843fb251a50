/*
 * Binds R.layout.shelf_book_download_layout, a RelativeLayout root with an ImageView child and a
 * TextView child, into final fields. It is used on its own through inflate. Through bind it also
 * works on a view already inside another layout, as ShelfBookLayoutBinding does for its
 * shelf_book_item_download view. bind throws a NullPointerException naming the first missing
 * child.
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

/**
 * 书籍下载标识
 */
public final class ShelfBookDownloadLayoutBinding implements ViewBinding {
  /**
   * Root of the layout; bind also stores this same view in downloadContainer.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  /**
   * 下载中图片
   */
  @NonNull
  public final ImageView imgDownloadState;

  /**
   * 下载容器
   */
  @NonNull
  public final RelativeLayout downloadContainer;

  /**
   * 下载中文案
   */
  @NonNull
  public final TextView downloadText;

  public ShelfBookDownloadLayoutBinding(@NonNull RelativeLayout rootLayout,
      @NonNull ImageView imgDownloadState, @NonNull RelativeLayout downloadContainer,
      @NonNull TextView downloadText) {
    this.rootLayout = rootLayout;
    this.imgDownloadState = imgDownloadState;
    this.downloadContainer = downloadContainer;
    this.downloadText = downloadText;
  }

  @NonNull
  public RelativeLayout getRootLayout() {
    return rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ShelfBookDownloadLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShelfBookDownloadLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; addView below attaches when asked and throws
    // NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.shelf_book_download_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShelfBookDownloadLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run img_download_state then shelf_download_textview; id holds the one being tried,
    // so a break reports exactly that id.
    missingId: {
      id = R.id.img_download_state;
      ImageView imgDownloadState = ViewBindings.findChildViewById(rootView, id);
      if (imgDownloadState == null) {
        break missingId;
      }

      // The container is the root, so it needs no lookup; the cast throws ClassCastException if
      // the root is not a RelativeLayout, which also applies when bind is given an included view
      // of another type.
      RelativeLayout downloadContainer = (RelativeLayout) rootView;

      id = R.id.shelf_download_textview;
      TextView downloadText = ViewBindings.findChildViewById(rootView, id);
      if (downloadText == null) {
        break missingId;
      }

      return new ShelfBookDownloadLayoutBinding((RelativeLayout) rootView, imgDownloadState,
          downloadContainer, downloadText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
