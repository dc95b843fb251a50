/*
 * Base screen for a book's chapter list and bookmarks. onCreate inflates one layout, themes it
 * from lightTheme and wires the top bar, two tab rows and a paged list, leaving list content, page
 * moves and jumps to subclass hooks such as onJumpToChapter, onNextPage and onListItemClick. Tab
 * clicks go through selectPrimaryTab or selectSecondaryTab, which toggle selection and either show
 * the list panel or lazily add a bookmark page delegate inside frameLayout, calling onTabSelecting
 * before and onTabSelected after. The "current/max" text that updatePageIndicator writes is parsed
 * back to build a chapter picker overlay or, failing that, a numeric jump dialog. Key, menu and
 * lifecycle callbacks also reach whichever page delegate reports its view visible.
 */
package com.tormelin.common.content;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.SuperViewerActivity;
import com.tormelin.bookread.text.readfile.ChapterIdentify;
import com.tormelin.common.ScreenSize;
import com.tormelin.common.SmartBarUtils;
import com.tormelin.common.StyleApplier;
import com.tormelin.common.ThemeResources;
import com.tormelin.common.widget.dialog.CommonDialog;
import com.tormelin.favorite.BookMarkFragment;
import com.tormelin.setting.ReadSettings;
import com.tormelin.wheel.widget.PickerView;
import com.tormelin.widgets.CustomCountDowView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.device.DeviceUtils2;
import app.data.AppUtils;
import app.util.FormatUtils;
import app.util.ResourceExtractor;
import app.recycle.DrawableUtils;
import chapter.paydiscount.CountdownTipController;
import ui.page.PageDelegate;
import ui.page.PageDelegates;
import animation.FadeAnimator;
import anim.AnimatorUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 章节目录/书签等基础界面
 *
 */
@Deprecated
public class ContentActivity extends SuperViewerActivity {

    /**
     * Intent extra read in onCreate; when true the inflated root view starts INVISIBLE instead of
     * VISIBLE.
     */
    public static final String showContentMenuKey = "show_Content_Menu";
    /**
     * Intent extra read in onCreate; when true, lightTheme keeps its default instead of being
     * loaded from ReadSettings.
     */
    public static final String fromBookstoreKey = "is_from_bookstore";

    public final static String fromIdKey = "from_id";

    /**
     * Set from fromBookstoreKey in onCreate before any theming runs, and decides whether
     * lightTheme follows the reading settings.
     */
    public boolean fromBookstore = false;

    /**
     * Modes for switchTab: which of the two tab rows is shown and whether the list panel is
     * visible.
     */
    public static final int TAB_HIDDEN = 0;
    public static final int TAB_FIRST = 1;
    public static final int TAB_SECOND = 2;

    /**
     * States for setContentState; SPLITTING reuses the empty panel with a wait message and a reset
     * progress bar.
     */
    public static final int CONTENT_STATE_READY = 0;
    public static final int CONTENT_STATE_EMPTY = 1;
    public static final int CONTENT_STATE_SPLITTING = 2;

    /**
     * Tab indices for selectPrimaryTab and selectSecondaryTab. They share the values 0 to 2 with
     * the switchTab modes but form a separate set; TAB_OTHER has no branch in either select
     * method, so it only clears the row's selection and runs the two hooks.
     */
    public static final int TAB_CONTENT = 0;
    public static final int TAB_BOOKMARK = 1;
    public static final int TAB_OTHER = 2;

    /**
     * Root of the chapter list panel, bound in initContentViews; key handling, onResume and
     * isContentVisible read its visibility to tell whether the list or a delegate is on screen.
     */
    public View contentLayout;
    public View emptyView;
    public View hasContentView;
    public ImageView emptyImageView;
    public TextView emptyTextView;

    /**
     * Bookmark page delegate, created on the first bookmark tab selection and reused on later
     * ones.
     */
    public PageDelegate favoriteFragment;

    /**
     * Chapter page delegate; no code here assigns it, so every use checks for null, and when its
     * view is visible it takes precedence over favoriteFragment in menu handling.
     */
    public PageDelegate chapterFragment;

    public ListView listView;

    public ProgressBar progressBar;

    public TextView captionView;
    public TextView jumpTextView;
    public TextView prevPageButton;
    public TextView nextPageButton;
    public TextView jumpButton;
    public View floorLayout;

    public View rootView;

    public RelativeLayout chapterChangeLayout;//跳转全屏遮罩层

    public TextView downloadTipView;
    public CustomCountDowView countDownView;
    public View downloadTipSvView;
    public View downloadTipLayout;

    /**
     * Drives the download tip row built in initView; its override flag is set from the inverse of
     * lightTheme.
     */
    public CountdownTipController downloadTipHelper;

    public FrameLayout frameLayout;

    /**
     * Overlay that holds chapterPicker; a tap on it through clickListener or the back key hides it
     * again.
     */
    public FrameLayout chapterHintLayout;
    public PickerView chapterPicker;

    /**
     * Animator of the latest chapter hint show; null before the first show and after
     * cancelAnimator.
     */
    public FadeAnimator animator;

    public boolean showContentMenu;

    /**
     * Defaults to true; onCreate overwrites it from ReadSettings unless the screen came from the
     * bookstore. Every ThemeResources lookup in initView and initContentViews reads it, so it must
     * be settled before those run.
     */
    public boolean lightTheme = true;

    /**
     * Click handler for the top bar buttons, both tab rows and the hint overlay, dispatched by
     * view id. Every click, matched or not, is reported to SensorsDataAutoTrackHelper after the
     * switch.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.common_back:
                    onBackClicked();
                    break;
                case R.id.content_1:
                    selectPrimaryTab(TAB_CONTENT);
                    break;
                case R.id.bookmark_1:
                    selectPrimaryTab(TAB_BOOKMARK);
                    break;
                case R.id.content_2:
                    selectSecondaryTab(TAB_CONTENT);
                    break;
                case R.id.bookmark_2:
                    selectSecondaryTab(TAB_BOOKMARK);
                    break;
                case R.id.right_view:
                    openOptionsMenu();
                    break;

                // The id of chapterHintLayout itself: tapping the dimmed overlay closes it, but
                // only while it is visible.
                case R.id.change_chapter_hint:
                    if (isChapterHintVisible())
                        hideChapterHint();
                    break;
                default:
                    break;
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    /**
     * Hook for the top bar back button, which clickListener calls; it does nothing here.
     */
    public void onBackClicked() {

    }

    public boolean isContentVisible() {
        return contentLayout != null && contentLayout.getVisibility() == View.VISIBLE;
    }

    public Bundle getIntentBundle() {
        return getIntent().getExtras();
    }

    public Bundle getIntentExtras() {
        return getIntent().getExtras();
    }

    /**
     * Chooses a shorter label for long lists on narrow screens. With pageMaxNumber 1200 and a
     * screen width of 480, R.string.prev_page gives prev_sort_page and any other id gives
     * next_sort_page; with 500 pages the passed id is used as is.
     */
    public String getPageLabel(int defaultResId, int pageMaxNumber) {
        String ret;
        if (isLargeCount(pageMaxNumber)) {
            if (defaultResId == R.string.prev_page) {
                ret = getString(R.string.prev_sort_page);
            } else {
                ret = getString(R.string.next_sort_page);
            }
        } else {
            ret = getString(defaultResId);
        }
        return ret;
    }

    public void hideChapterHint() {
        chapterHintLayout.setVisibility(View.GONE);
    }

    /**
     * 显示章节跳转选择器
     **/
    private boolean showChapterPicker() {
        // Parses the indicator text written by updatePageIndicator as "current/max" and fills
        // chapterPicker with one entry per page. For "3/5" it builds four numbered entries, then
        // the "new" label for page 5 unless the product flag is set, and preselects index 2. The
        // hint overlay is shown first, before any parsing.
        showChapterHint();
        String currentPageStr = "";
        String maxPageStr = "";
        String pageJumpStr = this.jumpTextView.getText().toString();

        int index = pageJumpStr.indexOf("/");
        // The slash must follow at least one character; text such as "/5" or "12" makes the caller
        // fall back to the jump dialog.
        if (index > 0) {
            currentPageStr = pageJumpStr.substring(0, index);
            maxPageStr = pageJumpStr.substring(index + 1);
        } else {
            return false;
        }


        int currentPage = 0;
        int maxPage = 0;
        try {
            currentPage = Integer.parseInt(currentPageStr);
            maxPage = Integer.parseInt(maxPageStr);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Zero doubles as the parse failure marker, since a failed parse leaves the initial 0 in
        // place; a current page beyond the max is also rejected.
        if (currentPage == 0 || maxPage == 0 || maxPage < currentPage) return false;


        // When this product flag is true, the last entry keeps its numbered label instead of the
        // "new" label.
        boolean isHide = ResourceExtractor.getBoolean2(R.bool.is_ereader_spain_product);

        ArrayList<String> list = new ArrayList<String>();
        for (int i = 1; i <= maxPage; i++) {
            if (i >= maxPage && !isHide) {
                list.add(getString(R.string.common_label_new));
            } else {
                list.add(FormatUtils.format(getString(R.string.chapter_select_format), i));
            }
        }

        chapterPicker.setData(list);

        // Picker indices are 0-based while pages are 1-based, so page 3 is index 2.
        chapterPicker.setSelected(currentPage - 1);
        chapterPicker.setOnSelectListener(new PickerView.OnSelectListener() {
            @Override
            public void onSelect(String text, int selected) {

                if (!TextUtils.isEmpty(String.valueOf(selected))) {
                    // Turns the 0-based picker index back into a 1-based page and passes it as
                    // text to onJumpToChapter; any exception from the hook is printed and
                    // swallowed.
                    selected += 1;
                    try {
                        onJumpToChapter(String.valueOf(selected));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        return true;
    }

    // 成功显示章节选择器时返回 true
    public static boolean tryShowChapterPicker(ContentActivity activity) {
        return activity.showChapterPicker();
    }

    /**
     * Click handler for the paging row. Prev and next go straight to their hooks; both jump views
     * try the chapter picker first and only build the numeric input dialog when
     * tryShowChapterPicker returns false.
     */
    public View.OnClickListener pageClickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_page_pre:
                    onPrevPage(v);
                    break;
                case R.id.btn_page_next:
                    onNextPage(v);
                    break;
                case R.id.btn_jump:
                case R.id.text_jump:
                    if (tryShowChapterPicker(ContentActivity.this)) {
                        break;
                    } else {
                        // Captured by both dialog button listeners, which is why it is declared
                        // final outside them.
                        final EditText jumpText;
                        CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(ContentActivity.this);
                        builder.setTitle(R.string.common_label_jump_title);
                        LinearLayout layout = new LinearLayout(ContentActivity.this);
                        layout.setOrientation(LinearLayout.VERTICAL);
                        layout.setGravity(Gravity.CENTER);
                        // The dialog body is a vertical, centered layout holding a single numeric
                        // EditText.
                        int padding = AppUtils.dpToPxInt(5f);
                        layout.setPadding(padding, DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 10f), DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 5f), DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 10f));
                        jumpText = new EditText(ContentActivity.this);
                        jumpText.setBackgroundResource(R.drawable.search_word);
                        jumpText.setText("");
                        jumpText.setInputType(InputType.TYPE_CLASS_NUMBER);
                        jumpText.setTextColor(getResources().getColor(R.color.common_black));
                        jumpText.setTextSize(18f);
                        jumpText.setGravity(Gravity.CENTER);

                        layout.addView(jumpText);
                        builder.setView(layout);
                        builder.setPositiveButton(R.string.common_label_jump, new DialogInterface.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(DialogInterface dialog, int which) {
                                if (jumpText != null) {
                                    AppUtils.hideSoftInput(jumpText);
                                }
                                dialog.dismiss();
                                if (jumpText != null) {
                                    // Re-reads the max from the indicator; when there is no slash,
                                    // indexOf gives -1 and the whole text is taken as the max.
                                    String pageJumpStr = jumpTextView.getText().toString();
                                    String maxPageStr = pageJumpStr.substring(pageJumpStr.indexOf("/") + 1);
                                    String currentPageStr = jumpText.getText().toString().trim();
                                    // Only the first 10 characters are parsed, which keeps the
                                    // number inside the long range; the untruncated input text is
                                    // what gets passed on when it is within range.
                                    if (currentPageStr.length() > 10) {
                                        currentPageStr = currentPageStr.substring(0, 10);
                                    }

                                    // Worked case with indicator "12/40": input "55" gives 55 >
                                    // 40, so onJumpToChapter("40"); input "7" gives
                                    // onJumpToChapter("7"). A failed parse leaves its side at 0,
                                    // so unparsable input compares as 0 and its raw text is passed
                                    // through.
                                    long currentPage = 0;
                                    long maxPage = 0;
                                    try {
                                        currentPage = Long.valueOf(currentPageStr);
                                        maxPage = Long.valueOf(maxPageStr);
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }

                                    if (currentPage <= maxPage) {
                                        onJumpToChapter(jumpText.getText().toString());
                                    } else {
                                        onJumpToChapter(maxPageStr);
                                    }
                                }

                                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                            }
                        });
                        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(DialogInterface dialog, int which) {
                                if (jumpText != null) {
                                    AppUtils.hideSoftInput(jumpText);
                                }
                                dialog.dismiss();

                                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                            }
                        });
                        // The dialog is only shown on an activity that is not finishing or
                        // destroyed, since a window cannot be attached to one going away; the
                        // keyboard request below runs either way.
                        if (!isFinishing() && !isDestroyed()) {
                            builder.show();
                        }
                        DeviceUtils2.showKeyboardDelayed(jumpText, 0L);
                    }
                    break;
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    /**
     * Binds the top bar, both tab rows, the download tip and the chapter hint views. onCreate runs
     * it before applyNavigationBarInsets and initContentViews because those read frameLayout and
     * chapterHintLayout, which are assigned here.
     */
    private void initView() {

        downloadTipLayout = findViewById(R.id.layout_download_tip);
        downloadTipView = (TextView) findViewById(R.id.tv_download_tip);
        countDownView = (CustomCountDowView) findViewById(R.id.count_down_view_download_tip);
        downloadTipSvView = findViewById(R.id.sv_download_tip);
        downloadTipHelper = new CountdownTipController(downloadTipLayout,
                downloadTipView, downloadTipSvView, countDownView);
        downloadTipHelper.setTipOverride(!lightTheme);
        downloadTipHelper.setLeftRounded(false);

        TextView right = (TextView) findViewById(R.id.right_view);
        right.setBackgroundResource(ThemeResources.getResourceId("drawable", "shelf_menu", R.drawable.shelf_menu_selector, lightTheme));
        right.setText("");
        right.setOnClickListener(clickListener);
        // The more button starts hidden, and selecting the content tab in either row hides it
        // again.
        right.setVisibility(View.GONE);

        TextView download = (TextView) findViewById(R.id.right_view2);
        download.setBackgroundResource(ThemeResources.getResourceId("drawable", "menu_top_download_selector", 0, lightTheme));

        TextView back = (TextView) findViewById(R.id.common_back);
        back.setText("");
        back.setBackgroundResource(ThemeResources.getResourceId("drawable", "menu_top_back_selector", 0, lightTheme));
        back.setOnClickListener(clickListener);

        TextView text = (TextView) findViewById(R.id.content_1);
        text.setOnClickListener(clickListener);
        text = (TextView) findViewById(R.id.bookmark_1);
        text.setOnClickListener(clickListener);

        text = (TextView) findViewById(R.id.content_2);
        text.setOnClickListener(clickListener);
        text = (TextView) findViewById(R.id.bookmark_2);
        text.setOnClickListener(clickListener);

        frameLayout = (FrameLayout) findViewById(R.id.frame);

        findViewById(R.id.top_frameLayout).setBackgroundResource(ThemeResources.getResourceId("drawable", "menu_top_bg", R.drawable.topbar_bg, lightTheme));

        // The same theme color selector goes to all four tab labels, so their text color tracks
        // the selected state that the select methods toggle.
        ColorStateList textColor = null;

        textColor = ThemeResources.getColorStateList3("uniform_tab_title_selector", 0, lightTheme);

        TextView cont1 = (TextView) findViewById(R.id.content_1);
        TextView book1 = (TextView) findViewById(R.id.bookmark_1);

        TextView cont2 = (TextView) findViewById(R.id.content_2);
        TextView book2 = (TextView) findViewById(R.id.bookmark_2);

        cont1.setTextColor(textColor);
        book1.setTextColor(textColor);
        cont2.setTextColor(textColor);
        book2.setTextColor(textColor);

        cont1.setBackgroundResource(ThemeResources.getResourceId("drawable", "bg_tab_left_selector", 0, lightTheme));
        book1.setBackgroundResource(ThemeResources.getResourceId("drawable", "bg_tab_right_selector", 0, lightTheme));
        cont2.setBackgroundResource(ThemeResources.getResourceId("drawable", "bg_tab_left_selector", 0, lightTheme));
        book2.setBackgroundResource(ThemeResources.getResourceId("drawable", "bg_tab_right_selector", 0, lightTheme));

        // v is the horizontal padding from a dimension resource and h a vertical 5dp, applied
        // alike to all four tab labels.
        int v = (int) getResources().getDimension(
                R.dimen.book_category_tab_padding);

        int h = AppUtils.dpToPxPlain(5f);
        cont1.setPadding(v, h, v, h);
        book1.setPadding(v, h, v, h);
        cont2.setPadding(v, h, v, h);
        book2.setPadding(v, h, v, h);


        chapterHintLayout = (FrameLayout) findViewById(R.id.change_chapter_hint);
        chapterPicker = (PickerView) findViewById(R.id.picker);
        rootView = findViewById(R.id.root);
        chapterChangeLayout = (RelativeLayout) findViewById(R.id.change_chapter_rl);
    }

    /**
     * Hook for taps on listView items, reached through itemClickListener; empty here.
     */
    public void onListItemClick(AdapterView<?> parent, View v, int position, long id) {

    }

    /**
     * Hook for long presses on listView items, reached through itemLongClickListener; empty here.
     */
    public void onListItemLongClick(AdapterView<?> parent, View v,
                                    int position, long id) {

    }

    /**
     * Hook that onKeyDown calls for back once the hint overlay is closed; returning true keeps the
     * activity from handling back itself.
     */
    public boolean shouldInterceptBack() {
        return false;
    }

    /**
     * 前进章节
     */
    public void onNextPage(View view) {

    }

    /**
     * 回退章节
     */
    public void onPrevPage(View view) {

    }

    /**
     * Forwards list taps to onListItemClick, then reports them to analytics.
     */
    public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        @SensorsDataInstrumented
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            onListItemClick(parent, view, position, id);
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
        }
    };

    /**
     * Returns true so the long press counts as consumed and the list does not also deliver a click
     * for it.
     */
    public AdapterView.OnItemLongClickListener itemLongClickListener = new
            AdapterView.OnItemLongClickListener() {

                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
                                               long id) {
                    onListItemLongClick(parent, view, position, id);
                    return true;
                }

            };

    /**
     * Only scroll state changes reach onListScrollStateChanged; per-frame onScroll events are
     * dropped.
     */
    public AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            onListScrollStateChanged(view, scrollState);
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {

        }
    };

    public void onListScrollStateChanged(AbsListView view, int scrollState) {

    }

    /**
     * True only for more than 999 items on a screen width of 480 or less: 1000 at width 480 gives
     * true, 999 or width 720 gives false.
     */
    public boolean isLargeCount(int count) {
        return count > 999 && ScreenSize.current().width <= 480;
    }

    /**
     * Hook receiving a 1-based page number as text, either from the picker selection or from the
     * jump dialog.
     */
    public void onJumpToChapter(String chapterIndex) {

    }

    /**
     * Writes "current/max", which showChapterPicker and the jump dialog parse later, so this
     * format must stay in step with them. On the first page prev shows contents_last_page, and at
     * or past the last page next shows refresh, so "1/1" gets both end labels.
     */
    public void updatePageIndicator(int currentPage, int maxPage) {
        jumpTextView.setText(currentPage + "/" + maxPage);

        if (currentPage <= 1) {
            prevPageButton.setText(getString(R.string.contents_last_page));
        } else {
            prevPageButton.setText(getPageLabel(R.string.prev_page,
                    maxPage));
        }

        if (currentPage >= maxPage) {
            nextPageButton.setText(getString(R.string.refresh));
        } else {
            nextPageButton.setText(getPageLabel(R.string.next_page,
                    maxPage));
        }
    }

    /**
     * Empty hooks for subclasses preparing and resuming list content; onResume calls
     * onContentResumed only while the list panel is visible.
     */
    public void onPrepareContent() {

    }

    public void onContentResumed() {

    }

    /**
     * Called by both select methods before any selection change, and onTabSelected after the
     * chosen branch has run.
     */
    public void onTabSelecting(int tabIndex) {

    }

    public void onTabSelected(int tabIndex) {

    }

    /**
     * TAB_HIDDEN shows only the second tab row and hides the list panel, TAB_FIRST shows the first
     * row with the list, TAB_SECOND the second row with the list; any other value changes nothing.
     */
    public final void switchTab(int tabIndex) {
        switch (tabIndex) {
            case TAB_HIDDEN:
                View tabContainer1 = findViewById(R.id.layout_tab_1);
                if (tabContainer1 != null)
                    tabContainer1.setVisibility(View.GONE);
                View tabContainer2 = findViewById(R.id.layout_tab_2);
                if (tabContainer2 != null)
                    tabContainer2.setVisibility(View.VISIBLE);
                if (contentLayout != null)
                    contentLayout.setVisibility(View.GONE);
                break;
            case TAB_FIRST:
                tabContainer1 = findViewById(R.id.layout_tab_1);
                if (tabContainer1 != null)
                    tabContainer1.setVisibility(View.VISIBLE);
                tabContainer2 = findViewById(R.id.layout_tab_2);
                if (tabContainer2 != null)
                    tabContainer2.setVisibility(View.GONE);
                if (contentLayout != null)
                    contentLayout.setVisibility(View.VISIBLE);
                break;
            case TAB_SECOND:
                tabContainer1 = findViewById(R.id.layout_tab_1);
                if (tabContainer1 != null)
                    tabContainer1.setVisibility(View.GONE);
                tabContainer2 = findViewById(R.id.layout_tab_2);
                if (tabContainer2 != null)
                    tabContainer2.setVisibility(View.VISIBLE);
                if (contentLayout != null)
                    contentLayout.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Shows the hint overlay and animates it linearly over 200 ms. For each value from 0 to 1 the
     * background becomes (int)(50 * value) shifted into the top byte of an ARGB color with zero
     * RGB, a translucent black, and the scroll offset becomes -range * (1 - value), bringing the
     * picker up from below. With range 300 and value 0.5: alpha 25 and scrollTo(0, -150).
     */
    public void showChapterHint() {
        final int range = (int) getResources().getDimension(R.dimen.chapter_list_height);
        chapterHintLayout.setVisibility(View.VISIBLE);
        chapterHintLayout.scrollTo(0, range);
        // Cancels any previous run first, so two animators never write the same layout at once.
        cancelAnimator();
        // Frames that arrive after the activity is destroyed are skipped through this weak
        // reference.
        WeakReference<Activity> activityRef = new WeakReference<>(this);
        // 遮罩渐显，同时选择器从底部滑入
        animator = FadeAnimator.ofFloat(0f, 1f);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new FadeAnimator.AnimatorUpdateCallback() {
            @Override
            public void onAnimationUpdate(FadeAnimator animation) {
                Activity activity = activityRef.get();
                if (DeviceUtils2.isActivityDestroyed(activity))
                    return;

                float value = (Float) animation.getAnimatedValue();
                int alpha = ((int) (50 * value)) << 24;

                int scroll = (int) (range * (1f - value));
                if (null != chapterHintLayout) {
                    chapterHintLayout.setBackgroundColor(alpha);
                    chapterHintLayout.scrollTo(0, -scroll);
                }
            }
        });

        animator.setDuration(200L);
        animator.start();
    }

    /**
     * Also called from onDestroy, so no animator keeps updating views after the screen is gone.
     */
    private void cancelAnimator() {
        AnimatorUtils.cancel(animator);
        animator = null;
    }

    public boolean isChapterHintVisible() {
        return chapterHintLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * Sizes the top bar to the SmartBarUtils navigation bar height with its top padding, then
     * moves frameLayout down by that height so delegate pages start below the bar. The cast needs
     * frameLayout to sit inside a FrameLayout.
     */
    public final void applyNavigationBarInsets() {
        View navBar = findViewById(R.id.top_frameLayout);
        int navigationBarHeight = SmartBarUtils.getNavigationBarHeight(this);
        int paddingTop = SmartBarUtils.getNavigationBarPaddingTop(this);

        navBar.setPadding(0, paddingTop, 0, 0);
        ViewGroup.LayoutParams layoutParams = navBar.getLayoutParams();
        layoutParams.height = navigationBarHeight;
        navBar.setLayoutParams(layoutParams);

        navBar.setLayoutParams(layoutParams);

        FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) frameLayout.getLayoutParams();
        layoutParams2.topMargin = navigationBarHeight;
        frameLayout.setLayoutParams(layoutParams2);
    }

    /**
     * Binds the list panel children under contentLayout. Both the empty and the has-content views
     * start hidden and the progress bar invisible, so nothing shows until setContentState picks a
     * state. It needs chapterHintLayout from initView for the click listener.
     */
    public void initContentViews() {
        contentLayout = findViewById(R.id.layout_content);

        emptyView = contentLayout.findViewById(R.id.layout_none);
        emptyView.setVisibility(View.GONE);

        emptyImageView = (ImageView) contentLayout.findViewById(R.id.image);
        emptyTextView = (TextView) contentLayout.findViewById(R.id.text);
        emptyTextView.setText(R.string.content_none);

        progressBar = (ProgressBar) contentLayout.findViewById(R.id.bar);
        progressBar.setVisibility(View.INVISIBLE);

        captionView = (TextView) contentLayout.findViewById(R.id.caption);
        hasContentView = contentLayout.findViewById(R.id.layout_has);
        hasContentView.setVisibility(View.GONE);

        listView = (ListView) contentLayout.findViewById(R.id.listView);
        listView.setDrawSelectorOnTop(false);
        listView.setScrollingCacheEnabled(false);
        listView.setSelector(getResources().getDrawable(R.color.transparent));
        listView.setBackgroundResource(R.color.transparent);

        listView.setCacheColorHint(getResources().getColor(R.color.transparent));
        listView.setFadingEdgeLength(0);
        listView.setSelector(R.color.transparent);
        // Dividers come from the theme's blank drawable at 1 pixel high.
        listView.setDivider(ThemeResources.getDrawable3("blank", R.drawable.blank, lightTheme));

        listView.setDividerHeight(1);
        listView.setOnItemClickListener(itemClickListener);
        listView.setOnItemLongClickListener(itemLongClickListener);
        listView.setOnScrollListener(scrollListener);

        floorLayout = contentLayout.findViewById(R.id.layout_floor);
        prevPageButton = (TextView) contentLayout.findViewById(R.id.btn_page_pre);
        prevPageButton.setOnClickListener(pageClickListener);
        nextPageButton = (TextView) contentLayout
                .findViewById(R.id.btn_page_next);
        nextPageButton.setOnClickListener(pageClickListener);
        jumpTextView = (TextView) contentLayout.findViewById(R.id.text_jump);
        jumpTextView.setOnClickListener(pageClickListener);
        jumpButton = (TextView) contentLayout.findViewById(R.id.btn_jump);
        jumpButton.setOnClickListener(pageClickListener);

        chapterHintLayout.setOnClickListener(clickListener);

        findViewById(R.id.layout_floor).setBackgroundResource(ThemeResources.getResourceId("drawable", "tab_bar_bg", 0, lightTheme));

        // One of two fill colors chosen by lightTheme, shared by the four paging views below.
        int buttonBg = Color.parseColor(lightTheme ? "#f5f5f5" : "#444444");

        prevPageButton.setBackground(DrawableUtils
                .createDrawable(ContentActivity.this, buttonBg, 0, 0, AppUtils.dpToPxPlain(16f)));
        nextPageButton.setBackground(DrawableUtils
                .createDrawable(ContentActivity.this, buttonBg, 0, 0, DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 16f)));
        jumpTextView.setBackground(DrawableUtils
                .createDrawable(ContentActivity.this, buttonBg, 0, 0, DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 16f)));
        jumpButton.setBackground(DrawableUtils
                .createDrawable(ContentActivity.this, buttonBg, 0, 0, DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 16f)));

        emptyImageView.setImageResource(lightTheme ? R.drawable.no_date_icon_style_1 : R.drawable.no_date_icon_style_1_night);

        ColorStateList textColor;
        textColor = ThemeResources.getColorStateList3("uniform_tab_title_selector", 0, lightTheme);
        emptyTextView.setTextColor(textColor);

        textColor = ThemeResources.getColorStateList3("uniform_tab_title_selector", 0, lightTheme);
        prevPageButton.setTextColor(textColor);

        textColor = ThemeResources.getColorStateList3("uniform_tab_title_selector", 0, lightTheme);
        nextPageButton.setTextColor(textColor);

        int color2 = Color.parseColor(lightTheme ? "#333333" : "#61ffffff");
        jumpTextView.setTextColor(color2);

        textColor = ThemeResources.getColorStateList3("uniform_tab_title_selector", 0, lightTheme);
        jumpButton.setTextColor(textColor);
    }

    /**
     * Order: onTabSelecting, clear both first-row tabs, apply the chosen tab, then onTabSelected.
     * The content tab shows the list panel and hides both delegates. The bookmark tab creates the
     * BookMarkFragment delegate from the intent extras on first use and adds its view full size to
     * frameLayout, reusing it afterwards, then hides the list panel and the chapter delegate.
     */
    public final void selectPrimaryTab(final int tabIndex) {
        onTabSelecting(tabIndex);

        deselectPrimaryTabs();
        switch (tabIndex) {

            case TAB_CONTENT:
                TextView tab = (TextView) findViewById(R.id.content_1);
                if (null != tab)
                    tab.setSelected(true);
                if (contentLayout != null)
                    contentLayout.setVisibility(View.VISIBLE);
                if (favoriteFragment != null) {
                    favoriteFragment.hideContent(false);
                }

                if (null != chapterFragment) {
                    //隐藏章节、书签
                    chapterFragment.hideContent(false);
                }

                //隐藏更多按钮
                TextView right = (TextView) findViewById(R.id.right_view);
                right.setVisibility(View.GONE);

                break;
            case TAB_BOOKMARK:
                tab = (TextView) findViewById(R.id.bookmark_1);
                if (null != tab)
                    tab.setSelected(true);


                // When creation returns null the field stays null, so the next bookmark selection
                // tries again.
                if (favoriteFragment == null) {
                    favoriteFragment = PageDelegates.createPage(BookMarkFragment.class, this, getIntentBundle());

                    if (favoriteFragment != null && favoriteFragment.getContentView() != null && null != frameLayout) {
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                        frameLayout.addView(favoriteFragment.getContentView(), layoutParams);
                        favoriteFragment.showView();
                    }
                } else {
                    favoriteFragment.onDestroyView();
                    favoriteFragment.showView();
                }
                if (contentLayout != null)
                    contentLayout.setVisibility(View.GONE);
                if (chapterFragment != null) {
                    chapterFragment.hideContent(false);
                }
                break;
        }
        onTabSelected(tabIndex);
    }

    /**
     * Same flow as selectPrimaryTab for the second tab row, except that neither branch touches
     * chapterFragment.
     */
    public final void selectSecondaryTab(final int tabIndex) {
        onTabSelecting(tabIndex);
        deselectSecondaryTabs();
        switch (tabIndex) {

            case TAB_CONTENT:
                TextView tab = (TextView) findViewById(R.id.content_2);
                if (null != tab)
                    tab.setSelected(true);
                if (contentLayout != null)
                    contentLayout.setVisibility(View.VISIBLE);
                if (favoriteFragment != null) {
                    favoriteFragment.hideContent(false);
                }

                TextView right = (TextView) findViewById(R.id.right_view);
                right.setVisibility(View.GONE);
                break;
            case TAB_BOOKMARK:
                tab = (TextView) findViewById(R.id.bookmark_2);
                if (null != tab)
                    tab.setSelected(true);
                if (null == favoriteFragment) {
                    favoriteFragment = PageDelegates.createPage(BookMarkFragment.class, this, getIntentBundle());

                    if (favoriteFragment != null && favoriteFragment.getContentView() != null && null != frameLayout) {
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                        frameLayout.addView(favoriteFragment.getContentView(), layoutParams);
                        favoriteFragment.showView();
                    }

                } else {
                    favoriteFragment.onDestroyView();
                    favoriteFragment.showView();
                }
                if (contentLayout != null)
                    contentLayout.setVisibility(View.GONE);
                break;
        }
        onTabSelected(tabIndex);
    }

    public final void deselectPrimaryTabs() {
        TextView tab = (TextView) findViewById(R.id.content_1);
        if (null != tab)
            tab.setSelected(false);
        tab = (TextView) findViewById(R.id.bookmark_1);
        if (null != tab)
            tab.setSelected(false);

    }

    public final void deselectSecondaryTabs() {
        TextView tab = (TextView) findViewById(R.id.content_2);
        if (null != tab)
            tab.setSelected(false);
        tab = (TextView) findViewById(R.id.bookmark_2);
        if (null != tab)
            tab.setSelected(false);
    }

    /**
     * An unknown state changes nothing, and the null checks let this run before initContentViews
     * has bound the views.
     */
    public final void setContentState(int state) {
        switch (state) {
            case CONTENT_STATE_READY:
                if (null != hasContentView)
                    hasContentView.setVisibility(View.VISIBLE);
                if (null != emptyView)
                    emptyView.setVisibility(View.GONE);
                // The text is reset here and in EMPTY so the wait message set by SPLITTING does
                // not remain.
                if (null != emptyTextView)
                    emptyTextView.setText(R.string.content_none);
                if (null != progressBar)
                    progressBar.setVisibility(View.INVISIBLE);
                break;
            case CONTENT_STATE_EMPTY:
                if (null != hasContentView)
                    hasContentView.setVisibility(View.GONE);
                if (null != emptyView)
                    emptyView.setVisibility(View.VISIBLE);
                if (null != emptyTextView)
                    emptyTextView.setText(R.string.content_none);
                if (null != progressBar)
                    progressBar.setVisibility(View.INVISIBLE);
                break;
            case CONTENT_STATE_SPLITTING:
                if (null != hasContentView)
                    hasContentView.setVisibility(View.GONE);
                if (null != emptyView)
                    emptyView.setVisibility(View.VISIBLE);
                if (null != emptyTextView)
                    emptyTextView.setText(R.string.label_wait_for_chapter_split);
                if (null != progressBar) {
                    progressBar.setProgress(0);
                    progressBar.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Calls super first, then passes the call on only to delegates whose view is visible.
     */
    @Override
    public void finish() {
        super.finish();
        if (null != favoriteFragment && favoriteFragment.isViewVisible()) {
            favoriteFragment.onStart();
        }
        if (null != chapterFragment && chapterFragment.isViewVisible()) {
            chapterFragment.onStart();
        }
    }

    /**
     * Order matters: intent flags and lightTheme are read before inflating and theming, then
     * initView binds views that applyNavigationBarInsets and initContentViews rely on.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        showContentMenu = getIntent().getBooleanExtra(showContentMenuKey, false);

        fromBookstore = getIntent().getBooleanExtra(fromBookstoreKey, false);

        if (!fromBookstore) {
            lightTheme = ReadSettings.getInstance().isLightTheme();
        }

        View view = View.inflate(this, R.layout.layout_content, null);

        // The style argument is 1 for a dark reading setting and 0 otherwise, read from
        // ReadSettings rather than from lightTheme.
        StyleApplier.applyStyleRecursive(view, !ReadSettings.getInstance().isLightTheme() ? 1 : 0);

        int id = ThemeResources.getResourceId("color", "content_background", 0, lightTheme);
        view.setBackgroundResource(id);

        view.setVisibility(showContentMenu ? View.INVISIBLE : View.VISIBLE);

        setContentView(view);
        initView();
        applyNavigationBarInsets();
        initContentViews();
    }

    /**
     * Releases the picker and stops the hint animation before super; visible delegates are
     * notified after.
     */
    @Override
    public void onDestroy() {
        if (null != chapterPicker)
            chapterPicker.release();
        cancelAnimator();
        super.onDestroy();

        if (null != favoriteFragment && favoriteFragment.isViewVisible()) {
            favoriteFragment.onResume();
        }
        if (null != chapterFragment && chapterFragment.isViewVisible()) {
            chapterFragment.onResume();
        }
    }

    /**
     * Back with the hint overlay visible closes it and is consumed; otherwise shouldInterceptBack
     * decides. Menu goes straight to the default handling for ChapterIdentify instances and is
     * consumed for others while the list panel is visible. Unconsumed keys fall through to super.
     */
    @Override
    public boolean onKeyDown(final int keyCode, KeyEvent event) {
        boolean consume = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (isChapterHintVisible()) {
                    hideChapterHint();
                    return true;
                } else {
                    consume = shouldInterceptBack();
                }
                break;
            case KeyEvent.KEYCODE_MENU:
                if (this instanceof ChapterIdentify)
                    break;
                if (null != contentLayout)
                    consume = contentLayout.getVisibility() == View.VISIBLE;
                break;
        }
        return consume ? consume : super.onKeyDown(keyCode, event);
    }

    /**
     * The chapter delegate is checked first, then the bookmark one; super still runs, its result
     * is returned and the item is tracked.
     */
    @Override
    @SensorsDataInstrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        if (null != chapterFragment && chapterFragment.isViewVisible()) {
            chapterFragment.onMenuItemSelected(item);
        } else if (null != favoriteFragment && favoriteFragment.isViewVisible()) {
            favoriteFragment.onMenuItemSelected(item);
        }
        boolean ret = super.onOptionsItemSelected(item);
        SensorsDataAutoTrackHelper.trackMenuItem(this, item);
        return ret;
    }

    @Override
    public void onPause() {
        super.onPause();

        if (null != favoriteFragment && favoriteFragment.isViewVisible()) {
            favoriteFragment.onViewCreated();
        }
        if (null != chapterFragment && chapterFragment.isViewVisible()) {
            chapterFragment.onViewCreated();
        }
    }

    /**
     * The menu is cleared on every prepare and rebuilt by the visible delegate, chapter first;
     * true from a delegate returns without calling super.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.clear();
        boolean consume = false;
        if (null != chapterFragment && chapterFragment.isViewVisible()) {
            consume = chapterFragment.onCreateOptionsMenu(menu);
        } else if (null != favoriteFragment && favoriteFragment.isViewVisible()) {
            consume = favoriteFragment.onCreateOptionsMenu(menu);
        }
        return consume || super.onPrepareOptionsMenu(menu);
    }

    /**
     * With the list panel visible only onContentResumed runs; otherwise at most one delegate,
     * bookmark first, gets a call.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (null != contentLayout && contentLayout.getVisibility() == View.VISIBLE) {
            onContentResumed();
        } else if (null != favoriteFragment && favoriteFragment.isViewVisible()) {
            favoriteFragment.onStop();
        } else if (null != chapterFragment && chapterFragment.isViewVisible()) {
            chapterFragment.onStop();
        }
    }

    /**
     * Each delegate whose view is visible gets the call after super.
     */
    @Override
    public void onStop() {
        super.onStop();

        if (null != favoriteFragment && favoriteFragment.isViewVisible()) {
            favoriteFragment.onStop();
        }
        if (null != chapterFragment && chapterFragment.isViewVisible()) {
            chapterFragment.onStop();
        }
    }
}
