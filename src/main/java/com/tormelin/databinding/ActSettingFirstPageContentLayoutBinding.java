/*
 * Binds the views of the settings first-page content layout to typed fields. Both inflate
 * overloads end in bind, and a caller can also pass an already inflated root to bind directly.
 * bind finds every required child by id, one after another, and wraps each item row in its own
 * SettingFirstPageItemLayoutBinding. It calls the constructor only after every lookup succeeds.
 * The first id that is not found stops the lookups, and bind throws a NullPointerException that
 * names that id. Every field is final and is set once from the same root, so an instance stays
 * tied to one inflated tree.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

/**
 * Holds one reference for each required view. The ScrollView root is reachable three ways: the
 * scrollView field, getRoot and getScrollView.
 */
public final class ActSettingFirstPageContentLayoutBinding implements ViewBinding {
  /**
   * bind casts the received root view to ScrollView only after every child lookup has passed, so a
   * root of another type fails with ClassCastException at that point.
   */
  @NonNull
  public final ScrollView scrollView;

  /**
   * Each SettingFirstPageItemLayoutBinding field wraps one item row. bind builds it by passing the
   * view found under the row's id to that class's bind, so that class resolves the row's own
   * children, not this one.
   */
  @NonNull
  public final SettingFirstPageItemLayoutBinding aboutGroup;

  /**
   * Unlike the item rows, the account-connect views are stored as plain widgets. They are looked
   * up one by one under the same root rather than through a nested binding.
   */
  @NonNull
  public final ConstraintLayout accountConnectGroup;

  @NonNull
  public final LinearLayout accountConnectLinkLl;

  @NonNull
  public final ImageView accountConnectLinkLlRightArrow;

  @NonNull
  public final TextView accountConnectSubTitle;

  @NonNull
  public final TextView accountConnectTitle;

  @NonNull
  public final SettingFirstPageItemLayoutBinding accountSecurityGroup;

  @NonNull
  public final LinearLayout appSettingGroup;

  @NonNull
  public final SettingFirstPageItemLayoutBinding clearCacheGroup;

  @NonNull
  public final SettingFirstPageItemLayoutBinding emailGroup;

  @NonNull
  public final SettingFirstPageItemLayoutBinding helpCallBackGroup;

  /**
   * The four link icons are each a separate required ImageView. If any one is absent, bind aborts
   * and none of the later ids is checked.
   */
  @NonNull
  public final ImageView linkFb;

  @NonNull
  public final ImageView linkGoogle;

  @NonNull
  public final ImageView linkLine;

  @NonNull
  public final ImageView linkTw;

  @NonNull
  public final SettingFirstPageItemLayoutBinding netcheckGroup;

  @NonNull
  public final SettingFirstPageItemLayoutBinding notificationGroup;

  @NonNull
  public final SettingFirstPageItemLayoutBinding phoneGroup;

  @NonNull
  public final SettingFirstPageItemLayoutBinding readSettingGroup;

  @NonNull
  public final SettingFirstPageItemLayoutBinding resetPwdGroup;

  @NonNull
  public final TextView switchBtn;

  @NonNull
  public final SettingFirstPageItemLayoutBinding termsGroup;

  @NonNull
  public final SettingFirstPageItemLayoutBinding thirdSubGroup;

  @NonNull
  public final LinearLayout userOpGroup;

  /**
   * Stores each argument unchanged and does no lookups or checks of its own. bind supplies views
   * that were all found under the one root it was given, in the same order as these parameters.
   */
  public ActSettingFirstPageContentLayoutBinding(@NonNull ScrollView rootView,
      @NonNull SettingFirstPageItemLayoutBinding aboutGroup,
      @NonNull ConstraintLayout accountConnectGroup, @NonNull LinearLayout accountConnectLinkLl,
      @NonNull ImageView accountConnectLinkLlRightArrow,
      @NonNull TextView accountConnectSubTitle, @NonNull TextView accountConnectTitle,
      @NonNull SettingFirstPageItemLayoutBinding accountSecurityGroup,
      @NonNull LinearLayout appSettingGroup,
      @NonNull SettingFirstPageItemLayoutBinding clearCacheGroup,
      @NonNull SettingFirstPageItemLayoutBinding emailGroup,
      @NonNull SettingFirstPageItemLayoutBinding helpCallBackGroup, @NonNull ImageView linkFb,
      @NonNull ImageView linkGoogle, @NonNull ImageView linkLine, @NonNull ImageView linkTw,
      @NonNull SettingFirstPageItemLayoutBinding netcheckGroup,
      @NonNull SettingFirstPageItemLayoutBinding notificationGroup,
      @NonNull SettingFirstPageItemLayoutBinding phoneGroup,
      @NonNull SettingFirstPageItemLayoutBinding readSettingGroup,
      @NonNull SettingFirstPageItemLayoutBinding resetPwdGroup, @NonNull TextView switchBtn,
      @NonNull SettingFirstPageItemLayoutBinding termsGroup,
      @NonNull SettingFirstPageItemLayoutBinding thirdSubGroup,
      @NonNull LinearLayout userOpGroup) {
    this.scrollView = rootView;
    this.aboutGroup = aboutGroup;
    this.accountConnectGroup = accountConnectGroup;
    this.accountConnectLinkLl = accountConnectLinkLl;
    this.accountConnectLinkLlRightArrow = accountConnectLinkLlRightArrow;
    this.accountConnectSubTitle = accountConnectSubTitle;
    this.accountConnectTitle = accountConnectTitle;
    this.accountSecurityGroup = accountSecurityGroup;
    this.appSettingGroup = appSettingGroup;
    this.clearCacheGroup = clearCacheGroup;
    this.emailGroup = emailGroup;
    this.helpCallBackGroup = helpCallBackGroup;
    this.linkFb = linkFb;
    this.linkGoogle = linkGoogle;
    this.linkLine = linkLine;
    this.linkTw = linkTw;
    this.netcheckGroup = netcheckGroup;
    this.notificationGroup = notificationGroup;
    this.phoneGroup = phoneGroup;
    this.readSettingGroup = readSettingGroup;
    this.resetPwdGroup = resetPwdGroup;
    this.switchBtn = switchBtn;
    this.termsGroup = termsGroup;
    this.thirdSubGroup = thirdSubGroup;
    this.userOpGroup = userOpGroup;
  }

  /**
   * Returns the ScrollView root, as the ViewBinding interface requires. getScrollView returns the
   * same object typed as ScrollView.
   */
  @Override
  @NonNull
  public View getRoot() {
    return scrollView;
  }

  @NonNull
  public ScrollView getScrollView() {
    return scrollView;
  }

  /**
   * A null parent means the root gets no layout params from a parent and is not attached anywhere.
   */
  @NonNull
  public static ActSettingFirstPageContentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated with attachToRoot false, so a non-null parent only supplies
   * layout params. If attaching is requested, addView does it afterwards. This way inflate still
   * holds the layout's own root, not the parent that LayoutInflater would return when attaching,
   * and that root is what bind must receive.
   */
  @NonNull
  public static ActSettingFirstPageContentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.act_setting_first_page_content_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Finds the required children in the same order as the constructor parameters and stops at the
   * first one that is missing. For example, suppose about_group is found but account_connect_group
   * is not. id still holds the account_connect_group id when the break runs, so the exception
   * names that id and the lookups from account_connect_link_ll onward never run.
   */
  @NonNull
  public static ActSettingFirstPageContentLayoutBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be reported by resource name.
    int id;
    // The labelled block sends any break past the return to the throw below, so reaching the
    // return means all lookups succeeded.
    missingId: {
      id = R.id.about_group;
      View aboutGroup = ViewBindings.findChildViewById(rootView, id);
      if (aboutGroup == null) {
        break missingId;
      }
      // The row binding is built right after its view is found, before the later lookups run. If a
      // later id turns out to be missing, this binding is simply dropped along with the rest.
      SettingFirstPageItemLayoutBinding binding_aboutGroup = SettingFirstPageItemLayoutBinding.bind(aboutGroup);

      id = R.id.account_connect_group;
      // findChildViewById is generic and its result is assigned straight to the declared type. A
      // view that has this id but a different class fails here with ClassCastException instead of
      // producing null.
      ConstraintLayout accountConnectGroup = ViewBindings.findChildViewById(rootView, id);
      if (accountConnectGroup == null) {
        break missingId;
      }

      id = R.id.account_connect_link_ll;
      LinearLayout accountConnectLinkLl = ViewBindings.findChildViewById(rootView, id);
      if (accountConnectLinkLl == null) {
        break missingId;
      }

      id = R.id.account_connect_link_ll_right_arrow;
      ImageView accountConnectLinkLlRightArrow = ViewBindings.findChildViewById(rootView, id);
      if (accountConnectLinkLlRightArrow == null) {
        break missingId;
      }

      id = R.id.account_connect_sub_title;
      TextView accountConnectSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (accountConnectSubTitle == null) {
        break missingId;
      }

      id = R.id.account_connect_title;
      TextView accountConnectTitle = ViewBindings.findChildViewById(rootView, id);
      if (accountConnectTitle == null) {
        break missingId;
      }

      id = R.id.account_security_group;
      // Row views are held as plain View because only the wrapping binding's bind uses them. The
      // nested binding, not the raw view, is what reaches the constructor.
      View accountSecurityGroup = ViewBindings.findChildViewById(rootView, id);
      if (accountSecurityGroup == null) {
        break missingId;
      }
      SettingFirstPageItemLayoutBinding binding_accountSecurityGroup = SettingFirstPageItemLayoutBinding.bind(accountSecurityGroup);

      id = R.id.app_setting_group;
      LinearLayout appSettingGroup = ViewBindings.findChildViewById(rootView, id);
      if (appSettingGroup == null) {
        break missingId;
      }

      id = R.id.clear_cache_group;
      View clearCacheGroup = ViewBindings.findChildViewById(rootView, id);
      if (clearCacheGroup == null) {
        break missingId;
      }
      SettingFirstPageItemLayoutBinding binding_clearCacheGroup = SettingFirstPageItemLayoutBinding.bind(clearCacheGroup);

      id = R.id.email_group;
      View emailGroup = ViewBindings.findChildViewById(rootView, id);
      if (emailGroup == null) {
        break missingId;
      }
      SettingFirstPageItemLayoutBinding binding_emailGroup = SettingFirstPageItemLayoutBinding.bind(emailGroup);

      id = R.id.help_call_back_group;
      View helpCallBackGroup = ViewBindings.findChildViewById(rootView, id);
      if (helpCallBackGroup == null) {
        break missingId;
      }
      SettingFirstPageItemLayoutBinding binding_helpCallBackGroup = SettingFirstPageItemLayoutBinding.bind(helpCallBackGroup);

      id = R.id.link_fb;
      ImageView linkFb = ViewBindings.findChildViewById(rootView, id);
      if (linkFb == null) {
        break missingId;
      }

      id = R.id.link_google;
      ImageView linkGoogle = ViewBindings.findChildViewById(rootView, id);
      if (linkGoogle == null) {
        break missingId;
      }

      id = R.id.link_line;
      ImageView linkLine = ViewBindings.findChildViewById(rootView, id);
      if (linkLine == null) {
        break missingId;
      }

      id = R.id.link_tw;
      ImageView linkTw = ViewBindings.findChildViewById(rootView, id);
      if (linkTw == null) {
        break missingId;
      }

      id = R.id.netcheck_group;
      View netcheckGroup = ViewBindings.findChildViewById(rootView, id);
      if (netcheckGroup == null) {
        break missingId;
      }
      SettingFirstPageItemLayoutBinding binding_netcheckGroup = SettingFirstPageItemLayoutBinding.bind(netcheckGroup);

      id = R.id.notification_group;
      View notificationGroup = ViewBindings.findChildViewById(rootView, id);
      if (notificationGroup == null) {
        break missingId;
      }
      SettingFirstPageItemLayoutBinding binding_notificationGroup = SettingFirstPageItemLayoutBinding.bind(notificationGroup);

      id = R.id.phone_group;
      View phoneGroup = ViewBindings.findChildViewById(rootView, id);
      if (phoneGroup == null) {
        break missingId;
      }
      SettingFirstPageItemLayoutBinding binding_phoneGroup = SettingFirstPageItemLayoutBinding.bind(phoneGroup);

      id = R.id.read_setting_group;
      View readSettingGroup = ViewBindings.findChildViewById(rootView, id);
      if (readSettingGroup == null) {
        break missingId;
      }
      SettingFirstPageItemLayoutBinding binding_readSettingGroup = SettingFirstPageItemLayoutBinding.bind(readSettingGroup);

      id = R.id.reset_pwd_group;
      View resetPwdGroup = ViewBindings.findChildViewById(rootView, id);
      if (resetPwdGroup == null) {
        break missingId;
      }
      SettingFirstPageItemLayoutBinding binding_resetPwdGroup = SettingFirstPageItemLayoutBinding.bind(resetPwdGroup);

      id = R.id.switch_btn;
      TextView switchBtn = ViewBindings.findChildViewById(rootView, id);
      if (switchBtn == null) {
        break missingId;
      }

      id = R.id.terms_group;
      View termsGroup = ViewBindings.findChildViewById(rootView, id);
      if (termsGroup == null) {
        break missingId;
      }
      SettingFirstPageItemLayoutBinding binding_termsGroup = SettingFirstPageItemLayoutBinding.bind(termsGroup);

      id = R.id.third_sub_group;
      View thirdSubGroup = ViewBindings.findChildViewById(rootView, id);
      if (thirdSubGroup == null) {
        break missingId;
      }
      SettingFirstPageItemLayoutBinding binding_thirdSubGroup = SettingFirstPageItemLayoutBinding.bind(thirdSubGroup);

      id = R.id.user_op_group;
      // This is the last lookup, and userOpGroup is also the last constructor argument. Passing it
      // means the whole layout was found.
      LinearLayout userOpGroup = ViewBindings.findChildViewById(rootView, id);
      if (userOpGroup == null) {
        break missingId;
      }

      // Every lookup has passed at this point. Casting the root to ScrollView only now means that
      // a missing child id is reported before a wrong root type is.
      return new ActSettingFirstPageContentLayoutBinding((ScrollView) rootView,
          binding_aboutGroup, accountConnectGroup, accountConnectLinkLl,
          accountConnectLinkLlRightArrow, accountConnectSubTitle, accountConnectTitle,
          binding_accountSecurityGroup, appSettingGroup, binding_clearCacheGroup,
          binding_emailGroup, binding_helpCallBackGroup, linkFb, linkGoogle, linkLine, linkTw,
          binding_netcheckGroup, binding_notificationGroup, binding_phoneGroup,
          binding_readSettingGroup, binding_resetPwdGroup, switchBtn, binding_termsGroup,
          binding_thirdSubGroup, userOpGroup);
    }
    // Only a break reaches this line, so id is the first missing one. getResourceName turns the
    // numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull return contract of bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
