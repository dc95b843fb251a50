/*
 * Shows a book's audio chapters in a panel that slides up from the bottom and passes user actions
 * to a NorvoRioCategoryPresenter. onCreate builds the presenter and a ChapterAdapter, sets up the
 * views in initView, then hands the launch intent to the presenter. Public methods such as
 * updateChapters, applyPagination, postUpdateItem and showNoWifiDialog take data to show. The
 * selectPending flag ties a page request to the next list update, so that update scrolls to the
 * selected chapter. The presenter is bound only between onResume and onPause.
 */
package com.tormelin.realvoice;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import norvorio.ChapterItem;
import norvorio.ChapterPresenter;
import norvorio.ChapterTask;
import norvorio.NorvoRioCategoryPresenter;

import com.tormelin.BaseActivity;
import com.tormelin.R;
import com.tormelin.common.ThemeResources;
import com.tormelin.netprotocol.BaseNdData;
import com.tormelin.wheel.widget.PickerView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.device.DeviceUtils2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import animation.FadeAnimator;

import anim.AnimatorUtils;

import app.util.FormatUtils;
import app.util.ResourceExtractor;

public class NorvoRioCategoryActivity extends BaseActivity {
    public static void startNorvoRioCategory(Activity context, String bookId, int bookType, String bookName,
                                              String bookImg, boolean previewOnly) {
        // Launches for a result under request code 334.
        launchForResult(context, 334, bookId, bookType, bookName, bookImg, previewOnly);
    }

    public static void launchForResult(Activity activity, int requestCode, String id, int bookType, String bookName,
                                       String bookImg, boolean previewOnly) {
        // Extras carry the book id, type, name, cover and trial flag; the type is stored under the
        // EXTRA_CHAPTER_INDEX key.
        Intent _Intent = new Intent(activity, NorvoRioCategoryActivity.class);
        _Intent.putExtra(RealVoiceActivity.EXTRA_BOOK_ID, id);
        _Intent.putExtra(RealVoiceActivity.EXTRA_CHAPTER_INDEX, bookType);
        _Intent.putExtra(RealVoiceActivity.EXTRA_BOOK_NAME, bookName);
        _Intent.putExtra(RealVoiceActivity.EXTRA_BOOK_COVER, bookImg);
        _Intent.putExtra(RealVoiceActivity.EXTRA_IS_TRIAL, previewOnly);
        activity.startActivityForResult(_Intent, requestCode);
    }

    public Dialog dialog = null;
    public Dialog wifiDialog = null;
    public VoiceDialogs.DialogCallback wifiDialogListener = null;
    public ChapterPresenter presenter;
    public ListView chapterList;
    public View changeChapterHint;
    public com.tormelin.widgets.PageNavigateView pageNavigate;
    public PickerView picker;
    /**
     * Built in onCreate; it must exist before initView attaches it to the list.
     */
    public BaseChapterAdapter adapter;
    /**
     * When true, the next updateChapters call scrolls to the selected chapter and clears the flag.
     * It is set on create and on every page request.
     */
    public boolean selectPending = false;
    public View batchBuyText;

    public static final String SELECT_CHAPTER_KEY = "selectChapter";
    /**
     * Drives the hint slide-in; kept so a new showChapterHint or onDestroy can cancel it.
     */
    public FadeAnimator animator;

    /**
     * Cancels any running hint animation and drops the reference so its update callbacks stop.
     */
    private void releaseAnimator() {
        AnimatorUtils.cancel(animator);
        animator = null;
    }

    @Override
    public void enterAnimation() {
        // Both transitions hold still, so the panel's in_from_bottom and out_to_bottom view
        // animations provide the motion.
        overridePendingTransition(R.anim.hold, R.anim.hold);
    }

    @Override
    public void exitAnimation() {
        overridePendingTransition(R.anim.hold, R.anim.hold);
    }

    @Override
    public void onDestroy() {
        presenter.onDestroy();

        // Dismiss can throw once the window is gone, so errors are swallowed and the field is
        // cleared either way.
        if (wifiDialog != null) {
            try {
                wifiDialog.dismiss();
            } catch (Throwable e) {
            }
            wifiDialog = null;
        }
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (Throwable e) {
            }
            dialog = null;
        }

        // Stops the hint animation before teardown so its callback does not run past the
        // activity's end.
        releaseAnimator();

        super.onDestroy();

    }

    @Override
    public void onPause() {
        super.onPause();
        // Presenter binding follows the visible lifetime: unbind here, bind again in onResume.
        presenter.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.bind();
    }

    private void initView() {
        chapterList = (ListView) findViewById(R.id.chapterList);
        chapterList.setAdapter(adapter);

        adapter.setClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The tag holds the task set by ChapterViewHolder.bind, so the listener knows
                // which row's icon was tapped.
                ChapterTask task = (ChapterTask) v.getTag();
                presenter.onStateIconClick(task);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        chapterList.setDivider(ThemeResources.getDrawable3("blank", R.drawable.blank, true));
        chapterList.setDividerHeight(1);
        chapterList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                ChapterTask task = (ChapterTask) parent.getItemAtPosition(position);
                presenter.onChapterClick(task);
                SensorsDataAutoTrackHelper.trackListView(parent, v, position);
            }
        });

        pageNavigate = (com.tormelin.widgets.PageNavigateView) findViewById(R.id.layout_floor);
        pageNavigate.setPageController(new com.tormelin.widgets.PageNavigateView.PageController() {

            @Override
            public void onJumpRequested(final com.tormelin.widgets.PageNavigateView.PageInfo pageInfo) {
                // Jump shows the overlay hint and refills the picker for the current page info.
                showChapterHint();
                showChapterPicker(pageInfo);
            }

            @Override
            public void onPageRequested(int pageIndex, int pageSize) {
                // Set before loading so the incoming page scrolls to its selected chapter.
                selectPending = true;
                presenter.loadPage(pageIndex, pageSize);
            }
        });
        changeChapterHint = findViewById(R.id.change_chapter_hint);
        picker = (PickerView) findViewById(R.id.picker);

        // Hidden until applyPagination finds more than one page.
        pageNavigate.setVisibility(View.GONE);
        // Tapping the root, outside the panel, closes the screen.
        findViewById(R.id.root).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        View mainGroup = findViewById(R.id.main_group);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.in_from_bottom);
        mainGroup.setAnimation(animation);
        animation.start();
    }

    public void updateChapters(final List chapters) {
        if (chapterList == null)
            return;
        // Posted to the list's queue so the adapter and selection change on the UI thread
        // whichever thread calls this.
        chapterList.post(new Runnable() {
            @Override
            public void run() {
                if (adapter != null)
                    adapter.setDataArray(chapters);
                if (selectPending) {
                    selectPending = false;
                    int position = findSelectedIndex(chapters);
                    if (chapterList != null) {
                        if (position > -1) {
                            // Selects one row before the selected chapter, which leaves a row
                            // above it: selected index 5 puts row 4 at the top.
                            chapterList.setSelection(position - 1);
                        } else {
                            chapterList.setSelection(0);
                        }
                    }
                }
            }
        });
    }

    public final void showChapterPicker(final com.tormelin.widgets.PageNavigateView.PageInfo pageInfo) {
        // Builds one label per page, numbered from 1. The last page gets the "new" label unless
        // is_ereader_spain_product is true, so three pages give format(1), format(2), new.
        ArrayList<String> pickerArrays = new ArrayList<String>();
        int total = pageInfo.getPageCount();
        boolean isSpain = ResourceExtractor.getBoolean2(R.bool.is_ereader_spain_product);
        for (int i = 1; i <= total; i++) {
            if (i >= total && !isSpain) {
                pickerArrays.add(getString(R.string.common_label_new));
            } else {
                pickerArrays.add(FormatUtils.format(getString(R.string.chapter_select_format), i));
            }
        }
        picker.setData(pickerArrays);
        // The picker is zero-based and pages are one-based, so page 3 selects position 2; onSelect
        // adds the 1 back.
        picker.setSelected(pageInfo.getCurrentPage() - 1);
        picker.setOnSelectListener(new PickerView.OnSelectListener() {

            @Override
            public void onSelect(String selected, int position) {
                selectPending = true;
                presenter.loadPage(position + 1, pageInfo.getPageSize());
            }
        });
    }

    public void applyPagination(final BaseNdData.Pagination pagination) {

        // A null pagination, or one with one page or fewer, hides the navigator and the hint and
        // returns.
        boolean singlePage = pagination == null || pagination.pageNum <= 1;
        pageNavigate.setVisibility(singlePage ? View.GONE : View.VISIBLE);// 分页

        if (singlePage) {
            hideChapterHint();
            return;
        }
        // Reads the pagination fields on each call instead of copying them.
        com.tormelin.widgets.PageNavigateView.PageInfo pageInfo = new com.tormelin.widgets.PageNavigateView.PageInfo() {
            @Override
            public int getTotalCount() {
                return pagination.recordNum;
            }

            @Override
            public int getPageSize() {
                return pagination.pageSize;
            }

            @Override
            public int getPageCount() {
                return pagination.pageNum;
            }

            @Override
            public int getCurrentPage() {
                return pagination.pageIndex;
            }
        };
        pageNavigate.updatePageInfo(pageInfo);
        showChapterPicker(pageInfo);
    }

    /**
     * Returns the index of the first non-null task marked selected, or -1.
     */
    public final int findSelectedIndex(List chapters) {
        for (int i = 0, size = chapters.size(); i < size; i++) {
            ChapterTask task = (ChapterTask) chapters.get(i);
            if (task != null) {
                if (task.selected) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    public void finish() {
        // Starts the slide-out on the panel, then finishes.
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.out_to_bottom);
        View mainGroup = findViewById(R.id.main_group);
        mainGroup.setAnimation(animation);
        animation.start();
        super.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sound_book_category);
        // Set before presenter.init so the first loaded page scrolls to its selected chapter.
        selectPending = true;
        presenter = new NorvoRioCategoryPresenter(this);
        // A trial launch puts the adapter in preview mode and keeps the old title with no
        // batch-buy action.
        adapter = new ChapterAdapter(this, getIntent().getBooleanExtra(RealVoiceActivity.EXTRA_IS_TRIAL, false));

        if (!getIntent().getBooleanExtra(RealVoiceActivity.EXTRA_IS_TRIAL, false)) {
            setupBatchBuyTitle();
        }

        // initView runs before presenter.init so the list, navigator and adapter are ready before
        // the presenter gets the intent.
        initView();
        presenter.init(getIntent());
    }

    /**
     * Swaps the old title for the new one and adds a batch-buy action, which starts hidden until
     * setBatchBuyVisible shows it.
     */
    public void setupBatchBuyTitle() {
        findViewById(R.id.jiu_title).setVisibility(View.GONE);
        View titleView = findViewById(R.id.new_title);
        titleView.setVisibility(View.VISIBLE);
        TextView contentTextView = (TextView) titleView.findViewById(R.id.tv_content);
        ((TextView) titleView.findViewById(R.id.title)).setText(R.string.label_content);
        contentTextView.setText(R.string.batch_buy);
        contentTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Reports the batch-buy choice as RESULT_OK with content_2_buy set to true, then
                // closes.
                Intent intent = new Intent();
                intent.putExtra("content_2_buy", true);
                NorvoRioCategoryActivity.this.setResult(RESULT_OK, intent);
                NorvoRioCategoryActivity.this.finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        batchBuyText = contentTextView;
        batchBuyText.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the chapter hint first and consumes the key; default handling runs only when
        // no hint is showing.
        if (keyCode != KeyEvent.KEYCODE_BACK || !isChapterHintShowing()) {
            return super.onKeyDown(keyCode, event);
        }
        hideChapterHint();
        return true;
    }

    /**
     * Unlike onDestroy, keeps the dialog reference after dismissing.
     */
    public void dismissDialog() {
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (Throwable e) {
            }
        }
    }

    public void hideChapterHint() {
        changeChapterHint.setVisibility(View.GONE);
    }

    public boolean isChapterHintShowing() {
        return changeChapterHint.getVisibility() == View.VISIBLE;
    }

    public void finishWithResult(Intent intent) {
        // A null intent finishes without setting a result.
        if (intent != null) {
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    public void setBatchBuyVisible(boolean visible) {
        // Does nothing on trial launches, where setupBatchBuyTitle never ran and batchBuyText
        // stays null.
        if (batchBuyText != null) {
            batchBuyText.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void showChapterHint() {
        // The hint starts shifted by the list height, then moves into place over 200 ms while its
        // backdrop darkens.
        final int listHeight = (int) getResources().getDimension(R.dimen.chapter_list_height);
        changeChapterHint.setVisibility(View.VISIBLE);
        changeChapterHint.scrollTo(0, listHeight);
        changeChapterHint.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (isChapterHintShowing()) {
                    hideChapterHint();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Cancels the previous animation first, so only one runs.
        releaseAnimator();

        // The weak reference lets animation frames skip their work once the activity is destroyed
        // instead of keeping it alive.
        final WeakReference<Activity> activityRef = new WeakReference<Activity>(this);

        animator = FadeAnimator.ofFloat(0f, 1.f);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new FadeAnimator.AnimatorUpdateCallback() {
            @Override
            public void onAnimationUpdate(FadeAnimator animator) {
                Activity activity = activityRef.get();

                if (DeviceUtils2.isActivityDestroyed(activity)) {
                    return;
                }

                float value = (Float) animator.getAnimatedValue();
                // Alpha byte of a black backdrop, at most 50 of 255: value 0.5 gives 25 << 24,
                // which is 0x19000000.
                int alpha = (int) (50 * value) << 24;

                // The offset shrinks from the list height to 0; scrolling to -y draws the content
                // y pixels lower, so it slides up into place.
                int y = (int) (listHeight * (1f - value));
                if (changeChapterHint == null) {
                    return;
                }
                changeChapterHint.setBackgroundColor(alpha);
                changeChapterHint.scrollTo(0, -y);
            }
        });
        animator.setDuration(200);
        animator.start();
    }

    public void showNoWifiDialog(final ChapterTask chapterTask, final boolean play) {
        // The message and confirm text depend on play, listening versus downloading; the callback
        // is also kept in wifiDialogListener.
        wifiDialog = VoiceDialogs.showNoWifiDialog(this, play ? R.string.voice_no_wifi_listener : R.string.voice_no_wifi_download,
                R.string.cancel, play ? R.string.continue_listener : R.string.continue_download,
                wifiDialogListener = new VoiceDialogs.DialogCallback() {
                    @Override
                    public void onCancel(Dialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onConfirm(Dialog dialog) {
                        dialog.dismiss();
                        // Confirm hands the same task and play flag back to the presenter.
                        presenter.continueWithoutWifi(chapterTask, play);
                    }

                    @Override
                    public void onDismiss(Dialog dialog) {
                        // Dismissal is reported to the presenter with the task.
                        presenter.onNoWifiDialogDismissed(chapterTask);
                    }
                }, null, presenter.bookId);
    }

    public void postUpdateItem(final ChapterItem item) {
        // Posted so the row refresh runs on the UI thread.
        chapterList.post(new Runnable() {
            @Override
            public void run() {
                updateChapterItem(item);
            }
        });

    }

    /**
     * Rebinds only the visible row whose item is this same instance (==, not equals), using the
     * holder in the row tag set by getView. Rows off screen are not touched here; getView binds
     * them when they scroll into view.
     */
    public final void updateChapterItem(ChapterItem item) {
        if (chapterList == null)
            return;
        int child = chapterList.getChildCount();
        for (int i = 0; i < child; i++) {
            View childView = chapterList.getChildAt(i);
            int pos = chapterList.getPositionForView(childView);
            Object itemObj = chapterList.getItemAtPosition(pos);
            if (itemObj == item) {
                Object data = childView.getTag();
                if (data != null) {
                    BaseChapterAdapter.ViewHolder v = (BaseChapterAdapter.ViewHolder) data;
                    v.bind(item);
                    break;
                }
            }
        }
    }
}
