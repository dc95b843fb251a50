/*
 * Binds the countdown layout, whose views are placed straight into a parent supplied by the caller
 * rather than under a root of their own. That parent becomes the binding's root. inflate adds the
 * layout's views to parent and then runs bind on parent, which looks up seven TextViews by ID and
 * throws on the first one missing. There is no inflate overload without a parent, and no typed
 * getRootLayout.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class LayoutCountDownBinding implements ViewBinding {
  /**
   * Typed only as View: it is whatever parent was passed to bind, not a view from this layout, and
   * that parent's other children stay in it.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView txtDay;

  @NonNull
  public final TextView txtHour;

  @NonNull
  public final TextView txtMinute;

  @NonNull
  public final TextView txtSecond;

  @NonNull
  public final TextView wordDay;

  @NonNull
  public final TextView wordMinute;

  @NonNull
  public final TextView wordSecond;

  /**
   * Stores the references unchecked; bind is the path that ensures all seven text views exist
   * under rootView.
   */
  public LayoutCountDownBinding(@NonNull View rootView, @NonNull TextView txtDay,
      @NonNull TextView txtHour, @NonNull TextView txtMinute, @NonNull TextView txtSecond,
      @NonNull TextView wordDay, @NonNull TextView wordMinute, @NonNull TextView wordSecond) {
    this.rootView = rootView;
    this.txtDay = txtDay;
    this.txtHour = txtHour;
    this.txtMinute = txtMinute;
    this.txtSecond = txtSecond;
    this.wordDay = wordDay;
    this.wordMinute = wordMinute;
    this.wordSecond = wordSecond;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * bind searches every descendant of rootView. If the parent already holds another view with one
   * of these IDs, the first match in child order is bound, which may not be the view this layout
   * added.
   */
  @NonNull
  public static LayoutCountDownBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still holding the ID it searched for.
    missingId: {
      id = R.id.txt_day;
      TextView txtDay = ViewBindings.findChildViewById(rootView, id);
      if (txtDay == null) {
        break missingId;
      }

      id = R.id.txt_hour;
      TextView txtHour = ViewBindings.findChildViewById(rootView, id);
      if (txtHour == null) {
        break missingId;
      }

      id = R.id.txt_minute;
      TextView txtMinute = ViewBindings.findChildViewById(rootView, id);
      if (txtMinute == null) {
        break missingId;
      }

      id = R.id.txt_second;
      TextView txtSecond = ViewBindings.findChildViewById(rootView, id);
      if (txtSecond == null) {
        break missingId;
      }

      id = R.id.word_day;
      TextView wordDay = ViewBindings.findChildViewById(rootView, id);
      if (wordDay == null) {
        break missingId;
      }

      id = R.id.word_minute;
      TextView wordMinute = ViewBindings.findChildViewById(rootView, id);
      if (wordMinute == null) {
        break missingId;
      }

      id = R.id.word_second;
      TextView wordSecond = ViewBindings.findChildViewById(rootView, id);
      if (wordSecond == null) {
        break missingId;
      }

      return new LayoutCountDownBinding(rootView, txtDay, txtHour, txtMinute, txtSecond, wordDay,
          wordMinute, wordSecond);
    }
    // Example: with txt_day and txt_hour present but txt_minute absent, id still holds
    // R.id.txt_minute and the message names it. txt_second, word_day and the later IDs are not
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LayoutCountDownBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at run time. This check turns a null parent into a
    // NullPointerException with the message "parent" before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout to parent, so bind below runs on parent itself
    // and finds the newly added views among its children.
    inflater.inflate(R.layout.layout_count_down, parent);
    return bind(parent);
  }
}
