/*
 * Binds the item_sound_chapter layout: a FrameLayout root containing eight required descendants,
 * including a ProgressBar downloading and a RelativeLayout rightPart next to text and image views.
 * Both inflate forms end in bind. bind walks the ids from bg through states in field order, then
 * either constructs the binding with every reference set or throws naming the first missing id.
 * The binding only holds the views; callers set their content.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class ItemSoundChapterBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout bg;

  @NonNull
  public final TextView chapter;

  @NonNull
  public final ProgressBar downloading;

  @NonNull
  public final ImageView playing;

  @NonNull
  public final TextView price;

  @NonNull
  public final RelativeLayout rightPart;

  @NonNull
  public final TextView size;

  @NonNull
  public final ImageView states;

  /**
   * The constructor does no checks of its own. The fields stay non-null only if callers pass
   * non-null views, which bind ensures.
   */
  public ItemSoundChapterBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout bg,
      @NonNull TextView chapter, @NonNull ProgressBar downloading, @NonNull ImageView playing,
      @NonNull TextView price, @NonNull RelativeLayout rightPart, @NonNull TextView size,
      @NonNull ImageView states) {
    this.rootView = rootView;
    this.bg = bg;
    this.chapter = chapter;
    this.downloading = downloading;
    this.playing = playing;
    this.price = price;
    this.rightPart = rightPart;
    this.size = size;
    this.states = states;
  }

  @NonNull
  public FrameLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSoundChapterBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build the root's layout params from, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSoundChapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is forced off here because inflating with attach on would return parent rather
    // than the new root, which bind needs.
    View root = inflater.inflate(R.layout.item_sound_chapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSoundChapterBinding bind(@NonNull View rootView) {
    int id;
    // There are eight lookups, each setting id first. For example, if bg and chapter exist but
    // downloading does not, the break leaves id at R.id.downloading and the five lookups after it
    // are skipped.
    missingId: {
      id = R.id.bg;
      LinearLayout bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.chapter;
      TextView chapter = ViewBindings.findChildViewById(rootView, id);
      if (chapter == null) {
        break missingId;
      }

      id = R.id.downloading;
      ProgressBar downloading = ViewBindings.findChildViewById(rootView, id);
      if (downloading == null) {
        break missingId;
      }

      id = R.id.playing;
      ImageView playing = ViewBindings.findChildViewById(rootView, id);
      if (playing == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.rightPart;
      RelativeLayout rightPart = ViewBindings.findChildViewById(rootView, id);
      if (rightPart == null) {
        break missingId;
      }

      id = R.id.size;
      TextView size = ViewBindings.findChildViewById(rootView, id);
      if (size == null) {
        break missingId;
      }

      id = R.id.states;
      ImageView states = ViewBindings.findChildViewById(rootView, id);
      if (states == null) {
        break missingId;
      }

      // All eight children have passed their null checks by this point, and the root must be a
      // FrameLayout for the cast to succeed.
      return new ItemSoundChapterBinding((FrameLayout) rootView, bg, chapter, downloading, playing,
          price, rightPart, size, states);
    }
    // Building the name uses rootView's resources, so the message shows the missing id's resource
    // name rather than its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
