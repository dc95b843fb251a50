/*
 * Fills and styles the reader's brief book-info page and drives its animated continue-reading
 * hint. setupView binds the layout and builds the reward, market, comment and tag children. The
 * reward and market callbacks reach back through a weak reference to reload or relayout the owning
 * BookInfoParagraph. bindData(View, data) pushes a response into the views and child holders,
 * while execute2 restyles everything from ReadSettings and rebuilds two arrow animators.
 * AutoScrollHelper reports exposure to onExpose, which either posts resumeTask to start those
 * animators after a delay or pauses them.
 */
package com.tormelin.bookread.text.readfile.brief;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import tracking.ClickTrackUtils;
import app.stat.TrackParams;

import com.alibaba.fastjson.JSONObject;
import com.tormelin.ActivityUtils;
import com.tormelin.R;
import com.tormelin.bookdetail.BookDetailActivity;
import com.tormelin.bookdetail.BookDetailCallbackAdapter;
import com.tormelin.bookdetail.adapter.BookDetailRewardViewStubHolder;
import com.tormelin.bookread.text.BookActions;
import com.tormelin.bookread.text.readfile.BookInfoParagraph;
import com.tormelin.bookread.text.readfile.SimpleHGapItemDecorator;
import com.tormelin.chat.smiley.Smileyhelper;
import com.tormelin.comment.CommentListActivity;
import com.tormelin.common.data.ObjectPoolCenter;
import com.tormelin.common.view.ViewMeasureUtils;
import com.tormelin.databinding.LayoutParagraphBookInfoBinding;
import com.tormelin.frame.activity.ManagedRunnable;
import com.tormelin.frame.dialogfragment.BaseDialogFragmentWithViewHolder;
import com.tormelin.frame.dialogfragment.DialogFragmentHelper;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.frame.inflate.AsyncViewStubHolder;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.DetailBookMarketInfoDto;
import com.tormelin.netprotocol.data.DetailBookSimplifyInfoDto;
import com.tormelin.netprotocol.data.DetailCommentDto;
import com.tormelin.netprotocol.data.DetailTagInfoDto;
import com.tormelin.setting.ReadSettings;
import com.tormelin.widgets.AutoScrollHelper;
import com.tormelin.widgets.RecyclerViewScrollExposeCallBack;
import com.tormelin.zone.adapter.creator.ItemBinder;
import com.tormelin.zone.adapter.creator.RecyclerViewHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import analytics.CrashReporter;
import analytics.TrackingConstants;

import app.device.ActivityRunner;
import app.device.DeviceUtils2;
import app.cyrovio.SizeListenerHub;
import app.recycle.ColorUtils;
import app.recycle.DrawableUtils;
import app.text2.StringUtils;
import app.util.ActionDispatcher;
import app.util.ResourceExtractor;

import reader.comment.BookInfoCommentHolder;
import bookdetail.view.BookDetailMarketHolder;

import ui.anim.TranslationFractionProperty;

import java.lang.ref.WeakReference;

/**
 * Brief book-info page shown inside the reader, with cover, title, author, introduction, tags,
 * reward, comments and market blocks. It is bound lazily through an async view stub, so binding
 * and the child holders stay null until setupView runs. Callers that may fire earlier (onVisible,
 * execute2, updateNightMode, onExpose) check binding first.
 */
public class BookBriefInfoViewHolder extends AsyncViewStubHolder<BookInfoParagraph.BookInfoData> implements View.OnClickListener, AutoScrollHelper.ExposeListener, SizeListenerHub.SizeListener {
    /**
     * Both arrow animators stay null until execute2 builds them, and each execute2 call cancels
     * and replaces them. delayedArrowAnimator runs on iconAction1 with a 1000 ms start delay,
     * arrowAnimator on iconAction.
     */
    public ObjectAnimator arrowAnimator;
    public ObjectAnimator delayedArrowAnimator;

    /**
     * Null until setupView binds the inflated layout. The holders below and tagAdapter are created
     * in the same call, so a non-null binding means they exist too.
     */
    public LayoutParagraphBookInfoBinding binding;

    public BookDetailRewardViewStubHolder rewardHolder;
    public BookInfoCommentHolder commentHolder;
    public BookDetailMarketHolder marketInfoHolder;

    /**
     * Calls back into onExpose for bgAction. It is resumed and paused with the host, and
     * onSizeChanged re-runs its layout check.
     */
    public AutoScrollHelper exposeTracker;

    /**
     * May be null; refreshReader and refreshReaderLayout skip the call in that case. The tag
     * scroll listener uses it without that check.
     */
    public final BookInfoParagraph reader;
    /**
     * Passed unchanged to ViewMeasureUtils.measureHeightForWidth when the introduction is
     * measured.
     */
    public final int mode;

    public static final String TAG2 = "BookBriefInfoViewHolder";

    public BookBriefInfoViewHolder(AsyncViewStub stub, BookInfoParagraph reader, int mode) {
        super(stub);
        this.reader = reader;
        this.mode = mode;
    }

    /**
     * Asks the paragraph to reload. The market holder triggers this through onDataChanged.
     */
    private void refreshReader() {
        if (reader == null) {
            return;
        }

        reader.reload();
    }

    /**
     * Asks the paragraph to lay out again, for example after the reward block or market block
     * changes size.
     */
    private void refreshReaderLayout() {
        if (reader == null) {
            return;
        }
        reader.notifyUpdate();
    }

    @Override
    public void bindData(View view, BookInfoParagraph.BookInfoData data) {
        // Page-turn mode 0 selects the up-slide label. execute2 uses the same test to rotate the
        // arrows by 90 degrees.
        boolean isUpSlide = ReadSettings.getInstance().pageTurnMode == 0;

        binding.textAction.setText(isUpSlide ? R.string.up_slid_reading : R.string.left_slid_reading);

        ProtocolData.Response156 response = data.response;

        // A null response counts as a failed load. The tag label and action group then become
        // INVISIBLE rather than GONE, so they keep their space.
        boolean isLoadSuccess = response != null;

        binding.expandIm.setVisibility(View.GONE);

        binding.tagTv.setVisibility(isLoadSuccess ? View.VISIBLE : View.INVISIBLE);

        binding.groupAction.setVisibility(isLoadSuccess ? View.VISIBLE : View.INVISIBLE);

        boolean hasTag = false;

        DetailBookSimplifyInfoDto detail = null;
        DetailBookMarketInfoDto marketInfo = null;
        DetailCommentDto comments = null;

        if (isLoadSuccess) {
            detail = response.bookDetail;
            if (detail != null) {
                binding.bookName.setText(detail.title);
                binding.authorName.setText(detail.author);

                // The introduction is parsed as HTML and then run through the smiley parser, so
                // both markup and smiley codes render as spans.
                SpannableStringBuilder sb = new SpannableStringBuilder(Html.fromHtml(detail.introduce));
                binding.introduce.setText(Smileyhelper.getInstance().parseSpannableEdit(sb));

                // Measuring here lets getLineCount return the wrapped line count for the new text
                // before any layout pass. The expand button is shown only above 3 lines, e.g. a
                // 5-line introduction shows it and a 3-line one hides it.
                ViewMeasureUtils.measureHeightForWidth(binding.introduce, mode);

                int lineCount = binding.introduce.getLineCount();

                binding.expandIm.setVisibility(lineCount > 3 ? View.VISIBLE : View.GONE);

                hasTag = detail.tags != null && !detail.tags.isEmpty();

                tagAdapter.setDataArray(detail.tags);

                binding.cover.bindSimplifyInfo(detail);

                marketInfo = detail.marketInfo;
            }

            comments = response.comments;
        }

        // Every child holder is updated even on a failed load, with null where data is missing, so
        // content from an earlier book does not remain.
        rewardHolder.updateData(detail != null ? detail.bookReward : null);

        commentHolder.updateData(comments);

        marketInfoHolder.updateData(marketInfo);

        // This overrides the visibility set near the top. Without tags the label and list are GONE
        // even when the load succeeded.
        binding.tagTv.setVisibility(hasTag ? View.VISIBLE : View.GONE);
        binding.tagList.setVisibility(hasTag ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onVisible() {
        // The stub may not be inflated yet, and the market holder exists only after setupView.
        if (binding == null) {
            return;
        }

        marketInfoHolder.expose();
    }

    public void onResume() {
        SizeListenerHub.addListener(this);

        // The tracker is resumed only after data has been set, but the size listener is registered
        // regardless.
        BookInfoParagraph.BookInfoData data = getData();
        if (data == null) {
            return;
        }

        if (exposeTracker != null) {
            exposeTracker.resume();
        }
    }

    public void onPause() {
        if (exposeTracker != null) {
            exposeTracker.pause();
        }
        SizeListenerHub.removeListener(this);
    }

    /**
     * Builds the dialog and its view holder inside the creator, which returns null when no
     * FragmentActivity is available. The detail DTO is captured, so the dialog shows the
     * introduction as it was when tapped.
     */
    public final void showBriefIntroduceDialog(DetailBookSimplifyInfoDto detail) {

        DialogFragmentHelper.showDialog(ActivityUtils.findActivity(getContentView()), new DialogFragmentHelper.DialogFragmentCreator() {
            @Nullable
            @Override
            public DialogFragment create(@Nullable FragmentActivity activity) {
                if (activity == null) {
                    return null;
                }
                BaseDialogFragmentWithViewHolder fragment = new BriefIntroduceDialog();

                BriefIntroduceDialog.BriefIntroduceViewHolder viewHolder = new BriefIntroduceDialog.BriefIntroduceViewHolder(activity);
                viewHolder.updateData(detail);

                fragment.viewHolder = viewHolder;

                return fragment;
            }
        }, "BookBriefInfoViewHolder");
    }

    /**
     * Resets the comment block, showing its header and clearing old comments, before handing the
     * new data to updateData.
     */
    public void bindData(BookInfoParagraph.BookInfoData data) {
        if (commentHolder != null) {
            commentHolder.setHeaderHidden(false);
            commentHolder.updateData(null);
        }

        updateData(data);
    }

    /**
     * Each report is built inside a Runnable passed to ActivityRunner.execute. The JSON object is
     * returned to the shared pool after reporting, so it must not be kept or used afterwards.
     */
    public final void trackElementClick(String eleCode) {
        ActivityRunner.execute(new Runnable() {
            @Override
            public void run() {
                JSONObject receiveRecord = ClickTrackUtils.createClickParams(eleCode);
                receiveRecord.put("page_id", "10009");
                receiveRecord.put("page_name", "简化版详情页");

                CrashReporter.report("element_click", receiveRecord);

                ObjectPoolCenter.getInstance(JSONObject.class).release(receiveRecord);
            }
        });
    }

    /**
     * A paused animator resumes from where it stopped rather than restarting. A null animator is
     * ignored, which covers the time before execute2 has run.
     */
    public static void startOrResumeAnimator(ObjectAnimator animator) {
        if (animator == null) {
            return;
        }

        if (animator.isPaused()) {
            animator.resume();
        } else {
            animator.start();
        }
    }

    public void updateNightMode(boolean isNightMode) {
        if (binding == null) {
            return;
        }

        // The comment header is hidden when isNightMode is false, and only that branch refreshes
        // the comment block.
        commentHolder.setHeaderHidden(!isNightMode);

        if (!isNightMode) {
            commentHolder.refresh2();
        }
    }

    @Override
    public void setupView(@NonNull View view) {
        binding = LayoutParagraphBookInfoBinding.bind(view);

        // The reward and market callbacks hold only this weak reference, so they do not keep this
        // holder reachable. Each callback does nothing once it has been collected.
        WeakReference<BookBriefInfoViewHolder> viewHolderRef = new WeakReference<>(this);

        rewardHolder = new BookDetailRewardViewStubHolder(binding.asyncReward, new BookDetailCallbackAdapter() {
            @Override
            public void onPageRefresh() {
                BookBriefInfoViewHolder viewHolder = viewHolderRef.get();
                if (viewHolder != null) {
                    viewHolder.refreshReaderLayout();
                }
            }
        });

        marketInfoHolder = new BookDetailMarketHolder(binding.bookMarket, new BookDetailCallbackAdapter() {
            @Override
            public void onReportElement(@NonNull View v, @Nullable String eleCode, boolean refreshPage, @Nullable TrackParams trackParams) {
                BookBriefInfoViewHolder viewHolder = viewHolderRef.get();
                if (viewHolder == null) {
                    return;
                }

                // A refresh request only relayouts the reader and is not reported. Other element
                // events are tracked as clicks with the given element code.
                if (refreshPage) {
                    viewHolder.refreshReaderLayout();
                } else {
                    viewHolder.trackElementClick(eleCode);
                }
            }

            @Override
            public void onDataChanged() {
                BookBriefInfoViewHolder viewHolder = viewHolderRef.get();
                if (viewHolder != null) {
                    viewHolder.refreshReader();
                }
            }
        });
        // Seeds the market block with an empty DTO so it has data before the first bindData.
        marketInfoHolder.updateData(new DetailBookMarketInfoDto());

        commentHolder = new BookInfoCommentHolder(binding.panelComment, 0);
        // Tapping a comment opens the full comment list for the current book. Nothing happens when
        // the response or its bookDetail is missing.
        commentHolder.clickHandler = new ItemBinder<DetailCommentDto, AsyncViewStubHolder<DetailCommentDto>>() {
            @Override
            public void bindHolder(AsyncViewStubHolder<DetailCommentDto> viewHolder) {
                BookInfoParagraph.BookInfoData data = BookBriefInfoViewHolder.this.getData();
                // The comment list is opened only when the response and its bookDetail are present.
                if (data == null || data.response == null || data.response.bookDetail == null) {
                    return;
                }
                CommentListActivity.start(ActivityUtils.findActivity(viewHolder.getContentView()), String.valueOf(data.response.bookDetail.bookId));
            }

            @Override
            public void recycleHolder(AsyncViewStubHolder<DetailCommentDto> holder) {

            }
        };

        // Passes this holder as the ExposeListener that receives onExpose for bgAction.
        exposeTracker = new AutoScrollHelper(binding.bgAction, this, true, false);

        tagAdapter = new BookTagAdapter(view.getContext(), new BookTagAdapter.TagTextDecorator() {
            @Override
            public void decorate(@NonNull TextView tv) {
                // The isResumed() result picks the first background color, and the tag pill has an
                // 11 dp corner radius. Text uses the reading color at 70 percent alpha, so tags
                // follow the current theme.
                boolean isDayMode = BookBriefInfoViewHolder.this.isResumed();
                ReadSettings readSettings = ReadSettings.getInstance();

                tv.setBackground(
                        DrawableUtils.createDrawable(
                                tv.getContext(),
                                Color.parseColor(isDayMode ? "#0d333333" : "#14ffffff"),
                                Color.TRANSPARENT,
                                0,
                                DeviceUtils2.dipToPx(11)
                        )
                );

                tv.setTextColor(ColorUtils.withAlpha(readSettings.getTextColor(), 0.7F));
            }
        });
        tagAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The tag DTO is read from the view tag stored under style_click_wrap_data. Only a
                // DetailTagInfoDto dispatches its actionUrl, but the click is tracked in every
                // case.
                Object tag = v.getTag(R.id.style_click_wrap_data);
                if (tag instanceof DetailTagInfoDto) {
                    DetailTagInfoDto item = (DetailTagInfoDto) tag;

                    ActionDispatcher.executeForViewWithCallback(v, item.actionUrl, null);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        binding.tagList.setAdapter(tagAdapter);

        binding.tagList.addItemDecoration(new SimpleHGapItemDecorator(DeviceUtils2.dipToPx(0), DeviceUtils2.dipToPxWithContext(ActivityRunner.appContext, 17), DeviceUtils2.dipToPxWithContext(ActivityRunner.appContext, 0)));

        // After the tag list scrolls, the newly visible items are exposed and the paragraph is
        // told to update.
        binding.tagList.addOnScrollListener(new RecyclerViewScrollExposeCallBack() {
            @Override
            public void exposeItems(@NonNull RecyclerView rv) {
                RecyclerViewHelper.exposeRecyclerView(rv);
                reader.notifyUpdate();
            }
        });

        binding.textAction.setOnClickListener(this);

        // Drawn over the cover as a foreground by execute2 whenever isResumed() is false.
        nightMask = ResourceExtractor.getDrawable(R.drawable.drawable_night_mask_10);

        binding.reward.setOnClickListener(this);
        binding.detail.setOnClickListener(this);
        binding.expandIm.setOnClickListener(this);
        binding.back.setOnClickListener(this);
    }

    public BookTagAdapter tagAdapter;
    public Drawable nightMask = null;

    /**
     * Restyles the page from the current ReadSettings and restarts the arrow setup. It returns
     * early before the stub is bound, and child holders are checked individually.
     */
    @Override
    public void execute2() {
        if (binding == null) {
            return;
        }

        if (rewardHolder != null) {
            rewardHolder.refreshResumed();
        }
        if (commentHolder != null) {
            commentHolder.refreshResumed();
        }
        if (marketInfoHolder != null) {
            marketInfoHolder.refreshResumed();
        }

        boolean isUpSlide = ReadSettings.getInstance().pageTurnMode == 0;

        boolean isDayMode = isResumed();

        Context context = binding.getRoot().getContext();

        // bgAction gets a transparent fill with a 1 dp stroke and a 23 dp corner radius. The
        // stroke color is chosen by isResumed().
        binding.bgAction.setBackground(
                DrawableUtils.createDrawable(
                        context,
                        Color.TRANSPARENT,
                        Color.parseColor(isDayMode ? "#21333333" : "#21ffffff"),
                        DeviceUtils2.dipToPx(1),
                        DeviceUtils2.dipToPxWithContext(ActivityRunner.appContext, 23)
                )
        );

        ReadSettings readSettings = ReadSettings.getInstance();
        int fontColor = readSettings.getTextColor();

        binding.textAction.setTextColor(fontColor);

        // One tinted arrow drawable, in the reading text color, is shared by both arrow icons.
        Drawable arrow = ResourceExtractor.getTintedDrawable(fontColor, R.drawable.icon_limit_free_arrow_left);

        binding.iconAction.setImageDrawable(arrow);

        binding.introduce.setTextColor(fontColor);

        binding.iconAction1.setImageDrawable(arrow);

        binding.bookName.setTextColor(fontColor);
        binding.authorName.setTextColor(ColorUtils.withAlpha(fontColor, 0.7f));

        binding.bgAction.setOnClickListener(this);

        binding.tagTv.setTextColor(fontColor);

        binding.cover.setForeground(isDayMode ? null : nightMask);

        binding.detail.setImageResource(isDayMode ? R.drawable.icon_brief_detail : R.drawable.icon_brief_detail_night);
        binding.reward.setImageResource(isDayMode ? R.drawable.icon_brief_reward : R.drawable.icon_brief_reward_night);

        // 下拉按钮

        int accentColor = readSettings.getBgColor();

        // The gradient runs left to right from transparent to the page background color, so the
        // expand button fades into the introduction text behind it.
        GradientDrawable gd = DrawableUtils.createGradientDrawable(context, new int[]{Color.TRANSPARENT, accentColor, accentColor}, GradientDrawable.Orientation.LEFT_RIGHT);
        binding.expandIm.setBackground(gd);

        binding.expandIm.setImageResource(R.drawable.icon_arrow_down);

        RecyclerViewHelper.notifyVisibleItemsChanged(binding.tagList);

        binding.iconAction1.setRotation(isUpSlide ? 90 : 0);
        binding.iconAction.setRotation(isUpSlide ? 90 : 0);

        binding.back.setImageResource(isDayMode ? R.drawable.btn_topbar_back_selector_new : R.drawable.btn_topbar_back_selector_light);

        // The pending start task and any old animators are cleared before new ones are built, so
        // repeated calls never leave a second pair animating the same icons.
        if (resumeTask != null) {
            ActivityRunner.removeCallbacks(getContentView(), resumeTask);
        }

        if (delayedArrowAnimator != null) {
            delayedArrowAnimator.cancel();
        }

        if (arrowAnimator != null) {
            arrowAnimator.cancel();
        }

        // Both animators share this property and the alpha holder. The translation fraction runs
        // from 0.5 to -0.5 while alpha goes 0.7, then 1, then 0, over 2000 ms and repeats forever.
        TranslationFractionProperty property = new TranslationFractionProperty(isUpSlide);

        PropertyValuesHolder p0 = PropertyValuesHolder.ofFloat("alpha", 0.7f, 1f, 0.0f);

        arrowAnimator = ObjectAnimator.ofPropertyValuesHolder(binding.iconAction, PropertyValuesHolder.ofFloat(property, 0.5f, -0.5f), p0);
        arrowAnimator.setDuration(2000);
        arrowAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        arrowAnimator.setRepeatMode(ObjectAnimator.RESTART);
        arrowAnimator.setInterpolator(new LinearInterpolator());

        delayedArrowAnimator = ObjectAnimator.ofPropertyValuesHolder(binding.iconAction1, PropertyValuesHolder.ofFloat(property, 0.5f, -0.5f), p0);
        delayedArrowAnimator.setDuration(2000);
        delayedArrowAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        delayedArrowAnimator.setRepeatMode(ObjectAnimator.RESTART);
        delayedArrowAnimator.setInterpolator(new LinearInterpolator());
        // The 1000 ms start delay offsets iconAction1 by half of the 2000 ms cycle relative to
        // iconAction, so the two arrows pulse in turn.
        delayedArrowAnimator.setStartDelay(1000);

        // The animators are only created here and are not started. They start when
        // onExpose(true) posts this task.
        resumeTask = new ManagedRunnable() {
            @Override
            public void execute() {
                startOrResumeAnimator(arrowAnimator);
                startOrResumeAnimator(delayedArrowAnimator);
            }
        };
    }

    /**
     * Set by execute2 and posted by onExpose; it starts or resumes both arrow animators.
     */
    public ManagedRunnable resumeTask;

    /**
     * A size change makes the expose tracker re-check visibility, as it would after a layout pass.
     */
    @Override
    public void onSizeChanged(int size) {
        if (exposeTracker != null) {
            exposeTracker.onGlobalLayout();
        }
    }

    @Override
    public void onExpose(boolean enabled) {
        if (binding == null) {
            return;
        }

        View view = getContentView();

        // Removing first leaves at most one pending start task. Turning exposure on posts a start
        // 1000 ms later; turning it off pauses both animators so they can resume from the same
        // point.
        ActivityRunner.removeCallbacks(view, resumeTask);

        if (enabled) {
            ActivityRunner.postDelayed(view, resumeTask, 1000);
        } else {
            delayedArrowAnimator.pause();
            arrowAnimator.pause();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();

        // Every return path reports the click to the analytics helper exactly once, including both
        // early exits here.
        if (!DeviceUtils2.isSameDimension(id, 500)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        BookInfoParagraph.BookInfoData data = getData();
        if (data == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        switch (id) {
            case R.id.back:
                BookActions.goBack();
                break;

            case R.id.reward:
                String rewardUrl = data.response != null ? data.response.rewardLink : null;
                if (!StringUtils.isEmpty(rewardUrl)) {
                    trackElementClick(TrackingConstants.rewardButton.positionId);
                    ActionDispatcher.executeForViewWithCallback(v, rewardUrl, null);
                }
                break;

            case R.id.detail:
                Activity activity = ActivityUtils.findActivity(v);

                // A bookId of 0 means no detail was loaded, and in that case the detail page is
                // not opened and no click is tracked.
                long bookId = 0;

                if (data.response != null && data.response.bookDetail != null) {
                    bookId = data.response.bookDetail.bookId;
                }

                if (bookId != 0) {
                    trackElementClick(TrackingConstants.jumpOldDetailPage.positionId);
                    BookDetailActivity.openBookDetailForResult(activity, String.valueOf(bookId), Boolean.FALSE, 231);
                }
                break;

            case R.id.text_action:
                trackElementClick(TrackingConstants.readButton.positionId);
                BookActions.continueReading();
                break;

            // With no response, this case falls out of the switch and is tracked at the end like
            // the other cases.
            case R.id.expand_im:
                if (data.response != null) {
                    showBriefIntroduceDialog(data.response.bookDetail);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
