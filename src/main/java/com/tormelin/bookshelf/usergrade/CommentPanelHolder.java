/*
 * Binds one message entry to a comment panel where the user picks one evaluation tag, any number
 * of keywords under that tag, and types a free-text comment before pressing a commit button.
 * bindData decides whether the panel, a vote hint or nothing is shown, fills the tag grid and
 * restores earlier choices from entry.msgTrans. It stores the entry as a view tag under
 * R.id.style_click_wrap_data on both grids, the text field and the commit button. Each click or
 * text listener reads that tag back and writes the choice both through MsgTransform.addOrUpdateTag
 * and into the matching msgTrans field. Until bindData has run those tags are empty, and the
 * listeners change nothing on any entry.
 */
package com.tormelin.bookshelf.usergrade;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.bookshelf.MultiSelectTagAdapter;
import com.tormelin.bookshelf.SingleSelectTagAdapter;
import com.tormelin.chat.smiley.Smileyhelper;
import com.tormelin.zone.personal.MessageMetaData;
import com.tormelin.zone.personal.MsgTransform;
import com.tormelin.zone.style.view.ExpandableHeightGridView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.device.DeviceUtils2;
import app.data.AppUtils;
import app.recycle.DrawableUtils;
import app.util.core.TextFormatter;
import app.util.ResourceExtractor;
import app.text2.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holder for comment panel
 */
public class CommentPanelHolder extends SmsDetailAdapter.BaseMsgViewHolder {

    /**
     * Rounded container of the whole panel; it is hidden when there are no evaluation tags or the
     * entry is already voted.
     */
    public final View panelView;
    public TextView titleView;
    public TextView contentView;
    public TextView hintView;
    public EditText commentEdit;
    public ExpandableHeightGridView tagsGrid;
    public ExpandableHeightGridView tagStrsGrid;
    public final View commitButton;

    // 事件监听
    public final SmsDetailAdapter.OnEntryClickListener listener;
    // 数据绑定适配器
    public SingleSelectTagAdapter singleTagAdapter;
    public MultiSelectTagAdapter multiTagAdapter;
    /**
     * Kept in a field so bindData can detach it while it sets text in code and attach it again
     * afterwards.
     */
    public TextWatcher commentWatcher;

    public CommentPanelHolder(View root,
                              View.OnClickListener onClickListener,
                              View.OnFocusChangeListener focusChangeListener,
                              SmsDetailAdapter.OnEntryClickListener listener) {
        super(root, 0);
        this.commentWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Saves the trimmed text under comment_content on every change and notifies the
            // listener; it does nothing while no entry is bound to the field.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 记录用户设置内容
                MessageMetaData.Entry entry = (MessageMetaData.Entry) commentEdit.getTag(R.id.style_click_wrap_data);
                if (entry == null) {
                    return;
                }
                String content = s.toString().trim();

                MsgTransform.addOrUpdateTag(entry, "comment_content", content);
                entry.msgTrans.comment_content = content;
                if (null != listener) {
                    listener.onEntryClick(entry);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        this.panelView = root.findViewById(R.id.panel_comment);
        this.listener = listener;
        ViewCompat.setBackground(panelView, DrawableUtils.createDrawable(getContext(),
                Color.WHITE, 0, 0, AppUtils.dpToPxPlain(8.0F)));

        // 主题
        titleView = root.findViewById(R.id.title);
        // 内容
        contentView = root.findViewById(R.id.content);
        // 评语
        commentEdit = root.findViewById(R.id.comment);
        Drawable drawable = DrawableUtils.createDrawable(getContext(), Color.parseColor("#f5f5f5"),
                0, 0, DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 8.0F));
        ViewCompat.setBackground(commentEdit, drawable);

        // 评价标签列表
        tagsGrid = root.findViewById(R.id.tags);
        tagsGrid.setExpanded(true);
        tagsGrid.setTouchable(true);
        // The adapter starts without data; bindData supplies the evaluation tags.
        singleTagAdapter = new SingleSelectTagAdapter(getContext(), null);
        tagsGrid.setAdapter(singleTagAdapter);
        tagsGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                JSONObject tag = (JSONObject) parent.getItemAtPosition(position);
                // The highlighted tag changes even when no entry is bound; only the write-back to
                // an entry depends on it.
                singleTagAdapter.setSelectItem(tag);
                MessageMetaData.Entry entry = (MessageMetaData.Entry) tagsGrid.getTag(R.id.style_click_wrap_data);
                if (entry == null) {
                    // The analytics call is repeated on each exit path so that every click is
                    // tracked.
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    return;
                }
                // The stored value is the grid position, which bindData later checks against the
                // adapter size.
                MsgTransform.addOrUpdateTag(entry, "comment_tag", position);
                entry.msgTrans.comment_tag = position;
                // 重置评价关键词选择
                MsgTransform.addOrUpdateTag(entry, "comment_str", "");
                entry.msgTrans.comment_str = "";
                if (null != listener) {
                    listener.onEntryClick(entry);
                }
                // 刷新评语关键词列表
                refreshTagStrs(entry, tag);
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
        commentEdit.setOnFocusChangeListener(focusChangeListener);

        // 评价关键词列表
        tagStrsGrid = root.findViewById(R.id.tagstrs);
        tagStrsGrid.setExpanded(true);
        tagStrsGrid.setTouchable(true);
        multiTagAdapter = new MultiSelectTagAdapter(getContext(), null);
        tagStrsGrid.setAdapter(multiTagAdapter);
        tagStrsGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String item = (String) parent.getItemAtPosition(position);
                multiTagAdapter.multiSelectItem(item);
                MessageMetaData.Entry entry = (MessageMetaData.Entry) tagStrsGrid.getTag(R.id.style_click_wrap_data);
                if (entry == null) {
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    return;
                }
                // Joins every selected keyword with a trailing comma, e.g. selected a and b give
                // "a,b,"; refreshTagStrs splits this back and skips empty pieces.
                String content = "";
                for (String t : multiTagAdapter.getSelectItems()) {
                    content += t + ",";
                }

                MsgTransform.addOrUpdateTag(entry, "comment_str", content);
                entry.msgTrans.comment_str = content;
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });

        // 提示
        hintView = root.findViewById(R.id.hint);

        // 提交按钮
        commitButton = root.findViewById(R.id.commit);
        drawable = DrawableUtils.createGradientDrawableWithRadius(getContext(),
                new int[]{
                        ResourceExtractor.getColor(R.color.bg_btn_left),
                        ResourceExtractor.getColor(R.color.bg_btn_right)
                }, GradientDrawable.Orientation.LEFT_RIGHT, 0, 0
                , DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 8.0F));
        ViewCompat.setBackground(commitButton, drawable);
        // The caller's click handler can read the bound entry from the tag that bindData sets on
        // this button.
        commitButton.setOnClickListener(onClickListener);
    }

    /**
     * 绑定数据
     */
    @Override
    public void bindData(MessageMetaData.Entry entry) {
        MsgTransform msgTrans = entry.msgTrans;
        // Without msgTrans the views keep whatever the previous binding left in them.
        if (null == msgTrans) {
            return;
        }

        // 主题
        boolean isEmptyTitle = StringUtils.isEmpty(entry.msgTrans.title);
        titleView.setVisibility(isEmptyTitle ? View.GONE : View.VISIBLE);
        if (!isEmptyTitle) {
            titleView.setText(TextFormatter.format(entry.msgTrans.title));
        }

        // 内容
        boolean isEmptyContent = StringUtils.isEmpty(entry.msgTrans.content);
        contentView.setVisibility(isEmptyContent ? View.GONE : View.VISIBLE);
        if (!isEmptyContent) {
            contentView.setText(TextFormatter.format(entry.msgTrans.content));
        }

        // 评价标签列表
        boolean isEmptyTag = (null == entry.msgTrans.evaluateTags || entry.msgTrans.evaluateTags.size() <= 0);
        // No evaluation tags means nothing can be graded, so both the panel and the hint are
        // hidden.
        if (isEmptyTag) {
            panelView.setVisibility(View.GONE);
            hintView.setVisibility(View.GONE);
            // 标签列表为空
            return;
        }

        // An entry already voted on (vote == 1) shows only its voteNote in the hint instead of the
        // editable panel.
        boolean voted = (entry.msgTrans.vote == 1);
        hintView.setVisibility(voted ? View.VISIBLE : View.GONE);
        panelView.setVisibility(voted ? View.GONE : View.VISIBLE);
        if (voted) {
            hintView.setText(TextFormatter.format(entry.msgTrans.voteNote));
            return;
        }

        singleTagAdapter.setDataArray(entry.msgTrans.evaluateTags);
        tagsGrid.setTag(R.id.style_click_wrap_data, entry);
        if (singleTagAdapter.getCount() > 0) {
            // 设置当前选中项
            if (entry.msgTrans.comment_tag > 0 && entry.msgTrans.comment_tag < singleTagAdapter.getCount()) {
                singleTagAdapter.setSelectPosition(entry.msgTrans.comment_tag);
            } else {
                singleTagAdapter.setSelectPosition(0);
            }
        }
        // With no valid selection the item stays null, and refreshTagStrs then hides the keyword
        // grid and dims the button.
        int position = singleTagAdapter.getSelectedPosition();
        JSONObject item = null;
        if (position >= 0) {
            item = singleTagAdapter.getItem(position);
        }
        refreshTagStrs(entry, item);

        // 评语
        commentEdit.removeTextChangedListener(commentWatcher);
        if (!StringUtils.isEmpty(entry.msgTrans.comment_content)) {
            commentEdit.setText(Smileyhelper.getInstance().toSpannableString(entry.msgTrans.comment_content));
        } else {
            commentEdit.setText("");
        }
        commentEdit.addTextChangedListener(commentWatcher);
        commentEdit.setTag(R.id.style_click_wrap_data, entry);

        // 提交按钮
        commitButton.setTag(R.id.style_click_wrap_data, entry);
    }

    /**
     * Shows the keywords of the given tag item, read from its TagStr array, and reselects those
     * listed in entry.msgTrans.comment_str; a null item hides the keyword grid. It runs from
     * bindData and each time a tag is clicked.
     */
    public final void refreshTagStrs(MessageMetaData.Entry entry, JSONObject item) {
        tagStrsGrid.setVisibility(null == item ? View.GONE : View.VISIBLE);
        tagStrsGrid.setTag(R.id.style_click_wrap_data, entry);
        // Half opacity on the commit button marks that no tag is chosen.
        commitButton.setAlpha(null == item ? 0.5f : 1);
        if (null == item) {
            return;
        }
        multiTagAdapter.clearSelectItem();
        JSONArray arr = item.optJSONArray("TagStr");
        // If the item has no TagStr array, the adapter keeps the keywords it already held.
        if (null != arr) {
            List<String> tags = new ArrayList<>();
            for (int i = 0, size = arr.length(); i < size; i++) {
                String t = arr.optString(i);
                tags.add(t);
            }
            multiTagAdapter.setDataArray(tags);
        }
        // Clearing again after the new data is set leaves only the keywords restored below
        // selected.
        multiTagAdapter.clearSelectItem();
        // 设置当前选中项
        if (!StringUtils.isEmpty(entry.msgTrans.comment_str)) {
            // For "a,b," split yields a and b; the empty check skips blanks such as the middle
            // piece of "a,,b".
            for (String t : entry.msgTrans.comment_str.split(",")) {
                if (!StringUtils.isEmpty(t)) {
                    multiTagAdapter.addSelectItem(t);
                }
            }
        }
    }
}
