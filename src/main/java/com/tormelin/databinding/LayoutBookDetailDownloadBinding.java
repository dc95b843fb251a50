/*
 * Wraps the download area of the book detail screen: a countdown view, a download icon and label,
 * and a tip layout with a spacer and tip text. It can be inflated on its own, and
 * LayoutBookDetailBottomNavBinding also builds it by calling bind on its download_parent view.
 * Binding checks six IDs in turn and throws a NullPointerException naming the first one absent.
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

/** View binding class for layout_book_detail_download.xml. */
public final class LayoutBookDetailDownloadBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Bound from the view with ID count_down_view_download_tip; field names differ from the IDs
   * throughout this class, so match them by the lookups in bind.
   */
  @NonNull
  public final CustomCountDowView countDownView;

  @NonNull
  public final ImageView downloadImage;

  @NonNull
  public final TextView downloadText;

  @NonNull
  public final LinearLayout tipLayout;

  @NonNull
  public final SpaceView spaceView;

  @NonNull
  public final TextView tipText;

  public LayoutBookDetailDownloadBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomCountDowView countDownView, @NonNull ImageView downloadImage,
      @NonNull TextView downloadText, @NonNull LinearLayout tipLayout,
      @NonNull SpaceView spaceView, @NonNull TextView tipText) {
    this.rootView = rootView;
    this.countDownView = countDownView;
    this.downloadImage = downloadImage;
    this.downloadText = downloadText;
    this.tipLayout = tipLayout;
    this.spaceView = spaceView;
    this.tipText = tipText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Returns rootView typed as ConstraintLayout, saving callers a cast from getRoot.
   */
  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static LayoutBookDetailDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBookDetailDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the call returns this layout's own root; with a parent given, the
    // parent's layout params still apply. A true attachToParent needs a non-null parent for
    // addView.
    View root = inflater.inflate(R.layout.layout_book_detail_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBookDetailDownloadBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the exception code, with id left
    // holding the ID that was just searched for.
    missingId: {
      id = R.id.count_down_view_download_tip;
      CustomCountDowView countDownView = ViewBindings.findChildViewById(rootView, id);
      if (countDownView == null) {
        break missingId;
      }

      id = R.id.download_img;
      ImageView downloadImage = ViewBindings.findChildViewById(rootView, id);
      if (downloadImage == null) {
        break missingId;
      }

      id = R.id.download_tv;
      TextView downloadText = ViewBindings.findChildViewById(rootView, id);
      if (downloadText == null) {
        break missingId;
      }

      id = R.id.layout_download_tip;
      LinearLayout tipLayout = ViewBindings.findChildViewById(rootView, id);
      if (tipLayout == null) {
        break missingId;
      }

      id = R.id.sv_download_tip;
      SpaceView spaceView = ViewBindings.findChildViewById(rootView, id);
      if (spaceView == null) {
        break missingId;
      }

      id = R.id.tv_download_tip;
      TextView tipText = ViewBindings.findChildViewById(rootView, id);
      if (tipText == null) {
        break missingId;
      }

      // The cast means whoever calls bind, including the bottom nav binding, must pass a
      // ConstraintLayout root.
      return new LayoutBookDetailDownloadBinding((ConstraintLayout) rootView, countDownView,
          downloadImage, downloadText, tipLayout, spaceView, tipText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
