/*
 * Binds one comment row in a form list: the author's avatar or a cover image, level badges, name,
 * title, text, stats, a reply icon and up to five nested replies in a panel inflated on first use.
 * A tap on the row, the reply icon or a nested reply registers a CallbackRegistry callback keyed
 * by the comment ID. When that callback later receives a Response_7001, it appends the new reply
 * to the comment and puts the comment back into the form's item list, then regroups the layout.
 * The reply icon also opens a popup strip of control items to the left of the icon. The popup and
 * its suppression state are static, so every creator instance shares them. bindHolder stores the
 * bound FormChild in formData, and the listeners and callbacks read that field when they fire.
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
import com.tormelin.common.ToastUtil;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.netprotocol.NdDataConst;
import com.tormelin.netprotocol.NdDataConst.FormStyle;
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

import com.tormelin.ActivityUtils;
import display.DisplayUtils;
import prefs.PreferenceHelper;
import app.text2.StringUtils;
import app.util.ClipboardUtils;
import app.util.FormatUtils;
import ui.ViewUtils;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Each instance keeps only the most recently bound FormChild, so listeners shared across rows act
 * on the form data of the latest bindHolder call.
 */
@SuppressWarnings("deprecation")
public class CommentItemCreator2 extends BaseHolderCreator<CommentItemCreator2.CommentViewHolder, FormChild> {
    public static final String TAG = "CommentItemCreator";
    /**
     * ID of the comment whose popup was last requested; together with skipNextPopup it can
     * suppress one reopen for that same comment. It is static, so all instances share it.
     */
    public static String lastCommentId = "";
    /**
     * When true, the next showPopup call for the comment in lastCommentId returns without showing
     * anything and clears this flag; for any other comment the flag stays as it is.
     */
    public static boolean skipNextPopup = false;
    /**
     * The single popup shared by all instances; showPopup dismisses any showing one before
     * creating its replacement.
     */
    public static PopupWindow popupWindow = null;
    /**
     * Click handler for nested reply rows. bindChildPanel sets the plain tag to the
     * PortalItem_Style9_Child and the style_click_wrap_data tag to the parent comment.
     */
    public View.OnClickListener childClickListener = new View.OnClickListener() {

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // The click is handled only when ViewUtils.checkDeviceFlag passes for this view's hash
            // code and 1000. The tracking call at the end runs either way.
            if (ViewUtils.checkDeviceFlag(v.hashCode(), 1000)) {
                Object tag = v.getTag();
                ProtocolData.PortalItem_Style9_Child child = (ProtocolData.PortalItem_Style9_Child) tag;
                ProtocolData.PortalItem_Style9 comment = (ProtocolData.PortalItem_Style9) v.getTag(R.id.style_click_wrap_data);

                // Registers the result callback against formData.form, which is the form from the
                // latest bindHolder call, before the reply screen opens.
                sendComment(v.getContext(), formData.form, comment);

                Activity activity = ActivityUtils.getActivityFromView(v);
                if (activity != null) {
                    // Opens the reply screen addressed to the nested reply's author through its
                    // replyHref; nothing opens when no activity can be found from the view.
                    NdActionHelper.openReply(activity, child.replyHref, child.userName, null, null);
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };
    /**
     * Copies comment text on long press. Nested reply rows carry a PortalItem_Style9_Child tag,
     * and the main content view carries the comment tag set in bindContentText.
     */
    public View.OnLongClickListener childLongClickListener = new View.OnLongClickListener() {

        @Override
        public boolean onLongClick(View v) {
            String content = "";
            if (v.getTag() instanceof ProtocolData.PortalItem_Style9_Child) {
                content = ((ProtocolData.PortalItem_Style9_Child) v.getTag()).content;
            }
            if (v.getTag() instanceof PortalClientItem_Style9) {
                content = ((PortalClientItem_Style9) v.getTag()).content;
            }

            if (!TextUtils.isEmpty(content)) {
                ClipboardUtils.getClipboardManager().setText(content);
                // Records the copy time in preferences under "lastcliptime", in epoch
                // milliseconds.
                PreferenceHelper.getInstance().putLong("lastcliptime", Calendar.getInstance().getTimeInMillis());
                ToastUtil.show(R.string.hint_copied_to_clipboard);
                // Returning true consumes the long press so no click follows; with empty text it
                // returns false and the press falls through.
                return true;
            }
            return false;
        }
    };
    /**
     * Handler for the "more replies" label. Its tag is the row's holder, set in bindChildPanel, so
     * the tap is passed on as a click on the whole row.
     */
    public View.OnClickListener moreClickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            if (ViewUtils.checkDeviceFlag(v.hashCode(), 1000)) {
                CommentViewHolder holder = (CommentViewHolder) v.getTag();
                holder.root.performClick();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };
    /**
     * Overwritten on every bindHolder; listeners and the registry callback read it when they fire,
     * not when they were created.
     */
    public FormChild formData;
    /**
     * Reply-icon handler. bindHolder tags the icon with the form under style_form_data and the
     * comment under style_click_wrap_data.
     */
    public View.OnClickListener formClickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            if (ViewUtils.checkDeviceFlag(v.hashCode(), 1000)) {
                ProtocolData.PortalForm form = (ProtocolData.PortalForm) v.getTag(R.id.style_form_data);
                PortalClientItem_Style9 comment = (PortalClientItem_Style9) v.getTag(R.id.style_click_wrap_data);

                sendComment(v.getContext(), form, comment);
                // The callback is registered first, then the action popup opens next to the icon.
                showPopup(v, comment, form);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };


    /**
     * Avatar click handler. bindAvatarAndCover tags the avatar with the comment and attaches this
     * listener only when userNameHref is non-empty.
     */
    public View.OnClickListener userClickListener = new View.OnClickListener() {

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            if (ViewUtils.checkDeviceFlag(v.hashCode(), 1000)) {
                ProtocolData.PortalItem_Style9 comment = (ProtocolData.PortalItem_Style9) v.getTag();
                Activity activity = ActivityUtils.getActivityFromView(v);
                if (activity != null) {
                    NdActionHelper.openUserHome(activity, comment.userNameHref, comment.img);
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    public CommentItemCreator2() {
        // Every holder is inflated from this single layout.
        super(R.layout.style_comment_newest_ebase);
    }

    /**
     * Builds a horizontal strip with one MockTabRprcoFormView for each non-null control item and a
     * divider between positions, then shows it to the left of root, centred vertically on it. A
     * null comment shows nothing.
     */
    private void showPopup(View root, ProtocolData.PortalItem_Style9 comment, ProtocolData.PortalForm form) {
        if (comment == null) {
            return;
        }

        if (skipNextPopup) {
            // Consumes the one-shot skip only for the same comment ID; a different comment falls
            // through and shows its popup.
            if (lastCommentId.equals(comment.commentID)) {
                skipNextPopup = false;
                return;
            }
        }

        lastCommentId = comment.commentID;

        Context context = root.getContext();

        // Stores the comment's up-vote flag on the bound FormChild as style value
        // "data_comment_has_up_vote" before the control views are built.
        formData.updateStyle("data_comment_has_up_vote", ProtocolDataUtils.isFlagOn(comment.hasUpVote));

        LinearLayout container = new LinearLayout(context);
        container.setBackgroundResource(R.drawable.quick_bg_bg_new);
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setGravity(Gravity.CENTER);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();

        // controlList is read without a null check, so the comment must carry a list; an empty
        // list gives an empty strip that is still shown.
        ArrayList<ProtocolData.PortalItem_Style7> popup_controlList = comment.controlList;
        int count = popup_controlList.size();
        // Popup height is 40dp in pixels, rounded: at density 2.0 this is 80 + 0.5 = 80.5, which
        // truncates to 80.
        int background_h = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, metrics) + 0.5);
        LinearLayout.LayoutParams containerLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Gives the strip 4dp margins on all four sides; the left margin goes through a different
        // helper from the other three.
        containerLayoutParams.setMargins(ViewUtils.dpToPxPlain(4.0f),
                DisplayUtils.dipToPxWithContext(ApplicationInit.appContext, 4), DisplayUtils.dipToPxWithContext(ApplicationInit.appContext, 4),
                DisplayUtils.dipToPxWithContext(ApplicationInit.appContext, 4));

        container.setLayoutParams(containerLayoutParams);

        // One WRAP_CONTENT params object is shared by every control view and divider.
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        for (int i = 0; i < count; i++) {

            ProtocolData.PortalItem_Style7 controlItemData = popup_controlList.get(i);
            if (controlItemData != null) {
                MockTabRprcoFormView mockView = new MockTabRprcoFormView(context);
                // Control clicks go to the bound FormChild's styleView; each view is tagged with
                // the form below.
                mockView.setOnStyleClickListener(formData.styleView);
                mockView.bindData(controlItemData, new Bundle());
                mockView.setTag(form);
                container.addView(mockView, p);
            }

            // A divider follows every index except the last, whether or not that index's item was
            // null.
            if (i != count - 1) {
                TextView line = new TextView(context);
                line.setBackgroundResource(R.drawable.quick_line);

                container.addView(line, p);
            }
        }

        //清理之前显示的quick
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        /* 设置弹出窗口特征 */
        // 设置视图
        container.measure(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Example at density 1: a measured width of 150px gives 210px, and a measured width of
        // 300px stays at 300px.
        int popup_w = Math.max(container.getMeasuredWidth(), DisplayUtils.dipToPxWithContext(ApplicationInit.appContext, 210));
        int popup_h = background_h;
        // 设置弹出窗体的宽
        popupWindow = new PopupWindow(container, popup_w, popup_h);
        // A non-null background together with outside-touchable lets a tap outside the strip
        // dismiss the popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);

        // Takes root's screen position as the anchor for placing the popup.
        int[] location = new int[2];
        root.getLocationOnScreen(location);
        popupWindow.setAnimationStyle(R.style.popwin_anim_style);

        try {
            // Walks up the getParent() chain to the top-level activity, and checks that activity
            // for finishing or destroyed before showing. Any exception from the show step is
            // caught and logged.
            Activity activity = ActivityUtils.getActivityFromContext(root.getContext());
            if (activity != null) {
                Activity parent = activity.getParent();
                while (parent != null) {
                    activity = parent;
                    parent = parent.getParent();
                }
            }
            if (activity != null && !(activity.isFinishing() || activity.isDestroyed())) {
                // x = root's left edge minus the popup width, so the popup ends where root begins.
                // y centres the popup on root: root at y=500 with height 60 and a popup of 80
                // gives 500 + 30 - 40 = 490.
                popupWindow.showAtLocation(root, Gravity.NO_GRAVITY, location[0] - popupWindow.getWidth(), location[1] + root.getHeight() / 2 - popupWindow.getHeight() / 2);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // Focusable is set after showing and applied by update(); the dismiss listener clears it
        // again.
        popupWindow.setFocusable(true);
        // 设置窗口更新
        popupWindow.update();
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popupWindow.setFocusable(false);
            }
        });
    }

    /**
     * @param form    需要更新的列表
     * @param comment 需要回填的数据元
     */
    private void sendComment(Context context, final ProtocolData.PortalForm form, final ProtocolData.PortalItem_Style9 comment) {
        // The callback holds the context only weakly and returns false without doing anything once
        // that context is gone.
        final WeakReference<Context> contextRef = new WeakReference<>(context);
        Activity activity = ActivityUtils.getActivityFromContext(context);
        CallbackRegistry.getInstance().registerCallback(activity, comment.commentID, new CallbackRegistry.Callback() {
            @Override
            public Boolean onResult(Bundle data) {
                Context context = contextRef.get();
                if (context == null)
                    return false;

                // A null bundle leaves everything untouched; any non-null bundle ends in the list
                // replacement and regroup below, even when no reply was merged.
                if (data != null) {
                    String commandId = data.getString("command_id");
                    String actionId = data.getString("key_action_id");
                    // A reply is merged only when key_action_id is empty, command_id is present
                    // and action_data is a Response_7001.
                    if (TextUtils.isEmpty(actionId)) {
                        Serializable serializable = data.getSerializable("action_data");
                        if (!TextUtils.isEmpty(commandId) && serializable instanceof ProtocolData.Response_7001) {
                            ProtocolData.Response_7001 response = (ProtocolData.Response_7001) serializable;
                            // The new reply is taken as the first item of the response's first
                            // form, so that response must contain at least one form with one item.
                            ArrayList<ProtocolData.PortalItem_BaseStyle> list = response.formList.get(0).dataItemList;
                            ProtocolData.PortalItem_Style9_Child child = (ProtocolData.PortalItem_Style9_Child) list.get(0);
                            ArrayList<ProtocolData.PortalItem_Style9_Child> childList = comment.childList;
                            if (childList != null) {
                                // This caps the local list at five: five children lose the oldest
                                // (leaving four) and then gain the new one (five again). A null
                                // childList gets no entry, but msgCount still increases.
                                if (childList.size() > 4) {
                                    comment.childList.remove(0);
                                }
                                comment.childList.add(child);
                            }
                            // A missing or empty msgCount is treated as zero before counting the
                            // new reply.
                            comment.msgCount = String.valueOf(ProtocolDataUtils.parseInt(comment.msgCount) + 1);
                        }
                    }
                    // Replaces the first entry in form's list whose commentID matches with this
                    // comment object, so the list holds the updated instance.
                    ArrayList<ProtocolData.PortalItem_BaseStyle> dataItemList = form.dataItemList;
                    for (int i = 0, size = dataItemList.size(); i < size; i++) {
                        ProtocolData.PortalItem_BaseStyle item = dataItemList.get(i);
                        if (item instanceof ProtocolData.PortalItem_Style9 && ((ProtocolData.PortalItem_Style9) item).commentID.equals(comment.commentID)) {
                            form.dataItemList.remove(i);
                            form.dataItemList.add(i, comment);
                            break;
                        }
                    }
                    // Turnable comments are turned again so their fields reflect the merged data.
                    if (comment instanceof Turnable) {
                        ((Turnable) comment).turn();
                    }

                    // Regroups through formData, the most recently bound FormChild.
                    formData.styleLayout.regroupData();
                }
                // Returns false on every path.
                return false;
            }
        });
    }

    /**
     * Clears the popup and resets the skip state only when a popup is currently showing; a popup
     * that exists but is hidden keeps all three fields.
     */
    public static void dismissPopup(){
        if(popupWindow != null && popupWindow.isShowing()){
            popupWindow.dismiss();
            popupWindow = null;
            skipNextPopup = false;
            lastCommentId = "";
        }
    }
    /**
     * Row click handler. It registers the reply callback or callbacks, then forwards the click to
     * the wrapped listener, which bindHolder sets to the FormChild's clickListener.
     */
    public class WrappedClickListener implements View.OnClickListener {

        public View.OnClickListener onClickListener;

        public WrappedClickListener(View.OnClickListener listener) {
            onClickListener = listener;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            if (ViewUtils.checkDeviceFlag(v.hashCode(), 1000)) {
                Object tag = v.getTag(R.id.style_form_data);
                ProtocolData.PortalForm form = (ProtocolData.PortalForm) tag;
                Object tag2 = v.getTag(R.id.style_click_wrap_data);
                // FormBinder.bindClickWithData stores a ClickWrapper under style_click_wrap_data;
                // its baseStyle is the comment bound to this row.
                ProtocolData.PortalItem_Style9 comment = (ProtocolData.PortalItem_Style9) ((ClickWrapper) tag2).baseStyle;

                // Outside comment detail the same comment ID is registered twice: once for
                // formData.form and once for the form tagged on the row.
                if (!ProtocolDataUtils.isFlagOn(comment.isCommentDetail)) {
                    sendComment(v.getContext(), formData.form, comment);
                }

                sendComment(v.getContext(), form, comment);

                if (null != onClickListener) {
                    onClickListener.onClick(v);
                }
            }

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    /**
     * Exposes the shared popup, which is null before the first show and after destroy.
     */
    public static PopupWindow getPopupWindow() {
        return popupWindow;
    }

    @Override
    public void destroy() {
        // dismissPopup resets only when the popup is showing, so the reference is also cleared
        // here; lastCommentId and skipNextPopup keep their values in that case.
        dismissPopup();
        popupWindow = null;
    }

    @Override
    public CommentViewHolder createHolder(Context context, View root) {
        CommentViewHolder holder = new CommentViewHolder();
        holder.bind(root);
        return holder;
    }

    /**
     * Binds the first child of data as a PortalItem_Style9. Steps run in this order: validity,
     * panels, avatar and cover, badges, texts, reply icon, nested replies, row click, and the
     * one-time refresh.
     */
    @Override
    public void bindHolder(CommentViewHolder holder, FormChild data, IDrawablePullover holderImpl,
                           Context context) {
        this.formData = data;

        int effectType = data.form.commentType;
        List commentList = data.children;
        // Only the first element of data.children is used, and it must be a PortalItem_Style9.
        ProtocolData.PortalItem_Style9 comment = (ProtocolData.PortalItem_Style9) commentList.get(0);

        boolean invalid = false;
        try {
            // A comment without an ID counts as invalid only when it sits after the first position
            // in the form's list; index 0 or -1 (not in the list) keeps it valid, and a thrown
            // exception leaves it valid too.
            if (StringUtils.isEmpty(comment.commentID) && formData.form.dataItemList.indexOf(comment) > 0) {
                invalid = true;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        holder.panelLeft.setVisibility(invalid ? View.GONE : View.VISIBLE);
        holder.panelRight.setVisibility(invalid ? View.GONE : View.VISIBLE);

        // Invalid rows keep both side panels hidden and skip every later step, including the click
        // wiring.
        if (invalid) {
            return;
        }

        // The rest of the method reads derived fields such as commentTitle_ and statInfo_, so the
        // comment must be a PortalClientItem_Style9.
        PortalClientItem_Style9 clientItem = (PortalClientItem_Style9) comment;

        int value = ProtocolDataUtils.parseInt(comment.rewardCoin);

        // The top panel shows when there is a user name, a subtitle, a club flag or a positive
        // reward coin count.
        boolean rewardVisibility = !TextUtils.isEmpty(comment.userName) || !TextUtils.isEmpty(comment.subTitle) ||
                ProtocolDataUtils.isFlagOn(comment.isClub) || (value > 0);

        holder.topPanel.setVisibility(rewardVisibility ? View.VISIBLE : View.GONE);

        int replyCount = ProtocolDataUtils.parseInt(comment.msgCount);
        int likeCount = ProtocolDataUtils.parseInt(comment.upCount);
        boolean hasLike = ProtocolDataUtils.isFlagOn(comment.isUp);
        // The bottom panel hides only when all four are absent: no stat info, no replies, no likes
        // and no own like.
        holder.bottomPanel.setVisibility((TextUtils.isEmpty(comment.statInfo) && replyCount <= 0 && likeCount <= 0 && !hasLike) ? View.GONE : View.VISIBLE);

        bindAvatarAndCover(holder, data, comment, holderImpl);
        bindLevelImages(context, holder, clientItem, holderImpl);

        boolean empty = TextUtils.isEmpty(comment.userName);
        holder.userName.setVisibility(empty ? View.GONE : View.VISIBLE);
        holder.userName.setText(empty ? "" : clientItem.userName);

        boolean titleEmpty = TextUtils.isEmpty(comment.commentTitle);
        holder.commentTitle.setVisibility(titleEmpty ? View.GONE : View.VISIBLE);
        // Visibility follows the raw commentTitle, while the text comes from the derived
        // commentTitle_.
        holder.commentTitle.setText(titleEmpty ? "" : clientItem.commentTitle_);

        bindContentText(holder, comment);

        holder.chapterName.setText(comment.chapterName);
        holder.chapterName.setVisibility(TextUtils.isEmpty(comment.chapterName) ? View.GONE : View.VISIBLE);

        FormBinder.bindFormItemClick(holder.content, formData, comment);

        // 积分
        int score = comment.score;
        // A score of zero hides the view; the text is set on every bind, with the point_string
        // suffix appended.
        if (score == 0) {
            holder.score.setVisibility(View.GONE);
        } else {
            holder.score.setVisibility(View.VISIBLE);
        }
        holder.score.setText(comment.score + context.getString(R.string.point_string));

        empty = TextUtils.isEmpty(comment.statInfo);
        holder.statInfo.setVisibility(empty ? View.GONE : View.VISIBLE);
        // The plain statInfo_ is set first, so it stays shown if relative-date formatting throws.
        holder.statInfo.setText(empty ? "" : clientItem.statInfo_);
        try {
            holder.statInfo.setText(empty ? "" : ViewUtils.formatDateRelative(clientItem.statInfo_.toString()));
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // 打赏
        try {
            int count = 0;
            if (!TextUtils.isEmpty(comment.rewardCoin)) {
                count = Integer.parseInt(comment.rewardCoin);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // The selector background appears only when the row has an href or a replyHref; resource 0
        // removes the background.
        boolean enableClick = !TextUtils.isEmpty(comment.href) || !TextUtils.isEmpty(comment.replyHref);
        holder.root.setBackgroundResource(enableClick ? R.drawable.bg_style_item_selector : 0);

        // 回复图标
        boolean isCommentDetail = ProtocolDataUtils.isFlagOn(comment.isCommentDetail);
        // On comment-detail pages the reply icon is hidden and gets no new listener or tags.
        holder.replyView.setVisibility(isCommentDetail ? View.GONE : View.VISIBLE);

        if (!isCommentDetail) {
            holder.replyView.setOnClickListener(formClickListener);
            holder.replyView.setTag(R.id.style_form_data, formData.form);
            holder.replyView.setTag(R.id.style_click_wrap_data, comment);
        }

        bindChildPanel(context, holder, clientItem, holderImpl);

        // A new wrapper is built on every bind, around the current FormChild's clickListener.
        View.OnClickListener listener = new WrappedClickListener(formData.clickListener);

        // The form style is the part of styleType above its low eight bits; for example, 0x0305 >>
        // 8 gives 3.
        FormBinder.bindClickWithData(holder.root, listener, FormStyle.toFormStyle(formData.styleType >> 8), comment, formData.form, "", null);
        // WrappedClickListener reads this tag to find the form it registers against.
        holder.root.setTag(R.id.style_form_data, formData.form);

        try {
            // The pending refresh is posted only when the form's last item is a client comment
            // with an ID. The field is cleared either way, so each assigned task is considered at
            // most once. An empty list throws on get(-1), and the catch below logs it.
            if (formData.refreshTask != null) {
                ArrayList<ProtocolData.PortalItem_BaseStyle> list = formData.form.dataItemList;
                ProtocolData.PortalItem_BaseStyle last = list.get(list.size() - 1);
                if (last instanceof PortalClientItem_Style9 && !TextUtils.isEmpty(((PortalClientItem_Style9) last).commentID)) {
                    holder.root.post(formData.refreshTask);
                }
                formData.refreshTask = null;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 子评论
     */
    public final void bindChildPanel(Context context, CommentViewHolder holder,
                                PortalClientItem_Style9 comment, IDrawablePullover holderImpl) {
        // Detail comments hide any inflated panel and return before touching the stub.
        boolean detail = ProtocolDataUtils.isFlagOn(comment.isCommentDetail);

        if (detail) {
            if (holder.childPanel != null)
                holder.childPanel.root.setVisibility(View.GONE);
        }

        if (detail)
            return;

        ArrayList<ProtocolData.PortalItem_Style9_Child> list = comment.childList;

        boolean showChildPanel = false;
        // The panel is needed when there are nested replies or a non-empty support list.
        if ((list != null && list.size() > 0)
                || (comment.supportList != null && !TextUtils.isEmpty(comment.supportList))) {
            showChildPanel = true;
        }

        if (showChildPanel) {
            // The stub is inflated at most once per holder; later binds reuse the holder and only
            // toggle visibility.
            if (holder.childPanel == null) {
                holder.childPanel = new ChildPanelHolder();

                holder.childPanel.bind(holder.childPanelStub.inflate());
            }
        }

        if (holder.childPanel != null)
            holder.childPanel.root.setVisibility(showChildPanel ? View.VISIBLE : View.GONE);

        if (!showChildPanel) {
            return;
        }

        String supportList = comment.supportList;
        ArrayList<ProtocolData.PortalItem_Style9_Child> childList = comment.childList;
        // childList can be null when only supportList is set; it then counts as no replies.
        int count = childList == null ? 0 : childList.size();
        // msgCount is the total reply count, which can exceed the five rows shown; it drives the
        // divider and the "more" label, while childList drives the rows.
        int comment2Count = ProtocolDataUtils.parseInt(comment.msgCount);

        boolean empty = TextUtils.isEmpty(supportList);
        holder.childPanel.supportListParent.setVisibility(empty ? View.GONE : View.VISIBLE);
        // The divider between the support list and the replies appears only when both are present.
        holder.childPanel.childDriver.setVisibility(!empty && comment2Count > 0 ? View.VISIBLE : View.GONE);

        holder.childPanel.supportList.setText(comment.supportList_);
        final int maxCount = 5;

        // Fills five fixed slots from childList; slots at or beyond count are hidden, and any
        // children past the fifth are not shown.
        for (int i = 0; i < maxCount; i++) {
            if (i < count) {
                final ProtocolData.PortalItem_Style9_Child child = childList.get(i);
                // Each slot's text comes from buildChildContent through setTextAsync.
                com.tormelin.utilfile.view.TextUtils.instance.setTextAsync(holder.childPanel.commentViews[i],
                        () -> buildChildContent(child));

                holder.childPanel.commentViews[i].setOnClickListener(childClickListener);
                holder.childPanel.commentViews[i].setOnLongClickListener(childLongClickListener);
                // childClickListener and childLongClickListener read these two tags: the parent
                // comment under the wrap key and the child as the plain tag.
                holder.childPanel.commentViews[i].setTag(R.id.style_click_wrap_data, comment);
                holder.childPanel.commentViews[i].setTag(child);
            }
            holder.childPanel.commentViews[i].setVisibility(i < count ? View.VISIBLE : View.GONE);
        }

        // For example, a msgCount of 8 shows the label with 8 - 5 = 3.
        boolean showMore = comment2Count > maxCount;
        holder.childPanel.commentMore.setVisibility(showMore ? View.VISIBLE : View.GONE);
        if (showMore) {
            holder.childPanel.commentMore.setBackgroundResource(R.drawable.bg_style_item_selector);
            holder.childPanel.commentMore.setOnClickListener(moreClickListener);
            holder.childPanel.commentMore.setText(FormatUtils.format(context.getString(R.string.more_comment), comment2Count - maxCount));
            // moreClickListener reads this holder tag to click the row root.
            holder.childPanel.commentMore.setTag(holder);
        }
    }

    /**
     * Merges the reply content with its author and addressee names through CommentContentResolver,
     * parses the result as HTML, then replaces smiley codes in a SpannableStringBuilder copy.
     */
    private static CharSequence buildChildContent(ProtocolData.PortalItem_Style9_Child child) {
        CharSequence text = Html.fromHtml(CommentContentResolver.turn(child.content, child.userName,
                child.toName));
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        return Smileyhelper.getInstance().parseSpannableEdit(builder);
    }

    /**
     * 头像封面
     */
    public final void bindAvatarAndCover(CommentViewHolder holder, FormChild data,
                                    ProtocolData.PortalItem_Style9 comment, IDrawablePullover holderImpl) {
        // The names are used as they stand. showUserHead holds when imgType equals BOOK_COVER's
        // value, and showBookCover holds on detail pages or when bookHref is empty. The avatar
        // needs both to be true; the book cover needs showUserHead without showBookCover.
        boolean showUserHead = comment.imgType == NdDataConst.ImgType.BOOK_COVER.value;
        boolean showBookCover = ProtocolDataUtils.isFlagOn(comment.isCommentDetail);
        showBookCover = showBookCover || TextUtils.isEmpty(comment.bookHref);

        if (holder.avatar != null) {
            holder.avatar.setVisibility(showUserHead && showBookCover ? View.VISIBLE : View.GONE);
            // The VIP frame depends only on showBookCover and isVip == 1, not on imgType.
            holder.avatar.setVip(showBookCover && comment.isVip == 1, comment.headFrameUrl);

            if (showUserHead && showBookCover) {
                holder.avatar.setHeadUrl(comment.img);
                // An empty userNameHref sets a null listener, which clears one left on a recycled
                // avatar.
                View.OnClickListener userClickListener = TextUtils.isEmpty(comment.userNameHref) ? null
                        : this.userClickListener;
                holder.avatar.setOnClickListener(userClickListener);
                holder.avatar.setTag(comment);
            }
        }

        if (holder.bookCover != null) {
            holder.bookCover.setVisibility(showUserHead && !showBookCover ? View.VISIBLE : View.GONE);

            if (showUserHead && !showBookCover) {
                holder.bookCover.setDrawablePullover(holderImpl);
                holder.bookCover.setImageUrl(comment.img);
                FormBinder.bindClick(holder.bookCover, data.clickListener, FormStyle.COMMENT, comment, data.form);
            }
        }

        // APP_LOGO rows show the app cover instead; the three checks are independent, so each
        // view's visibility is set from its own imgType test.
        boolean showPubCover = comment.imgType == NdDataConst.ImgType.APP_LOGO.value;
        if (holder.appCover != null) {
            holder.appCover.setVisibility(showPubCover ? View.VISIBLE : View.GONE);

            if (showPubCover) {
                // Requests a 53dp square image with the app_bg_1 placeholder and passes a further
                // 10dp value to pullForImageView.
                int size = ViewUtils.dpToPxInt(53.0f);
                holderImpl.pullForImageView(comment.img, R.drawable.app_bg_1, size, size,
                        DisplayUtils.dipToPxWithContext(ApplicationInit.appContext, 10), holder.appCover);
                FormBinder.bindClick(holder.appCover, data.clickListener, FormStyle.COMMENT, comment, data.form);
            }
        }

        boolean showNewsCover = comment.imgType == NdDataConst.ImgType.NEWS_COVER.value;
        if (holder.newsCover != null) {
            holder.newsCover.setVisibility(showNewsCover ? View.VISIBLE : View.GONE);
            if (showNewsCover) {
                holderImpl.pullForImageView(comment.img, R.drawable.news_bg_1, holder.newsCover);
                FormBinder.bindClick(holder.newsCover, data.clickListener, FormStyle.COMMENT, comment, data.form);
            }
        }

    }

    /**
     * 等级图标
     */
    public final void bindLevelImages(Context context, CommentViewHolder holder,
                                 PortalClientItem_Style9 comment, IDrawablePullover holderImpl) {
        // Badge binding is skipped entirely for layouts without a vipLevel view.
        if(holder.vipLevel == null)
            return;
        boolean empty = TextUtils.isEmpty(comment.levelImgUrl);
        holder.vipLevel.setVisibility(empty ? View.GONE : View.VISIBLE);
        if (!empty) {
            holderImpl.pullForImageView(comment.levelImgUrl_, holder.vipLevel);
        }

        //头像旁边是否还有其它奖章
        String[] levels = comment.str_img;
        boolean enable = levels != null && levels.length != 0;
        holder.vipStar.setVisibility(enable ? View.VISIBLE : View.GONE);

        holder.subTitleNew1.setVisibility(View.GONE);
        holder.subTitleNew2.setVisibility(View.GONE);
        holder.subTitleNew3.setVisibility(View.GONE);

        if (enable) {
            int numbers = levels.length;
            int visibleCount = 0;
            for (int i = 0; i < numbers; i++) {
                // The keys "herolv", "top" and "tag1" go to fixed views and do not count; every
                // other key fills the next of the eight vipIcons. For example, the keys [herolv,
                // x, top] fill subTitleNew1, vipIcons[0] and subTitleNew2, leaving visibleCount at
                // 1. Once eight generic icons are filled the loop stops, even if keyed images
                // follow.
                if (visibleCount >= 8)
                    break;
                String string = comment.imageHasid_[i];
                if (string.equalsIgnoreCase("herolv")) {
                    holderImpl.pullForImageView(levels[i], holder.subTitleNew1);
                    holder.subTitleNew1.setVisibility(View.VISIBLE);
                } else if (string.equalsIgnoreCase("top")) {
                    holderImpl.pullForImageView(levels[i], holder.subTitleNew2);
                    holder.subTitleNew2.setVisibility(View.VISIBLE);
                } else if (string.equalsIgnoreCase("tag1")) {
                    holderImpl.pullForImageView(levels[i], holder.subTitleNew3);
                    holder.subTitleNew3.setVisibility(View.VISIBLE);
                } else {
                    holderImpl.pullForImageView(levels[i], holder.vipIcons[visibleCount]);
                    visibleCount++;
                }
            }
            // Hides generic icons past visibleCount, which may still hold images from an earlier
            // bind. When there are no levels, vipStar itself is hidden.
            for (int i = 0; i < holder.vipIcons.length; i++) {
                holder.vipIcons[i].setVisibility(i < visibleCount ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Only client items are bound. The text comes from the derived content_, visibility follows
     * the raw content, and the comment tag feeds childLongClickListener.
     */
    public final void bindContentText(CommentViewHolder holder, ProtocolData.PortalItem_Style9 comment) {
        if (comment instanceof PortalClientItem_Style9) {
            PortalClientItem_Style9 clientItem_style9 = (PortalClientItem_Style9) comment;
            holder.content.setText(clientItem_style9.content_);
            holder.content.setVisibility(TextUtils.isEmpty(comment.content) ? View.GONE : View.VISIBLE);
            holder.content.setTag(comment);
            holder.content.setOnLongClickListener(childLongClickListener);
        }
    }

    /**
     * Holds the row's views, found once in bind; childPanel stays null until bindChildPanel
     * inflates the stub.
     */
    public class CommentViewHolder implements ChannelUtils {

        public View panelLeft;
        public View panelRight;

        public LinearLayout vipStar;
        public ImageView subTitleNew3;
        public ImageView subTitleNew2;
        public ImageView subTitleNew1;
        public View root;// 整个评论区

        public UserHeadView avatar;
        public ImageView appCover;
        public ImageView newsCover;
        public StyleBookCoverView bookCover;
        public ImageView giftImg;
        public TextView giftNum;

        public TextView statInfo;// 评论时间
        public View reward;// 整个打赏区
        public ImageView vipLevel;
        public TextView userName;// 用户名
        public TextView commentTitle;// 标题
        public TextView content;// 内容
        public TextView chapterName;// 章节
        public ViewStub childPanelStub;
        public TextView score;// 积分

        public ImageView[] vipIcons;
        public View replyView;// 回复ICON
        public View bottomPanel;

        public View topPanel;
        public ChildPanelHolder childPanel;

        public void bind(View root) {
            this.panelLeft = root.findViewById(R.id.panel_left);
            this.panelRight = root.findViewById(R.id.panel_right);

            this.topPanel = root.findViewById(R.id.top);
            this.bottomPanel = root.findViewById(R.id.bottom);

            this.avatar = (UserHeadView) root.findViewById(R.id.avatar);

            this.appCover = (ImageView) root.findViewById(R.id.app_cover);
            this.newsCover = (ImageView) root.findViewById(R.id.news_cover);
            this.bookCover = (StyleBookCoverView) root.findViewById(R.id.cover);

            this.giftImg = (ImageView) root.findViewById(R.id.gift_img);
            this.giftNum = (TextView) root.findViewById(R.id.gift_num);

            this.statInfo = (TextView) root.findViewById(R.id.statInfo);

            this.score = (TextView) root.findViewById(R.id.score);

            this.vipLevel = (ImageView) root.findViewById(R.id.vip_v);

            this.subTitleNew1 = (ImageView) root.findViewById(R.id.subTitle_new1);
            this.subTitleNew2 = (ImageView) root.findViewById(R.id.subTitle_new2);
            this.subTitleNew3 = (ImageView) root.findViewById(R.id.subTitle_new3);

            this.reward = root.findViewById(R.id.reward);

            this.vipStar = (LinearLayout) root.findViewById(R.id.vip_star);

            // Resolves the ids vip_1 to vip_8 by name inside vipStar; a name with no matching id
            // leaves that slot null.
            this.vipIcons = new ImageView[8];
            Resources mResources = root.getResources();
            String pkgName = root.getContext().getPackageName();
            for (int i = 0; i < 8; i++) {
                vipIcons[i] = (ImageView) vipStar.findViewById(mResources.getIdentifier("vip_" + (i + 1), "id",
                        pkgName));
            }
            this.userName = (TextView) root.findViewById(R.id.userName);

            this.commentTitle = (TextView) root.findViewById(R.id.commentTitle);

            this.content = (TextView) root.findViewById(R.id.content);
            // Adds 2dp of extra line spacing to the main comment text.
            int add = ViewUtils.dpToPxPlain(2);
            content.setLineSpacing(add, 1f);

            this.replyView = root.findViewById(R.id.replyImageView);

            // bindChildPanel inflates this stub on demand.
            this.childPanelStub = (ViewStub) root.findViewById(R.id.child_panel);

            this.chapterName = (TextView) root.findViewById(R.id.chapter_name);


            this.root = root;
        }
    }

    /**
     * Views of the inflated nested-reply panel. commentViews keeps commentTV1 to commentTV5 in
     * slot order for the loop in bindChildPanel.
     */
    public class ChildPanelHolder{
        public View supportListParent;
        public TextView supportList;

        public View childDriver;
        public TextView commentTV1;
        public TextView commentTV2;
        public TextView commentTV3;
        public TextView commentTV4;
        public TextView commentTV5;
        public TextView commentMore;
        public TextView[] commentViews;

        public View root;

        public void bind(View root){
            this.supportList = (TextView) root.findViewById(R.id.supportList);
            this.supportListParent = root.findViewById(R.id.supportList_parent);

            this.commentTV1 = (TextView) root.findViewById(R.id.commentTV1);
            this.commentTV2 = (TextView) root.findViewById(R.id.commentTV2);
            this.commentTV3 = (TextView) root.findViewById(R.id.commentTV3);
            this.commentTV4 = (TextView) root.findViewById(R.id.commentTV4);
            this.commentTV5 = (TextView) root.findViewById(R.id.commentTV5);

            this.childDriver = root.findViewById(R.id.child_driver);
            this.commentViews = new TextView[]{commentTV1, commentTV2, commentTV3, commentTV4, commentTV5};

            this.commentMore = (TextView) root.findViewById(R.id.commentMore);
            this.root = root;
        }
    }
}
