/*
 * Binds the text_note layout, a LinearLayout root containing one RecyclerView, to two final
 * fields. Both inflate overloads pass through bind, which either finds the notes list or throws an
 * exception naming its ID.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class TextNoteBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final RecyclerView notes;

  public TextNoteBinding(@NonNull LinearLayout rootLayout, @NonNull RecyclerView notes) {
    this.rootLayout = rootLayout;
    this.notes = notes;
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static TextNoteBinding bind(@NonNull View view) {
    int id;
    // Only one lookup can break out, so a failure here always reports R.id.notes.
    missingId: {
      id = R.id.notes;
      RecyclerView notes = ViewBindings.findChildViewById(view, id);
      if (notes == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a root that is not a LinearLayout throws
      // ClassCastException here.
      return new TextNoteBinding((LinearLayout) view, notes);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static TextNoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the layout root that bind casts.
    // Attaching, when requested, needs a non-null parent.
    View root = inflater.inflate(R.layout.text_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
