/*
 * Binds the reading-reward popup layout, whose root is a FrameLayout, to six typed child views.
 * inflate creates the view tree, optionally adds it to a parent, and passes it to bind. bind
 * resolves the close, content, image, pick, sub_title and title ids in that order, and throws if
 * any one is absent.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.syreno.imageviewlib.roundimageview.RoundedImageView;

public final class PopReadingRewardBinding implements ViewBinding {
  /**
   * This holds the same object passed to bind, kept as a FrameLayout for getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final RoundedImageView image;

  @NonNull
  public final TextView pick;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView title;

  private PopReadingRewardBinding(@NonNull FrameLayout rootView, @NonNull ImageView close,
      @NonNull LinearLayout content, @NonNull RoundedImageView image, @NonNull TextView pick,
      @NonNull TextView subTitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.close = close;
    this.content = content;
    this.image = image;
    this.pick = pick;
    this.subTitle = subTitle;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopReadingRewardBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attaching leaves the root's XML layout parameters unresolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopReadingRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag here keeps the inflater from attaching. Attaching is done by hand below, and
    // a null parent with attachToParent set throws at addView.
    View root = inflater.inflate(R.layout.pop_reading_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopReadingRewardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step writes its id before looking up the view. Leaving the block early keeps that id
    // for the exception built after it.
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      // The close button is checked first, so it is the one named when every view is missing.
      if (close == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.image;
      RoundedImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.pick;
      TextView pick = ViewBindings.findChildViewById(rootView, id);
      if (pick == null) {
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

      // Reached only when all six lookups succeed. A root that is not a FrameLayout raises
      // ClassCastException here.
      return new PopReadingRewardBinding((FrameLayout) rootView, close, content, image, pick,
          subTitle, title);
    }
    // The id is converted to its resource name so the error points at the missing layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
