/*
 * Holds typed references to the views of the ticket layout, so callers can reach them without
 * doing their own lookups. A caller gets an instance in one of two ways: inflate builds the layout
 * from R.layout.layout_ticket and hands its root to bind, or bind is called directly on a view
 * tree that already exists. bind looks up each required child by id in a fixed order. It either
 * returns a binding with every field set or throws, so an instance built by bind never holds a
 * null view. All fields are final and are set once, in the constructor.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

/**
 * The root is a LinearLayout, and both rootView and ticketRoot refer to that same object when the
 * instance comes from bind.
 */
public final class LayoutTicketBinding implements ViewBinding {
  /**
   * Top view of the layout; getRoot and getRootLayout both return it.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView btnRecharge;

  @NonNull
  public final TextView contentToAutor;

  @NonNull
  public final EditText editTextTicket;

  @NonNull
  public final ImageView imgUser;

  @NonNull
  public final LinearLayout layoutCoinItem;

  @NonNull
  public final LinearLayout layoutTicketInput;

  @NonNull
  public final TextView needCoins;

  @NonNull
  public final LinearLayout noticketShowInfo;

  @NonNull
  public final LinearLayout panelContent;

  @NonNull
  public final ScrollView panelRewardScroll;

  @NonNull
  public final TextView rewardNow;

  @NonNull
  public final TextView ticketAuthor;

  @NonNull
  public final EditText ticketContent;

  @NonNull
  public final TextView ticketCurrentCount;

  @NonNull
  public final TextView ticketCurrentCountToday;

  /**
   * bind does not look this up by id; it sets it to the root view itself, so it is the same object
   * as rootView.
   */
  @NonNull
  public final LinearLayout ticketRoot;

  @NonNull
  public final TextView ticketMonthLeave;

  @NonNull
  public final TextView ticketTitle;

  @NonNull
  public final LinearLayout titlebar;

  @NonNull
  public final Button tvBack;

  @NonNull
  public final TextView tvBalance;

  @NonNull
  public final TextView tvBalanceLabel;

  @NonNull
  public final Button tvSend;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUserName;

  /**
   * Only stores its arguments and does no lookup or check, so a direct caller must pass views that
   * belong to the same tree.
   */
  public LayoutTicketBinding(@NonNull LinearLayout rootView, @NonNull TextView btnRecharge,
      @NonNull TextView contentToAutor, @NonNull EditText editTextTicket,
      @NonNull ImageView imgUser, @NonNull LinearLayout layoutCoinItem,
      @NonNull LinearLayout layoutTicketInput, @NonNull TextView needCoins,
      @NonNull LinearLayout noticketShowInfo, @NonNull LinearLayout panelContent,
      @NonNull ScrollView panelRewardScroll, @NonNull TextView rewardNow,
      @NonNull TextView ticketAuthor, @NonNull EditText ticketContent,
      @NonNull TextView ticketCurrentCount, @NonNull TextView ticketCurrentCountToday,
      @NonNull LinearLayout ticketRoot, @NonNull TextView ticketMonthLeave,
      @NonNull TextView ticketTitle,
      @NonNull LinearLayout titlebar, @NonNull Button tvBack, @NonNull TextView tvBalance,
      @NonNull TextView tvBalanceLabel, @NonNull Button tvSend, @NonNull TextView tvTitle,
      @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.btnRecharge = btnRecharge;
    this.contentToAutor = contentToAutor;
    this.editTextTicket = editTextTicket;
    this.imgUser = imgUser;
    this.layoutCoinItem = layoutCoinItem;
    this.layoutTicketInput = layoutTicketInput;
    this.needCoins = needCoins;
    this.noticketShowInfo = noticketShowInfo;
    this.panelContent = panelContent;
    this.panelRewardScroll = panelRewardScroll;
    this.rewardNow = rewardNow;
    this.ticketAuthor = ticketAuthor;
    this.ticketContent = ticketContent;
    this.ticketCurrentCount = ticketCurrentCount;
    this.ticketCurrentCountToday = ticketCurrentCountToday;
    this.ticketRoot = ticketRoot;
    this.ticketMonthLeave = ticketMonthLeave;
    this.ticketTitle = ticketTitle;
    this.titlebar = titlebar;
    this.tvBack = tvBack;
    this.tvBalance = tvBalance;
    this.tvBalanceLabel = tvBalanceLabel;
    this.tvSend = tvSend;
    this.tvTitle = tvTitle;
    this.tvUserName = tvUserName;
  }

  /**
   * Returns the same object as getRoot, but typed as LinearLayout so callers can use LinearLayout
   * methods without a cast.
   */
  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  /**
   * Satisfies ViewBinding by returning the root as a plain View.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * With no parent, LayoutInflater has no parent from which to build layout parameters, so the
   * layout_ attributes on the root element are ignored.
   */
  @NonNull
  public static LayoutTicketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTicketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so this call returns the layout's own root rather than the
    // parent. The parent, when given, is still used to build the root's layout parameters, and
    // attaching is done explicitly below.
    View root = inflater.inflate(R.layout.layout_ticket, parent, false);
    // If attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind checks every required view and throws if the inflated layout lacks one.
    return bind(root);
  }

  /**
   * Accepts any tree whose root is a LinearLayout and whose descendants include each listed id.
   * ViewBindings.findChildViewById searches the root's children and their subtrees, not the root
   * itself.
   */
  @NonNull
  public static LayoutTicketBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up. A failed lookup leaves it at that id, so the code
    // after the block can name the missing view.
    int id;
    // Each failed lookup breaks out of this labeled block. Reaching the end of the block means
    // every view was found, and the method returns from inside it.
    missingId: {
      // Lookups run one at a time and stop at the first missing view, so the exception names only
      // that one even if others are missing. For example, if btn_recharge exists but
      // content_to_autor does not, the break leaves id equal to R.id.content_to_autor, and the
      // message names content_to_autor.
      id = R.id.btn_recharge;
      TextView btnRecharge = ViewBindings.findChildViewById(rootView, id);
      if (btnRecharge == null) {
        break missingId;
      }

      id = R.id.content_to_autor;
      TextView contentToAutor = ViewBindings.findChildViewById(rootView, id);
      if (contentToAutor == null) {
        break missingId;
      }

      id = R.id.editText_ticket;
      // The lookup result is cast to the declared type on assignment. A view with this id but of
      // another class throws ClassCastException instead of the missing-view exception.
      EditText editTextTicket = ViewBindings.findChildViewById(rootView, id);
      if (editTextTicket == null) {
        break missingId;
      }

      id = R.id.img_user;
      ImageView imgUser = ViewBindings.findChildViewById(rootView, id);
      if (imgUser == null) {
        break missingId;
      }

      id = R.id.layout_coin_item;
      LinearLayout layoutCoinItem = ViewBindings.findChildViewById(rootView, id);
      if (layoutCoinItem == null) {
        break missingId;
      }

      id = R.id.layout_ticket_input;
      LinearLayout layoutTicketInput = ViewBindings.findChildViewById(rootView, id);
      if (layoutTicketInput == null) {
        break missingId;
      }

      id = R.id.need_coins;
      TextView needCoins = ViewBindings.findChildViewById(rootView, id);
      if (needCoins == null) {
        break missingId;
      }

      id = R.id.noticket_show_info;
      LinearLayout noticketShowInfo = ViewBindings.findChildViewById(rootView, id);
      if (noticketShowInfo == null) {
        break missingId;
      }

      id = R.id.panel_content;
      LinearLayout panelContent = ViewBindings.findChildViewById(rootView, id);
      if (panelContent == null) {
        break missingId;
      }

      id = R.id.panel_reward_scroll;
      ScrollView panelRewardScroll = ViewBindings.findChildViewById(rootView, id);
      if (panelRewardScroll == null) {
        break missingId;
      }

      id = R.id.reward_now;
      TextView rewardNow = ViewBindings.findChildViewById(rootView, id);
      if (rewardNow == null) {
        break missingId;
      }

      id = R.id.ticket_author;
      TextView ticketAuthor = ViewBindings.findChildViewById(rootView, id);
      if (ticketAuthor == null) {
        break missingId;
      }

      id = R.id.ticket_content;
      EditText ticketContent = ViewBindings.findChildViewById(rootView, id);
      if (ticketContent == null) {
        break missingId;
      }

      id = R.id.ticket_currentCount;
      TextView ticketCurrentCount = ViewBindings.findChildViewById(rootView, id);
      if (ticketCurrentCount == null) {
        break missingId;
      }

      id = R.id.ticket_currentCount_today;
      TextView ticketCurrentCountToday = ViewBindings.findChildViewById(rootView, id);
      if (ticketCurrentCountToday == null) {
        break missingId;
      }

      // The root itself is cast here, with no lookup. If the root is not a LinearLayout, this
      // throws ClassCastException before the remaining ids are checked.
      LinearLayout ticketRoot = (LinearLayout) rootView;

      id = R.id.ticket_monthLeave;
      TextView ticketMonthLeave = ViewBindings.findChildViewById(rootView, id);
      if (ticketMonthLeave == null) {
        break missingId;
      }

      id = R.id.ticket_title;
      TextView ticketTitle = ViewBindings.findChildViewById(rootView, id);
      if (ticketTitle == null) {
        break missingId;
      }

      id = R.id.titlebar;
      LinearLayout titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }

      id = R.id.tv_back;
      Button tvBack = ViewBindings.findChildViewById(rootView, id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tv_balance;
      TextView tvBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvBalance == null) {
        break missingId;
      }

      id = R.id.tv_balance_label;
      TextView tvBalanceLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvBalanceLabel == null) {
        break missingId;
      }

      id = R.id.tv_send;
      Button tvSend = ViewBindings.findChildViewById(rootView, id);
      if (tvSend == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_userName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // Every view was found. The root cast here yields the same object already stored as
      // ticketRoot.
      return new LayoutTicketBinding((LinearLayout) rootView, btnRecharge, contentToAutor,
          editTextTicket, imgUser, layoutCoinItem, layoutTicketInput, needCoins, noticketShowInfo,
          panelContent, panelRewardScroll, rewardNow, ticketAuthor, ticketContent,
          ticketCurrentCount, ticketCurrentCountToday, ticketRoot, ticketMonthLeave, ticketTitle,
          titlebar, tvBack, tvBalance, tvBalanceLabel, tvSend, tvTitle, tvUserName);
    }
    // Reached only through a break. getResourceName turns the numeric id into its resource name
    // for the message, and throws Resources.NotFoundException if the resources do not contain that
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException, so callers that want to handle an
    // incomplete layout must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
