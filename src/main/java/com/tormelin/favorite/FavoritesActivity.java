/*
 * Hosts the favorites screen: a tab strip in a RecyclerView grid above a frame that holds one page
 * at a time. The layout is inflated asynchronously. preInitContent binds it, sets up the tabs and
 * stores the binding in a view tag, and onContentCreate picks it up and shows the first page.
 * Pages are created lazily per class and cached in pageInstances, and a newly created page loads
 * its data at once. Activity lifecycle events are forwarded to every cached page through
 * dispatchLabelStatus, and menu handling goes to the first or second page, whichever is visible.
 */
package com.tormelin.favorite;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.BaseActivity;
import com.tormelin.R;
import com.tormelin.common.SmartBarUtils;
import com.tormelin.databinding.FavoritesLayoutBinding;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.data.AppUtils;
import app.device.DeviceUtils2;
import ui.page.PageDelegate;
import ui.page.PageDelegates;
import app.stat.PageId;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 收藏夹
 */

@PageId(pageId = "100377")
public class FavoritesActivity extends BaseActivity implements View.OnClickListener {
    public static final String KEY_AMOUNT = "favorites_amount";
    /**
     * Intent extra holding the page index to open first; it defaults to VIEW_FIRST.
     */
    public static final String KEY_SHOW_VIEW = "show_view";

    /**
     * createPage maps these indices to HistoryFragment2, BookMarkFragment, MetaDetailFragment and
     * BookNoteListPage, in that order.
     */
    public final static int VIEW_FIRST = 0;
    public final static int VIEW_SECOND = 1;
    public final static int VIEW_THIRD = 2;
    public final static int VIEW_FOURTH = 3;

    public FavoritesLayoutBinding binding;
    public StringCategoryAdapter categoryAdapter;
    public Bundle extras;

    /**
     * Each value makes dispatchLabelStatus call the matching method on every cached page; hide and
     * show map to hideContent(false) and showView.
     */
    public enum LabelStutas {
        Resume,
        Pause,
        Stop,
        Destroy,
        finish,
        hide,
        show,
    }

    /**
     * Each field is set the first time its index is shown and reused after that. Only firstPage
     * and secondPage take part in menu handling.
     */
    public PageDelegate firstPage;
    public PageDelegate secondPage;
    public PageDelegate thirdPage;
    public PageDelegate fourthPage;
    public int selectedView;

    /**
     * Holds one page instance per page class, so going back to a tab reuses its page instead of
     * building a new one.
     */
    public Map<Class<? extends PageDelegate>, PageDelegate> pageInstances = new HashMap<>();

    @Override
    public void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        // binding stays null until onContentCreate, so selectPosition, showView and createPage do
        // nothing before then.
        inflateAsync(R.layout.favorites_layout,null);
    }

    @Override
    public void preInitContent(View contentView) {

        final FavoritesLayoutBinding binding = FavoritesLayoutBinding.bind(contentView);

        // The binding is stored on the view tag because the field is assigned only in
        // onContentCreate, which reads it back from here.
        contentView.setTag(R.id.style_view_holder,binding);

        contentView.setPadding(0, SmartBarUtils.getNavigationBarPaddingTop(this), 0, 0);
        categoryAdapter = new StringCategoryAdapter(FavoritesActivity.this, 0);
        binding.topTabs.setAdapter(categoryAdapter);

        categoryAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // When this check fails, the click is only tracked and changes nothing.
                if (!AppUtils.checkDeviceFlag(v.hashCode(), 1000)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                // The tab index is read from the view tag; the cast unboxes it, so the tag must
                // hold an Integer.
                final int index = (int) v.getTag(R.id.style_click_position);
                selectPositionOf(FavoritesActivity.this, index);
                showView(index);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        Resources resources = getResources();

        // Titles come from one comma-separated string resource and are cut to at most two.
        // Example: three entries leave the first two, so at most two tabs are shown.
        List<String> titles = Arrays.asList(resources.getString(R.string.label_history_bookmark).split(","));
        int max = 2;
        int min = Math.min(max, titles.size());

        titles = titles.subList(0, min);
        categoryAdapter.setDataArray(titles);

        // The span count equals the number of tabs, so all tabs fit in one row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, titles.size(), RecyclerView.VERTICAL, false);

        binding.topTabs.setLayoutManager(layoutManager);

        binding.newBack.setOnClickListener(this);
    }
    @Override
    public void onContentCreate(@NonNull View contentView) {
        // If the tag does not hold the binding, the activity finishes instead of showing content.
        Object tag = contentView.getTag(R.id.style_view_holder);

        if(tag instanceof FavoritesLayoutBinding){
            this.binding = (FavoritesLayoutBinding) tag;
            // Tab 0 is highlighted even when KEY_SHOW_VIEW asks for a different page.
            selectPositionOf(this, 0);
            showInitialView();
        }else{
            // 找不到view绑定数据
            finish();
        }
    }
    public static void selectPositionOf (FavoritesActivity activity, int position) {
        activity.selectPosition(position);
    }

    public static void showViewOf (FavoritesActivity activity,int visibility) {
        activity.showView(visibility);
    }

    /**
     * Goes through every cached page and skips entries whose value is null.
     */
    public void dispatchLabelStatus(LabelStutas stutas) {
        Collection<PageDelegate> collection = pageInstances.values();
        for (PageDelegate page : collection) {
            if (null == page) {
                continue;
            }
            switch (stutas) {
                case Pause: {
                    page.onPause();
                    break;
                }
                case Resume:
                    page.onResume();
                    break;
                case Destroy:
                    page.onDestroy();
                    break;
                case Stop:
                    page.onStop();
                    break;
                case finish:
                    page.onFinish();
                    break;
                case hide:
                    page.hideContent(false);
                    break;
                case show:
                    page.showView();
                    break;
                default:
                    break;
            }
        }
    }

    private void showInitialView () {
        showView(getIntent().getIntExtra(KEY_SHOW_VIEW, VIEW_FIRST));
    }


    /**
     * Returns null before the binding exists. An existing instance is reused; otherwise one is
     * built from the intent extras and cached. Only a newly built page is reloaded here. Example:
     * showing index 1 twice builds and reloads BookMarkFragment the first time, and only
     * reattaches it the second time.
     */
    public PageDelegate createPage(int index) {

        if (binding == null) {
            return null;
        }

        Class<? extends PageDelegate> pageClass = null;

        switch (index) {
            case VIEW_FIRST:
                pageClass = HistoryFragment2.class;
                break;
            case VIEW_SECOND:
                pageClass = BookMarkFragment.class;
                break;
            case VIEW_THIRD:
                pageClass = MetaDetailFragment.class;
                break;
            case VIEW_FOURTH:
                pageClass = BookNoteListPage.class;
                break;
        }

        boolean isAdd = false;

        PageDelegate page = pageInstances.get(pageClass);

        if (page == null) {
            page = PageDelegates.createPage(pageClass, this, getIntent().getExtras());
            pageInstances.put(pageClass, page);
            isAdd = true;
        }

        // The frame's children are replaced only when the page has a content view; otherwise the
        // previous page's view stays in the frame.
        if (page != null && page.getContentView() != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            // Clearing the frame first keeps exactly one page view in it.
            binding.frame.removeAllViews();
            binding.frame.addView(page.getContentView(), params);
        }

        // 新建的页面需要加载数据
        if (isAdd && page != null) {
            page.reloadData();
        }

        return page;
    }

    /**
     * Moves the tab highlight and refreshes the adapter so each tab rebinds its selected styling.
     */
    public final void selectPosition (int position) {
        if (binding == null) {
            return;
        }

        categoryAdapter.setSelectPosition(position);
        categoryAdapter.updateDataSetChange();
    }

    /**
     * First hides every cached page, then attaches the requested page through createPage. On a
     * page's first display its field is only stored; on later displays showView is called on it.
     */
    public final void showView(int position) {

        if (binding == null) {
            return;
        }

        dispatchLabelStatus(LabelStutas.hide);
        PageDelegate page = createPage(position);

        switch (position) {
            case VIEW_FIRST:
            {
                if (null == firstPage) {
                    firstPage = page;
                } else {
                    firstPage.showView();
                }
                break;
            }
            case VIEW_SECOND:
            {
                if (null == secondPage) {
                    secondPage = page;
                } else {
                    secondPage.showView();
                }
                break;
            }
            case VIEW_THIRD:
            {
                if (null == thirdPage) {
                    thirdPage = page;
                } else {
                    thirdPage.showView();
                }
                break;
            }
            case VIEW_FOURTH:
            {
                if (null == fourthPage) {
                    fourthPage = page;
                } else {
                    fourthPage.showView();
                }
                break;
            }
        }

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View paramView) {
        // When this check fails, the click is only tracked and ignored.
        if (!DeviceUtils2.isSameDimension(paramView.getId(), 800)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(paramView);
            return;
        }

        if (paramView.getId() == R.id.new_back) {
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(paramView);
    }

    @Override
    public void onPause() {
        super.onPause();
        dispatchLabelStatus(LabelStutas.Pause);
    }

    @Override
    public void onResume() {
        super.onResume();
        dispatchLabelStatus(LabelStutas.Resume);
    }

    @Override
    public void onStop() {
        super.onStop();
        dispatchLabelStatus(LabelStutas.Stop);
    }

    @Override
    public void onDestroy() {
        // Pages get onDestroy before the activity's own onDestroy runs.
        dispatchLabelStatus(LabelStutas.Destroy);
        super.onDestroy();
    }

    /**
     * Every cached page reloads its data when the activity comes back from a pause.
     */
    @Override
    public void onResumeFromPause() {
        super.onResumeFromPause();
        Collection<PageDelegate> collection = pageInstances.values();
        for (PageDelegate page : collection) {
            if (null == page) {
                continue;
            }
            page.reloadData();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        switch (keyCode) {
            // Back always finishes the activity and consumes the key.
            case KeyEvent.KEYCODE_BACK: {
                finish();
                result = true;
                break;
            }
            default:
                result = super.onKeyDown(keyCode, event);
                break;
        }
        return result;
    }

    @Override
    @SensorsDataInstrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        // The first page takes priority when visible, and the second is asked only otherwise; the
        // third and fourth never receive menu items. The superclass handles the item when no page
        // does.
        if (firstPage != null && firstPage.isViewVisible()) {
            result = firstPage.onMenuItemSelected(item);
        } else {
            if (secondPage != null && secondPage.isViewVisible()) {
                result = secondPage.onMenuItemSelected(item);
            }
        }

        result = result || super.onOptionsItemSelected(item);

        SensorsDataAutoTrackHelper.trackMenuItem(this, item);
        return result;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu is cleared on every prepare, so the visible page rebuilds it from scratch.
        menu.clear();

        boolean result = false;

        if (firstPage != null && firstPage.isViewVisible()) {
            result = firstPage.onCreateOptionsMenu(menu);
        } else {
            if (secondPage != null && secondPage.isViewVisible()) {
                result = secondPage.onCreateOptionsMenu(menu);
            }
        }

        result = result || super.onPrepareOptionsMenu(menu);

        return result;
    }
}
