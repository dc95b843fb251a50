/*
 * Shows the side menu's header topics in a ListView, marking each unopened topic with a badge.
 * initView inflates head_menu_lv and binds a TopicMenuAdapter backed by topicItems. setTopics
 * opens a per-user preference store on its first call, drops the first entry whose action contains
 * "jumpsdk()", replaces the list contents and refreshes. Each row shows an icon, shortened title
 * and content, and a badge that is hidden once the topic id is stored as true. A tap records the
 * topic id, then runs the url as an action or opens it in a web view activity, and refreshes the
 * list so the badge disappears.
 */
package com.tormelin.home.newmenu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tormelin.AbstractActivityGroup;
import com.tormelin.R;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.netprotocol.ProtocolData.TopicQuickItem;
import com.tormelin.zone.CDWebViewActivity;
import com.tormelin.zone.adapter.DataAdapter;
import com.tormelin.zone.ndaction.ActionHandler;
import com.tormelin.zone.ndaction.NdActionHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.data.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.session.model.SessionManager;
import com.tormelin.ActivityUtils;
import app.util.FormatUtils;
import app.util.ResourceExtractor;

import prefs.PreferenceHelper;
import prefs.PreferencesStore;

public class HeadMenuLinearLayout extends LinearLayout {
    /**
     * Handed to the adapter as its data; setTopics and clearTopics change it in place and then
     * notify the adapter.
     */
    public ArrayList<TopicQuickItem> topicItems = new ArrayList<TopicQuickItem>();
    public TopicMenuAdapter adapter;
    public ListView listView;
    public Context context;
    /**
     * Set of topic ids already opened; it stays null until the first setTopics call.
     */
    public PreferencesStore prefs;

    /**
     * Read once when the class loads, from the head_title_char_len and head_content_char_len
     * resources.
     */
    public static final int TITLE_MAX_LEN = ResourceExtractor.getInteger2(R.integer.head_title_char_len);
    public static final int CONTENT_MAX_LEN = ResourceExtractor.getInteger2(R.integer.head_content_char_len);

    public HeadMenuLinearLayout(Context context) {
        this(context, null);
    }

    public HeadMenuLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HeadMenuLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * 侧滑菜单顶部专题显示
     */
    public void setTopics(ArrayList<TopicQuickItem> items) {
        //首次初始化
        if (prefs == null) {
            // The store is chosen on the first call only: the prefix plus the current user id, or
            // the bare prefix with no session. Later calls keep the same store even if the session
            // changes.
            StringBuilder sb = new StringBuilder();
            if (SessionManager.current != null) {
                sb.append("changdu_topic_").append(SessionManager.current.getUserId());
            } else {
                sb.append("changdu_topic_");
            }
            prefs = PreferenceHelper.getStore(sb.toString());
        }
        // items must not be null, since addAll follows; removeJumpItem changes the caller's list
        // before it is copied.
        removeJumpItem(items);
        this.topicItems.clear();
        this.topicItems.addAll(items);
        adapter.notifyDataSetChanged();
    }

    public void clearTopics() {
        this.topicItems.clear();
        adapter.notifyDataSetChanged();
    }

    public final void updateNewBadge(ImageView newBadge, int topicId) {
        // The key is the topic id as a decimal string, e.g. topicId 42 gives "42", and
        // Locale.ENGLISH keeps the digits ASCII. prefs is read without a check, so setTopics must
        // have run first. INVISIBLE keeps the badge's space, so rows don't shift.
        if (prefs.getBoolean(FormatUtils.formatWithLocale(Locale.ENGLISH, "%d", topicId), false)) {
            newBadge.setVisibility(View.INVISIBLE);
        } else {
            newBadge.setVisibility(View.VISIBLE);
        }
    }


    public final void loadIcon(ImageView iconView, String url) {
        if (iconView != null) {
            DrawablePulloverFactory.createDrawablePullover().pullForImageView(url, iconView);
        }
    }

    public final String ellipsize(String chars, final int maxLen, boolean fixHeightChinese) {

        // Example with maxLen 10 and a 15-character string: with fixHeightChinese and a first
        // screen-size value from 1 to 480, it returns 9 characters plus ".."; on larger values, 10
        // plus "..". Without fixHeightChinese, it returns the first 10 with no suffix. Empty
        // strings come back unchanged, and chars must not be null.
        int[] mWH = AppUtils.getScreenSize();

        if (chars.length() > 0) {
            if (fixHeightChinese) {//内容固定高度的中文字体,如果长度过长，减1
                if (maxLen > 0 && mWH[0] > 0 && mWH[0] <= 480) {
                    chars = chars.length() > maxLen - 1 ? chars.substring(0, maxLen - 1) + ".." : chars;
                } else {
                    chars = chars.length() > maxLen ? chars.substring(0, maxLen) + ".." : chars;
                }
            } else {
                chars = chars.length() > maxLen ? chars.substring(0, maxLen) : chars;
            }
        }
        return chars;
    }

    /**
     * Binds each TopicQuickItem to a row inflated from layoutRes, using the enclosing view's
     * helpers for the icon, text and badge.
     */
    public class TopicMenuAdapter extends DataAdapter<TopicQuickItem> {
        @LayoutRes
        public int layoutRes;

        public TopicMenuAdapter(@NonNull Context context, @LayoutRes int layoutRes, List<TopicQuickItem> objects) {
            super(context, objects);
            this.layoutRes = layoutRes;

        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TopicQuickItem item = getItem(position);
            ViewHolder holder;
            // A new row is inflated only when there is nothing to recycle; a recycled row reuses
            // the ViewHolder stored in its tag, which skips the findViewById lookups.
            if (convertView == null) {
                convertView = LayoutInflater.from(HeadMenuLinearLayout.this.getContext()).inflate(layoutRes, parent, false);
                holder = new ViewHolder();
                holder.bindViews(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            loadIcon(holder.icon, item.icon);
            // Titles are cut without a suffix, while content gets ".." and may lose one more
            // character on small screens.
            holder.titleView.setText(ellipsize(item.topicName, TITLE_MAX_LEN, false));
            holder.contentView.setText(ellipsize(item.title, CONTENT_MAX_LEN, true));
            updateNewBadge(holder.newBadge, item.topicId);
            return convertView;
        }

        public class ViewHolder {
            public ImageView icon;
            public ImageView newBadge;
            public ImageView moreArrow;
            public TextView titleView;
            public TextView contentView;

            public void bindViews(View itemView) {
                icon = (ImageView) itemView.findViewById(R.id.iv_head_menu_img);
                titleView = (TextView) itemView.findViewById(R.id.tv_head_menu_title);
                contentView = (TextView) itemView.findViewById(R.id.tv_head_menu_content);
                newBadge = (ImageView) itemView.findViewById(R.id.iv_head_menu_new);
                moreArrow = (ImageView) itemView.findViewById(R.id.iv_head_menu_more_arrow);
            }
        }
    }

    public final void initView(Context context) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.head_menu_lv, this);
        listView = (ListView) this.findViewById(R.id.listView);
        // The adapter uses the same topicItems list that the click handler below reads by
        // position.
        adapter = new TopicMenuAdapter(getContext(), R.layout.head_menu_lv_item, topicItems);
        // 记录用户点击后的状态
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The item comes from topicItems at the clicked position, so the list must match
                // what the adapter is showing.
                TopicQuickItem item = (TopicQuickItem) topicItems.get(position);
                // Rejected taps are tracked and return before the topic is recorded as opened.
                if (!AppUtils.checkDeviceFlag(v.hashCode(), 1000)) {
                    SensorsDataAutoTrackHelper.trackListView(parent, v, position);
                    return;
                }
                if (item != null) {
                    //布尔值无所谓多少，只有有的和没的
                    if (prefs != null) {
                        // Written before navigating, so the refresh at the end hides the badge
                        // even when the url is empty.
                        prefs.putBoolean(FormatUtils.formatWithLocale(Locale.ENGLISH, "%d", item.topicId), true);
                    }
                    if (!TextUtils.isEmpty(item.detailActionUrl)) {
                        String url = item.detailActionUrl;
                        Activity at = ActivityUtils.getActivity(HeadMenuLinearLayout.this.context);
                        // Action urls go through NdActionHelper; any other url opens
                        // CDWebViewActivity with the url under "code_visit_url". Both need the
                        // Activity that hosts this view, and nothing happens when it can't be
                        // found.
                        if (ActionHandler.isNdAction(url)) {
                            if (at != null) {
                                NdActionHelper.from(at).execute(null, url, null, null);
                            }
                        } else {
                            //全部使用的是Activity的实现方式。
                            Bundle b = new Bundle(); b.putString("code_visit_url", url);

                            if (at != null) {
                                AbstractActivityGroup.ActivityGroupHelper.launchActivity(at, CDWebViewActivity.class, b, Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                            }
                        }
                    }
                    // Redraws the rows so updateNewBadge sees the stored id and hides the badge.
                    adapter.notifyDataSetChanged();
                }
                SensorsDataAutoTrackHelper.trackListView(parent, v, position);
            }
        });

    }

    public final void removeJumpItem(ArrayList<TopicQuickItem> items) {
        if (items == null) {
            return;
        }
        // Only the first matching entry is removed. Example: for [a, jump1, jump2], index 1 goes
        // and jump2 stays. Null entries and null urls are skipped.
        int len = items.size();
        int position = -1;
        for (int i = 0; i < len; i++) {
            TopicQuickItem item = items.get(i);
            // Items with a null detailActionUrl are skipped.
            if (item != null && item.detailActionUrl != null && item.detailActionUrl.contains("jumpsdk()")) {
                position = i;
                break;
            }
        }
        if (position > -1) {
            items.remove(position);
        }

    }

    public void setMenuLVDividerHeight() {
        // Example: 3 topics give 15dp gaps, and 4 or more give 5dp. It reads the current list, so
        // call it after setTopics.
        if (topicItems.size() < 4) {
            listView.setDividerHeight(AppUtils.dpToPxPlain(15.0F));
        } else {
            listView.setDividerHeight(AppUtils.dpToPxPlain(5.0F));
        }
    }

    public int getScreenHeight() {
        // context must be an Activity for the cast to succeed; 800 is returned only when no
        // context is stored.
        if (context != null)
            return ((Activity) context).getWindowManager().getDefaultDisplay().getHeight();
        return 800;
    }
}
