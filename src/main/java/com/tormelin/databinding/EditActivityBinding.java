/*
 * Holds typed references to the views of the edit_activity layout, so callers reach them through
 * fields instead of repeated ID lookups. An inflate method builds the view tree from the layout,
 * may attach it to a parent, and passes the root to bind. bind can also be called directly on a
 * tree inflated elsewhere. bind looks up each required child by ID in a fixed order and throws a
 * NullPointerException naming the first ID it cannot find, so a returned binding holds no null
 * reference. All fields are final and set once by the constructor.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.UserHeadView;
import com.tormelin.common.view.NavigationBar;

/**
 * Implements ViewBinding so generic code can ask for getRoot. The class is final and exposes its
 * views as public final fields rather than through getters.
 */
public final class EditActivityBinding implements ViewBinding {
  /**
   * The top of the inflated tree, returned by getRoot. bind passes the same FrameLayout object for
   * this field and for rootLayout, so in a binding made by bind both fields point to one view.
   */
  @NonNull
  public final FrameLayout rootView;

  /**
   * Shares its name with the static bind method without conflict, because Java keeps field,
   * variable and method names in separate namespaces. The same holds for the local variable of
   * this name inside bind.
   */
  @NonNull
  public final Button bind;

  @NonNull
  public final TextView bindEmail;

  @NonNull
  public final TextView bindLink;

  @NonNull
  public final Button change;

  @NonNull
  public final FrameLayout changeAcountHint;

  @NonNull
  public final Button changeUser;

  @NonNull
  public final ImageView divBindFb;

  @NonNull
  public final ImageView divLinkAccount;

  /**
   * Declared as plain View, so any view class the layout puts under div_p_p_d is accepted without
   * a cast failure.
   */
  @NonNull
  public final View divPPD;

  @NonNull
  public final ImageView dividerBindPhone;

  @NonNull
  public final ImageView drawableLeft1;

  @NonNull
  public final ImageView drawableLeft10;

  @NonNull
  public final ImageView drawableLeft11;

  @NonNull
  public final ImageView drawableLeft12;

  @NonNull
  public final ImageView drawableLeft13;

  @NonNull
  public final ImageView drawableLeft2;

  @NonNull
  public final ImageView drawableLeft3;

  @NonNull
  public final ImageView drawableLeft4;

  @NonNull
  public final ImageView drawableLeft5;

  @NonNull
  public final ImageView drawableLeft6;

  @NonNull
  public final ImageView drawableLeft7;

  @NonNull
  public final ImageView drawableLeft8;

  @NonNull
  public final ImageView drawableLeft9;

  @NonNull
  public final ImageView dvMonticketRt;

  @NonNull
  public final ImageView dvPerksCash;

  @NonNull
  public final ImageView dvPersonalAssets;

  @NonNull
  public final LinearLayout editLayout;

  @NonNull
  public final ScrollView editScrollview;

  @NonNull
  public final RelativeLayout etAvatarRt;

  @NonNull
  public final TextView etMonticket;

  @NonNull
  public final RelativeLayout etMonticketRt;

  @NonNull
  public final TextView etName;

  @NonNull
  public final TextView etPayment;

  @NonNull
  public final RelativeLayout etPaymentRt;

  @NonNull
  public final TextView etReward;

  @NonNull
  public final RelativeLayout etRewardRt;

  @NonNull
  public final RelativeLayout etUniCharge;

  @NonNull
  public final ImageView gender;

  @NonNull
  public final FrameLayout headLayout;

  @NonNull
  public final ImageView imgAssets;

  @NonNull
  public final ImageView imgEmail;

  @NonNull
  public final ImageView imgFb;

  @NonNull
  public final ImageView imgLink;

  @NonNull
  public final ImageView imgPhone;

  @NonNull
  public final ImageView imgResetPs;

  /**
   * An app view class rather than a framework widget. bind still finds it by ID like the others,
   * and the layout must declare this class under iv_change_head or the lookup's cast fails.
   */
  @NonNull
  public final UserHeadView ivChangeHead;

  @NonNull
  public final LinearLayout lMain;

  @NonNull
  public final ImageView linkFb;

  @NonNull
  public final ImageView linkLine;

  @NonNull
  public final LinearLayout linkLl;

  @NonNull
  public final ImageView linkTw;

  /**
   * Not looked up by ID. bind sets it to the root view itself, so in a binding made by bind it is
   * the same object as rootView.
   */
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final ImageView moreAvatar;

  @NonNull
  public final LinearLayout nameGender;

  @NonNull
  public final NavigationBar navigationBar;

  @NonNull
  public final RelativeLayout perksCash;

  @NonNull
  public final RelativeLayout personalAssets;

  @NonNull
  public final RelativeLayout rlMyExchange;

  @NonNull
  public final RelativeLayout rtBindFb;

  @NonNull
  public final RelativeLayout rtLinkAccount;

  @NonNull
  public final RelativeLayout rtSetDevice;

  @NonNull
  public final RelativeLayout rtSetMessage;

  @NonNull
  public final RelativeLayout rtSetPassward;

  @NonNull
  public final RelativeLayout rtSetPhone;

  @NonNull
  public final TextView setPhone;

  /**
   * Bound to the ID teee. The field name differs from the ID, so search for teee when editing the
   * layout.
   */
  @NonNull
  public final TextView teeeText;

  @NonNull
  public final TextView tvAccount;

  @NonNull
  public final TextView tvAccountLabel;

  @NonNull
  public final TextView tvBindFb;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvFb;

  @NonNull
  public final TextView tvLink;

  @NonNull
  public final TextView tvPhone;

  public EditActivityBinding(@NonNull FrameLayout rootView, @NonNull Button bind,
      @NonNull TextView bindEmail, @NonNull TextView bindLink, @NonNull Button change,
      @NonNull FrameLayout changeAcountHint, @NonNull Button changeUser,
      @NonNull ImageView divBindFb, @NonNull ImageView divLinkAccount, @NonNull View divPPD,
      @NonNull ImageView dividerBindPhone, @NonNull ImageView drawableLeft1,
      @NonNull ImageView drawableLeft10, @NonNull ImageView drawableLeft11,
      @NonNull ImageView drawableLeft12, @NonNull ImageView drawableLeft13,
      @NonNull ImageView drawableLeft2, @NonNull ImageView drawableLeft3,
      @NonNull ImageView drawableLeft4, @NonNull ImageView drawableLeft5,
      @NonNull ImageView drawableLeft6, @NonNull ImageView drawableLeft7,
      @NonNull ImageView drawableLeft8, @NonNull ImageView drawableLeft9,
      @NonNull ImageView dvMonticketRt, @NonNull ImageView dvPerksCash,
      @NonNull ImageView dvPersonalAssets, @NonNull LinearLayout editLayout,
      @NonNull ScrollView editScrollview, @NonNull RelativeLayout etAvatarRt,
      @NonNull TextView etMonticket, @NonNull RelativeLayout etMonticketRt,
      @NonNull TextView etName, @NonNull TextView etPayment, @NonNull RelativeLayout etPaymentRt,
      @NonNull TextView etReward, @NonNull RelativeLayout etRewardRt,
      @NonNull RelativeLayout etUniCharge, @NonNull ImageView gender,
      @NonNull FrameLayout headLayout, @NonNull ImageView imgAssets, @NonNull ImageView imgEmail,
      @NonNull ImageView imgFb, @NonNull ImageView imgLink, @NonNull ImageView imgPhone,
      @NonNull ImageView imgResetPs, @NonNull UserHeadView ivChangeHead,
      @NonNull LinearLayout lMain, @NonNull ImageView linkFb, @NonNull ImageView linkLine,
      @NonNull LinearLayout linkLl, @NonNull ImageView linkTw, @NonNull FrameLayout rootLayout,
      @NonNull ImageView moreAvatar, @NonNull LinearLayout nameGender,
      @NonNull NavigationBar navigationBar, @NonNull RelativeLayout perksCash,
      @NonNull RelativeLayout personalAssets, @NonNull RelativeLayout rlMyExchange,
      @NonNull RelativeLayout rtBindFb, @NonNull RelativeLayout rtLinkAccount,
      @NonNull RelativeLayout rtSetDevice, @NonNull RelativeLayout rtSetMessage,
      @NonNull RelativeLayout rtSetPassward, @NonNull RelativeLayout rtSetPhone,
      @NonNull TextView setPhone, @NonNull TextView teeeText, @NonNull TextView tvAccount,
      @NonNull TextView tvAccountLabel, @NonNull TextView tvBindFb, @NonNull TextView tvEmail,
      @NonNull TextView tvFb, @NonNull TextView tvLink, @NonNull TextView tvPhone) {
    this.rootView = rootView;
    this.bind = bind;
    this.bindEmail = bindEmail;
    this.bindLink = bindLink;
    this.change = change;
    this.changeAcountHint = changeAcountHint;
    this.changeUser = changeUser;
    this.divBindFb = divBindFb;
    this.divLinkAccount = divLinkAccount;
    this.divPPD = divPPD;
    this.dividerBindPhone = dividerBindPhone;
    this.drawableLeft1 = drawableLeft1;
    this.drawableLeft10 = drawableLeft10;
    this.drawableLeft11 = drawableLeft11;
    this.drawableLeft12 = drawableLeft12;
    this.drawableLeft13 = drawableLeft13;
    this.drawableLeft2 = drawableLeft2;
    this.drawableLeft3 = drawableLeft3;
    this.drawableLeft4 = drawableLeft4;
    this.drawableLeft5 = drawableLeft5;
    this.drawableLeft6 = drawableLeft6;
    this.drawableLeft7 = drawableLeft7;
    this.drawableLeft8 = drawableLeft8;
    this.drawableLeft9 = drawableLeft9;
    this.dvMonticketRt = dvMonticketRt;
    this.dvPerksCash = dvPerksCash;
    this.dvPersonalAssets = dvPersonalAssets;
    this.editLayout = editLayout;
    this.editScrollview = editScrollview;
    this.etAvatarRt = etAvatarRt;
    this.etMonticket = etMonticket;
    this.etMonticketRt = etMonticketRt;
    this.etName = etName;
    this.etPayment = etPayment;
    this.etPaymentRt = etPaymentRt;
    this.etReward = etReward;
    this.etRewardRt = etRewardRt;
    this.etUniCharge = etUniCharge;
    this.gender = gender;
    this.headLayout = headLayout;
    this.imgAssets = imgAssets;
    this.imgEmail = imgEmail;
    this.imgFb = imgFb;
    this.imgLink = imgLink;
    this.imgPhone = imgPhone;
    this.imgResetPs = imgResetPs;
    this.ivChangeHead = ivChangeHead;
    this.lMain = lMain;
    this.linkFb = linkFb;
    this.linkLine = linkLine;
    this.linkLl = linkLl;
    this.linkTw = linkTw;
    this.rootLayout = rootLayout;
    this.moreAvatar = moreAvatar;
    this.nameGender = nameGender;
    this.navigationBar = navigationBar;
    this.perksCash = perksCash;
    this.personalAssets = personalAssets;
    this.rlMyExchange = rlMyExchange;
    this.rtBindFb = rtBindFb;
    this.rtLinkAccount = rtLinkAccount;
    this.rtSetDevice = rtSetDevice;
    this.rtSetMessage = rtSetMessage;
    this.rtSetPassward = rtSetPassward;
    this.rtSetPhone = rtSetPhone;
    this.setPhone = setPhone;
    this.teeeText = teeeText;
    this.tvAccount = tvAccount;
    this.tvAccountLabel = tvAccountLabel;
    this.tvBindFb = tvBindFb;
    this.tvEmail = tvEmail;
    this.tvFb = tvFb;
    this.tvLink = tvLink;
    this.tvPhone = tvPhone;
  }

  /**
   * Returns FrameLayout rather than View, narrowing the ViewBinding return type so callers can use
   * FrameLayout methods without casting.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching. The root then gets no layout params from a
   * parent, so whoever later adds it to a container decides its sizing.
   */
  @NonNull
  public static EditActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and binds it in one step. parent may be null only when attachToParent is
   * false, because the attach branch calls addView on it.
   */
  @NonNull
  public static EditActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching is wanted. The parent is used only to build layout params
    // for the root from its layout attributes. Attaching is done by hand below so that the
    // inflated root, not the parent, is what reaches bind.
    View root = inflater.inflate(R.layout.edit_activity, parent, false);
    if (attachToParent) {
      // Adds the root as the last child of parent before bind runs. If bind then throws, the view
      // has already been added to the parent.
      parent.addView(root);
    }
    // A missing child ID makes this throw, so callers receive either a complete binding or an
    // exception.
    return bind(root);
  }

  /**
   * Builds a binding from an already inflated tree. Each lookup writes its ID into id before
   * searching, so a break out of the labeled block leaves id holding the ID that failed, and the
   * code after the block turns it into a resource name for the error. Lookups run in the fixed
   * order below and only the first missing one is reported. For example, if both bind and tv_phone
   * are absent, the message names bind.
   */
  @NonNull
  public static EditActivityBinding bind(@NonNull View rootView) {
    // Declared outside the block so its last value survives the break and reaches the error
    // message.
    int id;
    // Labeled block used as a jump target. break missingId skips the remaining lookups and the
    // return, and lands at the throw.
    missingId: {
      // Setting id before the search is what lets the error report this view. Moving the
      // assignment after the lookup would make a failure report the previous ID instead.
      id = R.id.bind;
      // findChildViewById is generic, so its result is cast to the declared type at this
      // assignment. A view of another class under this ID causes a ClassCastException here rather
      // than a null.
      Button bind = ViewBindings.findChildViewById(rootView, id);
      if (bind == null) {
        break missingId;
      }

      id = R.id.bind_email;
      TextView bindEmail = ViewBindings.findChildViewById(rootView, id);
      if (bindEmail == null) {
        break missingId;
      }

      id = R.id.bind_link;
      TextView bindLink = ViewBindings.findChildViewById(rootView, id);
      if (bindLink == null) {
        break missingId;
      }

      id = R.id.change;
      Button change = ViewBindings.findChildViewById(rootView, id);
      if (change == null) {
        break missingId;
      }

      id = R.id.change_acount_hint;
      FrameLayout changeAcountHint = ViewBindings.findChildViewById(rootView, id);
      if (changeAcountHint == null) {
        break missingId;
      }

      id = R.id.change_user;
      Button changeUser = ViewBindings.findChildViewById(rootView, id);
      if (changeUser == null) {
        break missingId;
      }

      id = R.id.div_bind_fb;
      ImageView divBindFb = ViewBindings.findChildViewById(rootView, id);
      if (divBindFb == null) {
        break missingId;
      }

      id = R.id.div_link_account;
      ImageView divLinkAccount = ViewBindings.findChildViewById(rootView, id);
      if (divLinkAccount == null) {
        break missingId;
      }

      id = R.id.div_p_p_d;
      // The only lookup assigned to plain View, so no class check applies to this ID.
      View divPPD = ViewBindings.findChildViewById(rootView, id);
      if (divPPD == null) {
        break missingId;
      }

      id = R.id.divider_bind_phone;
      ImageView dividerBindPhone = ViewBindings.findChildViewById(rootView, id);
      if (dividerBindPhone == null) {
        break missingId;
      }

      id = R.id.drawableLeft1;
      ImageView drawableLeft1 = ViewBindings.findChildViewById(rootView, id);
      if (drawableLeft1 == null) {
        break missingId;
      }

      id = R.id.drawableLeft10;
      ImageView drawableLeft10 = ViewBindings.findChildViewById(rootView, id);
      if (drawableLeft10 == null) {
        break missingId;
      }

      id = R.id.drawableLeft11;
      ImageView drawableLeft11 = ViewBindings.findChildViewById(rootView, id);
      if (drawableLeft11 == null) {
        break missingId;
      }

      id = R.id.drawableLeft12;
      ImageView drawableLeft12 = ViewBindings.findChildViewById(rootView, id);
      if (drawableLeft12 == null) {
        break missingId;
      }

      id = R.id.drawableLeft13;
      ImageView drawableLeft13 = ViewBindings.findChildViewById(rootView, id);
      if (drawableLeft13 == null) {
        break missingId;
      }

      id = R.id.drawableLeft2;
      ImageView drawableLeft2 = ViewBindings.findChildViewById(rootView, id);
      if (drawableLeft2 == null) {
        break missingId;
      }

      id = R.id.drawableLeft3;
      ImageView drawableLeft3 = ViewBindings.findChildViewById(rootView, id);
      if (drawableLeft3 == null) {
        break missingId;
      }

      id = R.id.drawableLeft4;
      ImageView drawableLeft4 = ViewBindings.findChildViewById(rootView, id);
      if (drawableLeft4 == null) {
        break missingId;
      }

      id = R.id.drawableLeft5;
      ImageView drawableLeft5 = ViewBindings.findChildViewById(rootView, id);
      if (drawableLeft5 == null) {
        break missingId;
      }

      id = R.id.drawableLeft6;
      ImageView drawableLeft6 = ViewBindings.findChildViewById(rootView, id);
      if (drawableLeft6 == null) {
        break missingId;
      }

      id = R.id.drawableLeft7;
      ImageView drawableLeft7 = ViewBindings.findChildViewById(rootView, id);
      if (drawableLeft7 == null) {
        break missingId;
      }

      id = R.id.drawableLeft8;
      ImageView drawableLeft8 = ViewBindings.findChildViewById(rootView, id);
      if (drawableLeft8 == null) {
        break missingId;
      }

      id = R.id.drawableLeft9;
      ImageView drawableLeft9 = ViewBindings.findChildViewById(rootView, id);
      if (drawableLeft9 == null) {
        break missingId;
      }

      id = R.id.dv_monticket_rt;
      ImageView dvMonticketRt = ViewBindings.findChildViewById(rootView, id);
      if (dvMonticketRt == null) {
        break missingId;
      }

      id = R.id.dv_perks_cash;
      ImageView dvPerksCash = ViewBindings.findChildViewById(rootView, id);
      if (dvPerksCash == null) {
        break missingId;
      }

      id = R.id.dv_personal_assets;
      ImageView dvPersonalAssets = ViewBindings.findChildViewById(rootView, id);
      if (dvPersonalAssets == null) {
        break missingId;
      }

      id = R.id.edit_layout;
      LinearLayout editLayout = ViewBindings.findChildViewById(rootView, id);
      if (editLayout == null) {
        break missingId;
      }

      id = R.id.edit_scrollview;
      ScrollView editScrollview = ViewBindings.findChildViewById(rootView, id);
      if (editScrollview == null) {
        break missingId;
      }

      id = R.id.et_avatar_rt;
      RelativeLayout etAvatarRt = ViewBindings.findChildViewById(rootView, id);
      if (etAvatarRt == null) {
        break missingId;
      }

      id = R.id.et_monticket;
      TextView etMonticket = ViewBindings.findChildViewById(rootView, id);
      if (etMonticket == null) {
        break missingId;
      }

      id = R.id.et_monticket_rt;
      RelativeLayout etMonticketRt = ViewBindings.findChildViewById(rootView, id);
      if (etMonticketRt == null) {
        break missingId;
      }

      id = R.id.et_name;
      TextView etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.et_payment;
      TextView etPayment = ViewBindings.findChildViewById(rootView, id);
      if (etPayment == null) {
        break missingId;
      }

      id = R.id.et_payment_rt;
      RelativeLayout etPaymentRt = ViewBindings.findChildViewById(rootView, id);
      if (etPaymentRt == null) {
        break missingId;
      }

      id = R.id.et_reward;
      TextView etReward = ViewBindings.findChildViewById(rootView, id);
      if (etReward == null) {
        break missingId;
      }

      id = R.id.et_reward_rt;
      RelativeLayout etRewardRt = ViewBindings.findChildViewById(rootView, id);
      if (etRewardRt == null) {
        break missingId;
      }

      id = R.id.et_uni_charge;
      RelativeLayout etUniCharge = ViewBindings.findChildViewById(rootView, id);
      if (etUniCharge == null) {
        break missingId;
      }

      id = R.id.gender;
      ImageView gender = ViewBindings.findChildViewById(rootView, id);
      if (gender == null) {
        break missingId;
      }

      id = R.id.head_layout;
      FrameLayout headLayout = ViewBindings.findChildViewById(rootView, id);
      if (headLayout == null) {
        break missingId;
      }

      id = R.id.img_assets;
      ImageView imgAssets = ViewBindings.findChildViewById(rootView, id);
      if (imgAssets == null) {
        break missingId;
      }

      id = R.id.img_email;
      ImageView imgEmail = ViewBindings.findChildViewById(rootView, id);
      if (imgEmail == null) {
        break missingId;
      }

      id = R.id.img_fb;
      ImageView imgFb = ViewBindings.findChildViewById(rootView, id);
      if (imgFb == null) {
        break missingId;
      }

      id = R.id.img_link;
      ImageView imgLink = ViewBindings.findChildViewById(rootView, id);
      if (imgLink == null) {
        break missingId;
      }

      id = R.id.img_phone;
      ImageView imgPhone = ViewBindings.findChildViewById(rootView, id);
      if (imgPhone == null) {
        break missingId;
      }

      id = R.id.img_reset_ps;
      ImageView imgResetPs = ViewBindings.findChildViewById(rootView, id);
      if (imgResetPs == null) {
        break missingId;
      }

      id = R.id.iv_change_head;
      UserHeadView ivChangeHead = ViewBindings.findChildViewById(rootView, id);
      if (ivChangeHead == null) {
        break missingId;
      }

      id = R.id.l_main;
      LinearLayout lMain = ViewBindings.findChildViewById(rootView, id);
      if (lMain == null) {
        break missingId;
      }

      id = R.id.link_fb;
      ImageView linkFb = ViewBindings.findChildViewById(rootView, id);
      if (linkFb == null) {
        break missingId;
      }

      id = R.id.link_line;
      ImageView linkLine = ViewBindings.findChildViewById(rootView, id);
      if (linkLine == null) {
        break missingId;
      }

      id = R.id.link_ll;
      LinearLayout linkLl = ViewBindings.findChildViewById(rootView, id);
      if (linkLl == null) {
        break missingId;
      }

      id = R.id.link_tw;
      ImageView linkTw = ViewBindings.findChildViewById(rootView, id);
      if (linkTw == null) {
        break missingId;
      }

      // Cast rather than looked up, so no id is set and this line cannot break to the throw. It is
      // reached only after every lookup above succeeds. A root that is not a FrameLayout throws
      // ClassCastException here, while a missing child earlier throws the NullPointerException
      // first.
      FrameLayout rootLayout = (FrameLayout) rootView;

      id = R.id.more_avatar;
      ImageView moreAvatar = ViewBindings.findChildViewById(rootView, id);
      if (moreAvatar == null) {
        break missingId;
      }

      id = R.id.name_gender;
      LinearLayout nameGender = ViewBindings.findChildViewById(rootView, id);
      if (nameGender == null) {
        break missingId;
      }

      id = R.id.navigationBar;
      NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.perks_cash;
      RelativeLayout perksCash = ViewBindings.findChildViewById(rootView, id);
      if (perksCash == null) {
        break missingId;
      }

      id = R.id.personal_assets;
      RelativeLayout personalAssets = ViewBindings.findChildViewById(rootView, id);
      if (personalAssets == null) {
        break missingId;
      }

      id = R.id.rl_my_exchange;
      RelativeLayout rlMyExchange = ViewBindings.findChildViewById(rootView, id);
      if (rlMyExchange == null) {
        break missingId;
      }

      id = R.id.rt_bind_fb;
      RelativeLayout rtBindFb = ViewBindings.findChildViewById(rootView, id);
      if (rtBindFb == null) {
        break missingId;
      }

      id = R.id.rt_link_account;
      RelativeLayout rtLinkAccount = ViewBindings.findChildViewById(rootView, id);
      if (rtLinkAccount == null) {
        break missingId;
      }

      id = R.id.rt_set_device;
      RelativeLayout rtSetDevice = ViewBindings.findChildViewById(rootView, id);
      if (rtSetDevice == null) {
        break missingId;
      }

      id = R.id.rt_set_message;
      RelativeLayout rtSetMessage = ViewBindings.findChildViewById(rootView, id);
      if (rtSetMessage == null) {
        break missingId;
      }

      id = R.id.rt_set_passward;
      RelativeLayout rtSetPassward = ViewBindings.findChildViewById(rootView, id);
      if (rtSetPassward == null) {
        break missingId;
      }

      id = R.id.rt_set_phone;
      RelativeLayout rtSetPhone = ViewBindings.findChildViewById(rootView, id);
      if (rtSetPhone == null) {
        break missingId;
      }

      id = R.id.set_phone;
      TextView setPhone = ViewBindings.findChildViewById(rootView, id);
      if (setPhone == null) {
        break missingId;
      }

      // The ID is teee while the local variable and the field are named teeeText. A missing teee
      // is reported under the ID name.
      id = R.id.teee;
      TextView teeeText = ViewBindings.findChildViewById(rootView, id);
      if (teeeText == null) {
        break missingId;
      }

      id = R.id.tv_account;
      TextView tvAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvAccount == null) {
        break missingId;
      }

      id = R.id.tv_account_label;
      TextView tvAccountLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountLabel == null) {
        break missingId;
      }

      id = R.id.tv_bind_fb;
      TextView tvBindFb = ViewBindings.findChildViewById(rootView, id);
      if (tvBindFb == null) {
        break missingId;
      }

      id = R.id.tv_email;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tv_fb;
      TextView tvFb = ViewBindings.findChildViewById(rootView, id);
      if (tvFb == null) {
        break missingId;
      }

      id = R.id.tv_link;
      TextView tvLink = ViewBindings.findChildViewById(rootView, id);
      if (tvLink == null) {
        break missingId;
      }

      // The last check. If it passes, control falls through to the return and the throw below is
      // never reached.
      id = R.id.tv_phone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      // Reached only when every lookup found its view, so none of these arguments is null. The
      // root is cast to FrameLayout again for rootView, and rootLayout carries the same reference.
      // The argument order has to follow the constructor's parameter list exactly.
      return new EditActivityBinding((FrameLayout) rootView, bind, bindEmail, bindLink, change,
          changeAcountHint, changeUser, divBindFb, divLinkAccount, divPPD, dividerBindPhone,
          drawableLeft1, drawableLeft10, drawableLeft11, drawableLeft12, drawableLeft13,
          drawableLeft2, drawableLeft3, drawableLeft4, drawableLeft5, drawableLeft6, drawableLeft7,
          drawableLeft8, drawableLeft9, dvMonticketRt, dvPerksCash, dvPersonalAssets, editLayout,
          editScrollview, etAvatarRt, etMonticket, etMonticketRt, etName, etPayment, etPaymentRt,
          etReward, etRewardRt, etUniCharge, gender, headLayout, imgAssets, imgEmail, imgFb, imgLink,
          imgPhone, imgResetPs, ivChangeHead, lMain, linkFb, linkLine, linkLl, linkTw, rootLayout,
          moreAvatar, nameGender, navigationBar, perksCash, personalAssets, rlMyExchange, rtBindFb,
          rtLinkAccount, rtSetDevice, rtSetMessage, rtSetPassward, rtSetPhone, setPhone, teeeText,
          tvAccount, tvAccountLabel, tvBindFb, tvEmail, tvFb, tvLink, tvPhone);
    }
    // id holds the ID of the first view that was not found. getResourceName turns it into its
    // package:type/entry name, so the message names the view instead of giving a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Every missing view ends here with the same exception type. Callers can tell which view
    // failed only from the message text.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
