/*
 * Gives typed access to the twenty-eight required child views of the act_gift_send_layout layout,
 * which is rooted in a ConstraintLayout. The inflate methods build the layout and pass its root to
 * bind; bind can also be called on an existing hierarchy. bind resolves each id in a fixed order,
 * stops at the first view it cannot find, and otherwise hands every view to the constructor in the
 * same order as the fields. Helpers such as the Barrier, the Space and the ViewStub are required
 * here just like the visible views, so the layout must keep all of them for bind to succeed.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.tormelin.R;
import com.tormelin.widgets.MaxHeightRecyclerView;
import com.syreno.imageviewlib.roundimageview.RoundedImageView;

public final class ActGiftSendLayoutBinding implements ViewBinding {
  /**
   * Root of the layout; bind casts the given view to ConstraintLayout, so the layout's top element
   * must be that type.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView authorFlag;

  /**
   * Comes from the roundimageview library, so the layout has to declare this exact class under
   * author_header for the typed lookup to match.
   */
  @NonNull
  public final RoundedImageView authorHeader;

  /**
   * Filled from R.id.author_name_tv, not an id named after the field, so renaming that id in the
   * layout means changing the lookup in bind.
   */
  @NonNull
  public final TextView authorName;

  @NonNull
  public final TextView authorSubTitle;

  /**
   * Filled from R.id.balance_1; as with authorName, the field name and the layout id differ.
   */
  @NonNull
  public final TextView balance;

  @NonNull
  public final TextView balanceCoinNum;

  @NonNull
  public final TextView balanceCoinText;

  @NonNull
  public final View balanceDivider;

  @NonNull
  public final TextView balancePointNum;

  @NonNull
  public final TextView balancePointText;

  /**
   * A Barrier only positions other children and draws nothing, yet bind still fails if it is
   * absent.
   */
  @NonNull
  public final Barrier barrierTop;

  @NonNull
  public final View bottomBg;

  @NonNull
  public final View bottomTopBg;

  @NonNull
  public final ImageView close;

  @NonNull
  public final View etBgView;

  @NonNull
  public final RecyclerView giftIndicator;

  /**
   * Both this and sendedList use the project's MaxHeightRecyclerView type, so the layout must
   * declare that class and not a plain RecyclerView.
   */
  @NonNull
  public final MaxHeightRecyclerView giftNumList;

  @NonNull
  public final ViewPager2 giftPager;

  /**
   * A ViewStub is replaced in the hierarchy when it is inflated, so bind can find it only if it
   * runs before the stub is inflated.
   */
  @NonNull
  public final ViewStub giftSendSuccessLayoutStub;

  /**
   * A ConstraintLayout nested inside the root; lookups for the views inside it still start from
   * the root.
   */
  @NonNull
  public final ConstraintLayout inputGroup;

  @NonNull
  public final EditText inputNumEt;

  @NonNull
  public final TextView inputNumOk;

  @NonNull
  public final TextView sendBtn;

  @NonNull
  public final TextView sendNum;

  @NonNull
  public final MaxHeightRecyclerView sendedList;

  @NonNull
  public final TextView title;

  @NonNull
  public final Space titleSpace;

  @NonNull
  public final View topBg;

  /**
   * Assigns each argument to its field without any checks; bind is the path that guarantees every
   * view was found in the layout.
   */
  public ActGiftSendLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull TextView authorFlag,
      @NonNull RoundedImageView authorHeader, @NonNull TextView authorName,
      @NonNull TextView authorSubTitle, @NonNull TextView balance, @NonNull TextView balanceCoinNum,
      @NonNull TextView balanceCoinText, @NonNull View balanceDivider,
      @NonNull TextView balancePointNum, @NonNull TextView balancePointText,
      @NonNull Barrier barrierTop, @NonNull View bottomBg, @NonNull View bottomTopBg,
      @NonNull ImageView close, @NonNull View etBgView, @NonNull RecyclerView giftIndicator,
      @NonNull MaxHeightRecyclerView giftNumList, @NonNull ViewPager2 giftPager,
      @NonNull ViewStub giftSendSuccessLayoutStub, @NonNull ConstraintLayout inputGroup,
      @NonNull EditText inputNumEt, @NonNull TextView inputNumOk, @NonNull TextView sendBtn,
      @NonNull TextView sendNum, @NonNull MaxHeightRecyclerView sendedList, @NonNull TextView title,
      @NonNull Space titleSpace, @NonNull View topBg) {
    this.rootView = rootView;
    this.authorFlag = authorFlag;
    this.authorHeader = authorHeader;
    this.authorName = authorName;
    this.authorSubTitle = authorSubTitle;
    this.balance = balance;
    this.balanceCoinNum = balanceCoinNum;
    this.balanceCoinText = balanceCoinText;
    this.balanceDivider = balanceDivider;
    this.balancePointNum = balancePointNum;
    this.balancePointText = balancePointText;
    this.barrierTop = barrierTop;
    this.bottomBg = bottomBg;
    this.bottomTopBg = bottomTopBg;
    this.close = close;
    this.etBgView = etBgView;
    this.giftIndicator = giftIndicator;
    this.giftNumList = giftNumList;
    this.giftPager = giftPager;
    this.giftSendSuccessLayoutStub = giftSendSuccessLayoutStub;
    this.inputGroup = inputGroup;
    this.inputNumEt = inputNumEt;
    this.inputNumOk = inputNumOk;
    this.sendBtn = sendBtn;
    this.sendNum = sendNum;
    this.sendedList = sendedList;
    this.title = title;
    this.titleSpace = titleSpace;
    this.topBg = topBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActGiftSendLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout parameters and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActGiftSendLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout parameters only; attaching is left to the step below so that
    // the returned view is the layout root and not the parent.
    View root = inflater.inflate(R.layout.act_gift_send_layout, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActGiftSendLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break from anywhere inside jumps past the return to the error path, with id holding the
    // failed lookup. Because the order is fixed, only the first absent view is named: if close and
    // title were both missing, the message would name close.
    missingId: {
      id = R.id.author_flag;
      TextView authorFlag = ViewBindings.findChildViewById(rootView, id);
      if (authorFlag == null) {
        break missingId;
      }

      id = R.id.author_header;
      RoundedImageView authorHeader = ViewBindings.findChildViewById(rootView, id);
      if (authorHeader == null) {
        break missingId;
      }

      id = R.id.author_name_tv;
      TextView authorName = ViewBindings.findChildViewById(rootView, id);
      if (authorName == null) {
        break missingId;
      }

      id = R.id.author_sub_title;
      TextView authorSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (authorSubTitle == null) {
        break missingId;
      }

      id = R.id.balance_1;
      TextView balance = ViewBindings.findChildViewById(rootView, id);
      if (balance == null) {
        break missingId;
      }

      id = R.id.balance_coin_num;
      TextView balanceCoinNum = ViewBindings.findChildViewById(rootView, id);
      if (balanceCoinNum == null) {
        break missingId;
      }

      id = R.id.balance_coin_text;
      TextView balanceCoinText = ViewBindings.findChildViewById(rootView, id);
      if (balanceCoinText == null) {
        break missingId;
      }

      id = R.id.balance_divider;
      View balanceDivider = ViewBindings.findChildViewById(rootView, id);
      if (balanceDivider == null) {
        break missingId;
      }

      id = R.id.balance_point_num;
      TextView balancePointNum = ViewBindings.findChildViewById(rootView, id);
      if (balancePointNum == null) {
        break missingId;
      }

      id = R.id.balance_point_text;
      TextView balancePointText = ViewBindings.findChildViewById(rootView, id);
      if (balancePointText == null) {
        break missingId;
      }

      id = R.id.barrier_top;
      Barrier barrierTop = ViewBindings.findChildViewById(rootView, id);
      if (barrierTop == null) {
        break missingId;
      }

      id = R.id.bottom_bg;
      View bottomBg = ViewBindings.findChildViewById(rootView, id);
      if (bottomBg == null) {
        break missingId;
      }

      id = R.id.bottom_top_bg;
      View bottomTopBg = ViewBindings.findChildViewById(rootView, id);
      if (bottomTopBg == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.et_bg_view;
      View etBgView = ViewBindings.findChildViewById(rootView, id);
      if (etBgView == null) {
        break missingId;
      }

      id = R.id.gift_indicator;
      RecyclerView giftIndicator = ViewBindings.findChildViewById(rootView, id);
      if (giftIndicator == null) {
        break missingId;
      }

      id = R.id.gift_num_list;
      MaxHeightRecyclerView giftNumList = ViewBindings.findChildViewById(rootView, id);
      if (giftNumList == null) {
        break missingId;
      }

      id = R.id.gift_pager;
      ViewPager2 giftPager = ViewBindings.findChildViewById(rootView, id);
      if (giftPager == null) {
        break missingId;
      }

      // This lookup works only while the stub is still in the tree; after the stub is inflated it
      // is gone and bind stops here.
      id = R.id.gift_send_success_layout_stub;
      ViewStub giftSendSuccessLayoutStub = ViewBindings.findChildViewById(rootView, id);
      if (giftSendSuccessLayoutStub == null) {
        break missingId;
      }

      id = R.id.input_group;
      ConstraintLayout inputGroup = ViewBindings.findChildViewById(rootView, id);
      if (inputGroup == null) {
        break missingId;
      }

      id = R.id.input_num_et;
      EditText inputNumEt = ViewBindings.findChildViewById(rootView, id);
      if (inputNumEt == null) {
        break missingId;
      }

      id = R.id.input_num_ok;
      TextView inputNumOk = ViewBindings.findChildViewById(rootView, id);
      if (inputNumOk == null) {
        break missingId;
      }

      id = R.id.send_btn;
      TextView sendBtn = ViewBindings.findChildViewById(rootView, id);
      if (sendBtn == null) {
        break missingId;
      }

      id = R.id.send_num;
      TextView sendNum = ViewBindings.findChildViewById(rootView, id);
      if (sendNum == null) {
        break missingId;
      }

      id = R.id.sended_list;
      MaxHeightRecyclerView sendedList = ViewBindings.findChildViewById(rootView, id);
      if (sendedList == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_space;
      Space titleSpace = ViewBindings.findChildViewById(rootView, id);
      if (titleSpace == null) {
        break missingId;
      }

      id = R.id.top_bg;
      View topBg = ViewBindings.findChildViewById(rootView, id);
      if (topBg == null) {
        break missingId;
      }

      // Reached only when all twenty-eight lookups succeed; the arguments follow the constructor's
      // order, and the cast throws ClassCastException if the root is not a ConstraintLayout.
      return new ActGiftSendLayoutBinding((ConstraintLayout) rootView, authorFlag, authorHeader,
          authorName, authorSubTitle, balance, balanceCoinNum, balanceCoinText, balanceDivider,
          balancePointNum, balancePointText, barrierTop, bottomBg, bottomTopBg, close, etBgView,
          giftIndicator, giftNumList, giftPager, giftSendSuccessLayoutStub, inputGroup, inputNumEt,
          inputNumOk, sendBtn, sendNum, sendedList, title, titleSpace, topBg);
    }
    // getResourceName gives the full package:type/entry name, for example one ending in
    // id/gift_pager, so a missing view is reported by its layout name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
