/*
 * StyleView builds one vertical shell that stacks a hidden top padding strip, a top bar with a tab
 * group and right-side labels, a tab container holding the forms, a load-more footer and a thin
 * divider. setTabsAndRebuild is the entry point for new content. It stores the FormGroup, clears
 * old forms, flags readajax tabs, sizes the forms array, binds the top bar and updates the padding
 * strip. A tab switch goes through tabChangeListener, which rebinds the chosen FormView and hands
 * it a StylePaginationBinder, so page state flows back to drive the footer and the loader. The
 * inherited data Bundle is state that all these methods share, with keys such as item_tabindex,
 * is_view_init and specify_type carrying the selected tab and modes between them.
 */
package com.tormelin.zone.style.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormelin.R;
import com.tormelin.common.ToastUtil;
import com.tormelin.common.view.TabGroup;
import com.tormelin.common.view.TextViewHelper;
import com.tormelin.netprotocol.NdDataConst;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.ProtocolData.PortalForm;
import com.tormelin.utilfile.netprotocol.ProtocolDataUtils;
import com.tormelin.zone.ndaction.ActionHandler;
import com.tormelin.zone.style.StyleDataLoader;
import com.tormelin.zone.style.StyleHelper;
import com.tormelin.zone.style.StylePagination;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.data.AppUtils;
import app.util.ResourceExtractor;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class StyleView extends SuperStyleView {

    /**
     * Text size used when a caption carries no numeric count; buildTabs falls back to it and
     * setupTabGroup passes it to the tab group.
     */
    public static final int DEFAULT_TAB_TEXT_SIZE = 18;

    /**
     * Vertical LinearLayout that holds every section, so setShellViewVisibility hides the whole
     * view at once, as setTabsAndRebuild does for null tabs.
     */
    public View shellView;
    /**
     * Pagination last reported by the bound form through StylePaginationBinder; the loader
     * callbacks compare against it by identity, so a result for an older pagination does not touch
     * the footer.
     */
    public StylePagination pagination;
    /**
     * Fetches the next page when load more is tapped; destroy cancels its pending work.
     */
    public StyleDataLoader paginationLoader;
    public View footerView;
    /**
     * Progress bar that takes the button's place while a page is loading.
     */
    public View loadMoreBar;
    public View topPaddingView;
    public TextView loadMoreButton;
    public FrameLayout tabContainer;
    public View topBar;
    /**
     * Pixel height of the top bar. buildTabs resets it for each caption, and it sizes the bar, the
     * tab params and the y offset that getItemAt applies.
     */
    public int topBarHeight;
    public int tabTextSize;
    /**
     * Two-pixel line at the bottom of the shell, shown or hidden by setDriverVisibility.
     */
    public View driverView;
    /**
     * Item under the finger at ACTION_DOWN; dispatchSetPressed forwards pressed state only to this
     * view.
     */
    public View pressedView;
    /**
     * Set on ACTION_DOWN and cleared on ACTION_UP when the finger lifts over a different item;
     * item clicks and isClickable depend on it.
     */
    public boolean touchActive;

    public StyleHelper.FormGroup tabs;

    /**
     * One slot per form, allocated by initForms; slots can stay null, so callers check each entry.
     */
    public FormView[] forms;

    public Context context;
    /**
     * List that hosts this view; getParentStyleLayout looks at its parent.
     */
    public StyleListView listView;

    //顶部原点原高
    public int topPadding;
    /**
     * Extra pixels added to the padding strip height in updateTopPaddingView.
     */
    public int topPaddingWrap;

    /**
     * bindTopBar runs its body only while this is false; setTabsAndRebuild clears it before
     * rebinding.
     */
    public boolean topBarBound;

    public boolean newStyle = true;

    /**
     * Passed to the bound form under "view_page_support_damping" in the extra bundle.
     */
    public boolean viewPageDampingSupport;

    /**
     * Handed to each form bound on a tab change and detached from forms in clearForms.
     */
    public ItemPageCallback styleLayoutMoreListener;

    /**
     * Only this constructor stores the context field; the two-argument one leaves it unset.
     */
    public StyleView(Context context) {
        this(context, null);
        this.context = context;
    }

    /**
     * Creates the loader and the default sizes, then builds the view hierarchy.
     */
    public StyleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDefaults(context);
        initLayout(context);
    }

    private void initDefaults(Context context) {
        paginationLoader = new StyleDataLoader(context);
        // Starts with the single-line bar height; buildTabs switches to the taller dimension for
        // captions that carry a count.
        topBarHeight = (int) ResourceExtractor.getDimension2(R.dimen.syt_top_bar_height);
        tabTextSize = DEFAULT_TAB_TEXT_SIZE;
    }

    private void initLayout(Context context) {
        // The order of addView calls sets the vertical order: padding strip, top bar, tab
        // container, footer, divider.
        LinearLayout v = new LinearLayout(context);
        v.setOrientation(LinearLayout.VERTICAL);
        shellView = v;

        topPaddingView = new FrameLayout(getContext());
        // Starts at 10dp and hidden; updateTopPaddingView later resizes it and shows it only for
        // the first item position.
        v.addView(topPaddingView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, AppUtils.dpToPxInt(10.0f)));
        topPaddingView.setVisibility(GONE);

        //style panel top bar
        topBar = View.inflate(getContext(), R.layout.style_panel_top_bar, null);
        v.addView(topBar, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        tabContainer = new FrameLayout(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        v.addView(tabContainer, params);

        footerView = View.inflate(getContext(), R.layout.style_footer, null);
        loadMoreButton = (TextView) footerView.findViewById(R.id.btn_load_more);
        loadMoreBar = footerView.findViewById(R.id.bar_load_more);

        v.addView(footerView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        driverView = new FrameLayout(context);

        driverView.setBackgroundResource(R.drawable.line_rank_style_repeat);

        // Height is 2 raw pixels, not dp.
        v.addView(driverView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 2));

        // The whole shell fills this FrameLayout's width and wraps its content height.
        addView(v, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public boolean isNewStyle() {
        return newStyle;
    }

    public void setNewStyle(boolean newStyle) {
        this.newStyle = newStyle;
    }

    public View getShellView() {
        return shellView;
    }

    /**
     * Returns the list view's parent when that parent is a StyleLayout. It returns null when no
     * list is set or the parent is of another type.
     */
    public StyleLayout getParentStyleLayout() {
        View listView = this.listView;
        if (listView == null) {
            return null;
        }
        ViewParent pv = listView.getParent();
        if (pv != null && pv instanceof StyleLayout) {
            return (StyleLayout) pv;
        }
        return null;
    }

    public StyleListView getListView() {
        return listView;
    }

    public void setStyleListView(StyleListView listView) {
        this.listView = listView;
    }

    /**
     * 设置纵向顶部状态栏的Margin
     */
    public void setTopPadding(int topMargin) {
        this.topPadding = topMargin;
    }

    /**
     * 设置纵向顶部状态栏的Margin
     */
    public void setTopPaddingViewWarp(int warp) {
        this.topPaddingWrap = warp;
    }

    /**
     * 设置横向页面阻尼效果
     */
    public void setViewPageDampingSupport(boolean viewPageDampingSupport) {
        this.viewPageDampingSupport = viewPageDampingSupport;
    }

/***************重载事件处理START*******************/

    @Override
    public View getItemAt(int x, int y) {
        // Hit-tests the top bar's children first. If none is hit, it takes the pressed child of
        // the tab container and, for a FormView, asks it for the item with y shifted up by the bar
        // height when the bar is not GONE. For example, a touch at y=150 with topBarHeight 96
        // queries the form at y=54.
        View view = findTouchedChild(topBar, x, y);
        if (view == null) {
            int h = 0;
            if (topBar != null && topBar.getVisibility() != GONE) {
                h = topBarHeight;
            }
            view = getPressedChild();
            if (view != null) {
                if (view instanceof FormView) {
                    FormView form = (FormView) view;
                    view = form.getItemAt(x, y - h);
                }
            }
        }

        return view;
    }

    /**
     * Returns the first visible and pressed child of the tab container, or null when none matches
     * or the container is missing.
     */
    public final View getPressedChild() {
        if (tabContainer != null) {
            int cc = tabContainer.getChildCount();
            for (int i = 0; i < cc; i++) {
                View c = tabContainer.getChildAt(i);
                if (c.getVisibility() == VISIBLE && c.isPressed()) {
                    return c;
                }
            }
        }
        return null;
    }

    /**
     * Passes pressed state only to the item recorded on ACTION_DOWN, not to every child, and
     * forgets that item once it is released. The list view is then told which view is in motion,
     * which may be null.
     */
    @Override
    public void dispatchSetPressed(boolean pressed) {
        if (pressedView != null) {
            pressedView.setPressed(pressed);
            if (!pressed) {
                pressedView = null;
            }
        }
        if (listView != null) {
            listView.setMotionView(pressedView);
        }
    }

    /**
     * Clickability follows touchActive, so the view counts as clickable only during a gesture that
     * began on this view.
     */
    @Override
    public boolean isClickable() {
        return touchActive;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Masking removes the pointer index bits, so multi-touch events match the plain action
        // constants.
        int action = ev.getAction() & MotionEvent.ACTION_MASK;
        // The hit test runs for every event, before the switch, so both DOWN and UP compare
        // against the item under the finger.
        View pressedView = getItemAt((int) ev.getX(), (int) ev.getY());

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                touchActive = true;
                // Releases a previously pressed item if the new touch lands on a different one.
                if (this.pressedView != null && this.pressedView != pressedView && this.pressedView.isPressed()) {
                    this.pressedView.setPressed(false);
                }
                this.pressedView = pressedView;
                // setPressed(true) reaches dispatchSetPressed, which presses the item just
                // recorded.
                setPressed(true);
                break;
            case MotionEvent.ACTION_UP:
                // Lifting over a different item than the one pressed cancels the click, because
                // item click listeners check touchActive.
                if (this.pressedView != pressedView) {
                    touchActive = false;
                }
                break;
        }

        // The superclass dispatch runs after the state updates, so click handlers fired during it
        // see the current touchActive.
        boolean result = super.dispatchTouchEvent(ev);

        // Releases the pressed item only after dispatch, on UP or CANCEL, so a click still sees it
        // pressed.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (this.pressedView != null) {
                this.pressedView.setPressed(false);
            }
        }

        return result;
    }

/********************End********************/


    private void setLoadMoreEnabled(boolean enable) {
        // Attaches or detaches the click listener; while detached, taps on the button do nothing.
        if (loadMoreButton != null) {
            loadMoreButton.setOnClickListener(enable ? loadMoreClickListener : null);
        }
    }

    /**
     * Sets a click handler on the item view and returns the same view. On click, the handler
     * copies the shared data Bundle, merges extra over the copy (so extra keys win) and forwards
     * the item's href to styleClickListener. It forwards only when the listener and portalStyle
     * are present and touchActive is true.
     */
    public View bindItemViewWithBundle(final View view, final int position, final int modelCode, final NdDataConst.FormStyle parentStyle, final ProtocolData.PortalItem_BaseStyle portalStyle, final Bundle extra) {
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {

                    // Working on a copy keeps the merged extras out of the shared data Bundle.
                    Bundle bundle = new Bundle(data);
                    if (extra != null) {
                        bundle.putAll(extra);
                    }

                    if (styleClickListener != null && portalStyle != null && touchActive) {
                        styleClickListener.onStyleClick(parentStyle, ProtocolDataUtils.getHref(portalStyle), view, bundle);
                    }

                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        return view;
    }

    /**
     * Same binding with no extra bundle.
     */
    public View bindItemView(View view, int position, final int modelCode, final NdDataConst.FormStyle parentStyle, final ProtocolData.PortalItem_BaseStyle item) {
        return bindItemViewWithBundle(view, position, modelCode, parentStyle, item, null);
    }

    /**
     * A specify pagination always shows the footer with the read more label. Otherwise the footer
     * shows load more only while records remain. For example, pageIndex 2 with pageSize 10 and
     * recordNum 25 gives 20 < 25, so it stays visible, while pageIndex 3 gives 30 ≥ 25 and hides
     * it. A null pagination hides the footer.
     */
    private void updateLoadMoreButton(StylePagination pagination) {
        if (pagination != null) {
            if (pagination.isSpecify) {
                if (loadMoreButton != null) {
                    loadMoreButton.setText(R.string.style_read_more);
                }
                if (footerView != null) {
                    footerView.setVisibility(VISIBLE);
                }
            } else {
                if (loadMoreButton != null) {
                    loadMoreButton.setText(R.string.style_load_more);
                }
                if (pagination.pageIndex * pagination.pageSize >= pagination.recordNum) {
                    if (footerView != null) {
                        footerView.setVisibility(GONE);
                    }
                } else if (footerView != null) {
                    footerView.setVisibility(VISIBLE);
                }
            }
        } else {
            if (footerView != null) {
                footerView.setVisibility(GONE);
            }
        }
    }

    /**
     * Returns false for null or empty forms, null data, or a stored tab index past the end of the
     * list, which defaults to 0 when the key is absent. A selected OPT_WIDGET_BUTTON form whose
     * mock type is DETAIL_RPRCO also hides the divider; every other in-range case shows it.
     */
    public boolean isDriverVisible(StyleHelper.FormGroup tabs, Bundle data) {
        if (tabs == null)
            return false;
        if (tabs.getForms() == null || tabs.getForms().isEmpty())
            return false;
        if (data == null)
            return false;
        int tabIndex = data.getInt("item_tabindex", 0);
        if (tabs.getForms().size() > tabIndex) {
            ProtocolData.PortalForm form = tabs.getForms().get(tabIndex);
            if (form != null && form.style == NdDataConst.FormStyle.OPT_WIDGET_BUTTON.value) {
                NdDataConst.MockType mockType = StyleHelper.getMockType(form);
                if (NdDataConst.MockType.DETAIL_RPRCO.equals(mockType)) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    public void setDriverVisibility(int visibility) {
        if (driverView != null) {
            driverView.setVisibility(visibility);
        }
    }

    /**
     * Applies isDriverVisible, turning a false result into GONE rather than INVISIBLE.
     */
    public void setDriverVisibility(StyleHelper.FormGroup tabs, Bundle data) {
        if (driverView != null) {
            driverView.setVisibility(isDriverVisible(tabs, data) ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * For a specify pagination, the tap forwards listButtonAction with no style and no bundle.
     * Otherwise it swaps the button for the progress bar and starts a page load only while
     * pageIndex*pageSize is below recordNum.
     */
    public OnClickListener loadMoreClickListener = new OnClickListener() {

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            if (pagination != null) {
                if (pagination.isSpecify) {
                    String action = pagination.listButtonAction;
                    if (styleClickListener != null) {
                        styleClickListener.onStyleClick(null, action, v, null);
                    }
                } else {
                    if (loadMoreBar != null) {
                        loadMoreBar.setVisibility(VISIBLE);
                    }
                    if (loadMoreButton != null) {
                        // INVISIBLE rather than GONE keeps the footer's height steady while the
                        // bar is shown.
                        loadMoreButton.setVisibility(View.INVISIBLE);
                    }

                    if (pagination.pageIndex * pagination.pageSize < pagination.recordNum) {
                        if (paginationLoader != null) {
                            paginationLoader.load(dataPullover, pagination, paginationListener);
                        }
                    }
                }

            }

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    /**
     * Loader results restore the button only when they belong to the current pagination; a success
     * also recomputes the footer's visibility.
     */
    public StyleDataLoader.LoadCallback paginationListener = new StyleDataLoader.LoadCallback() {

        @Override
        public void onLoadSucceeded(StylePagination pagination, PortalForm form) {
            if (pagination == StyleView.this.pagination) {
                if (loadMoreBar != null) {
                    loadMoreBar.setVisibility(View.INVISIBLE);
                }
                if (loadMoreButton != null) {
                    loadMoreButton.setVisibility(View.VISIBLE);
                }
                updateLoadMoreButton(pagination);
            }
        }

        @Override
        public void onLoadFailed(StylePagination pagination) {
            // The error toast appears even when the failed pagination is no longer the current
            // one.
            ToastUtil.showToast(R.string.network_error);

            if (pagination == StyleView.this.pagination) {
                if (loadMoreBar != null) {
                    loadMoreBar.setVisibility(View.INVISIBLE);
                }
                if (loadMoreButton != null) {
                    loadMoreButton.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    public TabGroup.OnTabChangeListener tabChangeListener = new TabGroup.OnTabChangeListener(0) {

        // Stores the new index in data and notifies the state listener before the switch, so the
        // selection is recorded even if the bind that follows fails.
        @Override
        public void onPrepare(int tabIndex) {
            if (data != null) {
                data.putInt("item_tabindex", tabIndex);
            }
            if (itemStateListener != null) {
                itemStateListener.onItemStateChanged(data);
            }
        }

        // Does nothing if the index has no matching child. Otherwise it shows only that child and
        // hides the rest. The chosen FormView is reset and fully rebound with the listeners, state
        // key, tab bundle and form proto at the same index in tabs.
        @Override
        public void onTabChanged(TabGroup tabGroup, int index) {
            if (tabContainer == null) {
                return;
            }
            int childCount = tabContainer.getChildCount();
            if (childCount <= index) {
                return;
            }

            for (int i = 0; i < childCount; i++) {
                View form = tabContainer.getChildAt(i);
                if (form == null) {
                    continue;
                }
                if (i == index) {
                    form.setVisibility(VISIBLE);

                    if (form instanceof FormView) {
                        FormView curForm = (FormView) form;
                        curForm.setCurTabIndex(index);
                        curForm.reset(null, null);

                        // Assumes the forms list lines up one-to-one with the container's
                        // children.
                        PortalForm portalForm = tabs.getForms().get(index);
                        curForm.setStyleView(StyleView.this);
                        curForm.setTabIndex(i);
                        curForm.setCurTabIndex(index);
                        curForm.setHasNext(hasNext);
                        curForm.setModelCode(modelCode);
                        // onlyOne holds only when the container has a single child.
                        curForm.setOnlyOne(onlyOne && childCount == 1);
                        // Each tab gets its own state key, for example "<state key>, tabIndex=2".
                        curForm.setStateKey(getStateKeyForIndex(i));
                        curForm.setStyleViewBuilder(styleViewBuilder);
                        curForm.setDataPullover(dataPullover);
                        curForm.setDrawablePullover(drawablePullover);
                        curForm.setOnStyleClickListener(styleClickListener);
                        curForm.setOnItemStateChangedListener(itemStateListener);
                        // A fresh binder for each bind reports this form's pagination back to the
                        // footer logic.
                        curForm.setOnStyleViewMoreListener(new StylePaginationBinder());
                        curForm.setOnStyleLayoutMoreListener(styleLayoutMoreListener);
                        curForm.setArguments(arguments);

                        // The per-tab bundle lives inside data, so what the form stores there
                        // persists with the item.
                        Bundle tabBundle = getTabBundle(i);
                        // A "\r" in the caption is the same marker buildTabs splits on to find the
                        // count.
                        tabBundle.putBoolean("search_filter", !TextUtils.isEmpty(portalForm.caption) && portalForm.caption.contains("\r"));

                        curForm.setData(tabBundle);

                        Bundle extra = new Bundle();
                        extra.putInt("item_list_index", i);
                        extra.putBoolean("view_page_support_damping", viewPageDampingSupport);
                        curForm.bindForm(portalForm, extra);
                        curForm.setVisibility(VISIBLE);
                    }
                } else {
                    form.setVisibility(GONE);
                    // Hidden forms still learn which tab is current.
                    if (form instanceof FormView) {
                        ((FormView) form).setCurTabIndex(index);
                    }
                }
            }
        }
    };

    public final void onLayoutChanged(int l, int t) {
    }

    public TabGroup.OnTabClickAgainListener tabClickAgainListener = new TabGroup.OnTabClickAgainListener() {

        @Override
        public void onClickAgain(TabGroup tabGroup, int index) {
        }
    };

    /**
     * Returns tabContainer in every case. With tabs, a builder and a non-empty form list, it
     * allocates one forms slot per form. The getCurrentTabIndex call consumes the is_view_init
     * flag on first use.
     */
    public final View initForms(StyleHelper.FormGroup tabs) {
        FrameLayout.LayoutParams formParams;

        if (tabs == null || styleViewBuilder == null) {
            return tabContainer;
        }

        ArrayList<PortalForm> formProtos = tabs.getForms();
        if (formProtos == null || formProtos.isEmpty()) {
            return tabContainer;
        }

        formParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        formParams.gravity = Gravity.CENTER_VERTICAL;

        int tabIndex, tabCount = formProtos.size();

        tabIndex = getCurrentTabIndex();

        forms = new FormView[tabCount];
        return tabContainer;
    }

    /**
     * Returns null without data. Otherwise it fetches or creates the nested bundle under
     * getTabBundleKey and refreshes the position keys on every call. For example, tabIndex 1 uses
     * key "__STAB_1" and sets item_sub_position to 1.
     */
    public Bundle getTabBundle(int tabIndex) {
        Bundle tabBundle = null;
        if (data != null) {
            String key = getTabBundleKey(tabIndex);
            tabBundle = data.getParcelable(key);
            if (tabBundle == null) {
                tabBundle = new Bundle();
                data.putParcelable(key, tabBundle);
            }
            tabBundle.putInt("item_sub_position", tabIndex);
            int itemSubTabIndex = data.getInt("item_sub_tab_index", 0);
            tabBundle.putInt("item_sub_tab_index", itemSubTabIndex);
            tabBundle.putInt("item_position", data.getInt("item_position", 0));
        }
        return tabBundle;
    }

    /**
     * Builds one tab item for each form with a non-empty caption. A caption such as "News\r12",
     * which splits into two parts with an all-digit second part, switches to the tall bar, shows
     * the text on two lines and highlights the count when it is not "0". Because the height and
     * text size are reassigned for each caption, the last processed caption decides them.
     */
    public final TabGroup.TabItem[] buildTabs() {
        ArrayList<PortalForm> formProtos = tabs.getForms();
        if (formProtos == null || formProtos.isEmpty()) {
            return null;
        }

        int tabCount = formProtos.size();

        List<TabGroup.TabItem> tabItems = new ArrayList<>(tabCount);

        boolean canHighlight;
        // The persisted flag makes the automatic tab selection happen once per data bundle, not on
        // every rebuild.
        canHighlight = data.getBoolean("item_tabindex_query", false);
        for (int i = 0; i < tabCount; i++) {
            PortalForm formProto = tabs.getForms().get(i);
            if (formProto == null) {
                continue;
            }

            if (TextUtils.isEmpty(formProto.caption)) {
                continue;
            }

            String[] caption = TextUtils.split(formProto.caption, "\r");
            // Any caption without exactly one "\r" followed by digits restores the single-line
            // height and default text size.
            if (caption == null || caption.length != 2 || TextUtils.isEmpty(caption[1]) || !TextUtils.isDigitsOnly(caption[1])) {
                topBarHeight = (int) ResourceExtractor.getDimension2(R.dimen.syt_top_bar_height);
                tabTextSize = DEFAULT_TAB_TEXT_SIZE;
                tabItems.add(new TabGroup.TabItem(formProto.caption));
                continue;
            }

            topBarHeight = (int) ResourceExtractor.getDimension2(R.dimen.syt_top_bar_height_2);
            // Subtracts 14dp of padding twice from the bar height, then divides by twice the
            // scaled density. For example, a 120px bar at density 3 gives (120 - 84) / 6 = 6.
            tabTextSize = (int) ((topBarHeight - AppUtils.dpToPxInt(14.0f) * 2) / (getResources().getDisplayMetrics().scaledDensity * 2.0f));


            CharSequence title = formProto.caption.replace("\r", "\n");
            //默认选中第一条不为0
            if (!caption[1].equals("0")) {
                title = TextViewHelper.highlightNumbers(getContext(), title);

                //只为第一次定位
                if (!canHighlight) {
                    data.putInt("item_tabindex", i);
                    data.putBoolean("item_tabindex_query", true);
                    canHighlight = true;
                }
            }
            tabItems.add(new TabGroup.TabItem(title));

        }
        if (!tabItems.isEmpty()) {
            // The array holds exactly the built items; skipped forms leave no slot.
            return tabItems.toArray(new TabGroup.TabItem[tabItems.size()]);
        }
        return null;
    }

    /**
     * Reads item_tabindex, which defaults to 0. On the first call after is_view_init is set, and
     * only when tabs exist, it maps the index through indexOfFocusForm, writes it back and clears
     * the flag, so later calls return the stored index unchanged.
     */
    public final int getCurrentTabIndex() {
        int tabIndex = 0;
        if (data != null) {
            tabIndex = data.getInt("item_tabindex", 0);
            if (data.getBoolean("is_view_init")) {
                if (tabs != null) {
                    tabIndex = tabs.indexOfFocusForm(tabIndex);
                    data.putInt("item_tabindex", tabIndex);
                    data.putBoolean("is_view_init", false);
                }
            }
        }
        return tabIndex;
    }

    /**
     * Does nothing without a tab group or items. Sound effects are switched off during setup so
     * the programmatic selection makes no click sound, and they are restored only if they were on
     * before.
     */
    public void setupTabGroup(TabGroup tabGroup, TabGroup.TabItem[] tabItems, int selectedIndex, TabGroup.OnTabChangeListener changeListener, TabGroup.OnTabClickAgainListener clickAgainListener) {
        if (tabGroup != null && tabItems != null && tabItems.length > 0) {
            tabGroup.setTabs(tabItems);
            boolean soundEffectsEnabled = tabGroup.isSoundEffectsEnabled();
            if (soundEffectsEnabled) {
                tabGroup.setSoundEffectsEnabled(false);
            }
            tabGroup.setTabDividerResource(R.drawable.title_center_separator, 2);
            tabGroup.setTabTextSize(tabTextSize);
            tabGroup.setTabTextStyle(TabGroup.TextStyle.NORMAL);
            tabGroup.setTabTitleColorStateListResource(R.color.uniform_light_gray_black_selector);
            tabGroup.setTabBackgroundResource(R.drawable.title_selector);
            tabGroup.setTabParams(-2, topBarHeight, 1);
            int padding = AppUtils.dpToPxInt(8.0f);
            tabGroup.setTabPadding(padding, -1, padding, -1);
            tabGroup.setOnTabChangeListener(changeListener);
            tabGroup.setClickAgainListener(clickAgainListener);
            // An out-of-range index falls back to the first tab; for example, 5 with three items
            // selects 0.
            tabGroup.setSelectedTabIndex(selectedIndex >= tabItems.length || selectedIndex < 0 ? 0 : selectedIndex, false);
            if (soundEffectsEnabled) {
                tabGroup.setSoundEffectsEnabled(true);
            }
        }
    }

    /**
     * buildTabs must run first because it sets topBarHeight, tabTextSize and possibly
     * item_tabindex, which getSelectedForm, the bar height and setupTabGroup then read.
     */
    public View bindTopBar(StyleHelper.FormGroup tabs) {
        if (!topBarBound && topBar != null && tabs != null) {
            TabGroup.TabItem[] tabItems = buildTabs();
            PortalForm selectedForm = getSelectedForm();

            int tabButtonVisibility = bindTabButton(selectedForm);
            int newTabButtonVisibility = bindNewTabButton(selectedForm);

            int topBarVisibility = 0;
            // Bit 4 marks that tabs exist and bit 0 marks that either right label has a caption.
            // The bar is hidden only when both are clear; for example, no tabs but a button
            // caption gives 1, so the bar stays visible.
            topBarVisibility |= tabItems != null && tabItems.length > 0 ? 1 << 4 : 0;
            topBarVisibility |= (tabButtonVisibility | newTabButtonVisibility) != 0 ? 1 << 0 : 0;

            TabGroup tabGroup = topBar.findViewById(R.id.top_bar_group);

            ViewGroup.LayoutParams lp = topBar.getLayoutParams();
            if (lp != null) {
                lp.height = topBarHeight;
                topBar.setLayoutParams(lp);
            }

            setupTabGroup(tabGroup, tabItems, getCurrentTabIndex(), tabChangeListener, tabClickAgainListener);
            alignTabGroup(tabGroup, selectedForm == null ? NdDataConst.AlignType.LEFT : NdDataConst.AlignType.toAlignType(selectedForm.align));
            updateTabLabels(tabGroup, selectedForm == null ? NdDataConst.AlignType.LEFT : NdDataConst.AlignType.toAlignType(selectedForm.align), tabButtonVisibility | newTabButtonVisibility);

            boolean invisible = topBarVisibility == 0;
            topBar.setVisibility(invisible ? View.GONE : View.VISIBLE);

            // The tab container overlaps a visible bar by 4dp and sits flush when the bar is gone.
            updateTabMargin(invisible);
        }
        return topBar;
    }

    public final void updateTabMargin(boolean invisible) {
        if (tabContainer != null) {
            ViewGroup.LayoutParams lp = tabContainer.getLayoutParams();
            if (lp != null && lp instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) lp;
                linearLayoutParams.topMargin = invisible ? 0 : AppUtils.dpToPxInt(-4.0f);
                tabContainer.setLayoutParams(linearLayoutParams);
            }
        }

    }

    /**
     * Shows the strip only when item_position is 0, with height topPadding - 3dp + topPaddingWrap.
     * For example, topPadding 72 with wrap 0 at density 3 gives 63. Without data, or at any other
     * position, the strip is GONE.
     */
    public final void updateTopPaddingView() {
        if (topPaddingView != null) {
            boolean skip = true;
            int visibility = View.GONE;

            if (data != null) {
                int position = data.getInt("item_position", -1);
                skip = position == 0;
                if (skip) {
                    visibility = View.VISIBLE;
                    ViewGroup.LayoutParams lp = topPaddingView.getLayoutParams();
                    int height;
                    height = topPadding - AppUtils.dpToPxInt(3.0f) + topPaddingWrap;
                    if (lp != null) {
                        if (lp.height != height) {
                            lp.height = height;
                        }
                    }
                }
            }
            topPaddingView.setVisibility(visibility);

        }
    }

    /**
     * A TOP_IMG form whose tab button action parses to a readajax action gets recordCount 4, and
     * data is switched to specify_type 1, which bindTabButton later checks.
     */
    public final void checkReadAjaxTabs() {
        if (tabs != null) {
            if (tabs.getForms() != null && !tabs.getForms().isEmpty()) {
                for (PortalForm form : tabs.getForms()) {
                    if (form != null && form.style == NdDataConst.FormStyle.TOP_IMG.value && !TextUtils.isEmpty(form.tabButtonAction)) {
                        ActionHandler.ActionRequest request = ActionHandler.ActionRequest.parse(form.tabButtonAction, null);
                        if (request != null && "readajax".equalsIgnoreCase(request.getActionName())) {
                            form.recordCount = 4;
                            putDataInt("specify_type", 1);
                            putDataInt("specify_type", 1);
                        }
                    }
                }
            }
        }
    }

    public StyleHelper.FormGroup getTabsData() {
        return tabs;
    }

    /**
     * Sets the right label's caption and click handler, returning 2 when the caption is non-empty
     * and 0 otherwise or for a null form. The handler acts on the form selected at click time, not
     * the form bound here.
     */
    public final int bindTabButton(final PortalForm form) {
        if (form != null) {
            TextView rightButton = topBar.findViewById(R.id.top_label_right);
            rightButton.setText(form.tabButtonCaption);
            rightButton.setOnClickListener(new OnClickListener() {

                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Clicks that AppUtils.checkDeviceFlag rejects for this view's hash with 1000
                    // are only tracked, then ignored.
                    if (!AppUtils.checkDeviceFlag(v.hashCode(), 1000)) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    PortalForm portalForm = getSelectedForm();
                    if (portalForm != null) {
                        // An action starting with "ndaction:refresh" is forwarded directly,
                        // skipping the data-change markers below.
                        if (portalForm.tabButtonAction.indexOf("ndaction:refresh") == 0) {
                            styleClickListener.onStyleClick(NdDataConst.FormStyle.toFormStyle(portalForm.style), portalForm.tabButtonAction, StyleView.this, data);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                        if (styleClickListener != null) {

                            int specifyType = 0;
                            int tabIndex = -1;
                            if (data != null) {
                                data.getInt("item_position");
                                tabIndex = data.getInt("item_tabindex");
                                data.putInt("data_chang", 1);
                                data.putString("url_data_chang", portalForm.tabButtonAction);
                                specifyType = getDataInt("specify_type", 0);

                            }


                            // In specify mode, the current form's cache is saved into data as
                            // data_cache and marked cached, and data_opt and is_request_layout are
                            // set before forwarding.
                            if (specifyType == 1) {

                                if (tabs != null && tabs.getForms() != null && tabs.getForms().size() > tabIndex) {
                                    PortalForm portalForm1 = tabs.getForms().get(tabIndex);
                                    // Falls back to 4 columns when the form at that index is null.
                                    int rowCol = portalForm1 != null ? portalForm1.rowCol : 4;
                                    FormView formView = getForm(tabIndex);
                                    if (formView != null) {
                                        formView.setRowCol(rowCol);
                                        Object dataObj = formView.getCacheData();
                                        if (dataObj != null) {
                                            if (dataObj instanceof Serializable) {
                                                putDataSerializableIfAbsent("data_cache", (Serializable) dataObj, true);
                                            }
                                        }
                                        formView.setDataCached(true);
                                    }
                                }

                                putDataInt("data_opt", 1);
                                putDataBoolean("is_request_layout", true);
                            }

                            styleClickListener.onStyleClick(NdDataConst.FormStyle.toFormStyle(portalForm.style), portalForm.tabButtonAction, StyleView.this, data);

                        }
                    }

                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            if (!TextUtils.isEmpty(form.tabButtonCaption)) {
                return 1 << 1;
            }
        }
        return 0;
    }

    /**
     * Same pattern for the second right label, returning 4 when its caption is non-empty.
     */
    public final int bindNewTabButton(PortalForm form) {
        if (form != null) {

            TextView newLabelRight = topBar.findViewById(R.id.top_new_label_right);
            newLabelRight.setText(form.newTabButtonCaption);

            newLabelRight.setOnClickListener(new OnClickListener() {

                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    PortalForm portalForm = getSelectedForm();
                    if (portalForm != null && styleClickListener != null) {
                        styleClickListener.onStyleClick(NdDataConst.FormStyle.toFormStyle(portalForm.style), portalForm.newTabButtonAction, StyleView.this, data);

                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            if (!TextUtils.isEmpty(form.newTabButtonCaption)) {
                return 1 << 2;
            }
        }
        return 0;
    }

    /**
     * Returns the form at the current tab index, or null when tabs, the form list or the index
     * does not allow one.
     */
    public final ProtocolData.PortalForm getSelectedForm() {
        int index;

        if (tabs == null) {
            return null;
        }

        index = getCurrentTabIndex();

        ArrayList<PortalForm> forms = tabs.getForms();
        if (forms != null) {
            int tabCount = forms.size();
            if (tabCount > 0 && index < tabCount) {
                return forms.get(index);
            }
        }

        return null;
    }

    /**
     * Returns null before initForms runs or for an index past the end; an allocated slot may
     * itself be null.
     */
    public FormView getForm(int index) {
        if (forms != null && index < forms.length) {
            return forms[index];
        }
        return null;
    }

    public int getFormCount() {
        return forms == null ? 0 : forms.length;
    }

    /**
     * Detaches each form's more-listeners, then recycles the forms and drops the array only when a
     * builder is set; without a builder the array is kept.
     */
    public void clearForms() {
        if (tabContainer != null) {
            // Removes the children without requesting a layout pass.
            tabContainer.removeAllViewsInLayout();
        }
        if (forms != null) {
            for (FormView form : forms) {
                if (form != null) {
                    form.setOnStyleViewMoreListener(null);
                    form.setOnStyleLayoutMoreListener(null);

                }
            }
        }

        if (styleViewBuilder != null && forms != null) {

            for (FormView form : forms) {
                if (form != null) {
                    form.recycle();
                }
            }
            forms = null;
        }
    }

    /**
     * Null tabs hide the shell and keep the previous tabs. Otherwise it rebuilds in order: clear,
     * check readajax tabs, size forms, bind the bar, then set the padding strip.
     */
    public void setTabsAndRebuild(StyleHelper.FormGroup tabs) {
        if (tabs == null) {
            setShellViewVisibility(View.GONE);
            return;
        }

        this.tabs = tabs;
        clearForms();

        // Clearing the flag lets bindTopBar run again for the new tabs.
        topBarBound = false;
        checkReadAjaxTabs();
        initForms(tabs);
        bindTopBar(tabs);
        updateTopPaddingView();
        // Marks the first build as done, so isStyleViewFirst reports false afterwards.
        putDataBoolean("is_styleview_frist", false);
    }


    /**
     * Left or null alignment wraps the tab group's width, center fills it, and right wraps it.
     */
    public final void alignTabGroup(TabGroup radioGroup, NdDataConst.AlignType align) {
        if (radioGroup == null) {
            return;
        }

        if (align == null || align == NdDataConst.AlignType.LEFT) {
            setTabWidth(radioGroup, LayoutParams.WRAP_CONTENT);
            int paddingLeft = (int) ResourceExtractor.getDimension2(R.dimen.syt_padding_top_bar_left);
        } else if (align == NdDataConst.AlignType.CENTER) {
            setTabWidth(radioGroup, LayoutParams.MATCH_PARENT);
        } else if (align == NdDataConst.AlignType.RIGHT) {
            setTabWidth(radioGroup, LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * True runs a full rebuild from the current tabs; false only refreshes the padding strip and
     * requests a layout.
     */
    public void refreshTabs(boolean needRequestLayout) {
        if (needRequestLayout) {
            setTabsAndRebuild(tabs);
        } else {
            updateTopPaddingView();
            super.requestLayout();
        }
    }

    /**
     * When bit 4 of visibility is set, the second label and the divider are shown. For left or
     * null alignment, the right label and spacer are shown with weight 0. For center, the right
     * label is hidden, and when the second label is shown the spacer is hidden and the tabs take
     * weight 1 to fill the space. For right, the right label is hidden and the spacer shown.
     */
    public final void updateTabLabels(TabGroup radioGroup, NdDataConst.AlignType align, int visibility) {
        if (radioGroup == null) {
            return;
        }

        boolean needNewTabButton = false;
        if (visibility != 0) {
            needNewTabButton = NdDataConst.ShowRightLabel.is(visibility, 1 << 2);
        }

        if (align != null && align != NdDataConst.AlignType.LEFT) {
            if (align == NdDataConst.AlignType.CENTER) {
                topBar.findViewById(R.id.top_label_right).setVisibility(View.GONE);
                topBar.findViewById(R.id.space).setVisibility(needNewTabButton ? View.GONE : View.VISIBLE);
                setTabWeight(radioGroup, needNewTabButton ? 1 : 0);
            } else if (align == NdDataConst.AlignType.RIGHT) {
                topBar.findViewById(R.id.top_label_right).setVisibility(View.GONE);
                topBar.findViewById(R.id.space).setVisibility(View.VISIBLE);
                setTabWeight(radioGroup, 0);
            }
        } else {
            topBar.findViewById(R.id.top_label_right).setVisibility(View.VISIBLE);
            topBar.findViewById(R.id.space).setVisibility(View.VISIBLE);
            setTabWeight(radioGroup, 0);
        }

        topBar.findViewById(R.id.divider).setVisibility(needNewTabButton ? View.VISIBLE : View.GONE);
        topBar.findViewById(R.id.top_new_label_right).setVisibility(needNewTabButton ? View.VISIBLE : View.GONE);

    }

    /**
     * Changes the weight only for LinearLayout params, editing them in place.
     */
    public final void setTabWeight(TabGroup radioGroup, int weight) {
        if (radioGroup != null) {
            ViewGroup.LayoutParams lp = radioGroup.getLayoutParams();
            if (lp != null && lp instanceof LinearLayout.LayoutParams) {
                ((LinearLayout.LayoutParams) lp).weight = weight;
            }
        }
    }

    public final void setTabWidth(TabGroup radioGroup, int width) {
        if (radioGroup != null) {
            ViewGroup.LayoutParams lp = radioGroup.getLayoutParams();
            if (lp != null && lp instanceof LinearLayout.LayoutParams) {
                ((LinearLayout.LayoutParams) lp).width = width;
            }
        }
    }

    public int getTopBarHeight() {
        return topBarHeight;
    }

    public boolean isTopBarVisible() {
        return topBar != null && topBar.getVisibility() == View.VISIBLE;
    }

    /**
     * Asks a StyleLayout parent of this view, not of the list view, to refresh its adapter; with
     * any other parent it does nothing.
     */
    @Override
    public void notifyParentLayout() {
        ViewParent parent = getParent();
        if (parent != null && parent instanceof StyleLayout) {
            StyleLayout styleLayout = (StyleLayout) parent;
            styleLayout.notifyAdapterChanged();
        }
    }

    /**
     * Skips the superclass call when the visibility is unchanged.
     */
    @Override
    public void setVisibility(int v) {
        if (getVisibility() != v) {
            super.setVisibility(v);
        }
    }

    /**
     * Forwards resume to each non-null form.
     */
    @Override
    public void resume() {
        if (forms != null && forms.length > 0) {
            for (FormView form : forms) {
                if (form != null) {
                    form.resume();
                }
            }
        }

    }

    /**
     * Forwards pause to each non-null form.
     */
    @Override
    public void pause() {
        if (forms != null && forms.length > 0) {
            for (FormView form : forms) {
                if (form != null) {
                    form.pause();
                }
            }
        }

    }

    /**
     * Cancels pending page loads, then destroys the forms and drops the array. Unlike clearForms,
     * it neither removes views nor detaches listeners.
     */
    @Override
    public void destroy() {
        if (paginationLoader != null) {
            paginationLoader.cancelAll();
        }
        if (forms != null && forms.length > 0) {
            for (FormView form : forms) {
                if (form != null) {
                    form.destroy();
                }
            }
            forms = null;
        }
    }

    public void setShellViewVisibility(int visibility) {
        if (shellView != null) {
            shellView.setVisibility(visibility);
        }
    }

    /**
     * For example, position 0 gives "__STAB_0"; getTabBundle stores each tab's nested bundle under
     * this key.
     */
    public String getTabBundleKey(int position) {
        return "__STAB_" + position;
    }

    public final String getStateKeyForIndex(int tabIndex) {
        return getStateKey() + ", tabIndex=" + tabIndex;
    }

    /**
     * Reads the flag that setTabsAndRebuild clears; false when absent.
     */
    public boolean isStyleViewFirst() {
        return getDataBoolean("is_styleview_frist", false);
    }

    /**
     * For example, index 2 with count 3 is last; with count 0 no index matches.
     */
    @Override
    public boolean isLastIndex(int index, int count) {
        return index == count - 1;
    }

    public void setOnStyleLayoutMoreListener(ItemPageCallback styleLayoutMoreListener) {
        this.styleLayoutMoreListener = styleLayoutMoreListener;
    }

    /**
     * Given to each bound form so that its page events reach this view's footer.
     */
    public class StylePaginationBinder implements PageSwitchCallback {

        /**
         * Storing the pagination as current makes the later loader callbacks match it by identity.
         */
        @Override
        public void onPageLoaded(StylePagination pagination) {
            StyleView.this.pagination = pagination;
            updateLoadMoreButton(StyleView.this.pagination);
        }

        @Override
        public void onLoadingChanged(boolean loading) {
            // The button is clickable while no load is running and detached while loading is
            // true.
            setLoadMoreEnabled(!loading);
        }

    }

}
