/*
 * Shows the bookmark list for one book or one chapter, chosen by the "type" value in the arguments
 * Bundle. onInit stores the arguments, inflates the layout, wires the views and adapter, then
 * calls reloadData. reloadData queries on BackgroundExecutor and posts the result back through
 * ActivityRunner to applyList, which switches between the empty layout and the list layout.
 * Deleting one bookmark or all of them also runs a background write followed by reloadData. Each
 * background task holds the fragment through a WeakReference, so if the fragment is collected the
 * result is dropped instead of being applied.
 */
package com.tormelin.favorite;

import android.text.TextUtils;
import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tormelin.R;
import com.tormelin.common.ThemeResources;
import com.tormelin.favorite.data.BookMarkData;
import com.tormelin.frame.activity.ActivityGuard;
import com.tormelin.utils.dialog.SimpleDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.bookdb.DatabaseHolder;
import app.adapter.BookmarkDetailAdapter;
import app.device.ActivityRunner;
import app.device.DeviceUtils2;
import app.db.support.BackgroundExecutor;
import ui.inflate.ViewUtil;
import app.util.ResourceExtractor;

import java.lang.ref.WeakReference;
import java.util.List;

public class BookMarkFragment extends BookMarkBaseFragment {

    /**
     * Key in the arguments Bundle that onInit reads into bookMarkType; a missing key falls back to
     * TYPE_ALL.
     */
    public static final String KEY_TYPE = "type";

    /**
     * TYPE_CHAPTER and TYPE_FOLDER share the value 1, so a check against either one matches both:
     * loadBookMarks runs the chapter query for 1, and initViews shows the detail text for 1.
     */
    public static final int TYPE_CHAPTER = 1;
    public static final int TYPE_FOLDER = 1;
    /**
     * Value 2 reaches the default branch of loadBookMarks, which yields null, so applyList shows
     * the empty state.
     */
    public static final int TYPE_OTHER = 2;
    public static final int TYPE_ALL = 0;

    /**
     * Set only by onInit. reloadData does nothing while it is null, and the delete-all menu action
     * reads bookName and bookID from it.
     */
    public Bundle arguments;
    public int bookMarkType;
    public View rootView;
    public View emptyLayout;
    public ImageView emptyImage;
    public TextView emptyTitle;
    public TextView emptyDetail;
    public View hasDataLayout;
    public View rightView;
    public ListView listView;
    public BookmarkDetailAdapter adapter;

    public BookMarkFragment() {
        super(0);
    }

    /**
     * Needs activity and rootView to be set, so onInit inflates before calling it. The empty
     * layout starts visible and the list layout hidden; applyList later picks the real state. The
     * activity's right_view is restyled and then hidden.
     */
    private void initViews() {

        rightView = activity.findViewById(R.id.right_view);

        if (rightView != null) {
            rightView.setBackgroundResource(R.drawable.shelf_menu_selector);
            ViewUtil.applyDrawable(rightView, ResourceExtractor.getDrawable(R.drawable.shelf_menu_selector));
            if (rightView instanceof TextView) {
                ((TextView) rightView).setText("");
            }
            // 隐藏右侧选项
            rightView.setVisibility(View.GONE);
        }
        emptyLayout = rootView.findViewById(R.id.layout_none);
        emptyLayout.setVisibility(View.VISIBLE);

        emptyImage = rootView.findViewById(R.id.image);
        emptyTitle = rootView.findViewById(R.id.text);
        emptyTitle.setText(R.string.bookmark_none);
        emptyDetail = rootView.findViewById(R.id.detail);
        emptyDetail.setText(R.string.bookmark_detail);
        emptyDetail.setVisibility(bookMarkType == TYPE_FOLDER ? View.VISIBLE : View.INVISIBLE);

        hasDataLayout = rootView.findViewById(R.id.layout_has);
        hasDataLayout.setVisibility(View.GONE);

        listView = rootView.findViewById(R.id.listView);
        listView.setDrawSelectorOnTop(false);
        listView.setScrollingCacheEnabled(false);
        listView.setBackgroundResource(R.color.transparent);
        listView.setSelector(ResourceExtractor.getDrawable(R.color.transparent));
        listView.setCacheColorHint(activity.getResources().getColor(R.color.transparent));
        listView.setFadingEdgeLength(0);
        listView.setOnItemClickListener(onItemClickListener);
        listView.setOnItemLongClickListener(onItemLongClickListener);

        // The boolean this returns selects between day and night resources, both for the root
        // background and for the empty-state image.
        final boolean styleDay = ActivityGuard.isViewFinishAllowed(listView);
        // Looks up the "content_background" color resource for the chosen style and uses it as the
        // root background.
        int id = ThemeResources.getResourceId("color", "content_background", 0, styleDay);
        rootView.setBackgroundResource(id);

        emptyImage.setImageResource(styleDay ? R.drawable.no_date_icon_style_1 : R.drawable.no_date_icon_style_1_night);

        listView.setDivider(null);
        emptyTitle.setTextColor(activity.getResources().getColor(R.color.dn_night_content_title_color_unsel));
        emptyDetail.setTextColor(activity.getResources().getColor(R.color.dn_night_content_list_item_color_second));

        listView.setDividerHeight(1);
        // Pull-to-refresh and load-more are both turned off because the whole list is loaded in
        // one query.
        SmartRefreshLayout refresh_group = (SmartRefreshLayout) rootView.findViewById(R.id.refresh_group);
        refresh_group.setEnableRefresh(false);
        refresh_group.setEnableLoadMore(false);

        // The adapter starts with no data. reloadData and applyList return early while it is null,
        // so this line must run before either of them.
        adapter = new BookmarkDetailAdapter(activity, null);
        listView.setAdapter(adapter);
    }


    public static Bundle getArguments (BookMarkFragment fragment) {
        return fragment.arguments;
    }

    /**
     * Static entry point that the UI-thread callback in reloadData uses to deliver the query
     * result.
     */
    public static void applyBookMarks (BookMarkFragment fragment, List<BookMarkData> data) {
        fragment.applyList(data);
    }

    public static List<BookMarkData> queryBookMarks (Bundle arguments, int type) {
        return loadBookMarks(arguments, type);
    }

    /**
     * Each of these six static getters returns the same activity field.
     */
    public static Activity getWindowActivity (BookMarkFragment fragment) {
        return fragment.activity;
    }

    public static Activity getOwnerActivity (BookMarkFragment fragment) {
        return fragment.activity;
    }

    public static Activity getParentActivity (BookMarkFragment fragment) {
        return fragment.activity;
    }

    public static Activity getContextActivity (BookMarkFragment fragment) {
        return fragment.activity;
    }

    public static Activity getHostActivity (BookMarkFragment fragment) {
        return fragment.activity;
    }

    public static Activity getBookMarkActivity (BookMarkFragment fragment) {
        return fragment.activity;
    }

    /**
     * Returns null when the Bundle is null. Type 0 loads every bookmark of the book by bookName
     * and bookID. Type 1 adds url, chapterName and chapterIndex, where an absent index becomes -1.
     * Any other type returns null. Example: type 2 gives null, and applyList then shows the empty
     * state. reloadData calls this on a background thread.
     */
    public static List<BookMarkData> loadBookMarks(Bundle arguments, int type) {
        if (null == arguments) {
            return null;
        }
        List<BookMarkData> bookMarks = null;
        switch (type) {
            case TYPE_ALL:
                bookMarks = BookMarkBaseFragment.loadBookMarksOfBook(arguments.getString("bookName"), arguments.getString("bookID"));
                break;
            case TYPE_CHAPTER:
                bookMarks = BookMarkBaseFragment.loadBookMarksOfChapter(arguments.getString("bookName"), arguments.getString("bookID"),
                        arguments.getString("url"), arguments.getInt("chapterIndex", -1), arguments.getString("chapterName"));
                break;
            default:
                // 不支持其他类型
                break;
        }

        return bookMarks;
    }

    /**
     * Code 1 means no data: inside BookMarkDetailActivity the whole activity is finished, and
     * anywhere else the empty layout replaces the list. Code 2 shows the list and hides the empty
     * layout. Any other code changes nothing. The null checks allow a call before initViews has
     * run.
     */
    private void showEmptyOrList(int type) {
        switch (type) {
            case 1:
                if (null != activity && activity instanceof BookMarkDetailActivity) {
                    activity.finish();
                } else {
                    if (emptyLayout != null) {
                        emptyLayout.setVisibility(View.VISIBLE);
                    }

                    if (hasDataLayout != null) {
                        hasDataLayout.setVisibility(View.GONE);
                    }
                }
                break;
            case 2:
                if (null != emptyLayout) {
                    emptyLayout.setVisibility(View.GONE);
                }

                if (null != hasDataLayout) {
                    hasDataLayout.setVisibility(View.VISIBLE);
                }

                break;
        }
    }

    /**
     * A null mark is ignored. Otherwise the bookmarks are flagged as deleted, not removed, and the
     * list is then reloaded on the UI thread.
     */
    @Override
    public void removeAllBookMarks(BookMarkData mark) {
        if (mark == null) {
            return;
        }

        final WeakReference<BookMarkFragment> ref = new WeakReference<>(this);

        BackgroundExecutor.execute(new Runnable() {
            public void run() {
                // A mark without a book ID, whether null or empty, is matched by book name; one
                // with an ID is matched by that ID.
                if (TextUtils.isEmpty(mark.getBookID())) {
                    BackgroundExecutor.bookmarkDao().setDeletedByFileFlag(mark.getBookName(), true);
                } else {
                    BackgroundExecutor.bookmarkDao().setDeletedByBookIdFlag(mark.getBookID(), true);
                }
                // The reference is checked after the database write so the write always happens,
                // and checked again on the UI thread because the fragment can be collected between
                // posting and running.
                BookMarkFragment fragment = ref.get();
                if (fragment == null) {
                    return;
                }
                ActivityRunner.runOnUiThread(fragment.activity, new Runnable() {
                    @Override
                    public void run() {
                        BookMarkFragment fragment = ref.get();
                        if (fragment == null) {
                            return;
                        }
                        fragment.reloadData();
                    }
                });
            }
        });
    }

    /**
     * Deletes the single row with this bookmark's id on a background thread, then reloads on the
     * UI thread by the same weak-reference steps as removeAllBookMarks.
     */
    @Override
    public void removeBookMark(BookMarkData data) {
        if (data == null) {
            return;
        }

        final WeakReference<BookMarkFragment> ref = new WeakReference<>(this);

        BackgroundExecutor.execute(new Runnable() {
            public void run() {
                BackgroundExecutor.bookmarkDao().deleteById(data.id);
                BookMarkFragment fragment = ref.get();
                if (fragment == null) {
                    return;
                }
                ActivityRunner.runOnUiThread(fragment.activity, new Runnable() {
                    @Override
                    public void run() {
                        BookMarkFragment fragment = ref.get();
                        if (fragment == null) {
                            return;
                        }
                        fragment.reloadData();
                    }
                });
            }
        });
    }

    /**
     * rootView is passed as the content view for readBookMark, which is inherited from the base
     * class.
     */
    @Override
    public void openBookMark(BookMarkData bookMarkData) {
        // 打开书签
        readBookMark(getContentView(), bookMarkData);
    }

    /**
     * Only rows holding a BookMarkData open a bookmark; the tracking call runs for every click.
     */
    public final AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Object object = parent.getItemAtPosition(position);
            if (object instanceof BookMarkData) {
                BookMarkData bookMarkData = (BookMarkData) object;
                openBookMark(bookMarkData);
            }
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
        }
    };

    /**
     * Opens the menu with mode 2 only while the activity is neither finishing nor destroyed. It
     * returns true in every case, so the long press is always consumed and no normal click follows
     * it.
     */
    public final AdapterView.OnItemLongClickListener onItemLongClickListener = new AdapterView.OnItemLongClickListener() {
        public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position,
                                       long arg3) {
            Object object = adapterView.getItemAtPosition(position);
            if (object instanceof BookMarkData) {
                BookMarkData bookMarkData = (BookMarkData) object;
                if (activity != null && !activity.isFinishing() && !activity.isDestroyed())
                    showBookMarkMenu(2, bookMarkData);
            }
            return true;
        }
    };

    @Override
    public void onFinish() {

    }

    @Override
    public View getContentView() {
        return rootView;
    }

    /**
     * Nothing happens once the activity is destroyed or before the adapter exists. The
     * empty-or-list decision reads adapter.getCount() after setDataArray, so the adapter's own
     * count decides, not the size of the input list.
     */
    public final void applyList(List<BookMarkData> data) {

        if (DeviceUtils2.isActivityDestroyed(activity)) {
            return;
        }

        if (adapter == null) {
            return;
        }

        if (data == null || data.isEmpty()) {
            showEmptyOrList(1);
        } else {
            adapter.setDataArray(data);
            if (adapter.getCount() > 0) {
                showEmptyOrList(2);
            } else {
                showEmptyOrList(1);
            }
        }
    }

    public final void clearPending() {
    }

    /**
     * arguments and bookMarkType are copied into finals before the background task starts, so the
     * query uses the values current at call time. The method returns early when the adapter or the
     * Bundle is null.
     */
    @Override
    public void reloadData() {

        if (adapter == null) {
            return;
        }

        final WeakReference<BookMarkFragment> ref = new WeakReference<>(this);

        final Bundle bundle = arguments;
        final int type = bookMarkType;

        if(bundle == null){
            return;
        }

        BackgroundExecutor.execute(new Runnable() {
            public void run() {
                final List<BookMarkData> bookMarks = loadBookMarks(bundle, type);
                BookMarkFragment fragment = ref.get();
                if (fragment == null) {
                    return;
                }

                ActivityRunner.runOnUiThread(fragment.activity, new Runnable() {
                    @Override
                    public void run() {
                        BookMarkFragment fragment = ref.get();
                        if (fragment == null) {
                            return;
                        }
                        // Runs on the UI thread with the instance taken from the weak reference,
                        // not the one captured when the task was created.
                        applyBookMarks(fragment, bookMarks);
                    }
                });

            }
        });
    }

    /**
     * The order matters: initViews reads bookMarkType and rootView, and reloadData needs the
     * adapter that initViews creates.
     */
    @Override
    public void onInit(Bundle arguments) {
        this.arguments = arguments;
        // With null arguments the type becomes TYPE_ALL, but reloadData will still load nothing
        // because the Bundle is null.
        bookMarkType = arguments != null ? (arguments.getInt(KEY_TYPE, TYPE_ALL)) : TYPE_ALL;
        rootView = View.inflate(activity, R.layout.label_nddata, null);
        initViews();
        reloadData();
    }

    @Override
    public void onDestroy() {
    }

    /**
     * Item 999 asks for confirmation before deleting every bookmark of the book and returns true.
     * Any other item returns false so the caller can fall back.
     */
    @Override
    @SensorsDataInstrumented
    public boolean onMenuItemSelected(MenuItem item) {

        boolean result = false;

        switch (item.getItemId()) {
            case 999: {
                SimpleDialog dialog = new SimpleDialog(getWindowActivity(this), 0,
                        R.string.bookMark_message_isDelAllBookMark, R.string.cancel, R.string.common_btn_confirm);
                // The dialog is shown only while the activity is alive. The callback is attached
                // right after show, before the user can press a button.
                if (!activity.isFinishing() && !activity.isDestroyed())
                    dialog.show();
                dialog.callback = new SimpleDialog.ButtonCallback() {

                    @Override
                    public void doButton1() {
                        dialog.dismiss();
                    }

                    @Override
                    public void doButton2() {
                        dialog.dismiss();

                        // The mark carries only the book name and ID from the arguments, which is
                        // all removeAllBookMarks reads.
                        BookMarkData data = new BookMarkData();
                        data.setBookName(arguments.getString("bookName"));
                        data.setBookID(arguments.getString("bookID"));
                        removeAllBookMarks(data);
                    }
                };
                dialog.setCanceledOnTouchOutside(true);
                result = true;
                break;
            }
            default:
                SensorsDataAutoTrackHelper.trackMenuItem(this, item);
                break;
        }

        SensorsDataAutoTrackHelper.trackMenuItem(this, item);
        return result;
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }
}
