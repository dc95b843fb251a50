/*
 * Holds references to the views of the realvoice layout so callers can reach them without doing
 * their own lookups. Instances come from inflate, which builds the layout and hands its root to
 * bind, or from bind alone when the layout is already in place. bind looks up the children in a
 * fixed order and wraps the three rank views in their own VoiceRewardRankLayoutBinding. It then
 * either passes everything to the constructor or throws, naming the first id it could not find.
 * Every field is final and set once, so a binding always reflects the tree it was built from.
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
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.common.view.NavigationBar;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot.
 */
public final class RealvoiceBinding implements ViewBinding {
  /**
   * Root of the layout; bind casts the given root to FrameLayout, so a layout whose top view is
   * another type fails there with a ClassCastException.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView bookAnchor;

  @NonNull
  public final TextView bookAuthor;

  @NonNull
  public final TextView bookCoin;

  @NonNull
  public final ImageView bookCover;

  @NonNull
  public final TextView bookDesc;

  @NonNull
  public final TextView bookName;

  @NonNull
  public final TextView bookSource;

  @NonNull
  public final TextView bookStatus;

  @NonNull
  public final TextView chapterName;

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
  public final TextView clock40;

  @NonNull
  public final TextView clock60;

  @NonNull
  public final TextView clockClose;

  @NonNull
  public final FrameLayout clockView;

  @NonNull
  public final TextView comment;

  @NonNull
  public final TextView commentNum;

  @NonNull
  public final ImageView content;

  @NonNull
  public final TextView currentPosition;

  @NonNull
  public final TextView download;

  @NonNull
  public final TextView goText;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final LinearLayout mainBg;

  @NonNull
  public final NavigationBar navigationBar;

  @NonNull
  public final LinearLayout opLayout;

  @NonNull
  public final LinearLayout otherReadWay;

  @NonNull
  public final LinearLayout otherWayGroup;

  /**
   * Holds the nested binding built from the view found under rank_1 rather than the raw view,
   * giving access to that view's own children.
   */
  @NonNull
  public final VoiceRewardRankLayoutBinding rank1;

  @NonNull
  public final VoiceRewardRankLayoutBinding rank2;

  @NonNull
  public final VoiceRewardRankLayoutBinding rank3;

  @NonNull
  public final RelativeLayout rankGroup;

  @NonNull
  public final TextView reward;

  @NonNull
  public final TextView share;

  @NonNull
  public final TextView start;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView totalPosition;

  @NonNull
  public final TextView tvReward;

  @NonNull
  public final TextView voiceAuto;

  @NonNull
  public final TextView voiceHq;

  @NonNull
  public final TextView voiceLq;

  @NonNull
  public final TextView voiceNext;

  @NonNull
  public final TextView voicePre;

  @NonNull
  public final SeekBar voiceSeek;

  @NonNull
  public final TextView voiceSq;

  /**
   * Only stores the given references and does no lookup or null check, so a direct caller must
   * supply matching views in exactly this parameter order, which is the order bind passes them in.
   */
  public RealvoiceBinding(@NonNull FrameLayout rootView, @NonNull TextView bookAnchor,
      @NonNull TextView bookAuthor, @NonNull TextView bookCoin, @NonNull ImageView bookCover,
      @NonNull TextView bookDesc, @NonNull TextView bookName, @NonNull TextView bookSource,
      @NonNull TextView bookStatus, @NonNull TextView chapterName,
      @NonNull FrameLayout choiceQualityView, @NonNull TextView clock, @NonNull TextView clock10,
      @NonNull TextView clock20, @NonNull TextView clock30, @NonNull TextView clock40,
      @NonNull TextView clock60, @NonNull TextView clockClose, @NonNull FrameLayout clockView,
      @NonNull TextView comment, @NonNull TextView commentNum, @NonNull ImageView content,
      @NonNull TextView currentPosition, @NonNull TextView download, @NonNull TextView goText,
      @NonNull ProgressBar loading, @NonNull LinearLayout mainBg, @NonNull NavigationBar navigationBar,
      @NonNull LinearLayout opLayout, @NonNull LinearLayout otherReadWay,
      @NonNull LinearLayout otherWayGroup, @NonNull VoiceRewardRankLayoutBinding rank1,
      @NonNull VoiceRewardRankLayoutBinding rank2, @NonNull VoiceRewardRankLayoutBinding rank3,
      @NonNull RelativeLayout rankGroup, @NonNull TextView reward, @NonNull TextView share,
      @NonNull TextView start, @NonNull TextView title, @NonNull TextView totalPosition,
      @NonNull TextView tvReward, @NonNull TextView voiceAuto, @NonNull TextView voiceHq,
      @NonNull TextView voiceLq, @NonNull TextView voiceNext, @NonNull TextView voicePre,
      @NonNull SeekBar voiceSeek, @NonNull TextView voiceSq) {
    this.rootView = rootView;
    this.bookAnchor = bookAnchor;
    this.bookAuthor = bookAuthor;
    this.bookCoin = bookCoin;
    this.bookCover = bookCover;
    this.bookDesc = bookDesc;
    this.bookName = bookName;
    this.bookSource = bookSource;
    this.bookStatus = bookStatus;
    this.chapterName = chapterName;
    this.choiceQualityView = choiceQualityView;
    this.clock = clock;
    this.clock10 = clock10;
    this.clock20 = clock20;
    this.clock30 = clock30;
    this.clock40 = clock40;
    this.clock60 = clock60;
    this.clockClose = clockClose;
    this.clockView = clockView;
    this.comment = comment;
    this.commentNum = commentNum;
    this.content = content;
    this.currentPosition = currentPosition;
    this.download = download;
    this.goText = goText;
    this.loading = loading;
    this.mainBg = mainBg;
    this.navigationBar = navigationBar;
    this.opLayout = opLayout;
    this.otherReadWay = otherReadWay;
    this.otherWayGroup = otherWayGroup;
    this.rank1 = rank1;
    this.rank2 = rank2;
    this.rank3 = rank3;
    this.rankGroup = rankGroup;
    this.reward = reward;
    this.share = share;
    this.start = start;
    this.title = title;
    this.totalPosition = totalPosition;
    this.tvReward = tvReward;
    this.voiceAuto = voiceAuto;
    this.voiceHq = voiceHq;
    this.voiceLq = voiceLq;
    this.voiceNext = voiceNext;
    this.voicePre = voicePre;
    this.voiceSeek = voiceSeek;
    this.voiceSq = voiceSq;
  }

  /**
   * Returns the same object as getRoot, typed as FrameLayout so callers need no cast.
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
   * Inflates with no parent, so the inflater has no container to build layout params from and the
   * root's layout attributes are dropped; the caller must place the returned root in a hierarchy
   * itself.
   */
  @NonNull
  public static RealvoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RealvoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given with attach set to false so the inflater can still create layout params
    // for the root from the parent's type, while the actual adding is done in the next step.
    View root = inflater.inflate(R.layout.realvoice, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly; the
    // root is added before bind runs, so it is already in parent when bind throws for a missing
    // child.
    if (attachToParent) {
      parent.addView(root);
    }
    // Lookups run against the freshly inflated root, so the binding holds that tree's views and
    // not any others under parent.
    return bind(root);
  }

  /**
   * Looks up each required child in the order written, and the first one not found ends the
   * search, so later children are not looked up at all. For example, if the root has no book_coin
   * child, the lookups for book_anchor and book_author succeed, id is left at R.id.book_coin, and
   * the thrown message names that resource.
   */
  @NonNull
  public static RealvoiceBinding bind(@NonNull View rootView) {
    // On the first missing child the block is left with its id kept for the error message.
    int id;
    missingId: {
      // The order of these checks only decides which id is reported when several are missing; when
      // all exist, the result is the same in any order.
      id = R.id.book_anchor;
      // findChildViewById searches the views below rootView, so the root itself never matches. Its
      // generic result is assigned straight to the declared type, so a view of another class under
      // this id fails with a ClassCastException.
      TextView bookAnchor = ViewBindings.findChildViewById(rootView, id);
      if (bookAnchor == null) {
        break missingId;
      }

      id = R.id.book_author;
      TextView bookAuthor = ViewBindings.findChildViewById(rootView, id);
      if (bookAuthor == null) {
        break missingId;
      }

      id = R.id.book_coin;
      TextView bookCoin = ViewBindings.findChildViewById(rootView, id);
      if (bookCoin == null) {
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

      id = R.id.book_source;
      TextView bookSource = ViewBindings.findChildViewById(rootView, id);
      if (bookSource == null) {
        break missingId;
      }

      // The resource id is book_statu while the field is bookStatus, so a failure message here
      // names book_statu.
      id = R.id.book_statu;
      TextView bookStatus = ViewBindings.findChildViewById(rootView, id);
      if (bookStatus == null) {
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

      id = R.id.clock_40;
      TextView clock40 = ViewBindings.findChildViewById(rootView, id);
      if (clock40 == null) {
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

      id = R.id.clock_view;
      FrameLayout clockView = ViewBindings.findChildViewById(rootView, id);
      if (clockView == null) {
        break missingId;
      }

      id = R.id.comment;
      TextView comment = ViewBindings.findChildViewById(rootView, id);
      if (comment == null) {
        break missingId;
      }

      id = R.id.comment_num;
      TextView commentNum = ViewBindings.findChildViewById(rootView, id);
      if (commentNum == null) {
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

      id = R.id.download;
      TextView download = ViewBindings.findChildViewById(rootView, id);
      if (download == null) {
        break missingId;
      }

      id = R.id.go_text;
      TextView goText = ViewBindings.findChildViewById(rootView, id);
      if (goText == null) {
        break missingId;
      }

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

      // Assigned to the project's own NavigationBar type, so the view under this id must be that
      // class or a subclass.
      id = R.id.navigationBar;
      NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.op_layout;
      LinearLayout opLayout = ViewBindings.findChildViewById(rootView, id);
      if (opLayout == null) {
        break missingId;
      }

      id = R.id.other_read_way;
      LinearLayout otherReadWay = ViewBindings.findChildViewById(rootView, id);
      if (otherReadWay == null) {
        break missingId;
      }

      id = R.id.other_way_group;
      LinearLayout otherWayGroup = ViewBindings.findChildViewById(rootView, id);
      if (otherWayGroup == null) {
        break missingId;
      }

      id = R.id.rank_1;
      // Fetched as a plain View because only the nested binding needs its concrete type.
      View rank1 = ViewBindings.findChildViewById(rootView, id);
      if (rank1 == null) {
        break missingId;
      }
      // Built right after its null check, so the nested binding's own lookups run before rank_2 is
      // searched for; nothing here catches a failure from inside it.
      VoiceRewardRankLayoutBinding binding_rank1 = VoiceRewardRankLayoutBinding.bind(rank1);

      id = R.id.rank_2;
      View rank2 = ViewBindings.findChildViewById(rootView, id);
      if (rank2 == null) {
        break missingId;
      }
      VoiceRewardRankLayoutBinding binding_rank2 = VoiceRewardRankLayoutBinding.bind(rank2);

      id = R.id.rank_3;
      View rank3 = ViewBindings.findChildViewById(rootView, id);
      if (rank3 == null) {
        break missingId;
      }
      VoiceRewardRankLayoutBinding binding_rank3 = VoiceRewardRankLayoutBinding.bind(rank3);

      id = R.id.rank_group;
      RelativeLayout rankGroup = ViewBindings.findChildViewById(rootView, id);
      if (rankGroup == null) {
        break missingId;
      }

      id = R.id.reward;
      TextView reward = ViewBindings.findChildViewById(rootView, id);
      if (reward == null) {
        break missingId;
      }

      id = R.id.share;
      TextView share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.start;
      TextView start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.total_position;
      TextView totalPosition = ViewBindings.findChildViewById(rootView, id);
      if (totalPosition == null) {
        break missingId;
      }

      id = R.id.tv_reward;
      TextView tvReward = ViewBindings.findChildViewById(rootView, id);
      if (tvReward == null) {
        break missingId;
      }

      id = R.id.voice_auto;
      TextView voiceAuto = ViewBindings.findChildViewById(rootView, id);
      if (voiceAuto == null) {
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
      // Assigned to SeekBar, so the view under voice_seek must be a SeekBar or a subclass.
      SeekBar voiceSeek = ViewBindings.findChildViewById(rootView, id);
      if (voiceSeek == null) {
        break missingId;
      }

      id = R.id.voice_sq;
      TextView voiceSq = ViewBindings.findChildViewById(rootView, id);
      if (voiceSq == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast here is the one point where a root of
      // another type fails.
      return new RealvoiceBinding((FrameLayout) rootView, bookAnchor, bookAuthor, bookCoin,
          bookCover, bookDesc, bookName, bookSource, bookStatus, chapterName, choiceQualityView,
          clock, clock10, clock20, clock30, clock40, clock60, clockClose, clockView, comment,
          commentNum, content, currentPosition, download, goText, loading, mainBg, navigationBar,
          opLayout, otherReadWay, otherWayGroup, binding_rank1, binding_rank2, binding_rank3,
          rankGroup, reward, share, start, title, totalPosition, tvReward, voiceAuto, voiceHq,
          voiceLq, voiceNext, voicePre, voiceSeek, voiceSq);
    }
    // Reached only through break, with id still holding the failed lookup; getResourceName turns
    // it into the package:type/name form, such as one ending in id/clock_10 when that view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps bind's non-null result true for every caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
