/*
 * Binds the twenty-nine child views of a FrameLayout-rooted layout to final fields. Code driving
 * the screen can then reach its text views, two ImageViews, a SeekBar and a ProgressBar directly.
 * The two inflate methods create the tree and pass its root to bind, which may also be called on
 * its own with a root inflated elsewhere. bind looks up each child in one fixed order and keeps
 * the current id, so the first missing one can be named in a NullPointerException. It constructs
 * the instance only after every lookup has succeeded. The binding holds references and adds no
 * state or behaviour of its own.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.common.view.NavigationBar;

public final class XimalayaPlayerBinding implements ViewBinding {
  /**
   * getRoot and getRootLayout return this same object. bind fills it by casting the given view to
   * FrameLayout, so a root of any other class throws ClassCastException, but only after all
   * children were found.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView bookAnchor;

  @NonNull
  public final ImageView bookCover;

  @NonNull
  public final TextView bookDesc;

  @NonNull
  public final TextView bookName;

  @NonNull
  public final TextView bookStatu;

  @NonNull
  public final TextView chapterName;

  /**
   * Containers such as this one are bound as plain FrameLayouts. A child inside one that code
   * needs gets its own field, found by id anywhere below rootView.
   */
  @NonNull
  public final FrameLayout choiceQualityView;

  @NonNull
  public final TextView clock;

  @NonNull
  public final TextView clock10;

  @NonNull
  public final TextView clock20;

  @NonNull
  public final TextView clock30;

  @NonNull
  public final TextView clock60;

  @NonNull
  public final TextView clockClose;

  @NonNull
  public final TextView clockEnd;

  @NonNull
  public final FrameLayout clockView;

  @NonNull
  public final ImageView content;

  @NonNull
  public final TextView currentPosition;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final LinearLayout mainBg;

  @NonNull
  public final NavigationBar navigationBar;

  @NonNull
  public final TextView reward;

  @NonNull
  public final TextView start;

  @NonNull
  public final TextView totalPosition;

  @NonNull
  public final TextView voiceHq;

  @NonNull
  public final TextView voiceLq;

  @NonNull
  public final TextView voiceNext;

  @NonNull
  public final TextView voicePre;

  /**
   * This is the only SeekBar here. Its range and listeners are left to whatever code uses the
   * binding, since this class sets nothing on any view.
   */
  @NonNull
  public final SeekBar voiceSeek;

  @NonNull
  public final TextView voiceSq;

  /**
   * Takes thirty parameters in field order. bind passes them by position, and most share the
   * TextView type. Two neighbours swapped in the call would still compile, so the argument order
   * must stay in step with this list.
   */
  public XimalayaPlayerBinding(@NonNull FrameLayout rootView, @NonNull TextView bookAnchor,
      @NonNull ImageView bookCover, @NonNull TextView bookDesc, @NonNull TextView bookName,
      @NonNull TextView bookStatu, @NonNull TextView chapterName,
      @NonNull FrameLayout choiceQualityView, @NonNull TextView clock, @NonNull TextView clock10,
      @NonNull TextView clock20, @NonNull TextView clock30, @NonNull TextView clock60,
      @NonNull TextView clockClose, @NonNull TextView clockEnd, @NonNull FrameLayout clockView,
      @NonNull ImageView content, @NonNull TextView currentPosition, @NonNull ProgressBar loading,
      @NonNull LinearLayout mainBg, @NonNull NavigationBar navigationBar, @NonNull TextView reward,
      @NonNull TextView start, @NonNull TextView totalPosition, @NonNull TextView voiceHq,
      @NonNull TextView voiceLq, @NonNull TextView voiceNext, @NonNull TextView voicePre,
      @NonNull SeekBar voiceSeek, @NonNull TextView voiceSq) {
    this.rootView = rootView;
    this.bookAnchor = bookAnchor;
    this.bookCover = bookCover;
    this.bookDesc = bookDesc;
    this.bookName = bookName;
    this.bookStatu = bookStatu;
    this.chapterName = chapterName;
    this.choiceQualityView = choiceQualityView;
    this.clock = clock;
    this.clock10 = clock10;
    this.clock20 = clock20;
    this.clock30 = clock30;
    this.clock60 = clock60;
    this.clockClose = clockClose;
    this.clockEnd = clockEnd;
    this.clockView = clockView;
    this.content = content;
    this.currentPosition = currentPosition;
    this.loading = loading;
    this.mainBg = mainBg;
    this.navigationBar = navigationBar;
    this.reward = reward;
    this.start = start;
    this.totalPosition = totalPosition;
    this.voiceHq = voiceHq;
    this.voiceLq = voiceLq;
    this.voiceNext = voiceNext;
    this.voicePre = voicePre;
    this.voiceSeek = voiceSeek;
    this.voiceSq = voiceSq;
  }

  /**
   * Same object as getRoot, but typed as FrameLayout so callers need no cast.
   */
  @NonNull
  public FrameLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent. The root is not attached, and the caller must add it to a container.
   */
  @NonNull
  public static XimalayaPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, because parent.addView is then called on it.
   */
  @NonNull
  public static XimalayaPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching, so this method controls it. The parent is still
    // used to turn the root's layout attributes into matching LayoutParams.
    View root = inflater.inflate(R.layout.ximalaya_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups go through ViewBindings.findChildViewById, which searches below rootView, not rootView
   * itself.
   */
  @NonNull
  public static XimalayaPlayerBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // id tracks the lookup in progress. A break leaves the block with id still naming the child
    // that came back null.
    missingId: {
      // Only the first missing id is reported. If book_anchor and voice_sq are both absent, the
      // message names book_anchor, and voice_sq shows up only after that one is restored.
      id = R.id.book_anchor;
      TextView bookAnchor = ViewBindings.findChildViewById(rootView, id);
      if (bookAnchor == null) {
        break missingId;
      }

      id = R.id.book_cover;
      ImageView bookCover = ViewBindings.findChildViewById(rootView, id);
      if (bookCover == null) {
        break missingId;
      }

      id = R.id.book_desc;
      TextView bookDesc = ViewBindings.findChildViewById(rootView, id);
      if (bookDesc == null) {
        break missingId;
      }

      id = R.id.book_name;
      TextView bookName = ViewBindings.findChildViewById(rootView, id);
      if (bookName == null) {
        break missingId;
      }

      id = R.id.book_statu;
      TextView bookStatu = ViewBindings.findChildViewById(rootView, id);
      if (bookStatu == null) {
        break missingId;
      }

      id = R.id.chapter_name;
      TextView chapterName = ViewBindings.findChildViewById(rootView, id);
      if (chapterName == null) {
        break missingId;
      }

      id = R.id.choice_quality_view;
      FrameLayout choiceQualityView = ViewBindings.findChildViewById(rootView, id);
      if (choiceQualityView == null) {
        break missingId;
      }

      id = R.id.clock;
      TextView clock = ViewBindings.findChildViewById(rootView, id);
      if (clock == null) {
        break missingId;
      }

      id = R.id.clock_10;
      TextView clock10 = ViewBindings.findChildViewById(rootView, id);
      if (clock10 == null) {
        break missingId;
      }

      id = R.id.clock_20;
      TextView clock20 = ViewBindings.findChildViewById(rootView, id);
      if (clock20 == null) {
        break missingId;
      }

      id = R.id.clock_30;
      TextView clock30 = ViewBindings.findChildViewById(rootView, id);
      if (clock30 == null) {
        break missingId;
      }

      id = R.id.clock_60;
      TextView clock60 = ViewBindings.findChildViewById(rootView, id);
      if (clock60 == null) {
        break missingId;
      }

      id = R.id.clock_close;
      TextView clockClose = ViewBindings.findChildViewById(rootView, id);
      if (clockClose == null) {
        break missingId;
      }

      id = R.id.clock_end;
      TextView clockEnd = ViewBindings.findChildViewById(rootView, id);
      if (clockEnd == null) {
        break missingId;
      }

      id = R.id.clock_view;
      FrameLayout clockView = ViewBindings.findChildViewById(rootView, id);
      if (clockView == null) {
        break missingId;
      }

      id = R.id.content;
      ImageView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.current_position;
      TextView currentPosition = ViewBindings.findChildViewById(rootView, id);
      if (currentPosition == null) {
        break missingId;
      }

      // The result of findChildViewById is cast to the declared type on assignment. If loading is
      // declared as another view class in the layout, this throws ClassCastException instead of
      // taking the missing-id path.
      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.main_bg;
      LinearLayout mainBg = ViewBindings.findChildViewById(rootView, id);
      if (mainBg == null) {
        break missingId;
      }

      // R.id.navigationBar is an app-wide id that another layout also uses. Since the search stays
      // below this root, a NavigationBar in another tree never satisfies this check.
      id = R.id.navigationBar;
      NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.reward;
      TextView reward = ViewBindings.findChildViewById(rootView, id);
      if (reward == null) {
        break missingId;
      }

      id = R.id.start;
      TextView start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      id = R.id.total_position;
      TextView totalPosition = ViewBindings.findChildViewById(rootView, id);
      if (totalPosition == null) {
        break missingId;
      }

      id = R.id.voice_hq;
      TextView voiceHq = ViewBindings.findChildViewById(rootView, id);
      if (voiceHq == null) {
        break missingId;
      }

      id = R.id.voice_lq;
      TextView voiceLq = ViewBindings.findChildViewById(rootView, id);
      if (voiceLq == null) {
        break missingId;
      }

      id = R.id.voice_next;
      TextView voiceNext = ViewBindings.findChildViewById(rootView, id);
      if (voiceNext == null) {
        break missingId;
      }

      id = R.id.voice_pre;
      TextView voicePre = ViewBindings.findChildViewById(rootView, id);
      if (voicePre == null) {
        break missingId;
      }

      id = R.id.voice_seek;
      SeekBar voiceSeek = ViewBindings.findChildViewById(rootView, id);
      if (voiceSeek == null) {
        break missingId;
      }

      id = R.id.voice_sq;
      TextView voiceSq = ViewBindings.findChildViewById(rootView, id);
      if (voiceSq == null) {
        break missingId;
      }

      // Reached only after all twenty-nine lookups succeeded. The arguments follow the
      // constructor's parameter order.
      return new XimalayaPlayerBinding((FrameLayout) rootView, bookAnchor, bookCover, bookDesc,
          bookName, bookStatu, chapterName, choiceQualityView, clock, clock10, clock20, clock30,
          clock60, clockClose, clockEnd, clockView, content, currentPosition, loading, mainBg,
          navigationBar, reward, start, totalPosition, voiceHq, voiceLq, voiceNext, voicePre,
          voiceSeek, voiceSq);
    }
    // Turns the numeric id back into its full resource name. A failed voice_seek lookup, for
    // example, gives a message ending in id/voice_seek.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers of either inflate method get this exception too, because both end in bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
