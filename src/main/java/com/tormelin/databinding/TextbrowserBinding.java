/*
 * Binds the textbrowser layout: a FrameLayout root whose descendants include a TextDraw, banner
 * and spacer views, layout containers and many ViewStub and AsyncViewStub placeholders, each kept
 * in a final field. inflate builds the view tree with the given inflater and passes it to bind,
 * and bind can also take a root inflated elsewhere. bind looks up every required id in field
 * order. It either returns a binding holding all of them or throws a NullPointerException naming
 * the first absent id.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.bookread.text.TextViewerBannerLayout;
import com.tormelin.bookread.text.textpanel.TextDraw;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.widgets.SpaceView;

/**
 * A viewbinding for textbrowser.
 */
public final class TextbrowserBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AsyncViewStub arrowMessageGroup;

  @NonNull
  public final AsyncViewStub bannerAdPanel;

  @NonNull
  public final TextViewerBannerLayout bannerPart;

  @NonNull
  public final SpaceView btnRealVoice;

  @NonNull
  public final LinearLayout btnRight;

  @NonNull
  public final AsyncViewStub displayUd;

  /**
   * Not looked up by id: bind casts the root itself into this field, so it always refers to the
   * same FrameLayout as rootView.
   */
  @NonNull
  public final FrameLayout rootFrame;

  /**
   * A plain ViewStub replaces itself in its parent when inflated, so after that this reference
   * points at the detached stub, not at the inflated content.
   */
  @NonNull
  public final ViewStub menuStub;

  @NonNull
  public final SpaceView paddingTopPart;

  @NonNull
  public final FrameLayout pageAttachGroup;

  @NonNull
  public final ViewStub panelCardLimitFree;

  @NonNull
  public final AsyncViewStub panelReadSpecialTaskStub;

  @NonNull
  public final AsyncViewStub panelReadTaskStub;

  @NonNull
  public final ViewStub panelSettingStub;

  @NonNull
  public final AsyncViewStub popReadTask;

  @NonNull
  public final ViewStub stubListenSetting;

  /**
   * Typed as TextDraw, so a view with this id of another class fails with ClassCastException
   * inside bind.
   */
  @NonNull
  public final TextDraw textDraw;

  @NonNull
  public final AsyncViewStub thirdPayBubbleStub;

  @NonNull
  public final AsyncViewStub thirdPayGuideStub;

  @NonNull
  public final ViewStub toolBottomStub;

  @NonNull
  public final ViewStub toolTopStub;

  @NonNull
  public final ViewStub watchAdToastSub;

  /**
   * Takes views already resolved by bind and checks nothing itself, so a direct caller must pass
   * non-null views from the same tree.
   */
  public TextbrowserBinding(@NonNull FrameLayout rootView,
      @NonNull AsyncViewStub arrowMessageGroup, @NonNull AsyncViewStub bannerAdPanel,
      @NonNull TextViewerBannerLayout bannerPart, @NonNull SpaceView btnRealVoice,
      @NonNull LinearLayout btnRight, @NonNull AsyncViewStub displayUd,
      @NonNull FrameLayout rootFrame, @NonNull ViewStub menuStub,
      @NonNull SpaceView paddingTopPart, @NonNull FrameLayout pageAttachGroup,
      @NonNull ViewStub panelCardLimitFree, @NonNull AsyncViewStub panelReadSpecialTaskStub,
      @NonNull AsyncViewStub panelReadTaskStub, @NonNull ViewStub panelSettingStub,
      @NonNull AsyncViewStub popReadTask, @NonNull ViewStub stubListenSetting,
      @NonNull TextDraw textDraw, @NonNull AsyncViewStub thirdPayBubbleStub,
      @NonNull AsyncViewStub thirdPayGuideStub, @NonNull ViewStub toolBottomStub,
      @NonNull ViewStub toolTopStub, @NonNull ViewStub watchAdToastSub) {
    this.rootView = rootView;
    this.arrowMessageGroup = arrowMessageGroup;
    this.bannerAdPanel = bannerAdPanel;
    this.bannerPart = bannerPart;
    this.btnRealVoice = btnRealVoice;
    this.btnRight = btnRight;
    this.displayUd = displayUd;
    this.rootFrame = rootFrame;
    this.menuStub = menuStub;
    this.paddingTopPart = paddingTopPart;
    this.pageAttachGroup = pageAttachGroup;
    this.panelCardLimitFree = panelCardLimitFree;
    this.panelReadSpecialTaskStub = panelReadSpecialTaskStub;
    this.panelReadTaskStub = panelReadTaskStub;
    this.panelSettingStub = panelSettingStub;
    this.popReadTask = popReadTask;
    this.stubListenSetting = stubListenSetting;
    this.textDraw = textDraw;
    this.thirdPayBubbleStub = thirdPayBubbleStub;
    this.thirdPayGuideStub = thirdPayGuideStub;
    this.toolBottomStub = toolBottomStub;
    this.toolTopStub = toolTopStub;
    this.watchAdToastSub = watchAdToastSub;
  }

  /**
   * Returns the same object as getRoot, but typed as FrameLayout so callers need no cast.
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

  @NonNull
  public static TextbrowserBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextbrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and attaching happens separately below.
    // attachToParent true with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.textbrowser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextbrowserBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so the code after the block still sees the last id
    // tried when a lookup returned null.
    int id;
    missingId: {
      // Lookups run in field order and stop at the first null. For example, if both menu_stub and
      // text_draw are absent, bind breaks at menu_stub and the message names menu_stub.
      // findChildViewById searches only below rootView, so the root's own id is never matched.
      id = R.id.arrow_message_group;
      AsyncViewStub arrowMessageGroup = ViewBindings.findChildViewById(rootView, id);
      if (arrowMessageGroup == null) {
        break missingId;
      }

      id = R.id.banner_ad_panel;
      AsyncViewStub bannerAdPanel = ViewBindings.findChildViewById(rootView, id);
      if (bannerAdPanel == null) {
        break missingId;
      }

      id = R.id.banner_part;
      TextViewerBannerLayout bannerPart = ViewBindings.findChildViewById(rootView, id);
      if (bannerPart == null) {
        break missingId;
      }

      id = R.id.btn_real_voice;
      SpaceView btnRealVoice = ViewBindings.findChildViewById(rootView, id);
      if (btnRealVoice == null) {
        break missingId;
      }

      id = R.id.btn_right;
      LinearLayout btnRight = ViewBindings.findChildViewById(rootView, id);
      if (btnRight == null) {
        break missingId;
      }

      id = R.id.display_ud;
      AsyncViewStub displayUd = ViewBindings.findChildViewById(rootView, id);
      if (displayUd == null) {
        break missingId;
      }

      // The root fills rootFrame without an id lookup, so it can never be the view reported as
      // missing. A root that is not a FrameLayout throws ClassCastException here, partway through
      // the lookups.
      FrameLayout rootFrame = (FrameLayout) rootView;

      id = R.id.menu_stub;
      // An inflated ViewStub leaves the tree, so calling bind after any of these stubs has been
      // inflated makes its lookup return null, and bind throws.
      ViewStub menuStub = ViewBindings.findChildViewById(rootView, id);
      if (menuStub == null) {
        break missingId;
      }

      id = R.id.padding_top_part;
      SpaceView paddingTopPart = ViewBindings.findChildViewById(rootView, id);
      if (paddingTopPart == null) {
        break missingId;
      }

      id = R.id.page_attach_group;
      FrameLayout pageAttachGroup = ViewBindings.findChildViewById(rootView, id);
      if (pageAttachGroup == null) {
        break missingId;
      }

      id = R.id.panel_card_limit_free;
      ViewStub panelCardLimitFree = ViewBindings.findChildViewById(rootView, id);
      if (panelCardLimitFree == null) {
        break missingId;
      }

      id = R.id.panel_read_special_task_stub;
      AsyncViewStub panelReadSpecialTaskStub = ViewBindings.findChildViewById(rootView, id);
      if (panelReadSpecialTaskStub == null) {
        break missingId;
      }

      id = R.id.panel_read_task_stub;
      AsyncViewStub panelReadTaskStub = ViewBindings.findChildViewById(rootView, id);
      if (panelReadTaskStub == null) {
        break missingId;
      }

      id = R.id.panel_setting_stub;
      ViewStub panelSettingStub = ViewBindings.findChildViewById(rootView, id);
      if (panelSettingStub == null) {
        break missingId;
      }

      id = R.id.pop_read_task;
      AsyncViewStub popReadTask = ViewBindings.findChildViewById(rootView, id);
      if (popReadTask == null) {
        break missingId;
      }

      id = R.id.stub_listen_setting;
      ViewStub stubListenSetting = ViewBindings.findChildViewById(rootView, id);
      if (stubListenSetting == null) {
        break missingId;
      }

      id = R.id.text_draw;
      TextDraw textDraw = ViewBindings.findChildViewById(rootView, id);
      if (textDraw == null) {
        break missingId;
      }

      id = R.id.third_pay_bubble_stub;
      AsyncViewStub thirdPayBubbleStub = ViewBindings.findChildViewById(rootView, id);
      if (thirdPayBubbleStub == null) {
        break missingId;
      }

      id = R.id.third_pay_guide_stub;
      AsyncViewStub thirdPayGuideStub = ViewBindings.findChildViewById(rootView, id);
      if (thirdPayGuideStub == null) {
        break missingId;
      }

      id = R.id.tool_bottom_stub;
      ViewStub toolBottomStub = ViewBindings.findChildViewById(rootView, id);
      if (toolBottomStub == null) {
        break missingId;
      }

      id = R.id.tool_top_stub;
      ViewStub toolTopStub = ViewBindings.findChildViewById(rootView, id);
      if (toolTopStub == null) {
        break missingId;
      }

      id = R.id.watch_ad_toast_sub;
      ViewStub watchAdToastSub = ViewBindings.findChildViewById(rootView, id);
      if (watchAdToastSub == null) {
        break missingId;
      }

      // This second cast of the root cannot fail, because the earlier rootFrame cast already
      // passed for the same object.
      return new TextbrowserBinding((FrameLayout) rootView, arrowMessageGroup, bannerAdPanel,
          bannerPart, btnRealVoice, btnRight, displayUd, rootFrame, menuStub, paddingTopPart,
          pageAttachGroup, panelCardLimitFree, panelReadSpecialTaskStub, panelReadTaskStub,
          panelSettingStub, popReadTask, stubListenSetting, textDraw, thirdPayBubbleStub,
          thirdPayGuideStub, toolBottomStub, toolTopStub, watchAdToastSub);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means every caller gets either a fully populated binding
    // or an exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
