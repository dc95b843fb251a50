/*
 * Binds one comment, the first child of a FormChild, into the style_comment_detail layout and
 * wires its clicks. bindHolder sets header and footer visibility from the raw fields, and
 * delegates to bindAvatars, bindLevelImages, bindContent, bindUpCount and bindMsgCount; raw fields
 * decide visibility while the underscore-suffixed fields of PortalClientItem_Style9 supply the
 * shown text. Listeners read their data back from view tags set during binding: the up-count tag
 * goes to handleUserAction, the comment tag to the reply flow, and the dislike tag to the vote
 * request. Results travel through CallbackRegistry keyed by comment id, where the callback from
 * listenForReplies patches the comment and regroups the layout. The popup and its skip markers are
 * static, so all instances share them.
 */
package com.tormelin.zone.adapter.creator;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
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

import androidx.annotation.Nullable;

import com.tormelin.ApplicationInit;
import com.tormelin.HttpRequestFactory;
import com.tormelin.R;
import com.tormelin.UserHeadView;
import com.tormelin.bookshelf.CommentActionDialog;
import com.tormelin.common.CallbackRegistry;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.mainutil.mutil.LoginUtils;
import com.tormelin.netprotocol.NdDataConst;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.client.PortalClientItem_Style9;
import com.tormelin.netprotocol.client.Turnable;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.utilfile.netprotocol.ProtocolDataUtils;
import com.tormelin.zone.adapter.CommentStyleHelper;
import com.tormelin.zone.adapter.FormBinder;
import com.tormelin.zone.adapter.FormChild;
import com.tormelin.zone.adapter.creator.widget.MockTabRprcoFormView;
import com.tormelin.zone.ndaction.ActionHandler;
import com.tormelin.zone.ndaction.NdActionHelper;
import com.tormelin.zone.ndaction.ReaduserdoNdAction;
import com.tormelin.zone.sessionmanage.signin.SwitchAccountActivity;
import com.tormelin.zone.style.view.StyleBookCoverView;
import com.willy.ratingbar.ScaleRatingBar;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.data.AppUtils;
import app.device.ActivityRunner;
import app.device.DeviceUtils2;
import app.session.model.SessionManager;
import app.session.model.UserSessionInfo;
import statistics.StatisticsHelper;
import app.text2.StringUtils;
import com.tormelin.ActivityUtils;

/**
 * A single creator serves many holders, so its listeners take per-item data from view tags; only
 * adapterData is an instance field, and it always refers to the most recently bound item.
 */
@Deprecated
public class CommentItemCreator3 extends BaseHolderCreator<CommentItemCreator3.CommentViewHolder, FormChild> {
    /**
     * Hands the layout resource to the base creator, which inflates it and passes the root view to
     * createHolder.
     */
    public CommentItemCreator3() {
        super(R.layout.style_comment_detail);
    }

    /**
     * Inner (non-static) holder that caches every view looked up by bindViews. Each view other
     * than the eight vip icons is fetched once per inflated root and then reused across binds.
     */
    public class CommentViewHolder implements ChannelUtils {
        public ImageView subTitleNew1, subTitleNew2, subTitleNew3, vipBadgeView;
        public ViewStub vipStub;
        public ImageView[] vipIcons;
        public ImageView appCoverView, newsCoverView, dislikeIcon;
        public TextView rightInfoView, commentTitleView, contentView, statInfoView, userNameView, upCountView, msgCountView;
        public LinearLayout vipStarLayout;
        public View rootView, topView, bottomView;
        public StyleBookCoverView bookCoverView;
        public ScaleRatingBar ratingBar;
        public UserHeadView avatarView;

        public void bindViews(View rootView) {
            // header
            topView = rootView.findViewById(R.id.top);
            // footer
            bottomView = rootView.findViewById(R.id.bottom);
            avatarView = (UserHeadView) rootView.findViewById(R.id.avatar);
            ratingBar = (ScaleRatingBar) rootView.findViewById(R.id.score);
            appCoverView = (ImageView) rootView.findViewById(R.id.app_cover);
            newsCoverView = (ImageView) rootView.findViewById(R.id.news_cover);
            bookCoverView = (StyleBookCoverView) rootView.findViewById(R.id.cover);
            statInfoView = (TextView) rootView.findViewById(R.id.statInfo);
            vipBadgeView = (ImageView) rootView.findViewById(R.id.vip_v);
            subTitleNew1 = (ImageView) rootView.findViewById(R.id.subTitle_new1);
            subTitleNew2 = (ImageView) rootView.findViewById(R.id.subTitle_new2);
            subTitleNew3 = (ImageView) rootView.findViewById(R.id.subTitle_new3);

            vipStarLayout = rootView.findViewById(R.id.vip_star);

            // The fixed size of 8 must match both loops in bindLevelImages, which index vipIcons
            // from 0 to 7.
            vipIcons = new ImageView[8];

            Resources resources = rootView.getResources();
            // 该项目的包名
            String packgeName = rootView.getContext().getPackageName();

            // The eight icon ids are resolved by name at runtime, "vip_1" through "vip_8", and
            // searched only inside vipStarLayout. Renaming them in the layout silently breaks this
            // lookup.
            for (int i = 0; i < 8; i++) {
                int resId = resources.getIdentifier("vip_" + (i + 1), "id", packgeName);
                vipIcons[i] = vipStarLayout.findViewById(resId);
            }

            userNameView = (TextView) rootView.findViewById(R.id.userName);
            commentTitleView = (TextView) rootView.findViewById(R.id.commentTitle);
            contentView = (TextView) rootView.findViewById(R.id.content);
            rightInfoView = (TextView) rootView.findViewById(R.id.rightInfo);

            dislikeIcon = (ImageView) rootView.findViewById(R.id.dislike);

            upCountView = (TextView) rootView.findViewById(R.id.upCount);
            msgCountView = (TextView) rootView.findViewById(R.id.msgCount);

            this.rootView = rootView;
        }
    }

	/**
	 * Log tag constant; it does not take part in binding or click handling.
	 */
	public static final String TAG = "CommentItemNewCreator";
	
	/**
	 * Overwritten on every bindHolder call. showPopupMenu and the listenForReplies callback
	 * therefore act on whichever item was bound last, not necessarily the clicked one.
	 */
	public FormChild adapterData;

	/**
	 * Wires the dislike listener once per holder. The comment it acts on is read from the icon's
	 * keyed tag, which bindHolder refreshes on each bind.
	 */
	@Override
	public CommentViewHolder createHolder(Context context, View rootView) {
		CommentViewHolder holder = new CommentViewHolder();
		holder.bindViews(rootView);
		holder.dislikeIcon.setOnClickListener(dialogClickListener);
		return holder;
	}

    /**
     * Assumes children is non-empty and its first element is both a PortalItem_Style9 and a
     * PortalClientItem_Style9. Otherwise the casts or get(0) throw before any view is touched.
     */
    @Override
    public void bindHolder(CommentViewHolder holder, FormChild adapterData, IDrawablePullover drawablePullover, Context context) {
        this.adapterData = adapterData;

        // 评论form是否显示信息
        int commentType = adapterData.form.commentType;
        List dataItemList = adapterData.children;

        // Both references point at the same object. The base type exposes the raw protocol fields
        // and the client subtype exposes the display-ready fields ending in an underscore.
        ProtocolData.PortalItem_Style9 comment = (ProtocolData.PortalItem_Style9) dataItemList.get(0);
        PortalClientItem_Style9 comment2 = (PortalClientItem_Style9) comment;

        int rewardCoin = ProtocolDataUtils.parseInt(comment.rewardCoin);

        // The header shows when any title source exists. For example, rewardCoin "5" parses to 5,
        // so the header is visible even with an empty userName and subTitle.
        boolean hasTitle = !TextUtils.isEmpty(comment.userName) || !TextUtils.isEmpty(comment.subTitle) || ProtocolDataUtils.isFlagOn(comment.isClub) || rewardCoin > 0;
        holder.topView.setVisibility(hasTitle ? View.VISIBLE : View.GONE);

        int comChildSize = ProtocolDataUtils.parseInt(comment.msgCount);
        int upCount = ProtocolDataUtils.parseInt(comment.upCount);

        // The footer shows for stat text, a positive reply or up count, or the isUp flag. With
        // msgCount "0", upCount "0", empty statInfo and isUp off, it is GONE.
        boolean needShowBottomLayout = !TextUtils.isEmpty(comment.statInfo)
                || (comChildSize > 0) || upCount > 0 || ProtocolDataUtils.isFlagOn(comment.isUp);

        holder.bottomView.setVisibility(needShowBottomLayout ? View.VISIBLE : View.GONE);

        //作者头像、昵称、简介显示
        bindAvatars(holder, this.adapterData, comment, drawablePullover);

        //评论vip图标
        bindLevelImages(context, holder, comment2, drawablePullover);

        // 作者名字
        boolean hasUserName = !TextUtils.isEmpty(comment.userName);
        holder.userNameView.setVisibility(hasUserName ? View.VISIBLE : View.GONE);
        holder.userNameView.setText(hasUserName ? comment2.userName_ : "");

        // 置顶title或者俱乐部主
        boolean hasTopTitle = !TextUtils.isEmpty(comment.commentTitle);
        holder.commentTitleView.setVisibility(hasTopTitle ? View.VISIBLE : View.GONE);
        holder.commentTitleView.setText(hasTopTitle ? comment2.commentTitle_ : "");

        // 内容
        bindContent(holder, comment);

        // 右边信息数据显示
        boolean hasRightInfo = !TextUtils.isEmpty(comment.rightInfo);
        holder.rightInfoView.setVisibility(hasRightInfo ? View.VISIBLE : View.GONE);
        if (hasRightInfo) {
            holder.rightInfoView.setText(comment2.rightInfo_);
        }

        // item赞、评论显示
        boolean hasReferData = CommentStyleHelper.hasReferData(comment);

        // The up view's tag is the href string that handleUserAction reads. The reply view's tag
        // is the comment object that loginClickListener casts back.
        holder.upCountView.setTag(comment.href);
        holder.msgCountView.setTag(comment);
        bindMsgCount( holder.msgCountView, comment.msgCount, hasReferData);

        bindUpCount( holder.upCountView, comment.upCount, hasReferData);
        // Only an exact value of 1 marks the up button as selected. Any other value clears the
        // selection left over from a recycled holder.
        boolean isUp = comment.hasUpVote == 1;
        holder.upCountView.setSelected(isUp);

        // 删除，屏蔽
        UserSessionInfo userSessionInfo = SessionManager.current;
        boolean isSelf = false;
        if (userSessionInfo != null && comment.userName != null) {
            isSelf = comment.userName.equals(userSessionInfo.nickName);
        }
        holder.dislikeIcon.setVisibility(isSelf ? View.GONE : View.VISIBLE);
        // Keyed tag read by dialogClickListener. It uses a keyed tag so it does not collide with
        // any plain tag on the same icon.
        holder.dislikeIcon.setTag(R.id.style_click_wrap_data, comment);

        //评分
        holder.ratingBar.setRating(comment.score);
        // A score of exactly 0 hides the bar. The rating is still set first, so a recycled bar
        // never keeps an earlier value.
        if(comment.score==0){
            holder.ratingBar.setVisibility(View.GONE);
        }else{
            holder.ratingBar.setVisibility(View.VISIBLE);
        }

        boolean hasStatInfo = !TextUtils.isEmpty(comment.statInfo);
        holder.statInfoView.setVisibility(hasStatInfo ? View.VISIBLE : View.GONE);
        // Sets the raw text first, so if the relative-date formatting below throws, the
        // unformatted statInfo_ stays on screen.
        holder.statInfoView.setText(hasStatInfo ? comment2.statInfo_ : "");
        try {
            holder.statInfoView.setText(!hasStatInfo ? "" : AppUtils.formatDateRelative(comment2.statInfo_.toString()));
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // Click wiring and the selector background apply only to replyable comments. Inside, the
        // background is the selector when href or replyHref is non-empty; otherwise it is reset to
        // 0.
        if (CommentStyleHelper.canReply(comment)) {
            boolean clickable = !TextUtils.isEmpty(comment.href) || !TextUtils.isEmpty(comment.replyHref);

            holder.rootView.setBackgroundResource(clickable ? R.drawable.bg_style_item_selector : 0);
            // The root click is wrapped so the delegate receives the holder's msgCountView, whose
            // tag is the comment, instead of the root view itself.
            ThrottledClickListener l = new ThrottledClickListener(loginClickListener);
            // The form style comes from the bits above the low eight of styleType. For example,
            // 0x0903 >> 8 gives 9.
            FormBinder.bindClickWithText(holder.rootView, l, NdDataConst.FormStyle.toFormStyle(this.adapterData.styleType >> 8), comment, this.adapterData.form, comment.replyHref);
            holder.rootView.setTag(R.id.style_form_data, this.adapterData.form);
        }
    }

    /**
     * imgType picks at most one image view. BOOK_COVER shows the round avatar when there is no
     * bookHref or the flag isCommentDetail is on, and shows the book cover otherwise. APP_LOGO and
     * NEWS_COVER each have their own view. Every view is null-checked before use.
     */
    public final void bindAvatars(CommentViewHolder holder, FormChild adapterData, ProtocolData.PortalItem_Style9 comment, IDrawablePullover drawablePullover) {
        boolean isBookCoverImg = comment.imgType == NdDataConst.ImgType.BOOK_COVER.value;
        boolean isCommentDetail = ProtocolDataUtils.isFlagOn(comment.isCommentDetail);
        boolean showAsAuthorAvatar = TextUtils.isEmpty(comment.bookHref) || isCommentDetail;

        if (holder.avatarView != null) {
            holder.avatarView.setVisibility((isBookCoverImg && showAsAuthorAvatar) ? View.VISIBLE : View.GONE);

            if (isBookCoverImg && showAsAuthorAvatar) {
                holder.avatarView.setHeadUrl(comment.img);
                // 作者姓名模块进行点击
                View.OnClickListener l = !TextUtils.isEmpty(comment.userNameHref) ? userClickListener : null;
                holder.avatarView.setOnClickListener(l);
                // userClickListener reads the comment back from this plain tag.
                holder.avatarView.setTag(comment);
            }

            // Runs even when the avatar is hidden, so the VIP frame is reset on every bind. It is
            // on only for author-style avatars whose isVip is 1.
            holder.avatarView.setVip((showAsAuthorAvatar && comment.isVip == 1), comment.headFrameUrl);
        }

        if (holder.bookCoverView != null) {
            holder.bookCoverView.setVisibility((isBookCoverImg && !showAsAuthorAvatar) ? View.VISIBLE : View.GONE);

            if (isBookCoverImg && !showAsAuthorAvatar) {
                holder.bookCoverView.setDrawablePullover(drawablePullover);
                holder.bookCoverView.setImageUrl(comment.img);
                // 原位进行点击
                FormBinder.bindClick(holder.bookCoverView, adapterData.clickListener, NdDataConst.FormStyle.COMMENT, comment, adapterData.form);
            }
        }

        boolean isWelfareLogoImg = comment.imgType == NdDataConst.ImgType.APP_LOGO.value;
        if (holder.appCoverView != null) {
            holder.appCoverView.setVisibility(isWelfareLogoImg ? View.VISIBLE : View.GONE);

            if (isWelfareLogoImg) {
                // The app logo is pulled as a 53dp square with 10dp rounded corners, using
                // app_bg_1 as the placeholder.
                int size = AppUtils.dpToPxInt(53.0F);
                int round = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 10.0F);
                drawablePullover.pullForImageView(comment.img, R.drawable.app_bg_1, size, size, round, holder.appCoverView);
                FormBinder.bindClick(holder.appCoverView, adapterData.clickListener, NdDataConst.FormStyle.COMMENT, comment, adapterData.form);
            }
        }

        boolean isInfoCoverImg = comment.imgType == NdDataConst.ImgType.NEWS_COVER.value;
        if (holder.newsCoverView != null) {
            holder.newsCoverView.setVisibility(isInfoCoverImg ? View.VISIBLE : View.GONE);

            if (isInfoCoverImg) {
                drawablePullover.pullForImageView(comment.img, R.drawable.news_bg_1, holder.newsCoverView);
                FormBinder.bindClick(holder.newsCoverView, adapterData.clickListener, NdDataConst.FormStyle.COMMENT, comment, adapterData.form);
            }
        }
    }

    /**
     * Fills the level badge plus two kinds of small images from the parallel arrays str_img (URLs)
     * and imageHasid_ (ids). Nothing happens when the layout has no vip badge view.
     */
    public final void bindLevelImages(Context context, CommentViewHolder holder, PortalClientItem_Style9 comment2, IDrawablePullover drawablePullover) {
        if (holder.vipBadgeView == null)
            return;
        //等级图片
        boolean hasLevelImg = !TextUtils.isEmpty(comment2.levelImgUrl);
        holder.vipBadgeView.setVisibility(hasLevelImg ? View.VISIBLE : View.GONE);
        if (hasLevelImg) {
            drawablePullover.pullForImageView(comment2.levelImgUrl_, holder.vipBadgeView);
        }
        //级别图标
        final String[] strImgs = comment2.str_img;
        boolean hasImg = strImgs != null && strImgs.length != 0;
        holder.vipStarLayout.setVisibility(hasImg ? View.VISIBLE : View.GONE);
        // The three special slots are reset to GONE before the loop, so a recycled holder does not
        // keep images from a previous comment.
        holder.subTitleNew1.setVisibility(View.GONE);
        holder.subTitleNew2.setVisibility(View.GONE);
        holder.subTitleNew3.setVisibility(View.GONE);
        int count = 0;
        if (hasImg) {
            // Ids "herolv", "top" and "tag1" (case-insensitive) go to their own slots. Any other
            // id fills the next vip icon. For example, ids [top, a, b] show the first URL in
            // subTitleNew2 and the next two in vipIcons[0] and [1], leaving count 2. The loop
            // stops once 8 ordinary icons are filled.
            for (int i = 0, size = strImgs.length; i < size && count < 8; i++) {
                String img = comment2.imageHasid_[i];
                // herolv
                if (img.equalsIgnoreCase("herolv")) {
                    drawablePullover.pullForImageView(strImgs[i], holder.subTitleNew1);
                    holder.subTitleNew1.setVisibility(View.VISIBLE);
                } else if (img.equalsIgnoreCase("top")) {// top
                    drawablePullover.pullForImageView(strImgs[i], holder.subTitleNew2);
                    holder.subTitleNew2.setVisibility(View.VISIBLE);
                } else if (img.equalsIgnoreCase("tag1")) {// tag1
                    drawablePullover.pullForImageView(strImgs[i], holder.subTitleNew3);
                    holder.subTitleNew3.setVisibility(View.VISIBLE);
                } else {
                    drawablePullover.pullForImageView(strImgs[i], holder.vipIcons[count]);

                    count++;
                }
            }
        }
        // Shows exactly the first count icons and hides the rest. With no images, count stays 0
        // and all eight are hidden.
        for (int i = 0; i < 8; i++) {
            holder.vipIcons[i].setVisibility(i < count ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Only the client subtype carries display text, so content is left untouched for any other
     * item type. Visibility follows the raw content field.
     */
    public final void bindContent(CommentViewHolder holder, ProtocolData.PortalItem_Style9 comment) {
        // 书评内容
        if (comment instanceof PortalClientItem_Style9) {
            holder.contentView.setText(((PortalClientItem_Style9) comment).content_);
            holder.contentView.setVisibility(!TextUtils.isEmpty(comment.content) ? View.VISIBLE : View.GONE);
        }
    }


    /**
     * 顶
     */
    public final void bindUpCount( TextView upCountView, String msgCount, boolean hasReferData) {
        upCountView.setVisibility(View.VISIBLE);
        if(false==hasReferData){
            upCountView.setText(msgCount );
        }else{
            upCountView.setText(" ");//顶
        }
        upCountView.setOnClickListener(actionClickListener);//顶
    }

    /**
     * 评论
     */
    public final void bindMsgCount(TextView msgCountView, String msgCount, boolean hasReferData) {
        msgCountView.setVisibility(hasReferData ? View.VISIBLE : View.GONE);//评论
        if(false==hasReferData){
            msgCountView.setText(msgCount);//评论
        }else{
            msgCountView.setText(" ");
        }
        msgCountView.setOnClickListener(loginClickListener);//评论
    }

    /**
     * Opens the comment action dialog for the comment stored on the dislike icon. Confirming a
     * dislike sends the vote request for that comment.
     */
    public View.OnClickListener dialogClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final ProtocolData.PortalItem_Style9 data = (ProtocolData.PortalItem_Style9) v.getTag(R.id.style_click_wrap_data);
            if (null == data)
                return;

            final Activity activity = ActivityUtils.fromView(v);
            if (null == activity)
                return;
            // Weak references keep the dialog's callback from holding the creator or activity. The
            // dislike is dropped if either has been collected or destroyed by the time the user
            // confirms.
            final WeakReference<CommentItemCreator3> creatorRef = new WeakReference<>(CommentItemCreator3.this);
            final WeakReference<Activity> activityRef = new WeakReference<>(activity);
            final CommentActionDialog commentActionDialog = new CommentActionDialog(activity, new CommentActionDialog.DislikeListener(){
                @Override
                public void onDislike() {
                    CommentItemCreator3 creator = creatorRef.get();
                    if (creator == null) {
                        return;
                    }
                    Activity lastActivity = activityRef.get();
                    if (DeviceUtils2.isActivityDestroyed(lastActivity)) {
                        return;
                    }
                    voteComment(creator, data, lastActivity);
                }
            });
            commentActionDialog.show();
        }
    };

    /**
     * Opens the reply page for the comment in the view's plain tag, asking the user to log in
     * first when needed.
     */
    public View.OnClickListener loginClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
			// The click is dropped when AppUtils.checkDeviceFlag returns false for this view's
			// hash code. The same check guards the other listeners, here with 1000 and with 2000
			// in actionClickListener.
			if (!AppUtils.checkDeviceFlag(v.hashCode(), 1000)) {
				return;
			}

            final Activity activity = ActivityUtils.fromView(v);
            if (null == activity) {
                return;
            }

            final ProtocolData.PortalItem_Style9 commet = (ProtocolData.PortalItem_Style9) v.getTag();
            if (LoginUtils.isLoggedIn()) {
                openReplyFor(CommentItemCreator3.this, activity, commet);
            } else {
                // After a successful login, the activity is checked once before posting and again
                // inside the posted runnable, because it can be destroyed in between. A cancelled
                // login does nothing.
                final WeakReference<Activity> activityRef = new WeakReference<>(activity);
                final WeakReference<CommentItemCreator3> creatorRef = new WeakReference<>(CommentItemCreator3.this);
                LoginUtils.login(activity, new LoginUtils.LoginCallback() {

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onSuccess() {
                        if (DeviceUtils2.isActivityDestroyed(activityRef.get())) {
                            return;
                        }
                        ActivityRunner.post(new Runnable() {
                            @Override
                            public void run() {
                                Activity lastActivity = activityRef.get();
                                if (DeviceUtils2.isActivityDestroyed(lastActivity)) {
                                    return;
                                }
                                CommentItemCreator3 creator = creatorRef.get();
                                if (creator != null) {
                                    openReplyFor(creator, lastActivity, commet);
                                }
                            }
                        });
                    }
                });
            }
        }
    };


    /**
     * Static, so one value is shared by every creator instance. showPopupMenu compares it with the
     * clicked comment, and dismissPopup resets it to empty.
     */
    public static String sLastCommentId = "";

    /**
     * 执行操作后就不再刷新了
     */
    public static  boolean sSkipNextRefresh = false;

    /**
     * 刷新里面的对象
     *
     * @param context
     * @param form
     * @param comment
     */
    public static void refreshComments(CommentItemCreator3 commentItemCreator, Context context, ProtocolData.PortalForm form, ProtocolData.PortalItem_Style9 comment) {
        commentItemCreator.listenForReplies(context, form, comment);
    }

    /**
     * One popup at a time across all instances. showPopupMenu dismisses a showing popup before
     * replacing it.
     */
    public static PopupWindow popupWindow;

    /**
     * Builds a horizontal bar with one MockTabRprcoFormView per non-null entry in the comment's
     * controlList and separators between entries, then shows it to the left of the anchor view,
     * vertically centred on it.
     */
    private void showPopupMenu(final View v, final ProtocolData.PortalItem_Style9 comment, final ProtocolData.PortalForm form) {
        if (comment == null)
            return;

        // A pending skip for the same comment id is consumed here, so a second click on that
        // comment shows the menu normally.
        if (sSkipNextRefresh && sLastCommentId.equals(comment.commentID)) {
            sSkipNextRefresh = false;
            return;
        }

        sLastCommentId = comment.commentID;

        Context context = v.getContext();

        // Stores the comment's up-vote flag on the last bound adapter data under this style key
        // before the menu items are bound.
        adapterData.updateStyle("data_comment_has_up_vote", ProtocolDataUtils.isFlagOn(comment.hasUpVote));

        LinearLayout ll = new LinearLayout(context);
        ll.setBackgroundResource(R.drawable.quick_bg_bg);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        ll.setGravity(Gravity.CENTER);

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();

        int width = AppUtils.dipToPx(6.0F);
        // controlList is assumed non-null. An empty list gives a popup only 6dp wide, with no
        // items.
        ArrayList<ProtocolData.PortalItem_Style7> dataItems = ((ProtocolData.PortalItem_Style9) comment).controlList;
        int length = dataItems.size();
        // Each entry adds 80dp, rounded to pixels. At density 2.0 that is 160 px, so three entries
        // add 480 px on top of the 6dp base. The count includes null entries even though they get
        // no view.
        width += (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, metrics) + 0.5) * length;

        // The height is 12dp of padding plus a 38dp item row. At density 2.0 the row part is 76
        // px.
        int height = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 12.0F) + (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 38, metrics) + 0.5);

        LinearLayout.LayoutParams llparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        llparams.setMargins(DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 4.0F), DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 4.0F),
                DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 4.0F), DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 4.0F));
        ll.setLayoutParams(llparams);
        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        for (int i = 0; i < length; i++) {
            ProtocolData.PortalItem_Style7 item = dataItems.get(i);
            if (item != null ) {
                MockTabRprcoFormView itemView = new MockTabRprcoFormView(context);
                itemView.setOnStyleClickListener(adapterData.styleView);
                itemView.bindData(item, new Bundle());

                itemView.setTag(form);
                ll.addView(itemView, itemParams);
            }
            // A separator follows every index except the last, including indexes whose item was
            // null.
            if (i != length - 1) {
                TextView line = new TextView(context);
                line.setBackgroundResource(R.drawable.quick_line);
                ll.addView(line, itemParams);
            }
        }

        if (popupWindow != null && popupWindow.isShowing())
            popupWindow.dismiss();

        popupWindow = new PopupWindow(ll, width, height);

        // A non-null background is set together with outside-touchable so that touches outside the
        // popup can dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);

        popupWindow.update();

        int[] location = new int[2];
        // Screen coordinates of the anchor. For example, an anchor at (600, 400) with height 100
        // and a popup of 492 x 100 places the popup at x = 108, y = 400 + 50 - 50 = 400.
        v.getLocationOnScreen(location);

        popupWindow.setAnimationStyle(R.style.popwin_anim_style);

        try {
            Activity activity = ActivityUtils.fromContext(v.getContext());
            if (activity != null) {
                // Climbs getParent() to the outermost activity, then shows the popup only if that
                // activity is neither finishing nor destroyed. Showing on a dead window would
                // throw, and the catch guards any remaining failure.
                while (activity.getParent() != null) {
                    activity = activity.getParent();
                }
            }

            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, location[0] - popupWindow.getWidth(), location[1] + v.getHeight() / 2 - popupWindow.getHeight() / 2);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // Focus is enabled after showing and cleared again on dismiss, through the static getter
        // rather than the local reference.
        popupWindow.setFocusable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                getPopupWindow().setFocusable(false);
            }
        });
    }

    /**
     * Registers a callback under the comment id for the context's activity. handleUserAction
     * dispatches to the same id, as do reply results carrying a Response_7001.
     */
    private void listenForReplies(Context context, final ProtocolData.PortalForm form, final ProtocolData.PortalItem_Style9 comment) {
        final WeakReference<Context> context_ = new WeakReference<Context>(context);
        CallbackRegistry.getInstance().registerCallback(ActivityUtils.fromContext(context), comment.commentID, new CallbackRegistry.Callback() {
            @Override
            public Boolean onResult(Bundle args) {
                Context context = context_.get();
                if (context == null)
                    return false;

                if (args != null) {
                    String commandId = args.getString("command_id");
                    // A bundle without key_action_id is treated as a reply. Action results from
                    // handleUserAction carry one, so they skip the reply patch and only refresh
                    // the list.
                    boolean isReply = TextUtils.isEmpty(args.getString("key_action_id"));
                    // 处理回复的url

                    if (isReply) {
                        Serializable serializable = args.getSerializable("action_data");

                        if (!TextUtils.isEmpty(commandId) && serializable instanceof ProtocolData.Response_7001) {
                            ProtocolData.Response_7001 response7001 = (ProtocolData.Response_7001) serializable;

                            // The new reply is the first item of the first form in the response.
                            // An empty response list would throw here.
                            ProtocolData.PortalForm protocolForm = response7001.formList.get(0);
                            ProtocolData.PortalItem_Style9_Child child = (ProtocolData.PortalItem_Style9_Child) protocolForm.dataItemList.get(0);

                            if (comment.childList != null) {
                                // Keeps at most five children by dropping the oldest before
                                // appending. For example, size 5 becomes 4, then 5 again. The
                                // displayed count goes up by one, from "7" to "8".
                                if (comment.childList.size() > 4)
                                    comment.childList.remove(0);
                                comment.childList.add(child);
                            }
                            comment.msgCount = String.valueOf(ProtocolDataUtils.parseInt(comment.msgCount) + 1);
                        }
                    }

                    // Puts the updated comment back at the index of the entry with the same
                    // commentID. Only the first match is replaced.
                    for (int i = 0, count = form.dataItemList.size(); i < count; i++) {
                        ProtocolData.PortalItem_BaseStyle dataItem = form.dataItemList.get(i);
                        if (dataItem instanceof ProtocolData.PortalItem_Style9) {
                            ProtocolData.PortalItem_Style9 commentItem = (ProtocolData.PortalItem_Style9) dataItem;

                            if (commentItem.commentID.equals(comment.commentID)) {
                                form.dataItemList.remove(i);
                                form.dataItemList.add(i, comment);
                                break;
                            }
                        }
                    }

                    if (comment instanceof Turnable) {
                        ((Turnable) comment).turn();
                    }
                    // Regroups through the last bound adapter data, not the form passed in. The
                    // callback returns false in every case.
                    getAdapterData(CommentItemCreator3.this).styleLayout.regroupData();
                }

                return false;
            }
        });
    }

    /**
     * Resets the skip markers only when a popup was actually showing. With no popup showing, the
     * markers keep their values.
     */
    public static void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();

            popupWindow = null;

            sSkipNextRefresh = false;
            sLastCommentId = "";
        }
    }

    /**
     * Opens the reply href. The comment's userName is passed along only when the comment can be
     * replied to; otherwise an empty name is sent.
     */
    public final void openReply(Activity activity, ProtocolData.PortalItem_Style9 comment) {
        // 这里要能响应点击事件
        String wantOpenUrl = comment.replyHref;
        String name = CommentStyleHelper.canReply(comment) ? comment.userName : "";
        NdActionHelper.doAction(activity, wantOpenUrl, name, null, null);
    }

    /**
     * Applies the click check, then calls the delegate with the holder's msgCountView in place of
     * the clicked view. The clicked view's plain tag must therefore be the CommentViewHolder.
     */
    public class ThrottledClickListener implements View.OnClickListener {

        public View.OnClickListener delegate;

        public ThrottledClickListener(View.OnClickListener delegate) {
            this.delegate = delegate;
        }

        @Override
        public void onClick(View v) {
			if (!AppUtils.checkDeviceFlag(v.hashCode(), 1000)) {
				return;
			}

            CommentViewHolder vh = (CommentViewHolder) v.getTag();
            if (delegate != null)
                delegate.onClick(vh.msgCountView);
        }
    }

    /**
     * 这里处理书评顶，注意与点赞进行区分
     */
    public View.OnClickListener actionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
			if (!AppUtils.checkDeviceFlag(v.hashCode(), 2000)) {
				return;
			}
            handleUserAction(v);
        }
    };

    /**
     * Runs the action in the up view's href tag. It does nothing when there is no activity or no
     * href.
     */
    public static void handleUserAction(View v) {
        final String href = (String) v.getTag();
        final Activity activity = ActivityUtils.fromView(v);
        if (null == activity || null == href)
            return;
        NdActionHelper.doAction(activity, href, "", null, new ReaduserdoNdAction.ReadUserDoCallback() {
            @Override
            public void onReadUserDoSuccess(ProtocolData.Response_7001 response7001) {
                int resultState = response7001.resultState;
                // Result state 10003 opens the account switch screen instead of recording the
                // action.
                if (resultState == 10003) {
                    Intent intent = new Intent(activity, SwitchAccountActivity.class);
                    activity.startActivity(intent);
                    return;
                }
                int actionStatus = response7001.actionNewStatus;
                // Only a new action status of 1 continues on to report and dispatch the action.
                if (actionStatus != 1)
                    return;
                Map<String, String> hashMap = NetWriter.splitParameters(href);
                String actionId = hashMap.get("actionid");
                // Action ids 30003 and 30016 set count to 1, which is reported as type 3. Ids
                // 30002 and 30015, and any other id, report type 2.
                boolean upCount = actionId.equalsIgnoreCase("30002") || actionId.equalsIgnoreCase("30015");
                int count = !upCount && (actionId.equalsIgnoreCase("30003") || actionId.equalsIgnoreCase("30016")) ? 1 : 0;
                String commentId = hashMap.get("commentid");
                ProtocolData.PortalForm form = null;
                // Without a commentid parameter, ReplyCommentId is used and a blank form is
                // created for the report. With commentid present, the form stays null.
                if (TextUtils.isEmpty(commentId)) {
                    commentId = hashMap.get("ReplyCommentId");
                    form = ProtocolData.getInstance().new PortalForm();
                }
                // Keeps the text before the first comma, so "123,45" becomes "123". A comma at
                // index 0 is left in place.
                if (commentId.indexOf(",") > 0) {
                    commentId = commentId.substring(0, commentId.indexOf(","));
                }
                StatisticsHelper.reportCommentAction(count != 0 ? 3 : 2, form, commentId);
                Bundle args = new Bundle();
                args.putString("command_id", commentId);
                args.putString("key_action_id", actionId);
                // Notifies any listener registered for this comment id (such as the one from
                // listenForReplies) and the general "comment_callback" key, both with the same
                // bundle.
                CallbackRegistry.getInstance().dispatchCallback(commentId, args);
                CallbackRegistry.getInstance().dispatchCallback("comment_callback", args);
            }

            @Override
            public void onReadUserDoFail(ProtocolData.Response_7001 response7001) {
            }
        });
    }

    /**
     * Sends a GET for action 30022 with the comment id, adding IsParagraph only when the comment's
     * href carries a non-empty value for it. Errors are ignored.
     */
    public final void requestVote(final ProtocolData.PortalItem_Style9 comment, final Activity activity) {
        NetWriter netWriter = new NetWriter();
        netWriter.append("CommentId", comment.commentID);
        ActionHandler.ActionRequest request = ActionHandler.ActionRequest.parse(comment.href, null);
        String isParagraph = null;
        if (request != null && request.getParams() != null) {
            Map params = request.getParams();
            isParagraph = (String) params.get("IsParagraph");
        }
        if (!StringUtils.isEmpty(isParagraph)) {
            netWriter.append("IsParagraph", isParagraph);
        }
        final String url = netWriter.url(30022);

        final WeakReference<Activity> activitySoftRef = new WeakReference<Activity>(activity);
        HttpCallback<ProtocolData.Response_7701> callback = new HttpCallback<ProtocolData.Response_7701>(0) {
            @Override
            public void onPulled(@Nullable ProtocolData.Response_7701 response7701) {
                if (response7701 == null) {
                    return;
                }
                // On result state 10000, broadcasts an "input_event" with operation 5 and the
                // comment id, then finishes the activity if it is still alive.
                if (response7701.resultState == 10000) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("input_operation", 5);
                    bundle.putString("input_vote_comment_id", comment.commentID);
                    CallbackRegistry.getInstance().dispatchCallback("input_event", bundle);
                    Activity lastActivity = activitySoftRef.get();
                    if (DeviceUtils2.isActivityDestroyed(lastActivity)) {
                        return;
                    }
                    lastActivity.finish();
                }
            }

            @Override
            public void onError(int ex, @Nullable Throwable e) {

            }
        };
        // The builder is filled field by field before get() starts the request. forceSave and tag
        // 30022 are passed through to the HTTP helper.
        HttpHelper.Builder builder = HttpRequestFactory.create(HttpHelper.Companion);
        builder.dataClass = ProtocolData.Response_7701.class;
        builder.url = url;
        builder.tag = 30022;
        builder.forceSave = true;
        builder.callback = callback;
        builder.get();
    }

    /**
     * Static accessors like this one let the anonymous listeners and callbacks reach instance
     * members through an explicit creator reference.
     */
    public static FormChild getAdapterData(CommentItemCreator3 commentItemCreator) {
        return commentItemCreator.adapterData;
    }

    public static void voteComment(CommentItemCreator3 commentItemCreator, ProtocolData.PortalItem_Style9 data, Activity activity) {
        commentItemCreator.requestVote(data, activity);
    }

    public static void openReplyFor(CommentItemCreator3 commentItemCreator, Activity activity, ProtocolData.PortalItem_Style9 comment) {
        commentItemCreator.openReply(activity, comment);
    }

    public static void showPopupFor(CommentItemCreator3 commentItemCreator, View v, ProtocolData.PortalItem_Style9 comment, ProtocolData.PortalForm form) {
        commentItemCreator.showPopupMenu(v, comment, form);
    }

    public static PopupWindow getPopupWindow() {
        return popupWindow;
    }

    /**
     * Replays the click on the holder's root view. The clicked view's plain tag must be the
     * CommentViewHolder.
     */
    public View.OnClickListener itemClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
			if (!AppUtils.checkDeviceFlag(v.hashCode(), 1000)) {
				return;
			}

            CommentViewHolder holder = (CommentViewHolder) v.getTag();
            holder.rootView.performClick();
        }
    };

    public View.OnClickListener commentClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
			if (!AppUtils.checkDeviceFlag(v.hashCode(), 1000)) {
				return;
			}

            // Reads the form and comment from keyed tags, which must both be set on the clicked
            // view. Otherwise the reply registration dereferences a null comment.
            ProtocolData.PortalForm form = (ProtocolData.PortalForm) v.getTag(R.id.style_form_data);
            PortalClientItem_Style9 comment = (PortalClientItem_Style9) v.getTag(R.id.style_click_wrap_data);

            // The reply listener is registered before the popup opens, so results from the menu
            // actions can update this comment.
            refreshComments(CommentItemCreator3.this, v.getContext(), form, comment);

            showPopupFor(CommentItemCreator3.this, v, comment, form);
        }
    };

    public View.OnClickListener userClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
			if (!AppUtils.checkDeviceFlag(view.hashCode(), 1000)) {
				return;
			}

            // Opens the user page from the comment's userNameHref and img. The avatar only gets
            // this listener when that href is non-empty.
            ProtocolData.PortalItem_Style9 comment = (ProtocolData.PortalItem_Style9) view.getTag();
            final Activity activity = ActivityUtils.fromView(view);
            if (null != activity)
                NdActionHelper.openUserPage(activity, comment.userNameHref, comment.img);
        }
    };
}
