/*
 * Shows a tabbed emoji picker whose pager pages are grids of smiley items; a picked item is
 * inserted into a bound EditText. setParam must run before use: it stores the EditText, attaches
 * the length filter and text watcher, and builds the tabs, the per-tab arrays and the page counts.
 * Tabs, pager, adapter and dot indicator share currentTab, pageSelections and nodeCounts, and the
 * adapter reads the current tab for its count and grids, so a tab switch rebuilds the whole pager.
 * Picking an item that has a tip also saves it to history on a background executor, and the
 * helper's lists are reloaded when that save succeeds.
 */
package com.tormelin.chat.smiley;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Parcelable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.tormelin.R;
import com.tormelin.net.utils.NetExecutors;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.bookdb.DatabaseHolder;
import app.data.AppUtils;
import app.bookdb.HistoryManager;
import app.device.DeviceUtils2;
import app.util.core.ErrorLogger;
import filter.LengthInputFilter;

import java.util.ArrayList;
import java.util.List;

public class SmileyView extends LinearLayout {
    public Context context;
    public int pageCount;
    public ViewPager viewPager;
    /**
     * Page count per tab, taken from the size of the tab's smiley list; it sets both the pager
     * count and the number of visible indicator dots.
     */
    public int[] nodeCounts;
    public int[] columnCounts;
    public int[] itemsPerPage;
    /**
     * Last viewed page for each tab; it is saved when a tab is left and restored when that tab is
     * shown again.
     */
    public int[] pageSelections;
    public EditText editText;
    public LayoutInflater inflater;
    public LinearLayout nodeContainer;

    /**
     * Tab views, pressed icons and normal icons are matched by index (0 is history, 1 the normal
     * set), and pageCount is set to the length of this array.
     */
    public int[] tabIds = { R.id.imgHistory, R.id.imgNormal };
    public int[] tabPressIcons = { R.drawable.smiley_history_press, R.drawable.smiley_tip_select };
    public int[] tabNormalIcons = { R.drawable.smiley_history, R.drawable.smiley_tip_normal_2 };
    public ArrayList<ImageView> tabViews = new ArrayList<ImageView>();
    public int currentTab = 0;

    /**
     * History size cap passed to HistoryManager.saveSmiley when a picked smiley is saved.
     */
    public static final int PAGE_SIZE = 24;

    /**
     * Set while selectTab moves the pager itself, so the page listener does not overwrite the
     * saved page of the new tab.
     */
    public boolean updating = false;

    /**
     * -1 means no limit; exceedsMaxLength checks inserts against it.
     */
    public int maxLength = -1;

    public SmileyView(Context context) {
        super(context);
        init(context);
    }

    public SmileyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SmileyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public final void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.smiley_dialog, this, true);
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    /**
     * Only hides the function row; passing true does not make it visible again.
     */
    public void setIsShowSmileyFunc(boolean isShow) {
        LinearLayout llFunction = (LinearLayout) findViewById(R.id.llFunction);
        if (!isShow) {
            llFunction.setVisibility(View.GONE);
        }
    }

    /**
     * Must be called before the tabs or pager are used, because it creates the inflater, the
     * length filter and all per-tab arrays.
     */
    public void setParam(EditText editText) {
        this.editText = editText;
        // 从系统服务中获取布局解释器
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        this.editText.addTextChangedListener(textWatcher);
        lengthFilter = new LengthInputFilter(context);
        this.editText.setFilters(new InputFilter[] { lengthFilter });

        initViews();
    }

    public boolean isShow() {
        return getVisibility() == View.VISIBLE;
    }

    public void setShow(boolean isShow) {
        if (isShow) {
            setVisibility(View.VISIBLE);
        } else {
            setVisibility(View.GONE);
        }
    }

    /**
     * Every tab gets 21 items per page in 7 columns. The page count is the ceiling of list size /
     * 21: 45 items give 2 + 1 = 3 pages, and a null or empty list gives 0.
     */
    public final void initPageCounts() {
        for (int i = 0; i < pageCount; i++) {
            itemsPerPage[i] = 21;
            columnCounts[i] = 7;
            List<SmileyHistory> smileyList = Smileyhelper.getInstance().getSmileyList(i);
            int count = smileyList == null ? 0 : smileyList.size();
            nodeCounts[i] = count / itemsPerPage[i] + (count % itemsPerPage[i] == 0 ? 0 : 1);
        }
    }

    // 空提示的表情项表示删除键
    public final boolean sendBackspaceIfEmpty(SmileyHistory node) {
        // Sends a full DEL key press (down, then up) to the EditText, so it deletes as a hardware
        // backspace would; returning true tells the caller to stop.
        if (TextUtils.isEmpty(node.tip)) {
            KeyEvent keyEventDown = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
            KeyEvent keyEventUp = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL);
            editText.onKeyDown(KeyEvent.KEYCODE_DEL, keyEventDown);
            editText.onKeyUp(KeyEvent.KEYCODE_DEL, keyEventUp);
            return true;
        }
        return false;
    }

    public final boolean exceedsMaxLength(SmileyHistory node) {
        // Counts the item as its tip in brackets: with tip "ok", "[ok]" adds 4 characters, so with
        // 7 characters already present and maxLength 10, 11 > 10 blocks the insert.
        if (maxLength == -1) {
            return false;
        }
        String tipText = "[" + node.tip + "]";
        String currentText = editText.getText().toString();
        int len = tipText.length() + currentText.length();
        return len > maxLength;
    }

    /**
     * Created in setParam and reused by bindEditText; the text watcher reads its pending-change,
     * span-applying and cursor state.
     */
    public LengthInputFilter lengthFilter;

    public OnClickListener tabClickListener = new OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // A second click on the same view within 1000 ms is dropped, but the tracking call
            // still runs on both paths.
            if (!AppUtils.canClick(v.hashCode(), 1000)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            int index = tabViews.indexOf(v);
            selectTabSafe(index);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    /**
     * Any exception from selectTab is logged here instead of reaching the click handler.
     */
    public void selectTabSafe(int index) {
        try {
            selectTab(index);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    public void selectTab(int index) {
        if (currentTab == index) {
            return;
        }
        // Saves the outgoing tab's page before switching, so returning to that tab restores it.
        pageSelections[currentTab] = viewPager.getCurrentItem();
        currentTab = index;
        ImageView tab;
        // Loops up to pageCount, so tabViews must hold one view per tab, as initViews builds it.
        for (int i = 0; i < pageCount; i++) {
            tab = tabViews.get(i);
            if (i == currentTab) {
                tab.setBackgroundResource(R.drawable.smiley_select);
                tab.setImageResource(tabPressIcons[i]);
            } else {
                tab.setBackgroundResource(0);
                tab.setImageResource(tabNormalIcons[i]);
            }
        }
        // Only the history tab is recounted, since its list can grow as smileys are picked; the
        // other tab keeps the count from initPageCounts.
        if (currentTab == 0) {
            List<SmileyHistory> smileyList = Smileyhelper.getInstance().getSmileyList(currentTab);
            int count = smileyList == null ? 0 : smileyList.size();
            nodeCounts[currentTab] = count / itemsPerPage[currentTab] + (count % itemsPerPage[currentTab] == 0 ? 0 : 1);
        }
        // The flag is set before notifyDataSetChanged and setCurrentItem, so a page event fired by
        // the jump leaves pageSelections alone. POSITION_NONE makes the notify rebuild every page
        // with the new tab's grids. The flag is cleared afterward, so a jump that fired no event
        // does not leave it set.
        updating = true;
        pagerAdapter.notifyDataSetChanged();
        viewPager.setCurrentItem(pageSelections[currentTab], false);
        updateNodes();
        updating = false;
    }

    public final void addTab(int resId) {
        ImageView tab = (ImageView) findViewById(resId);
        tab.setOnClickListener(tabClickListener);
        tabViews.add(tab);
    }

    /**
     * Runs after init has inflated the layout, because it looks up views. The arrays are sized to
     * the tab count before the adapter is attached, because the adapter reads nodeCounts and
     * columnCounts.
     */
    public final void initViews() {
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        nodeContainer = (LinearLayout) findViewById(R.id.llNode);

        pageCount = tabIds.length;
        for (int i = 0; i < pageCount; i++) {
            addTab(tabIds[i]);
        }
        pageSelections = new int[pageCount];
        nodeCounts = new int[pageCount];
        columnCounts = new int[pageCount];
        itemsPerPage = new int[pageCount];

        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(pageChangeListener);

        initPageCounts();

    }

    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override public void onPageSelected(int page) {
            // A page event during a tab switch clears the flag and keeps the saved page; a user
            // swipe records the new page for the current tab.
            if (updating) {
                updating = false;
            } else {
                pageSelections[currentTab] = page;
            }
            updateNodes();
        }

        @Override public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override public void onPageScrollStateChanged(int arg0) {
        }
    };

    /**
     * Shows one dot per page of the current tab, highlights the saved page and hides extra
     * children. It assumes nodeContainer already holds at least nodeCounts[currentTab] ImageView
     * children.
     */
    public final void updateNodes() {
        int count = nodeContainer.getChildCount();
        int newCount = nodeCounts[currentTab];
        for (int i = 0; i < newCount; i++) {
            ImageView child = (ImageView) nodeContainer.getChildAt(i);
            child.setVisibility(View.VISIBLE);
            if (i == pageSelections[currentTab]) {
                child.setImageResource(R.drawable.smiley_node_select);
            } else {
                child.setImageResource(R.drawable.smiley_node_normal);
            }
        }
        for (int i = newCount; i < count; i++) {
            nodeContainer.getChildAt(i).setVisibility(View.GONE);
        }
    }

    public PagerAdapter pagerAdapter = new PagerAdapter() {

        @Override public void destroyItem(ViewGroup container, int arg1, Object object) {
            container.removeView((View) object);
        }

        @Override public int getCount() {
            return nodeCounts[currentTab];
        }

        // Each page gets a new grid adapter built for the current tab and this page index.
        @Override public Object instantiateItem(ViewGroup container, int page) {
            LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.smiley_grid, null);
            GridView gridView = (GridView) layout.findViewById(R.id.gridview);

            gridView.setNumColumns(columnCounts[currentTab]);
            SmileyAdapter adapter = new SmileyAdapter(context, currentTab);
            adapter.page = page;
            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener(smileyClickListener);
            container.addView(layout);
            return layout;
        }

        @Override public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        // Returns no saved state, so pages are rebuilt rather than restored.
        @Override public Parcelable saveState() {
            return null;
        }

        // Marks every page as removed on notifyDataSetChanged, which forces re-instantiation after
        // a tab switch.
        @Override public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    };

    public AdapterView.OnItemClickListener smileyClickListener = new AdapterView.OnItemClickListener() {
        @SensorsDataInstrumented
        @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            SmileyAdapter adapter = (SmileyAdapter) parent.getAdapter();

            final SmileyHistory history = (SmileyHistory) adapter.getItem(position);
            // Backspace items, and items that would exceed maxLength, end the click here after
            // tracking.
            if (sendBackspaceIfEmpty(history)) {
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                return;
            }
            if (exceedsMaxLength(history)) {
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                return;
            }
            ApplicationInfo appInfo = context.getApplicationInfo();
            // The item's name is looked up as a drawable in the app package. A result of 0 means
            // no such resource; the item's path is then used if it has one, and otherwise nothing
            // is inserted.
            final int resID = context.getResources().getIdentifier(history.name, "drawable", appInfo.packageName);
            if (resID != 0) {
                Smileyhelper.getInstance().insertSmileyResource(history, resID, editText);
                if (!TextUtils.isEmpty(history.tip)) {
                    // Items with a tip are timestamped and saved to history off the main thread
                    // with the PAGE_SIZE cap; the helper reloads its lists only when the save
                    // reports success.
                    NetExecutors.getExecutor().execute(new Runnable() {
                        @Override public void run() {
                            history.time = System.currentTimeMillis();
                            DatabaseHolder.getRecordDao();
                            boolean success = HistoryManager.saveSmiley(history, PAGE_SIZE);
                            if (success) {
                                Smileyhelper.getInstance().reload();
                            }
                        }
                    });
                }
            } else {
                if (!TextUtils.isEmpty(history.path)) {
                    Smileyhelper.getInstance().insertSmileyPath(history, editText);
                    if (!TextUtils.isEmpty(history.tip)) {
                        NetExecutors.getExecutor().execute(new Runnable() {
                            @Override public void run() {
                                history.time = System.currentTimeMillis();
                                DatabaseHolder.getRecordDao();
                                boolean success = HistoryManager.saveSmiley(history, PAGE_SIZE);
                                if (success) {
                                    Smileyhelper.getInstance().reload();
                                }
                            }
                        });
                    }
                }
            }
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
        }
    };

    /**
     * Only hides the view; the tab keeps its index in tabViews and in the per-tab arrays.
     */
    public void hideTab(int position) {
        tabViews.get(position).setVisibility(GONE);
    }

    public TextWatcher textWatcher = new TextWatcher() {

        @Override public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
        }

        @Override public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
        }

        @Override public void afterTextChanged(Editable arg0) {
            // When the filter marks a pending change and is not already applying spans, the whole
            // text is rebuilt as a spannable with images and set back. The flags change before
            // setText, so the nested watcher call that setText triggers does not rebuild again.
            if (lengthFilter.hasPendingChange()) {
                if (!lengthFilter.isApplyingSpans()) {
                    final String msg = arg0.toString();
                    SpannableString imageContent = Smileyhelper.getInstance().toSpannableString(msg);
                    lengthFilter.setPendingChange(false);
                    lengthFilter.setApplyingSpans(true);
                    editText.setText(imageContent);
                }
            }
            // Restores the cursor from the filter's recorded position, capped at the text length:
            // position 12 in a 10-character text gives 10.
            int selection = Math.min(lengthFilter.getCursorPosition(), editText.getText().length());

            editText.setSelection(selection);
        }
    };

    public boolean isShowing() {
        return this.getVisibility() == View.VISIBLE;
    }

    /**
     * Moves the watcher from the previously bound EditText to this one and reuses the existing
     * lengthFilter, so it relies on setParam having created that filter.
     */
    public void bindEditText(EditText editText) {
        if (this.editText != null) {
            // 删除原来监听器
            this.editText.removeTextChangedListener(textWatcher);
        }
        this.editText = editText;
        this.editText.addTextChangedListener(textWatcher);
        this.editText.setFilters(new InputFilter[] { lengthFilter });
    }

}
