/*
 * Shows a grid of header menu entries inflated from head_menu_grid and reports the style code of a
 * tapped entry to a GridItemClickListener. Each constructor inflates the layout and then calls
 * initView. initView finds the GridView, creates the HeadMenuAdapter, fills it through
 * initMenuItems and installs the click handler. setItemChecked uses findItem to locate an entry by
 * style, flips its showCount flag and refreshes the adapter. The adapter must exist before
 * initMenuItems runs, because that method ends by handing the list to it.
 */
package com.tormelin.home.newmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.tormelin.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.data.AppUtils;

import java.util.Vector;

import app.headmenu.HeadMenuAdapter;
import app.headmenu.HeadMenuItem;

public class HeadGridLinearLayout extends LinearLayout {
    /**
     * Style codes stored in HeadMenuItem.style; onGridItemClick receives one of these values.
     */
    public static final int TYPE_BOOK_LIST = 1;
    public static final int TYPE_MESSAGE = 3;
    public static final int TYPE_COMMENT = 4;
    public static final int TYPE_SETTING = 5;
    public static final int TYPE_HELP = 6;

    public GridView gridView;
    public HeadMenuAdapter adapter;
    public Vector<HeadMenuItem> menuItems = null;
    public GridItemClickListener listener;


    public HeadGridLinearLayout(Context context, GridItemClickListener itemClickListener) {
        super(context);
        listener = itemClickListener;
        LayoutInflater inflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating must come before initView, which looks up gv_menu_item inside the inflated
        // content.
        inflator.inflate(R.layout.head_menu_grid, this);

        initView(context);
    }

    public HeadGridLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // When inflated from XML, taps reach no one until setGridClickListener supplies a
        // listener, because onItemClick checks for null.
        listener = null;
        LayoutInflater inflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflator.inflate(R.layout.head_menu_grid, this);

        initView(context);
    }

    public final void onMenuChanged() {

    }

    public void setGridClickListener(GridItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * 设置显示新
     */
    public void setItemChecked(boolean status, int style) {
        // Only the message, comment and setting entries get their count flag changed; book list,
        // help, unknown styles and styles absent from the menu change nothing. Example:
        // setItemChecked(true, TYPE_MESSAGE) sets showCount on the message entry and refreshes the
        // grid. When show_message is false, that entry was removed, so findItem returns null and
        // the call returns early.
        HeadMenuItem item = findItem(style);
        if (item == null)
            return;
        switch (style) {
            case TYPE_BOOK_LIST:
                break;
            case TYPE_MESSAGE:
                item.showCount = status;
                adapter.notifyDataSetChanged();
                break;
            case TYPE_COMMENT:
                item.showCount = status;
                adapter.notifyDataSetChanged();
                break;
            case TYPE_SETTING:
                item.showCount = status;
                adapter.notifyDataSetChanged();
                break;
            case TYPE_HELP:
                break;
            default:
                break;
        }
    }

    public HeadMenuItem findItem(int style) {
        if (menuItems == null)
            return null;

        // Linear scan that returns the first entry with a matching style, or null when the list is
        // unset or nothing matches.
        int len = menuItems.size();
        for (int i = 0; i < len; i++) {
            HeadMenuItem item = menuItems.get(i);
            if (item.style != style)
                continue;

            return item;
        }

        return null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    public final void initMenuItems() {
        // Replaces any earlier list, so calling this again rebuilds the entries from scratch.
        menuItems = new Vector<HeadMenuItem>();
        HeadMenuItem item;
        HeadMenuItem messageItem = item = new HeadMenuItem();

        item.style = TYPE_MESSAGE;
        item.backgroundResId = R.drawable.head_menu_item_whisper_icon_selector;
        item.title = getResources().getString(R.string.menu_label_msg);
        item.showCount = false;

        // 评论
        HeadMenuItem item2 = item = new HeadMenuItem();
        item.style = TYPE_COMMENT;
        item.backgroundResId = R.drawable.head_menu_item_comment_icon_selector;

        item.title = getResources().getString(R.string.label_comment);
        item.showCount = false;
        // 书单
        HeadMenuItem item3 = item = new HeadMenuItem();
        item.style = TYPE_BOOK_LIST;
        item.backgroundResId = R.drawable.head_menu_item_book_list_icon_selector;

        item.title = getResources().getString(R.string.book_list);
        item.showCount = false;
        // 设置
        HeadMenuItem item5 = item = new HeadMenuItem();
        item.style = TYPE_SETTING;
        item.backgroundResId = R.drawable.head_menu_item_setting_icon_selector;

        item.title = getResources().getString(R.string.common_label_setting);
        item.showCount = false;
        // 帮助
        HeadMenuItem item6 = item = new HeadMenuItem();
        item.style = TYPE_HELP;
        item.backgroundResId = R.drawable.head_menu_item_help_icon_selector;

        item.title = getResources().getString(R.string.menu_label_help);
        item.showCount = false;

        // Grid order is message, comment, book list, setting, before the optional removal below.
        menuItems.add(messageItem);
        menuItems.add(item2);
        menuItems.add(item3);
        menuItems.add(item5);

        // 如果屏蔽消息功能, 则不显示 消息item
        if (!getResources().getBoolean(R.bool.show_message)) {
            menuItems.remove(messageItem);
        }

        adapter.setItems(menuItems);
    }


    public final void initView(final Context context) {
        // Adapter creation has to precede initMenuItems, which calls adapter.setItems.
        gridView = (GridView) findViewById(R.id.gv_menu_item);
        adapter = new HeadMenuAdapter(context);
        initMenuItems();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> arg0, View v, int arg2, long arg3) {
                // The tap is forwarded only when AppUtils.checkDeviceFlag accepts this view's hash
                // code with 1000; otherwise control falls through to tracking. Every path,
                // including the null-item return, calls trackListView exactly once.
                if (AppUtils.checkDeviceFlag(v.hashCode(), 1000)) {
                    final HeadMenuItem item = (HeadMenuItem) adapter.getItem(arg2);
                    if (item == null) {
                        SensorsDataAutoTrackHelper.trackListView(arg0, v, arg2);
                        return;
                    }
                    if (listener != null)
                    {
                        listener.onGridItemClick(item.style);
                    }
                }
                SensorsDataAutoTrackHelper.trackListView(arg0, v, arg2);
            }
        });
    }

    /**
     * Implementations receive the style code of the tapped entry.
     */
    public interface GridItemClickListener {
        void onGridItemClick(int style);
    }


}
