/*
 * Binds comment rows from ProtocolData.DataItemList: each row shows the author's avatar, name,
 * level icon and title images, an optional rating, the comment text and its time or state, counts,
 * and an optional reply panel. The adapter is the click listener of every clickable view in a row.
 * Each view stores its payload under the R.id.style_click_wrap_data tag during bindData, and
 * onClick reads that tag back. Clicks on the four action views go to the CommentActionListener.
 * Every other click is routed by the tag's type into a BaseActivity navigation or reply action.
 * The reply panel is inflated from a ViewStub only the first time a row needs it, then kept by
 * that holder for reuse.
 */
package com.tormelin.comment;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.UserHeadView;
import com.tormelin.chat.smiley.Smileyhelper;
import com.tormelin.common.data.DensityUrl;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.frame.activity.BaseActivity;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.client.CommentContentResolver;
import com.tormelin.utilfile.netprotocol.ProtocolDataUtils;
import com.tormelin.utilfile.view.TextUtils;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;
import com.tormelin.zone.ndaction.NdActionHelper;
import com.willy.ratingbar.ScaleRatingBar;

import app.device.DeviceUtils2;

import app.data.AppUtils;

import java.util.ArrayList;
import java.util.List;

import app.util.FormatUtils;
import app.util.ResourceExtractor;
import app.util.TextMeasureUtils;

import app.text2.StringUtils;

import com.tormelin.ActivityUtils;

/**
 * The adapter itself is the shared click listener, so setActionListener must be called before any
 * action, dislike, message-count or up-count view can be clicked.
 */
public class CommentListAdapter extends AbsRecycleViewAdapter<ProtocolData.DataItemList, CommentListAdapter.CommentListViewHolder> implements View.OnClickListener {

    public CommentActionListener actionListener;

    public CommentListAdapter(Context context) {
        super(context);
    }

    public interface CommentActionListener {
        void onActionClick(View clickView, ProtocolData.DataItemList item);

        void onDislikeClick(View clickView, ProtocolData.DataItemList item);

        void onMsgCountClick(View clickView, ProtocolData.DataItemList item);

        void onUpCountClick(View clickView, ProtocolData.DataItemList item);
    }

    @Override
    public void onClick(View v) {
        // A click is handled only when this call returns true for the view's hash code and 1000;
        // otherwise it is ignored.
        if (DeviceUtils2.isSameDimension(v.hashCode(), 1000)) {
            Activity a = ActivityUtils.getActivity(v);

            if (a instanceof BaseActivity) {
                BaseActivity activity = (BaseActivity) a;
                Object data = v.getTag(R.id.style_click_wrap_data);
                // The four action views return right after notifying the listener, so their
                // DataItemList tag never reaches the navigation dispatch below.
                switch (v.getId()) {
                    case R.id.action:
                        actionListener.onActionClick(v, (ProtocolData.DataItemList) data);
                        return;
                    case R.id.dislike:
                        actionListener.onDislikeClick(v, (ProtocolData.DataItemList) data);
                        return;
                    case R.id.msg_count:
                        actionListener.onMsgCountClick(v, (ProtocolData.DataItemList) data);
                        return;
                    case R.id.up_count:
                        actionListener.onUpCountClick(v, (ProtocolData.DataItemList) data);
                        return;

                }

                // Any other clicked view is dispatched by its tag type. A String (avatar or name,
                // tagged with userNameHref) is run as an action, a reply item opens the reply
                // action, and a DataItemList (the "more comments" view) runs the item's href.
                if (data instanceof String) {
                    activity.executeNdAction((String) data);
                } else if (data instanceof ProtocolData.CommentsReplyItem) {
                    ProtocolData.CommentsReplyItem replyItem = (ProtocolData.CommentsReplyItem) data;
                    NdActionHelper.executeReplyAction(activity, replyItem.replyHref,replyItem.userName,null,null);
                } else {
                    if (data instanceof ProtocolData.DataItemList) {
                        ProtocolData.DataItemList item = (ProtocolData.DataItemList) data;
                        activity.executeNdAction(item.href);
                    }
                }
            }
        }
    }

    @NonNull
    @Override
    public CommentListAdapter.CommentListViewHolder createAbsViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The adapter is passed twice: once so the holder can ask isLast, and once as the click
        // listener for every clickable child.
        return new CommentListAdapter.CommentListViewHolder(this, inflateView(R.layout.list_item_comment), this);
    }

    public void setActionListener(CommentActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public static class CommentListViewHolder extends AbsRecycleViewHolder<ProtocolData.DataItemList> {
        public UserHeadView avatarView;
        public TextView nameView;
        public ScaleRatingBar scoreBar;
        public TextView contentView;
        public TextView stateInfoView;
        public RecyclerView subTitleImages;
        public SubTitleImageAdapter subTitleAdapter;
        public ImageView levelImage;
        public View.OnClickListener clickListener;
        public Space lastSpace;
        public ViewStub childPanelStub;
        public View actionView;
        public ReplyPanel replyPanel;
        public TextView upCountView;
        public TextView msgCountView;
        public View dislikeView;
        public TextView chapterNameView;
        public AbsRecycleViewAdapter adapter;

        /**
         * Looks up every child view once and attaches the shared listener. Reply-panel views are
         * not looked up here because they only exist after the stub is inflated in bindData.
         */
        public CommentListViewHolder(AbsRecycleViewAdapter adapter, View itemView, View.OnClickListener clickListener) {
            super(itemView, 0);
            this.adapter = adapter;
            this.clickListener = clickListener;

            Context context = itemView.getContext();
            contentView = itemView.findViewById(R.id.content);
            lastSpace = itemView.findViewById(R.id.last_space);

            avatarView = itemView.findViewById(R.id.avatar);
            avatarView.setOnClickListener(clickListener);
            nameView = itemView.findViewById(R.id.name);
            scoreBar = itemView.findViewById(R.id.score);
            upCountView = itemView.findViewById(R.id.up_count);
            msgCountView = itemView.findViewById(R.id.msg_count);
            dislikeView = itemView.findViewById(R.id.dislike);
            stateInfoView = itemView.findViewById(R.id.state_info);

            subTitleImages = itemView.findViewById(R.id.sub_title_images);
            subTitleImages.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
            subTitleAdapter = new SubTitleImageAdapter(context);
            subTitleImages.setAdapter(subTitleAdapter);

            levelImage = itemView.findViewById(R.id.level);

            chapterNameView = itemView.findViewById(R.id.chapter_name);

            childPanelStub = itemView.findViewById(R.id.child_panel);

            actionView = itemView.findViewById(R.id.action);
            actionView.setOnClickListener(clickListener);

            nameView.setOnClickListener(clickListener);
            dislikeView.setOnClickListener(clickListener);
            msgCountView.setOnClickListener(clickListener);
            upCountView.setOnClickListener(clickListener);
        }

        /**
         * Builds the comment body in three steps: CommentContentResolver.turn rewrites the raw
         * content, Html.fromHtml turns it into spans, and Smileyhelper replaces smiley markup in
         * an editable copy.
         */
        public static CharSequence contentText(ProtocolData.DataItemList item) {
            return Smileyhelper.getInstance().parseSpannableEdit(new SpannableStringBuilder(Html.fromHtml(CommentContentResolver.turn(item.content))));
        }

        public static CharSequence userNameText(ProtocolData.DataItemList item) {
            return Smileyhelper.getInstance().parseSpannableEdit(new SpannableStringBuilder(Html.fromHtml(item.userName)));
        }

        public static CharSequence statInfoText(ProtocolData.DataItemList item) {
            return Html.fromHtml(item.statInfo);
        }

        /**
         * Reply text is built the same way, but turn also receives the reply's author and target
         * names, and parseSpannable is used instead of parseSpannableEdit.
         */
        public static CharSequence replyText(ProtocolData.CommentsReplyItem item) {
            return Smileyhelper.getInstance().parseSpannable(new SpannableStringBuilder(Html.fromHtml(CommentContentResolver.turn(item.content, item.userName, item.toName))));
        }

        /**
         * Resets every per-item view on each bind, because holders are recycled and would
         * otherwise keep the previous item's state. The text builders are passed as suppliers to
         * setTextAsync, so building the spans is left to that helper.
         */
        @Override
        public void bindData(ProtocolData.DataItemList item, int position) {
            TextUtils textUtils = TextUtils.instance;

            // 内容
            textUtils.setTextAsync(contentView, () -> contentText(item));

            // 头像
            avatarView.setHeadUrl(item.img);
            avatarView.setVip(item.isVip == 1, item.headFrameUrl);
            // Avatar and name are tagged with the user href String, which onClick treats as an
            // action to execute.
            avatarView.setTag(R.id.style_click_wrap_data, item.userNameHref);

            // 用户名
            textUtils.setTextAsync(nameView, () -> userNameText(item));
            nameView.setTag(R.id.style_click_wrap_data, item.userNameHref);

            // 等级
            boolean useLevelImage = !StringUtils.isEmpty(item.levelImgUrl);
            levelImage.setVisibility(useLevelImage ? View.VISIBLE : View.GONE);
            if (useLevelImage) {
                DrawablePulloverFactory.createDrawablePullover().pullForImageView(DensityUrl.append(item.levelImgUrl), 0, levelImage);
            }

            // 用户称号
            List<String> subTitles = new ArrayList<>();
            // Splits the comma-separated title list, trims each entry and drops the blank ones.
            // For example, " a, ,b" yields ["a", "b"], and the strip is hidden when nothing is
            // left.
            for (String title : item.subTitle.split(",")) {
                if (!StringUtils.isEmpty(title.trim())) {
                    subTitles.add(title.trim());
                }
            }

            boolean showSubTitles = subTitles.size() > 0;
            subTitleImages.setVisibility(showSubTitles ? View.VISIBLE : View.GONE);
            if (showSubTitles) {
                subTitleAdapter.setDataArray(subTitles);
            }

            // 评分
            boolean showScore = item.score > 0;
            scoreBar.setVisibility(showScore ? View.VISIBLE : View.GONE);
            if (showScore) {
                scoreBar.setRating(item.score);
            }

            // 状态
            boolean hasStateText = !StringUtils.isEmpty(item.statInfo);
            stateInfoView.setVisibility(hasStateText ? View.VISIBLE : View.GONE);
            if (hasStateText) {
                try {
                    // If formatDateRelative produces something different from statInfo, that
                    // relative text is shown directly; if it comes back unchanged, statInfo is
                    // rendered as HTML instead. Any exception is caught so the rest of the row
                    // still binds.
                    String interval = AppUtils.formatDateRelative(item.statInfo);
                    if (!item.statInfo.equals(interval)) {
                        stateInfoView.setText(interval);
                    } else {
                        textUtils.setTextAsync(stateInfoView, () -> statInfoText(item));
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            // These four views share the whole item as their tag, and onClick tells them apart by
            // view id.
            actionView.setTag(R.id.style_click_wrap_data, item);

            msgCountView.setTag(R.id.style_click_wrap_data, item);

            upCountView.setTag(R.id.style_click_wrap_data, item);

            dislikeView.setTag(R.id.style_click_wrap_data, item);

            // 标题
            chapterNameView.setText(item.chapterName);
            chapterNameView.setVisibility(android.text.TextUtils.isEmpty(item.chapterName) ? View.GONE : View.VISIBLE);

            // The trailing spacer is shown only under the adapter's last item.
            lastSpace.setVisibility(adapter.isLast(item) ? View.VISIBLE : View.GONE);

            // replyList 回复
            boolean handlePanel = (item.replyList != null && item.replyList.size() > 0)
                    || ((item.supportList == null || android.text.TextUtils.isEmpty(item.supportList)) == false);
            // The panel is needed when there is at least one reply or the support text is
            // non-empty. The stub is inflated only once per holder, and the inflated panel is
            // reused on later binds.
            if (handlePanel && replyPanel == null) {
                replyPanel = new ReplyPanel();
                replyPanel.bindViews(childPanelStub.inflate());
            }

            msgCountView.setText(item.msgCount);// 回复数
            upCountView.setText(item.upCount);// 赞数
            upCountView.setSelected(item.hasUpVote == 1);

            // An inflated panel is hidden when the current item does not need it, so a recycled
            // row does not keep the replies from an earlier item.
            if (replyPanel != null) {
                replyPanel.itemView.setVisibility(handlePanel ? View.VISIBLE : View.GONE);
            }
            // Returns before any reply-panel code runs, because without a panel replyPanel may
            // still be null.
            if (!handlePanel) {
                return;
            }

            String supportList = item.supportList;
            int msgCount = ProtocolDataUtils.parseInt(item.msgCount);
            boolean isNullSupport = android.text.TextUtils.isEmpty(supportList);
            replyPanel.supportText.setVisibility(isNullSupport ? View.GONE : View.VISIBLE);
            // The divider between the support text and the replies appears only when there is
            // support text and the parsed message count is above zero.
            replyPanel.childDriver.setVisibility(!isNullSupport && msgCount > 0 ? View.VISIBLE : View.GONE);

            int upCount = 0;

            // If upCount is not a valid integer, the count stays 0 and binding continues.
            try {
                upCount = Integer.valueOf(item.upCount);
            } catch (Throwable e) {
                e.printStackTrace();
            }

            // Measures the support text at an 11dp text size and compares it with the screen width
            // minus 93dp. When the text is wider, the total count is shown in parentheses using
            // the zan_format string.
            boolean hasMoreSupportText =
                    TextMeasureUtils.measureTextWidth(supportList, AppUtils.dpToPxPlain(11.0F)) > DeviceUtils2.getCachedScreenSize()[0] - DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 93.0F);
            replyPanel.totalSupportCount.setVisibility(hasMoreSupportText ? View.VISIBLE : View.GONE);
            if (hasMoreSupportText) {
                replyPanel.totalSupportCount.setText("(" + FormatUtils.formatResource(R.string.zan_format, upCount) + ")");
            }

            replyPanel.supportText.setText(supportList);

            List<ProtocolData.CommentsReplyItem> replyList = item.replyList;

            if (replyList != null) {
                int size = replyList.size();
                // The panel has exactly five reply slots. Slots past the list size are hidden, and
                // so are replies past the fifth.
                for (int i = 0; i < 5; i++) {
                    if (i < size) {
                        ProtocolData.CommentsReplyItem replyItem = replyList.get(i);
                        textUtils.setTextAsync(replyPanel.commentTexts[i], () -> replyText(replyItem));
                        replyPanel.commentTexts[i].setOnClickListener(clickListener);
                        replyPanel.commentTexts[i].setTag(R.id.style_click_wrap_data, replyItem);
                    }
                    replyPanel.commentTexts[i].setVisibility(i < size ? View.VISIBLE : View.GONE);

                    // With four or fewer replies, a divider follows every shown reply except the
                    // last. For example, size 3 shows dividers 0 and 1 and hides 2 to 4. With five
                    // or more replies, all five dividers show, so the last one separates the
                    // replies from the "more" row.
                    if (size <= 4) {
                        replyPanel.dividers[i].setVisibility(i < size - 1 ? View.VISIBLE : View.GONE);
                    } else {
                        replyPanel.dividers[i].setVisibility(i < size ? View.VISIBLE : View.GONE);
                    }
                }
            } else {
                for (int i = 0; i < 5; i++) {
                    replyPanel.commentTexts[i].setVisibility(View.GONE);
                    replyPanel.dividers[i].setVisibility(View.GONE);
                }
            }

            // The "more" row appears when the message count exceeds the five visible slots, and
            // its label shows the remainder. For example, msgCount 12 gives 7. It is tagged with
            // the item, so a click runs the item's href through onClick.
            boolean displayMore = msgCount > 5;
            replyPanel.commentMore.setVisibility(displayMore ? View.VISIBLE : View.GONE);
            if (displayMore) {
                replyPanel.commentMore.setBackgroundResource(R.drawable.bg_style_item_selector);
                replyPanel.commentMore.setOnClickListener(clickListener);
                replyPanel.commentMore.setText(FormatUtils.format(ResourceExtractor.getString(R.string.more_comment), msgCount - 5));
                replyPanel.commentMore.setTag(R.id.style_click_wrap_data, item);
            }
        }
    }

    /**
     * Shows one image per title string in the horizontal strip set up by the row holder.
     */
    public static class SubTitleImageAdapter extends AbsRecycleViewAdapter<String, ImageViewHolder> {

        public SubTitleImageAdapter(Context context) {
            super(context);
        }

        @NonNull
        @Override
        public ImageViewHolder createAbsViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ImageViewHolder(inflateView(R.layout.comment_sub_title_images));
        }
    }

    public static class ImageViewHolder extends AbsRecycleViewHolder<String> {
        public ImageView imageView;

        public ImageViewHolder(View itemView) {
            super(itemView, 0);
            imageView = itemView.findViewById(R.id.image);
        }

        @Override
        public void bindData(String url, int position) {
            // The image is loaded from the URL after it is passed through DensityUrl.append.
            DrawablePulloverFactory.createDrawablePullover().pullForImageView(DensityUrl.append(url), 0, imageView);
        }
    }

    /**
     * Holds the views of the inflated reply panel. itemView is the panel root, so its visibility
     * toggles the whole panel at once.
     */
    public static class ReplyPanel {
        public View itemView;
        public TextView supportText;
        public TextView totalSupportCount;
        public TextView commentText1;
        public TextView commentText2;
        public TextView commentText3;
        public TextView commentText4;
        public TextView commentText5;
        public TextView[] commentTexts;
        public TextView divider1;
        public TextView divider2;
        public TextView divider3;
        public TextView divider4;
        public TextView divider5;
        public TextView[] dividers;
        public TextView commentMore;
        public View childDriver;

        /**
         * @param rootView 包裹层
         */
        public void bindViews(View rootView) {
            this.supportText = rootView.findViewById(R.id.supportList);
            totalSupportCount = rootView.findViewById(R.id.total_support_count);
            commentText1 = rootView.findViewById(R.id.commentTV1);
            commentText2 = rootView.findViewById(R.id.commentTV2);
            commentText3 = rootView.findViewById(R.id.commentTV3);
            commentText4 = rootView.findViewById(R.id.commentTV4);
            commentText5 = rootView.findViewById(R.id.commentTV5);

            divider1 = rootView.findViewById(R.id.comment_divider1);
            divider2 = rootView.findViewById(R.id.comment_divider2);
            divider3 = rootView.findViewById(R.id.comment_divider3);
            divider4 = rootView.findViewById(R.id.comment_divider4);
            divider5 = rootView.findViewById(R.id.comment_divider5);

            childDriver = rootView.findViewById(R.id.child_driver);

            // The numbered views are gathered into arrays so bindData can address reply slot i and
            // divider i by index, for i from 0 to 4.
            commentTexts = new TextView[]{commentText1, commentText2, commentText3, commentText4, commentText5};
            dividers = new TextView[]{divider1, divider2, divider3, divider4, divider5};

            this.commentMore = rootView.findViewById(R.id.commentMore);

            itemView = rootView;
        }
    }
}
