/*
 * Binds one comment row of a portal form into a recycled view holder. bindHolder takes the first
 * child of a FormChild as the comment bean and sets panel visibility, images, level icons, texts,
 * a lazily inflated panel of reply rows, and the click listeners. Taps on the reply icon, a reply
 * row or the row itself call sendReply, which registers a result callback; when a reply comes
 * back, the callback prepends it to the bean, puts the bean back into the form's list and regroups
 * the layout. The reply icon also opens a horizontal popup of action views. The popup and its
 * suppression state are static and shared by every instance; dismissPopup and destroy reset them,
 * and listeners read the form through currentItem at click time.
 */
package com.tormelin.zone.adapter.creator;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.UserHeadView;
import com.tormelin.chat.smiley.Smileyhelper;
import com.tormelin.common.CallbackRegistry;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.netprotocol.NdDataConst;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.client.CommentContentResolver;
import com.tormelin.netprotocol.client.PortalClientItem_Style9;
import com.tormelin.netprotocol.client.Turnable;
import com.tormelin.utilfile.netprotocol.ProtocolDataUtils;
import com.tormelin.zone.adapter.ClickWrapper;
import com.tormelin.zone.adapter.FormBinder;
import com.tormelin.zone.adapter.FormChild;
import com.tormelin.zone.adapter.creator.widget.MockTabRprcoFormView;
import com.tormelin.zone.ndaction.NdActionHelper;
import com.tormelin.zone.style.view.StyleBookCoverView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.List;

import app.data.AppUtils;
import app.device.DeviceUtils2;
import app.text2.StringUtils;
import com.tormelin.ActivityUtils;
import app.util.FormatUtils;

/** 评论 */
public class CommentItemCreator extends BaseHolderCreator<CommentItemCreator.CommentViewHolder, FormChild> {
    public static final String TAG = "CommentItemCreator";

    /**
     * Comment ID of the most recent popup request; showCommentPopup compares it with
     * suppressNextPopup to swallow one repeat request for the same comment, and dismissPopup
     * resets it to "".
     */
    public static String lastCommentId = "";

    /**
     * Static, so all instances track at most one popup here; showCommentPopup dismisses a showing
     * one before replacing this reference.
     */
    public static PopupWindow popupWindow;
    /**
     * When true and the next request is for lastCommentId, showCommentPopup clears it and returns
     * without showing anything; this class only reads and clears it.
     */
    public static boolean suppressNextPopup = false;

    /**
     * Hands the row layout resource to the base creator.
     */
    public CommentItemCreator() {
        super(R.layout.style_comment_newest);
    }

    /**
     * Fills every part of the holder from the first child of item, which must be a
     * PortalClientItem_Style9 or the casts at 73 and 95 throw. A space row returns early, before
     * any listener is set, so the two side panels are the only views it touches.
     */
    @Override
    public void bindHolder(CommentViewHolder holder, FormChild item, IDrawablePullover imageDrawablePuller, Context context) {
        // Overwritten on every bind, so listeners and callbacks that read currentItem later see
        // the last bound row's FormChild, not necessarily the clicked one.
        currentItem = item;

        int commentType = item.form.commentType;
        int styleFlags = item.styleType >> 8;
        List<?> comments = item.children;
        ProtocolData.PortalItem_Style9 bean = (ProtocolData.PortalItem_Style9) comments.get(0);

        boolean isSpace = false;

        // 没有评论ID且不是首项时，隐藏整项
        try {
            // A bean with no commentID is hidden only when it sits past index 0 of the form's
            // list: index 2 hides it, while index 0 or not found (-1) keeps it. Any exception here
            // leaves the row visible.
            if (StringUtils.isEmpty(bean.commentID)) {
                if (item.form.dataItemList.indexOf(bean) > 0) {
                    isSpace = true;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // Collapsing both side panels leaves the row empty for a space item.
        holder.panelLeft.setVisibility(isSpace ? View.GONE : View.VISIBLE);
        holder.panelRight.setVisibility(isSpace ? View.GONE : View.VISIBLE);

        if (isSpace) {
            return;
        }

        // Displayed texts come from the trailing-underscore fields of the client subclass, while
        // the visibility tests use the raw bean fields.
        PortalClientItem_Style9 clientItem = (PortalClientItem_Style9) bean;

        int rewardCount = ProtocolDataUtils.parseInt(bean.rewardCoin);
        // The top panel shows if any one of name, subtitle, club flag, or a reward above zero is
        // present.
        boolean isTopPanelVisible = !TextUtils.isEmpty(bean.userName) || !TextUtils.isEmpty(bean.subTitle) || ProtocolDataUtils.isFlagOn(bean.isClub) || rewardCount > 0;
        holder.topPanel.setVisibility(isTopPanelVisible ? View.VISIBLE : View.GONE);

        int replyCount = ProtocolDataUtils.parseInt(bean.msgCount);
        int greatCount = ProtocolDataUtils.parseInt(bean.upCount);
        boolean hasGreat = ProtocolDataUtils.isFlagOn(bean.isUp);
        // The bottom panel shows for stat info, any replies or up-votes, or when the user has
        // already up-voted.
        boolean isBottomPanelVisible = !TextUtils.isEmpty(bean.statInfo) || replyCount > 0 || greatCount > 0 || hasGreat;
        holder.bottomPanel.setVisibility(isBottomPanelVisible ? View.VISIBLE : View.GONE);

        bindImages(holder, currentItem, bean, imageDrawablePuller);

        bindLevelImages(context, holder, clientItem, imageDrawablePuller);

        boolean isNameVisible = !TextUtils.isEmpty(bean.userName);
        holder.userNameText.setVisibility(isNameVisible ? View.VISIBLE : View.GONE);
        holder.userNameText.setText(isNameVisible ? clientItem.userName_ : "");

        boolean isTitleVisible = !TextUtils.isEmpty(bean.commentTitle);
        holder.commentTitleText.setVisibility(isTitleVisible ? View.VISIBLE : View.GONE);
        holder.commentTitleText.setText(isTitleVisible ? clientItem.commentTitle_ : "");

        bindContent(holder, bean);

        FormBinder.bindFormItemClick(holder.contentText, currentItem, bean);

        // Shows the score followed by the point string, e.g. 8 gives "8" plus that string. Only a
        // score of exactly 0 is hidden, so negative scores still show.
        holder.scoreText.setText(bean.score + context.getString(R.string.point_string));

        if (bean.score == 0) {
            holder.scoreText.setVisibility(View.GONE);
        } else {
            holder.scoreText.setVisibility(View.VISIBLE);
        }

        boolean isStatInfo = !TextUtils.isEmpty(bean.statInfo);
        holder.statInfoText.setVisibility(isStatInfo ? View.VISIBLE : View.GONE);
        holder.statInfoText.setText(isStatInfo ? clientItem.statInfo_ : "");

        {
            try {
                if (!TextUtils.isEmpty(bean.rewardCoin)) {
                    Integer.parseInt(bean.rewardCoin);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The press selector is used only when the bean has an href or replyHref; otherwise
        // resource 0 clears the background, so the row gives no press feedback.
        int bg = (TextUtils.isEmpty(bean.href) && TextUtils.isEmpty(bean.replyHref)) ? 0 : R.drawable.bg_style_item_selector;

        holder.rootView.setBackgroundResource(bg);

        boolean isCommentDetail = ProtocolDataUtils.isFlagOn(bean.isCommentDetail);
        // The detail page hides the reply icon. Elsewhere, the form and bean are stored as tags
        // under the same ids that commentPopupListener reads back.
        holder.replyImage.setVisibility(isCommentDetail ? View.GONE : View.VISIBLE);

        if (!isCommentDetail) {
            holder.replyImage.setOnClickListener(commentPopupListener);
            holder.replyImage.setTag(R.id.style_form_data, currentItem.form);
            holder.replyImage.setTag(R.id.style_click_wrap_data, bean);
        }

        bindChildPanel(context, holder, clientItem, imageDrawablePuller);

        // 点击事件
        {
            // Wraps the container's listener so a reply callback is registered before the original
            // click runs. The rootView form tag set below is what WrappedClickListener reads.
            WrappedClickListener originClickListener = new WrappedClickListener(currentItem.clickListener);
            FormBinder.bindClickWithData(holder.rootView, originClickListener, NdDataConst.FormStyle.toFormStyle(styleFlags), bean, currentItem.form, "", null);
            holder.rootView.setTag(R.id.style_form_data, currentItem.form);
        }

        holder.chapterNameText.setText(bean.chapterName);
        holder.chapterNameText.setVisibility(TextUtils.isEmpty(bean.chapterName) ? View.GONE : View.VISIBLE);
    }

    /**
     * 显示评论弹窗
     */
    public final void showCommentPopup(View self, ProtocolData.PortalItem_Style9 item, ProtocolData.PortalForm form) {
        // Builds a popup from the item's controlList with one action view per non-null entry and a
        // divider between positions, then shows it to the left of the anchor, centered vertically.
        // A null item does nothing, and one request may be swallowed by the suppression flag.
        if (item == null) {
            return;
        }
        if (suppressNextPopup && lastCommentId.equals(item.commentID)) {
            suppressNextPopup = false;
            return;
        }
        lastCommentId = item.commentID;

        Context context = self.getContext();
        // Copies this comment's hasUpVote flag into currentItem's style data under
        // "data_comment_has_up_vote" before the action views are built.
        currentItem.updateStyle("data_comment_has_up_vote", ProtocolDataUtils.isFlagOn(item.hasUpVote));

        LinearLayout layout = new LinearLayout(context);
        layout.setBackgroundResource(R.drawable.quick_bg_bg_new);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);

        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();

        List<ProtocolData.PortalItem_Style7> actionItems = item.controlList;
        int itemCount = actionItems.size();
        // The cast rounds before multiplying: at density 2.0, 96dp is 192 px, so three actions
        // give width 576 and height 80. An empty list gives width 0.
        int width = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 96, displayMetrics) + 0.5) * itemCount;
        int height = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, displayMetrics) + 0.5);

        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // These 4dp margins apply to the popup's own layout; param is then replaced with plain
        // wrap-content params for the children.
        param.setMargins(AppUtils.dpToPxPlain(4f), DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 4f), DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 4f),
                DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 4f));
        layout.setLayoutParams(param);
        param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        TextView divider;
        MockTabRprcoFormView actionView;

        // Three entries give view, divider, view, divider, view. A null entry adds no view but
        // still gets its divider unless it is last.
        for (int i = 0; i < itemCount; i++) {
            ProtocolData.PortalItem_Style7 style7Item = actionItems.get(i);

            if (style7Item != null) {
                actionView = new MockTabRprcoFormView(context);
                actionView.setOnStyleClickListener(currentItem.styleView);
                actionView.bindData(style7Item, new Bundle());
                actionView.setTag(form);
                layout.addView(actionView, param);
            }

            if (i != itemCount - 1) {
                divider = new TextView(context);
                divider.setBackgroundResource(R.drawable.quick_line);
                layout.addView(divider, param);
            }
        }

        // Dismisses a popup that is still showing before the static reference is overwritten.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }

        popupWindow = new PopupWindow(layout, width, height);
        // A non-null background together with outside-touchable lets taps outside the popup
        // dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);

        // Position example: an anchor at (900, 400), 60 px tall, with a 576x80 popup gives x = 324
        // and y = 400 + 30 - 40 = 390.
        int[] location = new int[2];
        self.getLocationOnScreen(location);
        popupWindow.setAnimationStyle(R.style.popwin_anim_style);

        try {
            // Climbs to the outermost parent activity and shows only if that activity is neither
            // finishing nor destroyed. Errors are printed, and the popup object is kept even when
            // it was not shown.
            Activity activity = ActivityUtils.getActivity(self.getContext());
            if (null != activity) {
                while (null != activity.getParent()) {
                    activity = activity.getParent();
                }
            }

            if (null != activity && !activity.isFinishing() && !activity.isDestroyed())
                popupWindow.showAtLocation(self, Gravity.NO_GRAVITY, location[0] - popupWindow.getWidth(), location[1] + self.getHeight() / 2 - popupWindow.getHeight()
                        / 2);
        } catch (Throwable t) {
            t.printStackTrace();
        }

        // Focus is turned on after showing, and update() applies it to the window.
        popupWindow.setFocusable(true);
        popupWindow.update();
        // On dismiss, focus is cleared through the static accessor, i.e. on whatever popup is
        // referenced at that moment.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                getPopupWindow().setFocusable(false);
            }
        });
    }

    /**
     * Click listener for the whole row. It registers reply callbacks for the tapped comment and
     * then delegates to the container's original listener, which may be null.
     */
    public class WrappedClickListener implements View.OnClickListener {
        public View.OnClickListener clickListener;

        public WrappedClickListener(View.OnClickListener clickListener) {
            this.clickListener = clickListener;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // If AppUtils.checkDeviceFlag returns false for this view's hash and 1000, the click
            // is only tracked and is otherwise ignored; each listener here uses the same guard.
            if (!AppUtils.checkDeviceFlag(v.hashCode(), 1000)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            ProtocolData.PortalForm form = (ProtocolData.PortalForm) v.getTag(R.id.style_form_data);
            ClickWrapper clickWrapper = (ClickWrapper) v.getTag(R.id.style_click_wrap_data);
            // The ClickWrapper read from the view's tag carries the comment bean as its baseStyle.
            ProtocolData.PortalItem_Style9 item = (ProtocolData.PortalItem_Style9) clickWrapper.baseStyle;

            // For a non-detail comment, sendReply runs twice: once with currentItem's form and
            // once with the form tagged on the view. On detail pages it runs only the second time.
            if (!ProtocolDataUtils.isFlagOn(item.isCommentDetail)) {
                sendReply(v.getContext(), getCurrentItem(CommentItemCreator.this).form, item);
            }

            sendReplyFrom(CommentItemCreator.this, v.getContext(), form, item);

            if (clickListener != null) {
                clickListener.onClick(v);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    /**
     * Static bridges used by inner classes; getCurrentItem returns null before the first bind.
     */
    public static FormChild getCurrentItem(CommentItemCreator context) {
        return context.currentItem;
    }

    public static void sendReplyFrom(CommentItemCreator context, Context context1, ProtocolData.PortalForm mForm, ProtocolData.PortalItem_Style9 item) {
        context.sendReply(context1, mForm, item);
    }

    public static void showCommentPopupFrom(CommentItemCreator creator, View view, ProtocolData.PortalItem_Style9 item, ProtocolData.PortalForm form) {
        creator.showCommentPopup(view, item, form);
    }

    /**
     * 创建ViewHolder
     */
    @Override
    public CommentViewHolder createHolder(Context context, View root) {
        // findViews must run before the holder is bound, since every binding step reads its
        // fields.
        CommentViewHolder holder = new CommentViewHolder();
        holder.findViews(root);
        return holder;
    }

    /**
     * 回复点击事件
     */
    public View.OnClickListener replyClickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            if (!AppUtils.checkDeviceFlag(v.hashCode(), 1000)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            ProtocolData.PortalItem_Style9_Child childItem = (ProtocolData.PortalItem_Style9_Child) v.getTag();
            ProtocolData.PortalItem_Style9 bean = (ProtocolData.PortalItem_Style9) v.getTag(R.id.style_click_wrap_data);
            FormChild current = getCurrentItem(CommentItemCreator.this);
            sendReply(v.getContext(), current.form, bean);
            Activity activity = ActivityUtils.getActivity(v);
            if (activity != null) {
                NdActionHelper.openReply(activity, childItem.replyHref, childItem.userName, null, null);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    public View.OnClickListener moreClickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            if (!AppUtils.checkDeviceFlag(v.hashCode(), 1000)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            CommentViewHolder argsHolder = (CommentViewHolder) v.getTag();
            argsHolder.rootView.performClick();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    public View.OnClickListener commentPopupListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            if (!AppUtils.checkDeviceFlag(v.hashCode(), 1000)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            ProtocolData.PortalForm mForm = (ProtocolData.PortalForm) v.getTag(R.id.style_form_data);
            PortalClientItem_Style9 mItem = (PortalClientItem_Style9) v.getTag(R.id.style_click_wrap_data);
            sendReplyFrom(CommentItemCreator.this, v.getContext(), mForm, mItem);
            showCommentPopup(v, mItem, mForm);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    /**
     * 用户点击事件
     */
    public View.OnClickListener userClickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            if (!AppUtils.checkDeviceFlag(v.hashCode(), 1000)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            ProtocolData.PortalItem_Style9 bean = (ProtocolData.PortalItem_Style9) v.getTag();
            Activity activity = ActivityUtils.getActivity(v);
            if (activity != null) {
                NdActionHelper.openUserHome(activity, bean.userNameHref, bean.img);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    /**
     * 记录当前显示的数据项，以便替换
     */
    public FormChild currentItem;

    /**
     * 设置评论内容字段
     * 
     * @param holder ViewHolder
     * @param item 数据
     */
    public final void bindContent(CommentViewHolder holder, ProtocolData.PortalItem_Style9 item) {
        // Only client-subclass beans are bound; any other bean leaves the previous text in place.
        // Visibility follows the raw content while the shown text is content_.
        if (item instanceof PortalClientItem_Style9) {
            holder.contentText.setText(((PortalClientItem_Style9) item).content_);

            holder.contentText.setVisibility(TextUtils.isEmpty(item.content) ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Caches all row views, including eight VIP icon slots and a ViewStub whose reply panel is
     * inflated on first need.
     */
    public class CommentViewHolder implements ChannelUtils {
        public View rootView, topPanel, bottomPanel, rewardView, panelLeft, panelRight;

        public UserHeadView avatar;

        public ImageView appCover, newsCover;
        public StyleBookCoverView bookCover;

        public TextView userNameText, commentTitleText, contentText, statInfoText, scoreText;

        public ImageView[] vipIcons;
        public ImageView vipImage, subTitleImage1, subTitleImage2, subTitleImage3;

        public LinearLayout vipStarContainer;

        public View replyImage;

        // 章节名
        public TextView chapterNameText;

        // 子评论面板，延迟加载
        public ChildPanelHolder childPanel;

        /**
         * childPanel stays null until bindChildPanel inflates this stub for the first row that has
         * replies or a support list.
         */
        public ViewStub childPanelStub;

        public void findViews(View root) {
            panelLeft = root.findViewById(R.id.panel_left);
            panelRight = root.findViewById(R.id.panel_right);

            topPanel = root.findViewById(R.id.top);
            bottomPanel = root.findViewById(R.id.bottom);

            avatar = root.findViewById(R.id.avatar);

            appCover = root.findViewById(R.id.app_cover);
            newsCover = root.findViewById(R.id.news_cover);
            bookCover = root.findViewById(R.id.cover);

            statInfoText = root.findViewById(R.id.statInfo);
            scoreText = root.findViewById(R.id.score);

            vipImage = root.findViewById(R.id.vip_v);

            subTitleImage1 = root.findViewById(R.id.subTitle_new1);
            subTitleImage2 = root.findViewById(R.id.subTitle_new2);
            subTitleImage3 = root.findViewById(R.id.subTitle_new3);

            rewardView = root.findViewById(R.id.reward);

            vipStarContainer = root.findViewById(R.id.vip_star);
            vipIcons = new ImageView[8];

            Resources res = root.getResources();
            String packageNname = root.getContext().getPackageName();

            // Looks up the eight icons by name, "vip_1" to "vip_8", inside vipStarContainer.
            for (int i = 0; i < vipIcons.length; i++) {
                vipIcons[i] = vipStarContainer.findViewById(res.getIdentifier("vip_" + (i + 1), "id", packageNname));
            }

            userNameText = root.findViewById(R.id.userName);
            commentTitleText = root.findViewById(R.id.commentTitle);
            contentText = root.findViewById(R.id.content);
            // Adds 2dp of extra spacing between content lines.
            float space = AppUtils.dpToPxPlain(2f);
            contentText.setLineSpacing(space, 1f);

            replyImage = root.findViewById(R.id.replyImageView);

            childPanelStub = root.findViewById(R.id.child_panel);

            chapterNameText = root.findViewById(R.id.chapter_name);

            rootView = root;
        }
    }

    /**
     * Five fixed reply rows and five dividers, matching the loop bound of 5 in bindChildPanel.
     */
    public class ChildPanelHolder {
        public View rootView;

        public TextView supportListText;

        public TextView commentText1, commentText2, commentText3, commentText4, commentText5;

        public TextView[] commentTexts;
        public TextView moreText;

        public TextView divider1, divider2, divider3, divider4, divider5;

        public View childDriver;

        public TextView[] dividers;

        public void findViews(View child) {
            supportListText = child.findViewById(R.id.supportList);

            commentText1 = child.findViewById(R.id.commentTV1);
            commentText2 = child.findViewById(R.id.commentTV2);
            commentText3 = child.findViewById(R.id.commentTV3);
            commentText4 = child.findViewById(R.id.commentTV4);
            commentText5 = child.findViewById(R.id.commentTV5);

            divider1 = child.findViewById(R.id.comment_divider1);
            divider2 = child.findViewById(R.id.comment_divider2);
            divider3 = child.findViewById(R.id.comment_divider3);
            divider4 = child.findViewById(R.id.comment_divider4);
            divider5 = child.findViewById(R.id.comment_divider5);

            childDriver = child.findViewById(R.id.child_driver);

            // Arrays let bindChildPanel address rows and dividers by index.
            commentTexts = new TextView[] {commentText1, commentText2, commentText3, commentText4, commentText5};

            dividers = new TextView[] {divider1, divider2, divider3, divider4, divider5};

            moreText = child.findViewById(R.id.commentMore);

            rootView = child;
        }
    }

    /**
     * Registers a CallbackRegistry callback keyed by the activity and the commentID. The context
     * is held weakly, so once it is collected the callback returns false at once. Every run
     * returns false.
     */
    public final void sendReply(Context context, ProtocolData.PortalForm form, ProtocolData.PortalItem_Style9 bean) {
        WeakReference<Context> mContextWeakReference = new WeakReference<>(context);
        // 注册一个回传，将评论当前更新到页面上
        CallbackRegistry.getInstance().registerCallback(ActivityUtils.getActivity(context), bean.commentID, new CallbackRegistry.Callback() {
            @Override
            public Boolean onResult(Bundle data) {
                Context context = mContextWeakReference.get();
                if (null == context)
                    return false;
                if (data != null) {
                    // New-reply case: key_action_id is empty, command_id is non-empty and
                    // action_data is a Response_7001. The first item of its first form becomes a
                    // child, is prepended to childList, and msgCount goes up by one, e.g. "4" to
                    // "5".
                    String id = data.getString("command_id");

                    boolean isEmpty = TextUtils.isEmpty(data.getString("key_action_id"));

                    if (isEmpty) {
                        Serializable serializable = data.getSerializable("action_data");
                        if (!TextUtils.isEmpty(id) && (serializable instanceof ProtocolData.Response_7001)) {
                            ProtocolData.PortalItem_Style9_Child child = (ProtocolData.PortalItem_Style9_Child) ((ProtocolData.Response_7001) serializable).formList
                                    .get(0).dataItemList.get(0);

                            if (null != bean.childList)
                                bean.childList.add(0, child); // 新增子项，到最前面，页面上只显示5个，多出来的隐藏
                            bean.msgCount = String.valueOf(ProtocolDataUtils.parseInt(bean.msgCount) + 1);
                        }
                    }
                    // Puts the bean back at the position of the first Style9 with the same
                    // commentID; non-Style9 entries are skipped. This and the regroup below run
                    // for any non-null data, even when no reply was added.
                    int count = form.dataItemList.size();

                    int targetIndex = 0;

                    for (int i = 0; i < count; i++) {
                        ProtocolData.PortalItem_BaseStyle styleBase = form.dataItemList.get(i);
                        if (styleBase instanceof ProtocolData.PortalItem_Style9) {
                            ProtocolData.PortalItem_Style9 item = (ProtocolData.PortalItem_Style9) styleBase;
                            if (item.commentID.equals(bean.commentID)) {
                                targetIndex = i;
                                form.dataItemList.remove(targetIndex);
                                form.dataItemList.add(targetIndex, bean);
                                break;
                            }
                        }
                    }

                    if (bean instanceof Turnable) {
                        Turnable turnable = (Turnable) bean;
                        turnable.turn();
                    }

                    // Regrouping happens on currentItem's layout so that the changed data is
                    // redrawn.
                    FormChild creator = getCurrentItem(CommentItemCreator.this);
                    creator.styleLayout.regroupData();
                }
                return false;
            }
        });
    }

    public static PopupWindow getPopupWindow() {
        return popupWindow;
    }

    /**
     * Resets all static popup state only while a popup is showing; a popup that exists but is
     * hidden leaves everything as it was.
     */
    public static void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
            suppressNextPopup = false;
            lastCommentId = "";
        }
    }

    /**
     * CommentContentResolver merges content with the sender and target names into HTML, which is
     * parsed to spans and then given smiley spans.
     */
    public static CharSequence formatChildContent(ProtocolData.PortalItem_Style9_Child childItem) {
        String str = CommentContentResolver.turn(childItem.content, childItem.userName, childItem.toName);
        SpannableStringBuilder formatStr = new SpannableStringBuilder(Html.fromHtml(str));
        return Smileyhelper.getInstance().parseSpannableEdit(formatStr);
    }

    public final void bindChildPanel(Context context, CommentViewHolder holder, PortalClientItem_Style9 bean, IDrawablePullover imageDrawablePuller) {
        // On a comment detail page the reply panel, if it was ever inflated, is hidden and nothing
        // else is bound.
        boolean isCommentDetail = ProtocolDataUtils.isFlagOn(bean.isCommentDetail);

        if (isCommentDetail && holder.childPanel != null) {
            holder.childPanel.rootView.setVisibility(View.GONE);
        }

        if (isCommentDetail) { // 评论详情不显示
            return;
        }

        List<ProtocolData.PortalItem_Style9_Child> commentItems = bean.childList;

        // The panel shows when there is at least one child reply or a non-empty support list;
        // TextUtils.isEmpty already covers null.
        boolean isVisible = (commentItems != null && commentItems.size() > 0) || (bean.supportList != null && !TextUtils
                .isEmpty(bean.supportList));

        // Inflates the stub only once per holder; later binds reuse childPanel.
        if (isVisible && holder.childPanel == null) {
            // 延迟加载
            holder.childPanel = new ChildPanelHolder();
            holder.childPanel.findViews(holder.childPanelStub.inflate());
        }

        if (holder.childPanel != null) {
            holder.childPanel.rootView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }

        if (!isVisible) {
            return;
        }

        String supportList = bean.supportList;

        List<ProtocolData.PortalItem_Style9_Child> childs = bean.childList;

        int msgCount = ProtocolDataUtils.parseInt(bean.msgCount);

        boolean isSupportListEmpty = TextUtils.isEmpty(supportList);
        holder.childPanel.supportListText.setVisibility(isSupportListEmpty ? View.GONE : View.VISIBLE);

        // The line between the support list and the replies shows only when both a support list
        // and a positive msgCount exist.
        holder.childPanel.childDriver.setVisibility(isSupportListEmpty || msgCount <= 0 ? View.GONE : View.VISIBLE);

        holder.childPanel.supportListText.setText(bean.supportList_);

        final int count = childs == null ? 0 : childs.size();

        for (int i = 0; i < 5; i++) {
            if (i < count) {
                ProtocolData.PortalItem_Style9_Child childItem = childs.get(i);
                // Formatting runs through setTextAsync; the lambda captures this iteration's
                // childItem.
                com.tormelin.utilfile.view.TextUtils.instance.setTextAsync(holder.childPanel.commentTexts[i], () -> formatChildContent(childItem));

                holder.childPanel.commentTexts[i].setOnClickListener(replyClickListener);
                holder.childPanel.commentTexts[i].setTag(R.id.style_click_wrap_data, bean);
                holder.childPanel.commentTexts[i].setTag(childItem);
            }
            // Rows past the child count are hidden, so at most five replies show even when
            // childList is longer.
            holder.childPanel.commentTexts[i].setVisibility(i < count ? View.VISIBLE : View.GONE);

            // With up to four replies, the dividers go only between rows: three replies show
            // dividers 0 and 1. With five or more, all five show, including one after the last
            // row.
            if (count <= 4) {
                holder.childPanel.dividers[i].setVisibility(i < count - 1 ? View.VISIBLE : View.GONE);
            } else {
                holder.childPanel.dividers[i].setVisibility(i < count ? View.VISIBLE : View.GONE);
            }
        }

        // Uses the server total, not the list size: msgCount 12 shows "more" with 7.
        boolean isMore = msgCount > 5;
        holder.childPanel.moreText.setVisibility(isMore ? View.VISIBLE : View.GONE);

        if (isMore) {
            holder.childPanel.moreText.setBackgroundResource(R.drawable.bg_style_item_selector);
            holder.childPanel.moreText.setOnClickListener(moreClickListener);
            holder.childPanel.moreText.setText(FormatUtils.format(context.getString(R.string.more_comment), msgCount - 5));
            holder.childPanel.moreText.setTag(holder);
        }
    }

    public final void bindLevelImages(Context context, CommentViewHolder holder, PortalClientItem_Style9 bean, IDrawablePullover imageDrawablePuller) {
        // Returns when the layout has no vip_v view. levelImgUrl decides visibility and
        // levelImgUrl_ is loaded.
        if (holder.vipImage == null) {
            return;
        }
        boolean isVisible = !TextUtils.isEmpty(bean.levelImgUrl);
        holder.vipImage.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        if (isVisible)
            imageDrawablePuller.pullForImageView(bean.levelImgUrl_, holder.vipImage);

        String[] images = bean.str_img;

        isVisible = images != null && images.length != 0;
        holder.vipStarContainer.setVisibility(isVisible ? View.VISIBLE : View.GONE);

        // The three subtitle slots are hidden first, and only a matching id shows one again.
        holder.subTitleImage1.setVisibility(View.GONE);
        holder.subTitleImage2.setVisibility(View.GONE);
        holder.subTitleImage3.setVisibility(View.GONE);

        if (isVisible) {
            int i = 0;
            // Each image is paired with imageHasid_ at the same index. "herolv", "top" and "tag1"
            // (ignoring case) go to the three subtitle slots, and any other id fills the next VIP
            // icon. Ids [top, a, b] fill subTitleImage2, vipIcons[0] and vipIcons[1] and hide
            // icons 2-7.
            for (int j = 0, imagesLength = images.length; j < imagesLength; j++) {
                String image = images[j];

                // Once all eight icons are used, the loop stops, so later subtitle ids are skipped
                // too.
                if (i >= holder.vipIcons.length)
                    break;
                String haHid = bean.imageHasid_[j];

                if (haHid.equalsIgnoreCase("herolv")) {
                    imageDrawablePuller.pullForImageView(image, holder.subTitleImage1);
                    holder.subTitleImage1.setVisibility(View.VISIBLE);
                } else if (haHid.equalsIgnoreCase("top")) {
                    imageDrawablePuller.pullForImageView(image, holder.subTitleImage2);
                    holder.subTitleImage2.setVisibility(View.VISIBLE);
                } else if (haHid.equalsIgnoreCase("tag1")) {
                    imageDrawablePuller.pullForImageView(image, holder.subTitleImage3);
                    holder.subTitleImage3.setVisibility(View.VISIBLE);
                } else {
                    imageDrawablePuller.pullForImageView(image, holder.vipIcons[i]);
                    holder.vipIcons[i].setVisibility(View.VISIBLE);
                    ++i;
                }
            }
            // Unused icons are hidden. When there are no images, only the container is hidden and
            // the icons keep their old state.
            for (; i < holder.vipIcons.length; i++) {
                holder.vipIcons[i].setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void destroy() {
        // dismissPopup clears the reference only when the popup is showing, so it is nulled here
        // as well.
        dismissPopup();
        popupWindow = null;
    }

    /* 绑定图片(用户图像、书籍封面、APP图标、新闻图标) */
    public final void bindImages(CommentViewHolder holder, FormChild container, ProtocolData.PortalItem_Style9 bean, IDrawablePullover helper) {
        // A book-cover image shows the avatar when bookHref is empty or the page is a comment
        // detail, and shows the book cover otherwise. App logos and news covers follow imgType
        // alone, and each matching cover is bound to the container's click listener.
        boolean isBookCover = bean.imgType == NdDataConst.ImgType.BOOK_COVER.value;

        boolean isCommentDetail = ProtocolDataUtils.isFlagOn(bean.isCommentDetail);
        boolean isAvatarVisible = TextUtils.isEmpty(bean.bookHref) || isCommentDetail;

        // 用户头像
        if (holder.avatar != null) {
            holder.avatar.setVisibility(isBookCover && isAvatarVisible ? View.VISIBLE : View.GONE);

            // VIP state follows avatar visibility only, not the image type.
            holder.avatar.setVip(isAvatarVisible && bean.isVip == 1, bean.headFrameUrl);

            if (isBookCover && isAvatarVisible) {
                holder.avatar.setHeadUrl(bean.img);

                // With no userNameHref the listener is set to null, which clears any listener left
                // from an earlier bind.
                View.OnClickListener userClickListener = !TextUtils.isEmpty(bean.userNameHref) ? CommentItemCreator.this.userClickListener : null;
                holder.avatar.setOnClickListener(userClickListener);
                holder.avatar.setTag(bean);
            }
        }

        // 封面
        if (holder.bookCover != null) {
            holder.bookCover.setVisibility(isBookCover && !isAvatarVisible ? View.VISIBLE : View.GONE);

            if (isBookCover && !isAvatarVisible) {
                holder.bookCover.setDrawablePullover(helper);
                holder.bookCover.setImageUrl(bean.img);
                FormBinder.bindClick(holder.bookCover, container.clickListener, NdDataConst.FormStyle.COMMENT, bean, container.form);
            }
        }

        // APP
        boolean isAppVisible = bean.imgType == NdDataConst.ImgType.APP_LOGO.value;
        if (holder.appCover != null) {
            holder.appCover.setVisibility(isAppVisible ? View.VISIBLE : View.GONE);
            if (isAppVisible) {
                // Loads the logo at a 53dp square size with the app_bg_1 drawable and a 10dp value
                // passed to the puller.
                int size = AppUtils.dpToPxInt(53);

                helper.pullForImageView(bean.img, R.drawable.app_bg_1, size, size, DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 10), holder.appCover);
                FormBinder.bindClick(holder.appCover, container.clickListener, NdDataConst.FormStyle.COMMENT, bean, container.form);
            }
        }

        // 新闻
        boolean isNewsVisible = bean.imgType == NdDataConst.ImgType.NEWS_COVER.value;
        if (holder.newsCover != null) {
            holder.newsCover.setVisibility(isNewsVisible ? View.VISIBLE : View.GONE);
            if (isNewsVisible) {
                helper.pullForImageView(bean.img, R.drawable.news_bg_1, holder.newsCover);
                FormBinder.bindClick(holder.newsCover, container.clickListener, NdDataConst.FormStyle.COMMENT, bean, container.form);
            }
        }
    }
}
